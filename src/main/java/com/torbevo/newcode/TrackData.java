/*
 * Public-field record for one track; the adapter shows track and parses color.
 */
package com.torbevo.newcode;

public class TrackData {
	public String id, track, color,order,category;
}
