package com.torbevo.data;

/**
 * One entry of the event's menu: its name, which picks the screen, the name shown for it and, for
 * a custom menu, its setting_id.
 */
public class MenuData {

	/**
	 * menuName picks the screen and mDisplayName is only shown, so changing the shown name leaves
	 * the screen as it is.
	 */
	private String menuName = "";
	private String mDisplayName = "";
	private String settingId = "";

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getmDisplayName() {
		return mDisplayName;
	}

	public void setmDisplayName(String mDisplayName) {
		this.mDisplayName = mDisplayName;
	}

	/** The custom menu whose items the entry lists, "" for the other entries. */
	public String getSettingId() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}
}
