/*
 * Alarm receiver that checks the server for event data updates. onReceive only goes ahead when the
 * most recent task's top activity belongs to this package and a connection is available. It then
 * starts UpdateAsyncTask, which runs check15mins off the main thread. check15mins fetches the
 * version JSON, saves the raw reply, compares section versions with those stored in
 * "version_pref01", and opens ShowAlertDialogActivity when any tracked section differs. The
 * context and mLastVersionResult fields set in onReceive are read by the background method, so
 * onReceive must assign them first.
 */
package com.torbevo;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.torbevo.data.ConstantData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the alarm; while the app is in the foreground, checks the server
 * for data updates and shows the update dialog.
 * */
public class UpdateAfter15Min extends BroadcastReceiver {
	/**
	 * Kept so the background task can reach preferences, the network helper and startActivity
	 * after onReceive returns.
	 */
	Context context;
	/**
	 * Only ever set to true in this class, never back to false.
	 */
	boolean inApp = false;
	private SharedPreferences mLastVersionResult;
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Log.e("Alarm chal geya", "Alarm chal geya");
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Index 0 is the most recently active task; its top activity's package decides whether the
        // user is in the app.
        List<ActivityManager.RunningTaskInfo> services = am.getRunningTasks(Integer.MAX_VALUE);
        
        if (services.get(0).topActivity.getPackageName().toString().equalsIgnoreCase(context.getPackageName().toString())) {
            inApp = true;    
        }
        
