/*
 * Turns a sponsor JSON response into SponsorData objects, groups them, and stores the raw JSON per
 * event in SQLite. getSponsorListFromJSON must run first, because the grouping methods read the
 * sponsorDataList it fills. Type grouping chains getSponsorSet, getSortedSponsorTypeArray and
 * getSponsorTypeListMap. sortAndGroupExhibitorsAlphabetically instead buckets sponsors by first
 * character and rebuilds charList. Both grouping paths write the static sponsor_data_map, so every
 * instance shares and overwrites the same groups. saveInDB and getJSONStringFromDB each build a
 * fresh EventDataHelper, which closes its database after a single operation.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbevo.EventList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorDataProcessor {
	
	/**
	 * Filled by getSponsorListFromJSON; each call appends, so parsing twice on one instance yields
	 * duplicates.
	 */
	private ArrayList<SponsorData> sponsorDataList=new ArrayList<SponsorData>();
	Object[] sponsor_type_array;
	/**
	 * Static, so the groups are shared by all instances and replaced by whichever grouping method
	 * ran last.
	 */
	static HashMap<String, ArrayList<SponsorData>> 
	sponsor_data_map =new  HashMap<String, ArrayList<SponsorData>>();
	
	/**
	 * Keys of the non-empty character buckets, rebuilt and sorted by
	 * sortAndGroupExhibitorsAlphabetically.
	 */
	static ArrayList<String> charList=new ArrayList<String>();

	/**
	 * Each field is read in its own try, so a missing or bad key leaves only that field unset and
	 * parsing goes on. Any failure outside those blocks, such as a missing "data" array, is
	 * swallowed, and the sponsors parsed so far are returned.
	 */
	public ArrayList<SponsorData> getSponsorListFromJSON(String str) throws Exception {
		
		try {
			JSONObject jsonResponse = new JSONObject(str);
			JSONArray jarray = jsonResponse.getJSONArray("data");
					

			if (null != jarray && jarray.length() > 0) {

				Log.i("str ", "" + str);

				for (int i = 0; i < jarray.length(); i++) {

					JSONObject jObject = jarray.getJSONObject(i);
					SponsorData spData = new SponsorData();
					
					try{
					if (jObject.getString("sponsor_id").trim() != null) {
						spData
								.setSponsor_id(jObject.getString("sponsor_id")
										.trim());}
					}catch(Exception ex){}
					
					try{
					if (jObject.getString("contact_phone").trim() != null) {
						spData
								.setContact_phone(jObject
										.getString("contact_phone").trim());}
					}catch(Exception ex){}
					
					try{
					if (jObject.getString("contact_email").trim() != null) {
						spData
								.setContact_email(jObject
										.getString("contact_email").trim());}
					}catch(Exception ex){}
					
					try{
					if (jObject.getString("name").trim() != null) {
						spData.setName(jObject.getString("name").trim());}
					}catch(Exception ex){}
					try{
					// A blank or missing type becomes "Others".
					if (jObject.optString("type").trim() != null&&!jObject.optString("type").trim().equals("")) {
						spData.setType(jObject.getString("type").trim());
					}
					else {
						 spData.setType("Others");
						}
					}catch(Exception ex){}
					
					try {
						// A non-empty URL that does not contain "http" is treated as a relative
						// path and prefixed with the fixed base address; absolute URLs are kept as
						// given.
						String url = jObject.getString("url").trim();
						if (url != null && !url.equals("")
								&& !url.contains("http")) {
							url = "https://conf.events-host.example/conf/v1/main" + url;
						}
						spData.setUrl(url);
					} catch (Exception ex) {

					}
					
					try {
						String large_url = jObject.getString("large_url").trim();
						if (large_url != null && !large_url.equals("")
								&& !large_url.contains("http")) {
							large_url = "https://conf.events-host.example/conf/v1/main"
									+ large_url;
						}
						spData.setLargeUrl(large_url);
					} catch (Exception ex) {

					}

					try{
					if (jObject.getString("weburl").trim() != null)
						spData.setWeburl(jObject.getString("weburl").trim());
					}catch(Exception ex){}
					
					try{
					spData.setDescription(jObject.getString("description")
							.trim());
					}catch(Exception ex){}
					
					// Each link goes into both lists: the map list feeds the details' links, the
					// logistics list its resources. Stays null when the sponsor has no links.
					List<mapList> tempmapList = null;
					try {
						JSONArray linksArray = jObject.getJSONArray("sponsorlinks");
						if (null != linksArray && linksArray.length() != 0) {
						
							tempmapList = new ArrayList<mapList>();
							List<LogisticsData> templogisticsList = new ArrayList<LogisticsData>();
							for (int j = 0; j < linksArray.length(); j++) {
								JSONObject exhibitorMapObject = linksArray
										.getJSONObject(j);
								mapList linkobject = new mapList();
								LogisticsData tlogisticData = new LogisticsData();
								try{
									tlogisticData.url = exhibitorMapObject.getString("url");}catch(Exception e){e.printStackTrace();}
								try{
									tlogisticData.doctype = exhibitorMapObject.getString("type");}catch(Exception e){e.printStackTrace();}
								try{
									// The link's index within sponsorlinks, as a string, serves as
									// its id.
									tlogisticData.logistics_id=""+j;}catch(Exception e){e.printStackTrace();}
								
								try{
									tlogisticData.name = exhibitorMapObject.getString("name");
									linkobject.setMapName(exhibitorMapObject.getString(
									"name").trim());
							linkobject.setMapUrl(exhibitorMapObject.getString("url")
									.trim());
									tempmapList.add(linkobject);
									templogisticsList.add(tlogisticData);}
								catch(Exception e){
									
									tlogisticData.name = exhibitorMapObject.getString("name");
									templogisticsList.add(tlogisticData);
									
								}			
									
						
							}
							spData.setSponsorslinks(templogisticsList);
						}
						spData.setMapListOfSponsor(tempmapList);
						
					} catch (Exception ex) {
					}
					
					try{
					spData.setDatatype("sponsor");
					}catch(Exception ex){}
					
					sponsorDataList.add(spData);

				}
			}

		} catch (Exception e) {

		}
		return sponsorDataList;
	}
	/**************** Sponsor List for Type **************/
	public ArrayList<String> getSponsorSet(List<SponsorData> alist)
	{
		ArrayList<String> sponsorTypeListElement=new ArrayList<String>();
		boolean alreadyPresentOnList;
		for(int i=0;i<alist.size();i++)
		{
			if(i!=0)
			{
				alreadyPresentOnList=false;
			for(int j=0;j<sponsorTypeListElement.size();j++)
			{
				if(sponsorTypeListElement.get(j).equalsIgnoreCase(alist.get(i).getType()))
				{
					alreadyPresentOnList=true;
					break;
				}
				
			}
			
			if(!alreadyPresentOnList)
				sponsorTypeListElement.add(alist.get(i).getType());
			}else
			{
			sponsorTypeListElement.add(alist.get(i).getType());
			}
		}
		
		return sponsorTypeListElement;
		
	}
	/**
	 * Returns the types in the list's own order and keeps the array in sponsor_type_array.
	 */
	public Object[] getSortedSponsorTypeArray(ArrayList<String> aList)
	{
		sponsor_type_array=aList.toArray();
		
		return sponsor_type_array;
	}
	public HashMap<String,ArrayList<SponsorData>> getSponsorTypeListMap(Object[] sponsor_type_array)
	{
		for(int k=0;k<sponsor_type_array.length;k++)
		{
			ArrayList<SponsorData> alist=new ArrayList<SponsorData>();
			for(int i=0;i<sponsorDataList.size();i++)
			{
				if(sponsorDataList.get(i).getType().equals(sponsor_type_array[k].toString()))
				{
					alist.add(sponsorDataList.get(i));
				}
			}
			sponsor_data_map.put(sponsor_type_array[k].toString(), alist);
		}
		return sponsor_data_map;
	}
	
	

	public void sortAndGroupExhibitorsAlphabetically() {

		// 1. Initialise an empty hashmap
		sponsor_data_map = new HashMap<String, ArrayList<SponsorData>>();

		ArrayList<String> chars = new ArrayList<String>();
		// 2. Create an entry for each character in the given alphabet
		for (int i = 33; i < 127; i++) {
			if (i < 97 || i > 122) {
				sponsor_data_map.put(Character.toString((char) i), null);
				chars.add(Character.toString((char) i));
			}
		}
		String val = "";
		// 3. Loop through all characters
		for (Iterator<String> it = sponsor_data_map.keySet().iterator(); it
				.hasNext();) {
			val = it.next(); // get character from key
			ArrayList<SponsorData> SponsorList = new ArrayList<SponsorData>();
			// 4. Loop through each sponsor
			for (int i = 0; i < sponsorDataList
					.size(); i++) {
				// 5. Grab the name of that sponsor
				String name = sponsorDataList
						.get(i).getName();
				// 6. Compare its first character with our hashmap key (current character)
				/*
				 * An empty or missing name makes charAt(0) throw; such
				 * sponsors are skipped.
				 */
				try {
					// Matching ignores case, so a name starting with a lower-case letter lands
					// under its upper-case key; for example, "apple" goes under "A".
					if (val.equalsIgnoreCase(Character.toString(name.charAt(0)))) {
						SponsorList.add(sponsorDataList.get(i));
					}
				} catch (Exception ex) {

				}
			}
			// 9. Send each partitioned list to its respective hashmap element
			// Only if it's not empty
			if (SponsorList.size() != 0) {
				sponsor_data_map.put(val, SponsorList);
			}

			else
				sponsor_data_map.put(val, null);

		}

		charList = new ArrayList<String>();

		for (int z = 0; z < chars.size(); z++) {
			val = chars.get(z);
			ArrayList<SponsorData> NumberList = sponsor_data_map.get(val);
			if (NumberList != null) {
				charList.add(val);
			}
		}
		
		
		// Natural String order, so "3M", "Apple" and "Banana" give ["3", "A", "B"].
		Collections.sort(charList);
		
	}
	 public void saveInDB(final String jsonString, final Context context) {

	        final Thread mythread = new Thread(new Runnable() {
	            @Override
	            public void run() {

	                Log.i("before ","inserting");
	                EventDataHelper dhelper = new EventDataHelper(context);
	                long num = dhelper.insert(jsonString);
	                Log.i("&&&&&json stored**** ",num+"");
	                dhelper.close();
	            }
	        });
	        mythread.start();

	    }
	 public String getJSONStringFromDB(Context context) {

	        String jo1 = "";
	        EventDataHelper dhelper = new EventDataHelper(context);
	        Log.i("isAirplaneModeOn","dbdbdbd if");
	        try {
	            jo1 = dhelper.selectAll();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            dhelper.close();

	            return jo1;
	        }

	        dhelper.close();
	        Log.i("isAirplaneModeOn","dbdbdbd if" + jo1);
	        return jo1;

	    }
	    /**
	     * Each instance opens the database in its constructor, and insert, deleteAll and selectAll
	     * each close it afterwards, so one instance serves one operation. If opening fails, db
	     * stays null.
	     */
	    public  class EventDataHelper {
	    	 private static final String  DATABASE_NAME      = "torbevo07.db";
	 	    private static final int     DATABASE_VERSION   = 3;
	 	    private static final String  TABLE_NAME= "INFO_EVENT_DATA";

	 	    private Context              context            = null;
	 	    private SQLiteDatabase db                 = null;

	        public EventDataHelper(Context context) {
	            this.context = context;
	             OpenHelper openHelper = new OpenHelper(this.context);
	             try {
	                 db = openHelper.getWritableDatabase();
	             } catch (Exception ex) {

	             }
	        }

	        public void close() {

	            db.close();
	        }

	        public long insert(String json)
	        {
	            Log.i("before ","inserting");
	            // The UNIQUE(event_id) ON CONFLICT REPLACE clause means saving again for the same
	            // event replaces the earlier JSON rather than adding a row.
	            db.execSQL("CREATE TABLE IF NOT EXISTS INFO_EVENT_DATA (event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE);");
	            ContentValues rowToInsert = new ContentValues();
	            rowToInsert.put("event_id", ConstantData.EVENT_Id);
	            rowToInsert.put("json",json);
	            try {
	                // Returns the new row id, or -999 if the insert fails.
	                return db.insertOrThrow(TABLE_NAME, null, rowToInsert);

	            } catch (Exception e) {
	                Log.e("error db", e.getMessage().toString());
	                return -999L;
	            } finally {

	                if (db.isOpen()) {
	                    close();
	                }
	            }
	        }

	        public void deleteAll() {
	            try {
	                db.delete(TABLE_NAME, null, null);

	            } catch (Exception e) {

	            } finally {

	                if (db.isOpen()) {
	                    close();
	                }
	            }
	        }

	        public String selectAll(){
	            Cursor cur = null;
	            String jsonString="";
	            try {
	                if(!db.isOpen()){
	                    // The database is reopened here if an earlier operation on this instance
	                    // closed it.
	                    db =  this.context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY,null);
	                }
	                db.setVersion(DATABASE_VERSION);
	                db.setLocale(Locale.getDefault());
	                db.setLockingEnabled(true);
	                String whereClause = null;
	                String[] whereArgs = null;
	                String groupBy = null;
	                String having = null;
	                String orderBy = null;
	                cur = db.query(TABLE_NAME, null, whereClause, whereArgs, groupBy, having, orderBy);
	                cur.moveToFirst();
	                while (!cur.isAfterLast())

	                {
	                    Log.i("EventList.airplaneModeEventID "+EventList.airplaneModeEventID,"cur.getString(0) "+cur.getString(0));
	                    // Rows are scanned in table order, and the first row whose event_id, read
	                    // as a string, equals the current offline event id supplies the JSON from
	                    // column 1.
	                    if(EventList.airplaneModeEventID.equals(cur.getString(0))){

	                        Log.i("EventList.airplaneModeEventID "+EventList.airplaneModeEventID,"cur.getString(0) "+cur.getString(0));
	                        jsonString = cur.getString(1);

	                        break;
	                    }else{
	                        cur.moveToNext();
	                    }

	                }
	                cur.close();
	            } catch (Exception ex) {
	            } finally {

	                if (db.isOpen()) {
	                    close();
	                }
	            }
	            return jsonString;
	        }

	        private class OpenHelper extends SQLiteOpenHelper {

	            OpenHelper(Context context) {
	                super(context, DATABASE_NAME, null, DATABASE_VERSION);
	            }

	            @Override
	            public void onCreate(SQLiteDatabase db) {
	                db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (" + "event_id INTEGER, json TEXT, UNIQUE(event_id) ON CONFLICT REPLACE"+");");
	            }

	            @Override
	            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	                Log.w("Example",
	                "Upgrading database, this will drop tables and recreate.");
	                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	                onCreate(db);
				}
			}
		}

	
}
