/*
 * Holds the app's design settings as plain strings for the main and inner backgrounds, the
 * headers, the back and dashboard buttons, the detail screen and the splash image, each read and
 * written through a getter and setter.
 */
package com.torbevo;

public class AppDesignData 
{
	private String app_main_bg = "";
	private String main_app_header = "";
	private String inner_bg = "";
	private String app_header = "";
	private String app_back_button = "";
	private String app_dashboard_button = "";
	/**
	 * Unlike the other fields it has no empty-string default, so getApp_detail_screen returns null
	 * until it is set.
	 */
	private String app_detail_screen ;
	/**
	 * Package-private, so classes in com.torbevo can read it without the getter.
	 */
	String splash_image = "";
	
	public String getApp_detail_screen() {
		return app_detail_screen;
	}
	public void setApp_detail_screen(String app_detail_screen) {
		this.app_detail_screen = app_detail_screen;
	}
	public String getSplash_image() {
		return splash_image;
	}

	public void setSplash_image(String splash_image) {
		this.splash_image = splash_image;
	}
    
	public String getApp_main_bg() {
		return app_main_bg;
	}
	public void setApp_main_bg(String app_main_bg) {
		this.app_main_bg = app_main_bg;
	}
	public String getApp_header() {
		return app_header;
	}
	public void setApp_header(String app_header) {
		this.app_header = app_header;
	}
	public String getInner_bg() {
		return inner_bg;
	}
	public void setInner_bg(String inner_bg) {
		this.inner_bg = inner_bg;
	}
	public String getApp_back_button() {
		return app_back_button;
	}
	public void setApp_back_button(String app_back_button) {
		this.app_back_button = app_back_button;
	}
	public String getApp_dashboard_button() {
		return app_dashboard_button;
	}
	public void setApp_dashboard_button(String app_dashboard_button) {
		this.app_dashboard_button = app_dashboard_button;
	}
	public String getMain_app_header() {
		return main_app_header;
	}
	public void setMain_app_header(String main_app_header) {
		this.main_app_header = main_app_header;
	}

}
