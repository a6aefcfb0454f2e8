/*
 * Holds the app's shared settings as static fields: server endpoint strings built from one base
 * address, local table, file and folder names, user-facing message texts, and numeric and string
 * codes. It also holds process-wide state that other classes read and assign directly, such as the
 * current event, device identifiers, colour parts, a typeface and toolbar drawables. Class
 * initialization fixes the derived URL strings, LOGISTIC_TYPE, CATEGORY and currentDate once. Two
 * parsers turn server version responses into strings: getVersion reads a single top-level version,
 * and getVersionMap collects per-section versions into a map keyed by the version_ constants.
 */
package com.torbevo.data;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.torbevo.BuildConfig;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every field and both methods are static, so each value is shared by every reader for the life of
 * the process. Non-final fields can be reassigned from any class, and they go back to these
 * initial values only when a new process loads the class.
 */
public class ConstantData {

    /**
     * DEVICEID and DEVICETOKEN start as empty strings, and this class never assigns them.
     */
    public static String DEVICEID = "";
    public static String DEVICETOKEN = "";
    public static String PREF_NAME = "Torbevo";
    public static boolean withoutEvntList = false;
    public static String SHARED_PREF = "torbevo_pref";

    /**
     * AREA ends with a slash because it is concatenated directly before a script name in the API
     * constants below; AREA1 holds the same segment without the slash.
     */
    public static final String AREA = "main/";
    public static final String AREA1 = "main";
    /**
     * Copied from the generated BuildConfig, so its value is fixed per build variant and cannot
     * change at run time.
     */
    public static final boolean SINGLE_EVENT = BuildConfig.SINGLE_EVENT;
    public static String APP_PACKAGE = "com.torbevo" ;
    /**
     * EVENT_Id and EVENT_NAME start empty and are plain mutable statics, so any assignment is seen
     * by every later reader in the process.
     */
    public static String EVENT_Id = "";
    public static String EVENT_NAME= "";
    /**
     * Unlike EVENT_Id, ORG_Id starts with a preset value, but it is not final, so an assignment
     * elsewhere replaces it for the rest of the process.
     */
    public static String ORG_Id = "65";
    public static String EMAIL_TORBEVO = "info@eventhub.example";

    /**
     * BASE_URL and BASE_URL_HTTPS hold the same string, so every address built from BASE_URL
     * already uses HTTPS.
     */
    public static final String BASE_URL = "https://api.eventhub.example/";
    public static final String BASE_URL_HTTPS = "https://api.eventhub.example/";
    /**
     * Appends the segments conf/, v1/ and AREA to BASE_URL, giving the base address followed by
     * conf/v1/main/.
     */
    public static final String SERVER_URL = BASE_URL + ("conf/"+ "v1/" +AREA);
    public static final String IMAGE_BASE_URL = "https://images.eventhub.example/main/";

    /**
     * The API constants repeat the literals conf/ and v1/ inline rather than referring to DOMAIN
     * and VERSON, so editing these two fields alone changes no URL.
     */
    public static final String VERSON = "v1/";
    public static final String DOMAIN = "conf/";

    public static String isapp="1";

    /**
     * EVENT_COLOR is an unassigned static int, so it reads 0 until some caller sets it.
     */
    public static int EVENT_COLOR;
    public static boolean isChatEnable = false;
    public static boolean isMessageEnable = false;

    /**
     * Both flags are final compile-time constants, so any branch that tests them always takes the
     * same path in a given build.
     */
    public static final boolean TO_SHOW_EVENT_CODE_PAGE = false;
    public static final boolean TO_SHOW_TRACK_COLOR = true;

    public static final String BASE_FOLDER = "MCA";

    /**
     * These three ints start at 0, and nothing here limits their range; any bounds must be
     * enforced by whoever assigns them.
     */
    public static int B_VAULE = 0;
    public static int G_VAULE = 0;
    public static int R_VAULE = 0;

    public static String COLOR_THEME_TRANS = "";


    public static final String VERSION_PREF = "version_pref01";

