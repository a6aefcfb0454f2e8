package com.torbevo.attendee;

import android.content.Context;

import com.torbevo.apis_new.BaseDAO;

/**
 * Keeps the last getmenuitems_new.php reply of each event, as MenuAPI received it, in the app
 * database. The event is the current one, ConstantData.EVENT_Id.
 */
public class MenuDAO extends BaseDAO {

	/**
	 * A table of (event_id, json) rows, created on first use by keepEventReply.
	 */
	private static final String TABLE_NAME = "menu_items";

	private static MenuDAO mMenuDAO;

	private MenuDAO(Context mContext) {
		super(mContext);
	}

	/**
	 * The first call's context builds BaseDAO's shared helper; later contexts are ignored.
	 */
	public static synchronized MenuDAO getInstance(Context mContext) {
		if (mMenuDAO == null) {
			mMenuDAO = new MenuDAO(mContext);
		}
		return mMenuDAO;
	}

	/** Stores the reply as the current event's menu, replacing the one kept before. */
	public void insertData(String reply) {
		// Keeps the reply under ConstantData.EVENT_Id as it is at call time, so that must be set
		// first.
		keepEventReply(TABLE_NAME, reply);
	}

	/** The current event's stored menu reply, or "" when none is kept. */
	public String getData() {
		return keptEventReply(TABLE_NAME);
	}
}
