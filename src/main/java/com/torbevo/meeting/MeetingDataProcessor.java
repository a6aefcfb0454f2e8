/*
 * Turns meeting JSON from the server into MeetingData objects, sorts the parsed meetings into
 * views for the current attendee, and keeps raw JSON per event in a local SQLite table.
 * getMeetingListFromJSON fills the shared static meetingDataList. getCreatedMeetings and
 * getMyInvitations must run after it, because they only filter that list into
 * creatorMeetingDataList, pendingMeetingDataList and responsedMeetingDataList by matching ids
 * against GridHome.attId. getMeetingDataFromJSON parses one meeting in the same field-by-field way
 * without touching the shared lists. saveJSONInDB writes on a background thread and
 * getJSONStringFromDB reads on the caller's thread, both through SpeakerDataHelper, which closes
 * its connection after each insert, delete or select.
 */
package com.torbevo.meeting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.EventList;
import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingDataProcessor {
	/**
	 * Used only to build SpeakerDataHelper instances, which need it to open the database.
	 */
	Context context;
	/**
	 * Static, so every instance and every screen sees one list; getMeetingListFromJSON clears and
	 * refills it, and the filtering methods read from it.
	 */
	public static ArrayList<MeetingData> meetingDataList = new ArrayList<MeetingData>();
	static HashMap<String, ArrayList<MeetingData>> speakerMap = new HashMap<String, ArrayList<MeetingData>>();
	static ArrayList<String> charList = new ArrayList<String>();
	/**
	 * Holds the "current_date" value of the last list response parsed by getMeetingListFromJSON;
	 * it is written even when the "data" array that follows fails to parse.
	 */
	public static String Meeting_current_date = "";
	
	/**
	 * Filled by getCreatedMeetings with the meetings whose creator id matches GridHome.attId,
	 * ignoring case.
	 */
	public static ArrayList<MeetingData> creatorMeetingDataList = new ArrayList<MeetingData>();
	/**
	 * Filled by getMyInvitations with meetings the current attendee was invited to and answered,
	 * meaning a time1 status other than "0".
	 */
	public static ArrayList<MeetingData> responsedMeetingDataList = new ArrayList<MeetingData>();
	/**
	 * Filled by getMyInvitations with meetings where the current attendee's time1 status is
	 * exactly "0".
	 */
	public static ArrayList<MeetingData> pendingMeetingDataList = new ArrayList<MeetingData>();
	
	public MeetingDataProcessor(Context appContext) {
		this.context = appContext;
	}

	/**
	 * Parses a JSON array string and builds a MeetingData from its first element only; any further
	 * elements are ignored. An empty array returns a MeetingData with no setter called. Malformed
	 * JSON, or a first element without "meetingtime", "invitees" or an invitee "status" object,
	 * throws out of the method, because those lookups sit outside any try block.
	 */
	public MeetingData getMeetingDataFromJSON(String att_json) throws Exception {
		JSONObject jObject;
		
		MeetingData meetingData = new MeetingData();
		JSONArray jArray = new JSONArray(att_json);
		
		if(jArray != null)
		{
			if(jArray.length() > 0)
			{
				 // Each scalar field below sits in its own try, so a missing key leaves only that
				 // setter uncalled and parsing goes on with the next field.
				 jObject = jArray.getJSONObject(0);
				 
					// try catch blocks for parsing all variables of main attendee
					// object..
				try {
					meetingData.setMeetingDate(jObject.getString("day").trim());
				} catch (Exception e) {

				}

					try {
						meetingData.setEvent_id(jObject.getString("event_id").trim());
					} catch (Exception e) {

					}
					
					try {
						meetingData.setMeeting_id(jObject.getString("meeting_id").trim());
					} catch (Exception e) {

					}
					try {
						meetingData.setTitle(jObject.getString("title").trim());
					} catch (Exception e) {

					}
					try {
						meetingData.setLocation(jObject.getString("location").trim());
					} catch (Exception e) {

					}
					try {
						meetingData.setDescription(jObject.getString("description").trim());
					} catch (Exception e) {

					}

					try {
						meetingData.setCreater_attendee_id(jObject.getString("creater_attendee_id").trim());
					} catch (Exception e) {

					}
					
					try {
						meetingData.setCreater_attendee_name(jObject.getString("creater_attendee_name").trim());
					} catch (Exception e) {
						Log.e("error", e.toString());
						
					}
					try {
						String strImageURL = jObject.getString("creater_attendee_image").trim();
						if(!strImageURL.equals("") && !strImageURL.contains("http"))
							strImageURL = "http://conf.media-host.example/conf/v1/main"+strImageURL; 
						
						meetingData.setCreater_attendee_image(strImageURL);
					} catch (Exception e) {

					}
					try {
						String strImageURL = jObject.getString("creater_attendee_large_image").trim();
						if(!strImageURL.equals("") && !strImageURL.contains("http"))
							strImageURL = "http://conf.media-host.example/conf/v1/main"+strImageURL; 
						
						meetingData.setCreater_attendee_large_image(strImageURL);
					} catch (Exception e) {
						
					}
					try {
						meetingData.setCreater_attendee_company(jObject.getString("creater_attendee_company").trim());
					} catch (Exception e) {
						Log.e("error",e.toString());
					}
					try {
						meetingData.setCreater_attendee_title(jObject.getString("creater_attendee_title").trim());
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_bio(jObject.getString("creater_attendee_bio"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_email(jObject.getString("creater_attendee_email"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_enable_contacts(jObject.getString("creater_attendee_enable_contacts"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_enable_messaging(jObject.getString("creater_attendee_enable_messaging"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_hide_attendee(jObject.getString("creater_attendee_hide_attendee"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_linkedin(jObject.getString("creater_attendee_linkedin"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_hide_contact_info(jObject.getString("creater_attendee_hide_contact_info"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_primary_phone(jObject.getString("creater_attendee_primary_phone"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_secondary_phone(jObject.getString("creater_attendee_secondary_phone"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_first_name(jObject.getString("creater_attendee_first_name"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_last_name(jObject.getString("creater_attendee_last_name"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					try {
						meetingData.setCreater_attendee_keywords(jObject.getString("creater_attendee_keywords"));
					} catch (Exception e) {
						Log.e("error", e.toString());
					}
					
					// creater_attendee_sessions data
					try {
						// Copies the session ids in order, so ["s1","s2"] becomes {"s1","s2"}; an
						// empty array stores a zero-length array, while a missing key skips the
						// setter in this method.
						JSONArray jarray = jObject.getJSONArray("creater_attendee_sessions");
						if((jarray == null) || (jarray.length() == 0))
						{
							String arrayOfSessions[] = new String[0];
							meetingData.setCreater_attendee_sessions(arrayOfSessions);
						}
						else
						{
						String arrayOfSessions[] = new String[jarray.length()];
						for (int sessionIndex = 0; sessionIndex < jarray.length(); sessionIndex++) {
							final String s = jarray.getString(sessionIndex);
							arrayOfSessions[sessionIndex] = s;
						}
						meetingData.setCreater_attendee_sessions(arrayOfSessions);
						}
					} catch (Exception e) {
						
					}
					
					JSONArray jarraySpeaker = new JSONArray();
					// The list parser below reads the same fields from one "meeting_data" entry of
					// a larger response.
					jarraySpeaker = jObject.getJSONArray("meetingtime");
					// Each entry is routed by its "room" string to one of three start/end pairs;
					// rooms other than "1", "2" or "3" are skipped, and a later entry for the same
					// room overwrites an earlier one. For example,
					// [{"room":"2","start_time":"10:00","end_time":"10:30"}] sets only start time
					// 2 and end time 2.
					for(int i=0;i<jarraySpeaker.length();i++)
					{
						JSONObject jObj = jarraySpeaker.getJSONObject(i);
						// A missing "room" key throws here, outside the inner try blocks, and
						// aborts the whole parse.
						if(jObj.getString("room").equalsIgnoreCase("1"))
						{
							

							try {
								meetingData.setMeetingStartTime1(jObj.getString("start_time"));
							} catch (Exception e) {

							}
							try {
								meetingData.setMeetingEndTime1(jObj.getString("end_time"));
							} catch (Exception e) {
								
							}
						}
						else if(jObj.getString("room").equalsIgnoreCase("2"))
						{
							

							try {
								meetingData.setMeetingStartTime2(jObj.getString("start_time"));
							} catch (Exception e) {

							}
							try {
								meetingData.setMeetingEndTime2(jObj.getString("end_time"));
							} catch (Exception e) {
								
							}
						}
						else if(jObj.getString("room").equalsIgnoreCase("3"))
						{

							try {
								meetingData.setMeetingStartTime3(jObj.getString("start_time"));
							} catch (Exception e) {

							}
							try {
								meetingData.setMeetingEndTime3(jObj.getString("end_time"));
							} catch (Exception e) {
								
							}
						}
					}
					
					JSONArray jarrayInvitee = new JSONArray();
					jarrayInvitee = jObject.getJSONArray("invitees");
					ArrayList<MeetingAttendeeStatusData> meetingAttendeeStatusDataList = new ArrayList<MeetingAttendeeStatusData>();
					// Builds one MeetingAttendeeStatusData per invitee in array order, so the
					// resulting list keeps the server's invitee order.
					for (int i = 0; i < jarrayInvitee.length(); i++) {

						JSONObject jObj = jarrayInvitee.getJSONObject(i);

						MeetingAttendeeStatusData meetingAttendeeStatusData = new MeetingAttendeeStatusData();
						
						try {
							meetingAttendeeStatusData.setAttendee_id(jObj.getString("attendee_id"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setAttendeeName(jObj.getString("name"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setCompany(jObj.getString("company"));
						} catch (Exception e) {

						}
						try {
							// Same relative-path rule as for the creator images: non-empty paths
							// without "http" get the base URL prepended.
							String imageURL = jObj.getString("image").trim();
							if(!imageURL.equals("") && !imageURL.contains("http"))
								imageURL = "http://conf.media-host.example/conf/v1/main"+imageURL; 
							
							meetingAttendeeStatusData.setImage(imageURL);
						} catch (Exception e) {

						}

						try {
							String imageURL = jObj.getString("large_image").trim();
							if(!imageURL.equals("") && !imageURL.contains("http"))
								imageURL = "http://conf.media-host.example/conf/v1/main"+imageURL; 
							
							
							meetingAttendeeStatusData.setLarge_image(imageURL);
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setBio(jObj.getString("bio"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setEmail(jObj.getString("email"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setEnable_contacts(jObj.getString("enable_contacts"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setEnable_messaging(jObj.getString("enable_messaging"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setHide_attendee(jObj.getString("hide_attendee"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setHide_contact_info(jObj.getString("hide_contact_info"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setLinkedin(jObj.getString("linkedin"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setLinkedin(jObj.getString("linkedin"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setPrimary_phone(jObj.getString("primary_phone"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setSecondary_phone(jObj.getString("secondary_phone"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setFirst_name(jObj.getString("first_name"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setLast_name(jObj.getString("last_name"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setTitle(jObj.getString("title"));
						} catch (Exception e) {

						}

						try {
							meetingAttendeeStatusData.setKeywords(jObj.getString("keywords"));
						} catch (Exception e) {

						}
						try {
							meetingAttendeeStatusData.setType(jObj.getString("type"));
						} catch (Exception e) {

						}
						
						// session data
						try {
							// Unlike the creator sessions in the list parser, a missing "sessions"
							// key here leaves the invitee's sessions unset rather than empty.
							JSONArray jarray = jObj.getJSONArray("sessions");
							if((jarray == null) || (jarray.length() == 0))
							{
								String arrayOfSessions[] = new String[0];
								meetingAttendeeStatusData.setSessions(arrayOfSessions);
							}
							else
							{
							String arrayOfSessions[] = new String[jarray.length()];
							for (int sessionIndex = 0; sessionIndex < jarray.length(); sessionIndex++) {
								final String s = jarray.getString(sessionIndex);
								arrayOfSessions[sessionIndex] = s;
							}
							meetingAttendeeStatusData.setSessions(arrayOfSessions);
							}
						} catch (Exception e) {
							
						}

						////////////////////status//////////////////////////
						JSONObject jObjStatus = jObj.getJSONObject("status");
						// This method reads all three slot statuses, time1 to time3, each
						// optional; the list parser reads only time1.
						try {
							meetingAttendeeStatusData.setTimeSlot1Status(jObjStatus.getString("time1"));
						} catch (Exception e) {

						}
						
						 try {
							meetingAttendeeStatusData.setTimeSlot2Status(jObjStatus.getString("time2"));
						} catch (Exception e) {

						} 
						 try {
								meetingAttendeeStatusData.setTimeSlot3Status(jObjStatus.getString("time3"));
							} catch (Exception e) {

							}
						  
						//////////////////status/////////////////////////
						
						meetingAttendeeStatusDataList.add(meetingAttendeeStatusData);
					}

					try {
						meetingData.setInvitiedAttendeeRecord(meetingAttendeeStatusDataList);
					} catch (Exception e) {

					}
					
			}
		}

		return meetingData;
	
		}
	
	
	/**
	 * Expects an object with "current_date" and a "data" array whose groups each hold a
	 * "meeting_date" and a "meeting_data" array, and returns the shared static meetingDataList
	 * itself rather than a new list. Any meeting lacking "meetingtime", "invitees" or an invitee
	 * "status" throws and leaves the list holding only the meetings parsed before it.
	 */
	public ArrayList<MeetingData> getMeetingListFromJSON(String att_json) throws Exception {
		JSONArray jarrayInvitee;
		// Clearing first means a failed parse returns with the shared list already empty, so later
		// calls to getCreatedMeetings or getMyInvitations see no meetings.
		meetingDataList.clear();
		
		JSONArray jArray = null;
		
		  try
		{
			  // The JSON text is parsed twice, once per key; if either key is missing or the text
			  // is not an object, the method returns null instead of throwing.
			  Meeting_current_date = new JSONObject(att_json).getString("current_date"); 
			  jArray = new JSONObject(att_json).getJSONArray("data"); 
		} 
		catch (Exception e) {
			return null;
		}
		
		if(jArray != null)
		{
			if(jArray.length() > 0)
			{
				 
				for(int jarrayIndex=0;jarrayIndex<jArray.length();jarrayIndex++)
				{
					JSONObject jObject = jArray.getJSONObject(jarrayIndex);
					
					// Meetings are grouped by date, so every meeting in this group takes its date
					// from the group object rather than from its own entry.
					JSONArray meetingDataJarray = jObject.getJSONArray("meeting_data");
					for(int meetingDataIndex=0;meetingDataIndex<meetingDataJarray.length();meetingDataIndex++)
					{
						JSONObject meetingDataJobject = meetingDataJarray.getJSONObject(meetingDataIndex);
						
						MeetingData meetingData = new MeetingData();

						// try catch blocks for parsing all variables of main attendee
						// object..
							try {
								// Reads "meeting_date" from the outer group object, not from the
								// meeting entry, so all meetings in one group share the same date.
								meetingData.setMeetingDate(jObject.getString("meeting_date").trim());
							} catch (Exception e) {

							}
						
							try {
								meetingData.setEvent_id(meetingDataJobject.getString("event_id").trim());
							} catch (Exception e) {

							}
							
							try {
								meetingData.setMeeting_id(meetingDataJobject.getString("meeting_id").trim());
							} catch (Exception e) {

							}
							try {
								meetingData.setTitle(meetingDataJobject.getString("title").trim());
							} catch (Exception e) {

							}
							try {
								meetingData.setLocation(meetingDataJobject.getString("location").trim());
							} catch (Exception e) {

							}
							try {
								meetingData.setDescription(meetingDataJobject.getString("description").trim());
							} catch (Exception e) {

							}

							try {
								meetingData.setCreater_attendee_id(meetingDataJobject.getString("creater_attendee_id").trim());
							} catch (Exception e) {

							}
							
							try {
								meetingData.setCreater_attendee_name(meetingDataJobject.getString("creater_attendee_name").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
								
							}
							try {
								meetingData.setCreater_attendee_company(meetingDataJobject.getString("creater_attendee_company").trim());
							} catch (Exception e) {
								Log.e("error",e.toString());
							}
							try {
								// Relative image paths get the base URL prepended, as in
								// getMeetingDataFromJSON; failures here are logged instead of
								// silently skipped.
								String strImageURL = meetingDataJobject.getString("creater_attendee_image").trim();
								if(!strImageURL.equals("") && !strImageURL.contains("http"))
									strImageURL = "http://conf.media-host.example/conf/v1/main"+strImageURL; 
								meetingData.setCreater_attendee_image(strImageURL);
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							try {
								String strImageURL = meetingDataJobject.getString("creater_attendee_large_image").trim();
								if(!strImageURL.equals("") && !strImageURL.contains("http"))
									strImageURL = "http://conf.media-host.example/conf/v1/main"+strImageURL; 
								meetingData.setCreater_attendee_large_image(strImageURL);
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							
							try {
								meetingData.setCreater_attendee_type(meetingDataJobject.getString("creater_attendee_type").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							try {
								meetingData.setCreater_attendee_title(meetingDataJobject.getString("creater_attendee_title").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							try {
								meetingData.setCreater_attendee_bio(meetingDataJobject.getString("creater_attendee_bio").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							try {
								meetingData.setCreater_attendee_email(meetingDataJobject.getString("creater_attendee_email").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_enable_contacts(meetingDataJobject.getString("creater_attendee_enable_contacts").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_enable_messaging(meetingDataJobject.getString("creater_attendee_enable_messaging").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_hide_attendee(meetingDataJobject.getString("creater_attendee_hide_attendee").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							
							try {
								meetingData.setCreater_attendee_hide_contact_info(meetingDataJobject.getString("creater_attendee_hide_contact_info").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_linkedin(meetingDataJobject.getString("creater_attendee_linkedin").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_primary_phone(meetingDataJobject.getString("creater_attendee_primary_phone").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_secondary_phone(meetingDataJobject.getString("creater_attendee_secondary_phone").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_first_name(meetingDataJobject.getString("creater_attendee_first_name").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_last_name(meetingDataJobject.getString("creater_attendee_last_name").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							try {
								meetingData.setCreater_attendee_keywords(meetingDataJobject.getString("creater_attendee_keywords").trim());
							} catch (Exception e) {
								Log.e("error", e.toString());
							}
							
							// creater_attendee_sessions data
							try {
								JSONArray jarray = meetingDataJobject.getJSONArray("creater_attendee_sessions");
								if((jarray == null) || (jarray.length() == 0))
								{
									String arrayOfSessions[] = new String[0];
									meetingData.setCreater_attendee_sessions(arrayOfSessions);
								}
								else
								{
								String arrayOfSessions[] = new String[jarray.length()];
								for (int sessionIndex = 0; sessionIndex < jarray.length(); sessionIndex++) {
									final String s = jarray.getString(sessionIndex);
									arrayOfSessions[sessionIndex] = s;
								}
								meetingData.setCreater_attendee_sessions(arrayOfSessions);
								}
							} catch (Exception e) {
								// Here a missing or malformed "creater_attendee_sessions" still
								// yields an empty array, so the creator sessions of each listed
								// meeting are set.
								String arrayOfSessions[] = new String[0];
								meetingData.setCreater_attendee_sessions(arrayOfSessions);
							}
							
							// meetingtime
							JSONArray jarraySpeaker = new JSONArray();
							 // A missing "meetingtime" array throws out of the method, since this
							 // lookup is not wrapped.
							 jarraySpeaker = meetingDataJobject.getJSONArray("meetingtime");
							for(int i=0;i<jarraySpeaker.length();i++)
							{
								JSONObject jObj = jarraySpeaker.getJSONObject(i);
								// Rooms "1" to "3" map to time slots 1 to 3 exactly as in
								// getMeetingDataFromJSON; other rooms are ignored and repeats
								// overwrite.
								if(jObj.getString("room").equalsIgnoreCase("1"))
								{
									

									try {
										meetingData.setMeetingStartTime1(jObj.getString("start_time"));
									} catch (Exception e) {

									}
									try {
										meetingData.setMeetingEndTime1(jObj.getString("end_time"));
									} catch (Exception e) {
										
									}
								}
								else if(jObj.getString("room").equalsIgnoreCase("2"))
								{
									

									try {
										meetingData.setMeetingStartTime2(jObj.getString("start_time"));
									} catch (Exception e) {

									}
									try {
										meetingData.setMeetingEndTime2(jObj.getString("end_time"));
									} catch (Exception e) {
										
									}
								}
								else if(jObj.getString("room").equalsIgnoreCase("3"))
								{

									try {
										meetingData.setMeetingStartTime3(jObj.getString("start_time"));
									} catch (Exception e) {

									}
									try {
										meetingData.setMeetingEndTime3(jObj.getString("end_time"));
									} catch (Exception e) {
										
									}
								}
							}
							
							// invitees
							
							jarrayInvitee = new JSONArray();
							jarrayInvitee = meetingDataJobject.getJSONArray("invitees");
							ArrayList<MeetingAttendeeStatusData> meetingAttendeeStatusDataList = new ArrayList<MeetingAttendeeStatusData>();
							// Invitees are parsed with the same per-field try blocks as in the
							// single-meeting parser, each missing key leaving only its own setter
							// uncalled.
							for (int i = 0; i < jarrayInvitee.length(); i++) {

								JSONObject jObj = jarrayInvitee.getJSONObject(i);

								MeetingAttendeeStatusData meetingAttendeeStatusData = new MeetingAttendeeStatusData();
								
								try {
									meetingAttendeeStatusData.setAttendee_id(jObj.getString("attendee_id"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setAttendeeName(jObj.getString("name"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setCompany(jObj.getString("company"));
								} catch (Exception e) {

								}
								try {
									String strImageURL = jObj.getString("image").trim();
									if(!strImageURL.equals("") && !strImageURL.contains("http"))
										strImageURL = "http://conf.media-host.example/conf/v1/main"+strImageURL; 
									meetingAttendeeStatusData.setImage(strImageURL);
								} catch (Exception e) {

								}

								try {
									String strImageURL = jObj.getString("large_image").trim();
									if(!strImageURL.equals("") && !strImageURL.contains("http"))
										strImageURL = "http://conf.media-host.example/conf/v1/main"+strImageURL; 
									
									meetingAttendeeStatusData.setLarge_image(strImageURL);
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setBio(jObj.getString("bio"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setEmail(jObj.getString("email"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setEnable_contacts(jObj.getString("enable_contacts"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setEnable_messaging(jObj.getString("enable_messaging"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setHide_attendee(jObj.getString("hide_attendee"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setHide_contact_info(jObj.getString("hide_contact_info"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setLinkedin(jObj.getString("linkedin"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setPrimary_phone(jObj.getString("primary_phone"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setSecondary_phone(jObj.getString("secondary_phone"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setFirst_name(jObj.getString("first_name"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setLast_name(jObj.getString("last_name"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setTitle(jObj.getString("title"));
								} catch (Exception e) {

								}

								try {
									meetingAttendeeStatusData.setKeywords(jObj.getString("keywords"));
								} catch (Exception e) {

								}
								try {
									meetingAttendeeStatusData.setType(jObj.getString("type"));
								} catch (Exception e) {

								}
								
								// session data
								try {
									// An absent or invalid "sessions" value falls through to the
									// catch below, which stores an empty array, so invitees in
									// list results always have sessions set.
									JSONArray jarray = jObj.getJSONArray("sessions");
									if((jarray == null) || (jarray.length() == 0))
									{
										String arrayOfSessions[] = new String[0];
										meetingAttendeeStatusData.setSessions(arrayOfSessions);
									}
									else
									{
									String arrayOfSessions[] = new String[jarray.length()];
									for (int sessionIndex = 0; sessionIndex < jarray.length(); sessionIndex++) {
										final String s = jarray.getString(sessionIndex);
										arrayOfSessions[sessionIndex] = s;
									}
									meetingAttendeeStatusData.setSessions(arrayOfSessions);
									}
								} catch (Exception e) {
									String arrayOfSessions[] = new String[0];
									meetingAttendeeStatusData.setSessions(arrayOfSessions);
								}

								////////////////////status//////////////////////////
								JSONObject jObjStatus = jObj.getJSONObject("status");
								
								// Only time1 is read; getMyInvitations decides pending versus
								// answered from this single status.
								try {
									meetingAttendeeStatusData.setTimeSlot1Status(jObjStatus.getString("time1"));
								} catch (Exception e) {

								}
								
									//////////////////status/////////////////////////
									
									meetingAttendeeStatusDataList.add(meetingAttendeeStatusData);
								}

								try {
									meetingData.setInvitiedAttendeeRecord(meetingAttendeeStatusDataList);
								} catch (Exception e) {

								}
								
								
								// A meeting is appended only after its times and invitees parsed,
								// so a throw earlier in this iteration leaves it out of the list.
								meetingDataList.add(meetingData);
								
					}// end of meetingDataJarray loop
				}// end of jArray for loop
			}// end of main array if health check
		}// end of main array NULL check

		// Returns the static list, so callers that keep the reference see it change on the next
		// parse.
		return meetingDataList;
	
	}
	
	
	/**
	 * Must run after getMeetingListFromJSON; it rebuilds creatorMeetingDataList from scratch on
	 * each call, keeping meetingDataList order.
	 */
	public void getCreatedMeetings()
	{
		creatorMeetingDataList.clear();
		for(int meetingDataIndex = 0; meetingDataIndex< meetingDataList.size();meetingDataIndex++)
		{
			// The creator comparison ignores case, so creator id "AB12" matches GridHome.attId
			// "ab12".
			if(meetingDataList.get(meetingDataIndex).getCreater_attendee_id().equalsIgnoreCase(GridHome.attId))
			{
				creatorMeetingDataList.add(meetingDataList.get(meetingDataIndex));
			}
		}
	}
	
	
	/**
	 * Must run after getMeetingListFromJSON; it rebuilds both invitation lists from
	 * meetingDataList on every call. Meetings the current attendee created, or to which they are
	 * not invited, end up in neither list.
	 */
	public void getMyInvitations()
	{
		responsedMeetingDataList.clear();
		pendingMeetingDataList.clear();
		
		for(int meetingDataIndex = 0; meetingDataIndex< meetingDataList.size();meetingDataIndex++)
		{
			// Meetings the current attendee created are skipped here; they belong to
			// creatorMeetingDataList instead.
			if(!meetingDataList.get(meetingDataIndex).getCreater_attendee_id().equalsIgnoreCase(GridHome.attId))
			{
				// responsedMeetingDataList and pendingMeetingDataList
				
				for(int i=0; i<meetingDataList.get(meetingDataIndex).getInvitiedAttendeeRecord().size();i++)
				{
					// Unlike the creator check, the invitee id match is case-sensitive.
					if(meetingDataList.get(meetingDataIndex).getInvitiedAttendeeRecord().get(i).getAttendee_id().equals(GridHome.attId))
					{
						// attendee invited
						 if(meetingDataList.get(meetingDataIndex).getInvitiedAttendeeRecord().get(i).getTimeSlot1Status().equals("0"))
						{
							// A time1 status of exactly "0" counts as pending; any other value,
							// such as "1" or "2", counts as answered. The break in each branch
							// adds a meeting at most once even if the attendee appears twice among
							// its invitees.
							pendingMeetingDataList.add(meetingDataList.get(meetingDataIndex));
							break;
						}
						else
						{
							responsedMeetingDataList.add(meetingDataList.get(meetingDataIndex));
							break;
						}
					}
				}
			}
		}
	}   
	
	
	
	public void geUnrespondedInvitations()
	{
	}
	
	
	/**
	 * Returns at once and writes on a new thread, so the caller cannot tell when the row is
	 * stored; an immediate getJSONStringFromDB may still see the old value.
	 */
	public void saveJSONInDB(String attjson)
	{

		new Thread(new Runnable() {
			public void run() {
				Log.i("before ", "inserting" + attjson);
				final SpeakerDataHelper dhelper = new SpeakerDataHelper(context);
				// The row is keyed by the currently selected event in GridHome, not by anything in
				// the JSON; the logged value is the new row id, or -999 on failure.
				long num = dhelper.insert(attjson);
				Log.i("saveJSONInDB schedule &&&&&json stored**** ", "" + num);
				dhelper.close();
			}
		}).start();
	}
	
	
	 /**
	  * Runs on the caller's thread and returns the stored JSON for EventList.airplaneModeEventID,
	  * or "" when no such row exists or the read fails.
	  */
	 public  String getJSONStringFromDB()
	{
		 String json = "";
		final SpeakerDataHelper dhelper = new SpeakerDataHelper(context);
		Log.i("isAirplaneModeOn", "dbdbdbd if");
		try
		{
			// selectAll catches its own errors and returns "" itself, so the catch below mainly
			// covers failures outside that method's try.
			json = dhelper.selectAll();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			dhelper.close();
			return "";
		}
		
		dhelper.close();
		
		
		return json;
		

	}
	

	
	 /**
	  * SpeakerDataHelper creates the local table and inserts, selects and deletes the stored JSON.
	  */
	 public class SpeakerDataHelper {
	        /**
	         * One table holding one JSON text per event; the UNIQUE(event_id) ON CONFLICT REPLACE
	         * clause keeps at most one row per event id.
	         */
	        private static final String TABLE_NAME = "SPEAKER_DATA";
	        private static final String DATABASE_NAME = "torbevo07.db";
	        /**
	         * Raising this number makes onUpgrade drop the table, so every cached JSON is lost on
	         * that upgrade.
	         */
	        private static final int DATABASE_VERSION = 3;

	        private Context context;
	        private SQLiteDatabase db;

	        /**
	         * SQLiteOpenHelper calls onCreate when the database file is new and onUpgrade when the
	         * stored version is lower than DATABASE_VERSION.
	         */
	        private class OpenHelper extends SQLiteOpenHelper {

	            OpenHelper(Context context) {
	                super(context, DATABASE_NAME, null, DATABASE_VERSION);
	            }

	            @Override
	            public void onCreate(SQLiteDatabase db) {
	                // IF NOT EXISTS lets this statement run safely from onUpgrade and on an
	                // existing table without an error.
	                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (event_id INTEGER, speaker_json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
	            }

	            @Override
	            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	                Log.w("Example",
	                        "Upgrading database, this will drop tables and recreate.");

	                // The cache is rebuilt empty instead of migrated; data comes back only when
	                // saveJSONInDB runs again.
	                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	                onCreate(db);
	            }
	        }

	        /**
	         * Opens a writable connection at construction, so each helper owns one connection that
	         * its first insert, deleteAll or selectAll closes.
	         */
	        public SpeakerDataHelper(Context context) {
	            this.context = context;
	            // OpenHelper handles cases where the database is not yet
	            // installed or needs to be upgraded.
	            OpenHelper openHelper = new OpenHelper(this.context);

	            this.db = openHelper.getWritableDatabase();
	        }

	        public void close() {
	            db.close();
	        }

	        /**
	         * Stores the given JSON for GridHome.eventList.get(GridHome.index) and returns the new
	         * row id, or -999 when any step throws, including an out-of-range index. The
	         * connection is closed in every case.
	         */
	        public long insert(String att_json) {
	            try {
	                Log.i("before ", "inserting");
	                // Recreates the table if it is missing, so the insert works even when the file
	                // exists without the table.
	                db
	                        .execSQL("CREATE TABLE IF NOT EXISTS SPEAKER_DATA " +
	                                "(event_id INTEGER" +
	                                ", speaker_json TEXT" +
	                                ","
	                                + " UNIQUE(event_id) " +
	                                "ON CONFLICT REPLACE" + ");");


	                final ContentValues schd_data = new ContentValues();
	                // The event id comes from the shared GridHome selection, so the caller must
	                // have set GridHome.index to the event this JSON belongs to before calling.
	                schd_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
	                schd_data.put("speaker_json", att_json);
	                // Removes any earlier row for this event before inserting, so each event
	                // keeps its own JSON.
	                db.delete(TABLE_NAME, "event_id = ?",
	                        new String[] { schd_data.getAsString("event_id") });
	                // insertOrThrow raises on failure instead of returning -1, which routes any
	                // SQL error to the catch and the -999 result.
	                return db.insertOrThrow(TABLE_NAME, null, schd_data);
	            } catch (final Exception e) {
	                Log.e("error db", e.getMessage().toString());
	            } finally {
	                // Runs after the return value is computed, so the helper's connection is
	                // closed once insert finishes, whether it succeeded or not.
	                if (db.isOpen()) this.close();
	            }

	            return -999L;
	        }

	        /**
	         * Removes every event's row; errors are swallowed and the connection is closed either
	         * way.
	         */
	        public void deleteAll() {
	            try {
	                db.delete(TABLE_NAME, null, null);
	            } catch (Exception e) {

	            } finally {
	                if (db.isOpen()) this.close();
	            }
	        }

	        /**
	         * Returns the speaker_json of the first row whose event_id, read as a string, equals
	         * EventList.airplaneModeEventID, or "" when none match or anything fails. For example,
	         * a row (12, "{...}") matches when the id is "12" but not "012".
	         */
	        public String selectAll() {
	            String strAtt_json = "";
	            HashMap<String, String> att_details_hash = new HashMap<String, String>();
	            try {
	                if (!db.isOpen()) {
	                    // Reopens the file directly when an earlier call on this helper already
	                    // closed the connection.
	                    db = context.openOrCreateDatabase(DATABASE_NAME,
	                            SQLiteDatabase.CREATE_IF_NECESSARY, null);
	                }
	                // Writing the version keeps it at DATABASE_VERSION, so a later OpenHelper on
	                // this file sees no upgrade to run.
	                db.setVersion(DATABASE_VERSION);
	                db.setLocale(Locale.getDefault());
	                db.setLockingEnabled(false);
	                // With no column list the cursor holds all columns in table order, so index 0
	                // is event_id and index 1 is speaker_json.
	                Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);
	                cur.moveToFirst();
	                while (!cur.isAfterLast()) {
	                    // Rows are scanned in cursor order and the first match wins; the UNIQUE
	                    // constraint keeps one row per event, so at most one can match.
	                    if (EventList.airplaneModeEventID.equals(cur.getString(0))) {
	                        strAtt_json = cur.getString(1);
	                        Log.e("Dataaaaaaaaaaaaaaaaa", "Speaker Dataaaaa " + strAtt_json);
	                        break;
	                    }
	                    cur.moveToNext();
	                }
	                cur.close();
	            } catch (final Exception e) {

	            } finally {
	                if (db.isOpen()) this.close();
	            }
	            // Stays "" when the table is empty, the id is not found, or an exception was
	            // swallowed above.
	            return strAtt_json;
	        }


	    }
	
}