    /**
     * Each VERSION_*_TABLE_NAME value is a distinct short string. New entries need to stay
     * distinct so that two sections never share a name.
     */
    public static final String VERSION_EXHIBITOR_TABLE_NAME = "V_EXB";
    public static final String VERSION_SPEAKER_TABLE_NAME = "V_SPK";

    public static final String VERSION_SESSION_TABLE_NAME = "V_SESS";
    public static final String VERSION_MAP_TABLE_NAME = "V_MAP";
    public static final String VERSION_TRACK_TABLE_NAME = "V_TRACK";

    public static final String VERSION_LIVEFEEDS_TABLE_NAME = "V_LIVE";
    public static final String VERSION_SURVEYS_TABLE_NAME = "V_SURVEY";
    public static final String VERSION_BANNER_TABLE_NAME = "V_BAN";
    public static final String VERSION_SPONSER_TABLE_NAME = "V_SPONSOR";
    public static final String VERSION_ALERT_TABLE_NAME = "V_ALERT";

    public static final String VERSION_LOGISTICS_TABLE_NAME = "V_LOGIS";
    public static final String VERSION_MEETING_TABLE_NAME = "V_MEETING";
    public static final String VERSION_ATTENDEE_TABLE_NAME = "V_ATT";
    public static final String VERSION_REPORT_TABLE_NAME = "V_REP";
    public static final String EVENTLIST_TABLE_NAME = "EVENT_DATA";
    public static final String EVENT_INFO_TABLE_NAME = "INFO_EVENT_DATA";
    public static final String EXHIBITOR_INFO_TABLE_NAME = "EXB_INFO_EVENT_DATA";
    public static final String EXH_FAV_TABLE_NAME = "EXH_FAV_DATA";
    public static final String SCHEDULE_SESSION_TABLE_NAME = "SCHEDULE_SESSION_DATA";

    public static final String CUSTOM_MENU_DESIGN_TABLE = "CUSTOM_MENU_DESIGN_TABLE";

    public static final String EVENT_APP_DESIGN_TABLE = "EVENT_APP_DESIGN_DATA";

    /**
     * The *_IN_SD values are bare file names with no directory, so the folder they live in is
     * decided by whichever code reads or writes them.
     */
    public static final String EXHIBITORS_IN_SD = "exhibitors.txt";

    public static final String EXHIBITOR_CATEGORY = "exh_category.txt";

    public static final String SPEAKERS_IN_SD = "speakers.txt";

    public static final String SESSION_IN_SD = "sessions.txt";
    public static final String MAPS_IN_SD = "maps.txt";
    public static final String TRACKS_IN_SD = "tracks.txt";

    public static final String LOGISTICS_IN_SD = "logistics.txt";
    public static final String SPONSORS_IN_SD = "sponsors.txt";
    public static final String SURVEYS_IN_SD = "surveys.txt";
    //Attendees
    public static final String ATTENDEE_IN_SD = "attendees.txt";

    /**
     * These addresses are written out in full rather than built from BASE_URL, so changing
     * BASE_URL does not move them.
     */
    public static final String BEST_MATCH_ATTENDEE_API_URL = "https://api.eventhub.example/conf/v1/main/getbestmatches.php?format=json";
    public static final String ATTENDEE_IN_MEETING_API_URL = "https://api.eventhub.example/conf/v1/main/getattendeecalender.php?format=json";

    public static final String SPONSOR_SPLASH_SD = "sponsorSplash.txt";

    public static final String MEETING_API_URL = "https://api.eventhub.example/conf/v1/main/meeting.php?format=json";

    public static final String SEND_MSG_API = "https://api.eventhub.example/conf/v1/main/sendmessage.php?format=json";
    public static final String LOAD_MORE_MSG_API = "https://api.eventhub.example/conf/v1/main/getmessages.php?format=json";
    public static final String MARK_MSG_AS_READ_API = "https://api.eventhub.example/conf/v1/main/markmessagesread.php?format=json";
    public static final String MESSAGE_COUNT_API= "https://api.eventhub.example/conf/v1/main/getmessagecount.php?format=json";
    public static final String INTEREST_API = "https://api.eventhub.example/conf/v1/main/getintrests.php?format=json";

