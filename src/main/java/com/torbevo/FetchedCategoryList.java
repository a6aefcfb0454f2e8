/*
 * Holds an exhibitor category name together with a checked flag, which is false until
 * setCheckCategory is called.
 */
package com.torbevo;

public class FetchedCategoryList {

	String ExhibitorCategoryName;

	boolean checkCategory;

	public boolean isCheckCategory() {
		return checkCategory;
	}

	public void setCheckCategory(boolean checkCategory) {
		this.checkCategory = checkCategory;
	}

	public String getExhibitorCategoryName() {
		return ExhibitorCategoryName;
	}

	public void setExhibitorCategoryName(String exhibitorCategoryName) {
		ExhibitorCategoryName = exhibitorCategoryName;
	}

}
