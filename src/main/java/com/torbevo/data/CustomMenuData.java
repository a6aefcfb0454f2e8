package com.torbevo.data;

/**
 * One item of a custom menu, by the setting it belongs to.
 */
public class CustomMenuData {

	private String settingId = "";

	public String getSettingID() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}
}