    /**
     * Several folder names contain spaces, so each must be used as a single path segment rather
     * than split on whitespace.
     */
    public static final String RESOURCES_FOLDER = "Resources";
    public static final String EXHIBITOR_RESOURCES = "Exhibitor Resources";
    public static final String RESOURCES_FOLDER_SPONSORS = "Resources Sponsors";
    public static final String MAPS_FOLDER = "MCAMapsMenu";
    public static final String LOGISTICS_RESOURCES = "Logistics Resources";


    public static final String LOG_FOLDER = "MCALogMenu";

    public static final String WEB_LOGO_IMAGE = "web_logo_image";

    public static final String SPONSOR_RESOURCES = "Sponsors Resources";
    public static final String SPEAKER_RESOURCES = "Speakers Resources";
    public static final String ATTENDEE_RESOURCES = "Attendee Resources";
    public static final String SESSION_RESOURCES = "Session Resources";

    public static final String PRIZES = "prizes";

    /**
     * Constants ending in event_id= are prefixes, and the caller appends the id directly. For
     * example, EVENT_DETAILS_API + "42" ends in eventdetails.php?event_id=42.
     */
    public static final String EVENT_DETAILS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "eventdetails.php?event_id=";
    public static final String EDIT_PROFILE_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "editprofile.php?event_id=";
    public static final String LOGISTICS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "logistics.php?event_id=";
    public static final String MAPS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "maps.php?event_id=";
    /**
     * MESSAGE_COUNT holds the same address as MESSAGE_COUNT_API, and MESSAGE_SENT_API holds the
     * same address as LOAD_MORE_MSG_API. MESSAGE_INBOX_API fixes threads_per_page at 10 and ends
     * in page_num=, so the caller appends the page, for example "2".
     */
    public static final String MESSAGE_COUNT = "https://api.eventhub.example/conf/v1/main/getmessagecount.php?format=json";
    public static final String MESSAGE_SENT_API = "https://api.eventhub.example/conf/v1/main/getmessages.php?format=json";
    public static final String MESSAGE_INBOX_API = "https://api.eventhub.example/conf/v1/main/getmessages.php?format=json&threads_per_page=10&page_num=";
    /**
     * The keyword parameter is sent empty and orgid is left open for appending. Appending ORG_Id
     * unchanged makes the query end in orgid=65.
     */
    public static final String MY_SESSIONS_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"myschedule.php?keyword=&orgid=";
    public static final String ATTENDEES_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "attendees.php?event_id=";
    public static final String EXHIBITORS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "exhibitors.php?event_id=";
    public static final String SPONSORS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "sponsors.php?event_id=";
    public static final String SPEAKERS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "speakers.php?event_id=";
    public static final String NOTIFICATIONS_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"getnotifications.php?event_id=";
    /**
     * Unlike its neighbours this address has no query string, so an &-prefixed fragment such as
     * API_FORMAT cannot be appended to it without first adding a question mark.
     */
    public static final String NOTIFICATION_REGISTRATION_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"managealerts.php";
    public static final String SESSION_NOTES_SYNC = BASE_URL + ("conf/"+ "v1/" +AREA) +"sessionNotesOffline.php?format=json";
    public static final String SURVEYS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "getsurveys.php?event_id=";
    public static final String MENU_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "getmenuitems_new.php?event_id=";
    public static final String CUSTOM_MENU_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "getcustomitems.php?event_id=";
    public static final String TRACKS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "gettracks.php?event_id=";
    public static final String SESSIONS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "sessions.php?event_id=";
    public static final String GRAPHICS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "event_graphics.php?event_id=";
    public static final String VERSION_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "getversions.php?format=json&event_id=";
    /**
     * LOCALE_API expects a locale value appended after locale=, not an event id.
     */
    public static final String LOCALE_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "getlanguage.php?locale=";
    public static final String ADS_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "getads.php?event_id=";
    public static final String UNREADALERT_COUNT_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"getunreadalertcount.php?event_id=";
    public static final String SESSION_NOTES_NATIVE = BASE_URL + ("conf/"+ "v1/" +AREA) +"sessionNotes.php?format=json";
    public static final String GAME_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "gamelist.php?format=json";
    public static final String QR_CODE_SUBMIT_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "qrcode_results.php?format=json";
    public static final String GAME_ANSWER_API = BASE_URL + ("conf/"+ "v1/" +AREA) + "gameAns.php?format=json";


