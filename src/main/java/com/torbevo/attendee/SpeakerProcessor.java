package com.torbevo.attendee;

import com.torbevo.data.SpeakerData;
import com.torbevo.data.SpeakerDataProcessor;

import java.util.List;

/** Reads a speakers.php reply through SpeakerDataProcessor. */
public class SpeakerProcessor {

	/** The reply's speakers, or null when it cannot be read. */
	public List<SpeakerData> getSpeakersListFromJSON(String reply) {
		try {
			// Any failure, a malformed reply included, becomes null, so callers must check for
			// null.
			return new SpeakerDataProcessor(null).getSpeakersListFromJSON(reply);
		} catch (Exception e) {
			return null;
		}
	}
}
