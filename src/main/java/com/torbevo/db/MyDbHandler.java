package com.torbevo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torbevo.apis_new.BaseDAO;

/**
 * Hands out the app database (ConstantData.DATABASE_NAME) to the DAOs that keep no connection of
 * their own, through BaseDAO's one shared, counted connection.
 */
public class MyDbHandler extends BaseDAO {

	private MyDbHandler(Context mContext) {
		super(mContext);
	}

	/**
	 * Each call builds a new handler. Only BaseDAO's connection is shared, not this object.
	 */
	public static MyDbHandler getInstance(Context mContext) {
		return new MyDbHandler(mContext);
	}

	/** 1 opens the database for writing, anything else for reading, as BaseDAO.openDB. */
	public SQLiteDatabase getDBObject(int dbPermission) {
		openDB(dbPermission);
		// db is the field BaseDAO.openDB has just set, handed back to the caller as it is.
		return db;
	}
}
