/*
 * A plain holder for one downloadable item's ids, name, URL and type.
 */
package com.torbevo.data;

public class DownloadData {
	public String id = "";
	public String name = "";
	public String url = "";
	public String event_id = "";
	public String session_id = "";
	public String type = "";
	public String typeName = "";
}
