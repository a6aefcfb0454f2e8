package com.torbevo.data;

/**
 * One entry of the event's menu: its name, which picks the screen, and the name shown for it.
 */
public class MenuData {

	private String menuName = "";
	private String mDisplayName = "";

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
}
