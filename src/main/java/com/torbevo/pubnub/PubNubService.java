/*
 * Keeps a PubNub chat connection alive in a sticky Android service, stores incoming messages and
 * presence changes in the local SQLite tables, and tells bound UI clients to refresh. Clients bind
 * through a Messenger. MSG_REGISTER_CLIENT records the conversation the client has open and adds
 * its reply Messenger, while COMING_MESSAGE publishes an outgoing chat payload. onStartCommand
 * loads the friend channels from the database, enables push on them, subscribes them with
 * socketCallback, and starts here-now and presence tracking on the universal channel. Each
 * incoming message updates its channel row. It is then either appended to Utils.messageList, when
 * it belongs to the open conversation, or shown as a notification, depending on the static
 * SCREEN_VISIBILITY flag set from outside.
 */
package com.torbevo.pubnub;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.torbevo.R;
import com.torbevo.pubnub.db.ChannelDao;
import com.torbevo.pubnub.db.ChannelDto;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnub.db.FriendsDto;
import com.torbevo.pubnubcore.ChannelOperation;
import com.torbevo.pubnubcore.MyPubNub;
import com.pubnub.api.Callback;
import com.pubnub.api.PnApnsMessage;
import com.pubnub.api.PnGcmMessage;
import com.pubnub.api.PnMessage;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a partial wake lock from onCreate until onDestroy, so the CPU keeps running for socket
 * callbacks while the screen is off.
 */
public class PubNubService extends Service {
    /**
     * Static, so callers can check it without binding. onStartCommand sets it to true and
     * onDestroy sets it to false.
     */
    private static boolean isRunning = false;
    /**
     * Set from outside through setSCREEN_VISIBILITY. While it is false, a message for the open
     * conversation still raises a notification and is stored with unread count 1 instead of 0.
     */
    private static boolean SCREEN_VISIBILITY = false;
    /**
     * Assigned in initializePubnub and used for the universal-channel presence, here-now,
     * subscribeChannel and unsubscribeFromChannel calls. The separate pubnub field handles the
     * per-friend channels.
     */
    public static MyPubNub mPubnub = null;
    /**
     * Both the presence subscription and the here-now snapshot target this channel. Every uuid
     * seen on it becomes an online row keyed by the channel derived from it.
     */
    public static final String UNIVERSAL_CHANNEL = "torbevo~pubnub";

    NotificationManager notificationManager;
    JSONObject state;
    /**
     * Reply Messengers of bound clients. A client is removed on unregister or when a send to it
     * throws RemoteException. Registering the same Messenger twice adds it twice.
     */
    ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    int mValue = 0;
    /**
     * IncomingHandler acts on codes 1, 2 and 6 and accepts 3 without doing anything. Codes 5 and 6
     * also go back to clients as bare messages with no data.
     */
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;
    static final int MSG_SET_INT_VALUE = 3;
    static final int MSG_SET_STRING_VALUE = 4;
    public static final int MSG_SET_LONG_VALUE = 5;
    public static final int COMING_MESSAGE = 6;
    static final int FETCH_HISTORY = 7;
    /**
     * Its binder is what onBind hands to clients. The handler is bound to the looper of the thread
     * that creates the service.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    Long timeInMillis = 0l;

    PowerManager.WakeLock wl = null;
    /**
     * Conversation opened by the most recent registering client. socketCallback compares incoming
     * channel and sender against channelName and attendeeId to choose between appending to the
     * list and notifying.
     */
    private String channelName = "";
    private String attendeeId = "";
    private String attendeeName = "";
    private String attendeeImage = "";

