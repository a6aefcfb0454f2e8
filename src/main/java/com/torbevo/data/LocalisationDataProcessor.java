/*
 * Holds the app's user-facing strings as public static fields that start out as English text, and
 * replaces them with localised text taken from the "data" object of a JSON string passed to
 * parseJson. parseJson parses that string once, then handles one key per field, each in its own
 * try block. A key that is present with non-empty text overwrites its field. A missing key, a
 * failed parse or any other exception leaves the field as it was. The fields are public and not
 * final, so any code that reads them sees whatever was last written, and a later call changes only
 * the fields whose keys it carries.
 */
package com.torbevo.data;

import android.util.Log;

import org.json.JSONObject;

/**
 * Every member is static and nothing is kept per instance, so the process holds a single shared
 * set of strings. parseJson changes that set in place rather than building and returning a new
 * one.
 */
public class LocalisationDataProcessor {
    /**
     * Log tag used only by the catch of the ATTENDEE_BIO block in parseJson. No other block writes
     * to the log, and the parse failure near the top of parseJson goes to printStackTrace instead.
     */
    private static final String TAG ="LocalisationDataProcessor";

    /**
     * Each initial value below is the English text a field keeps until parseJson finds a non-empty
     * entry for it. parseJson reads each field from the key spelled exactly like the field name,
     * with two exceptions: BIO is read from MYACCOUNT_BIO, and UPDATE_PROFILE is not read at all.
     * Keys are matched case-sensitively, so an entry named "dashboard" would not update DASHBOARD.
     */
    public static  String DASHBOARD = "Dashboard";
    public static  String BACK = "Back";
    public static  String CANCEL = "Cancel";
    public static  String NO_DATA_AVAILABLE = "No Data Available";
    /**
     * YES, NO and OK start as upper-case text while most labels here are mixed case. parseJson
     * copies a translation exactly as given and changes no letter case, so the case shown is
     * whatever the data supplies.
     */
    public static  String YES = "YES";
    public static  String NO = "NO";
    public static  String OK = "OK";
    public static  String SKIP = "Skip";
    public static  String DOWNLOAD = "Download";
    public static  String LOADING = "Loading";
    /**
     * DOWNLOAD and DOWNLOADING are separate fields with separate keys. Translating one leaves the
     * other at its current text.
     */
    public static  String DOWNLOADING = "Downloading";
    public static  String ENTER_EVENT_CODE = "Enter event code";
    public static  String SWITCH_EVENT = "Switch Event";
    /**
     * MAP, MAPS and MAP_DETAIL are three distinct keys. A payload holding only MAPS does not touch
     * MAP.
     */
    public static  String MAP = "Map";
    public static  String GET_DIRECTIONS = "Get Directions";
    public static  String CONTACT_INFORMATION = "Contact Information";
    public static  String RESOURCES = "Resources";
    public static  String TRACKS = "Tracks";
    public static  String SHOW_ALL_SESSIONS = "Show All Sessions";
    public static  String GO_TO_WEBSITE = "Go To Website";
    public static  String ATTENDING = "Attending";
    public static  String SIGN_IN = "Sign in";
    public static  String FORGOT_PASSWORD = "Forgot Password";
    public static  String REGISTER_HERE = "Register Here";
    /**
     * LOGIN, SIGN_IN and the two LOGIN_SUCCESSFUL* fields are all looked up separately, so each
     * needs its own entry in the data to change.
     */
    public static  String LOGIN = "Login";
    /**
     * Has the same default text as EMAIL and USER_NAME_PLACEHOLDER, but each of the three is read
     * from its own key, so a payload may translate one and leave the others in English. Example:
     * data {"EMAIL":"Correo"} changes EMAIL only, and USER_NAME stays "Email".
     */
    public static  String USER_NAME = "Email";
    public static  String PASSWORD = "Password";
    public static  String LOGOUT = "Logout";
    public static  String EDIT = "Edit";
    /**
     * MAIL, CALL, MORE and SOCIAL start in lower case. As with every field, any replacement is
     * stored exactly as received.
     */
    public static  String MAIL = "mail";
    public static  String CALL = "call";
    public static  String LOAD_OLDER_MESSAGES = "Load Older Messages";
    public static  String LOAD_NEW_MESSAGES = "Load New Messages";
    public static  String INBOX = "Inbox";
    public static  String SENT = "Sent";
    public static  String SENT_ITEMS = "Sent Items";
    public static  String MORE = "more";
    public static  String SEARCH = "Search";
    public static  String SPEAKERS = "Speakers";
    public static  String SESSIONS = "Sessions";
    public static  String EXHIBITORS = "Exhibitors";
    public static  String SPONSORS = "Sponsors";
    public static  String ATTENDEES = "Attendees";
    public static  String LOGISTICS = "Logistics";
    public static  String SCHEDULE = "Schedule";
    /**
     * The field is spelled EVENT_DEATIL and parseJson reads the key with that same spelling. An
     * entry under any other spelling is ignored. The same exact-match rule applies to
     * PERSONAL_INFROMATION, CHANGEING_SAVED, ADD_THIS_TO_CALENDER and ALREADY_IN_MYSECHEDULE.
     */
    public static  String EVENT_DEATIL = "Event Details";
    public static  String MAP_DETAIL = "Map Details";
    public static  String WAY_FINDING = "Way Finding";
    public static  String LOGISTIC_DETAIL = "Logistics Details";
    public static  String SPONSOR_DETAIL = "Sponsors Details";
    public static  String SPEAKER_DETAIL = "Speaker Details";
    public static  String EXHIBITOR_DETAIL = "Exhibitor Details";
    public static  String LOCATION = "Location";
    public static  String CATEGORY = "Category";
    public static  String SEARCH_BOX_TXT = "Type name or keyword";
    /**
     * DESCRIPTION and EXHIBITORS_DESCRIPTION both start as "Description" but use separate keys, so
     * the two can differ after parsing.
     */
    public static  String DESCRIPTION = "Description";
    public static  String TITLE = "Title";
    public static  String COMPANY = "Company";
    public static  String EMAIL = "Email";
    public static  String PRIMARY_PHONE = "Primary Phone";
    public static  String SECONDARY_PHONE = "Secondary Phone";
    /**
     * Unlike its neighbours, BIO is filled by parseJson from the key MYACCOUNT_BIO, not from BIO.
     * An entry named "BIO" in the data is never read for any field.
     */
    public static  String BIO = "Bio";
    public static  String SEND_CONTACT = "Send Contact";
    public static  String FOR = "for";
    public static  String MY = "My";
    public static  String FULL = "Full";
    public static  String SELECTION = "Make a Selection";
    public static  String AGENDA = "Agenda";
    public static  String BY = "By";
    /**
     * TRACK and TRACKS are distinct keys. Data carrying only TRACKS leaves TRACK unchanged.
     */
    public static  String TRACK = "Track";
    public static  String DATE = "Date";
    public static  String TIME = "Time";
    public static  String ADD_TO = "Add to Schedule";
    public static  String REMOVE_FROM = "Remove from Schedule";
    public static  String MY_SCHEDULE = "My Schedule";
    public static  String DISCUSSION_BOARD = "Discussion Board";
    public static  String SUMMARY = "Summary";
    public static  String NO_SUMMARY = "No summary";
    public static  String NOTES = "Notes";
    public static  String SAVE = "Save";
    public static  String CHANGEING_SAVED = "Your changes have been saved";
    public static  String TOPIC = "Topic";
    public static  String VIEWS = "Views";
    public static  String POST_DATE = "Post Date";
    public static  String READ_MORE = "read more";
    public static  String LOAD_MORE = "Load More";
    public static  String COMMENT = "Comment";
    public static  String TYPE = "Type";
    public static  String SHARE = "Share";
    public static  String POST = "Post";
    public static  String WRITE_REPLY = "Write reply";
    /**
     * SEND_MESSAGE starts as upper-case text and is separate from SEND and from
     * SEND_MESSAGE_SUCCESS. Each of the three has its own key.
     */
    public static  String SEND_MESSAGE = "SEND MESSAGE";
    public static  String SEND = "Send";
    public static  String VIEW_ALL = "View All";
    public static  String WHATS_ON = "Whats On";
    public static  String ALERTS = "Alerts";
    public static  String LIVE = "Live";
    public static  String SOCIAL = "social";
    public static  String DONT_SHOW_ME_AGAIN = "Don't Show Me Again";
    public static  String WEBSITE = "WEBSITE";
    public static  String DO_YOU_WANT_TO_REMOVE = "Do you want to remove this session from your schedule?";
    public static  String DO_YOU_WANT_TO_ADD = "Do you want to add this session to your schedule?";
    public static  String ADD_THIS_TO_CALENDER = "Add this to your calendar?";
    public static  String REQUIRE_USERNAME = "Please Provide Valid Email";
    public static  String REQUIRE_PASSWORD = "Please Provide valid Password";
    public static  String LOGIN_SUCCESSFULL = "Login successful";
    public static  String LOGIN_SUCCESSFULLY = "You are successfully Logged in.";
    public static  String PLEASE_ENTER_SUBJECT = "My Subject";
    public static  String EVENT_CODE_NOT_FOUND = "Event code not found. Please try again.";
    public static  String NO_MAIL_ACCOUNT = "No Mail Account";
    /**
     * The default holds an embedded newline. A translation replaces the whole string, so the
     * result keeps a line break only if the data's text contains its own \n escape, which the JSON
     * parser turns into a newline character.
     */
    public static  String SENDING_FAILED = "Sending failed. \n Please, try again.";
    public static  String MAIL_SENDING_CANCELLED = "Mail sending cancelled.";
    public static  String RESULT_NOT_FOUND = "Result not found";
    public static  String SESSION_DOESNT_EXIST = "This session does not exist in your schedule";
    public static  String SEARCH_RESULT = "Search Results";
    public static  String WEB_PAGE = "Web Page";
    public static  String EMAIL_ID_HAS_BLOCKED = "This Email ID has been Blocked!";
    public static  String INTERNAL_SERVER_ERROR = "Internal Server Error!";
    public static  String ENTER_EMAIL_ADDRESS = "Enter your email address";
    public static  String MY_ACCOUNT = "My Account";
    public static  String MY_CONTACTS = "My Contacts";
    public static  String MY_INFO = "My Info";
    public static  String EDIT_PROFILE = "Edit Profile";
    public static  String PERSONAL_INFROMATION = "Personal Information";
    /**
     * parseJson has no block for UPDATE_PROFILE, so this field keeps "Update Profile" whatever the
     * data holds. An UPDATE_PROFILE entry in the payload alone does not change it.
     */
    public static  String UPDATE_PROFILE = "Update Profile";
    public static  String YOUR_PROFILE = "Your Profile";
    public static  String UNAUTHORISED_ACCESS = "Unauthorised access";
    public static  String USER_NOT_EXIST = "User not found";
    public static  String FIRST_NAME = "First Name";
    public static  String LAST_NAME = "Last Name";
    public static  String UPLOAD_YOUR_PHOTO = "Upload your Photo";
    /**
     * parseJson checks nothing about a replacement except that it is non-empty. It applies no
     * length or content check, so a translation of any length is stored as given.
     */
    public static  String UPLOAD_PHOTO_NOTE = "Note= Photo upload will not work if you are viewing this on a mobile device. To upload a photo, from your PC, please click on the link provided to you in an email to edit your profile.";
    public static  String PRIVACY = "Privacy";
    public static  String ABOUT_ME = "About Me";
    public static  String UPDATE_SURVEY = "Update Survey";
    public static  String NO_ANSWER = "No Answer!";
    public static  String MATCHES = "Matches";
    public static  String SURVEY = "Survey";
    public static  String MAPS = "Maps";
    public static  String MESSAGES = "Messages";
    public static  String HOME = "Home";
    public static  String TAP_TO_ACCESS_MENU = "Tap to access menu";
    /**
     * Seven day-name fields, each read from its own key in parseJson. A payload that translates
     * only some of the days leaves the rest in English upper case.
     */
    public static  String SUNDAY = "SUNDAY";
    public static  String MONDAY = "MONDAY";
    public static  String TUESDAY = "TUESDAY";
    public static  String WEDNESDAY = "WEDNESDAY";
    public static  String THURSDAY = "THURSDAY";
    public static  String FRIDAY = "FRIDAY";
    public static  String SATURDAY = "SATURDAY";
    public static  String MORE_ABOUT_YOU = "More About you";
    public static  String REQUEST_CONTACT = "Request Contact";
    public static  String CAMERA_NOT_FOUND = "camera Not Found";
    public static  String ARE_YOU_SURE = "Are you Sure";
    public static  String CAMERA = "Camera";
    public static  String PHOTO_LIBRARY = "Photo Library";
    public static  String REGISTER_HERE_TXT = "Please enter email address. We will send you an email with a link to complete the registration";
    public static  String SOCIAL_SELECTION = "Please select a social media site first";
    public static  String UPDATE_YOUR_STATUS = "Update your status";
    public static  String SHOW_MORE = "Show More";
    public static  String SHOW_DETAIL = "Show Detail";
    public static  String NOT_REGISTERED = "Not Registered?";
    public static  String TAP_TO_UPLOAD_PHOTO = "Tap to upload photo";
    public static  String SEND_MESSAGE_SUCCESS = "Your contact information will be sent to this person by email";
    /**
     * SPEAKER_BIO and ATTENDEE_BIO share BIO's default text but have separate keys (SPEAKER_BIO,
     * ATTENDEE_BIO, and MYACCOUNT_BIO for BIO), so the three labels can end up different.
     */
    public static  String SPEAKER_BIO = "Bio";
    public static  String ATTENDEE_BIO = "Bio";
    /**
     * Declared among the profile labels but parsed near the end of parseJson, among the error
     * messages. That position has no effect, because each block writes a different field and reads
     * a different key.
     */
    public static  String BOOTH = "Booth";
    public static  String PLEASE_SAVE_ONCE = "Remember to save your notes";

