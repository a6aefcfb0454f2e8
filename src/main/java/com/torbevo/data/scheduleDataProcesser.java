/*
 * Turns the event server's JSON into ScheduleData lists and groups those sessions by calendar day
 * for the full schedule, a single track, a personal schedule and a personal calendar. An inner
 * SQLite helper reads cached schedule and attendee JSON back by event id. Parsing methods read the
 * "sessions" and "data" arrays and skip any field that fails to read. The grouping methods first
 * build a sorted list of distinct days, then store each day's sessions in static maps under a
 * dd-MMM-yyyy key, so the results are shared by every instance. findSessions, findTracksSessions
 * and findSessionsMySchdule take their days from GridHome.scheduleList, which must be filled
 * before they run.
 */
package com.torbevo.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.EventList;
import com.torbevo.GridHome;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most results are kept in static fields shared by all instances, and each rebuild assigns a new
 * object, so a reference taken earlier keeps the old contents.
 */
public class scheduleDataProcesser {

	/**
	 * Filled by getScheduleListFromJSON and read by generateParentChildRelation.
	 */
	private static ArrayList<ScheduleData> scheduleDataList = new ArrayList<ScheduleData>();
	/**
	 * Day key to the top-level sessions of GridHome.scheduleList, built by findSessions.
	 */
	public static HashMap<String, ArrayList<ScheduleData>> hashmap;
	/**
	 * Distinct session days in ascending order, rebuilt by getScheduleDateList.
	 */
	public static ArrayList<Calendar> scheduleDateList =new ArrayList<Calendar>();
	public static int index=0;
	/**
	 * Parent session id to its child sessions; entries accumulate across
	 * generateParentChildRelation calls on the same instance.
	 */
	public HashMap<String, ArrayList<ScheduleData>> ParentChild=new HashMap<String, ArrayList<ScheduleData>>();
	public ArrayList<String> ParentIds=new ArrayList<String>(); 
	/**
	 * Holds the last child group built by generateParentChildRelation.
	 */
	public ArrayList<ScheduleData> childIDs;
	public static String eventStartDate,eventEndDate;
	Context context;
	ArrayList<ScheduleData> trackDataList;
	/**
	 * Day key to the top-level sessions of the list passed to findSessionsMySchdule.
	 */
	public static HashMap<String, ArrayList<ScheduleData>> hashmap2;
	ArrayList<String> alist;
	/**
	 * Day key to the top-level sessions of one track, rebuilt on every findTracksSessions call.
	 */
	public static HashMap<String, ArrayList<ScheduleData>> trackHashMap;
	/**
	 * Distinct days of the list last given to getMyCalendarDateList.
	 */
	public static ArrayList<Calendar> myCalendarDateList =new ArrayList<Calendar>();
	/**
	 * Day key to all sessions of the given list, each day sorted, built by findSessionsMyCalendar.
	 */
	public static HashMap<String, ArrayList<ScheduleData>> myCalendarHashmap;

	public scheduleDataProcesser(Context context) 
	{
		this.context=context;
	}

	/**
	 * Returns each element of the "sessions" array in its string form. The list is created before
	 * parsing, so malformed JSON or a missing array yields an empty list.
	 */
	public ArrayList<String> getMyScheduleListFromJSON(String jsonData)throws Exception
	{
		

		try
		{
			alist = new ArrayList<String>();
			JSONObject json = new JSONObject(jsonData);
			JSONArray jArray =  json.getJSONArray("sessions");
			if(jArray != null && jArray.length()>0)
			{
				for(int i=0; i < jArray.length(); i++) 
				{
					// An element that cannot be read is added as an empty string, so list
					// positions still match the array.
					String data= new String();
					try{
						data=jArray.get(i).toString();
					}catch(Exception e){ }

					alist.add(data);
				}
			}

		}catch (Exception e) {
		}
		return alist;
	}

