/*
 * Reads and writes activity posts in mypost_table, using the SQLite database that BaseDAO opens
 * and closes around each call. Inserts bind all fourteen columns in one fixed order. Single-field
 * updates rewrite only the like or comment columns of the row whose id matches. Reads left-join
 * status_table on activity_id to attach status fields to each post, then run the comment, status
 * and caption texts through Utils.decodeFromNonLossyAscii. Ids are stored as text but cast to
 * integer for ordering, paging and min/max. The two upsert methods check whether the id exists and
 * then call an update or insertAfData, which open and close the database themselves inside the
 * caller's own open/close pair.
 */
package com.torbevo.activity_feed.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.torbevo.activity_feed.data.AFData;
import com.torbevo.pubnub.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own, so any state lives in BaseDAO.
 */
public class MyPostDAO extends BaseDAO {
	
	protected MyPostDAO(Context context) {
		super(context);
	}

	/**
	 * Builds a new DAO on every call rather than sharing one. The synchronized methods below
	 * therefore only serialize calls made on the same instance.
	 */
	public static MyPostDAO getInstane(Context context) {
		return new MyPostDAO(context);
	}

	/**
	 * Writes every item of mList into tableName inside one transaction. The column names are
	 * fixed, so tableName must be a table with this layout, such as mypost_table or feed_table. A
	 * null or empty list still opens the database and runs an empty transaction.
	 */
	public synchronized void insertData(List<AFData> mList, String tableName){
		
		openDB(1);
		try{
	
			getDb().beginTransaction();
			// Only the table name is concatenated into the SQL; every value goes through a ?
			// placeholder.
			String INSERT_DATA = "INSERT INTO " + tableName
					+ "(id,type_id,type,fname,lname,image,comment_count,like_count,likers,my_liked,is_feed_mine,comments,modified,type_name) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			// Compiled once and reused for each row. clearBindings after each insert resets all
			// fourteen parameters before the next item is bound.
			SQLiteStatement stmt = getDb().compileStatement(INSERT_DATA);
			if (mList != null && !mList.isEmpty()) {
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).commentsAsString = mList.get(i).commentsAsString;
					// bindString rejects null with IllegalArgumentException, which the
					// SQLException catch below does not take, so every bound field must be
					// non-null.
					stmt.bindString(1, mList.get(i).activityid);
					stmt.bindString(2, mList.get(i).typeId);
					stmt.bindString(3, mList.get(i).type);
					stmt.bindString(4, mList.get(i).fName);
					stmt.bindString(5, mList.get(i).lName);
					stmt.bindString(6, mList.get(i).profileImage);
					stmt.bindString(7, mList.get(i).commentCount);
					stmt.bindString(8, mList.get(i).likeCount);
					stmt.bindString(9, mList.get(i).likerArray);
					stmt.bindString(10, mList.get(i).isLikedByMe);
					// The boolean is stored as the text "1" or "0", the form that getList's filter
					// and its equals("1") check expect.
					stmt.bindString(11,  (mList.get(i).isPostMine)? "1" : "0");
					stmt.bindString(12, mList.get(i).commentsAsString);
					// The created value goes into the modified column, and every read method
					// copies modified back into created.
					stmt.bindString(13, mList.get(i).created);
					stmt.bindString(14, mList.get(i).typeName);
					stmt.executeInsert();
					stmt.clearBindings();
				}
			}
			
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			getDb().setTransactionSuccessful();
			getDb().endTransaction();

