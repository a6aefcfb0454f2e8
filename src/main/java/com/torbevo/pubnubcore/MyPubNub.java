/*
 * Keeps one shared PubNub client that publishes the logged user's id and name as presence state on
 * one fixed channel, and copies who is present into a local channel table. getInstance stores the
 * latest Context in a static field and builds the client on first use through initPubnub, which
 * reads preferences through that context, so the context must be set first. subscribeChannel
 * subscribes and only logs the replies. unsubscribeFromChannel leaves the channel and clears the
 * shared client, so the next getInstance builds a new one. callHereNowOverParticularChannel reads
 * the channel's occupants, rewrites the presence column, then notifies the caller through
 * TaskComplete.
 */
package com.torbevo.pubnubcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.db.ChannelDao;
import com.torbevo.pubnub.db.ChannelDto;
import com.torbevo.pubnub.db.DBHandler;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPubNub extends Pubnub
{
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Shared by the static setup and by every callback; each getInstance call replaces it, so
     * later callbacks use the most recently passed context.
     */
    static Context mContext;
    /**
     * Null until the first getInstance call, and null again after unsubscribeFromChannel.
     */
    static MyPubNub mPubnub = null;

    /**
     * Protected, so code outside the package and its subclasses gets the client through
     * getInstance.
     */
    protected MyPubNub(String publish_key, String subscribe_key)
    {
        super(publish_key, subscribe_key);
    }

    public static MyPubNub getInstance(Context mContxt)
    {
        mContext = mContxt;
        if (mPubnub == null)
        {
            initPubnub();
        }
        return mPubnub;
    }

    /**
     * Needs mContext already set, because it reads the logged attendee id from preferences;
     * calling it directly replaces any existing shared client.
     */
    public static void initPubnub()
    {
        //Change Credential here
        mPubnub = new MyPubNub("YOUR_PUBNUB_PUBLISH_KEY", "YOUR_PUBNUB_SUBSCRIBE_KEY");
        // The logged attendee id becomes this client's UUID, so other devices see this user by
        // that id in hereNow, and createChannel can parse it.
        mPubnub.setUUID(Prefrences.getPrefrences(mContext).getLoggedAttendeeId());
        // The heartbeat interval and the presence expiry together decide how soon a user who drops
        // off leaves the hereNow list.
        mPubnub.setHeartbeatInterval(3);
        mPubnub.setPnExpires(10);


        JSONObject stateObject = new JSONObject();
        try
        {
            // The display name falls back to "Torbevo" when no userName is stored.
            SharedPreferences mPref = mContext.getSharedPreferences("userdetails", 0);
            stateObject.put("login_id", Prefrences.getPrefrences(mContext).getLoggedAttendeeId());
            stateObject.put("Name", mPref.getString("userName", "Torbevo"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // State goes on the same channel that subscribeChannel and hereNow use; a JSONException
        // above only leaves the object partly filled, and it is still sent.
        mPubnub.setState("torbevo~pubnub", mPubnub.getUUID(), stateObject, new Callback() {
            @Override
            public void connectCallback(String channel, Object message) {
                super.connectCallback(channel, message);
            }

            @Override
            public void successCallback(String channel, Object message) {
                super.successCallback(channel, message);
            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                super.errorCallback(channel, error);
            }
        });
    }

    /**
     * Works through the shared instance rather than this object, so it needs getInstance to have
     * run since the last unsubscribeFromChannel.
     */
    public void subscribeChannel() throws PubnubException
    {
        mPubnub.subscribe("torbevo~pubnub", new Callback()
        {
            @Override
            public void connectCallback(String channel, Object message)
            {
                super.connectCallback(channel, message);
                Log.e("Connect", "" + message.toString());
            }

            @Override
            public void errorCallback(String channel, PubnubError error)
            {
                super.errorCallback(channel, error);
                Log.e("Error", "" + error.getErrorString());
            }

            @Override
            public void successCallback(String channel, Object message)
            {
                super.successCallback(channel, message);
                Log.e("Success", "" + message.toString());
            }

            @Override
            public void reconnectCallback(String channel, Object message)
            {
                super.reconnectCallback(channel, message);
            }
        });
    }

    /**
     * Presence is left before the channel itself; then the shared client is dropped, so the next
     * getInstance call creates and configures a new one.
     */
    public void unsubscribeFromChannel()
    {
        mPubnub.unsubscribePresence("torbevo~pubnub");
        mPubnub.unsubscribe("torbevo~pubnub");
        mPubnub = null;
    }

    /**
     * completeTask runs only when the reply is a JSONObject; an error reply or any other reply
     * type never calls it.
     */
    public void callHereNowOverParticularChannel(final TaskComplete completeTask)
    {
        hereNow("torbevo~pubnub", true, true, new Callback() {
            @Override
            public void successCallback(String channel, Object message)
            {
                JSONObject jsonMsg = null;
                if (message instanceof JSONObject)
                {
                    jsonMsg = (JSONObject) message;
                    JSONArray innerArray = null;
                    try
                    {
                        innerArray = jsonMsg.getJSONArray("uuids");
                    } catch (Exception e)
                    {
                    }

                    // UUIDs here are other users' attendee ids, because each client sets its UUID
                    // to its logged attendee id.
                    ArrayList<String> availableUUIDs = new ArrayList<String>();
                    for (int j = 0; j < innerArray.length(); j++)
                    {
                        JSONObject innnerObj = null;
                        try
                        {
                            innnerObj = innerArray.getJSONObject(j);
                        } catch (Exception e)
                        {
                        }
                        // If the entry above failed to parse, innnerObj is null and this throws;
                        // the catch skips that entry.
                        try
                        {
                            availableUUIDs.add(innnerObj.getString("uuid"));
                        } catch (Exception e)
                        {
                        }
                    }

                    DBHandler dbHandler = DBHandler.getInstance(mContext);
                    SQLiteDatabase mSqlDB = dbHandler.getDBObject(1);

                    // Every row is set offline, then the present users are marked online, so rows of
                    // users who left do not stay online.
                    ChannelDao.getInstance().updateAllPresenceStatus(mSqlDB, "offline");
                    if(availableUUIDs.size() > 0)
                    {
                        for(int i = 0; i < availableUUIDs.size(); i++)
                        {
                            ChannelDto mDto = new ChannelDto();
                            // The channel id is the same sorted pair name used for chats: with
                            // logged id 7 and present uuid 42 it is "7GPSP42".
                            mDto.channel_id = ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(), availableUUIDs.get(i));
                            mDto.attendee_id = availableUUIDs.get(i);
                            mDto.presence_status = "online";
                            boolean status = ChannelDao.getInstance().insert(mDto, mSqlDB);
                            //if the row could not be inserted, update its presence instead
                            if(!status)
                            {
                                updatePresenceChannelTable(mSqlDB, ChannelOperation.createChannel(Prefrences.getPrefrences(mContext).getLoggedAttendeeId(), availableUUIDs.get(i)), "online");
                            }
                        }
                    }
                    // The DB is closed before the callback, so the listener runs after every
                    // presence row has been written.
                    dbHandler.closeDB(mSqlDB);
                    completeTask.onTaskComplete();
                }
            }

            @Override
            public void errorCallback(String channel, PubnubError error)
            {
                // Errors only go to the base class, and completeTask is not called.
                super.errorCallback(channel, error);
            }
        });

    }

    /**
     * Sets the presence of one existing row, found by its channel id.
     */
    private void updatePresenceChannelTable(SQLiteDatabase mSqlDB, String mChannelId, String presenceStatus)
    {
        ChannelDao dao = ChannelDao.getInstance();
        dao.updatePresenceStatus(mSqlDB, mChannelId, presenceStatus);
    }

}
