package com.torbevo.data;

/**
 * One row of the enhanced custom menu's category picker: the category and whether it is chosen.
 */
public class CustomMenuCategoryData {

	private String categoryName = "";
	/**
	 * Starts false, so a new row is unchecked until setChecked(true).
	 */
	private boolean checked;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
