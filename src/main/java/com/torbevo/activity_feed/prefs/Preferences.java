/*
 * Singleton wrapper over one private SharedPreferences file that holds attendee, event, locale,
 * sponsor, policy and feed values as strings or booleans. getInstance must run before any other
 * call, because it rebinds the static preferences and editor that every getter and setter uses,
 * including the two static policy getters. Each setter commits at once, and each getter returns a
 * fixed default when its key is absent.
 */
package com.torbevo.activity_feed.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Preferences {

    private static final String ACTIVITY_FEED_PREFS = "af_prefs";
    private static final String ACTIVTIY_MENU_ACTIVE = "activtiy_menu_active";
    private static final String ATTENDEE_ID = "attendee_id";
    private static final String EVENT_ID = "event_id";
    private static final String LOCALE = "locale";
    private static final String ATTENDEE_DETAIL = "attendee_detail";
    private static final String SPONSOR_VERSION = "sponsor_version";
    private static final String IS_EXIB_REPRESENTATIVE = "is_exhib_repersentative";
    private static final String POLICY_VERSION = "policy";
    private static final String POLICY_SHOW = "n";
    public static final String SURVEY_LOGIN_REQUIRED = "survey_login_required";

    /**
     * Holds the context from the first getInstance call only; later calls do not replace it.
     */
    private Context mContext;

    /**
     * Static so the static policy getters can read it; reassigned on every getInstance call along
     * with the editor.
     */
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor editor;

    private static Preferences mPrefs;

    private Preferences(Context ctx) {
        mContext = ctx;
    }

    /**
     * Creates the instance lazily, then reopens the file in private mode (0) with the given
     * context on every call, so the editor always belongs to the current preferences object.
     */
    public static Preferences getInstance(Context ctx) {
        if (mPrefs == null) {
            mPrefs = new Preferences(ctx);
        }
        mPreferences = ctx.getSharedPreferences(ACTIVITY_FEED_PREFS, 0);
        editor = mPreferences.edit();
        return mPrefs;
    }

    public void setIsExibRepresentative(String isExhibRepersentative) {
        editor.putString(IS_EXIB_REPRESENTATIVE, isExhibRepersentative).commit();
    }

    /**
     * Defaults to "n" when nothing has been stored.
     */
    public String getIsExibRepresentative() {
        return mPreferences.getString(IS_EXIB_REPRESENTATIVE, "n");
    }

    /**
     * set attendee id
     */
    public void setAttendeeId(String attendeeId) {
        editor.putString(ATTENDEE_ID, attendeeId).commit();
        Log.e("", "setAttendeeId: attendee id set without login");
    }

    public void setSurveyLoginRequired(String surveyBoolean) {
        editor.putString(SURVEY_LOGIN_REQUIRED, surveyBoolean).commit();
    }

    /**
     * Defaults to "y" when nothing has been stored.
     */
    public String getSruveyLoginRequired() {
        return mPreferences.getString(SURVEY_LOGIN_REQUIRED, "y");
    }

    // get attendee id
    public String getAttendeeId() {
        return mPreferences.getString(ATTENDEE_ID, "");
    }

    /**
     * set Event id
     */
    public void setEventId(String eventId) {
        editor.putString(EVENT_ID, eventId).commit();
    }

    // get Event id
    public String getEventId() {
        return mPreferences.getString(EVENT_ID, "");
    }

    /**
     * Set the event's locale name, as the event details give it
     */
    public void setLocale(String locale) {
        editor.putString(LOCALE, locale).commit();
    }

    public String getLocale() {
        return mPreferences.getString(LOCALE, "");
    }

    /**
     * Set the attendee detail
     * @param jsonString attendee detail
     */
    public void setAttendeeDetail(String jsonString) {
        editor.putString(ATTENDEE_DETAIL, jsonString).commit();
    }

    /**
     * Returns null, not an empty string, when no detail is stored or after clearPref.
     */
    public String getAttendeeDetail() {
        return mPreferences.getString(ATTENDEE_DETAIL, null);
    }

    /**
     * Writing null removes the detail key, and the attendee id goes back to an empty string, so
     * both getters then return their defaults.
     */
    public void clearPref(){
        editor.putString(ATTENDEE_DETAIL, null).commit();
        editor.putString(ATTENDEE_ID, "").commit();
    }

    public boolean isActivityFeedActive() {
        return mPreferences.getBoolean(ACTIVTIY_MENU_ACTIVE, false);
    }

    public void setActivityFeedActive(boolean isActive) {
        editor.putBoolean(ACTIVTIY_MENU_ACTIVE, isActive);
        editor.commit();
    }

    public void setSponsorSplashVersion(String version) {
        editor.putString(SPONSOR_VERSION, version).commit();
    }

    /**
     * Defaults to "0" when no sponsor version has been stored.
     */
    public String getSponsorVersion() {
        return mPreferences.getString(SPONSOR_VERSION, "0");
    }

    /**
     * Set current policy version
     */
    public void setPolicyVersion(String policyVersion) {
        editor.putString(POLICY_VERSION, policyVersion);
        editor.commit();
    }

    /**
     * Get the stored policy version
     */
    public static String getPolicyVersion() {
        // Static, so it reads whichever file the last getInstance call bound; calling it before
        // any getInstance call throws a NullPointerException.
        return mPreferences.getString(POLICY_VERSION, "");
    }

    /**
     * Whether the policy screen should be shown; defaults to true
     */
    public static boolean getPolicyShow() {
        // Same precondition as getPolicyVersion; returns true until a value is stored.
        return mPreferences.getBoolean(POLICY_SHOW, true);
    }

    /**
     * Set whether the policy screen should be shown
     */
    public void setPolicyShow(Boolean isShow) {
        editor.putBoolean(POLICY_SHOW, isShow);
        editor.commit();
    }
}
