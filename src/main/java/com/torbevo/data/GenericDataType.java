/*
 * Lets an object report and replace a data-type string.
 */
package com.torbevo.data;

public interface GenericDataType {

	public String getDatatype();

	public void setDatatype(String data);
}
