/*
 * Holds one logistics document entry parsed from JSON (name, url, id and document type), plus the
 * user name that DocInter requires.
 */
package com.torbevo.data;

import com.torbevo.attendee.DocInter;

public class LogisticsData implements DocInter {
	/**
	 * Every field starts as an empty string, so a key absent from the JSON leaves "" rather than
	 * null.
	 */
	String userName = "";
	String name = "";
	String url = "";
	String logistics_id = "";
	String doctype = "";

	public String getLogistics_id() {
		return logistics_id;
	}

	public void setLogistics_id(String logistics_id) {
		this.logistics_id = logistics_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDoctype() {
		return doctype;
	}

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}

	@Override
	public String getUserName() {

		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
