package com.torbevo.newcode;

import android.content.Context;

import com.torbevo.apis_new.BaseDAO;

import java.util.List;

/**
 * Keeps a row per section in the app database: the version whose data the app holds
 * (old_version) beside the one the server last gave (new_version).
 */
public class VersionDao extends BaseDAO {

	private static final String TABLE_NAME = "versions";

	private static VersionDao mVersionDao;

	private VersionDao(Context mContext) {
		super(mContext);
	}

	public static synchronized VersionDao getInstance(Context mContext) {
		if (mVersionDao == null) {
			// Built from the first caller's context; the contexts of later calls are not used.
			mVersionDao = new VersionDao(mContext);
		}
		return mVersionDao;
	}

	/** Sets each section's new_version, adding the rows it lacks; old_version stays as it was. */
	public void insertDataInNewColumn(List<VersionData> versions) {
		openDB(1);
		try {
			// Created here on first use, so callers need no earlier setup.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
					+ " (name TEXT PRIMARY KEY, old_version TEXT, new_version TEXT);");
			for (VersionData data : versions) {
				// A new name gets a row with old_version NULL. An existing row keeps its
				// old_version, so ("events","3","3") with a server version of "4" becomes
				// ("events","3","4").
				db.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + " (name) VALUES (?);", new Object[] { data.name });
				db.execSQL("UPDATE " + TABLE_NAME + " SET new_version=? WHERE name=?;",
						new Object[] { data.newVersion, data.name });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on failure too, so the database is always closed.
			closeDb();
		}
	}
}