    public static  String CONTACT_SENT_VIA_EMAIL = "Your contact has been sent successfully via Email";
    public static  String ENTER_TWITTER_ID_PASSWORD = "Enter Twitter ID and Password";
    public static  String NOTE_SENT_ON_MAIL = "Your notes have been emailed to you";
    public static  String NO_SEARCH_RESULT_FOUND = "No results found for your search term";
    public static  String EXHIBITORS_DESCRIPTION = "Description";
    public static  String ERROR_IN_SENDING_MESSAGE = "Error in sending message.\n Please,try again.";
    public static  String ERROR_GETTING_USER_DATA = "Error getting user data";
    public static  String SEARCH_RESULT_NOT_FOUND = "Search result not found";
    public static  String ERROR_ADD_SESSION_CALENDAR = "Error while adding session into calendar";
    public static  String WANT_TO_SHARE_MESSAGE = "Are you sure want to share this message";
    public static  String MESSAGE_POSTED_SUCCESSFULLY = "Your message was posted successfully";
    public static  String EVENT_REMOVED_FROM_BOOKMARK = "This event has been removed from your bookmarks.";
    public static  String EVENT_ADDED_FROM_BOOKMARK = "This event has been added to your bookmarks.";
    public static  String ERROR_IN_SHARING_MESSAGE = "Error in sharing this message. Please, try again.";
    public static  String ERROR_WHILE_REMOVING_SESSION = "There was an error while removing this session from your calendar";
    /**
     * A third field defaulting to "Email", alongside USER_NAME and EMAIL. Its key is
     * USER_NAME_PLACEHOLDER.
     */
    public static  String USER_NAME_PLACEHOLDER = "Email";
    public static  String MESSAGE_SENDING_FAILED = "Message sending failed.\n Please, try again.";
    public static  String PLEASE_ENTER_MESSAGE = "Please, enter message.";
    public static  String PLEASE_SELECT_RECIPIENTS = "Please, select recipients.";
    public static  String MESSAGE_SENT_SUCCESSFULLY = "Message has been sent successfully.";
    public static  String ERROR_IN_DELETING_MESSAGE = "Error in deleting message.\n Please,try again.";
    public static  String MESSAGE_DELETED_SUCCESSFULLY = "Message has been deleted successfully.";
    public static  String PLEASE_ENTER_MESSAGE_TITLE = "Please, enter title of the message.";
    public static  String DO_YOU_WANT_TO_HIDE_PROFILE = "Do you want to hide your profile from others?";
    public static  String DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING = "Do you want to allow other attendees to send messages to you?";
    public static  String PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE = "Please Login first to update profile!";
    /**
     * The size figure exists only inside this text. A translation carries its own wording, and
     * nothing in this class links the text to any numeric limit.
     */
    public static  String IMAGE_MUST_BE_500_IN_SIZE = "Image too large. Please upload an image less than 500 KB in size.";
    public static  String PLEASE_ACTIVATE_YOUR_ACCOUNT = "Please activate your account first";
    public static  String PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL = "Please create a account first for sending mail.";
    public static  String MAIL_SENT_SUCCESSFULLY = "Mail has been sent successfully.";
    public static  String PROBLEM_LOADING_REQUEST = "Problem Loading Request";
    public static  String ALREADY_IN_MYSECHEDULE = "You already have this session in your schedule.";
    public static  String ERROR_IN_ADDING_SESSION = "Error in adding session to My Schedule.\n Please; try again.";
    public static  String EVENT_REMOVE_FROM_CALENDER = "Event Removed from your calendar";
    public static  String ERROR_REMOVING_FROM_CALENDER = "Error while removing event from calendar";
    public static  String HAVENT_SESSION_IN_SCHEDULE = "You haven't this session in your schedule.";
    public static  String ERROR_IN_DELETING_SESSION = "Error in deleting session from My Schedule.\n Please, try again.";
    public static  String INVALID_USERNAME_PASSWORD = "Invalid Email or Password.Please, enter valid Email and Password.";
    public static  String REQUIRE_USERNAME_PASSWORD = "Please input Email & password";
    public static  String PLEASE_CHECK_INTERNET_CONNECTION = "Please check your internet connection";
    public static  String SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE = "Please, select a session first, to add it in My Schedule";
    public static  String THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD = "The following sections have changed since your last download";
    public static  String ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH = "To refresh the attendee list, click on the refresh button";
    public static  String LINKEDIN_TEXT="View Profile";
    public static  String INTERESTS="Interests";
    public static  String KEYWORDS="Keywords";
    /**
     * Last field. Every field declared above has a matching block in parseJson except
     * UPDATE_PROFILE, and BIO's block reads a key named differently from the field.
     */
    public static  String COMPANY_REPRESENTATIVES="Company Representative";