    public static final String MEETING_RESPONSE_TEXT = "Tap on the icon below to manage your meeting request.";

   //reports
   public static final String REPORTS_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"reports_android.php";

    /**
     * POLICY_URL is written out in full and carries no query string.
     */
    public static final String POLICY_URL = "https://api.eventhub.example/conf/v1/main/policy_version.php";

    //photo gallery
    public static final String UPLOAD_IMAGE_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"photo_gallery_images_android.php";
    /**
     * RETRIEVE_IMAGES_API follows BASE_URL, while the exhibitor-category address on the next line
     * is a fixed literal and does not.
     */
    public static final String RETRIEVE_IMAGES_API = BASE_URL + ("conf/"+ "v1/" +AREA) +"photo_gallery_images.php?format=json";
    public static final String FETCH_EXHIBITOR_CATEGORY_API = "https://api.eventhub.example/conf/v1/main/get_exhibitor_catgories.php?format=json";

    public static final String SEND_CONTACT_REQUEST = "https://api.eventhub.example/conf/v1/main/sendcontact.php?format=json";

    public static final String FETCH_LIST_OF_ALL_DOCS = BASE_URL + ("conf/"+ "v1/" +AREA) +"getsessiondownloads.php?format=json";

    /**
     * The suffix produces ?&format=json, so the query starts with an empty parameter before
     * format, and further parameters are added with &.
     */
    public static final String EXHIBITOR_FAV_URL = "https://api.eventhub.example/conf/v1/main/likeexhibitor.php" + "?&format=json";

    public static final String DATABASE_NAME = "torbevo07.db";

    /**
     * NOT_IN_MY_CALENDAR, MY_INVITATION and MY_SCHEDULE are distinct int codes 0, 1 and 2, so each
     * one identifies its case without overlap.
     */
    public static final int NOT_IN_MY_CALENDAR = 0;
    public static final String MEETING_RESPONSE = "Confirm Meeting Request";
    public static final String CANCEL_WARNING = "Discard Changes?";
    public static final String DELETE_WARNING = "Delete Meeting?";
    public static final String MEETING_CREATED = "Meeting request sent";
    public static final String MEETING_DELETED = "Meeting Deleted.";
    /**
     * FORM_INCOMPLETE and MEETING_CREATION_FAILED are not final, unlike the texts around them, so
     * they can be replaced at run time.
     */
    public static String FORM_INCOMPLETE = "Form Incomplete";
    public static String MEETING_CREATION_FAILED = "Meeting not created";
    public static final int MY_INVITATION = 1;
    public static final String MEETING_RESPONSES_TEXT = "Meeting Status";
    public static final String ATTENDEE_WARNING = "Please select atleast one invitee for your meeting.";
    public static final String SELECT_TIME = "Please select time slot for your meeting.";
    public static final String SEND_INFO_REQUEST = "Would you like to connect with the company representative?";
    public static final String SEND_INFO = "Your request to connect has been sent to the company representative via email.";

    public static final String ADD_TO_FAV = "Added to Favorites";
    public static final String REMOVE_FROM_FAV = "Removed from Favorites";

    /**
     * Operation codes are strings, not ints, so compare them with equals; the three values are
     * distinct.
     */
    public static final String OP_LIKE = "0";
    public static final String OP_UNLIKE = "1";
    public static final String OP_SHOW_LIKE = "2";

    public static int MEETING_TAB = 0 ;