	/**
	 * Builds one ScheduleData per object in the "data" array. The static list is replaced before
	 * parsing, so bad JSON returns an empty list, and an unreadable object ends the loop with the
	 * sessions read so far. Each field has its own try, so a missing key only leaves that field
	 * unset.
	 */
	public ArrayList<ScheduleData> getScheduleListFromJSON(String jsonData) throws Exception
	{
	
		try
				{
					scheduleDataList = new ArrayList<ScheduleData>();
					JSONObject json = new JSONObject(jsonData);
			
					JSONArray jArray =  json.getJSONArray("data");
					
					if(jArray != null && jArray.length()>0)
					{
			
						for(int i=0; i < jArray.length(); i++) 
						{
							JSONObject jObject = jArray.getJSONObject(i);
				
							ScheduleData data=new ScheduleData();
							try{
								data.setSession_id(jObject.getString("session_id").trim());
							}catch(Exception e){}
							
							try{
								data.setName(jObject.getString("name").trim());
							}catch(Exception e){}

							try{
								data.setTrack(jObject.getString("track").trim());
							}catch(Exception e){}
							
							try{
								data.setLocation(jObject.getString("location").trim());
							}catch(Exception e){}

							try{
								data.setStart_time(jObject.getString("start_time").trim());
							}catch(Exception e){}

							try{
								data.setEnd_time(jObject.getString("end_time").trim());
							}catch(Exception e){}

							try{
								data.setSummary(jObject.getString("summary").trim());
							}catch(Exception e){}

							try{
								
								// Speakers are stored only for a non-empty array; if any element
								// fails to read, none are stored.
								try{
										JSONArray jarray =  jObject.getJSONArray("speakers");
										if(jarray!=null)
										{
											if(jarray.length()!=0)
											{
												String[] ar=new String[jarray.length()];
												for(int j=0;j<jarray.length();j++)
												{
													ar[j]=jarray.getString(j);
												}
												data.setSpeakes(ar);
											}
										}
								}catch(Exception e){}

							}catch(Exception e){}
								
							List<mapList> mapListOfSche=null;

							// the link list is only stored when every link could be read
							try
							{
								JSONArray jarray =  jObject.getJSONArray("sessionlinks");
								JSONObject sessionMapObject;
								if(jarray!=null)
								{
									if(jarray.length()!=0)
									{
										// For an empty link array this stays null and null is
										// stored. An absent array throws before the store, which
										// leaves the field untouched.
										mapListOfSche=new ArrayList<mapList>();
										for(int j=0;j<jarray.length();j++)
										{
											sessionMapObject=jarray.getJSONObject(j);
											mapList mapdata=new mapList();
											// Each link is tagged with its own session's id, not
											// an id taken from the link object.
											mapdata.setMapId(jObject.getString("session_id").trim());

											mapdata.setMapName(sessionMapObject.getString("name").trim());
											mapdata.setMapUrl(sessionMapObject.getString("url").trim());
											mapdata.setMapType(sessionMapObject.getString("type").trim());
											try
											{
												// login_required is optional; a link without it is
												// still kept.
												mapdata.setLoginRequired(sessionMapObject.getString("login_required"));
											}catch(Exception e){}
											
											mapListOfSche.add(mapdata);
										}
									}
								}
								data.setMapListOfSche(mapListOfSche);
							}catch (Exception e) {
							}
							
							try{
								// The grouping methods count a parent id of "0" or "" as a
								// top-level session.
								data.setParent_session_id(jObject.getString("parent_session_id").trim());
								Log.e("parent_session_id", "parent_session_id .. "+jObject.getString("parent_session_id").trim());
							}catch(Exception e){}

							try{
								data.setHas_child(jObject.getString("has_child").trim());
								Log.e("has_child", "has_child .. "+jObject.getString("has_child").trim());
							}catch(Exception e){}

							try{
								// Every parsed entry is marked as a session.
								data.setDatatype("session");
							}catch(Exception e){}

							try{
								scheduleDataList.add(data);
							}catch(Exception e){}

						}
					}

				}
			catch (Exception e) { }
			
			return scheduleDataList;
	}
	
