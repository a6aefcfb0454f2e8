/*
 * Downloads the logged-in attendee's friend list from the chat server in the background and
 * mirrors it into the local friends and channel tables. doInBackground posts a show operation and
 * passes any non-null response to parseFriendsApi. Once the body parses as a JSON object,
 * parseFriendsApi clears that attendee's friend rows and then walks the pending array and the
 * accept array. For each entry it inserts a friend row (or updates it by channel when the insert
 * returns false) and inserts or updates a channel row. Each database helper opens its own handle
 * from DBHandler and closes it before returning. After the background work, onPostExecute calls
 * the TaskComplete callback on the UI thread, whether or not anything was parsed.
 */
package com.torbevo.pubnub.apicalls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.torbevo.data.Utility;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.db.ChannelDao;
import com.torbevo.pubnub.db.ChannelDto;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnub.db.FriendsDto;
import com.torbevo.pubnubcore.ChannelOperation;
import com.torbevo.pubnubcore.TaskComplete;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class requests all friends, i.e. accepted and pending requests.
 */
public class RequestFriends extends AsyncTask<Void, Void, Boolean> {

    Context mContext;
    Utility mUtility;
    TaskComplete mTaskComplete;
    /**
     * Handle source for the update branches in parseFriendsApi; it stays null if getInstance
     * throws in the constructor.
     */
    DBHandler dbHandler=null;


