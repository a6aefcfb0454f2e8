/*
 * Declares one no-argument callback, updateCallback, for implementers to be notified through.
 */
package com.torbevo.pubnub;

public interface CommonInterface {
	void updateCallback();
}
