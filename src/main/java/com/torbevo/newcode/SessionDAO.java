package com.torbevo.newcode;

import android.content.Context;

import com.torbevo.apis_new.BaseDAO;

/**
 * Keeps the last sessions.php reply of each event, as SessionsAPI received it, in the app
 * database. The event is the current one, ConstantData.EVENT_Id.
 */
public class SessionDAO extends BaseDAO {

	private static final String TABLE_NAME = "sessions";

	/**
	 * The first caller's context is the one handed to BaseDAO; contexts passed in later calls are
	 * ignored.
	 */
	private static SessionDAO mSessionDAO;

	private SessionDAO(Context mContext) {
		super(mContext);
	}

	public static synchronized SessionDAO getInstance(Context mContext) {
		if (mSessionDAO == null) {
			mSessionDAO = new SessionDAO(mContext);
		}
		return mSessionDAO;
	}

	/** Stores the reply as the current event's sessions, replacing the one kept before. */
	public void insertData(String reply) {
		keepEventReply(TABLE_NAME, reply);
	}
}
