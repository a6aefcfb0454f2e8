/*
 * Reads and writes FriendTable rows in an SQLite database supplied by the caller, converting them
 * to and from FriendsDto, or to AttendeesData for one lookup. Callers get the one shared instance
 * through getInstance, and every method takes the open database as a parameter without opening or
 * closing it. Most reads are scoped by logged_id, and some LEFT JOIN ChannelTable on channel_id to
 * pick up presence or unread state, while updates key on channel_id or attendee_id alone. Every
 * read method catches exceptions and returns whatever it has collected, so an empty list or a
 * default DTO can mean either no rows or a failure.
 */
package com.torbevo.pubnub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.torbevo.data.AttendeesData;

import java.util.ArrayList;
import java.util.List;

public class FriendsDao {
    private static final String DAO = "FriendTableDao";
    private static FriendsDao instance;
    /**
     * Scratch reference shared by insert, getRecords and findByAttendeeId; as instance state it
     * holds whichever DTO the last of those calls touched.
     */
    private FriendsDto currentDto = null;

    private FriendsDao() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FriendsDao getInstance() {
        if (instance == null)
            instance = new FriendsDao();
        return instance;

    }

    /**
     * Inserts one FriendTable row from a FriendsDto, binding ten columns by position; the DTO's
     * presence, chat message, unread and datetime fields are not written. It returns false when
     * executeInsert reports no row id or when any step throws, for example a ClassCastException if
     * dtoObject is not a FriendsDto, or an IllegalArgumentException from bindString when a field
     * is null.
     */
    public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) {
        boolean returnCode = true;
        try {
            currentDto = (FriendsDto) dtoObject;
            SQLiteStatement stmt = dbObject
                    .compileStatement("INSERT INTO FriendTable (channel_id,attendee_id," +
                            "first_name,last_name,attendee_image,is_already_friend,friend_status," +
                            "request_text,request_status,logged_id) values (?,?,?,?,?,?,?,?,?,?)");

            stmt.bindString(1, currentDto.channelId);
            stmt.bindString(2, currentDto.attendeeId);
            stmt.bindString(3, currentDto.attendeeFirstName);
            stmt.bindString(4, currentDto.attendeeLastName);
            stmt.bindString(5, currentDto.attendeeImageUrl);
            stmt.bindString(6, currentDto.isFriend);
            stmt.bindString(7, currentDto.friendStatus);
            stmt.bindString(8, currentDto.requestText);
            stmt.bindString(9, currentDto.request);
            stmt.bindString(10, currentDto.loggedId);


            // executeInsert returns the new row id, or -1 when no row was inserted.
            if (stmt.executeInsert() <= 0) {
                returnCode = false;
            }

        } catch (Exception e) {
            returnCode = false;
            e.printStackTrace();
        }
        return returnCode;
    }


    /**
     * @param dbObject
     * @return List<FriendsDto>
     */
    public List<FriendsDto> getRecords(SQLiteDatabase dbObject,String loggedId) {
        // Collects this logged-in user's rows, sorted by first name, one new FriendsDto per row.
        List<FriendsDto> userDataList = new ArrayList<FriendsDto>();
        Cursor cursor = null;

        try {
            String mMysqlQuery = "SELECT * FROM FriendTable WHERE logged_id=? ORDER BY first_name";
            cursor = dbObject.rawQuery(mMysqlQuery, new String[]{loggedId});
            if (cursor.moveToFirst()) {
                do {
                    currentDto = new FriendsDto();
                    // Columns are read by position from SELECT *, so these indexes follow
                    // FriendTable's declared column order; index 0 and index 12 are not read.
                    currentDto.loggedId = cursor.getString(1);
                    currentDto.channelId = cursor.getString(2);
                    currentDto.attendeeId = cursor.getString(3);
                    currentDto.attendeeFirstName = cursor.getString(4);
                    currentDto.attendeeLastName = cursor.getString(5);
                    currentDto.attendeeImageUrl = cursor.getString(6);
                    currentDto.isFriend = cursor.getString(7);
                    currentDto.presenceStatus = cursor.getString(8);
                    currentDto.friendStatus = cursor.getString(9);
                    currentDto.requestText = cursor.getString(10);
                    currentDto.chatMessage = cursor.getString(11);
                    currentDto.request = cursor.getString(13);
                    userDataList.add(currentDto);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.i(DAO, e.toString());
        } finally {
            // Closing in finally releases the cursor even when mapping throws partway through; the
            // list then keeps only the rows read before the failure.
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }


        return userDataList;
    }

    /**
     * Counts this user's rows by stepping a cursor over the same query getRecords runs; returns 0
     * when there are no rows or when the query throws.
     */
    public int getRecordsCount(SQLiteDatabase dbObject,String loggedId) {
        Cursor mCursor = null;
        int mCount = 0;
        try {

            String mMysqlQuery = "SELECT * FROM FriendTable WHERE logged_id=? ORDER BY first_name";
            mCursor = dbObject.rawQuery(mMysqlQuery, new String[]{loggedId});

            if (mCursor.moveToFirst()) {
                do {
                    mCount++;
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, "getRecordsCount" + e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }

        return mCount;

    }

    /**
     * Builds one AttendeesData for an attendee under a logged-in user, taking presence from
     * ChannelTable through a LEFT JOIN so that a friend without a channel row still matches, with
     * null presence. If several rows match, each pass overwrites the same object and the last row
     * wins; if none match, the new object is returned untouched.
     */
    public AttendeesData getSingleAttendeeData(SQLiteDatabase dbObject, String attendeeId, String loggedId) {

        String mQuery = "select friendtable.is_already_friend,friendtable.request_text,friendtable.request_status,ChannelTable.presence_status,friendtable.channel_id, friendtable.attendee_id, friendtable.first_name, friendtable.last_name, friendtable.attendee_image FROM friendtable LEFT JOIN ChannelTable " +
                "ON  FriendTable.channel_id=ChannelTable.channel_id where friendtable.attendee_id=? AND friendtable.logged_id=?";

        Cursor mCursor = null;

        AttendeesData mData = new AttendeesData();


        try {
            mCursor = dbObject.rawQuery(mQuery, new String[]{attendeeId, loggedId});
            if (mCursor.moveToFirst()) {
                do {
                    mData.setAttendee_id(mCursor.getString(5));
                    mData.channelId = mCursor.getString(4);
                    mData.presence_status = mCursor.getString(3);
                    mData.isFriend = mCursor.getString(0);

                    // isExistInFriendTable is derived from the is_already_friend text: "true" or
                    // "TRUE" gives true, and "false" gives false. A null value throws here, and
                    // the exception is logged; the fields set before that point are kept.
                    if (mData.isFriend.equalsIgnoreCase("true")) {
                        mData.isExistInFriendTable = true;
                    } else {
                        mData.isExistInFriendTable = false;
                    }
                    mData.request = mCursor.getString(2);
                    mData.requestText = mCursor.getString(1);
                    mData.setFirst_name(mCursor.getString(6));
                    mData.setLast_name(mCursor.getString(7));
                    mData.setLarge_image(mCursor.getString(8));


                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, "getSingleAttendeeData" + e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }

        return mData;

    }

    /**
     * Lists every friend of one logged-in user, ordered by first name, with presence joined from
     * ChannelTable; a friend with no channel row gets a null presenceStatus instead of the DTO's
     * offline default.
     */
    public List<FriendsDto> getAllRecords(SQLiteDatabase dbObject, String loggedId) {
        FriendsDto mData = new FriendsDto();
        List<FriendsDto> mList = new ArrayList<FriendsDto>();
        String mQuery = "select friendtable.is_already_friend,friendtable.request_text,friendtable.request_status,ChannelTable.presence_status,friendtable.channel_id, friendtable.attendee_id, friendtable.first_name, friendtable.last_name, friendtable.attendee_image " +
                " FROM friendtable " +
                " LEFT JOIN ChannelTable "
                + "ON  FriendTable.channel_id=ChannelTable.channel_id "
                + " WHERE friendtable.logged_id=? ORDER BY friendtable.first_name";
        Cursor mCursor = null;
        try {
            mCursor = dbObject.rawQuery(mQuery, new String[]{loggedId});
            if (mCursor.moveToFirst()) {
                do {
                    // A fresh DTO per row is needed because the list keeps references; reusing one
                    // object would leave every entry showing the last row.
                    mData = new FriendsDto();
                    mData.attendeeId = mCursor.getString(5);
                    mData.channelId = mCursor.getString(4);
                    mData.presenceStatus = mCursor.getString(3);
                    mData.isFriend = mCursor.getString(0);
                    mData.request = mCursor.getString(2);
                    mData.requestText = mCursor.getString(1);
                    mData.attendeeFirstName = mCursor.getString(6);
                    mData.attendeeLastName = mCursor.getString(7);
                    mData.attendeeImageUrl = mCursor.getString(8);

                    mList.add(mData);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, "getAllRecords" + e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }

        return mList;

    }

    /**
     * Fills one FriendsDto from the rows with this attendee id; when more than one matches, later
     * rows overwrite earlier ones. Presence is not selected, so presenceStatus stays offline.
     */
    public FriendsDto fetchAttendeeDetail(SQLiteDatabase dbObject, String attendeeId, String loggedId) {
        FriendsDto mDto = new FriendsDto();
        String mQuery = "select friendtable.is_already_friend,friendtable.request_text,friendtable.request_status," +
                "friendtable.channel_id, friendtable.attendee_id, friendtable.first_name, " +
                "friendtable.last_name, friendtable.attendee_image FROM friendtable " +
                "where friendtable.attendee_id=?";

        Cursor mCursor = null;
        try {
            mCursor = dbObject.rawQuery(mQuery, new String[]{attendeeId});

            if (mCursor.moveToFirst()) {
                do {
                    mDto.attendeeId = mCursor.getString(4);
                    mDto.channelId = mCursor.getString(3);
                    mDto.isFriend = mCursor.getString(0);
                    mDto.request = mCursor.getString(2);
                    mDto.requestText = mCursor.getString(1);
                    mDto.attendeeFirstName = mCursor.getString(5);
                    mDto.attendeeLastName = mCursor.getString(6);
                    mDto.attendeeImageUrl = mCursor.getString(7);

                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, "fetchAttendeeDetail" + e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }

        return mDto;

    }


    /**
     * Collects the attendee_id of every row for one logged-in user, in cursor order and without
     * removing duplicates.
     */
    public List<String> fetchAllAttendeeIds(SQLiteDatabase dbObject,String loggedId) {
        List<String> mList = new ArrayList<String>();
        String mQuery = "select attendee_id  FROM friendtable where logged_id=?";
        Cursor mCursor = null;
        try {
            mCursor = dbObject.rawQuery(mQuery, new String[]{loggedId});

            if (mCursor.moveToFirst()) {
                do {
                    mList.add(mCursor.getString(0));
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }

        return mList;

    }

    /**
     * Looks up the friend on a channel for one logged-in user and adds ChannelTable's unread_flag
     * through a LEFT JOIN; when nothing matches, the returned DTO keeps its empty defaults and an
     * unread_flag of 0.
     */
    public FriendsDto fetchAttendeeDetailOnTheBasisOfChannelId(SQLiteDatabase dbObject, String channelId, String loggedId) {
        FriendsDto mDto = new FriendsDto();
        String mQuery = "select friendtable.attendee_id, friendtable.first_name, friendtable.last_name, " +
                "friendtable.attendee_image, ChannelTable.unread_flag " +
                "FROM friendtable " +
                "LEFT JOIN ChannelTable ON FriendTable.channel_id=ChannelTable.channel_id " +
                "where friendtable.channel_id=? AND friendtable.logged_id=?";


        Cursor mCursor = null;
        try {
            mCursor = dbObject.rawQuery(mQuery, new String[]{channelId, loggedId});

            if (mCursor.moveToFirst()) {
                do {
                    mDto.attendeeId = mCursor.getString(0);
                    mDto.attendeeFirstName = mCursor.getString(1);
                    mDto.attendeeLastName = mCursor.getString(2);
                    mDto.attendeeImageUrl = mCursor.getString(3);
                    mDto.unread_flag = mCursor.getInt(4);

                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, "fetchAttendeeDetailOnTheBasisOfChannelId" + e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }


        return mDto;

    }

    /**
     * Rewrites the profile, friendship and request columns on every row with this channel id,
     * whatever its logged_id, and returns true if at least one row changed. Unlike the other
     * channel updates it has no try block, so a database exception reaches the caller.
     */
    public boolean updateFriendByChannel(SQLiteDatabase dbObject, String channelID, String isFriend,
                                 String request, String requestText, String attendeeFirstName,
                                 String attendeeLastName, String attendeeImage, String friendStatus) {
        ContentValues args = new ContentValues();
        args.put("first_name", attendeeFirstName);
        args.put("last_name", attendeeLastName);
        args.put("attendee_image", attendeeImage);
        args.put("friend_status", friendStatus);
        args.put("request_status", request);
        args.put("request_text", requestText);
        args.put("is_already_friend", isFriend);

        return dbObject.update("FriendTable", args, "channel_id=?",
                new String[]{channelID}) > 0;
    }

    /**
     * Replaces request_text on all rows that share the channel id; returns false when nothing
     * matched or when the update threw.
     */
    public boolean updateRequestTextByChannel(SQLiteDatabase dbObject, String channelId,
                                          String sendText) {
        boolean returnCode = false;
        ContentValues args = new ContentValues();
        args.put("request_text", sendText);
        try {
            if (dbObject.update("FriendTable", args, "channel_id=?",
                    new String[]{channelId}) > 0) {
                returnCode = true;
            } else {
                returnCode = false;
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return returnCode;

    }

    /**
     * Follows the same pattern as updateRequestTextByChannel but writes is_already_friend, which
     * getChannelsToBeSubscribe and getSingleAttendeeData later compare against the text true.
     */
    public boolean updateIsFriendByChannel(SQLiteDatabase dbObject, String channelId, String isFriend) {
        boolean returnCode = false;
        ContentValues args = new ContentValues();
        args.put("is_already_friend", isFriend);
        try {
            if (dbObject.update("FriendTable", args, "channel_id=?",
                    new String[]{channelId}) > 0) {
                returnCode = true;
            } else {
                returnCode = false;
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return returnCode;

    }

    /**
     * Deletes all rows for one logged-in user; it returns true even when no row matched, because
     * only an exception makes it false.
     */
    public boolean deleteAllRecords(SQLiteDatabase dbObject,String loggedId) {
        boolean returnCode = true;
        try {
            dbObject.execSQL("DELETE FROM FriendTable WHERE logged_id=?", new Object[]{loggedId});
        } catch (Exception e) {
            returnCode = false;
        }
        return returnCode;

    }

    /**
     * Returns the channel ids to subscribe to: rows already marked as friends, plus rows whose
     * request_status equals 'sent', the value of FriendsDto.SENT. A row that meets both conditions
     * appears once.
     */
    public List<String> getChannelsToBeSubscribe(SQLiteDatabase dbObject,String loggedId) {

        List<String> mList = new ArrayList<String>();

        String mQuery = "select channel_id from friendtable where logged_id=? AND (is_already_friend='true' OR request_status='sent')";
        Cursor mCursor = null;
        try {
            mCursor = dbObject.rawQuery(mQuery, new String[]{loggedId});
            if (mCursor.moveToFirst()) {
                do {
                    String channelId = mCursor.getString(0);
                    mList.add(channelId);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i(DAO, "getChannelsToBeSubscribe" + e.toString());
        } finally {
            if (mCursor != null) {
                if (!mCursor.isClosed()) {
                    mCursor.close();

                }
            }
        }

        return mList;

    }

    /**
     * Returns every row with this attendee id across all logged-in users, mapped by position like
     * getRecords but stopping at column 9, so request text, chat message and request stay empty.
     */
    public List<FriendsDto> findByAttendeeId(SQLiteDatabase dbObject, String attendeeId) {
        List<FriendsDto> userDataList = new ArrayList<FriendsDto>();
        Cursor cursor = null;

        try {
            String mysqlQuery = "SELECT * FROM FriendTable WHERE attendee_id=?";

            cursor = dbObject.rawQuery(mysqlQuery, new String[]{attendeeId});
            if (cursor.moveToFirst()) {
                do {
                    currentDto = new FriendsDto();
                    currentDto.loggedId = cursor.getString(1);
                    currentDto.channelId = cursor.getString(2);
                    currentDto.attendeeId = cursor.getString(3);
                    currentDto.attendeeFirstName = cursor.getString(4);
                    currentDto.attendeeLastName = cursor.getString(5);
                    currentDto.attendeeImageUrl = cursor.getString(6);
                    currentDto.isFriend = cursor.getString(7);
                    currentDto.presenceStatus = cursor.getString(8);
                    currentDto.friendStatus = cursor.getString(9);
                    userDataList.add(currentDto);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Log.i(DAO, e.toString());
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }


        return userDataList;
    }

    /**
     * Updates the profile and friendship columns of every row for the attendee and leaves the
     * request columns unchanged; returns true when at least one row changed, and exceptions
     * propagate.
     */
    public boolean updateFriend(SQLiteDatabase dbObject, FriendsDto dto, String attendeeId) {
        ContentValues args = new ContentValues();
        args.put("first_name", dto.attendeeFirstName);
        args.put("last_name", dto.attendeeLastName);
        args.put("attendee_image", dto.attendeeImageUrl);
        args.put("friend_status", dto.friendStatus);
        args.put("is_already_friend", dto.isFriend);

        return dbObject.update("FriendTable", args, "attendee_id=?",
                new String[]{attendeeId}) > 0;
    }

    /**
     * Removes every row for the attendee across all logged-in users; returns true if anything was
     * deleted.
     */
    public boolean deleteFriend(SQLiteDatabase dbObject, String attendeeId) {
        return dbObject.delete("FriendTable", "attendee_id=?",
                new String[]{attendeeId}) > 0;
    }

    // expression is an SQL list such as "(1,2,3)"; each value is written as an escaped literal
    public boolean deleteRecordByIds(SQLiteDatabase dbObject, String expression) {
        // Deletes every row whose attendee_id is not in the given list, whatever its logged_id, so
        // the list names the rows to keep. An expression with no ids becomes "()", which SQLite
        // accepts, and then every row is deleted. Returns false only if building or running the
        // statement throws.
        boolean returnCode = true;
        SQLiteStatement stmt = null;
        try {
            StringBuilder query = new StringBuilder();
            query.append("DELETE FROM FriendTable ");
            query.append(" WHERE attendee_id NOT IN " + toEscapedList(expression));
            stmt = dbObject.compileStatement(query.toString());
            stmt.execute();
        } catch (Exception e) {
            returnCode = false;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
        return returnCode;
    }

    /**
     * Rebuilds the list with each id escaped again: outer parentheses are stripped, the rest is
     * split on commas, blank parts are dropped, a single-quoted part is unquoted with its doubled
     * quotes undone, and sqlEscapeString quotes it again. Example: "(1,'a''b', ,2)" gives the
     * parts 1, a'b and 2, so the result is ('1','a''b','2').
     */
    private static String toEscapedList(String expression) {
        String list = expression.trim();
        if (list.startsWith("(") && list.endsWith(")")) {
            list = list.substring(1, list.length() - 1);
        }
        StringBuilder result = new StringBuilder("(");
        boolean first = true;
        for (String part : list.split(",")) {
            String id = part.trim();
            if (id.isEmpty()) {
                continue;
            }
            // The length check keeps a lone quote character from counting as both the opening and
            // the closing quote.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            if (!first) {
                result.append(',');
            }
            result.append(DatabaseUtils.sqlEscapeString(id));
            first = false;
        }
        return result.append(')').toString();
    }


}
