/*
 * Public-field record of a name with old and new version strings.
 */
package com.torbevo.newcode;

public class VersionData {
	public String name, oldVersion, newVersion;
}