    /**
     * Both lookups are wrapped so construction never throws; a failed Utility leaves mUtility
     * null, and doInBackground then skips the network call.
     */
    public RequestFriends(Context context, TaskComplete mTaskComplete) {
        this.mContext = context;
        this.mTaskComplete = mTaskComplete;

        try{
            dbHandler=DBHandler.getInstance(context);
        }catch (Exception e){
        }

        try{
            mUtility = new Utility();
        }catch (Exception e){
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The only request parameter is operation=show; the method returns true in every case, so
        // onPostExecute still reaches the callback.
        List<NameValuePair> nvp = new ArrayList<>();
        nvp.add(new BasicNameValuePair("operation", "show"));
        String result = null;
        try {
            if (mUtility != null){
                result = mUtility.postData("https://conf.example/conf/v1/main/chat_frnds.php?format=json", nvp,mContext);
            }
            Log.e("response_requestfriend",result);
        } catch (Exception e) {
            result = null;
        }
        // A null result (no Utility, or an exception while posting or logging) skips parsing and
        // leaves both tables as they were.
        if (result != null){
            parseFriendsApi(result);
        }
        return true;
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        mTaskComplete.onTaskComplete();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * This method full fill the objects.
     */
    private void parseFriendsApi(String result) {
        List<FriendsDto> friendsList = new ArrayList<>();

        /**
         * type objects
         */
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        JSONObject outerJsonObject = null;

        // Blank or whitespace-only responses are ignored, and only a body that parses as a JSON
        // object leads to clearing the friend rows.
        if (!TextUtils.isEmpty(result.trim())){
            try{
                outerJsonObject = new JSONObject(result);
            }catch (JSONException e){
                e.printStackTrace();
            }

            if(outerJsonObject != null){
                try{
                    // Clearing before the loops means the table ends up holding only entries from
                    // this response; an object with neither array simply empties the attendee's
                    // friends.
                    deleteAllRecords();
                }catch (Exception e){
                }

                try{
                    // A missing pending key is logged and leaves jsonArray null, so the loop is
                    // skipped.
                    jsonArray = outerJsonObject.getJSONArray("pending");
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if(jsonArray != null && jsonArray.length() > 0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try{
                            jsonObject = jsonArray.getJSONObject(i);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        FriendsDto dto = new FriendsDto();

                        try{
                            dto.loggedId = Prefrences.getPrefrences(mContext).getLoggedAttendeeId();
                        }catch (Exception e){
                        }
                        try{
                            dto.attendeeId = jsonObject.getString("attendee_id");
                        }catch (JSONException e){
                        }

                        // Skip entries without an attendee id
                        try{
                            // Entries whose attendee_id is missing or empty are skipped before any
                            // database work.
                            if(TextUtils.isEmpty(dto.attendeeId)){
                                continue;
                            }else if(dto.attendeeId == null){
                                continue;
                            }

                        }catch (Exception e){
                        }

                        try{
                            // The channel id is built from the logged attendee id and the friend's
                            // id, and the same call builds the channel row's id below, so both
                            // tables share the key.
                            dto.channelId = dto.channelId = ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(),dto.attendeeId);

                        }catch (Exception e){
                        }
                        try{
                            dto.attendeeFirstName = jsonObject.getString("first_name");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        try{
                            dto.attendeeLastName = jsonObject.getString("last_name");
                        }catch (Exception e){
                        }
                        try{
                            // The server's image value is appended to a fixed base address to form
                            // the stored image URL.
                            dto.attendeeImageUrl = "http://conf.example/conf/v1/main"+jsonObject.getString("image");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        try{
                            dto.friendStatus = jsonObject.getString("frnd_status");
                        }catch (Exception e){
                        }
                        // A pending entry counts as a friend only when frnd_status equals "1"
                        // ignoring case; for example "1" gives isFriend "true" and "0" gives
                        // "false".
                        if (dto.friendStatus.equalsIgnoreCase("1")){
                            dto.isFriend = "true";
                        }else{
                            dto.isFriend = "false";
                        }
                        try{
                            dto.requestText = jsonObject.getString("custom_message");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        try{
                            dto.request = jsonObject.getString("request");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                            // An insert that returns false is treated as an existing row, which is
                            // then updated in place by its channel id with every parsed field.
                            if(!addFriendToDb(dto)){

                                final SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
                                FriendsDao mDao = FriendsDao.getInstance();
                                mDao.updateFriendByChannel(_sqlDb, dto.channelId, dto.isFriend, dto.request, dto.requestText, dto.attendeeFirstName, dto.attendeeLastName, dto.attendeeImageUrl, dto.friendStatus);
                                dbHandler.closeDB(_sqlDb);
                            }


                            // Add it to channel table

                            try{
                                ChannelDto channelDTO = new ChannelDto();
                                // Pending entries store only the time on the channel row; message
                                // and unread_flag are not set here.
                                channelDTO.channel_id = ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(), dto.attendeeId);
                                channelDTO.attendee_id = dto.attendeeId;
                                // datetime is converted to milliseconds and stored as a decimal
                                // string; a missing key throws JSONException and skips only this
                                // entry's channel row.
                                long datetime = Utils.getTimeInMillis(jsonObject.getString("datetime"));
                                channelDTO.messageTime = "" + datetime;
                                channelDTO.loggedId = Prefrences.getPrefrences(mContext).getLoggedAttendeeId();
                                addChannel(channelDTO);

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                    }
                }
                try{
                    // Accepted entries go through the same steps as pending ones, except that
                    // friend status is fixed and the channel row also gets the unread count and
                    // last message.
                    jsonArray = outerJsonObject.getJSONArray("accept");
                }catch (JSONException e){
                    e.printStackTrace();
                }

                if (jsonArray != null && jsonArray.length() > 0){
                    for (int i = 0; i <jsonArray.length();i++){
                        try{
                            jsonObject = jsonArray.getJSONObject(i);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        FriendsDto dto = new FriendsDto();
                        try{
                            dto.loggedId = Prefrences.getPrefrences(mContext).getLoggedAttendeeId();
                        }catch (Exception e){
                        }

                        try{
                            dto.attendeeId = jsonObject.getString("attendee_id");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // Skip entries without an attendee id
                        try{
                            if(TextUtils.isEmpty(dto.attendeeId)){
                                continue;
                            }else if(dto.attendeeId == null){
                                continue;
                            }
                        }catch (Exception e){
                        }

                        try{
                            dto.channelId = ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(),dto.attendeeId);
                        }catch (Exception e){
                        }
                        try{
                            dto.attendeeFirstName = jsonObject.getString("first_name");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        try{
                            dto.attendeeLastName = jsonObject.getString("last_name");
                        }catch (Exception e){
                        }
                        try{
                            dto.attendeeImageUrl = "http://conf.example/conf/v1/main"+jsonObject.getString("image");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        try{
                            dto.friendStatus = jsonObject.getString("frnd_status");
                        }catch (Exception e){
                        }

                        try{
                            // Every accepted entry is marked a friend regardless of frnd_status;
                            // request and custom_message are not read here, so the update passes
                            // whatever the fresh FriendsDto holds for them.
                            dto.isFriend = "true";
                        }catch (Exception e){
                        }
                        if (!addFriendToDb(dto)){
                            FriendsDao mDao = FriendsDao.getInstance();
                            final SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
                            mDao.updateFriendByChannel(_sqlDb, dto.channelId, dto.isFriend, dto.request, dto.requestText, dto.attendeeFirstName, dto.attendeeLastName, dto.attendeeImageUrl, dto.friendStatus);
                            dbHandler.closeDB(_sqlDb);

                        }

                        // Add it to channel table
                        try{
                            ChannelDto channelDTO = new ChannelDto();
                            channelDTO.channel_id = ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(), dto.attendeeId);
                            channelDTO.attendee_id = dto.attendeeId;
                            // unreadMsgCount arrives as a string and is parsed to an int; a
                            // non-numeric value, like a missing key, skips this entry's channel
                            // row.
                            channelDTO.unread_flag = Integer.parseInt(jsonObject.getString("unreadMsgCount"));
                            channelDTO.message = jsonObject.getString("last_message");
                            long datetime = Utils.getTimeInMillis(jsonObject.getString("datetime"));
                            channelDTO.messageTime = "" + datetime;
                            channelDTO.loggedId = Prefrences.getPrefrences(mContext).getLoggedAttendeeId();
                            addChannel(channelDTO);

                        }catch (JSONException | NumberFormatException e){
                            e.printStackTrace();
                        }

                    }

                }

            }
        }
        // A fresh DBHandler lookup is used here; the attendee's final row count is only written to
        // the log.
        DBHandler dbHandler = DBHandler.getInstance(mContext);
        final SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
        int size = FriendsDao.getInstance().getRecordsCount(_sqlDb, Prefrences.getPrefrences(mContext).getLoggedAttendeeId());
        dbHandler.closeDB(_sqlDb);
        Log.e("Totlal friends in table",""+size);

    }

    /**
     * This method add a friend to DB
     */
    private boolean addFriendToDb(FriendsDto dto) {
        // An exception from insert leaves status false, which the caller reads as an existing row,
        // so it then tries an update.
        boolean status = false;
        final DBHandler dbHandler = DBHandler.getInstance(mContext);
        final SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
        FriendsDao userDao = FriendsDao.getInstance();
        try{
            status = userDao.insert(dto, _sqlDb);
        }catch (Exception e){
            e.printStackTrace();
        }
        dbHandler.closeDB(_sqlDb);
        return status;
    }

    /**
     * This method deletes record for passed attendeeId.
     */
    private void deleteRecord(String attendee_id){
        // Deletes one friend row by attendee id with errors ignored; the handle is closed either
        // way.
        final DBHandler dbHandler = DBHandler.getInstance(mContext);
        final SQLiteDatabase _sqlDb = dbHandler.getDBObject(1);
        FriendsDao userDao = FriendsDao.getInstance();
        try{
            userDao.deleteFriend(_sqlDb, attendee_id);
        }catch (Exception e){
        }
        dbHandler.closeDB(_sqlDb);
    }
    /**
     * Deletes only the rows of the logged attendee and logs the outcome and remaining count;
     * errors are printed and the handle is still closed.
     */
    private void deleteAllRecords(){
        final DBHandler dbHandler = DBHandler.getInstance(mContext);
        final SQLiteDatabase sql = dbHandler.getDBObject(1);
        FriendsDao mDao = FriendsDao.getInstance();

        try{

            boolean deleted = mDao.deleteAllRecords(sql, Prefrences.getPrefrences(mContext).getLoggedAttendeeId());
            Log.e("Records deleted",""+deleted);
            int size = FriendsDao.getInstance().getRecordsCount(sql, Prefrences.getPrefrences(mContext).getLoggedAttendeeId());
            Log.e("Friends after delete", ""+ size);
        }catch (Exception e){
            e.printStackTrace();
        }
        dbHandler.closeDB(sql);
    }

    /**
     * Clears the channel table through ChannelDao.deleteRecords, ignoring errors.
     */
    private void deleteChannelRecords(){
        final DBHandler dbHandler = DBHandler.getInstance(mContext);
        final SQLiteDatabase sql = dbHandler.getDBObject(1);
        ChannelDao mDao = ChannelDao.getInstance();
        try{
            mDao.deleteRecords(sql);
        }catch (Exception e){
        }
        dbHandler.closeDB(sql);
    }

    /**
     * Insert-or-update: when the insert returns false, the last message, unread count and time are
     * updated by channel id on the same open handle before it is closed.
     */
    private void addChannel(ChannelDto dtoObject){
        ChannelDao dao = ChannelDao.getInstance();

        final DBHandler dbHandler = DBHandler.getInstance(mContext);
        final SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
        if(!dao.insert(dtoObject,sqLiteDatabase)){
            updatePresenceChannelTable(sqLiteDatabase,dtoObject.channel_id, dtoObject.message, dtoObject.unread_flag, dtoObject.messageTime);
        }

        dbHandler.closeDB(sqLiteDatabase);
    }

    /**
     * Exceptions from the update are swallowed, so a failed channel update is not reported to the
     * caller.
     */
    private void updatePresenceChannelTable(SQLiteDatabase sqLiteDatabase, String channelId, String mesage, int count, String messageTime){
        try{
            ChannelDao dao = ChannelDao.getInstance();
            dao.updateLastMessageAndCount(sqLiteDatabase, channelId, mesage, count, messageTime);
        }catch (Exception e){
        }
    }

}