    public static String LOGISTICS = "logistics1";
    public static String LOGISTICS_2 = "logistics2";
    public static String LOGISTICS_3 = "logistics3";
    public static String LOGISTICS_4 = "logistics4";
    public static String LOGISTICS_5 = "logistics5";

    /**
     * The reference is copied from LOGISTICS once at class initialization, so a later assignment
     * to LOGISTICS does not change LOGISTIC_TYPE.
     */
    public static String LOGISTIC_TYPE = LOGISTICS;

    /**
     * Unlike the other string fields, v_EID and v_SPONSOR_LIST have no initializer, so they are
     * null rather than empty until assigned.
     */
    public static String v_EID  ;
    public static String v_SPONSOR_LIST;

    public static String currentPage = "";

    public static boolean isFromMeeting = false;

    public static boolean ifToUpdateMeetingData = false;

    public static boolean isFromNotif = false;

    /**
     * Time slots joined or split with this separator must not themselves contain a comma.
     */
    public static String timeSlotSeperator = ",";

    public static boolean isEditAttendeeSaved =  false;
    public static boolean isEditTimeSlotSaved =  false;

    public static final int LARGETEXT_SIZE_LIMIT = 50;
    public static final int LARGETEXT_SIZE_HEADING = 14;
    public static final int LARGETEXT_SIZE_SUBHEADING = 12;

    /**
     * AD_DISPLAY_TIME evaluates to 6000, and AD_FIRST_DISPLAY_TIME is 0.
     */
    public static final int AD_FIRST_DISPLAY_TIME = 0;
    public static final int AD_DISPLAY_TIME = 6 * 1000;

    public static final int MY_SCHEDULE = 2 ;

    //Alpha value
    public static final int ALPHA_VALUE1 = 220;
    /**
     * As 8-bit alpha values, 255 is fully opaque, 220 is about 86 percent opaque and 110 about 43
     * percent.
     */
    public static final int ALPHA_VALUE2 = 255;
    public static final int ALPHA_VALUE_HD = 220;
    public static final int ALPHA_VALUE_HL = 110;

    // Custom table
    public static final String TABLE_MEETING_COLOR = "#ffff2f";
    /**
     * The three table colours hold the same #RRGGBB string. Each is a separate constant, so
     * changing one leaves the other two as they are.
     */
    public static final String TABLE_SESSION_COLOR = "#ffff2f";
    public static final String TABLE_SELECTED_COLOR = "#ffff2f";
    public static final String SLOT_BOOKED_WARNING = "Time slot is already booked for attendee. Please select some other slot.";
    public static final String TIME_WARNING = "Please select any column to set time-duration for your meeting.";

    public static final String ALL = "All";
    /**
     * CATEGORY starts as the same "All" reference as ALL and is mutable, so it can be set to
     * another category and back to ALL.
     */
    public static String CATEGORY = ALL;

    /**
     * Cell dimensions are mutable ints, so a caller can resize them for the whole process.
     */
    public static int  TABLE_CELL_HEIGHT = 200;
    public static int  TABLE_CELL_WIDTH = 350;

    /**
     * Calendar.getInstance() runs once, when the class is initialized, so this holds the moment of
     * first access and is not updated unless reassigned.
     */
    public static Calendar currentDate = Calendar.getInstance();

    /**
     * typeface is null until assigned, so readers must handle the unset case.
     */
    public static Typeface typeface ;

    /**
     * The note and to-do addresses are non-final and written out in full, so they neither follow
     * BASE_URL nor stay fixed.
     */
    public static String  NOTES_TODO_API ="https://api.eventhub.example/conf/v1/main/mynote_todo.php";
    public static String  NOTES_TODO_OFFLINE_API ="https://api.eventhub.example/conf/v1/main/mynote_todo_offline.php";
    public static String  NOTES_TODO_EMAIL ="https://api.eventhub.example/conf/v1/main/sendmail_todo_note.php" + "?format=json";

