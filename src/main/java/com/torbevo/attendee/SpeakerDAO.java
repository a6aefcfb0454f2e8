package com.torbevo.attendee;

import android.content.Context;

import com.torbevo.GridHome;
import com.torbevo.VersionDBAdapter;

/**
 * Keeps the last speakers.php reply in the V_SPK table, where the speaker screens read it back
 * (Utility.getJSONStringFromDB("V_SPK")).
 */
public class SpeakerDAO {

	private static SpeakerDAO mSpeakerDAO;
	private final Context mContext;

	private SpeakerDAO(Context mContext) {
		// The application context keeps the singleton from holding an activity.
		this.mContext = mContext.getApplicationContext();
	}

	public static synchronized SpeakerDAO getInstance(Context mContext) {
		if (mSpeakerDAO == null) {
			mSpeakerDAO = new SpeakerDAO(mContext);
		}
		return mSpeakerDAO;
	}

	/** Stores the reply, replacing the one kept before. */
	public void insert(String reply) {
		GridHome.ut_obj.saveJSONInDB(mContext, "V_SPK", reply);
	}

	public void deleteSpeakers() {
		// Locks on VersionDBAdapter.class so the delete does not interleave with other code
		// holding that lock.
		synchronized (VersionDBAdapter.class) {
			VersionDBAdapter adapter = new VersionDBAdapter(mContext);
			adapter.open();
			adapter.deleteAll("V_SPK");
		}
	}
}
