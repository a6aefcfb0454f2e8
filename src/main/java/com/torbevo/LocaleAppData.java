/*
 * Stores the text for each user-facing label of the application in one mutable object. Callers
 * fill it through setters or direct package-level writes and read it back through getters. Each
 * label has its own field and a getter-setter pair that touches only that field, so labels never
 * affect one another. No method reads two fields, calls another method or keeps hidden state, and
 * set and get calls may come in any order, with the last write to a field winning. The compiler
 * supplies a public no-argument constructor, since none is declared.
 */
package com.torbevo;

/**
 * Holds one display string per user-facing label. Each field is a plain mutable String with a
 * JavaBean getter and setter, and nothing here checks or transforms the values. Every field starts
 * as the empty string, so a getter returns "" rather than null for any label that has not been
 * set. A caller that tests for a missing label must therefore check for empty, not for null.
 * Fields have package access, so other classes in com.torbevo can read or write them directly,
 * bypassing the accessors. The class keeps no state beyond these strings, and a new instance holds
 * only empty labels.
 */
public class LocaleAppData {
	
	/**
	 * Field names match their accessor suffixes, so getX and setX always read and write the field
	 * X.
	 * Renaming a field without renaming its accessors, or the reverse, breaks any code that relies
	 * on that pairing by name.
	 */
	String ABOUT_ME="";
	/**
	 * Read through getADD_THIS_TO_CALENDER and written through setADD_THIS_TO_CALENDER, spelled
	 * exactly as here. Under JavaBean introspection, java.beans.Introspector.decapitalize leaves
	 * unchanged a name whose first two letters are capitals. So getADD_THIS_TO_CALENDER maps to
	 * the property ADD_THIS_TO_CALENDER, not to a lower-case form, and any lookup by property name
	 * must use that exact spelling.
	 */
	String ADD_THIS_TO_CALENDER="";
	String ADD_TO="";
	String AGENDA="";
	String ALERTS="";
	/**
	 * Kept separate from MY_SCHEDULE, HAVENT_SESSION_IN_SCHEDULE and SCHEDULE. A value set here is
	 * seen only through getALREADY_IN_MYSECHEDULE or a direct read of this field.
	 */
	String ALREADY_IN_MYSECHEDULE="";
	String ATTENDEES="";
	String ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH="";
	String ATTENDING="";
	/**
	 * Declared between ATTENDING and BACK, and its accessors sit between getBACK and setBACK. Java
	 * gives field and method order no effect on behavior, so these placements change nothing about
	 * how the label is stored or read.
	 */
	String ARE_YOU_SURE="";
	String BACK="";
	String BIO="";
	String BY="";
	String CALL="";
	String CANCEL="";
	String CATEGORY="";
	String CHANGEING_SAVED="";
	String COMMENT="";
	String COMPANY="";
	String CONTACT_INFORMATION="";
	String CONTACT_SENT_VIA_EMAIL="";
	String DASHBOARD="";
	/**
	 * Holds display text only: it is a String, not a date value, and nothing in the class parses,
	 * formats or compares it with a time. POST_DATE and TIME are separate fields with their own
	 * accessors.
	 */
	String DATE="";
	String DESCRIPTION="";
	String DISCUSSION_BOARD="";
	String DONT_SHOW_ME_AGAIN="";
	String DOWNLOAD="";
	String DOWNLOADING="";
	String DO_YOU_WANT_TO_ADD="";
	String DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING="";
	String DO_YOU_WANT_TO_HIDE_PROFILE="";
	String DO_YOU_WANT_TO_REMOVE="";
	String EDIT="";
	String EDIT_PROFILE="";
	String EMAIL="";
	String EMAIL_ID_HAS_BLOCKED="";
	String ENTER_EMAIL_ADDRESS="";
	String ENTER_EVENT_CODE="";
	String ENTER_TWITTER_ID_PASSWORD="";
	String ERROR_ADD_SESSION_CALENDAR="";
	String ERROR_GETTING_USER_DATA="";
	String ERROR_IN_ADDING_SESSION="";
	String ERROR_IN_DELETING_MESSAGE="";
	String ERROR_IN_DELETING_SESSION="";
	String ERROR_IN_SENDING_MESSAGE="";
	String ERROR_IN_SHARING_MESSAGE="";
	String ERROR_REMOVING_FROM_CALENDER="";
	String ERROR_WHILE_REMOVING_SESSION="";
	String EVENT_ADDED_FROM_BOOKMARK="";
	String EVENT_CODE_NOT_FOUND="";
	String EVENT_DEATIL="";
	String EVENT_REMOVED_FROM_BOOKMARK="";
	String EVENT_REMOVE_FROM_CALENDER="";
	String EXHIBITORS="";
	String EXHIBITOR_DETAIL="";
	String FIRST_NAME="";
	String FOR="";
	String FORGOT_PASSWORD="";
	/**
	 * FRIDAY is one of seven separate weekday fields, MONDAY through SUNDAY, spread through the
	 * list by alphabetical position. Nothing here links them to a day number or to each other.
	 * Code that labels a weekday must pick the matching getter itself, for example getFRIDAY for a
	 * Friday column.
	 */
	String FRIDAY="";
	String FULL="";
	String GET_DIRECTIONS="";
	String GO_TO_WEBSITE="";
	String HAVENT_SESSION_IN_SCHEDULE="";
	String HOME="";
	/**
	 * The digits in the name give the label no behavior. The class holds no image and enforces no
	 * size, and this field is read and written like any other.
	 */
	String IMAGE_MUST_BE_500_IN_SIZE="";
	String INBOX="";
	String INTERNAL_SERVER_ERROR="";
	String INVALID_USERNAME_PASSWORD="";
	String LAST_NAME="";
	String LIVE="";
	String LOADING="";
	String LOAD_MORE="";
	String LOAD_NEW_MESSAGES="";
	String LOAD_OLDER_MESSAGES="";
	String LOCATION="";
	String LOGIN="";
	/**
	 * LOGIN_SUCCESSFULL and LOGIN_SUCCESSFULLY, on the next line, are two distinct fields with two
	 * accessor pairs. Setting one leaves the other at its current value, so a caller that fills
	 * only setLOGIN_SUCCESSFULLY still gets "" from getLOGIN_SUCCESSFULL.
	 */
	String LOGIN_SUCCESSFULL="";
	String LOGIN_SUCCESSFULLY="";
	String LOGISTICS="";
	String LOGISTIC_DETAIL="";
	String LOGOUT="";
	String MAIL="";
	String MAIL_SENDING_CANCELLED="";
	String MAIL_SENT_SUCCESSFULLY="";
	/**
	 * MAP, MAPS and MAP_DETAIL are three independent fields. A value given to setMAP is not copied
	 * to MAPS or MAP_DETAIL, and getMAPS returns whatever its own setter last stored.
	 */
	String MAP="";
	String MAPS="";
	String MAP_DETAIL="";
	String MATCHES="";
	String MESSAGES="";
	String MESSAGE_DELETED_SUCCESSFULLY="";
	String MESSAGE_POSTED_SUCCESSFULLY="";
	String MESSAGE_SENDING_FAILED="";
	String MESSAGE_SENT_SUCCESSFULLY="";
	String MONDAY="";
	String MORE="";
	String MY="";
	String MY_ACCOUNT="";
	String MY_CONTACTS="";
	String MY_INFO="";
	String MY_SCHEDULE="";
	String NO="";
	String NOTES="";
	String NO_ANSWER="";
	String NO_DATA_AVAILABLE="";
	String NO_MAIL_ACCOUNT="";
	String NO_SUMMARY="";
	String OK="";
	String PASSWORD="";
	String PERSONAL_INFROMATION="";
	String PLEASE_ACTIVATE_YOUR_ACCOUNT="";
	String PLEASE_CHECK_INTERNET_CONNECTION="";
	String PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL="";
	String PLEASE_ENTER_MESSAGE="";
	String PLEASE_ENTER_MESSAGE_TITLE="";
	String PLEASE_ENTER_SUBJECT="";
	String PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE="";
	String PLEASE_SELECT_RECIPIENTS="";
	String POST="";
	String POST_DATE="";
	String PRIMARY_PHONE="";
	String PRIVACY="";
	String PROBLEM_LOADING_REQUEST="";
	String READ_MORE="";
	String REGISTER_HERE="";
	String REMOVE_FROM="";
	String REQUIRE_PASSWORD="";
	String REQUIRE_USERNAME="";
	String REQUIRE_USERNAME_PASSWORD="";
	String RESOURCES="";
	/**
	 * RESULT_NOT_FOUND and SEARCH_RESULT_NOT_FOUND are separate labels, as are NO_DATA_AVAILABLE
	 * and NO_SUMMARY. None falls back on another when empty, so a screen shows "" for whichever
	 * one was never set.
	 */
	String RESULT_NOT_FOUND="";
	String SATURDAY="";
	String SAVE="";
	String SCHEDULE="";
	String SEARCH="";
	String SEARCH_BOX_TXT="";
	String SEARCH_RESULT="";
	String SEARCH_RESULT_NOT_FOUND="";
	String SECONDARY_PHONE="";
	String SELECTION="";
	String SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE="";
	/**
	 * SEND, SENT, SENDING_FAILED, SEND_CONTACT, SEND_MESSAGE and SENT_ITEMS are six fields whose
	 * names share a prefix but whose values are unrelated. Declaration order puts SENT between
	 * SEND and SENDING_FAILED, which has no effect on lookup.
	 */
	String SEND="";
	String SENT="";
	String SENDING_FAILED="";
	String SEND_CONTACT="";
	String SEND_MESSAGE="";
	String SENT_ITEMS="";
	String SESSIONS="";
	String SESSION_DOESNT_EXIST="";
	String SHARE="";
	String SHOW_ALL_SESSIONS="";
	String SIGN_IN="";
	String SKIP="";
	String SPEAKERS="";
	String SPEAKER_DETAIL="";
	String SPONSORS="";
	String SPONSOR_DETAIL="";
	String SOCIAL_SELECTION="";
	String SUMMARY="";
	String SUNDAY="";
	String SURVEY="";
	String SWITCH_EVENT="";
	String TAP_TO_ACCESS_MENU="";
	String THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD="";
	String THURSDAY="";
	String TIME="";
	String TITLE="";
	String TOPIC="";
	/**
	 * TRACK and TRACKS, like SESSIONS and SHOW_ALL_SESSIONS, are independent fields. Nothing
	 * derives a plural label from a singular one, so each must be set separately.
	 */
	String TRACK="";
	String TRACKS="";
	String TUESDAY="";
	String TYPE="";
	String UNAUTHORISED_ACCESS="";
	String UPDATE_PROFILE="";
	String UPDATE_SURVEY="";
	String UPLOAD_PHOTO_NOTE="";
	String UPLOAD_YOUR_PHOTO="";
	String USER_NAME="";
	String USER_NOT_EXIST="";
	String VIEWS="";
	String VIEW_ALL="";
	String WANT_TO_SHARE_MESSAGE="";
	String WAY_FINDING="";
	String WEBSITE="";
	String WEB_PAGE="";
	String WEDNESDAY="";
	String WHATS_ON="";
	String WRITE_REPLY="";
	String YES="";
	String YOUR_PROFILE="";
	/**
	 * LINKEDIN_TEXT is declared last among the fields, yet its accessors are the first methods in
	 * the class. Position has no effect, and it starts as "" like the rest.
	 */
	String LINKEDIN_TEXT="";
	/**
	 * Returns the stored reference itself. Java Strings are immutable, so a caller holding the
	 * result cannot alter the label through it. A later setLINKEDIN_TEXT replaces the field but
	 * leaves strings returned earlier as they were.
	 */
	public String getLINKEDIN_TEXT() {
		return LINKEDIN_TEXT;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the
	 * unqualified name on the left side resolves to the field. Were the parameter spelled
	 * LINKEDIN_TEXT, it would shadow the field, and the assignment would copy the parameter onto
	 * itself, leaving the field at "". setARE_YOU_SURE sidesteps this by naming its parameter sure
	 * and writing through this.
	 */
	public void setLINKEDIN_TEXT(String lINKEDIN_TEXT) {
		LINKEDIN_TEXT = lINKEDIN_TEXT;
	}
	public String getABOUT_ME() {
		return ABOUT_ME;
	}
	/**
	 * Accepts any String, including null. After setABOUT_ME(null), getABOUT_ME returns null rather
	 * than "", so the empty starting value no longer protects callers that call methods on the
	 * result. setABOUT_ME("") restores the initial state.
	 */
	public void setABOUT_ME(String aBOUT_ME) {
		ABOUT_ME = aBOUT_ME;
	}
	public String getADD_THIS_TO_CALENDER() {
		return ADD_THIS_TO_CALENDER;
	}
	/**
	 * Neither this setter nor any field is synchronized or volatile. Under the Java memory model,
	 * a value written here on one thread is guaranteed visible to a reader on another thread only
	 * if some other happens-before ordering, such as a shared lock or a thread start, connects the
	 * two.
	 */
	public void setADD_THIS_TO_CALENDER(String aDD_THIS_TO_CALENDER) {
		ADD_THIS_TO_CALENDER = aDD_THIS_TO_CALENDER;
	}
	public String getADD_TO() {
		return ADD_TO;
	}
	public void setADD_TO(String aDD_TO) {
		ADD_TO = aDD_TO;
	}
	public String getAGENDA() {
		return AGENDA;
	}
	public void setAGENDA(String aGENDA) {
		AGENDA = aGENDA;
	}
	public String getALERTS() {
		return ALERTS;
	}
	public void setALERTS(String aLERTS) {
		// Replaces the field and does nothing more: no listener is told, and the class keeps no
		// previous value. Code that already called getALERTS keeps the old string until it reads
		// again.
		ALERTS = aLERTS;
	}
	public String getALREADY_IN_MYSECHEDULE() {
		return ALREADY_IN_MYSECHEDULE;
	}
	public void setALREADY_IN_MYSECHEDULE(String aLREADY_IN_MYSECHEDULE) {
		ALREADY_IN_MYSECHEDULE = aLREADY_IN_MYSECHEDULE;
	}
	public String getATTENDEES() {
		return ATTENDEES;
	}
	public void setATTENDEES(String aTTENDEES) {
		ATTENDEES = aTTENDEES;
	}
	public String getATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH() {
		return ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH;
	}
	/**
	 * The signature wraps onto a second line only because of the name's length. It behaves exactly
	 * like the one-line setters, assigning the argument straight to the field.
	 */
	public void setATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH(
			String aTTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH) {
		ATTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH = aTTENDEE_INFORMATION_DOES_NOT_AUTO_REFRESH;
	}
	public String getATTENDING() {
		return ATTENDING;
	}
	public void setATTENDING(String aTTENDING) {
		ATTENDING = aTTENDING;
	}
	/**
	 * getBACK is separated from setBACK by the ARE_YOU_SURE pair, but the two still read and write
	 * the same BACK field.
	 */
	public String getBACK() {
		return BACK;
	}
	/**
	 * Unlike the neighbouring setters, it uses a parameter named sure and writes through this, but
	 * the effect is the same. The argument, null included, becomes the new value of ARE_YOU_SURE.
	 */
	public void setARE_YOU_SURE(String sure) {
		this.ARE_YOU_SURE = sure;
	}
	/**
	 * Returns ARE_YOU_SURE, which is "" until setARE_YOU_SURE has been called.
	 */
	public String getARE_YOU_SURE() {
		return ARE_YOU_SURE;
	}
	public void setBACK(String bACK) {
		BACK = bACK;
	}
	public String getBIO() {
		return BIO;
	}
	public void setBIO(String bIO) {
		BIO = bIO;
	}
	public String getBY() {
		return BY;
	}
	public void setBY(String bY) {
		BY = bY;
	}
	public String getCALL() {
		return CALL;
	}
	public void setCALL(String cALL) {
		CALL = cALL;
	}
	public String getCANCEL() {
		return CANCEL;
	}
	public void setCANCEL(String cANCEL) {
		CANCEL = cANCEL;
	}
	public String getCATEGORY() {
		return CATEGORY;
	}
	public void setCATEGORY(String cATEGORY) {
		CATEGORY = cATEGORY;
	}
	public String getCHANGEING_SAVED() {
		return CHANGEING_SAVED;
	}
	/**
	 * Stores the argument without trimming or other changes. A value with surrounding spaces comes
	 * back from getCHANGEING_SAVED exactly as given, so " Saved " stays " Saved ".
	 */
	public void setCHANGEING_SAVED(String cHANGEING_SAVED) {
		CHANGEING_SAVED = cHANGEING_SAVED;
	}
	public String getCOMMENT() {
		return COMMENT;
	}
	public void setCOMMENT(String cOMMENT) {
		COMMENT = cOMMENT;
	}
	public String getCOMPANY() {
		return COMPANY;
	}
	public void setCOMPANY(String cOMPANY) {
		COMPANY = cOMPANY;
	}
	public String getCONTACT_INFORMATION() {
		return CONTACT_INFORMATION;
	}
	public void setCONTACT_INFORMATION(String cONTACT_INFORMATION) {
		CONTACT_INFORMATION = cONTACT_INFORMATION;
	}
	public String getCONTACT_SENT_VIA_EMAIL() {
		return CONTACT_SENT_VIA_EMAIL;
	}
	public void setCONTACT_SENT_VIA_EMAIL(String cONTACT_SENT_VIA_EMAIL) {
		CONTACT_SENT_VIA_EMAIL = cONTACT_SENT_VIA_EMAIL;
	}
	public String getDASHBOARD() {
		return DASHBOARD;
	}
	public void setDASHBOARD(String dASHBOARD) {
		DASHBOARD = dASHBOARD;
	}
	public String getDATE() {
		return DATE;
	}
	public void setDATE(String dATE) {
		DATE = dATE;
	}
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}
	public String getDISCUSSION_BOARD() {
		return DISCUSSION_BOARD;
	}
	public void setDISCUSSION_BOARD(String dISCUSSION_BOARD) {
		DISCUSSION_BOARD = dISCUSSION_BOARD;
	}
	public String getDONT_SHOW_ME_AGAIN() {
		return DONT_SHOW_ME_AGAIN;
	}
	public void setDONT_SHOW_ME_AGAIN(String dONT_SHOW_ME_AGAIN) {
		DONT_SHOW_ME_AGAIN = dONT_SHOW_ME_AGAIN;
	}
	public String getDOWNLOAD() {
		return DOWNLOAD;
	}
	public void setDOWNLOAD(String dOWNLOAD) {
		DOWNLOAD = dOWNLOAD;
	}
	public String getDOWNLOADING() {
		return DOWNLOADING;
	}
	public void setDOWNLOADING(String dOWNLOADING) {
		DOWNLOADING = dOWNLOADING;
	}
	public String getDO_YOU_WANT_TO_ADD() {
		return DO_YOU_WANT_TO_ADD;
	}
	/**
	 * The field holds a single reference, so calling this twice with the same text leaves the
	 * state as after one call. With two different texts, only the second remains.
	 */
	public void setDO_YOU_WANT_TO_ADD(String dO_YOU_WANT_TO_ADD) {
		DO_YOU_WANT_TO_ADD = dO_YOU_WANT_TO_ADD;
	}
	public String getDO_YOU_WANT_TO_ALLOW_SEND_MESSAGING() {
		return DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING;
	}
	public void setDO_YOU_WANT_TO_ALLOW_SEND_MESSAGING(
			String dO_YOU_WANT_TO_ALLOW_SEND_MESSAGING) {
		DO_YOU_WANT_TO_ALLOW_SEND_MESSAGING = dO_YOU_WANT_TO_ALLOW_SEND_MESSAGING;
	}
	public String getDO_YOU_WANT_TO_HIDE_PROFILE() {
		return DO_YOU_WANT_TO_HIDE_PROFILE;
	}
	public void setDO_YOU_WANT_TO_HIDE_PROFILE(String dO_YOU_WANT_TO_HIDE_PROFILE) {
		DO_YOU_WANT_TO_HIDE_PROFILE = dO_YOU_WANT_TO_HIDE_PROFILE;
	}
	public String getDO_YOU_WANT_TO_REMOVE() {
		return DO_YOU_WANT_TO_REMOVE;
	}
	public void setDO_YOU_WANT_TO_REMOVE(String dO_YOU_WANT_TO_REMOVE) {
		DO_YOU_WANT_TO_REMOVE = dO_YOU_WANT_TO_REMOVE;
	}
	public String getEDIT() {
		return EDIT;
	}
	public void setEDIT(String eDIT) {
		EDIT = eDIT;
	}
	public String getEDIT_PROFILE() {
		return EDIT_PROFILE;
	}
	public void setEDIT_PROFILE(String eDIT_PROFILE) {
		EDIT_PROFILE = eDIT_PROFILE;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getEMAIL_ID_HAS_BLOCKED() {
		return EMAIL_ID_HAS_BLOCKED;
	}
	public void setEMAIL_ID_HAS_BLOCKED(String eMAIL_ID_HAS_BLOCKED) {
		EMAIL_ID_HAS_BLOCKED = eMAIL_ID_HAS_BLOCKED;
	}
	public String getENTER_EMAIL_ADDRESS() {
		return ENTER_EMAIL_ADDRESS;
	}
	public void setENTER_EMAIL_ADDRESS(String eNTER_EMAIL_ADDRESS) {
		ENTER_EMAIL_ADDRESS = eNTER_EMAIL_ADDRESS;
	}
	public String getENTER_EVENT_CODE() {
		return ENTER_EVENT_CODE;
	}
	public void setENTER_EVENT_CODE(String eNTER_EVENT_CODE) {
		ENTER_EVENT_CODE = eNTER_EVENT_CODE;
	}
	public String getENTER_TWITTER_ID_PASSWORD() {
		return ENTER_TWITTER_ID_PASSWORD;
	}
	/**
	 * Like every setter here, it only assigns the field. Nothing in the class sends, checks or
	 * uses the value beyond returning it from getENTER_TWITTER_ID_PASSWORD.
	 */
	public void setENTER_TWITTER_ID_PASSWORD(String eNTER_TWITTER_ID_PASSWORD) {
		ENTER_TWITTER_ID_PASSWORD = eNTER_TWITTER_ID_PASSWORD;
	}
	public String getERROR_ADD_SESSION_CALENDAR() {
		return ERROR_ADD_SESSION_CALENDAR;
	}
	public void setERROR_ADD_SESSION_CALENDAR(String eRROR_ADD_SESSION_CALENDAR) {
		ERROR_ADD_SESSION_CALENDAR = eRROR_ADD_SESSION_CALENDAR;
	}
	public String getERROR_GETTING_USER_DATA() {
		return ERROR_GETTING_USER_DATA;
	}
	public void setERROR_GETTING_USER_DATA(String eRROR_GETTING_USER_DATA) {
		ERROR_GETTING_USER_DATA = eRROR_GETTING_USER_DATA;
	}
	public String getERROR_IN_ADDING_SESSION() {
		return ERROR_IN_ADDING_SESSION;
	}
	public void setERROR_IN_ADDING_SESSION(String eRROR_IN_ADDING_SESSION) {
		ERROR_IN_ADDING_SESSION = eRROR_IN_ADDING_SESSION;
	}
	public String getERROR_IN_DELETING_MESSAGE() {
		return ERROR_IN_DELETING_MESSAGE;
	}
	public void setERROR_IN_DELETING_MESSAGE(String eRROR_IN_DELETING_MESSAGE) {
		ERROR_IN_DELETING_MESSAGE = eRROR_IN_DELETING_MESSAGE;
	}
	public String getERROR_IN_DELETING_SESSION() {
		return ERROR_IN_DELETING_SESSION;
	}
	public void setERROR_IN_DELETING_SESSION(String eRROR_IN_DELETING_SESSION) {
		ERROR_IN_DELETING_SESSION = eRROR_IN_DELETING_SESSION;
	}
	public String getERROR_IN_SENDING_MESSAGE() {
		return ERROR_IN_SENDING_MESSAGE;
	}
	public void setERROR_IN_SENDING_MESSAGE(String eRROR_IN_SENDING_MESSAGE) {
		ERROR_IN_SENDING_MESSAGE = eRROR_IN_SENDING_MESSAGE;
	}
	public String getERROR_IN_SHARING_MESSAGE() {
		return ERROR_IN_SHARING_MESSAGE;
	}
	public void setERROR_IN_SHARING_MESSAGE(String eRROR_IN_SHARING_MESSAGE) {
		ERROR_IN_SHARING_MESSAGE = eRROR_IN_SHARING_MESSAGE;
	}
	public String getERROR_REMOVING_FROM_CALENDER() {
		return ERROR_REMOVING_FROM_CALENDER;
	}
	public void setERROR_REMOVING_FROM_CALENDER(String eRROR_REMOVING_FROM_CALENDER) {
		ERROR_REMOVING_FROM_CALENDER = eRROR_REMOVING_FROM_CALENDER;
	}
	public String getERROR_WHILE_REMOVING_SESSION() {
		return ERROR_WHILE_REMOVING_SESSION;
	}
	public void setERROR_WHILE_REMOVING_SESSION(String eRROR_WHILE_REMOVING_SESSION) {
		ERROR_WHILE_REMOVING_SESSION = eRROR_WHILE_REMOVING_SESSION;
	}
	/**
	 * EVENT_ADDED_FROM_BOOKMARK, EVENT_REMOVED_FROM_BOOKMARK and EVENT_REMOVE_FROM_CALENDER are
	 * read by three different getters. Setting the added message does not fill the removal ones,
	 * so each must be set on its own.
	 */
	public String getEVENT_ADDED_FROM_BOOKMARK() {
		return EVENT_ADDED_FROM_BOOKMARK;
	}
	public void setEVENT_ADDED_FROM_BOOKMARK(String eVENT_ADDED_FROM_BOOKMARK) {
		EVENT_ADDED_FROM_BOOKMARK = eVENT_ADDED_FROM_BOOKMARK;
	}
	public String getEVENT_CODE_NOT_FOUND() {
		return EVENT_CODE_NOT_FOUND;
	}
	public void setEVENT_CODE_NOT_FOUND(String eVENT_CODE_NOT_FOUND) {
		EVENT_CODE_NOT_FOUND = eVENT_CODE_NOT_FOUND;
	}
	public String getEVENT_DEATIL() {
		return EVENT_DEATIL;
	}
	public void setEVENT_DEATIL(String eVENT_DEATIL) {
		EVENT_DEATIL = eVENT_DEATIL;
	}
	public String getEVENT_REMOVED_FROM_BOOKMARK() {
		return EVENT_REMOVED_FROM_BOOKMARK;
	}
	public void setEVENT_REMOVED_FROM_BOOKMARK(String eVENT_REMOVED_FROM_BOOKMARK) {
		EVENT_REMOVED_FROM_BOOKMARK = eVENT_REMOVED_FROM_BOOKMARK;
	}
	public String getEVENT_REMOVE_FROM_CALENDER() {
		return EVENT_REMOVE_FROM_CALENDER;
	}
	public void setEVENT_REMOVE_FROM_CALENDER(String eVENT_REMOVE_FROM_CALENDER) {
		EVENT_REMOVE_FROM_CALENDER = eVENT_REMOVE_FROM_CALENDER;
	}
	public String getEXHIBITORS() {
		return EXHIBITORS;
	}
	public void setEXHIBITORS(String eXHIBITORS) {
		EXHIBITORS = eXHIBITORS;
	}
	public String getEXHIBITOR_DETAIL() {
		return EXHIBITOR_DETAIL;
	}
	public void setEXHIBITOR_DETAIL(String eXHIBITOR_DETAIL) {
		EXHIBITOR_DETAIL = eXHIBITOR_DETAIL;
	}
	public String getFIRST_NAME() {
		return FIRST_NAME;
	}
	public void setFIRST_NAME(String fIRST_NAME) {
		FIRST_NAME = fIRST_NAME;
	}
	public String getFOR() {
		return FOR;
	}
	public void setFOR(String fOR) {
		FOR = fOR;
	}
	public String getFORGOT_PASSWORD() {
		return FORGOT_PASSWORD;
	}
	public void setFORGOT_PASSWORD(String fORGOT_PASSWORD) {
		FORGOT_PASSWORD = fORGOT_PASSWORD;
	}
	public String getFRIDAY() {
		return FRIDAY;
	}
	public void setFRIDAY(String fRIDAY) {
		FRIDAY = fRIDAY;
	}
	public String getFULL() {
		return FULL;
	}
	public void setFULL(String fULL) {
		FULL = fULL;
	}
	public String getGET_DIRECTIONS() {
		return GET_DIRECTIONS;
	}
	public void setGET_DIRECTIONS(String gET_DIRECTIONS) {
		GET_DIRECTIONS = gET_DIRECTIONS;
	}
	public String getGO_TO_WEBSITE() {
		return GO_TO_WEBSITE;
	}
	public void setGO_TO_WEBSITE(String gO_TO_WEBSITE) {
		GO_TO_WEBSITE = gO_TO_WEBSITE;
	}
	public String getHAVENT_SESSION_IN_SCHEDULE() {
		return HAVENT_SESSION_IN_SCHEDULE;
	}
	public void setHAVENT_SESSION_IN_SCHEDULE(String hAVENT_SESSION_IN_SCHEDULE) {
		HAVENT_SESSION_IN_SCHEDULE = hAVENT_SESSION_IN_SCHEDULE;
	}
	public String getHOME() {
		return HOME;
	}
	public void setHOME(String hOME) {
		HOME = hOME;
	}
	public String getIMAGE_MUST_BE_500_IN_SIZE() {
		return IMAGE_MUST_BE_500_IN_SIZE;
	}
	public void setIMAGE_MUST_BE_500_IN_SIZE(String iMAGE_MUST_BE_500_IN_SIZE) {
		IMAGE_MUST_BE_500_IN_SIZE = iMAGE_MUST_BE_500_IN_SIZE;
	}
	public String getINBOX() {
		return INBOX;
	}
	public void setINBOX(String iNBOX) {
		INBOX = iNBOX;
	}
	public String getINTERNAL_SERVER_ERROR() {
		return INTERNAL_SERVER_ERROR;
	}
	public void setINTERNAL_SERVER_ERROR(String iNTERNAL_SERVER_ERROR) {
		INTERNAL_SERVER_ERROR = iNTERNAL_SERVER_ERROR;
	}
	public String getINVALID_USERNAME_PASSWORD() {
		return INVALID_USERNAME_PASSWORD;
	}
	public void setINVALID_USERNAME_PASSWORD(String iNVALID_USERNAME_PASSWORD) {
		INVALID_USERNAME_PASSWORD = iNVALID_USERNAME_PASSWORD;
	}
	public String getLAST_NAME() {
		return LAST_NAME;
	}
	public void setLAST_NAME(String lAST_NAME) {
		LAST_NAME = lAST_NAME;
	}
	public String getLIVE() {
		return LIVE;
	}
	public void setLIVE(String lIVE) {
		LIVE = lIVE;
	}
	public String getLOADING() {
		return LOADING;
	}
	public void setLOADING(String lOADING) {
		LOADING = lOADING;
	}
	public String getLOAD_MORE() {
		return LOAD_MORE;
	}
	public void setLOAD_MORE(String lOAD_MORE) {
		LOAD_MORE = lOAD_MORE;
	}
	public String getLOAD_NEW_MESSAGES() {
		return LOAD_NEW_MESSAGES;
	}
	public void setLOAD_NEW_MESSAGES(String lOAD_NEW_MESSAGES) {
		LOAD_NEW_MESSAGES = lOAD_NEW_MESSAGES;
	}
	public String getLOAD_OLDER_MESSAGES() {
		return LOAD_OLDER_MESSAGES;
	}
	public void setLOAD_OLDER_MESSAGES(String lOAD_OLDER_MESSAGES) {
		LOAD_OLDER_MESSAGES = lOAD_OLDER_MESSAGES;
	}
	public String getLOCATION() {
		return LOCATION;
	}
	public void setLOCATION(String lOCATION) {
		LOCATION = lOCATION;
	}
	public String getLOGIN() {
		return LOGIN;
	}
	public void setLOGIN(String lOGIN) {
		LOGIN = lOGIN;
	}
	/**
	 * Returns LOGIN_SUCCESSFULL only. It never consults LOGIN_SUCCESSFULLY, even when this field
	 * is still "" and the other holds text.
	 */
	public String getLOGIN_SUCCESSFULL() {
		return LOGIN_SUCCESSFULL;
	}
	public void setLOGIN_SUCCESSFULL(String lOGIN_SUCCESSFULL) {
		LOGIN_SUCCESSFULL = lOGIN_SUCCESSFULL;
	}
	public String getLOGIN_SUCCESSFULLY() {
		return LOGIN_SUCCESSFULLY;
	}
	public void setLOGIN_SUCCESSFULLY(String lOGIN_SUCCESSFULLY) {
		LOGIN_SUCCESSFULLY = lOGIN_SUCCESSFULLY;
	}
	public String getLOGISTICS() {
		return LOGISTICS;
	}
	public void setLOGISTICS(String lOGISTICS) {
		LOGISTICS = lOGISTICS;
	}
	public String getLOGISTIC_DETAIL() {
		return LOGISTIC_DETAIL;
	}
	public void setLOGISTIC_DETAIL(String lOGISTIC_DETAIL) {
		LOGISTIC_DETAIL = lOGISTIC_DETAIL;
	}
	public String getLOGOUT() {
		return LOGOUT;
	}
	public void setLOGOUT(String lOGOUT) {
		LOGOUT = lOGOUT;
	}
	public String getMAIL() {
		return MAIL;
	}
	public void setMAIL(String mAIL) {
		MAIL = mAIL;
	}
	public String getMAIL_SENDING_CANCELLED() {
		return MAIL_SENDING_CANCELLED;
	}
	public void setMAIL_SENDING_CANCELLED(String mAIL_SENDING_CANCELLED) {
		MAIL_SENDING_CANCELLED = mAIL_SENDING_CANCELLED;
	}
	public String getMAIL_SENT_SUCCESSFULLY() {
		return MAIL_SENT_SUCCESSFULLY;
	}
	public void setMAIL_SENT_SUCCESSFULLY(String mAIL_SENT_SUCCESSFULLY) {
		MAIL_SENT_SUCCESSFULLY = mAIL_SENT_SUCCESSFULLY;
	}
	public String getMAP() {
		return MAP;
	}
	public void setMAP(String mAP) {
		MAP = mAP;
	}
	public String getMAPS() {
		return MAPS;
	}
	public void setMAPS(String mAPS) {
		MAPS = mAPS;
	}
	public String getMAP_DETAIL() {
		return MAP_DETAIL;
	}
	public void setMAP_DETAIL(String mAP_DETAIL) {
		MAP_DETAIL = mAP_DETAIL;
	}
	public String getMATCHES() {
		return MATCHES;
	}
	public void setMATCHES(String mATCHES) {
		MATCHES = mATCHES;
	}
	public String getMESSAGES() {
		return MESSAGES;
	}
	public void setMESSAGES(String mESSAGES) {
		MESSAGES = mESSAGES;
	}
	public String getMESSAGE_DELETED_SUCCESSFULLY() {
		return MESSAGE_DELETED_SUCCESSFULLY;
	}
	public void setMESSAGE_DELETED_SUCCESSFULLY(String mESSAGE_DELETED_SUCCESSFULLY) {
		MESSAGE_DELETED_SUCCESSFULLY = mESSAGE_DELETED_SUCCESSFULLY;
	}
	public String getMESSAGE_POSTED_SUCCESSFULLY() {
		return MESSAGE_POSTED_SUCCESSFULLY;
	}
	public void setMESSAGE_POSTED_SUCCESSFULLY(String mESSAGE_POSTED_SUCCESSFULLY) {
		MESSAGE_POSTED_SUCCESSFULLY = mESSAGE_POSTED_SUCCESSFULLY;
	}
	public String getMESSAGE_SENDING_FAILED() {
		return MESSAGE_SENDING_FAILED;
	}
	public void setMESSAGE_SENDING_FAILED(String mESSAGE_SENDING_FAILED) {
		MESSAGE_SENDING_FAILED = mESSAGE_SENDING_FAILED;
	}
	public String getMESSAGE_SENT_SUCCESSFULLY() {
		return MESSAGE_SENT_SUCCESSFULLY;
	}
	public void setMESSAGE_SENT_SUCCESSFULLY(String mESSAGE_SENT_SUCCESSFULLY) {
		MESSAGE_SENT_SUCCESSFULLY = mESSAGE_SENT_SUCCESSFULLY;
	}
	public String getMONDAY() {
		return MONDAY;
	}
	public void setMONDAY(String mONDAY) {
		MONDAY = mONDAY;
	}
	public String getMORE() {
		return MORE;
	}
	public void setMORE(String mORE) {
		MORE = mORE;
	}
	public String getMY() {
		return MY;
	}
	public void setMY(String mY) {
		MY = mY;
	}
	public String getMY_ACCOUNT() {
		return MY_ACCOUNT;
	}
	public void setMY_ACCOUNT(String mY_ACCOUNT) {
		MY_ACCOUNT = mY_ACCOUNT;
	}
	public String getMY_CONTACTS() {
		return MY_CONTACTS;
	}
	public void setMY_CONTACTS(String mY_CONTACTS) {
		MY_CONTACTS = mY_CONTACTS;
	}
	public String getMY_INFO() {
		return MY_INFO;
	}
	public void setMY_INFO(String mY_INFO) {
		MY_INFO = mY_INFO;
	}
	public String getMY_SCHEDULE() {
		return MY_SCHEDULE;
	}
	public void setMY_SCHEDULE(String mY_SCHEDULE) {
		MY_SCHEDULE = mY_SCHEDULE;
	}
	/**
	 * getNO and getYES read two unrelated fields. A prompt that needs both must call both, and
	 * either may be "" regardless of the other.
	 */
	public String getNO() {
		return NO;
	}
	public void setNO(String nO) {
		NO = nO;
	}
	public String getNOTES() {
		return NOTES;
	}
	public void setNOTES(String nOTES) {
		NOTES = nOTES;
	}
	public String getNO_ANSWER() {
		return NO_ANSWER;
	}
	public void setNO_ANSWER(String nO_ANSWER) {
		NO_ANSWER = nO_ANSWER;
	}
	public String getNO_DATA_AVAILABLE() {
		return NO_DATA_AVAILABLE;
	}
	public void setNO_DATA_AVAILABLE(String nO_DATA_AVAILABLE) {
		NO_DATA_AVAILABLE = nO_DATA_AVAILABLE;
	}
	public String getNO_MAIL_ACCOUNT() {
		return NO_MAIL_ACCOUNT;
	}
	public void setNO_MAIL_ACCOUNT(String nO_MAIL_ACCOUNT) {
		NO_MAIL_ACCOUNT = nO_MAIL_ACCOUNT;
	}
	public String getNO_SUMMARY() {
		return NO_SUMMARY;
	}
	public void setNO_SUMMARY(String nO_SUMMARY) {
		NO_SUMMARY = nO_SUMMARY;
	}
	/**
	 * getOK, like getCANCEL, has no fallback. An OK label that was never set comes back as "", and
	 * one set to null comes back as null.
	 */
	public String getOK() {
		return OK;
	}
	public void setOK(String oK) {
		OK = oK;
	}
	public String getPASSWORD() {
		return PASSWORD;
	}
	public void setPASSWORD(String pASSWORD) {
		PASSWORD = pASSWORD;
	}
	public String getPERSONAL_INFROMATION() {
		return PERSONAL_INFROMATION;
	}
	public void setPERSONAL_INFROMATION(String pERSONAL_INFROMATION) {
		PERSONAL_INFROMATION = pERSONAL_INFROMATION;
	}
	public String getPLEASE_ACTIVATE_YOUR_ACCOUNT() {
		return PLEASE_ACTIVATE_YOUR_ACCOUNT;
	}
	public void setPLEASE_ACTIVATE_YOUR_ACCOUNT(String pLEASE_ACTIVATE_YOUR_ACCOUNT) {
		PLEASE_ACTIVATE_YOUR_ACCOUNT = pLEASE_ACTIVATE_YOUR_ACCOUNT;
	}
	public String getPLEASE_CHECK_INTERNET_CONNECTION() {
		return PLEASE_CHECK_INTERNET_CONNECTION;
	}
	public void setPLEASE_CHECK_INTERNET_CONNECTION(
			String pLEASE_CHECK_INTERNET_CONNECTION) {
		PLEASE_CHECK_INTERNET_CONNECTION = pLEASE_CHECK_INTERNET_CONNECTION;
	}
	public String getPLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL() {
		return PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL;
	}
	public void setPLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL(
			String pLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL) {
		PLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL = pLEASE_CREATE_ACCOUNT_FOR_SEND_MAIL;
	}
	public String getPLEASE_ENTER_MESSAGE() {
		return PLEASE_ENTER_MESSAGE;
	}
	public void setPLEASE_ENTER_MESSAGE(String pLEASE_ENTER_MESSAGE) {
		PLEASE_ENTER_MESSAGE = pLEASE_ENTER_MESSAGE;
	}
	public String getPLEASE_ENTER_MESSAGE_TITLE() {
		return PLEASE_ENTER_MESSAGE_TITLE;
	}
	public void setPLEASE_ENTER_MESSAGE_TITLE(String pLEASE_ENTER_MESSAGE_TITLE) {
		PLEASE_ENTER_MESSAGE_TITLE = pLEASE_ENTER_MESSAGE_TITLE;
	}
	public String getPLEASE_ENTER_SUBJECT() {
		return PLEASE_ENTER_SUBJECT;
	}
	public void setPLEASE_ENTER_SUBJECT(String pLEASE_ENTER_SUBJECT) {
		PLEASE_ENTER_SUBJECT = pLEASE_ENTER_SUBJECT;
	}
	public String getPLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE() {
		return PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE;
	}
	public void setPLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE(
			String pLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE) {
		PLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE = pLEASE_LOGIN_FIRST_TO_UPDATE_PROFILE;
	}
	public String getPLEASE_SELECT_RECIPIENTS() {
		return PLEASE_SELECT_RECIPIENTS;
	}
	public void setPLEASE_SELECT_RECIPIENTS(String pLEASE_SELECT_RECIPIENTS) {
		PLEASE_SELECT_RECIPIENTS = pLEASE_SELECT_RECIPIENTS;
	}
	public String getPOST() {
		return POST;
	}
	public void setPOST(String pOST) {
		POST = pOST;
	}
	public String getPOST_DATE() {
		return POST_DATE;
	}
	/**
	 * POST_DATE is not tied to POST. Setting the post label leaves this one unchanged, and the
	 * reverse also holds.
	 */
	public void setPOST_DATE(String pOST_DATE) {
		POST_DATE = pOST_DATE;
	}
	public String getPRIMARY_PHONE() {
		return PRIMARY_PHONE;
	}
	public void setPRIMARY_PHONE(String pRIMARY_PHONE) {
		PRIMARY_PHONE = pRIMARY_PHONE;
	}
	public String getPRIVACY() {
		return PRIVACY;
	}
	public void setPRIVACY(String pRIVACY) {
		PRIVACY = pRIVACY;
	}
	public String getPROBLEM_LOADING_REQUEST() {
		return PROBLEM_LOADING_REQUEST;
	}
	public void setPROBLEM_LOADING_REQUEST(String pROBLEM_LOADING_REQUEST) {
		PROBLEM_LOADING_REQUEST = pROBLEM_LOADING_REQUEST;
	}
	public String getREAD_MORE() {
		return READ_MORE;
	}
	public void setREAD_MORE(String rEAD_MORE) {
		READ_MORE = rEAD_MORE;
	}
	public String getREGISTER_HERE() {
		return REGISTER_HERE;
	}
	public void setREGISTER_HERE(String rEGISTER_HERE) {
		REGISTER_HERE = rEGISTER_HERE;
	}
	public String getREMOVE_FROM() {
		return REMOVE_FROM;
	}
	public void setREMOVE_FROM(String rEMOVE_FROM) {
		REMOVE_FROM = rEMOVE_FROM;
	}
	public String getREQUIRE_PASSWORD() {
		return REQUIRE_PASSWORD;
	}
	public void setREQUIRE_PASSWORD(String rEQUIRE_PASSWORD) {
		REQUIRE_PASSWORD = rEQUIRE_PASSWORD;
	}
	public String getREQUIRE_USERNAME() {
		return REQUIRE_USERNAME;
	}
	public void setREQUIRE_USERNAME(String rEQUIRE_USERNAME) {
		REQUIRE_USERNAME = rEQUIRE_USERNAME;
	}
	public String getREQUIRE_USERNAME_PASSWORD() {
		return REQUIRE_USERNAME_PASSWORD;
	}
	public void setREQUIRE_USERNAME_PASSWORD(String rEQUIRE_USERNAME_PASSWORD) {
		REQUIRE_USERNAME_PASSWORD = rEQUIRE_USERNAME_PASSWORD;
	}
	public String getRESOURCES() {
		return RESOURCES;
	}
	public void setRESOURCES(String rESOURCES) {
		RESOURCES = rESOURCES;
	}
	public String getRESULT_NOT_FOUND() {
		return RESULT_NOT_FOUND;
	}
	public void setRESULT_NOT_FOUND(String rESULT_NOT_FOUND) {
		RESULT_NOT_FOUND = rESULT_NOT_FOUND;
	}
	public String getSATURDAY() {
		return SATURDAY;
	}
	public void setSATURDAY(String sATURDAY) {
		SATURDAY = sATURDAY;
	}
	public String getSAVE() {
		return SAVE;
	}
	public void setSAVE(String sAVE) {
		SAVE = sAVE;
	}
	public String getSCHEDULE() {
		return SCHEDULE;
	}
	public void setSCHEDULE(String sCHEDULE) {
		SCHEDULE = sCHEDULE;
	}
	public String getSEARCH() {
		return SEARCH;
	}
	public void setSEARCH(String sEARCH) {
		SEARCH = sEARCH;
	}
	public String getSEARCH_BOX_TXT() {
		return SEARCH_BOX_TXT;
	}
	public void setSEARCH_BOX_TXT(String sEARCH_BOX_TXT) {
		SEARCH_BOX_TXT = sEARCH_BOX_TXT;
	}
	public String getSEARCH_RESULT() {
		return SEARCH_RESULT;
	}
	public void setSEARCH_RESULT(String sEARCH_RESULT) {
		SEARCH_RESULT = sEARCH_RESULT;
	}
	public String getSEARCH_RESULT_NOT_FOUND() {
		return SEARCH_RESULT_NOT_FOUND;
	}
	public void setSEARCH_RESULT_NOT_FOUND(String sEARCH_RESULT_NOT_FOUND) {
		SEARCH_RESULT_NOT_FOUND = sEARCH_RESULT_NOT_FOUND;
	}
	public String getSECONDARY_PHONE() {
		return SECONDARY_PHONE;
	}
	public void setSECONDARY_PHONE(String sECONDARY_PHONE) {
		SECONDARY_PHONE = sECONDARY_PHONE;
	}
	public String getSELECTION() {
		return SELECTION;
	}
	public void setSELECTION(String sELECTION) {
		SELECTION = sELECTION;
	}
	public String getSELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE() {
		return SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE;
	}
	public void setSELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE(
			String sELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE) {
		SELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE = sELECT_SESSION_FIRST_TO_ADD_IN_SCHEDULE;
	}
	public String getSEND() {
		return SEND;
	}
	public void setSEND(String sEND) {
		SEND = sEND;
	}
	/**
	 * Reads SENT, which is unrelated to SEND despite the similar spelling. getSENT never returns
	 * the text given to setSEND.
	 */
	public String getSENT() {
		return SENT;
	}
	public void setSENT(String sENT) {
		SENT = sENT;
	}
	public String getSENDING_FAILED() {
		return SENDING_FAILED;
	}
	public void setSENDING_FAILED(String sENDING_FAILED) {
		SENDING_FAILED = sENDING_FAILED;
	}
	public String getSEND_CONTACT() {
		return SEND_CONTACT;
	}
	public void setSEND_CONTACT(String sEND_CONTACT) {
		SEND_CONTACT = sEND_CONTACT;
	}
	public String getSEND_MESSAGE() {
		return SEND_MESSAGE;
	}
	public void setSEND_MESSAGE(String sEND_MESSAGE) {
		SEND_MESSAGE = sEND_MESSAGE;
	}
	public String getSENT_ITEMS() {
		return SENT_ITEMS;
	}
	public void setSENT_ITEMS(String sENT_ITEMS) {
		SENT_ITEMS = sENT_ITEMS;
	}
	public String getSESSIONS() {
		return SESSIONS;
	}
	public void setSESSIONS(String sESSIONS) {
		SESSIONS = sESSIONS;
	}
	public String getSESSION_DOESNT_EXIST() {
		return SESSION_DOESNT_EXIST;
	}
	public void setSESSION_DOESNT_EXIST(String sESSION_DOESNT_EXIST) {
		SESSION_DOESNT_EXIST = sESSION_DOESNT_EXIST;
	}
	public String getSHARE() {
		return SHARE;
	}
	public void setSHARE(String sHARE) {
		SHARE = sHARE;
	}
	public String getSHOW_ALL_SESSIONS() {
		return SHOW_ALL_SESSIONS;
	}
	public void setSHOW_ALL_SESSIONS(String sHOW_ALL_SESSIONS) {
		SHOW_ALL_SESSIONS = sHOW_ALL_SESSIONS;
	}
	public String getSIGN_IN() {
		return SIGN_IN;
	}
	public void setSIGN_IN(String sIGN_IN) {
		SIGN_IN = sIGN_IN;
	}
	public String getSKIP() {
		return SKIP;
	}
	public void setSKIP(String sKIP) {
		SKIP = sKIP;
	}
	public String getSPEAKERS() {
		return SPEAKERS;
	}
	public void setSPEAKERS(String sPEAKERS) {
		SPEAKERS = sPEAKERS;
	}
	public String getSPEAKER_DETAIL() {
		return SPEAKER_DETAIL;
	}
	public void setSPEAKER_DETAIL(String sPEAKER_DETAIL) {
		SPEAKER_DETAIL = sPEAKER_DETAIL;
	}
	public String getSPONSORS() {
		return SPONSORS;
	}
	public void setSPONSORS(String sPONSORS) {
		SPONSORS = sPONSORS;
	}
	public String getSPONSOR_DETAIL() {
		return SPONSOR_DETAIL;
	}
	public void setSPONSOR_DETAIL(String sPONSOR_DETAIL) {
		SPONSOR_DETAIL = sPONSOR_DETAIL;
	}
	/**
	 * SOCIAL_SELECTION sits after SPONSOR_DETAIL rather than in alphabetical order, and it is
	 * independent of SELECTION. getSELECTION never returns the text stored here.
	 */
	public String getSOCIAL_SELECTION() {
		return SOCIAL_SELECTION;
	}
	public void setSOCIAL_SELECTION(String sOCIAL_SELECTION) {
		SOCIAL_SELECTION = sOCIAL_SELECTION;
	}
	public String getSUMMARY() {
		return SUMMARY;
	}
	public void setSUMMARY(String sUMMARY) {
		SUMMARY = sUMMARY;
	}
	public String getSUNDAY() {
		return SUNDAY;
	}
	/**
	 * SUNDAY is declared between SUMMARY and SURVEY, apart from the other weekdays. Its setter
	 * writes only this field, so filling all seven weekday labels takes seven separate calls.
	 */
	public void setSUNDAY(String sUNDAY) {
		SUNDAY = sUNDAY;
	}
	public String getSURVEY() {
		return SURVEY;
	}
	public void setSURVEY(String sURVEY) {
		SURVEY = sURVEY;
	}
	public String getSWITCH_EVENT() {
		return SWITCH_EVENT;
	}
	public void setSWITCH_EVENT(String sWITCH_EVENT) {
		SWITCH_EVENT = sWITCH_EVENT;
	}
	public String getTAP_TO_ACCESS_MENU() {
		return TAP_TO_ACCESS_MENU;
	}
	public void setTAP_TO_ACCESS_MENU(String tAP_TO_ACCESS_MENU) {
		TAP_TO_ACCESS_MENU = tAP_TO_ACCESS_MENU;
	}
	/**
	 * Returns its field directly, and the length of the name has no effect. Code that builds
	 * accessor names as strings must still match all of it, case and underscores included.
	 */
	public String getTHE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD() {
		return THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD;
	}
	public void setTHE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD(
			String tHE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD) {
		THE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD = tHE_FOLLOWING_SECTIONS_HAVE_CHANGED_SINCE_YOUR_LAST_DOWNLOAD;
	}
	public String getTHURSDAY() {
		return THURSDAY;
	}
	public void setTHURSDAY(String tHURSDAY) {
		THURSDAY = tHURSDAY;
	}
	public String getTIME() {
		return TIME;
	}
	public void setTIME(String tIME) {
		TIME = tIME;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getTOPIC() {
		return TOPIC;
	}
	public void setTOPIC(String tOPIC) {
		TOPIC = tOPIC;
	}
	public String getTRACK() {
		return TRACK;
	}
	public void setTRACK(String tRACK) {
		TRACK = tRACK;
	}
	public String getTRACKS() {
		return TRACKS;
	}
	public void setTRACKS(String tRACKS) {
		TRACKS = tRACKS;
	}
	public String getTUESDAY() {
		return TUESDAY;
	}
	public void setTUESDAY(String tUESDAY) {
		TUESDAY = tUESDAY;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getUNAUTHORISED_ACCESS() {
		return UNAUTHORISED_ACCESS;
	}
	public void setUNAUTHORISED_ACCESS(String uNAUTHORISED_ACCESS) {
		UNAUTHORISED_ACCESS = uNAUTHORISED_ACCESS;
	}
	public String getUPDATE_PROFILE() {
		return UPDATE_PROFILE;
	}
	public void setUPDATE_PROFILE(String uPDATE_PROFILE) {
		UPDATE_PROFILE = uPDATE_PROFILE;
	}
	public String getUPDATE_SURVEY() {
		return UPDATE_SURVEY;
	}
	public void setUPDATE_SURVEY(String uPDATE_SURVEY) {
		UPDATE_SURVEY = uPDATE_SURVEY;
	}
	public String getUPLOAD_PHOTO_NOTE() {
		return UPLOAD_PHOTO_NOTE;
	}
	public void setUPLOAD_PHOTO_NOTE(String uPLOAD_PHOTO_NOTE) {
		UPLOAD_PHOTO_NOTE = uPLOAD_PHOTO_NOTE;
	}
	public String getUPLOAD_YOUR_PHOTO() {
		return UPLOAD_YOUR_PHOTO;
	}
	public void setUPLOAD_YOUR_PHOTO(String uPLOAD_YOUR_PHOTO) {
		UPLOAD_YOUR_PHOTO = uPLOAD_YOUR_PHOTO;
	}
	/**
	 * USER_NAME, REQUIRE_USERNAME and REQUIRE_USERNAME_PASSWORD are three separate fields.
	 * getUSER_NAME returns only its own value and never combines it with PASSWORD or
	 * REQUIRE_PASSWORD.
	 */
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getUSER_NOT_EXIST() {
		return USER_NOT_EXIST;
	}
	public void setUSER_NOT_EXIST(String uSER_NOT_EXIST) {
		USER_NOT_EXIST = uSER_NOT_EXIST;
	}
	public String getVIEWS() {
		return VIEWS;
	}
	public void setVIEWS(String vIEWS) {
		VIEWS = vIEWS;
	}
	public String getVIEW_ALL() {
		return VIEW_ALL;
	}
	public void setVIEW_ALL(String vIEW_ALL) {
		VIEW_ALL = vIEW_ALL;
	}
	public String getWANT_TO_SHARE_MESSAGE() {
		return WANT_TO_SHARE_MESSAGE;
	}
	public void setWANT_TO_SHARE_MESSAGE(String wANT_TO_SHARE_MESSAGE) {
		WANT_TO_SHARE_MESSAGE = wANT_TO_SHARE_MESSAGE;
	}
	public String getWAY_FINDING() {
		return WAY_FINDING;
	}
	public void setWAY_FINDING(String wAY_FINDING) {
		WAY_FINDING = wAY_FINDING;
	}
	public String getWEBSITE() {
		return WEBSITE;
	}
	public void setWEBSITE(String wEBSITE) {
		WEBSITE = wEBSITE;
	}
	public String getWEB_PAGE() {
		return WEB_PAGE;
	}
	public void setWEB_PAGE(String wEB_PAGE) {
		WEB_PAGE = wEB_PAGE;
	}
	public String getWEDNESDAY() {
		return WEDNESDAY;
	}
	public void setWEDNESDAY(String wEDNESDAY) {
		WEDNESDAY = wEDNESDAY;
	}
	public String getWHATS_ON() {
		return WHATS_ON;
	}
	public void setWHATS_ON(String wHATS_ON) {
		WHATS_ON = wHATS_ON;
	}
	public String getWRITE_REPLY() {
		return WRITE_REPLY;
	}
	public void setWRITE_REPLY(String wRITE_REPLY) {
		WRITE_REPLY = wRITE_REPLY;
	}
	/**
	 * The class implements no interface, so it is not Serializable. Passing an instance to
	 * ObjectOutputStream.writeObject throws NotSerializableException, so moving the labels
	 * elsewhere means copying them through the getters or the fields.
	 */
	public String getYES() {
		return YES;
	}
	public void setYES(String yES) {
		YES = yES;
	}
	/**
	 * No equals, hashCode or toString is defined, so these come from Object. Two instances holding
	 * identical labels are not equal under equals, and toString prints the class name and a hash
	 * code rather than any label.
	 */
	public String getYOUR_PROFILE() {
		return YOUR_PROFILE;
	}
	public void setYOUR_PROFILE(String yOUR_PROFILE) {
		YOUR_PROFILE = yOUR_PROFILE;
	}


	
	
	
	
	
}