    /**
     * Parse Json objects and Update Static variable as per received locale's
     * @param callBack JSON text whose "data" object holds the localised strings
     */

    public static void parseJson(String callBack) {
        // Both start as null. If the first try fails, ja is still null, so every later
        // ja.getString throws NullPointerException inside its own try and is swallowed. The call
        // then returns with every field unchanged.
        JSONObject obj = null, ja = null;

        // Parsing and the "data" lookup share one try. Malformed text, a missing "data" key, or a
        // "data" value that is not a JSON object all end in the catch with ja unset. The method
        // does not return there; it falls through to the blocks below.
        try {
            obj = new JSONObject(callBack);
            ja = obj.getJSONObject("data");
        } catch (Exception e) {
            // This stack trace is the only record of a failed parse. The method still returns
            // normally and gives its caller no result or flag.
            e.printStackTrace();
        }

        // This block is the template for every block that follows. getString throws JSONException
        // when the key is absent, the empty catch drops it, and the field keeps its current value.
        // A key whose text is empty fails the equals test and is skipped as well. Example: data
        // {"DASHBOARD":"Tableau"} sets DASHBOARD to "Tableau", while data {} or {"DASHBOARD":""}
        // leaves "Dashboard".
        try {
            // getString may run up to three times here for the same key, and each call returns the
            // same text, so the value tested is the value assigned. org.json converts non-string
            // values to text, so a number such as 5 would be stored as "5".
            if (ja.getString("DASHBOARD") != null && !ja.getString("DASHBOARD").equals(""))
                DASHBOARD = ja.getString("DASHBOARD");
        }catch (Exception e) {}

        // Each key has its own try, so a failure on one does not stop the rest. With data
        // {"CANCEL":"Annuler"}, the missing BACK key throws and is caught here, and the next block
        // still sets CANCEL.
        try {
            if (ja.getString("BACK") != null && !ja.getString("BACK").equals(""))
                BACK = ja.getString("BACK");
        }catch (Exception e) {}

        // Only an exactly empty value is rejected. A value of a single space passes the equals("")
        // test and replaces the field with a blank label.
        try {
            if (ja.getString("CANCEL") != null && !ja.getString("CANCEL").equals(""))
                CANCEL = ja.getString("CANCEL");
        }catch (Exception e) {}

        try {
            if (ja.getString("NO_DATA_AVAILABLE") != null && !ja.getString("NO_DATA_AVAILABLE").equals(""))
                NO_DATA_AVAILABLE = ja.getString("NO_DATA_AVAILABLE");
        }catch (Exception e) {}

        // A field is written only on success, so each field holds the last value written, not
        // necessarily its English default. Example: parseJson with data {"YES":"Oui"} and then
        // parseJson with data {} leaves YES as "Oui", because the second call finds no YES key.
        try {
            if (ja.getString("YES") != null && !ja.getString("YES").equals(""))
                YES = ja.getString("YES");
        }catch (Exception e) {}

        // The field is matched on the exact key "NO". Keys such as NO_DATA_AVAILABLE or NO_SUMMARY
        // are separate entries and never fill this field.
        try {
            if (ja.getString("NO") != null && !ja.getString("NO").equals(""))
                NO = ja.getString("NO");
        }catch (Exception e) {}

        try {
            if (ja.getString("OK") != null && !ja.getString("OK").equals(""))
                OK = ja.getString("OK");
        }catch (Exception e) {}

        try {
            if (ja.getString("SKIP") != null && !ja.getString("SKIP").equals(""))
                SKIP = ja.getString("SKIP");
        }catch (Exception e) {}

        try {
            if (ja.getString("DOWNLOAD") != null && !ja.getString("DOWNLOAD").equals(""))
                DOWNLOAD = ja.getString("DOWNLOAD");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOADING") != null && !ja.getString("LOADING").equals(""))
                LOADING = ja.getString("LOADING");
        }catch (Exception e) {}

        try {
            if (ja.getString("DOWNLOADING") != null && !ja.getString("DOWNLOADING").equals(""))
                DOWNLOADING = ja.getString("DOWNLOADING");
        }catch (Exception e) {}

        try {
            if (ja.getString("ENTER_EVENT_CODE") != null && !ja.getString("ENTER_EVENT_CODE").equals(""))
                ENTER_EVENT_CODE = ja.getString("ENTER_EVENT_CODE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SWITCH_EVENT") != null && !ja.getString("SWITCH_EVENT").equals(""))
                SWITCH_EVENT = ja.getString("SWITCH_EVENT");
        }catch (Exception e) {}

        // MAP is read from "MAP" only. The MAPS block further down reads a different key, so the
        // two labels change independently.
        try {
            if (ja.getString("MAP") != null && !ja.getString("MAP").equals(""))
                MAP = ja.getString("MAP");
        }catch (Exception e) {}

        try {
            if (ja.getString("GET_DIRECTIONS") != null && !ja.getString("GET_DIRECTIONS").equals(""))
                GET_DIRECTIONS = ja.getString("GET_DIRECTIONS");
        }catch (Exception e) {}

        try {
            if (ja.getString("CONTACT_INFORMATION") != null && !ja.getString("CONTACT_INFORMATION").equals(""))
                CONTACT_INFORMATION = ja.getString("CONTACT_INFORMATION");
        }catch (Exception e) {}

        try {
            if (ja.getString("RESOURCES") != null && !ja.getString("RESOURCES").equals(""))
                RESOURCES = ja.getString("RESOURCES");
        }catch (Exception e) {}

        try {
            if (ja.getString("TRACKS") != null && !ja.getString("TRACKS").equals(""))
                TRACKS = ja.getString("TRACKS");
        }catch (Exception e) {}

        try {
            if (ja.getString("SHOW_ALL_SESSIONS") != null && !ja.getString("SHOW_ALL_SESSIONS").equals(""))
                SHOW_ALL_SESSIONS = ja.getString("SHOW_ALL_SESSIONS");
        }catch (Exception e) {}

        try {
            if (ja.getString("GO_TO_WEBSITE") != null && !ja.getString("GO_TO_WEBSITE").equals(""))
                GO_TO_WEBSITE = ja.getString("GO_TO_WEBSITE");
        }catch (Exception e) {}

        // Only the key names written into these blocks are ever read. Any extra entries in the
        // data object are ignored.
        try {
            if (ja.getString("ATTENDING") != null && !ja.getString("ATTENDING").equals(""))
                ATTENDING = ja.getString("ATTENDING");
        }catch (Exception e) {}

        try {
            if (ja.getString("SIGN_IN") != null && !ja.getString("SIGN_IN").equals(""))
                SIGN_IN = ja.getString("SIGN_IN");
        }catch (Exception e) {}

        try {
            if (ja.getString("FORGOT_PASSWORD") != null && !ja.getString("FORGOT_PASSWORD").equals(""))
                FORGOT_PASSWORD = ja.getString("FORGOT_PASSWORD");
        }catch (Exception e) {}

        try {
            if (ja.getString("REGISTER_HERE") != null && !ja.getString("REGISTER_HERE").equals(""))
                REGISTER_HERE = ja.getString("REGISTER_HERE");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOGIN") != null && !ja.getString("LOGIN").equals(""))
                LOGIN = ja.getString("LOGIN");
        }catch (Exception e) {}

        // USER_NAME is read from "USER_NAME", not from "EMAIL". Example: data
        // {"USER_NAME":"Correo"} changes this label while EMAIL and USER_NAME_PLACEHOLDER stay
        // "Email".
        try {
            if (ja.getString("USER_NAME") != null && !ja.getString("USER_NAME").equals(""))
                USER_NAME = ja.getString("USER_NAME");
        }catch (Exception e) {}

        try {
            if (ja.getString("PASSWORD") != null && !ja.getString("PASSWORD").equals(""))
                PASSWORD = ja.getString("PASSWORD");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOGOUT") != null && !ja.getString("LOGOUT").equals(""))
                LOGOUT = ja.getString("LOGOUT");
        }catch (Exception e) {}

        try {
            if (ja.getString("EDIT") != null && !ja.getString("EDIT").equals(""))
                EDIT = ja.getString("EDIT");
        }catch (Exception e) {}