    /**
     * Each fragment begins with &, so it only fits after a query that already has a question mark.
     * For example, EVENT_DETAILS_API + "42" + API_FORMAT ends in event_id=42&format=json.
     */
    public static final String API_FORMAT = "&format=json" ;
    public static final String API_SETTING = "&setting_id=" ;
    public static final String API_EVENT = "&event_id=" ;
    public static final String API_FORMAT_VERSION = "&format=json&version=" ;

    /**
     * The type codes "0", "1" and "2" are strings; DB_TYPE_MYNOTE, DB_TYPE_TODO and SESSION_NOTE
     * differ from one another.
     */
    public static final String DB_TYPE_MYNOTE = "0" ;
    public static final String DB_TYPE_TODO = "1" ;

    public static final String SESSION_NOTE = "2" ;

    /**
     * MT_MODE holds a key whose expected values are MT_EDIT_MODE ("edit") and MT_CREATE_MODE
     * ("new").
     */
    public static String MT_MODE = "mode" ;
    public static String MT_EDIT_MODE = "edit" ;
    public static String MT_CREATE_MODE = "new" ;

    public static final String MN_SAVE_WARNING = "Please save the note before emailing" ;
    public static final String TD_SAVE_WARNING = "Please save the To-Do before emailing." ;
    public static final String TD_SELECT_TO_DO = "Please select at-least one To-do item" ;

    public static final String MT_ADD_TEXT_WARNING = "Please add text." ;

    public static final String MN_DELETE_M_SUCCESS = "Notes deleted successfully" ;
    public static final String TD_DELETE_M_SUCCESS = "To-do items deleted successfully" ;

    public static final String MN_DELETE_SUCCESS = "Note deleted successfully" ;
    public static final String TD_DELETE_SUCCESS = "To-do item deleted successfully" ;

    public static final String MN_UPDATE_SUCCESS = "Note updated successfully" ;
    public static final String TD_UPDATE_SUCCESS = "To-do item updated successfully" ;

    public static final String MN_SAVED_SUCCESS = "Note saved successfully" ;
    public static final String TD_SAVED_SUCCESS = "To-do item added successfully" ;

    public static final String MN_EMAIL_SENT = "This Note has been sent to your email id" ;
    public static final String TD_EMAIL_SENT = "This To-do item has been sent to your email id" ;

    /**
     * The add, update and delete codes and the sync on and off flags are separate string sets, and
     * the same text "0" or "1" appears in both.
     */
    public static final String DB_OP_ADD = "0" ;
    public static final String DB_OP_UPDATE = "1" ;
    public static final String DB_OP_DELETE = "2" ;

    public static final String DB_SYNC_ON = "1" ;
    public static final String DB_SYNC_OFF = "0" ;

    /**
     * The edit and new titles currently hold the same text for notes, and likewise for to-dos.
     * They are not final, so a screen can assign one without touching the other.
     */
    public static String MN_EDIT_NOTE = "Add New Note" ;
    public static String MN_NEW_NOTE = "Add New Note" ;
    public static String TD_EDIT_NOTE = "Add New To-Do" ;
    public static String TD_NEW_NOTE = "Add New To-Do" ;

    public static final String MN_DELETE = "Do you want to delete this note?" ;
    public static final String TD_DELETE = "Do you want to delete this To-do?" ;

    public static String MEETING_UPDATION_FAILED = "Meeting not updated" ;
    public static final String MEETING_UPDATED = "Meeting updated successfully." ;
    public static final String CONTACT_SENT = "Your request to connect has been sent to the company representative via email." ;

    public static final String MN_M_DELETE = "Are you sure you want to delete these notes?" ;
    public static final String TD_M_DELETE = "Are you sure you want to delete these to do items?" ;

    /**
     * The drawables are null until assigned. Once set, each static reference keeps its drawable
     * alive for the life of the process.
     */
    public static Drawable BACK;
    public static Drawable DASHBOARD;
    public static Drawable LOGOUT;
    public static Drawable MYSCHEDULE;
    public static Drawable FULLSCHEDULE;
    public static Drawable REFRESH;
    public static Drawable SHARE;

