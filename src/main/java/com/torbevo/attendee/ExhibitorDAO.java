package com.torbevo.attendee;

import android.content.Context;

import com.torbevo.GridHome;

/**
 * Keeps the last exhibitors.php reply in the V_EXB table, where the exhibitor screens read it
 * back (Utility.getJSONStringFromDB("V_EXB")).
 */
public class ExhibitorDAO {

	private static ExhibitorDAO mExhibitorDAO;
	private final Context mContext;

	private ExhibitorDAO(Context mContext) {
		// The application context keeps the singleton from holding an activity.
		this.mContext = mContext.getApplicationContext();
	}

	/**
	 * The first caller's context is kept; later contexts are ignored.
	 */
	public static synchronized ExhibitorDAO getInstance(Context mContext) {
		if (mExhibitorDAO == null) {
			mExhibitorDAO = new ExhibitorDAO(mContext);
		}
		return mExhibitorDAO;
	}

	/** Stores the reply, replacing the one kept before. */
	public void insert(String reply) {
		// GridHome.ut_obj must be set before this runs.
		GridHome.ut_obj.saveJSONInDB(mContext, "V_EXB", reply);
	}
}
