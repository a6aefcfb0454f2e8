/*
 * Turns exhibitor JSON into ExhibitorData objects and derives the lists the exhibitor screens
 * show: alphabetical groups, category filters and favourites. getExhibitorListFromJSON fills the
 * instance list that sortAndGroupExhibitorsAlphabetically reads, and the grouping results go to
 * the static exhibitorMap and charList. The category and favourite methods instead read the static
 * GridHome.exhibitorList. The raw JSON is cached per event in a SQLite table through the inner
 * ExhibitorDataHelper, written on a background thread and read back for the event in
 * EventList.airplaneModeEventID.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.EventList;
import com.torbevo.ExhibitorsNewActivity;
import com.torbevo.FetchedCategoryList;
import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorDataProcessor {
	
	Context context;
	/**
	 * Maps a one-character group key to the exhibitors whose names start with it, or to null when
	 * none do; rebuilt by each sortAndGroupExhibitorsAlphabetically call.
	 */
	public static HashMap<String, ArrayList<ExhibitorData>> exhibitorMap = new HashMap<String, ArrayList<ExhibitorData>>();

	/**
	 * The group keys that have at least one exhibitor, in ascending String order.
	 */
	public static ArrayList<String> charList = new ArrayList<String>();
	private ArrayList<ExhibitorData> exhibitorDataList = new ArrayList<ExhibitorData>();
    /**
     * Replaced for each parsed exhibitor, so after parsing it holds the attendee ids of the last
     * one.
     */
    public ArrayList<String> attendeeId = new ArrayList<String>();
    
    public ExhibitorDataProcessor(Context context ){
    	
    	this.context = context;
    }
	
	/**
	 * Appends one ExhibitorData per element of the "data" array to the instance list and returns
	 * that list, so entries from earlier calls on the same instance stay in it. A missing "data"
	 * key or malformed JSON throws. Every field is read in its own try, so a missing or bad key
	 * leaves only that field unset.
	 */
	public  ArrayList<ExhibitorData> getExhibitorListFromJSON(String json) throws Exception {
		
		JSONObject jObject = new JSONObject(json);
		JSONArray jArray = jObject.getJSONArray("data");
		
		if(jArray!=null && jArray.length() > 0)
		{
			for (int i = 0; i < jArray.length(); i++) {
				jObject = jArray.getJSONObject(i);
				ExhibitorData data = new ExhibitorData();

				try{
						data.setExhibitorId(jObject.getString("exhibitor_id").trim());
				}catch (Exception e) {
				}
				
				try{
						data.setName(jObject.getString("name").trim());
				}catch (Exception e) {
				}	
	
				try{
						String strng = jObject.getString("large_image").trim();
						// A relative path gets the base URL in front, e.g. "img/a.png" becomes the
						// base followed by "img/a.png"; an empty value or one containing "https"
						// is kept as is.
						if(!strng.equals("") && !strng.contains("https")){
							strng = "https://conf.example/conf/v1/main/"+strng;
						}
						data.setImage(strng);
				}catch (Exception e) {
				}	
				try{
						data.setLocation(jObject.getString("location").trim());
				}catch (Exception e){
					
				}
				
				try{
						data.setCategory(jObject.getString("category").trim());
				}catch (Exception e){
				}
				
				try{
						data.setDescription(jObject.getString("description").trim());
				}catch (Exception e) {
				}	
				
				try{
					data.setWeburl(jObject.getString("weburl").trim());
				}catch (Exception e) {
				}
				
				try{
				JSONArray jarray = jObject.getJSONArray("exhibitorlinks");
				if(jarray != null && jarray.length() != 0 ) {
					
					List<LogisticsData> tempList = new ArrayList<LogisticsData>(); 
					
					for(int j=0;j<jarray.length();j++){
					JSONObject sessionMapObject = jarray.getJSONObject(j);
					LogisticsData linkObj = new LogisticsData();
					
					try {
						linkObj.url = sessionMapObject.getString("url");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						linkObj.doctype = sessionMapObject.getString("type");
					} catch (Exception e) {
						e.printStackTrace();
					} 
					try {
						// Each link carries its exhibitor's id as logistics_id.
						linkObj.logistics_id = jObject.getString("exhibitor_id").trim();
					} catch (Exception e) {
						e.printStackTrace();
					} 
					try{
					// A link is added only once its name reads; one without a name is dropped even
					// when its url and type were read.
					linkObj.name = sessionMapObject.getString("name");
					tempList.add(linkObj);
					}catch (Exception e) {
						e.printStackTrace();
					}
				
					
					}
					data.setExhibitorslinks(tempList);

				}
				}catch (Exception e) {
				}
	            	try{
	    				attendeeId = new ArrayList<String>();
	    				JSONArray jarray = jObject.getJSONArray("attendees");
	    				String strAttendeeId;
	    				if(jarray != null && jarray.length() != 0 ) {
	    					for(int j=0;j<jarray.length();j++){
	    						strAttendeeId = jarray.getString(j).trim();
	    						attendeeId.add(strAttendeeId);
	    					}
	    				}
	    				data.setAttendees(attendeeId);
	    			}catch (Exception e) {
				}
			
				try{
						data.setContact_email(jObject.getString("contact_email").trim());
				}catch (Exception e) {
				}
			
				try{
						data.setContact_phone(jObject.getString("contact_phone").trim());
				}catch (Exception e) {
				}
			
				try{
						data.setAddress(jObject.getString("address").trim());
				}catch (Exception e) {
				}
	
				try{
						data.setDatatype("exhibitor");
				}catch (Exception e) {
				}
			
				exhibitorDataList.add(data);
			
			}
		
		}
		
		
		return exhibitorDataList;
	}
	  
	/**
	 * Builds one key per printable ASCII character from 33 to 126 except lowercase letters, which
	 * leaves 68 keys. Each exhibitor is filed under the key matching its name's first character,
	 * ignoring case.
	 */
	public void sortAndGroupExhibitorsAlphabetically(){
		exhibitorMap = new HashMap<String, ArrayList<ExhibitorData>>();
		
		ArrayList<String> chars = new ArrayList<String>();
		
		
		for(int i = 33; i<127;i++){
			// Lowercase letters are skipped because the case-insensitive match already files,
			// e.g., "apple" under "A"; a lowercase key would collect the same exhibitors a second
			// time.
			if(i<97 || i>122){
				exhibitorMap.put(Character.toString((char) i), null);
				chars.add(Character.toString((char) i));
				}
		}
		
		Set<String> set = exhibitorMap.keySet();
		Iterator<String> itr = set.iterator();
		String val =""; 
		ArrayList<ExhibitorData> exhibitorList = new ArrayList<ExhibitorData>();
		while(itr.hasNext()){
			val = itr.next();
			
			exhibitorList = new ArrayList<ExhibitorData>();
			
			for(int j =0;j<exhibitorDataList.size();j++){
				String name = exhibitorDataList.get(j).getName();
				try{
					// A null or empty name throws here and that exhibitor is skipped, as is any
					// name whose first character is outside the key set.
					if(val.equalsIgnoreCase(Character.toString(name.charAt(0)))){
						exhibitorList.add(exhibitorDataList.get(j));
					}
				}catch (Exception e) {
				}
			}
		
			if(exhibitorList.size()!=0){
				exhibitorMap.put(val, exhibitorList);
			}else{
				exhibitorMap.put(val, null);
			}
		}
		
		charList = new ArrayList<String>();
		
		for(int z = 0 ;z<chars.size();z++){
			String charName = chars.get(z);
			ArrayList<ExhibitorData> letterExhibitors = exhibitorMap.get(charName);
			if(letterExhibitors!=null){
				charList.add(charName);
			}
					
		}
		// Single-character strings sort by char code, so digits and the punctuation from "!" to
		// "@" come before letters, e.g. "1" before "A".
		Collections.sort(charList);
		
	}
	
	/**
	 * Collects the distinct non-empty categories of GridHome.exhibitorList, comparing them
	 * ignoring case and keeping the first spelling met, then sorts them ignoring case. A checked
	 * "All" entry goes to index 0, and every other entry starts unchecked.
	 */
	public ArrayList<FetchedCategoryList> fetchCategoryList() {
		boolean notInList = false;
		FetchedCategoryList fcObj = null;
		ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();
		
		for (int i = 0; i < GridHome.exhibitorList.size(); i++) {
			
			if(!GridHome.exhibitorList.get(i).getCategory().equals(""))
			{
				notInList = false;
				
				for (int j = 0; j < categoryList.size(); j++) 
				{
					if (categoryList.get(j).getExhibitorCategoryName().equalsIgnoreCase(GridHome.exhibitorList.get(i).getCategory())) 
					{
						notInList = true;
						break;
					}
				}
					
				if (!notInList) {
					fcObj = new FetchedCategoryList();
					fcObj.setCheckCategory(false);
					fcObj.setExhibitorCategoryName(GridHome.exhibitorList.get(i).getCategory());
					categoryList.add(categoryList.size(), fcObj);
				}
			}
		}
 	
			for (int i = 0; i < categoryList.size(); i++) {
			Comparator<FetchedCategoryList> ExhibitorTrackSort = new Comparator<FetchedCategoryList>() {
				
			
				@Override
				public int compare(FetchedCategoryList object1,
						FetchedCategoryList object2) {

					return object1.getExhibitorCategoryName().toLowerCase().compareTo(object2.getExhibitorCategoryName().toLowerCase());
				}
			};
			
			Collections.sort(categoryList, ExhibitorTrackSort);
		}
		fcObj = new FetchedCategoryList();
		fcObj.setCheckCategory(true);
		fcObj.setExhibitorCategoryName("All");
		categoryList.add(0, fcObj);
		
		return categoryList;
	}
	
	
	/**
	 * Matching is a case-sensitive substring test, so "Food" also selects an exhibitor whose
	 * category is "Food & Drink", while "food" does not.
	 */
	public ArrayList<ExhibitorData> sortWithCategory(String categotyName) {

		ArrayList<ExhibitorData> categoryList = new ArrayList<ExhibitorData>();
		
		for (int i = 0; i < GridHome.exhibitorList.size(); i++) {
			
          if(!GridHome.exhibitorList.get(i).getCategory().equals("") && GridHome.exhibitorList.get(i).getCategory().contains(categotyName)){
        	  categoryList.add(GridHome.exhibitorList.get(i));
          }
		}
		
		return categoryList;
	}
	
	
	/**
	 * Results follow the order of favExhbIdList, with ids compared ignoring case; an id listed
	 * twice adds its exhibitor twice, and an id with no exhibitor adds nothing.
	 */
	public ArrayList<ExhibitorData> sortExhibitorsWithFavourite(){
		
		ArrayList<ExhibitorData> favList = new ArrayList<ExhibitorData>();
		
		for(int j = 0; j< ExhibitorsNewActivity.favExhbIdList.size();j++){
			for (int i = 0; i < GridHome.exhibitorList.size(); i++) {
				
				if(GridHome.exhibitorList.get(i).getExhibitorId().equalsIgnoreCase(ExhibitorsNewActivity.favExhbIdList.get(j))){
					favList.add(GridHome.exhibitorList.get(i));
				}
			}
		}
		return favList;
	}
	
	/**
	 * Returns at once; the insert runs on a new thread, so a read right after this call may not
	 * yet see the new JSON.
	 */
	public void saveJSONInDB(final String jsonString){
		
		Thread t = new Thread(new Runnable() {
		    public void run()
		    {
				
				Log.i("before ", "inserting");
				ExhibitorDataHelper dhelper = new ExhibitorDataHelper(context);
				long num = dhelper.insert(jsonString);
				Log.i("&&&&&json stored**** ", ""+num);
				dhelper.close();
		    }
		});

		t.start();	
	}
	
	/**
	 * Returns the cached JSON for the event in EventList.airplaneModeEventID, or "" when there is
	 * none or reading fails.
	 */
	public String getJSONStringFromDB(){
		
		String json = "";
		ExhibitorDataHelper dhelper = new ExhibitorDataHelper(context);
		Log.i("isAirplaneModeOn", "dbdbdbd if");
		try {
			json = dhelper.selectAll();
		} catch (Exception ex) {
			ex.printStackTrace();
			dhelper.close();
			return ""; }
		
		dhelper.close();
		
		Log.i("isAirplaneModeOn", "dbdbdbd if"+json);
		return json;
	
	}
	
	
	/**
	 * Expects a JSON array of category names; unparsable input or an empty array yields a list
	 * holding only the checked "All" entry. Names are sorted ignoring case, and an element that
	 * cannot be read as a string is skipped.
	 */
	public ArrayList<FetchedCategoryList> parseCategoryResult(String response) {
		
		ArrayList<FetchedCategoryList> mTList = new ArrayList<FetchedCategoryList>();
		JSONArray mArr = null;
		try {
			mArr = new JSONArray(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mArr != null && mArr.length() > 0) {
			for (int i = 0; i < mArr.length(); i++) {
				try {
					FetchedCategoryList mFetchedCategoryList = new FetchedCategoryList();
					mFetchedCategoryList.setCheckCategory(false);
					mFetchedCategoryList.setExhibitorCategoryName(mArr.getString(i));
					mTList.add(mFetchedCategoryList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		Comparator<FetchedCategoryList> ExhibitorTrackSort = new Comparator<FetchedCategoryList>() {
			@Override
			public int compare(FetchedCategoryList object1, FetchedCategoryList object2) {
				return object1.getExhibitorCategoryName().toLowerCase().compareTo(object2.getExhibitorCategoryName().toLowerCase());
			}	
		};
		Collections.sort(mTList, ExhibitorTrackSort);
	
		FetchedCategoryList fcObj = new FetchedCategoryList();
		fcObj.setCheckCategory(true);
		fcObj.setExhibitorCategoryName("All");
		mTList.add(0, fcObj);
		
		return mTList;
	
	

}
	
	
	// stores the data in database
	public class ExhibitorDataHelper {

		private Context context;
		/**
		 * Raising this version makes onUpgrade drop the table, discarding every cached event's
		 * JSON.
		 */
		private static final int DATABASE_VERSION = 3;
		private static final String TABLE_NAME = "EXB_INFO_EVENT_DATA";
		private static final String DATABASE_NAME = "torbevo07.db";
		private SQLiteDatabase db;
		
		

		/**
		 * Opens a writable database at once. insert, deleteAll and selectAll each close it when
		 * done, so a helper serves one such call, though selectAll reopens a closed database
		 * first.
		 */
		public ExhibitorDataHelper(Context ctx) {
			this.context = ctx;
			OpenHelper openHelper = new OpenHelper(this.context);
			this.db = openHelper.getWritableDatabase();
			
		}
		
		public void close() {
			db.close();
		}

		/**
		 * The table keeps one row per event: the event's earlier row is deleted before the
		 * insert. The method returns -999 when the insert fails.
		 */
		public long insert(String name) {
			Log.i("before ", "inserting");
			
			// The table is created here too, for a database that exists without it.
			db.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + " (" + "event_id" + " INTEGER, "+ "exhibitor_json"+ " TEXT, UNIQUE("+"event_id)"+" ON CONFLICT REPLACE);");
			
			ContentValues event_data = new ContentValues();
			
			// The event id comes from the entry at GridHome.index in GridHome.eventList, so that
			// index must point at the current event before saving.
			event_data.put("event_id", GridHome.eventList.get(GridHome.index).getEvent_id());
			event_data.put("exhibitor_json", name);
			
			
			long id = -999;
			try {
				db.delete(TABLE_NAME, "event_id = ?",
						new String[] { event_data.getAsString("event_id") });
				
				id = db.insertOrThrow(TABLE_NAME, null, event_data);
			} catch (Exception e) {
				Log.e("error db", e.getMessage().toString());
			} finally {
				if (db.isOpen()) {
					close();
				}
			}
			
			return id;
		}
		
		/**
		 * Removes the cached JSON of every event.
		 */
		public void deleteAll(){
		
			try {
				db.delete(TABLE_NAME,null,null);
				
			} catch (Exception e) {
				
			} finally {
				if (db.isOpen()) {
					close();
				}
			}
			
		}

		public String selectAll() {
			
			Log.i("11111","111111");
			
			String result = "";
			try {
				
				if(db.isOpen()==false){
					db = context.openOrCreateDatabase(DATABASE_NAME, 268435456, null);  
				}

				
				 
				 {
			 
				 Log.i("11111","111111");
				 db.setVersion(DATABASE_VERSION);
				 db.setLocale(Locale.getDefault());
				 db.setLockingEnabled(false);
				 
				 Log.i("11111","111111");
				 final Cursor cur = db.query(TABLE_NAME, null,null, null,null, null, null);
				 Log.i("11111","111111");
				 cur.moveToFirst();
				 Log.i("11111","111111");
			        while (!cur.isAfterLast()) {
			            Log.i("exhb EventList.airplaneModeEventID "+EventList.airplaneModeEventID, "cur.getString(0) "+cur.getString(0));
						// Ids are compared as strings, so the stored id must print exactly as
						// airplaneModeEventID holds it; the scan stops at the match, and with
						// none, result stays "".
						if(EventList.airplaneModeEventID.equals(cur.getString(0))){
							
							Log.i("EventList.airplaneModeEventID "+EventList.airplaneModeEventID, "cur.getString(0) "+cur.getString(0));
							result = cur.getString(1);
							
							break;
						}
			            
			            cur.moveToNext();
			        }

					cur.close();
					
				 }
			} catch (Exception e) {
			} finally {
				if (db.isOpen()) {
					close();
				}
			}
			
			return result;
		}
		
		
		
		
		/**
		 * Creates the table on first use and replaces it, empty, on a version change.
		 */
		private class OpenHelper extends SQLiteOpenHelper {

			OpenHelper(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase sqldb) {
				
				sqldb.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + " (" + "event_id" + " INTEGER, "+ "exhibitor_json"+ " TEXT, UNIQUE("+"event_id)"+" ON CONFLICT REPLACE);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase sqldb, int oldVersion,int newVersion) {
				Log.w("Example", "Upgrading database, this will drop tables and recreate.");
				sqldb.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
				onCreate(sqldb);
			}

			

			

		}

		

		

	}
	
	
}
