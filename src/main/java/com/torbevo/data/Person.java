package com.torbevo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a person's profile, contact details and feature flags. Its public fields start as empty
 * strings, false or empty lists, so readers never meet null unless a caller assigns one.
 */
public class Person {
	public String id = "";
	public String firstName = "";
	public String lastName = "";
	public String title = "";
	public String company = "";
	public String email = "";
	public String type = "";
	public String primaryPhone = "";
	public String secondaryPhone = "";
	public String image = "";
	public String largeImage = "";
	public String bio = "";
	public String linkedinId = "";
	public String twitterId = "";
	public String website = "";
	public String interest = "";
	public String category = "";
	public String subCategory = "";
	public String keywords = "";
	/**
	 * These string forms sit beside sessionList and resourceLinks, and nothing here keeps the two
	 * forms in step.
	 */
	public String sessionsAsString = "";
	public String resourceLinnksAsString = "";
	public String location = "";
	public boolean enableContacts = false;
	public boolean enableMessaging = false;
	public boolean hideContactInfo = false;
	public boolean isAdmin = false;
	public boolean enableMatch = false;
	
	public List<String> sessionList = new ArrayList<String>();
	public List<String> resourceLinks = new ArrayList<String>();
	
}
