/*
 * Plain resource record whose constructor sets every field to empty.
 */
package com.torbevo.data;

public class Resource {

	public String name;
	public String type;
	public String section;
	public String url;
	
	public Resource(){
		
		name = "";
		type = "";
		section = "";
		url = "";		
	}
}