        try {
            if (ja.getString("MAIL") != null && !ja.getString("MAIL").equals(""))
                MAIL = ja.getString("MAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("CALL") != null && !ja.getString("CALL").equals(""))
                CALL = ja.getString("CALL");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOAD_OLDER_MESSAGES") != null && !ja.getString("LOAD_OLDER_MESSAGES").equals(""))
                LOAD_OLDER_MESSAGES = ja.getString("LOAD_OLDER_MESSAGES");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOAD_NEW_MESSAGES") != null && !ja.getString("LOAD_NEW_MESSAGES").equals(""))
                LOAD_NEW_MESSAGES = ja.getString("LOAD_NEW_MESSAGES");
        }catch (Exception e) {}

        try {
            if (ja.getString("INBOX") != null && !ja.getString("INBOX").equals(""))
                INBOX = ja.getString("INBOX");
        }catch (Exception e) {}

        // SENT and SENT_ITEMS come from different keys. Data {"SENT_ITEMS":"X"} leaves SENT as it
        // was.
        try {
            if (ja.getString("SENT") != null && !ja.getString("SENT").equals(""))
                SENT = ja.getString("SENT");
        }catch (Exception e) {}

        try {
            if (ja.getString("SENT_ITEMS") != null && !ja.getString("SENT_ITEMS").equals(""))
                SENT_ITEMS = ja.getString("SENT_ITEMS");
        }catch (Exception e) {}

        // MORE is matched on the exact key "MORE". READ_MORE, LOAD_MORE and SHOW_MORE each have
        // their own blocks.
        try {
            if (ja.getString("MORE") != null && !ja.getString("MORE").equals(""))
                MORE = ja.getString("MORE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SEARCH") != null && !ja.getString("SEARCH").equals(""))
                SEARCH = ja.getString("SEARCH");
        }catch (Exception e) {}

        try {
            if (ja.getString("SPEAKERS") != null && !ja.getString("SPEAKERS").equals(""))
                SPEAKERS = ja.getString("SPEAKERS");
        }catch (Exception e) {}

        try {
            if (ja.getString("SESSIONS") != null && !ja.getString("SESSIONS").equals(""))
                SESSIONS = ja.getString("SESSIONS");
        }catch (Exception e) {}

        try {
            if (ja.getString("EXHIBITORS") != null && !ja.getString("EXHIBITORS").equals(""))
                EXHIBITORS = ja.getString("EXHIBITORS");
        }catch (Exception e) {}

        try {
            if (ja.getString("SPONSORS") != null && !ja.getString("SPONSORS").equals(""))
                SPONSORS = ja.getString("SPONSORS");
        }catch (Exception e) {}

        try {
            if (ja.getString("ATTENDEES") != null && !ja.getString("ATTENDEES").equals(""))
                ATTENDEES = ja.getString("ATTENDEES");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOGISTICS") != null && !ja.getString("LOGISTICS").equals(""))
                LOGISTICS = ja.getString("LOGISTICS");
        }catch (Exception e) {}

        try {
            if (ja.getString("SCHEDULE") != null && !ja.getString("SCHEDULE").equals(""))
                SCHEDULE = ja.getString("SCHEDULE");
        }catch (Exception e) {}

