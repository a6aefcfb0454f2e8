/*
 * Keeps a context and, through openDB, fetches a database object from MyDbHandler for a given
 * permission level; getInstance builds a new object on every call.
 */
package com.torbevo.newcode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torbevo.db.MyDbHandler;

public class SponsorDAO {

	private SQLiteDatabase db;
	private Context mContext;

	private SponsorDAO(Context mContext) {
		this.mContext = mContext;
	}

	public static SponsorDAO getInstance(Context mContext) {
		return new SponsorDAO(mContext);
	}

	private void openDB(int dbPermission) {
		db = MyDbHandler.getInstance(mContext).getDBObject(dbPermission);
	}
	public void insertData() {
		
	}

	public void deleteData() {

	}


}