	/**
	 * Reads the optional track, color and order_no fields from the "data" array. The list is
	 * replaced before parsing, so bad JSON returns an empty list, and one unreadable object stops
	 * the loop with the tracks read so far.
	 */
	public ArrayList<ScheduleData> getTrackListFromJSON(String jsonData) throws Exception
	{
		try
		{
			trackDataList = new ArrayList<ScheduleData>();
			JSONObject json = new JSONObject(jsonData);
			JSONArray jArray =  json.getJSONArray("data");

			if(jArray != null && jArray.length()>0)
			{

				for(int i=0;i < jArray.length(); i++) 
				{
					JSONObject jObject = jArray.getJSONObject(i);
					ScheduleData data = new ScheduleData();

					try{
						data.setTrack(jObject.getString("track").trim());
					}catch(Exception e){}

					try{
						data.setColor(jObject.getString("color").trim());
					}catch(Exception e){}

					try{
						data.setOrder(jObject.getString("order_no").trim());
					}catch(Exception e){}
					
					trackDataList.add(data);
				}
			}

		}catch (Exception e) {
		}

		return trackDataList;
	}
	
	public int findSessions()
	{
		int flag=1;

		// The map is built only when empty; once filled it is kept until Utility.prepareLists
		// replaces GridHome.scheduleList and clears it. Returns 0 when the map was built now, 1
		// when it already existed.
		if(hashmap==null||hashmap.isEmpty())
		{
			hashmap= new HashMap<String, ArrayList<ScheduleData>>();
			flag=0;
		}
		else
		{
			// map already built: only refresh the date list
			getScheduleDateList();
			return flag;
		}
		getScheduleDateList();
		for(int j=0;j < scheduleDateList.size(); j++)
		{
			String date=null;
			
			ArrayList<ScheduleData> alist=new ArrayList<ScheduleData>();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
			for(int i=0;i < GridHome.scheduleList.size(); i++)
			{
				ScheduleData sd=GridHome.scheduleList.get(i);
				Calendar cal=Calendar.getInstance();
				try 
				{
					// If start_time does not parse, cal keeps the current time, so that session
					// matches only today's date.
					cal.setTime(sdf1.parse(sd.getStart_time()));
				} 
				catch (ParseException e1)
				{
					e1.printStackTrace();
				}
				// The key is the day in dd-MMM-yyyy form, so each day maps to exactly one list.
				date=sdf.format(scheduleDateList.get(j).getTime());

				// Only day, month and year are compared, so every session starting on that day
				// matches whatever its time.
				if(scheduleDateList.get(j).get(Calendar.DATE)==cal.get(Calendar.DATE)&&
						scheduleDateList.get(j).get(Calendar.MONTH)==cal.get(Calendar.MONTH)&&
						scheduleDateList.get(j).get(Calendar.YEAR)==cal.get(Calendar.YEAR)
						)
				{
					// Child sessions are left out of the day map; only parent ids "0" or "" pass.
					if(sd.getParent_session_id().equals("0") || sd.getParent_session_id().equals(""))
					{
						alist.add(sd);
					}

				}
			}
			// A day that holds only child sessions gets no entry.
			if(date!=null && !alist.isEmpty())
				hashmap.put(date,alist);
		}
		return flag;
	}

	/**
	 * Uses the same day grouping as findSessions, limited to sessions whose track equals
	 * selectedTrackName ignoring case. Unlike findSessions, it rebuilds trackHashMap on every call
	 * and always returns 0.
	 */
	public int findTracksSessions(final String selectedTrackName)
	{
		getScheduleDateList();
		trackHashMap = new HashMap<String, ArrayList<ScheduleData>>();

		for(int j=0;j < scheduleDateList.size(); j++)
		{
			String date=null;

			ArrayList<ScheduleData> alist=new ArrayList<ScheduleData>();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
			for(int i=0;i < GridHome.scheduleList.size(); i++)
			{
				ScheduleData sd=GridHome.scheduleList.get(i);
				Calendar cal=Calendar.getInstance();
				try 
				{
					cal.setTime(sdf1.parse(sd.getStart_time()));
				} 
				catch (ParseException e1)
				{
					e1.printStackTrace();
				}
				date=sdf.format(scheduleDateList.get(j).getTime());
				String trackName=sd.getTrack();

				if(scheduleDateList.get(j).get(Calendar.DATE)==cal.get(Calendar.DATE)&&
						scheduleDateList.get(j).get(Calendar.MONTH)==cal.get(Calendar.MONTH)&&
						scheduleDateList.get(j).get(Calendar.YEAR)==cal.get(Calendar.YEAR)&&
						selectedTrackName.equalsIgnoreCase(trackName)
						)
				{
					if(sd.getParent_session_id().equals("0") || sd.getParent_session_id().equals(""))
					{
						alist.add(sd);
					}

				}
			}
			// Days with no matching top-level session in this track are left out, so trackHashMap
			// can have fewer keys than scheduleDateList.
			if(date!=null && !alist.isEmpty())
				trackHashMap.put(date,alist);
		}
		return 0;
	}
	