			// Called after endTransaction, because the transaction has to finish before the
			// database is closed.
			closeDb();
		}
	}
	
	
	/**
	 * With true every stored post is returned; with false only rows whose is_feed_mine column
	 * equals '1'. Any exception, including a null is_feed_mine that fails on equals, ends the read
	 * early and returns the rows gathered so far.
	 */
	public List<AFData> getList(final boolean isCurrentUser) {
		final List<AFData> tempList = new ArrayList<>();

		String query;
		if (isCurrentUser) {
			query = "select * from " + MyPostTable.POST_TABLE;
		} else {
			// '1' matches the text that insertData and insertAfData write for a true isPostMine.
			query = "select * from " + MyPostTable.POST_TABLE + " where " + MyPostTable.IS_FEED_MINE + "='1'";
		}
		openDB(0);
		Cursor mCursor = null;
		try {
			mCursor = getDb().rawQuery(query, null);
			// The getCount check guards the do-while, which reads the current row before it tests
			// for another one and would fail on an empty result.
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				do {
					AFData afData = new AFData();
					// Columns are looked up by name, so the order of columns in the table does not
					// matter to this read.
					afData.activityid = mCursor.getString(mCursor.getColumnIndex(MyPostTable.ID));
					afData.typeId = mCursor.getString(mCursor.getColumnIndex(MyPostTable.TYPE_ID));
					afData.type = mCursor.getString(mCursor.getColumnIndex(MyPostTable.TYPE));
					afData.fName = mCursor.getString(mCursor.getColumnIndex(MyPostTable.FNAME));
					afData.lName = mCursor.getString(mCursor.getColumnIndex(MyPostTable.LNAME));
					afData.profileImage = mCursor.getString(mCursor.getColumnIndex(MyPostTable.IMAGE));
					afData.commentCount = mCursor.getString(mCursor.getColumnIndex(MyPostTable.COMMENT_COUNT));
					afData.likeCount = mCursor.getString(mCursor.getColumnIndex(MyPostTable.LIKE_COUNT));
					afData.likerArray = mCursor.getString(mCursor.getColumnIndex(MyPostTable.LIKERS));
					afData.isLikedByMe = mCursor.getString(mCursor.getColumnIndex(MyPostTable.MY_LIKED));
					afData.isPostMine = mCursor.getString(mCursor.getColumnIndex(MyPostTable.IS_FEED_MINE)).equals("1");
					afData.created = mCursor.getString(mCursor.getColumnIndex(MyPostTable.MODIFIED));
					// Comments are returned exactly as stored here, without the
					// decodeFromNonLossyAscii step that the joined reads apply.
					afData.commentsAsString = mCursor.getString(mCursor.getColumnIndex(MyPostTable.COMMENT));
					afData.typeName = mCursor.getString(mCursor.getColumnIndex(MyPostTable.TYPE_NAME));

					tempList.add(afData);
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the loop finished or an exception cut it short, so neither the cursor
			// nor the database stays open on that path.
			closeCursor(mCursor);
			closeDb();
		}
		return tempList;
	}

	public void deleteMyPostDao(){
		deleteTable(MyPostTable.POST_TABLE);
	}

	/**
	 * Passing a null id selects the branch of the two-argument overload that returns every post,
	 * ordered by numeric id with the highest first.
	 */
	public List<AFData> joinMyPostStatusTable() {
		return joinMyPostStatusTable(null, false);
	}

	/**
	 * Returns a post if any of three things holds: my_liked is 1, its stored comments text
	 * contains the attendee's id as an attendee_id entry, or it has a status row by that attendee.
	 * Posts come back highest numeric id first.
	 */
	public List<AFData> fetchMyLikedQuery(final String attendeeId, final boolean isGoUp) {

		// The integer cast of the post id is aliased as id, and the ORDER BY below resolves "id"
		// to this alias, so the sort is numeric. ifnull turns the status columns that the LEFT
		// JOIN leaves empty into "" instead of null.
		String query = " SELECT distinct " + "CAST (" + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " AS integer) as id, "
				+ MyPostTable.POST_TABLE + ".*," +
				"ifnull(status_table.tag_id ,'') as tag_id," +
				"ifnull(status_table.status ,'') as status," +
				"ifnull(status_table.tag_type ,'') as tag_type," +
				"ifnull(status_table.name ,'') as name," +
				"ifnull(status_table.attendee_id ,'') as attendee_id," +
				"ifnull(status_table.caption ,'') as caption," +
				"ifnull(status_table.image , '') as " + "status_image FROM " + MyPostTable.POST_TABLE + " LEFT JOIN status_table ON " + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " = status_table.activity_id " ;

        // Three alternatives joined by or: the user's own like flag, a LIKE match on the comments
        // JSON text, and an exact match on the status author.
        query += "WHERE " + " " + MyPostTable.POST_TABLE + "." + MyPostTable.MY_LIKED + " = " + "1" + " or " + MyPostTable.POST_TABLE + "." +
                MyPostTable.COMMENT + " like ?" + " or status_table.attendee_id= ?";
		// Example: attendeeId 42 gives the pattern %"attendee_id":"42"% and the second argument
		// "42". The % wildcards let any text come before and after the key/value pair. A null
		// attendeeId becomes the text "null" in both arguments.
		final String[] selectionArgs = new String[]{"%\"attendee_id\":\"" + attendeeId + "\"%", String.valueOf(attendeeId)};


		query += " ORDER BY " + "id" + " DESC" + "  " ;

		// Filled row by row and returned even when empty, so callers never get null from this
		// method.
		List<AFData> templistJoin = new ArrayList<>();
		openDB(0);
		Cursor cursor = null;
		try {
			cursor = getDb().rawQuery(query, selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					AFData data = new AFData();

					// Each field is copied only when its column is not null, so AFData keeps its
					// own default otherwise. The status columns were wrapped in ifnull, so they
					// are always copied, as "" for a post without a status.
					if (cursor.getString(cursor.getColumnIndex("attendee_id")) != null) {
						data.attendeeId = cursor.getString(cursor.getColumnIndex("attendee_id"));
					}
					if (cursor.getString(cursor.getColumnIndex("status_image")) != null) {
						data.statusImage = cursor.getString(cursor.getColumnIndex("status_image"));
					}
					if (cursor.getString(cursor.getColumnIndex(MyPostTable.ID)) != null) {
						data.activityid = cursor.getString(cursor.getColumnIndex(MyPostTable.ID));
					}
					if (cursor.getString(cursor.getColumnIndex("tag_id")) != null) {
						data.statusTagId = cursor.getString(cursor.getColumnIndex("tag_id"));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_ID)) != null) {
						data.typeId = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_ID));
					}

					if (cursor.getString(cursor.getColumnIndex("name")) != null) {
						data.statusTagName = cursor.getString(cursor.getColumnIndex("name"));
					}

					if (cursor.getString(cursor.getColumnIndex("tag_type")) != null) {
						data.statusTagType = cursor.getString(cursor.getColumnIndex("tag_type"));
					}

					if (cursor.getString(cursor.getColumnIndex("caption")) != null) {
						data.statusCaption = cursor.getString(cursor.getColumnIndex("caption"));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE)) != null) {
						data.type = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.FNAME)) != null) {
						data.fName = cursor.getString(cursor.getColumnIndex(MyPostTable.FNAME));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.LNAME)) != null) {
						data.lName = cursor.getString(cursor.getColumnIndex(MyPostTable.LNAME));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.IMAGE)) != null) {
						data.profileImage = cursor.getString(cursor.getColumnIndex(MyPostTable.IMAGE));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT_COUNT)) != null) {
						data.commentCount = cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT_COUNT));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.LIKE_COUNT)) != null) {
						data.likeCount = cursor.getString(cursor.getColumnIndex(MyPostTable.LIKE_COUNT));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.LIKERS)) != null) {
						data.likerArray = cursor.getString(cursor.getColumnIndex(MyPostTable.LIKERS));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.MY_LIKED)) != null) {
						data.isLikedByMe = cursor.getString(cursor.getColumnIndex(MyPostTable.MY_LIKED));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.MODIFIED)) != null) {
						data.created = cursor.getString(cursor.getColumnIndex(MyPostTable.MODIFIED));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT)) != null) {
						data.commentsAsString = cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT));
					}

					if (cursor.getString(cursor.getColumnIndex("status")) != null) {
						data.statusText = cursor.getString(cursor.getColumnIndex("status"));
					}

					if (cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_NAME)) != null) {
						data.typeName = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_NAME));
					}

					// Only the comment, status and caption texts are decoded; names, counts and
					// other fields are returned as stored.
					if (data.commentsAsString != null) {
						data.commentsAsString = Utils.decodeFromNonLossyAscii(data.commentsAsString);
					}

					if (data.statusText != null) {
						data.statusText = Utils.decodeFromNonLossyAscii(data.statusText);
					}

					if (data.statusCaption != null) {
						data.statusCaption = Utils.decodeFromNonLossyAscii(data.statusCaption);
					}

					templistJoin.add(data);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDb();
		}
		return templistJoin;
	}

	/**
	 * Returns the first matching row for the id, or null when none exists. The cursor and the
	 * database are closed before returning.
	 */
	public AFData getAfdataObject(final String id) {

		AFData afData = null;

		// Unlike fetchMyLikedQuery there is no ifnull, so a post without a status row gets null
		// status fields.
		String query = "SELECT distinct " + MyPostTable.POST_TABLE + ".*,status_table.tag_id,status_table.status,status_table.attendee_id,status_table.tag_type,status_table.name,status_table.caption,status_table.image AS " + "status_image" + " FROM " + MyPostTable.POST_TABLE + " LEFT JOIN status_table ON " + MyPostTable.POST_TABLE + "." +
                MyPostTable.ID + " = status_table.activity_id ";

		query += "WHERE " + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " = ?";
		openDB(0);
		Cursor cursor = getDb().rawQuery(query, new String[]{String.valueOf(id)});
		if (cursor != null && cursor.getCount() > 0) {
			// If a post joins to several status rows, only the first row of the result is turned
			// into the returned object.
			cursor.moveToFirst();
			afData = new AFData();

			afData.statusImage = cursor.getString(cursor.getColumnIndex("status_image"));
			afData.activityid = cursor.getString(cursor.getColumnIndex(MyPostTable.ID));
			afData.statusTagId = cursor.getString(cursor.getColumnIndex("tag_id"));
			afData.typeId = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_ID));
			afData.statusTagName = cursor.getString(cursor.getColumnIndex("name"));
			afData.statusTagType = cursor.getString(cursor.getColumnIndex("tag_type"));
			afData.statusCaption = cursor.getString(cursor.getColumnIndex("caption"));
			afData.type = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE));
			afData.fName = cursor.getString(cursor.getColumnIndex(MyPostTable.FNAME));
			afData.lName = cursor.getString(cursor.getColumnIndex(MyPostTable.LNAME));
			afData.profileImage = cursor.getString(cursor.getColumnIndex(MyPostTable.IMAGE));
			afData.commentCount = cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT_COUNT));
			afData.likeCount = cursor.getString(cursor.getColumnIndex(MyPostTable.LIKE_COUNT));
			afData.likerArray = cursor.getString(cursor.getColumnIndex(MyPostTable.LIKERS));
			afData.isLikedByMe = cursor.getString(cursor.getColumnIndex(MyPostTable.MY_LIKED));
			afData.created = cursor.getString(cursor.getColumnIndex(MyPostTable.MODIFIED));
			afData.commentsAsString = cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT));
			afData.statusText = cursor.getString(cursor.getColumnIndex("status"));
			afData.attendeeId = cursor.getString(cursor.getColumnIndex("attendee_id"));
			afData.typeName = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_NAME));

			// Nulls and empty strings both skip the decode here, so only non-empty text reaches
			// decodeFromNonLossyAscii.
			if (afData.commentsAsString != null && afData.commentsAsString.length() > 0) {
				afData.commentsAsString = Utils.decodeFromNonLossyAscii(afData.commentsAsString);
			}

			if (afData.statusText != null && afData.statusText.length() > 0) {
				afData.statusText = Utils.decodeFromNonLossyAscii(afData.statusText);
			}

			if (afData.statusCaption != null && afData.statusCaption.length() > 0) {
				afData.statusCaption = Utils.decodeFromNonLossyAscii(afData.statusCaption);
			}

		}

		closeCursor(cursor);
		closeDb();
		return afData;
	}

	/**
	 * With a null id every post is returned; otherwise isGoUp picks posts with larger ids and
	 * false picks smaller ones, for paging. The comparison casts to integer, as the ORDER BY does,
	 * so "10" > "9".
	 */
	public List<AFData> joinMyPostStatusTable(final String id, final boolean isGoUp) {

		String query = "SELECT distinct " + MyPostTable.POST_TABLE + ".*,status_table.tag_id,status_table.status,status_table.attendee_id,status_table.tag_type,status_table.name,status_table.caption,status_table.image AS " + "status_image" + " FROM " + MyPostTable.POST_TABLE
				+ " LEFT JOIN status_table ON " + MyPostTable.POST_TABLE + "."
				+ MyPostTable.ID + " = status_table.activity_id ";

		// Stays null when there is no id, which suits the query because it then has no ?
		// placeholder.
		String[] selectionArgs = null;
		if (id != null) {
			if (isGoUp) {
				query += "WHERE CAST (" + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " AS integer) > ?";
			} else {
				query += "WHERE CAST (" + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " AS integer) < ?";
			}
			// The id is bound as an argument rather than concatenated into the SQL.
			selectionArgs = new String[]{id};
		}


		query += " ORDER BY CAST (" + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " AS integer)" + " DESC";

		List<AFData> templistJoin = new ArrayList<>();
		openDB(0);
		Cursor cursor = null;
		try {
			cursor = getDb().rawQuery(query, selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					AFData data = new AFData();
					// Status columns come straight from the LEFT JOIN, so they are null for posts
					// without a status row.
					data.attendeeId = cursor.getString(cursor.getColumnIndex("attendee_id"));
					data.statusImage = cursor.getString(cursor.getColumnIndex("status_image"));
					data.activityid = cursor.getString(cursor.getColumnIndex(MyPostTable.ID));
					data.statusTagId = cursor.getString(cursor.getColumnIndex("tag_id"));
					data.typeId = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_ID));
					data.statusTagName = cursor.getString(cursor.getColumnIndex("name"));
					data.statusTagType = cursor.getString(cursor.getColumnIndex("tag_type"));
					data.statusCaption = cursor.getString(cursor.getColumnIndex("caption"));
					data.type = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE));
					data.fName = cursor.getString(cursor.getColumnIndex(MyPostTable.FNAME));
					data.lName = cursor.getString(cursor.getColumnIndex(MyPostTable.LNAME));
					data.profileImage = cursor.getString(cursor.getColumnIndex(MyPostTable.IMAGE));
					data.commentCount = cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT_COUNT));
					data.likeCount = cursor.getString(cursor.getColumnIndex(MyPostTable.LIKE_COUNT));
					data.likerArray = cursor.getString(cursor.getColumnIndex(MyPostTable.LIKERS));
					data.isLikedByMe = cursor.getString(cursor.getColumnIndex(MyPostTable.MY_LIKED));
					data.created = cursor.getString(cursor.getColumnIndex(MyPostTable.MODIFIED));
					data.commentsAsString = cursor.getString(cursor.getColumnIndex(MyPostTable.COMMENT));
					data.statusText = cursor.getString(cursor.getColumnIndex("status"));
					data.typeName = cursor.getString(cursor.getColumnIndex(MyPostTable.TYPE_NAME));

					// Decoded without a null check, so a post without comments or without a status
					// row passes null into decodeFromNonLossyAscii.
					data.commentsAsString = Utils.decodeFromNonLossyAscii(data.commentsAsString);
					data.statusText = Utils.decodeFromNonLossyAscii(data.statusText);
					data.statusCaption = Utils.decodeFromNonLossyAscii(data.statusCaption);

					templistJoin.add(data);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDb();
		}
		return templistJoin;
	}

	/**
	 * min runs on ids cast to integer, so the smallest id is chosen by numeric order, and getInt
	 * then reads it. An empty table gives a null minimum, which getInt reads as 0.
	 */
	public int getleastId() {
		int lowest  = 0;
		Cursor lowestID = null;
		try {

			openDB(0);

			final String lowestIDQuery = " select min(CAST (" + MyPostTable.ID + " AS integer))" + " from " + MyPostTable.POST_TABLE;
			lowestID = getDb().rawQuery(lowestIDQuery , null);
			// An aggregate query always yields exactly one row, so moveToNext moves from
			// before-first onto it even when the table is empty.
			lowestID.moveToNext();
			lowest = lowestID.getInt(0);

		}catch (final Exception e) {
			e.printStackTrace();
		}
		finally {
			closeCursor(lowestID);
			closeDb();
		}
		return lowest;
	}


	/**
	 * Same as getleastId but without a catch, so an error leaves the cursor and database open. The
	 * maximum is by numeric order: among "9" and "10" it returns 10.
	 */
	public int getHighestID() {
		openDB(0);

		final String highestIDQuery = " select max(CAST (" + MyPostTable.ID + " AS integer))" + " from " + MyPostTable.POST_TABLE;
		final Cursor highestId = getDb().rawQuery(highestIDQuery , null);
		// Same single aggregate row as in getleastId; moveToNext lands on it before getInt reads
		// column 0.
		highestId.moveToNext();
		final int hightest = highestId.getInt(0);

		closeCursor(highestId);
		closeDb();

		return hightest;
	}

	/**
	 * Rewrites comments and comment_count on the row whose id matches afData.activityid.
	 * commentCount is parsed and written into the SQL text: "3" becomes comment_count = 3, stored
	 * as '3' under the column's TEXT affinity. A null or non-numeric count throws
	 * NumberFormatException out of the method before the query runs.
	 */
	public void updateComments(AFData afData) {

		openDB(0);
		final String updateQuery = "UPDATE " + MyPostTable.POST_TABLE + " SET " + MyPostTable.COMMENT + " = "
				+ "?," + MyPostTable.COMMENT_COUNT + " = "
				+  Integer.parseInt(afData.commentCount)
				+ " WHERE " + MyPostTable.ID + "=" + " ?";
		Cursor cursor = null;
		try {
			// the update runs when the cursor is first counted
			cursor = getDb().rawQuery(updateQuery, new String[]{String.valueOf(afData.commentsAsString), String.valueOf(afData.activityid)});
			// An UPDATE returns no rows, so getCount is 0 and this branch is not entered; the call
			// exists only to make the statement run.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (cursor.moveToNext()){

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDb();
		}
	}

	/**
	 * Inserts one post in its own transaction, with the same column list, order and "1"/"0" flag
	 * as insertData. Every bound field must be non-null. It locks the same instance monitor as
	 * insertData.
	 */
	public synchronized  void insertAfData(AFData afData) {
		openDB(1);
		getDb().beginTransaction();
		final String INSERT_DATA = "INSERT INTO " + MyPostTable.POST_TABLE
				+ "(id,type_id,type,fname,lname,image,comment_count,like_count,likers,my_liked,is_feed_mine,comments,modified,type_name) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		final SQLiteStatement stmt = getDb().compileStatement(INSERT_DATA);
		try {
			stmt.bindString(1, afData.activityid);
			stmt.bindString(2, afData.typeId);
			stmt.bindString(3, afData.type);
			stmt.bindString(4, afData.fName);
			stmt.bindString(5, afData.lName);
			stmt.bindString(6, afData.profileImage);
			stmt.bindString(7, afData.commentCount);
			stmt.bindString(8, afData.likeCount);
			stmt.bindString(9, afData.likerArray);
			stmt.bindString(10, afData.isLikedByMe);
			stmt.bindString(11, (afData.isPostMine) ? "1" : "0");
			stmt.bindString(12, afData.commentsAsString);
			stmt.bindString(13, afData.created);
			stmt.bindString(14, afData.typeName);
			stmt.executeInsert();
			stmt.clearBindings();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDb().setTransactionSuccessful();
			getDb().endTransaction();

			closeDb();
		}
	}

	/**
	 * Works as an upsert by activity id. If any row has that id, updateLikes rewrites the like
	 * fields; otherwise the whole post is inserted. The called method opens and closes the
	 * database itself while this method's own open is still in effect, and this method closes
	 * again in finally.
	 */
	public void updateLikesOrInsert(AFData afData) {
		Cursor cursorCheck = null;
		final String checkQuery = "SELECT " + MyPostTable.POST_TABLE + ".*"
				+ " from " + MyPostTable.POST_TABLE
				+ " WHERE " + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " = ?";
		try {
			openDB(1);
			// Only the row count is used; none of the selected columns are read.
			cursorCheck = getDb().rawQuery(checkQuery, new String[]{String.valueOf(afData.activityid)});
			if (cursorCheck != null && cursorCheck.getCount() > 0) {
				updateLikes(afData);
			} else {
				insertAfData(afData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursorCheck);
			closeDb();
		}
	}

	/**
	 * Same check-then-write pattern as updateLikesOrInsert, with updateComments for an existing
	 * id. A post that is missing is inserted with all its fields, likes included.
	 */
	public void updatesCommentOrInsert(AFData afData) {
		Cursor cursorCheck = null;
		final String checkQuery = "SELECT " + MyPostTable.POST_TABLE + ".*"
				+ " from " + MyPostTable.POST_TABLE
				+ " WHERE " + MyPostTable.POST_TABLE + "." + MyPostTable.ID + " = ?";
		try {
			openDB(1);
			cursorCheck = getDb().rawQuery(checkQuery, new String[]{String.valueOf(afData.activityid)});
			if (cursorCheck != null && cursorCheck.getCount() > 0) {
				updateComments(afData);
			} else {
				insertAfData(afData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursorCheck);
			closeDb();
		}
	}

	/**
	 * Rewrites like_count, my_liked and likers on rows with this id. Both counts are parsed and
	 * written into the SQL text: likeCount "5" and isLikedByMe "1" give like_count = 5 , my_liked
	 * = 1. A null or non-numeric value throws NumberFormatException before the try block. likers
	 * and the id are bound; String.valueOf turns a null into the text "null".
	 */
	public void updateLikes(AFData afData) {
		openDB(1);

		final String updateQuery = "UPDATE " + MyPostTable.POST_TABLE + " SET "
				+ MyPostTable.LIKE_COUNT + " = " + Integer.parseInt(afData.likeCount) + " , "
				+ MyPostTable.MY_LIKED + " = "  + Integer.parseInt(afData.isLikedByMe)
				+ " ," + MyPostTable.LIKERS + " = " + "?"
				+ "  WHERE " + MyPostTable.ID + "=" + " ?";

		Cursor cursor = null;
		try {
			// the update runs when the cursor is first counted
			cursor = getDb().rawQuery(updateQuery, new String[]{String.valueOf(afData.likerArray), String.valueOf(afData.activityid)});
			// As in updateComments, the UPDATE gives no rows, so this branch does not run.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (cursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDb();
		}
	}

	/**
	 * Returns true when mypost_table holds any row with this id, whatever that row's is_feed_mine
	 * value is.
	 */
	public boolean isPosTMine(String activityId) {
		boolean isExist = false;
		openDB(0);
		final String rawQuery = "SELECT " + "*" + " FROM " + MyPostTable.POST_TABLE + " WHERE "
				+ MyPostTable.POST_TABLE + "." + MyPostTable.ID + "= ?";
		final Cursor cursor = getDb().rawQuery(rawQuery, new String[]{String.valueOf(activityId)});
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
			closeCursor(cursor);
			closeDb();
		}
		return isExist;
	}

	/**
	 * Removes every row with this id, since id is not a unique column.
	 */
	public void deleteRowQuery(String activityId) {
		openDB(1);
		final String rawQuery = "DELETE FROM " + MyPostTable.POST_TABLE + " WHERE "
				+ MyPostTable.ID + "=?";
		getDb().execSQL(rawQuery, new Object[]{activityId});

		closeDb();
	}

	/**
	 * Calls neither openDB nor closeDb, so it works on whatever database getDb returns; the caller
	 * must have it open. Removes the rows of tableName whose id column equals activityId.
	 */
	public void delete(final String tableName, final String activityId) {
		getDb().delete(tableName,
				MyPostTable.ID + "=?",
				new String[]{activityId});
	}
}