        // Reads the key spelled EVENT_DEATIL. A payload that spells it any other way leaves
        // EVENT_DEATIL at its current text.
        try {
            if (ja.getString("EVENT_DEATIL") != null && !ja.getString("EVENT_DEATIL").equals(""))
                EVENT_DEATIL = ja.getString("EVENT_DEATIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("MAP_DETAIL") != null && !ja.getString("MAP_DETAIL").equals(""))
                MAP_DETAIL = ja.getString("MAP_DETAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("WAY_FINDING") != null && !ja.getString("WAY_FINDING").equals(""))
                WAY_FINDING = ja.getString("WAY_FINDING");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOGISTIC_DETAIL") != null && !ja.getString("LOGISTIC_DETAIL").equals(""))
                LOGISTIC_DETAIL = ja.getString("LOGISTIC_DETAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("SPONSOR_DETAIL") != null && !ja.getString("SPONSOR_DETAIL").equals(""))
                SPONSOR_DETAIL = ja.getString("SPONSOR_DETAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("SPEAKER_DETAIL") != null && !ja.getString("SPEAKER_DETAIL").equals(""))
                SPEAKER_DETAIL = ja.getString("SPEAKER_DETAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("EXHIBITOR_DETAIL") != null && !ja.getString("EXHIBITOR_DETAIL").equals(""))
                EXHIBITOR_DETAIL = ja.getString("EXHIBITOR_DETAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOCATION") != null && !ja.getString("LOCATION").equals(""))
                LOCATION = ja.getString("LOCATION");
        }catch (Exception e) {}

        try {
            if (ja.getString("CATEGORY") != null && !ja.getString("CATEGORY").equals(""))
                CATEGORY = ja.getString("CATEGORY");
        }catch (Exception e) {}

        try {
            if (ja.getString("SEARCH_BOX_TXT") != null && !ja.getString("SEARCH_BOX_TXT").equals(""))
                SEARCH_BOX_TXT = ja.getString("SEARCH_BOX_TXT");
        }catch (Exception e) {}

        // Fills DESCRIPTION only. EXHIBITORS_DESCRIPTION is read later from its own key and is not
        // copied from this value.
        try {
            if (ja.getString("DESCRIPTION") != null && !ja.getString("DESCRIPTION").equals(""))
                DESCRIPTION = ja.getString("DESCRIPTION");
        }catch (Exception e) {}

        try {
            if (ja.getString("TITLE") != null && !ja.getString("TITLE").equals(""))
                TITLE = ja.getString("TITLE");
        }catch (Exception e) {}

        try {
            if (ja.getString("COMPANY") != null && !ja.getString("COMPANY").equals(""))
                COMPANY = ja.getString("COMPANY");
        }catch (Exception e) {}

        try {
            if (ja.getString("EMAIL") != null && !ja.getString("EMAIL").equals(""))
                EMAIL = ja.getString("EMAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("PRIMARY_PHONE") != null && !ja.getString("PRIMARY_PHONE").equals(""))
                PRIMARY_PHONE = ja.getString("PRIMARY_PHONE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SECONDARY_PHONE") != null && !ja.getString("SECONDARY_PHONE").equals(""))
                SECONDARY_PHONE = ja.getString("SECONDARY_PHONE");
        }catch (Exception e) {}

        // The only block whose key differs from the field it writes: the text comes from
        // "MYACCOUNT_BIO" and is stored in BIO. Example: data {"MYACCOUNT_BIO":"Biografía"} sets
        // BIO, while data {"BIO":"Biografía"} changes nothing.
        try {
            if (ja.getString("MYACCOUNT_BIO") != null && !ja.getString("MYACCOUNT_BIO").equals(""))
                BIO = ja.getString("MYACCOUNT_BIO");
        }catch (Exception e) {}

        try {
            if (ja.getString("SEND_CONTACT") != null && !ja.getString("SEND_CONTACT").equals(""))
                SEND_CONTACT = ja.getString("SEND_CONTACT");
        }catch (Exception e) {}

        try {
            if (ja.getString("FOR") != null && !ja.getString("FOR").equals(""))
                FOR = ja.getString("FOR");
        }catch (Exception e) {}

        try {
            if (ja.getString("MY") != null && !ja.getString("MY").equals(""))
                MY = ja.getString("MY");
        }catch (Exception e) {}

        try {
            if (ja.getString("FULL") != null && !ja.getString("FULL").equals(""))
                FULL = ja.getString("FULL");
        }catch (Exception e) {}

        try {
            if (ja.getString("SELECTION") != null && !ja.getString("SELECTION").equals(""))
                SELECTION = ja.getString("SELECTION");
        }catch (Exception e) {}

        try {
            if (ja.getString("AGENDA") != null && !ja.getString("AGENDA").equals(""))
                AGENDA = ja.getString("AGENDA");
        }catch (Exception e) {}

        try {
            if (ja.getString("BY") != null && !ja.getString("BY").equals(""))
                BY = ja.getString("BY");
        }catch (Exception e) {}

        // Reads the singular key "TRACK". The earlier TRACKS block reads a different key.
        try {
            if (ja.getString("TRACK") != null && !ja.getString("TRACK").equals(""))
                TRACK = ja.getString("TRACK");
        }catch (Exception e) {}

        try {
            if (ja.getString("DATE") != null && !ja.getString("DATE").equals(""))
                DATE = ja.getString("DATE");
        }catch (Exception e) {}

        try {
            if (ja.getString("TIME") != null && !ja.getString("TIME").equals(""))
                TIME = ja.getString("TIME");
        }catch (Exception e) {}

        try {
            if (ja.getString("ADD_TO") != null && !ja.getString("ADD_TO").equals(""))
                ADD_TO = ja.getString("ADD_TO");
        }catch (Exception e) {}

        try {
            if (ja.getString("REMOVE_FROM") != null && !ja.getString("REMOVE_FROM").equals(""))
                REMOVE_FROM = ja.getString("REMOVE_FROM");
        }catch (Exception e) {}

        try {
            if (ja.getString("MY_SCHEDULE") != null && !ja.getString("MY_SCHEDULE").equals(""))
                MY_SCHEDULE = ja.getString("MY_SCHEDULE");
        }catch (Exception e) {}

        try {
            if (ja.getString("DISCUSSION_BOARD") != null && !ja.getString("DISCUSSION_BOARD").equals(""))
                DISCUSSION_BOARD = ja.getString("DISCUSSION_BOARD");
        }catch (Exception e) {}

        try {
            if (ja.getString("SUMMARY") != null && !ja.getString("SUMMARY").equals(""))
                SUMMARY = ja.getString("SUMMARY");
        }catch (Exception e) {}

        try {
            if (ja.getString("NO_SUMMARY") != null && !ja.getString("NO_SUMMARY").equals(""))
                NO_SUMMARY = ja.getString("NO_SUMMARY");
        }catch (Exception e) {}

        try {
            if (ja.getString("NOTES") != null && !ja.getString("NOTES").equals(""))
                NOTES = ja.getString("NOTES");
        }catch (Exception e) {}

        try {
            if (ja.getString("SAVE") != null && !ja.getString("SAVE").equals(""))
                SAVE = ja.getString("SAVE");
        }catch (Exception e) {}

        // Reads the key spelled CHANGEING_SAVED, matching the field name exactly.
        try {
            if (ja.getString("CHANGEING_SAVED") != null && !ja.getString("CHANGEING_SAVED").equals(""))
                CHANGEING_SAVED = ja.getString("CHANGEING_SAVED");
        }catch (Exception e) {}

        try {
            if (ja.getString("TOPIC") != null && !ja.getString("TOPIC").equals(""))
                TOPIC = ja.getString("TOPIC");
        }catch (Exception e) {}

        try {
            if (ja.getString("VIEWS") != null && !ja.getString("VIEWS").equals(""))
                VIEWS = ja.getString("VIEWS");
        }catch (Exception e) {}

        try {
            if (ja.getString("POST_DATE") != null && !ja.getString("POST_DATE").equals(""))
                POST_DATE = ja.getString("POST_DATE");
        }catch (Exception e) {}

        try {
            if (ja.getString("READ_MORE") != null && !ja.getString("READ_MORE").equals(""))
                READ_MORE = ja.getString("READ_MORE");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOAD_MORE") != null && !ja.getString("LOAD_MORE").equals(""))
                LOAD_MORE = ja.getString("LOAD_MORE");
        }catch (Exception e) {}

        try {
            if (ja.getString("COMMENT") != null && !ja.getString("COMMENT").equals(""))
                COMMENT = ja.getString("COMMENT");
        }catch (Exception e) {}

        try {
            if (ja.getString("TYPE") != null && !ja.getString("TYPE").equals(""))
                TYPE = ja.getString("TYPE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SHARE") != null && !ja.getString("SHARE").equals(""))
                SHARE = ja.getString("SHARE");
        }catch (Exception e) {}

        try {
            if (ja.getString("POST") != null && !ja.getString("POST").equals(""))
                POST = ja.getString("POST");
        }catch (Exception e) {}

        try {
            if (ja.getString("WRITE_REPLY") != null && !ja.getString("WRITE_REPLY").equals(""))
                WRITE_REPLY = ja.getString("WRITE_REPLY");
        }catch (Exception e) {}

        // Matched on "SEND_MESSAGE" exactly. SEND and SEND_MESSAGE_SUCCESS are other keys handled
        // in their own blocks.
        try {
            if (ja.getString("SEND_MESSAGE") != null && !ja.getString("SEND_MESSAGE").equals(""))
                SEND_MESSAGE = ja.getString("SEND_MESSAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SEND") != null && !ja.getString("SEND").equals(""))
                SEND = ja.getString("SEND");
        }catch (Exception e) {}

        try {
            if (ja.getString("VIEW_ALL") != null && !ja.getString("VIEW_ALL").equals(""))
                VIEW_ALL = ja.getString("VIEW_ALL");
        }catch (Exception e) {}

        try {
            if (ja.getString("WHATS_ON") != null && !ja.getString("WHATS_ON").equals(""))
                WHATS_ON = ja.getString("WHATS_ON");
        }catch (Exception e) {}

        try {
            if (ja.getString("ALERTS") != null && !ja.getString("ALERTS").equals(""))
                ALERTS = ja.getString("ALERTS");
        }catch (Exception e) {}

        try {
            if (ja.getString("LIVE") != null && !ja.getString("LIVE").equals(""))
                LIVE = ja.getString("LIVE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SOCIAL") != null && !ja.getString("SOCIAL").equals(""))
                SOCIAL = ja.getString("SOCIAL");
        }catch (Exception e) {}

        try {
            if (ja.getString("DONT_SHOW_ME_AGAIN") != null && !ja.getString("DONT_SHOW_ME_AGAIN").equals(""))
                DONT_SHOW_ME_AGAIN = ja.getString("DONT_SHOW_ME_AGAIN");
        }catch (Exception e) {}

        try {
            if (ja.getString("WEBSITE") != null && !ja.getString("WEBSITE").equals(""))
                WEBSITE = ja.getString("WEBSITE");
        }catch (Exception e) {}

        try {
            if (ja.getString("DO_YOU_WANT_TO_REMOVE") != null && !ja.getString("DO_YOU_WANT_TO_REMOVE").equals(""))
                DO_YOU_WANT_TO_REMOVE = ja.getString("DO_YOU_WANT_TO_REMOVE");
        }catch (Exception e) {}

        try {
            if (ja.getString("DO_YOU_WANT_TO_ADD") != null && !ja.getString("DO_YOU_WANT_TO_ADD").equals(""))
                DO_YOU_WANT_TO_ADD = ja.getString("DO_YOU_WANT_TO_ADD");
        }catch (Exception e) {}

        // Reads the key spelled ADD_THIS_TO_CALENDER. The match is exact and case-sensitive.
        try {
            if (ja.getString("ADD_THIS_TO_CALENDER") != null && !ja.getString("ADD_THIS_TO_CALENDER").equals(""))
                ADD_THIS_TO_CALENDER = ja.getString("ADD_THIS_TO_CALENDER");
        }catch (Exception e) {}

        try {
            if (ja.getString("REQUIRE_USERNAME") != null && !ja.getString("REQUIRE_USERNAME").equals(""))
                REQUIRE_USERNAME = ja.getString("REQUIRE_USERNAME");
        }catch (Exception e) {}

        try {
            if (ja.getString("REQUIRE_PASSWORD") != null && !ja.getString("REQUIRE_PASSWORD").equals(""))
                REQUIRE_PASSWORD = ja.getString("REQUIRE_PASSWORD");
        }catch (Exception e) {}

        // LOGIN_SUCCESSFULL and LOGIN_SUCCESSFULLY differ only in their last letter. The exact key
        // decides which field a value lands in, so a payload must carry both keys to change both
        // texts.
        try {
            if (ja.getString("LOGIN_SUCCESSFULL") != null && !ja.getString("LOGIN_SUCCESSFULL").equals(""))
                LOGIN_SUCCESSFULL = ja.getString("LOGIN_SUCCESSFULL");
        }catch (Exception e) {}

        try {
            if (ja.getString("LOGIN_SUCCESSFULLY") != null && !ja.getString("LOGIN_SUCCESSFULLY").equals(""))
                LOGIN_SUCCESSFULLY = ja.getString("LOGIN_SUCCESSFULLY");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_ENTER_SUBJECT") != null && !ja.getString("PLEASE_ENTER_SUBJECT").equals(""))
                PLEASE_ENTER_SUBJECT = ja.getString("PLEASE_ENTER_SUBJECT");
        }catch (Exception e) {}

        try {
            if (ja.getString("EVENT_CODE_NOT_FOUND") != null && !ja.getString("EVENT_CODE_NOT_FOUND").equals(""))
                EVENT_CODE_NOT_FOUND = ja.getString("EVENT_CODE_NOT_FOUND");
        }catch (Exception e) {}

        try {
            if (ja.getString("NO_MAIL_ACCOUNT") != null && !ja.getString("NO_MAIL_ACCOUNT").equals(""))
                NO_MAIL_ACCOUNT = ja.getString("NO_MAIL_ACCOUNT");
        }catch (Exception e) {}

        // A translated value replaces the whole default, including its embedded newline. The
        // result has a line break only if the data's text supplies one.
        try {
            if (ja.getString("SENDING_FAILED") != null && !ja.getString("SENDING_FAILED").equals(""))
                SENDING_FAILED = ja.getString("SENDING_FAILED");
        }catch (Exception e) {}

        try {
            if (ja.getString("MAIL_SENDING_CANCELLED") != null && !ja.getString("MAIL_SENDING_CANCELLED").equals(""))
                MAIL_SENDING_CANCELLED = ja.getString("MAIL_SENDING_CANCELLED");
        }catch (Exception e) {}

        try {
            if (ja.getString("RESULT_NOT_FOUND") != null && !ja.getString("RESULT_NOT_FOUND").equals(""))
                RESULT_NOT_FOUND = ja.getString("RESULT_NOT_FOUND");
        }catch (Exception e) {}

        try {
            if (ja.getString("SESSION_DOESNT_EXIST") != null && !ja.getString("SESSION_DOESNT_EXIST").equals(""))
                SESSION_DOESNT_EXIST = ja.getString("SESSION_DOESNT_EXIST");
        }catch (Exception e) {}

        // SEARCH_RESULT, SEARCH_RESULT_NOT_FOUND and NO_SEARCH_RESULT_FOUND are three separate
        // keys, and only the first is read here.
        try {
            if (ja.getString("SEARCH_RESULT") != null && !ja.getString("SEARCH_RESULT").equals(""))
                SEARCH_RESULT = ja.getString("SEARCH_RESULT");
        }catch (Exception e) {}

        try {
            if (ja.getString("WEB_PAGE") != null && !ja.getString("WEB_PAGE").equals(""))
                WEB_PAGE = ja.getString("WEB_PAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("EMAIL_ID_HAS_BLOCKED") != null && !ja.getString("EMAIL_ID_HAS_BLOCKED").equals(""))
                EMAIL_ID_HAS_BLOCKED = ja.getString("EMAIL_ID_HAS_BLOCKED");
        }catch (Exception e) {}

        try {
            if (ja.getString("INTERNAL_SERVER_ERROR") != null && !ja.getString("INTERNAL_SERVER_ERROR").equals(""))
                INTERNAL_SERVER_ERROR = ja.getString("INTERNAL_SERVER_ERROR");
        }catch (Exception e) {}

        try {
            if (ja.getString("ENTER_EMAIL_ADDRESS") != null && !ja.getString("ENTER_EMAIL_ADDRESS").equals(""))
                ENTER_EMAIL_ADDRESS = ja.getString("ENTER_EMAIL_ADDRESS");
        }catch (Exception e) {}

        // This block and the next run in a different order from the field declarations. Order has
        // no effect, because each block touches one distinct field and key.
        try {
            if (ja.getString("MY_CONTACTS") != null && !ja.getString("MY_CONTACTS").equals(""))
                MY_CONTACTS = ja.getString("MY_CONTACTS");
        }catch (Exception e) {}

        try {
            if (ja.getString("MY_ACCOUNT") != null && !ja.getString("MY_ACCOUNT").equals(""))
                MY_ACCOUNT = ja.getString("MY_ACCOUNT");
        }catch (Exception e) {}

        try {
            if (ja.getString("MY_INFO") != null && !ja.getString("MY_INFO").equals(""))
                MY_INFO = ja.getString("MY_INFO");
        }catch (Exception e) {}

        try {
            if (ja.getString("EDIT_PROFILE") != null && !ja.getString("EDIT_PROFILE").equals(""))
                EDIT_PROFILE = ja.getString("EDIT_PROFILE");
        }catch (Exception e) {}

        // Reads the key spelled PERSONAL_INFROMATION. No block for UPDATE_PROFILE follows; the
        // method moves straight on to YOUR_PROFILE.
        try {
            if (ja.getString("PERSONAL_INFROMATION") != null && !ja.getString("PERSONAL_INFROMATION").equals(""))
                PERSONAL_INFROMATION = ja.getString("PERSONAL_INFROMATION");
        }catch (Exception e) {}

        try {
            if (ja.getString("YOUR_PROFILE") != null && !ja.getString("YOUR_PROFILE").equals(""))
                YOUR_PROFILE = ja.getString("YOUR_PROFILE");
        }catch (Exception e) {}

        try {
            if (ja.getString("UNAUTHORISED_ACCESS") != null && !ja.getString("UNAUTHORISED_ACCESS").equals(""))
                UNAUTHORISED_ACCESS = ja.getString("UNAUTHORISED_ACCESS");
        }catch (Exception e) {}

        try {
            if (ja.getString("USER_NOT_EXIST") != null && !ja.getString("USER_NOT_EXIST").equals(""))
                USER_NOT_EXIST = ja.getString("USER_NOT_EXIST");
        }catch (Exception e) {}

        try {
            if (ja.getString("FIRST_NAME") != null && !ja.getString("FIRST_NAME").equals(""))
                FIRST_NAME = ja.getString("FIRST_NAME");
        }catch (Exception e) {}

        try {
            if (ja.getString("LAST_NAME") != null && !ja.getString("LAST_NAME").equals(""))
                LAST_NAME = ja.getString("LAST_NAME");
        }catch (Exception e) {}

        try {
            if (ja.getString("UPLOAD_YOUR_PHOTO") != null && !ja.getString("UPLOAD_YOUR_PHOTO").equals(""))
                UPLOAD_YOUR_PHOTO = ja.getString("UPLOAD_YOUR_PHOTO");
        }catch (Exception e) {}

        try {
            if (ja.getString("UPLOAD_PHOTO_NOTE") != null && !ja.getString("UPLOAD_PHOTO_NOTE").equals(""))
                UPLOAD_PHOTO_NOTE = ja.getString("UPLOAD_PHOTO_NOTE");
        }catch (Exception e) {}

        try {
            if (ja.getString("PRIVACY") != null && !ja.getString("PRIVACY").equals(""))
                PRIVACY = ja.getString("PRIVACY");
        }catch (Exception e) {}

        try {
            if (ja.getString("ABOUT_ME") != null && !ja.getString("ABOUT_ME").equals(""))
                ABOUT_ME = ja.getString("ABOUT_ME");
        }catch (Exception e) {}

        try {
            if (ja.getString("UPDATE_SURVEY") != null && !ja.getString("UPDATE_SURVEY").equals(""))
                UPDATE_SURVEY = ja.getString("UPDATE_SURVEY");
        }catch (Exception e) {}

        try {
            if (ja.getString("NO_ANSWER") != null && !ja.getString("NO_ANSWER").equals(""))
                NO_ANSWER = ja.getString("NO_ANSWER");
        }catch (Exception e) {}

        try {
            if (ja.getString("MATCHES") != null && !ja.getString("MATCHES").equals(""))
                MATCHES = ja.getString("MATCHES");
        }catch (Exception e) {}

        try {
            if (ja.getString("SURVEY") != null && !ja.getString("SURVEY").equals(""))
                SURVEY = ja.getString("SURVEY");
        }catch (Exception e) {}

        try {
            if (ja.getString("MAPS") != null && !ja.getString("MAPS").equals(""))
                MAPS = ja.getString("MAPS");
        }catch (Exception e) {}

        try {
            if (ja.getString("MESSAGES") != null && !ja.getString("MESSAGES").equals(""))
                MESSAGES = ja.getString("MESSAGES");
        }catch (Exception e) {}

        try {
            if (ja.getString("HOME") != null && !ja.getString("HOME").equals(""))
                HOME = ja.getString("HOME");
        }catch (Exception e) {}

        try {
            if (ja.getString("TAP_TO_ACCESS_MENU") != null && !ja.getString("TAP_TO_ACCESS_MENU").equals(""))
                TAP_TO_ACCESS_MENU = ja.getString("TAP_TO_ACCESS_MENU");
        }catch (Exception e) {}

        // Start of the seven day-name blocks. Each is independent, so a payload can translate any
        // subset of the days.
        try {
            if (ja.getString("SUNDAY") != null && !ja.getString("SUNDAY").equals(""))
                SUNDAY = ja.getString("SUNDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("MONDAY") != null && !ja.getString("MONDAY").equals(""))
                MONDAY = ja.getString("MONDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("TUESDAY") != null && !ja.getString("TUESDAY").equals(""))
                TUESDAY = ja.getString("TUESDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("WEDNESDAY") != null && !ja.getString("WEDNESDAY").equals(""))
                WEDNESDAY = ja.getString("WEDNESDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("THURSDAY") != null && !ja.getString("THURSDAY").equals(""))
                THURSDAY = ja.getString("THURSDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("FRIDAY") != null && !ja.getString("FRIDAY").equals(""))
                FRIDAY = ja.getString("FRIDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("SATURDAY") != null && !ja.getString("SATURDAY").equals(""))
                SATURDAY = ja.getString("SATURDAY");
        }catch (Exception e) {}

        try {
            if (ja.getString("MORE_ABOUT_YOU") != null && !ja.getString("MORE_ABOUT_YOU").equals(""))
                MORE_ABOUT_YOU = ja.getString("MORE_ABOUT_YOU");
        }catch (Exception e) {}

        try {
            if (ja.getString("REQUEST_CONTACT") != null && !ja.getString("REQUEST_CONTACT").equals(""))
                REQUEST_CONTACT = ja.getString("REQUEST_CONTACT");
        }catch (Exception e) {}

        try {
            if (ja.getString("CAMERA_NOT_FOUND") != null && !ja.getString("CAMERA_NOT_FOUND").equals(""))
                CAMERA_NOT_FOUND = ja.getString("CAMERA_NOT_FOUND");
        }catch (Exception e) {}

        try {
            if (ja.getString("ARE_YOU_SURE") != null && !ja.getString("ARE_YOU_SURE").equals(""))
                ARE_YOU_SURE = ja.getString("ARE_YOU_SURE");
        }catch (Exception e) {}

        try {
            if (ja.getString("CAMERA") != null && !ja.getString("CAMERA").equals(""))
                CAMERA = ja.getString("CAMERA");
        }catch (Exception e) {}

        try {
            if (ja.getString("PHOTO_LIBRARY") != null && !ja.getString("PHOTO_LIBRARY").equals(""))
                PHOTO_LIBRARY = ja.getString("PHOTO_LIBRARY");
        }catch (Exception e) {}

        try {
            if (ja.getString("REGISTER_HERE_TXT") != null && !ja.getString("REGISTER_HERE_TXT").equals(""))
                REGISTER_HERE_TXT = ja.getString("REGISTER_HERE_TXT");
        }catch (Exception e) {}

        try {
            if (ja.getString("SOCIAL_SELECTION") != null && !ja.getString("SOCIAL_SELECTION").equals(""))
                SOCIAL_SELECTION = ja.getString("SOCIAL_SELECTION");
        }catch (Exception e) {}

        try {
            if (ja.getString("UPDATE_YOUR_STATUS") != null && !ja.getString("UPDATE_YOUR_STATUS").equals(""))
                UPDATE_YOUR_STATUS = ja.getString("UPDATE_YOUR_STATUS");
        }catch (Exception e) {}

        try {
            if (ja.getString("SHOW_MORE") != null && !ja.getString("SHOW_MORE").equals(""))
                SHOW_MORE = ja.getString("SHOW_MORE");
        }catch (Exception e) {}

        try {
            if (ja.getString("SHOW_DETAIL") != null && !ja.getString("SHOW_DETAIL").equals(""))
                SHOW_DETAIL = ja.getString("SHOW_DETAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("NOT_REGISTERED") != null && !ja.getString("NOT_REGISTERED").equals(""))
                NOT_REGISTERED = ja.getString("NOT_REGISTERED");
        }catch (Exception e) {}

        try {
            if (ja.getString("TAP_TO_UPLOAD_PHOTO") != null && !ja.getString("TAP_TO_UPLOAD_PHOTO").equals(""))
                TAP_TO_UPLOAD_PHOTO = ja.getString("TAP_TO_UPLOAD_PHOTO");
        }catch (Exception e) {}

        try {
            if (ja.getString("SEND_MESSAGE_SUCCESS") != null && !ja.getString("SEND_MESSAGE_SUCCESS").equals(""))
                SEND_MESSAGE_SUCCESS = ja.getString("SEND_MESSAGE_SUCCESS");
        }catch (Exception e) {}

        // SPEAKER_BIO has its own key and does not take its value from MYACCOUNT_BIO or
        // ATTENDEE_BIO.
        try {
            if (ja.getString("SPEAKER_BIO") != null && !ja.getString("SPEAKER_BIO").equals(""))
                SPEAKER_BIO = ja.getString("SPEAKER_BIO");
        }catch (Exception e) {}

        // Same pattern as the other blocks, but this catch logs instead of staying silent.
        // Whenever the ATTENDEE_BIO key is absent, a call writes one error line here even though
        // the field simply keeps its current text.
        try {
            if (ja.getString("ATTENDEE_BIO") != null && !ja.getString("ATTENDEE_BIO").equals(""))
                ATTENDEE_BIO = ja.getString("ATTENDEE_BIO");
        }catch (Exception e) {
            // Logs the exception's text under TAG. If the parse at the top failed, this line shows
            // a NullPointerException, so it is also the one log entry that reveals an unusable
            // payload.
            Log.e(TAG, "Exception in setting static locale's variables :: "+e);
        }

        // From here on the catches are empty again. Failures in the remaining blocks leave no
        // trace in the log.
        try {
            if (ja.getString("PLEASE_SAVE_ONCE") != null && !ja.getString("PLEASE_SAVE_ONCE").equals(""))
                PLEASE_SAVE_ONCE = ja.getString("PLEASE_SAVE_ONCE");
        }catch (Exception e) {}

        try {
            if (ja.getString("CONTACT_SENT_VIA_EMAIL") != null && !ja.getString("CONTACT_SENT_VIA_EMAIL").equals(""))
                CONTACT_SENT_VIA_EMAIL = ja.getString("CONTACT_SENT_VIA_EMAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("ENTER_TWITTER_ID_PASSWORD") != null && !ja.getString("ENTER_TWITTER_ID_PASSWORD").equals(""))
                ENTER_TWITTER_ID_PASSWORD = ja.getString("ENTER_TWITTER_ID_PASSWORD");
        }catch (Exception e) {}

        try {
            if (ja.getString("NOTE_SENT_ON_MAIL") != null && !ja.getString("NOTE_SENT_ON_MAIL").equals(""))
                NOTE_SENT_ON_MAIL = ja.getString("NOTE_SENT_ON_MAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("NO_SEARCH_RESULT_FOUND") != null && !ja.getString("NO_SEARCH_RESULT_FOUND").equals(""))
                NO_SEARCH_RESULT_FOUND = ja.getString("NO_SEARCH_RESULT_FOUND");
        }catch (Exception e) {}

        try {
            if (ja.getString("EXHIBITORS_DESCRIPTION") != null && !ja.getString("EXHIBITORS_DESCRIPTION").equals(""))
                EXHIBITORS_DESCRIPTION = ja.getString("EXHIBITORS_DESCRIPTION");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_IN_SENDING_MESSAGE") != null && !ja.getString("ERROR_IN_SENDING_MESSAGE").equals(""))
                ERROR_IN_SENDING_MESSAGE = ja.getString("ERROR_IN_SENDING_MESSAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_GETTING_USER_DATA") != null && !ja.getString("ERROR_GETTING_USER_DATA").equals(""))
                ERROR_GETTING_USER_DATA = ja.getString("ERROR_GETTING_USER_DATA");
        }catch (Exception e) {}

        try {
            if (ja.getString("SEARCH_RESULT_NOT_FOUND") != null && !ja.getString("SEARCH_RESULT_NOT_FOUND").equals(""))
                SEARCH_RESULT_NOT_FOUND = ja.getString("SEARCH_RESULT_NOT_FOUND");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_ADD_SESSION_CALENDAR") != null && !ja.getString("ERROR_ADD_SESSION_CALENDAR").equals(""))
                ERROR_ADD_SESSION_CALENDAR = ja.getString("ERROR_ADD_SESSION_CALENDAR");
        }catch (Exception e) {}

        try {
            if (ja.getString("WANT_TO_SHARE_MESSAGE") != null && !ja.getString("WANT_TO_SHARE_MESSAGE").equals(""))
                WANT_TO_SHARE_MESSAGE = ja.getString("WANT_TO_SHARE_MESSAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("MESSAGE_POSTED_SUCCESSFULLY") != null && !ja.getString("MESSAGE_POSTED_SUCCESSFULLY").equals(""))
                MESSAGE_POSTED_SUCCESSFULLY = ja.getString("MESSAGE_POSTED_SUCCESSFULLY");
        }catch (Exception e) {}

        try {
            if (ja.getString("EVENT_REMOVED_FROM_BOOKMARK") != null && !ja.getString("EVENT_REMOVED_FROM_BOOKMARK").equals(""))
                EVENT_REMOVED_FROM_BOOKMARK = ja.getString("EVENT_REMOVED_FROM_BOOKMARK");
        }catch (Exception e) {}

        try {
            if (ja.getString("EVENT_ADDED_FROM_BOOKMARK") != null && !ja.getString("EVENT_ADDED_FROM_BOOKMARK").equals(""))
                EVENT_ADDED_FROM_BOOKMARK = ja.getString("EVENT_ADDED_FROM_BOOKMARK");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_IN_SHARING_MESSAGE") != null && !ja.getString("ERROR_IN_SHARING_MESSAGE").equals(""))
                ERROR_IN_SHARING_MESSAGE = ja.getString("ERROR_IN_SHARING_MESSAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_WHILE_REMOVING_SESSION") != null && !ja.getString("ERROR_WHILE_REMOVING_SESSION").equals(""))
                ERROR_WHILE_REMOVING_SESSION = ja.getString("ERROR_WHILE_REMOVING_SESSION");
        }catch (Exception e) {}

        // USER_NAME_PLACEHOLDER has its own key. It does not follow USER_NAME or EMAIL, even
        // though all three start as "Email".
        try {
            if (ja.getString("USER_NAME_PLACEHOLDER") != null && !ja.getString("USER_NAME_PLACEHOLDER").equals(""))
                USER_NAME_PLACEHOLDER = ja.getString("USER_NAME_PLACEHOLDER");
        }catch (Exception e) {}

        try {
            if (ja.getString("MESSAGE_SENDING_FAILED") != null && !ja.getString("MESSAGE_SENDING_FAILED").equals(""))
                MESSAGE_SENDING_FAILED = ja.getString("MESSAGE_SENDING_FAILED");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_ENTER_MESSAGE") != null && !ja.getString("PLEASE_ENTER_MESSAGE").equals(""))
                PLEASE_ENTER_MESSAGE = ja.getString("PLEASE_ENTER_MESSAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_SELECT_RECIPIENTS") != null && !ja.getString("PLEASE_SELECT_RECIPIENTS").equals(""))
                PLEASE_SELECT_RECIPIENTS = ja.getString("PLEASE_SELECT_RECIPIENTS");
        }catch (Exception e) {}

        try {
            if (ja.getString("MESSAGE_SENT_SUCCESSFULLY") != null && !ja.getString("MESSAGE_SENT_SUCCESSFULLY").equals(""))
                MESSAGE_SENT_SUCCESSFULLY = ja.getString("MESSAGE_SENT_SUCCESSFULLY");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_IN_DELETING_MESSAGE") != null && !ja.getString("ERROR_IN_DELETING_MESSAGE").equals(""))
                ERROR_IN_DELETING_MESSAGE = ja.getString("ERROR_IN_DELETING_MESSAGE");
        }catch (Exception e) {}

        try {
            if (ja.getString("MESSAGE_DELETED_SUCCESSFULLY") != null && !ja.getString("MESSAGE_DELETED_SUCCESSFULLY").equals(""))
                MESSAGE_DELETED_SUCCESSFULLY = ja.getString("MESSAGE_DELETED_SUCCESSFULLY");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_ENTER_MESSAGE_TITLE") != null && !ja.getString("PLEASE_ENTER_MESSAGE_TITLE").equals(""))
                PLEASE_ENTER_MESSAGE_TITLE = ja.getString("PLEASE_ENTER_MESSAGE_TITLE");
        }catch (Exception e) {}

        try {
            if (ja.getString("DO_YOU_WANT_TO_HIDE_PROFILE") != null && !ja.getString("DO_YOU_WANT_TO_HIDE_PROFILE").equals(""))
                DO_YOU_WANT_TO_HIDE_PROFILE = ja.getString("DO_YOU_WANT_TO_HIDE_PROFILE");
        }catch (Exception e) {}

        try {
            if (ja.getString("DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING") != null && !ja.getString("DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING").equals(""))
                DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING = ja.getString("DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE") != null && !ja.getString("PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE").equals(""))
                PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE = ja.getString("PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE");
        }catch (Exception e) {}

        // The text is copied as received. The size figure it mentions is never parsed or checked
        // here.
        try {
            if (ja.getString("IMAGE_MUST_BE_500_IN_SIZE") != null && !ja.getString("IMAGE_MUST_BE_500_IN_SIZE").equals(""))
                IMAGE_MUST_BE_500_IN_SIZE = ja.getString("IMAGE_MUST_BE_500_IN_SIZE");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_ACTIVATE_YOUR_ACCOUNT") != null && !ja.getString("PLEASE_ACTIVATE_YOUR_ACCOUNT").equals(""))
                PLEASE_ACTIVATE_YOUR_ACCOUNT = ja.getString("PLEASE_ACTIVATE_YOUR_ACCOUNT");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL") != null && !ja.getString("PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL").equals(""))
                PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL = ja.getString("PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL");
        }catch (Exception e) {}

        try {
            if (ja.getString("MAIL_SENT_SUCCESSFULLY") != null && !ja.getString("MAIL_SENT_SUCCESSFULLY").equals(""))
                MAIL_SENT_SUCCESSFULLY = ja.getString("MAIL_SENT_SUCCESSFULLY");
        }catch (Exception e) {}

        try {
            if (ja.getString("PROBLEM_LOADING_REQUEST") != null && !ja.getString("PROBLEM_LOADING_REQUEST").equals(""))
                PROBLEM_LOADING_REQUEST = ja.getString("PROBLEM_LOADING_REQUEST");
        }catch (Exception e) {}

        // Reads the key spelled ALREADY_IN_MYSECHEDULE, matching the field name exactly.
        try {
            if (ja.getString("ALREADY_IN_MYSECHEDULE") != null && !ja.getString("ALREADY_IN_MYSECHEDULE").equals(""))
                ALREADY_IN_MYSECHEDULE = ja.getString("ALREADY_IN_MYSECHEDULE");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_IN_ADDING_SESSION") != null && !ja.getString("ERROR_IN_ADDING_SESSION").equals(""))
                ERROR_IN_ADDING_SESSION = ja.getString("ERROR_IN_ADDING_SESSION");
        }catch (Exception e) {}

        // BOOTH is parsed here, away from its declaration. Moving this block would change nothing,
        // since no other block reads "BOOTH" or writes BOOTH.
        try {
            if (ja.getString("BOOTH") != null && !ja.getString("BOOTH").equals(""))
                BOOTH = ja.getString("BOOTH");
        }catch (Exception e) {}

        try {
            if (ja.getString("EVENT_REMOVE_FROM_CALENDER") != null && !ja.getString("EVENT_REMOVE_FROM_CALENDER").equals(""))
                EVENT_REMOVE_FROM_CALENDER = ja.getString("EVENT_REMOVE_FROM_CALENDER");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_REMOVING_FROM_CALENDER") != null && !ja.getString("ERROR_REMOVING_FROM_CALENDER").equals(""))
                ERROR_REMOVING_FROM_CALENDER = ja.getString("ERROR_REMOVING_FROM_CALENDER");
        }catch (Exception e) {}

        try {
            if (ja.getString("HAVENT_SESSION_IN_SCHEDULE") != null && !ja.getString("HAVENT_SESSION_IN_SCHEDULE").equals(""))
                HAVENT_SESSION_IN_SCHEDULE = ja.getString("HAVENT_SESSION_IN_SCHEDULE");
        }catch (Exception e) {}

        try {
            if (ja.getString("ERROR_IN_DELETING_SESSION") != null && !ja.getString("ERROR_IN_DELETING_SESSION").equals(""))
                ERROR_IN_DELETING_SESSION = ja.getString("ERROR_IN_DELETING_SESSION");
        }catch (Exception e) {}

        // INVALID_USERNAME_PASSWORD, REQUIRE_USERNAME_PASSWORD and REQUIRE_USERNAME are three
        // distinct keys. Each fills only its own field.
        try {
            if (ja.getString("INVALID_USERNAME_PASSWORD") != null && !ja.getString("INVALID_USERNAME_PASSWORD").equals(""))
                INVALID_USERNAME_PASSWORD = ja.getString("INVALID_USERNAME_PASSWORD");
        }catch (Exception e) {}


        try {
            if (ja.getString("REQUIRE_USERNAME_PASSWORD") != null && !ja.getString("REQUIRE_USERNAME_PASSWORD").equals(""))
                REQUIRE_USERNAME_PASSWORD = ja.getString("REQUIRE_USERNAME_PASSWORD");
        }catch (Exception e) {}

        try {
            if (ja.getString("PLEASE_CHECK_INTERNET_CONNECTION") != null && !ja.getString("PLEASE_CHECK_INTERNET_CONNECTION").equals(""))
                PLEASE_CHECK_INTERNET_CONNECTION = ja.getString("PLEASE_CHECK_INTERNET_CONNECTION");
        }catch (Exception e) {}

        try {
            if (ja.getString("SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE") != null && !ja.getString("SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE").equals(""))
                SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE = ja.getString("SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE");
        }catch (Exception e) {}


        // The key is long but must match the field name character for character. Any difference
        // means the JSONException path, and the English text stays.
        try {
            if (ja.getString("THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD") != null && !ja.getString("THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD").equals(""))
                THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD = ja.getString("THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD");
        }catch (Exception e) {}

        try {
            if (ja.getString("ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH") != null && !ja.getString("ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH").equals(""))
                ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH = ja.getString("ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH");
        }catch (Exception e) {}

        try {
            if (ja.getString("LINKEDIN_TEXT") != null && !ja.getString("LINKEDIN_TEXT").equals(""))
                LINKEDIN_TEXT = ja.getString("LINKEDIN_TEXT");
        }catch (Exception e) {}

        try {
            if (ja.getString("INTERESTS") != null && !ja.getString("INTERESTS").equals(""))
                INTERESTS = ja.getString("INTERESTS");
        }catch (Exception e) {}

        try {
            if (ja.getString("KEYWORDS") != null && !ja.getString("KEYWORDS").equals(""))
                KEYWORDS = ja.getString("KEYWORDS");
        }catch (Exception e) {}

        // Final block. parseJson returns nothing, so a caller cannot tell from the call itself how
        // many fields changed or whether the parse succeeded; it sees the result only in the field
        // values.
        try {
            if (ja.getString("COMPANY_REPRESENTATIVES") != null && !ja.getString("COMPANY_REPRESENTATIVES").equals(""))
                COMPANY_REPRESENTATIVES = ja.getString("COMPANY_REPRESENTATIVES");
        }catch (Exception e) {}
    }
}