        if(inApp){
			// The preference file and the key written in check15mins share the name
			// "mLastVersionLastVisit".
			mLastVersionResult = context.getSharedPreferences("mLastVersionLastVisit", 0);
			if (GridHome.ut_obj.checkInternetConection(context)) {
				UpdateAsyncTask upAsyncObj = new UpdateAsyncTask();
				upAsyncObj.execute();
			}
        }
		
	}

	/**
	 * Skips the check when GridHome.menuDataList is null, because check15mins iterates it; every
	 * exception is swallowed, so a failure shows nothing.
	 */
	public class UpdateAsyncTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			try {
				if (GridHome.menuDataList != null) {
					
					check15mins();
				}
			} catch (Exception e) {
				
			}
			return null;
		}
	}
	private void check15mins() {
		try{
			
			String versionURL = "https://events.example/conf/v1/main/getversions.php?format=json&event_id="+ConstantData.EVENT_Id; 
			Log.i("versionURL", "" + versionURL);
			// Sends a request with an empty parameter list to the version endpoint for
			// ConstantData.EVENT_Id; an empty reply skips both the saving and the comparison.
			String versionResult = GridHome.ut_obj.postData(versionURL,
					new ArrayList<>(), context);
			Log.e("result of Versions..", versionResult.toString());
			if(!(versionResult.equals(""))){
				
				String lastLoad = versionResult;
				SharedPreferences.Editor ed = mLastVersionResult.edit();
				ed.putString("mLastVersionLastVisit", lastLoad);
				ed.commit();
							
				// A key missing from the parsed map makes hmap.get return null, and the next call
				// on it throws into the catch, so no dialog appears.
				HashMap<String, String> hmap = ConstantData.getVersionMap(versionResult);
				SharedPreferences spref1 = context.getSharedPreferences("version_pref01",Context.MODE_PRIVATE);
				String menu = spref1.getString("menu", "");
				// Sections read with a null default count as changed whenever the server sends any
				// value; "menu", "graphics" and "CustomMenu" default to "" instead.
				String event = spref1.getString("event", null);
				String graphicsVersion = spref1.getString("graphics", "");
				String banners = spref1.getString("Banners", null);
				String schedule = spref1.getString("schedule", null);
				String speaker = spref1.getString("speaker", null);
				String exhibitor = spref1.getString("exhibitor", null);
				String sponsor = spref1.getString("sponsor", null);
				String map = spref1.getString("map", null);
				String logistics = spref1.getString("logistics", null);
				String survey = spref1.getString("survey", null);
				String custommenu = spref1.getString("CustomMenu", "");
				
				System.out.println("------------Old Version---------------------");
				Log.i("versionURL", "" + "menu: " + menu);
				Log.i("versionURL", "" + "event: " + event);
				Log.i("versionURL", "" + "graphicsVersion: " + graphicsVersion);
				Log.i("versionURL", "" + "banners: " + banners);
				Log.i("versionURL", "" + "schedule: " + schedule);
				Log.i("versionURL", "" + "speaker: " + speaker);
				Log.i("versionURL", "" + "exhibitor: " + exhibitor);
				Log.i("versionURL", "" + "sponsor: " + sponsor);
				Log.i("versionURL", "" + "logistics: " + logistics);
				Log.i("versionURL", "" + "survey: " + survey);
				Log.i("versionURL", "" + "custommenu: " + custommenu);
				
				System.out.println("------------Changed Version---------------------");
				boolean flag = false;
				// Menu and graphics versions are compared ignoring case, while the other sections
				// need an exact match: stored schedule "3" against server "4" sets flag.
				if(!hmap.get("menu").equalsIgnoreCase(menu)){
					Log.i("versionURL", "" + "menu: " + hmap.get("menu"));
					 flag=true;
				}
				if(!hmap.get("graphics").equalsIgnoreCase(graphicsVersion)){
					Log.i("versionURL", "" + "graphicsVersion: " + hmap.get("graphics"));
					 flag=true;
				}
				if(!hmap.get("Banners").equals(banners)){
					Log.i("versionURL", "" + "banners: " + hmap.get("Banners"));
					 flag=true;
				}
				// Only sections that appear in the current menu are compared, matched by name
				// ignoring case; if no "maps" entry exists, a changed map version is ignored.
				for (int j = 0; j < GridHome.menuDataList.size(); j++) {
					if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("schedule")){
						if(!hmap.get("schedule").equals(schedule)){
							Log.i("versionURL", "" + "schedule: " + hmap.get("schedule"));
							flag=true;
						}
					}else if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("speakers")){
						if(!hmap.get("speaker").equals(speaker)){
							Log.i("versionURL", "" + "speaker: " + hmap.get("speaker"));
							 flag=true;
						}
					}else if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("maps")){
						if(!hmap.get("map").equals(map)){
							Log.i("versionURL", "" + "map: " + hmap.get("map"));
							flag=true;
						}
					}else if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("exhibitors")){
						if(!hmap.get("exhibitor").equals(exhibitor)){
							Log.i("versionURL", "" + "exhibitor: " + hmap.get("exhibitor"));
							 flag=true;
						}
					}else if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("sponsors")){
						if(!hmap.get("sponsor").equals(sponsor)){
							 flag=true;
							Log.i("versionURL", "" + "sponsor: " + hmap.get("sponsor"));
						}
					}else if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("logistics")){
						if(!hmap.get("logistics").equals(logistics)){
							Log.i("versionURL", "" + "logistics: " + hmap.get("logistics"));
							 flag=true;
						}
					}else if(GridHome.menuDataList.get(j).getMenuName().equalsIgnoreCase("survey")){
						// A survey version difference is logged but does not set flag, so on its
						// own it never brings up the dialog.
						if(!hmap.get("survey").equals(survey)){
							Log.i("versionURL", "" + "survey: " + hmap.get("survey"));
						}
					}
				}
				Log.i("", "check15mins: is there any change in menu or update :"+flag);
				if(flag){
					// show dialog for updates
					ShowAlertDialogActivity.isUpdateAlertShowing = true;
					// NEW_TASK is needed to start an activity from a receiver's context;
					// isUpdateAlertShowing is set before the launch.
					Intent in = new Intent(context, ShowAlertDialogActivity.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					in.putExtra("title", "Updates are available for this event.");
					in.putExtra("note_text", "Would you like to update event data?");
					in.putExtra("ifUpdates", true);
					context.startActivity(in);
				}				
			}			
		} catch(Exception e){
			
		}
	
	
	}
}
