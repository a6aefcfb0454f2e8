/*
 * Holds a template id and its image bytes through plain getters and setters, storing the array as
 * given.
 */
package com.torbevo.data;

public class MenuDesignData {

	private String temp_id = "";
	private byte temp_image[];


	public String getTemp_id() {
		return temp_id;
	}

	public void setTemp_id(String temp_id) {
		this.temp_id = temp_id;
	}

	public byte[] getTemp_image() {
		return temp_image;
	}

	public void setTemp_image(byte[] temp_image) {
		this.temp_image = temp_image;
	}

}