    // code for json response parsing
    public static String getVersion(String jsonResponse) throws Exception{
        // Parses the whole response as one JSON object and returns its top-level version member.
        // Malformed JSON or a missing version throws JSONException to the caller, so the empty
        // initial value is never returned.
        String versionstring = "";
        JSONObject versionObj = new JSONObject(jsonResponse);
        // Android's JSONObject.getString coerces a non-string value, so a numeric version 3 comes
        // back as "3".
        versionstring = versionObj.getString("version");
        return versionstring;
    }

    /**
     * These strings are the keys of the map that getVersionMap returns. For most sections they are
     * also the JSON member names read, but survey, Banners, locale and CustomMenu are filled from
     * the members surveys, Ads, language and custommenu.
     */
    public static final String version_menu = "menu";
    public static final String version_graphics = "graphics";
    public static final String version_event = "event";

    public static final String version_schedule = "schedule";
    public static final String version_speaker = "speaker";
    public static final String version_attendee = "attendee";
    public static final String version_exhibitor = "exhibitor";
    public static final String version_sponsor = "sponsor";
    public static final String version_livefeed = "livefeed";
    public static final String version_matches = "matches";
    public static final String version_newsfeed = "newsfeed";
    public static final String version_survey = "survey";
    public static final String version_map = "map";
    public static final String version_logistics  = "logistics";
    public static final String version_alerts = "Alerts";
    public static final String version_banners = "Banners";
    public static final String version_locale = "locale";
    public static final String version_customMenu = "CustomMenu";
    public static final String version_report = "Report";
    public static final String version_sponsorgraphics = "sponsorgraphics";
    public static final String version_track = "track";
    public static final String version_policy = "policy";

