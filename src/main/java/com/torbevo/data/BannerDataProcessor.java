/*
 * Loads banner ads from a JSON response and from a local SQLite table named BANNER_DATA.
 * getBannerListFromJSON parses the response into BannerData objects, and getJSONStringFromDB reads
 * every stored row into the static list bad through the inner BannerDataHelper. Each
 * BannerDataHelper opens the database when it is built. insert and deleteAll close it when they
 * finish, so a further call on the same helper works only through selectAll, which reopens the
 * file itself. selectAll clears and refills the same static list it returns, so every caller
 * shares one list object.
 */
package com.torbevo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerDataProcessor {
	/**
	 * Shared by all instances. selectAll clears it and refills it in place, so any reference a
	 * caller kept sees the new rows.
	 */
	public static ArrayList<BannerData> bad = new ArrayList<BannerData>();
	Context context;
	/**
	 * Holds the last banner built by selectAll.
	 */
	public BannerData bd;
	public BannerDataProcessor(Context c) {
		context=c;
	}
	
	/**
	 * Never cleared: each successful call to getBannerListFromJSON appends to it and returns this
	 * same list object.
	 */
	private ArrayList<BannerData> bannerDataList = new ArrayList<BannerData>();

	/**
	 * Returns null when the text is not a JSON object with a "data" array. Each missing or
	 * unreadable key leaves that field at its empty default, and values are trimmed. Example:
	 * {"data":[{"ad_id":" 7 "}]} yields one banner with ad_id "7" and the other fields "".
	 */
	public ArrayList<BannerData> getBannerListFromJSON(String json) throws Exception {

		JSONArray jArray = null;
		try {
			jArray = new JSONObject(json).getJSONArray("data");
		} catch (Exception ex) {
			return null;
		}

		// An empty array adds nothing and returns the accumulated list as it stands.
		if (jArray != null && jArray.length() > 0) {
			for (int i = 0; i < jArray.length(); ++i) {
				JSONObject jObject = jArray.getJSONObject(i);
				BannerData rEntity = new BannerData();
				try {
					rEntity.setAd_id(jObject.getString("ad_id").trim());
				} catch (Exception ex) {
				}
				
				try {
					rEntity.setEvent_id(jObject.getString("event_id").trim());
				} catch (Exception ex) {
				}
				
				try {
					rEntity.setAd_html(jObject.getString("ad_html").trim());
				} catch (Exception ex) {
				}
				
				try{
					rEntity.setImage_url(jObject.getString("image_url").trim());
				}catch(Exception ex){}
				
				try{
					rEntity.setGoto_url(jObject.getString("goto_url").trim());
				}catch(Exception ex){}
				
				try{
					rEntity.setSection(jObject.getString("section").trim());
				}catch(Exception ex){}
				
				bannerDataList.add(rEntity);
			}
		}
		return bannerDataList;
	}
	
	/**
	 * selectAll returns the static list itself, so this assignment leaves bad pointing at the
	 * same, freshly filled object.
	 */
	public void getJSONStringFromDB(){
		BannerDataHelper dhelper = new BannerDataHelper(context);
		try{
			bad.clear();
			
			
			bad = dhelper.selectAll();
					
		}
		catch(Exception ex){
			ex.printStackTrace();
			dhelper.close();
		}
		dhelper.close();
	}


	/**
	 * Inner class tied to a BannerDataProcessor, because selectAll fills the processor's static
	 * list and sets bd. If opening fails, the error is swallowed and db stays null.
	 */
	public class BannerDataHelper {
	    private static final String DATABASE_NAME = "torbevo07.db";
	    private static final int DATABASE_VERSION = 3;
	    private static final String TABLE_NAME = "BANNER_DATA";

	    private Context context;

	    private SQLiteDatabase db;

	    public BannerDataHelper(Context ctx) {
	        this.context = ctx;
	        OpenHelper openHelper = new OpenHelper(this.context);
	        try{
	        	db = openHelper.getWritableDatabase();
	        }catch(Exception e){
	        }
	    }
	    
	    public void close(){
	    	db.close();
	    }
	    /**
	     * Creates the table if it is missing, then inserts one row. It returns the new row id, or
	     * -999 on any failure, and always closes the database, so a second insert on the same
	     * helper fails and returns -999.
	     */
	    public long insert(String ad_id,String event_idd,String ad_html,String image_url,String goto_url,String section) {
	        long Index=-999;
	        try {
	        	Log.i("before ","inserting");
	            db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (ad_id TEXT, event_id TEXT, ad_html TEXT, image_url TEXT, goto_url TEXT, section TEXT);");
	            
	            ContentValues banner_data = new ContentValues();
	            
	            banner_data.put("ad_id", ad_id);
	            banner_data.put("event_id", event_idd);
	            banner_data.put("ad_html", ad_html);
	            banner_data.put("image_url", image_url);
	            banner_data.put("goto_url", goto_url);
	            banner_data.put("section", section);
	            Index =db.insertOrThrow(TABLE_NAME, null, banner_data);
	        } catch (Exception e) {
	        	Log.e("error db", e.getMessage().toString());
	            Index=-999;
	        }finally {
	        	try{
	        		 if(db.isOpen())
	 	                close();
	        	}catch(Exception e){}
	           
	        }
	        return Index;
	    }
	    
	    /**
	     * Removes every row and then closes the database, whether or not the delete succeeded.
	     */
	    public void deleteAll() {
	        try {
	            db.delete(TABLE_NAME, null, null);

	        } catch (Exception e) {
	        	try{
	           	 	if(db.isOpen())
	                	close();
	        	}catch(Exception ex){}
	        	
	        } finally {
	        	  try{
	        		  if(db.isOpen())
	        			  close();
	        	  }catch (Exception e){}
	        }
	    }

	   
	    /**
	     * When the database was closed by an earlier call, it is reopened with
	     * openOrCreateDatabase, which does not run OpenHelper.onCreate. Columns are read by
	     * position in the order the table was created, and id is never filled. Any error is
	     * swallowed and the rows collected so far are returned, and the database is closed
	     * afterwards.
	     */
	    public ArrayList<BannerData> selectAll() {
	    	bad.clear();
	        try {
	        	if(!db.isOpen()){
	        		db = context.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
	        	}

	            // Writing DATABASE_VERSION keeps the stored version equal to OpenHelper's, so a
	            // later open through OpenHelper does not run onUpgrade.
	            db.setVersion(DATABASE_VERSION);
	            db.setLocale(Locale.getDefault());
	            db.setLockingEnabled(true);
	            
	            Cursor cur = db.rawQuery("SELECT * FROM "+TABLE_NAME,null);
	            
	            
	            if (cur.moveToFirst()) {
	                do 
	                {
	                	bd = new BannerData();
	                	bd.setAd_id(cur.getString(0));
	                	bd.setEvent_id(cur.getString(1));
	                	bd.setAd_html(cur.getString(2));
	                	bd.setImage_url(cur.getString(3));
	                	bd.setGoto_url(cur.getString(4));
	                	bd.setSection(cur.getString(5));
	                	bad.add(bd);
	                } while(cur.moveToNext());

	            }
	            cur.close();

	        } catch (Exception e) {
	         
	        } finally {
	        	try{
          	 	 if(db.isOpen())
          		  	close();
		         	}catch (Exception e){}
	        }
	        return bad;
	    }
	    
	    /**
	     * Creates the banner table on first open. When the stored version differs from
	     * DATABASE_VERSION it drops and recreates the table, discarding every stored banner.
	     */
	    private class OpenHelper extends SQLiteOpenHelper {
	        OpenHelper(Context context) {
	            super(context, DATABASE_NAME, null, DATABASE_VERSION);
	        }

	        @Override
	        public void onCreate(SQLiteDatabase db) {
	            db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (ad_id TEXT, event_id TEXT, ad_html TEXT, image_url TEXT, goto_url TEXT, section TEXT);");
	        }

	        @Override
	        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	            Log.w("Example", "Upgrading database, this will drop tables and recreate.");
	            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	            onCreate(db);
	        }
	    }

	   
	}
	
	
}