	/**
	 * Collects the distinct start days of the given list into myCalendarDateList, then sorts them
	 * ascending. Each day is represented by the Calendar of the first session seen on it. For
	 * example, sessions at 09:00 and 14:00 on one day and at 10:00 the next day give two entries.
	 */
	public void getMyCalendarDateList(final List<ScheduleData> scheduleList) {
		myCalendarDateList = new ArrayList<Calendar>();

		for(int i=0;i < scheduleList.size(); i++)
		{
			ScheduleData sd=scheduleList.get(i);
			Calendar session_cal=Calendar.getInstance();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				session_cal.setTime(sdf1.parse(sd.getStart_time()));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			boolean flag=false;
			for(int j=0;j < myCalendarDateList.size(); j++)
			{
				try
				{
					if(session_cal.get(Calendar.DATE)==myCalendarDateList.get(j).get(Calendar.DATE) 
							&& session_cal.get(Calendar.MONTH)==myCalendarDateList.get(j).get(Calendar.MONTH)
							&& session_cal.get(Calendar.YEAR)==myCalendarDateList.get(j).get(Calendar.YEAR))
					{
						flag=true;
						break;
					}
				}catch(Exception e){}
			}
			if(!flag)
				myCalendarDateList.add(session_cal);
		}

		Comparator<Calendar> shortByDate = new Comparator<Calendar>() {
			@Override
			public int compare(Calendar object1, Calendar object2) {
				// Calendar.compareTo orders by full instant; with one entry per day, this also
				// orders the entries by day.
				return object1.compareTo(object2);
			}};

			if(myCalendarDateList !=null && !myCalendarDateList.isEmpty())
				Collections.sort(myCalendarDateList, shortByDate);
	}
	
	/**
	 * Groups the given sessions by their own days into myCalendarHashmap and keeps child sessions
	 * too. It calls getMyCalendarDateList first, which replaces myCalendarDateList, so the day
	 * list and the map come from the same input.
	 */
	public void findSessionsMyCalendar(final ArrayList<ScheduleData> myScheduleList)
	{
		myCalendarHashmap=new HashMap<String, ArrayList<ScheduleData>>();

		getMyCalendarDateList(myScheduleList);
		for(int j=0;j < myCalendarDateList.size(); j++)
		{
			String date=null;

			ArrayList<ScheduleData> alist=new ArrayList<ScheduleData>();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
			for(int i=0;i < myScheduleList.size(); i++)
			{
				ScheduleData sd=myScheduleList.get(i);
				Calendar cal=Calendar.getInstance();
				try 
				{
					cal.setTime(sdf1.parse(sd.getStart_time()));
				} 
				catch (ParseException e1)
				{
					e1.printStackTrace();
				}
				date=sdf.format(myCalendarDateList.get(j).getTime());

				if(myCalendarDateList.get(j).get(Calendar.DATE)==cal.get(Calendar.DATE)&&
						myCalendarDateList.get(j).get(Calendar.MONTH)==cal.get(Calendar.MONTH)&&
						myCalendarDateList.get(j).get(Calendar.YEAR)==cal.get(Calendar.YEAR)
						)
				{
					alist.add(sd);
				}
			}
			Comparator<ScheduleData> shortByDate = new Comparator<ScheduleData>() {
				@Override
				public int compare(ScheduleData object1, ScheduleData object2) {

					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss");
					Date object1Date , object2Date;
					object1Date = object2Date = null;

					try
					{
						object1Date = formatter.parse(object1.getStart_time());
						object2Date = formatter.parse(object2.getStart_time());
					}
					catch (Exception e) { }

					return object1Date.compareTo(object2Date);
				}};

				if(myCalendarDateList !=null && !myCalendarDateList.isEmpty())
					Collections.sort(alist, shortByDate);

					if(date!=null && !alist.isEmpty())
						myCalendarHashmap.put(date,alist);
		}
	}
	
