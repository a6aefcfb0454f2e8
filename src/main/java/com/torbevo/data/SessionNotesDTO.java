/*
 * Lazily created shared instance with no state; the first getInstance call creates it and later
 * calls return it.
 */
package com.torbevo.data;

public class SessionNotesDTO {
	
	private static SessionNotesDTO mSessionNotesDTO = null;

	private SessionNotesDTO() {
		
	}

	public static SessionNotesDTO getInstance() {
		if (mSessionNotesDTO == null) {
			mSessionNotesDTO = new SessionNotesDTO();
		}
		return mSessionNotesDTO;
	}
}