    // The menu, graphics and event sections must be present; all other sections are optional.
    public static HashMap<String,String> getVersionMap(String jsonStringVersionResponse) throws Exception{

        // A new map is built on each call, so the caller owns it. A section adds an entry only
        // when both its object and its version member can be read.
        HashMap<String,String> hmap = new HashMap<>();

        // Malformed input throws here, before any section is read.
        JSONObject jObject = new JSONObject(jsonStringVersionResponse);

        // The menu, graphics and event lookups sit outside any try, so a missing or non-object
        // section throws out of the method, while a missing version inside one only skips its
        // entry. For example, menu with version 3, an empty graphics object and event with version
        // 1 yield {menu=3, event=1}.
        JSONObject jsonObjectMenu = jObject.getJSONObject(version_menu);
        try {
            String menuVersion = jsonObjectMenu.getString("version");
            hmap.put(version_menu, menuVersion);
        }
        catch (Exception e)
        {

        }

        JSONObject jsonObjectGraphics = jObject.getJSONObject(version_graphics);
        try{
            String graphicsVersion = jsonObjectGraphics.getString("version");
            hmap.put(version_graphics, graphicsVersion);
        }
        catch (Exception e)
        {

        }
        JSONObject jsonObjectEvent = jObject.getJSONObject(version_event);
        try{
            String eventVersion = jsonObjectEvent.getString("version");
            hmap.put(version_event, eventVersion);
        }
        catch (Exception e)
        {

        }

        // From schedule onward, the lookup and the read share one try block. A missing section, a
        // non-object value or a missing version is skipped silently, and the later sections are
        // still read.
        try{

            JSONObject jsonObjectSchedule = jObject.getJSONObject(version_schedule);
            String scheduleVersion = jsonObjectSchedule.getString("version");

            hmap.put(version_schedule, scheduleVersion);
        }

        catch (Exception e)
       {

       }
        try{
        JSONObject jsonObjectSpeaker = jObject.getJSONObject(version_speaker);
        String speakerVersion = jsonObjectSpeaker.getString("version");
            hmap.put(version_speaker, speakerVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectAttendee = jObject.getJSONObject(version_attendee);
            String attendeeVersion = jsonObjectAttendee.getString("version");
            hmap.put(version_attendee, attendeeVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectExhibitor = jObject.getJSONObject(version_exhibitor);
            String exhibitorVersion = jsonObjectExhibitor.getString("version");
            hmap.put(version_exhibitor, exhibitorVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectSponsor = jObject.getJSONObject(version_sponsor);
            String sponsorVersion = jsonObjectSponsor.getString("version");
            hmap.put(version_sponsor, sponsorVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectLiveFeed = jObject.getJSONObject(version_livefeed);
            String livefeedVersion = jsonObjectLiveFeed.getString("version");
            hmap.put(version_livefeed, livefeedVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectMatches = jObject.getJSONObject(version_matches);
            String matchesVersion = jsonObjectMatches.getString("version");
            hmap.put(version_matches, matchesVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectNewsFeed = jObject.getJSONObject(version_newsfeed);
            String newsfeedVersion = jsonObjectNewsFeed.getString("version");
            hmap.put(version_newsfeed, newsfeedVersion);
        }
        catch (Exception e)
        {
        }

        // The section is read from the JSON member surveys but stored under version_survey, so
        // callers look it up by the singular key survey.
        try {
            JSONObject jsonObjectSurvey = jObject.getJSONObject("surveys");
            String surveyVersion = jsonObjectSurvey.getString("version");
            hmap.put(version_survey, surveyVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectMap = jObject.getJSONObject(version_map);
            String mapVersion = jsonObjectMap.getString("version");
            hmap.put(version_map, mapVersion);
        }
        catch (Exception e)
        {
        }

        try {
            JSONObject jsonObjectLogistics = jObject.getJSONObject(version_logistics);
            String logisticsVersion = jsonObjectLogistics.getString("version");
            hmap.put(version_logistics, logisticsVersion);
        }
        catch (Exception e)
        {
        }
        try {
            // JSON member names are case-sensitive, so the section must be named Alerts with a
            // capital A; a lowercase alerts member is skipped.
            JSONObject jsonObjectAlerts = jObject.getJSONObject(version_alerts);
            String alertsVersion = jsonObjectAlerts.getString("version");
            hmap.put(version_alerts,alertsVersion);
        }
        catch (Exception e)
        {
        }
        try {
            // The section is read from the JSON member Ads but stored under version_banners, so
            // callers find it as Banners.
            JSONObject jsonObjectBanners = jObject.getJSONObject("Ads");
            String bannerVersion = jsonObjectBanners.getString("version");
            hmap.put(version_banners,bannerVersion);
        }
        catch (Exception e)
        {
        }
        try {
            // The section is read from the JSON member language but stored under version_locale,
            // that is, locale.
            JSONObject jsonObjectLocale = jObject.getJSONObject("language");
            String localeVersion = jsonObjectLocale.getString("version");
            hmap.put(version_locale,localeVersion);
        }
        catch (Exception e)
        {
        }
        try {
            // The section is read from the lowercase member custommenu and stored under the
            // mixed-case key CustomMenu.
            JSONObject jsonObjectCustomMenu = jObject.getJSONObject("custommenu");
            String customMenuVersion = jsonObjectCustomMenu.getString("version");
            hmap.put(version_customMenu, customMenuVersion);
        }
        catch (Exception e)
        {
        }

        try {
            // The literal matches version_sponsorgraphics, so the JSON member name and the map key
            // are the same.
            JSONObject jsonObjectSponsorGraphics = jObject.getJSONObject("sponsorgraphics");
            String sponsorgraphicsversion = jsonObjectSponsorGraphics.getString("version");
            hmap.put(version_sponsorgraphics, sponsorgraphicsversion);
        }
        catch (Exception e)
        {
        }

        try {
            // The literal matches version_policy, so the JSON member name and the map key are the
            // same.
            JSONObject jsonObjectPolicy = jObject.getJSONObject("policy");
            String policyversion = jsonObjectPolicy.getString("version");
            hmap.put(version_policy, policyversion);
        }
        catch (Exception e)
        {
        }
        // A key missing from the result means its section or version was absent or unreadable, so
        // callers should check containsKey or test get for null.
        return hmap;
    }

}
