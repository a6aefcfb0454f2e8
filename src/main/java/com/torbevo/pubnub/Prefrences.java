/*
 * Wraps two SharedPreferences files behind one shared instance. The main file holds login,
 * channel, GCM registration and flag values, while a separate user-detail file is read only to
 * pull an attendee id out of stored JSON. getPrefrences must be called first with a Context,
 * because it sets the static context, preferences and shared editor that every instance method
 * uses. Each call rebinds them to the given context. Each setter writes through that one editor
 * and calls commit, so the value is persisted before the method returns. Most getters return an
 * empty string or false for an absent key.
 */
package com.torbevo.pubnub;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class Prefrences {

    static SharedPreferences prefrences;

    /**
     * Always returns the same apiCache object. Mode 0 opens the file as private to the app.
     */
    public static Prefrences getPrefrences(Context context) {
        mContext = context;
        prefrences = mContext.getSharedPreferences(SHARED_PREFRENCES, 0);
        editor = prefrences.edit();
        return apiCache;
    }

    public static final String SHARED_PREFRENCES = "PubnubChat";
    public static final String GCM_REG_ID_PREF_KEY = "gcm_reg_id";
    public static final String USER_NAME_PREF_KEY = "username";
    public static final String NAME_PREF_KEY = "name";
    public static final String EMAIL_PREF_KEY = "email";
    public static final String PASSWORD_PREF_KEY = "password";
    /**
     * The logged-in flag is stored under the key "launch", not under a name matching the constant.
     */
    public static final String IS_LOGGED_IN_KEY = "launch";
    public static final String CHANNELS_SERVER_KEY = "channels_server";
    public static final String CHANNEL_NAME_PREF_KEY = "channel_name";
    public static final String CHAT_MENU_STATUS = "chat_menu_status";
    public static final String LOGIN_FULL_NAME = "full_name";
    public static final String LOGIN_ID_PREF_KEY = "login_id";
    public static final String CALL_RECENT_API_KEY = "call_recent_api";
    public static final String OPEN_CHANNEL = "open_channel";
    public static final String SHARED_PREFERENCES_USER_DETAIL = "userdetails";


    static SharedPreferences userDetailPref;
    private static Prefrences apiCache = new Prefrences();
    static SharedPreferences.Editor editor = null;
    static Context mContext;


    /**
     * Expects the "info" string to look like {"data":[{"attendee_id":...}]} and returns the first
     * element's attendee_id. A missing "info", unparsable JSON, an empty "data" array or a missing
     * key all end in a caught exception or skip, leaving the result "".
     */
    public String getLoggedAttendeeId() {
        String strResponse = "";
        String attId = "";

        // This file is opened on every call, unlike the main file, which is cached by
        // getPrefrences.
        userDetailPref = mContext.getSharedPreferences(
                SHARED_PREFERENCES_USER_DETAIL, 0);
        strResponse = userDetailPref.getString("info",
                null);
        if (strResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject(strResponse);
                JSONArray jArray = jsonObject.getJSONArray("data");
                JSONObject obj = null;
                if (jArray != null && jArray.length() > 0) {
                    // If the array is empty, obj stays null, and the getString below throws into
                    // the inner catch.
                    obj = jArray.getJSONObject(0);
                }
                try {
                    attId = obj.getString("attendee_id");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return attId;
    }

    public void saveGcmRegId(String mRegId) {
        editor.putString(GCM_REG_ID_PREF_KEY, mRegId);
        editor.commit();
    }

    public String getGcmRegId() {
        return prefrences.getString(GCM_REG_ID_PREF_KEY, "");
    }

    public void saveChannelName(String channelName) {
        editor.putString(CHANNEL_NAME_PREF_KEY, channelName);
        editor.commit();
    }

    public void setRecentApiCalledFlag(boolean value) {
        editor.putBoolean(CALL_RECENT_API_KEY, value);
        editor.commit();
    }

    public Boolean isRecentApiCalled() {
        return prefrences.getBoolean(CALL_RECENT_API_KEY, false);
    }

    public String getChannelName() {
        return prefrences.getString(CHANNEL_NAME_PREF_KEY, "");
    }

    public void saveUserName(String userName) {
        editor.putString(USER_NAME_PREF_KEY, userName);
        editor.commit();
    }

    public String getUserName() {
        return prefrences.getString(USER_NAME_PREF_KEY, "");
    }

    public void saveName(String name) {
        editor.putString(NAME_PREF_KEY, name);
        editor.commit();
    }

    public String getName() {
        return prefrences.getString(NAME_PREF_KEY, "");
    }


    public String getEmail() {
        return prefrences.getString(EMAIL_PREF_KEY, "");
    }

    /**
     * Clears email, password and user name to "" and sets the logged-in flag to false in a single
     * commit. The name, channel, GCM id and other flags are left as they are.
     */
    public void resetCredentials() {
        editor.putString(EMAIL_PREF_KEY, "");
        editor.putString(PASSWORD_PREF_KEY, "");
        editor.putString(USER_NAME_PREF_KEY, "");
        editor.putBoolean(IS_LOGGED_IN_KEY, false);
        editor.commit();
    }

    public void setLoggedStatus(boolean flag) {
        editor.putBoolean(IS_LOGGED_IN_KEY, flag);
        editor.commit();
    }

    public Boolean getLoggedStatus() {
        return prefrences.getBoolean(IS_LOGGED_IN_KEY, false);
    }

    public void saveChannels(String channels) {
        editor.putString(CHANNELS_SERVER_KEY, channels);
        editor.commit();
    }

    /**
     * Unlike the other string getters, this one returns null when nothing has been saved.
     */
    public String getChannels(String channels) {
        return prefrences.getString(CHANNELS_SERVER_KEY, null);
    }

    public void setOpenChannel(String channels) {
        editor.putString(OPEN_CHANNEL, channels);
        editor.commit();
    }

    public String getOpenChannel() {
        return prefrences.getString(OPEN_CHANNEL, "");
    }

    public void setChatEnable(boolean flag) {
        // Chaining commit onto putBoolean has the same effect as the separate calls used by the
        // other setters.
        editor.putBoolean(CHAT_MENU_STATUS, flag).commit();
    }

    public boolean isChatEnable() {
        return prefrences.getBoolean(CHAT_MENU_STATUS, false);
    }
}
