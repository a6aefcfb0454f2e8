/*
 * Plain note record; each string field starts empty and id starts at zero.
 */
package com.torbevo.data;

public class SessionNotesData {
	public long id ;
	public String noteId = "";
	public String type = ""; 
	public String noteTxt = ""; 
	public String lastOperation = ""; 
	public String syncStatus = "";
	 
}
