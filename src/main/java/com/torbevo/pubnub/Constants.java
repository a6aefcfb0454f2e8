package com.torbevo.pubnub;

/**
 * Contains application constants.
 */
public final class Constants {

	/**
	 * Build-time configuration flags grouped under the constants holder.
	 */
	public static class Config {

		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * Empty image array; any code indexing it gets an out-of-bounds error.
	 */
	public static final String[] IMAGES = new String[] {};

	// Private constructor prevents instantiation
	private Constants() {
	}
}
