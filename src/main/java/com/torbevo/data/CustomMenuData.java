package com.torbevo.data;

import java.io.Serializable;

/**
 * One item of a custom menu (getcustomitems.php), by the setting it belongs to. Serializable, as
 * the enhanced list hands the item to its detail screen.
 */
public class CustomMenuData implements Serializable {

	/**
	 * Every field starts as "", so getters return null only after a setter was given null.
	 */
	private String settingId = "";
	private String menuId = "";
	private String name = "";
	private String url = "";
	private String imageUrl = "";
	/**
	 * category and type have setters but no getters; category, being package-private, can be read
	 * directly only within com.torbevo.data.
	 */
	String category = "";
	private String type = "";
	/**
	 * Every field must stay Serializable for the hand-off to the detail screen to work.
	 */
	private String description = "";

	public String getSettingID() {
		return settingId;
	}

	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
