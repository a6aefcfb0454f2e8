/*
 * Lists the sessions tied to a map. Session ids from the intent's "session_id" string list are
 * matched against GridHome.scheduleList. The matches are shown through a ScheduleAdapter that is
 * also stored in ScheduleListActivity.scheduleAdapter, and tapping a row opens
 * MapSessionListDetails with that session's id. The inner MapListAdapter formats a session row
 * with its name, start–end hours and optional location.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.ScheduleData;
import com.torbevo.data.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MapSessionList extends Activity{
	
	/**
	 * Stays null when the intent has no extras or the schedule list is empty, and is handed to the
	 * adapter as is.
	 */
	ArrayList<ScheduleData> mapSessionList;
	ArrayList<String> mSessionIds;
	/**
	 * Shared by every getView call, so each row overwrites the same parser and calendars.
	 */
	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Calendar cal = Calendar.getInstance();
	Calendar calend = Calendar.getInstance();
	ListView mapList;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapsession);
		Bundle mBundle=this.getIntent().getExtras();
		if(mBundle!=null){
			mSessionIds = mBundle.getStringArrayList("session_id");
			if(GridHome.scheduleList!=null && GridHome.scheduleList.size()>0){
				mapSessionList=new ArrayList<ScheduleData>();
				// Output order follows mSessionIds, and each id adds only its first match. For ids
				// [B, A] against schedule [A, B, C], the result is [B, A]; ids with no match are
				// skipped.
				for(int i=0;i<mSessionIds.size();i++){
					for(int j=0;j<GridHome.scheduleList.size();j++){
						if(mSessionIds.get(i).equals(GridHome.scheduleList.get(j).getSession_id())){
							mapSessionList.add(GridHome.scheduleList.get(j));
							break;
						}
					}
				}
			}
		}
		mapList  = (ListView)findViewById(R.id.mapsessionlistid);
		// Stored in a static field so other screens reach this same adapter instance.
		ScheduleListActivity.scheduleAdapter = new ScheduleAdapter(this, mapSessionList);
		mapList.setAdapter(ScheduleListActivity.scheduleAdapter);
		mapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent=new Intent(MapSessionList.this,MapSessionListDetails.class);
				intent.putExtra("session_id",mapSessionList.get(arg2).getSession_id());
				startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(MapSessionList.this);

			}
		});
		
		View v = (View) findViewById(R.id.mapWebHeaderId);
		Utility.createGradientDrawable(v);
		View linear = (View) findViewById(R.id.messageLayoutId);
		try {
			// A color code of 0 means none is configured, so the layout background is kept.
			if (GridHome.appBgColorCode!=0) {
				linear.setBackgroundColor(GridHome.appBgColorCode);
				Log.e("Changed the app_background_image_BD at run time", "Changed the app_background_image_BD at run time");
			}
		} catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}
		Button done_button = (Button)findViewById(R.id.maps_eventListBtn);
		// BACK is the default, replaced below when GridHome provides a dashboard drawable.
		done_button.setBackgroundDrawable(ConstantData.BACK);
		try {
			if (!GridHome.app_dashboard_button.equals(null)) {
				done_button.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time", "Changed the dashboard button at run time");
			}
		} catch (Exception e1) {
		}
		done_button.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View arg0) {
				finish();
				GridHome.ut_obj.callShowAnimationOutToIn(MapSessionList.this);
		
			}
		});
	}
	
	
		public class MapListAdapter extends BaseAdapter {

			private Activity activity;
			private LayoutInflater inflater = null;
			ArrayList<ScheduleData> list;
			public MapListAdapter(Activity a, ArrayList<ScheduleData> sessionList) {
				activity = a;
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				list = sessionList;
			}

			public int getCount() {
				return list.size();
			}

			public Object getItem(int position) {
				return list.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {

				View view = inflater.inflate(R.layout.mapsession_adapter_layout, null);

				
				TextView mapsession_name = (TextView) view.findViewById(R.id.mapsession_name);
				TextView mapsession_time = (TextView) view.findViewById(R.id.mapsession_time);
				TextView map_location= (TextView) view.findViewById(R.id.map_location);
				mapsession_name.setTypeface(ConstantData.typeface, Typeface.NORMAL);
				mapsession_name.setText(list.get(position).getName());
				try {
					// When a time fails to parse, the calendar keeps its earlier value from a
					// previous row or from creation, and that time is shown.
					cal.setTime(sdf1.parse(list.get(position).getStart_time()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					calend.setTime(sdf1.parse(list.get(position).getEnd_time()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Epoch milliseconds are passed as strings to getStartHour and getEndHour, giving
				// text like "start - end".
				long time=cal.getTimeInMillis();
				long timeend=calend.getTimeInMillis();
				mapsession_time.setText(""+list.get(position).getStartHour(time+"")+"" + " - "
						+ mapSessionList.get(position).getEndHour(timeend+""));
				
				// An empty location hides the location line; otherwise the line is shown with the
				// text.
				if(list.get(position).getLocation().equals("")){
					map_location.setVisibility(View.GONE);
				}
				else{
					map_location.setVisibility(View.VISIBLE);
					map_location.setText(list.get(position).getLocation());
				}
				return view;
			}
			
		}

	@Override
	public void onBackPressed() {
		// Finishes directly without super, then applies the exit transition.
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(MapSessionList.this);

	}
}
