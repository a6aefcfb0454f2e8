package com.torbevo.data;

/**
 * One row of the downloadedFiles table: a file saved under MCA/&lt;base folder&gt;/&lt;name&gt;.&lt;type&gt;
 * on external storage, with the id of what it belongs to and the address it came from.
 */
public class DownloadedFiles {

	/**
	 * Each field starts as "", so a row read with a missing column gives empty text, not null.
	 */
	private String pId = "";
	private String fName = "";
	private String fType = "";
	private String fUrl = "";
	/**
	 * baseFolder is the folder under MCA/; fName and fType give the file name and extension.
	 */
	private String baseFolder = "";

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getfType() {
		return fType;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}

	public void setfUrl(String fUrl) {
		this.fUrl = fUrl;
	}

	public String getBaseFolder() {
		return baseFolder;
	}

	public void setBaseFolder(String baseFolder) {
		this.baseFolder = baseFolder;
	}
}