	/**
	 * Groups the given personal sessions under the days of GridHome.scheduleList rather than their
	 * own, so a session on a day missing from the full schedule is dropped. Only top-level
	 * sessions are kept, each day's list stays in input order, and the result replaces hashmap2.
	 */
	public void findSessionsMySchdule(final ArrayList<ScheduleData> myScheduleList)
	{

		hashmap2= new HashMap<String, ArrayList<ScheduleData>>();

		getScheduleDateList();
		for(int j=0;j < scheduleDateList.size(); j++)
		{
			String date=null;

			ArrayList<ScheduleData> alist=new ArrayList<ScheduleData>();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy");
			for(int i=0;i < myScheduleList.size(); i++)
			{
				ScheduleData sd=myScheduleList.get(i);
				Calendar cal=Calendar.getInstance();
				try 
				{
					cal.setTime(sdf1.parse(sd.getStart_time()));
				} 
				catch (ParseException e1)
				{
					e1.printStackTrace();
				}
				date=sdf.format(scheduleDateList.get(j).getTime());

				if(scheduleDateList.get(j).get(Calendar.DATE)==cal.get(Calendar.DATE)&&
						scheduleDateList.get(j).get(Calendar.MONTH)==cal.get(Calendar.MONTH)&&
						scheduleDateList.get(j).get(Calendar.YEAR)==cal.get(Calendar.YEAR)
						)
				{
					if(sd.getParent_session_id().equals("0") || sd.getParent_session_id().equals(""))
					{
						alist.add(sd);
					}
				}
			}
			if(date!=null && !alist.isEmpty())
				{
					hashmap2.put(date,alist);
				}
		}
	}
	
	/**
	 * Opens the local database, reads the cached JSON for EventList.airplaneModeEventID and closes
	 * the database on both paths. Returns a map with keys "schedule" and "attendee", an empty map
	 * when no row matches, or null if the read throws.
	 */
	public HashMap<String,String> getJSONStringFromDB(){
		ScheduleDataHelper dhelper= new ScheduleDataHelper(context);
	Log.i("isAirplaneModeOn", "dbdbdbd if");
	 HashMap<String, String> hmap = new HashMap<String, String>();                                                        
		try{

		hmap=dhelper.selectAll();

	 }catch(Exception e){
			e.printStackTrace();
			dhelper.close();
			return null;
		} 
	 dhelper.close();
	 return hmap;
	}

	/**
	 * For each session with a real parent id, gathers every session that shares that parent into
	 * one list keyed by the parent id. A parent already in the map is skipped, so each group is
	 * built once. For example, A with parent "0" and B and C with parent "7" give {"7": [B, C]}.
	 * It reads the static list, so getScheduleListFromJSON must run first.
	 */
	public HashMap<String, ArrayList<ScheduleData>> generateParentChildRelation()
	{
		for(int i=0;i < scheduleDataList.size(); i++) {
			String parent_SessID="";
			try
			{
				parent_SessID=scheduleDataList.get(i).getParent_session_id();
			}
			catch (Exception e) {
			}
			if(!parent_SessID.equals("0")&& !parent_SessID.equals(""))
				
			{
				if(!ParentChild.containsKey(parent_SessID))
				{
					childIDs=new ArrayList<ScheduleData>();
					for(int j=0;j < scheduleDataList.size(); j++) 
					{
						if(scheduleDataList.get(j).getParent_session_id().equals(parent_SessID))
						{
							childIDs.add(scheduleDataList.get(j));
						}
					}
					ParentChild.put(parent_SessID, childIDs);
				}

			}
		}
		if(ParentChild==null)
		{
			ParentChild=new HashMap<String, ArrayList<ScheduleData>>();
		}
		return ParentChild;
	}
	