    /**
     * Second client, used for the per-friend channels, push enabling, publishing and unsubscribe
     * in onDestroy. Its UUID is the logged attendee id, which is how other users' presence events
     * identify this user.
     */
    public Pubnub pubnub;
    static final int ONLINE_STATUS = 8;
    static final int PRESENCE_STATUS = 10;
    /**
     * Filled on each onStartCommand. onDestroy unsubscribes exactly this list from pubnub.
     */
    public List<String> channelListFromDB = null;
    Handler mHandler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }


    /**
     * The inner handler keeps an implicit reference to the service, which is what the lint
     * suppression covers.
     */
    @SuppressLint("HandlerLeak")
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // Reset before reading, so a client that registers without a "channel" key
                    // clears the conversation set by an earlier client. attendeeName is not reset
                    // and keeps its previous value if the key is missing.
                    channelName = "";
                    attendeeId = "";

                    try {
                        if (msg.getData().containsKey("channel")) {
                            channelName = msg.getData().getString("channel");
                            try {
                                attendeeId = msg.getData().getString("attendee_id");
                            } catch (Exception e) {
                            }
                            try {
                                attendeeName = msg.getData().getString("attendee_name");
                            } catch (Exception e) {
                            }
                        } else {
                            channelName = "";
                            attendeeId = "";
                        }
                    } catch (Exception e) {


                    }

                    // The reply Messenger is added even when reading the bundle failed.
                    mClients.add(msg.replyTo);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    mClients.remove(msg.replyTo);
                    break;
                case MSG_SET_INT_VALUE:
                    break;
                // The local channelName shadows the field, so publishing never changes which
                // conversation counts as open. A malformed payload makes publishMessage throw
                // JSONException, which is printed and dropped here.
                case COMING_MESSAGE:
                    try {
                        String actualMessage, channelName;
                        actualMessage = msg.getData().getString("message");
                        channelName = msg.getData().getString("channel");
                        publishMessage(actualMessage, channelName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Both arguments are ignored. Each live client gets an empty MSG_SET_LONG_VALUE, so it learns
     * only that presence data changed, not what changed.
     */
    private void sendMessageToUI(int intvaluetosend, String millis) {
        for (int i = mClients.size() - 1; i >= 0; i--) {
            try {
                Message msg1 = Message.obtain(null, MSG_SET_LONG_VALUE);
                mClients.get(i).send(msg1);

            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                mClients.remove(i);
            }
        }
    }

    /**
     * Sent after each processed incoming chat message. It carries no data, so clients have to read
     * Utils.messageList or the database themselves.
     */
    private void sendMessageForChatMessage() {
        for (int i = mClients.size() - 1; i >= 0; i--) {
            try {
                Message msg1 = Message.obtain(null, COMING_MESSAGE);
                mClients.get(i).send(msg1);

            } catch (RemoteException e) {
                // The client is dead.  Remove it from the list;
                // we are going through the list from back to front
                // so this is safe to do inside the loop.
                mClients.remove(i);
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The partial wake lock is acquired with no timeout and is released only in onDestroy.
        PowerManager mgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wl = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Torbevo");
        if (wl != null) {
            wl.acquire();
        }

        // Both clients must exist before onStartCommand, which subscribes through them
        // immediately.
        initializePubnub();
    }

    public void initializePubnub() {
        // A new client is built on every call. The UUID comes from preferences, so it has to be
        // stored before the service starts.
        pubnub = new Pubnub("YOUR_PUBNUB_PUBLISH_KEY", "YOUR_PUBNUB_SUBSCRIBE_KEY");
        pubnub.setUUID(Prefrences.getPrefrences(this).getLoggedAttendeeId());
        mPubnub = MyPubNub.getInstance(PubNubService.this);

    }

    /**
     * Wraps the text under the key "message": "hi" becomes {"message":"hi"}. A null message leaves
     * the object empty, giving "{}".
     */
    public String createJson(String message) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData.toString();
    }

    /**
     * Reads the "pn_other" JSON string from the payload and pulls out the sender, channel, image
     * and text. It looks up the friend row for that channel to get the name and unread count, then
     * posts a high-priority notification that opens PubnubMainActivity on that conversation.
     */
    public void sendLocalNotification(Object messageInJson) {
        JSONObject mObj = null;
        JSONObject obj = null;
        String mJsonString = null, messsage = "", attendeeId = "", attendeeImage = "", channelID = "", name = "";
        try {
            mObj = (JSONObject) messageInJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each field is read in its own try block, so a missing key leaves that value at its
        // default of "" instead of aborting the whole notification.
        try {
            mJsonString = mObj.getString("pn_other");
        } catch (Exception e) {

        }
        try {
            obj = new JSONObject(mJsonString);
        } catch (JSONException e) {
        }
        try {
            attendeeId = obj.getString("attendee_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            channelID = obj.getString("channelId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the payload has no channelId, the channel is derived from the logged id and the
        // sender id with createChannel. This is the same derivation the presence handlers use for
        // their rows.
        if (TextUtils.isEmpty(channelID)) {
            channelID = ChannelOperation.createChannel(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId(), attendeeId);
        }


        try {
            attendeeImage = obj.getString("attendee_image");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            messsage = obj.getString("Message");
        } catch (Exception e) {

        }
        FriendsDto mData;
        DBHandler dbHandler = DBHandler.getInstance(PubNubService.this);
        SQLiteDatabase mDb = dbHandler.getDBObject(1);
        FriendsDao mDao = FriendsDao.getInstance();
        // The row is matched by both channel and logged attendee. Its unread_flag drives the title
        // suffix below.
        mData = mDao.fetchAttendeeDetailOnTheBasisOfChannelId(mDb, channelID, Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId());
        dbHandler.closeDB(mDb);

        String strResultTitle = "";
        try {
            // If the lookup yields no row, name stays "".
            name = mData.attendeeFirstName + " " + mData.attendeeLastName;

        } catch (Exception e) {

        }

        Random random = new Random();
        int icon = R.drawable.icon;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // The count picks the plural form: 3 gives " (3 unread messages)", while 1 or 0 gives the
        // singular form, such as " (0 unread message)".
        if (mData.unread_flag > 1) {
            strResultTitle = " (" + mData.unread_flag + " unread messages)";
        } else {
            strResultTitle = " (" + mData.unread_flag + " unread message)";
        }
        Log.i("Pubnub Service", "sendLocalNotification: \nMessage: " + messsage + "\nCount: " + mData.unread_flag);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(icon)
                        .setContentTitle(name + strResultTitle)
                        .setContentText(messsage)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messsage));


        NotificationCompat.InboxStyle inboxStyle =
                new NotificationCompat.InboxStyle();
        String[] events = new String[6];
        // Sets a title for the Inbox in expanded layout
        inboxStyle.setBigContentTitle("Chat Notification");



        for (int i = 0; i < events.length; i++) {
            inboxStyle.addLine(events[i]);
        }

        Intent notificationIntent = new Intent(this, PubnubMainActivity.class);

        // A unique action makes each Intent differ under Intent.filterEquals. With request code 0
        // and FLAG_UPDATE_CURRENT, that yields a separate PendingIntent instead of overwriting the
        // extras of an earlier notification.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        // The activity receives the same keys a registering client sends (attendee_name,
        // attendee_id, channel), plus attendee_image and "from".
        notificationIntent.putExtra("attendee_name", name);
        notificationIntent.putExtra("attendee_id", attendeeId);
        notificationIntent.putExtra("attendee_image", attendeeImage);
        notificationIntent.putExtra("channel", channelID);
        notificationIntent.putExtra("from", "N");

        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP reuses an
        // existing instance and drops any activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(contentIntent);

        // The notification id is the sender id, so a later message from the same sender replaces
        // the earlier notification. A non-numeric or empty attendee_id makes parseInt throw
        // NumberFormatException.
        notificationManager.notify(Integer.parseInt(attendeeId), mBuilder.build());


    }


    /**
     * Subscribes one extra channel with the same socketCallback. The channel is not added to
     * channelListFromDB, which is the list onDestroy passes to pubnub.unsubscribe.
     */
    public void subscribeNewChannel(String channelId) {
        try {
            pubnub.subscribe(channelId, socketCallback);
        } catch (PubnubException e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on every start request and reloads the channel list each time. The intent is never
     * read, so a sticky restart with a null intent follows the same path.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        channelListFromDB = new ArrayList<>();
        DBHandler dbHandler = DBHandler.getInstance(PubNubService.this);
        SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
        FriendsDao mDao = FriendsDao.getInstance();
        channelListFromDB = mDao.getChannelsToBeSubscribe(sqLiteDatabase, Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId());
        dbHandler.closeDB(sqLiteDatabase);
        // Push is enabled before subscribing, and enablePushOverChannels skips the call when the
        // list is empty.
        enablePushOverChannels();
        subscribeAllChannels();
        try {
            mPubnub.subscribeChannel();
        } catch (PubnubException e) {
            e.printStackTrace();
        }
        // The here-now call resets all presence rows to a snapshot, and the presence subscription
        // then tracks changes after that.
        callHereNowOverParticularChannel();
        registerForPresence(
                UNIVERSAL_CHANNEL);

        return Service.START_STICKY;

    }

    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * For each presence event, a "join" or "state-change" action marks the sender's derived
     * channel online and any other action marks it offline. In both cases the row is inserted, or
     * updated when insert returns false. Clients are notified afterwards.
     */
    public void registerForPresence(String channelName) {
        Callback subscribe_callback = new Callback() {
            @Override
            public void connectCallback(String channel, Object message) {
                super.connectCallback(channel, message);
            }

            @Override
            public void reconnectCallback(String channel, Object message) {
            }

            @Override
            public void disconnectCallback(String channel, Object message) {
            }

            public void successCallback(String channel, Object message) {
                String uuid = "", presenceStatus = "";
                // Only JSONObject events are processed. Anything else is ignored and clients are
                // not notified.
                if (message instanceof JSONObject) {
                    JSONObject obj = (JSONObject) message;
                    try {
                        uuid = obj.getString("uuid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        presenceStatus = obj.getString("action");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ChannelDao dao = ChannelDao.getInstance();
                        ChannelDto mDto = new ChannelDto();
                        // The row key is built from the logged id and the event uuid with
                        // createChannel, the same way sendLocalNotification builds its fallback.
                        mDto.channel_id = ChannelOperation.createChannel(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId(), uuid);
                        mDto.attendee_id = uuid;
                        mDto.loggedId = Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId();
                        DBHandler dbHandler = DBHandler.getInstance(PubNubService.this);
                        SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
                        if (presenceStatus.equalsIgnoreCase("join") || (presenceStatus.equalsIgnoreCase("state-change"))) {
                            mDto.presence_status = "online";
                            if (!dao.insert(mDto, sqLiteDatabase)) {
                                updatePresenceChannelTable(sqLiteDatabase, ChannelOperation.createChannel(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId(), uuid), "online");
                            }
                        } else {
                            mDto.presence_status = "offline";
                            if (!dao.insert(mDto, sqLiteDatabase)) {
                                updatePresenceChannelTable(sqLiteDatabase, ChannelOperation.createChannel(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId(), uuid), "offline");
                            }
                        }
                        dbHandler.closeDB(sqLiteDatabase);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("PubNubService", "Message sent to UI while registerForPresence");
                    // Clients are notified even if the database update above threw.
                    sendMessageToUI(0, message.toString());
                }
            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                Log.d("PUBNUB", "ERROR on channel " + channel + " : "
                        + error.toString());
            }
        };
        try {
            // Any exception from starting the presence subscription is swallowed, leaving presence
            // tracking off with no log.
            mPubnub.presence(channelName, subscribe_callback);
        } catch (Exception e) {
        }
    }


    //call here now over particular channel
    void callHereNowOverParticularChannel() {
        // The response is read as an object holding "uuids", an array of objects that each carry a
        // "uuid" string.
        mPubnub.hereNow(UNIVERSAL_CHANNEL, true, true, new Callback() {
            @Override
            public void successCallback(String channel, Object message) {
                if (message instanceof JSONObject) {
                    JSONObject obj = (JSONObject) message;
                    JSONArray innerArray = null;
                    String uuid = null;
                    try {
                        innerArray = obj.getJSONArray("uuids");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> availableUUIDs = new ArrayList<String>();
                    for (int j = 0; j < innerArray.length(); j++) {
                        JSONObject innnerObj = null;
                        try {
                            innnerObj = innerArray.getJSONObject(j);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An entry without "uuid" is skipped, and the rest of the array is still
                        // processed.
                        try {
                            uuid = innnerObj.getString("uuid");
                            availableUUIDs.add(uuid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    DBHandler dbHandler = DBHandler.getInstance(PubNubService.this);
                    SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
                    // Every row is set offline first, so anyone missing from the snapshot ends up
                    // offline. For example, with rows A, B and C and uuids [B], A and C become
                    // offline and B becomes online.
                    ChannelDao.getInstance().updateAllPresenceStatus(sqLiteDatabase, "offline");
                    if (availableUUIDs.size() > 0) {
                        for (int i = 0; i < availableUUIDs.size(); i++) {
                            ChannelDao dao = ChannelDao.getInstance();
                            ChannelDto mDto = new ChannelDto();
                            mDto.channel_id = ChannelOperation.createChannel(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId(), availableUUIDs.get(i));
                            mDto.attendee_id = availableUUIDs.get(i);
                            mDto.presence_status = "online";
                            mDto.loggedId = Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId();
                            // When insert returns false, the existing row for that derived channel
                            // is updated to online instead.
                            if (!dao.insert(mDto, sqLiteDatabase)) {
                                updatePresenceChannelTable(sqLiteDatabase, ChannelOperation.createChannel(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId(), availableUUIDs.get(i)), "online");

                            }
                        }
                    }
                    dbHandler.closeDB(sqLiteDatabase);
                    Log.e("PubNubService", "Message sent to UI while callHereNowOverParticularChannel");

                    sendMessageToUI(0, message.toString());
                }

            }

            @Override
            public void errorCallback(String channel, PubnubError error) {
                super.errorCallback(channel, error);
            }
        });
    }

    /**
     * Errors from the DAO are swallowed, so a failed update is silent.
     */
    private void updatePresenceChannelTable(SQLiteDatabase sqLiteDatabase, String channelId, String presenceStatus) {
        try {
            ChannelDao dao = ChannelDao.getInstance();
            dao.updatePresenceStatus(sqLiteDatabase, channelId, presenceStatus);
        } catch (Exception e) {

        }
    }

    /**
     * Turns a timestamp into a 12-hour "hh:mm aa" string. It first replaces "T" with a space and
     * removes the literal "+0530". DateFormat.parse ignores trailing text, so another offset
     * suffix would still parse. It returns null when parsing fails.
     */
    public static String stringToDateNTimeFormat(String dateNTime) {
        String inputDate = dateNTime.replace("T", " ").replace("+0530", "");
        System.out.println(inputDate);

        // Both formats use the default locale, so the AM/PM marker follows the device locale.
        DateFormat outFormat = new SimpleDateFormat("hh:mm aa");

        DateFormat inFormatone = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        String myDate = null;
        try {
            date = inFormatone.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            myDate = outFormat.format(date);
            System.out.println(myDate);
        }

        return myDate;
    }

    /**
     * Shared by subscribeAllChannels and subscribeNewChannel, so every per-friend channel is
     * handled the same way.
     */
    Callback socketCallback = new Callback() {
        @Override
        public void connectCallback(String channel, Object message) {
            super.connectCallback(channel, message);
        }

        @Override
        public void disconnectCallback(String channel, Object message) {
            super.disconnectCallback(channel, message);
        }

        @Override
        public void errorCallback(String channel, PubnubError error) {
            super.errorCallback(channel, error);
        }

        @Override
        public void reconnectCallback(String channel, Object message) {
            super.reconnectCallback(channel, message);
        }

        // This three-argument success overload only logs the message. All storing and notifying
        // happens in the two-argument overload below.
        @Override
        public void successCallback(String channel, Object message, String timetoken) {
            super.connectCallback(channel, message);

            try {
                Log.i("message received", message.toString());
                long currentTime = System.currentTimeMillis();
            } catch (Exception e) {
            }

        }

        @Override
        public void errorCallback(String channel, Object message) {
        }

        @Override
        public void successCallback(String channel, Object message) {

            // Messages are handled only when they are JSON objects and Utils.messageList exists.
            // Otherwise they are dropped without any database write or client notice.
            if (message instanceof JSONObject) {
                JSONObject mObj = null;
                if (Utils.messageList != null) {
                    try {
                        mObj = (JSONObject) message;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String mJsonString = null;
                    try {
                        mJsonString = mObj.getString("pn_other");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Defaults: the type falls back to "text", and attendeeId stays null when the
                    // nested JSON lacks it.
                    String actualMessage = "", messageType = "text", messageTime = "", attendeeId = null;


                    if (mJsonString != null) {
                        JSONObject obj2 = null;
                        try {
                            obj2 = new JSONObject(mJsonString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (obj2 != null) {
                            try {
                                actualMessage = obj2.getString("Message");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                messageType = obj2.getString("Message_Type");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                messageTime = obj2.getString("time");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                attendeeId = obj2.getString("attendee_id");
                            } catch (Exception e) {
                            }


                        }
                        ChatMessage customMessage = new ChatMessage();
                        customMessage.actualMessage = actualMessage;
                        customMessage.messageType = messageType;
                        customMessage.messageDeliveryStatus = true;
                        customMessage.messageTime = messageTime;
                        customMessage.attendee_id = attendeeId;


                        // The row is stored with an empty attendee_id and "offline" status. insert
                        // creates it for a new channel, and updateMessage refreshes text, time and
                        // unread value for an existing one.
                        ChannelDto mDto = new ChannelDto();
                        mDto.channel_id = channel;
                        mDto.message = actualMessage;
                        // The payload's "time" string is converted to milliseconds by Utils and
                        // stored as a decimal string.
                        mDto.messageTime = Utils.getTimeInMillis(messageTime) + "";
                        mDto.attendee_id = "";
                        mDto.presence_status = "offline";
                        mDto.unread_flag = 0;
                        mDto.loggedId = Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId();

                        ChannelDao mDao = ChannelDao.getInstance();
                        if (channel != null) {
                            DBHandler dbHandler = DBHandler.getInstance(PubNubService.this);
                            SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
                            // A message not sent by the logged user is stored with unread value 0
                            // only when the screen is visible and this channel equals the open
                            // channel in preferences. Otherwise it gets 1. equalsIgnoreCase(null)
                            // is false, so a payload without attendee_id counts as another user's.
                            if (!Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId().equalsIgnoreCase(attendeeId)) {
                                if (!mDao.insert(mDto, sqLiteDatabase)) {
                                    if (SCREEN_VISIBILITY) {
                                        if (Prefrences.getPrefrences(PubNubService.this).getOpenChannel().equals(channel)) {
                                            updateMessage(sqLiteDatabase, channel, actualMessage, mDto.messageTime, 0);
                                        } else {
                                            updateMessage(sqLiteDatabase, channel, actualMessage, mDto.messageTime, 1);
                                        }
                                    } else {
                                        updateMessage(sqLiteDatabase, channel, actualMessage, mDto.messageTime, 1);
                                    }

                                }
                            } else {
                                // The logged user's own published message comes back on the
                                // channel and is stored with unread value 0.
                                if (!mDao.insert(mDto, sqLiteDatabase)) {
                                    updateMessage(sqLiteDatabase, channel, actualMessage, mDto.messageTime, 0);
                                }
                            }
                            dbHandler.closeDB(sqLiteDatabase);

                        }


                        // The message is appended to the in-memory list only when both the channel
                        // and the sender match what the registering client declared. Other senders
                        // on that channel get a notification unless the sender is the logged user,
                        // and messages on any other channel always notify.
                        if (channel.equalsIgnoreCase(channelName)) {
                            if (attendeeId.equalsIgnoreCase(PubNubService.this.attendeeId)) {
                                if (Utils.messageList.size() > 0) {
                                    // A day header (showSection) is shown when the message's day,
                                    // as truncated by getCurrentDate, differs from the day of the
                                    // last list item. Two messages on the same day at 10:00:00 and
                                    // 18:00:00 share one header.
                                    Date currentDate = null;

                                    try {
                                        currentDate = getCurrentDate(customMessage.messageTime);
                                    } catch (Exception e) {
                                    }


                                    try {
                                        Date previousDate = null;
                                        if (Utils.messageList.size() > 0) {
                                            try {
                                                previousDate = getCurrentDate(Utils.messageList.get(Utils.messageList.size() - 1).messageTime);

                                            } catch (Exception e) {
                                            }
                                            if (currentDate.equals(previousDate)) {
                                                customMessage.showSection = false;
                                            } else {
                                                customMessage.showSection = true;
                                            }
                                        } else {
                                            customMessage.showSection = true;
                                        }

                                    } catch (Exception e) {
                                        // Any failure while comparing days, such as an unparsable
                                        // time giving a null date, means no header.
                                        customMessage.showSection = false;
                                    }
                                } else {
                                    customMessage.showSection = true;
                                }

                                Utils.messageList.add(customMessage);
                                // The appended message raises a notification only while the screen
                                // is not visible.
                                if (!SCREEN_VISIBILITY) {
                                    sendLocalNotification(message);
                                }
                            } else if (!attendeeId.equalsIgnoreCase(Prefrences.getPrefrences(PubNubService.this).getLoggedAttendeeId())) {
                                sendLocalNotification(message);

                            }
                        } else {

                            sendLocalNotification(message);

                        }
                        // Clients are told after every message that carried "pn_other", whichever
                        // branch ran.
                        sendMessageForChatMessage();


                    }
                }
            }
        }
    };


    /**
     * Only logs the publish result and the error string.
     */
    Callback publishCallback = new Callback() {
        @Override
        public void successCallback(String channel, Object message) {
            if (message instanceof JSONArray) {
                try {
                    JSONArray arr = new JSONArray(message.toString());

                } catch (Exception e) {

                }
            }
            Log.e("Send message response", "" + message.toString());

        }

        public void errorCallback(String channel, PubnubError error) {
            Log.e("Publish Failed", "" + error.getErrorString());
        }
    };

    /**
     * Expects a JSON string with Message, Message_Type, attendee_id, time, Name, channelId and
     * attendee_image. A missing key in the GCM block throws JSONException before anything is
     * published. The same fields go into both the GCM and APNS parts with action "chat", and the
     * whole original JSON rides under "pn_other", which receivers read back in socketCallback and
     * sendLocalNotification.
     */
    private void publishMessage(Object message, String channelName) throws JSONException {


        String comingMessage = message.toString();
        String channel = channelName;
        JSONObject obj = new JSONObject(comingMessage);

        PnGcmMessage gcmMessage = new PnGcmMessage();
        gcmMessage.put("Message", obj.getString("Message"));
        gcmMessage.put("Message_Type", obj.get("Message_Type"));
        gcmMessage.put("action", "chat");
        gcmMessage.put("attendee_id", obj.get("attendee_id"));
        gcmMessage.put("time", obj.getString("time"));
        gcmMessage.put("Name", obj.getString("Name"));
        gcmMessage.put("channelId", obj.getString("channelId"));

        gcmMessage.put("attendee_image", obj.getString("attendee_image"));
        PnApnsMessage mAps = new PnApnsMessage();
        mAps.setApsAlert(obj.getString("Message"));

        try {
            mAps.put("Message", obj.getString("Message"));
            mAps.put("Message_Type", obj.get("Message_Type"));
            mAps.put("action", "chat");

            mAps.put("attendee_id", obj.get("attendee_id"));
            mAps.put("time", obj.getString("time"));
            mAps.put("Name", obj.getString("Name"));
            mAps.put("channelId", obj.getString("channelId"));
            mAps.put("attendee_image", obj.getString("attendee_image"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PnMessage mPnMessage = new PnMessage(pubnub, channel, publishCallback, mAps, gcmMessage);

        try {
            mPnMessage.put("pn_other", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            mPnMessage.publish();
        } catch (PubnubException e) {
            // Only the two error codes listed here print a line. Every other publish error is
            // dropped silently.
            switch (e.getPubnubError().errorCode) {
                case 132:
                    System.out.println("Channel name not set");
                    break;
                case 133:
                    System.out.println("Pubnub object not set");
                    break;
            }
        }

    }

    /**
     * Releases the wake lock, clears the running flag, then unsubscribes the per-friend list
     * through pubnub and the universal channel through mPubnub.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (wl != null) {
                wl.release();
            }
        } catch (Exception e) {
        }
        isRunning = false;
        try {
            if (pubnub != null) {
                pubnub.unsubscribe(
                        channelListFromDB.toArray(new String[0]));
            }
        } catch (Exception e) {
        }
        mPubnub.unsubscribeFromChannel();
    }

    public static boolean isSCREEN_VISIBILITY() {
        return SCREEN_VISIBILITY;
    }

    /**
     * Static, so an activity can flip it without binding. It affects unread values and
     * notifications for every later message.
     */
    public static void setSCREEN_VISIBILITY(boolean sCREEN_VISIBILITY) {
        SCREEN_VISIBILITY = sCREEN_VISIBILITY;
    }

    /**
     * Registers the stored GCM registration id for push on all loaded channels in one call, and
     * does nothing when the list is empty.
     */
    private void enablePushOverChannels() {
        if (channelListFromDB.toArray(new String[0]).length > 0) {
            pubnub.enablePushNotificationsOnChannels(channelListFromDB.toArray(new String[0]),
                    Prefrences.getPrefrences(PubNubService.this).getGcmRegId(), new Callback() {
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
    }

    /**
     * All loaded channels are subscribed in a single call sharing socketCallback. Failures are
     * printed and leave them unsubscribed.
     */
    private void subscribeAllChannels() {
        try {
            pubnub.subscribe(channelListFromDB.toArray(new String[0]), socketCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DAO errors are swallowed. The callers pass 0 or 1 as unreadCount, following the open-channel
     * rules in socketCallback.
     */
    private void updateMessage(SQLiteDatabase sqLiteDatabase, String channelId, String message, String messageTime, Integer unreadCount) {
        try {
            ChannelDao mDao = ChannelDao.getInstance();
            mDao.updateMessage(sqLiteDatabase, channelId, message, messageTime, unreadCount);
        } catch (Exception e) {
        }
    }


    /**
     * Builds a one-element array whose runtime component type is elm's class. For example, the
     * String "a" gives a String[] holding "a", so a cast to String[] succeeds. A null elm throws
     * NullPointerException.
     */
    public static Object[] createTypedArray(Object elm) {
        Object[] arr = (Object[]) Array.newInstance(elm.getClass(), 1);
        arr[0] = elm;
        return arr;
    }


    /**
     * Truncates a "yyyy-MM-dd HH:mm:ss" time to midnight of its day by formatting with "d MMMM
     * yyyy" and parsing that back. Two times on the same day therefore give equal Dates.
     * Unparsable input gives null, because formatting is skipped and parsing null throws inside
     * the try.
     */
    private Date getCurrentDate(String currentTime) {

        Date currentdate = null;
        Date finalDate = null;
        // HH is the 24-hour field here, unlike the 12-hour hh used in stringToDateNTimeFormat.
        SimpleDateFormat dF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            currentdate = dF.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The month name round-trips in the default locale, because the same formatter both writes
        // and reads it.
        SimpleDateFormat df = new SimpleDateFormat("d MMMM yyyy");

        String currentS = null;
        if (currentdate != null)
            currentS = df.format(currentdate);
        try {
            finalDate = df.parse(currentS);
        } catch (Exception e) {
        }
        return finalDate;

    }

}