 	/**
 	 * Rebuilds scheduleDateList from the distinct start days in GridHome.scheduleList, one
 	 * Calendar per day taken from the first session on it, sorted ascending. findSessions,
 	 * findTracksSessions and findSessionsMySchdule call it first, so their keys follow the current
 	 * schedule.
 	 */
 	public void getScheduleDateList() {
		scheduleDateList =new ArrayList<Calendar>();
		for(int i=0;i < GridHome.scheduleList.size(); i++)
		{
			ScheduleData sd=GridHome.scheduleList.get(i);
			Calendar session_cal=Calendar.getInstance();
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// An unparseable start time leaves the current time, which then counts as one of
				// the days.
				session_cal.setTime(sdf1.parse(sd.getStart_time()));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			boolean flag=false;

			// Linear search for an entry with the same day, month and year; a match means the day
			// is already listed.
			for(int j=0;j<scheduleDateList.size();j++){

				try{
					if(session_cal.get(Calendar.DATE)==scheduleDateList.get(j).get(Calendar.DATE) 
							&& session_cal.get(Calendar.MONTH)==scheduleDateList.get(j).get(Calendar.MONTH)
							&& session_cal.get(Calendar.YEAR)==scheduleDateList.get(j).get(Calendar.YEAR)){
						flag=true;
						break;
					}
				}catch(Exception e){
				}
			}

			if(!flag){
				scheduleDateList.add(session_cal);
			}

		}

		Comparator<Calendar> shortByDate = new Comparator<Calendar>() {
			@Override
			public int compare(Calendar object1, Calendar object2) {
				return object1.compareTo(object2);
			}};
			if(scheduleDateList!=null&&!scheduleDateList.isEmpty()){
				Collections.sort(scheduleDateList, shortByDate);	
			}
	}
	/**
	 * Wraps a SQLite database that holds one row per event id with its schedule and attendee JSON.
	 * The constructor opens the database for writing and creates the table on first use, so
	 * callers must call close when done.
	 */
	public class ScheduleDataHelper {

		private static final String DATABASE_NAME = "torbevo07.db";
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "SCHED_DATA";

		private Context context;
		private SQLiteDatabase db;

		public ScheduleDataHelper(Context context){
			this.context = context;

			OpenHelper openHelper = new OpenHelper(this.context);
			// getWritableDatabase runs onCreate or onUpgrade as needed before returning.
			this.db = openHelper.getWritableDatabase();
		}

		public void close(){
			this.db.close();
		}

		/**
		 * Removes every cached event row.
		 */
		public void deleteAll(){
			db.delete(TABLE_NAME, null, null);
		}

		/**
		 * Scans all rows for the one whose event_id, read as text, equals
		 * EventList.airplaneModeEventID. Columns are read by position in table order: event_id,
		 * schedule_json, attendee_json.
		 */
		public HashMap<String,String> selectAll(){

			HashMap<String,String> hmap=new HashMap<String,String>();
			String result="";

			if(!db.isOpen()){
				// Reopens the same database file by name if the handle was closed.
				db=context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);	
			}
			db.setVersion(DATABASE_VERSION);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			Cursor cur = db.query(TABLE_NAME, null, null, null, null, null, null);
			cur.moveToFirst();
			while (cur.isAfterLast() == false) {

				Log.i("exhb EventList.airplaneModeEventID "+EventList.airplaneModeEventID,"cur.getString(0) "+cur.getString(0));
				if(EventList.airplaneModeEventID.equals(cur.getString(0))){
					Log.i("EventList.airplaneModeEventID "+EventList.airplaneModeEventID,"cur.getString(0) "+cur.getString(0));
					result = cur.getString(1);
					hmap.put("schedule",result);
					result = cur.getString(2);
					hmap.put("attendee",result);
					// event_id is unique, so the first match is the only one.
					break; 
				}
				cur.moveToNext();

			}
			cur.close();
			return hmap;
		}

		/**
		 * The UNIQUE ON CONFLICT REPLACE clause makes a second insert for the same event id
		 * overwrite the older row.
		 */
		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " +
						TABLE_NAME +
						" (event_id INTEGER, schedule_json TEXT" +
						", attendee_json TEXT" +
						", UNIQUE(event_id) ON CONFLICT REPLACE);");
			}

			/**
			 * Any version change drops all cached rows and recreates an empty table.
			 */
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Log.w("Example", "Upgrading database, this will drop tables and recreate.");
				db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
				onCreate(db);
			}
		}

	}
}
