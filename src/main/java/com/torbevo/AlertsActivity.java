/*
 * Shows the event's alert list: onCreate styles the screen, logs an ALERT_VIEW audit report and
 * starts the banner show. On a background thread it fetches alerts from the server, and then the
 * UI thread stores that JSON in the V_ALERT table, reads it back and binds it to
 * AlertsListAdapter. The static GridHome.url and GridHome.result carry each request and response
 * between the worker thread and the posted UI runnable, so the fetch must finish before
 * getAlertsDataFromDb reads the result. Tapping a row shows the alert text and marks it read on
 * the server. Leaving through back or the dashboard button refreshes the stored unread count when
 * any alert was acknowledged, and the refresh method reruns the same fetch-and-load path.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.AlertsData;
import com.torbevo.data.AlertsDataProcessor;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("deprecation")
public class AlertsActivity extends Activity implements View.OnTouchListener
{
	/**
	 * Created with the Activity on the main thread, so runnables posted from worker threads run on
	 * the UI thread, where views and the list may be touched.
	 */
	public Handler   handler         			= new Handler();
	/**
	 * Becomes true once the user presses OK on any alert dialog; only then do back and the
	 * dashboard button fetch the unread count before closing.
	 */
	public boolean 	 alertRead					= false; 
	/**
	 * Replaced by each load in getAlertsDataFromDb; the adapter receives this same list object, so
	 * read flags set in a row click update the bound data.
	 */
	public ArrayList<AlertsData> alertsDataList	= new ArrayList<AlertsData>(); 
	Runnable 		 rn;
	TextView		 noDataTxtId;
	ListView		 alertListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alerts);
		
		noDataTxtId	  = (TextView) findViewById(R.id.noDataTxtId);
		alertListView = (ListView) findViewById(R.id.alertList);
		noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		View alertHeaderId				= (View)findViewById(R.id.alertColorHeaderId);
		// A gradient failure is ignored so the screen still opens with the plain header.
		try
		{
			Utility.createGradientDrawable(alertHeaderId);
		}
		catch (Exception e) 
		{
		}
		
		View alertsMenuInner=(View)findViewById(R.id.alertsMenuInner);
		try
		{
			if(GridHome.app_background_image != null)
			{
				alertsMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		}
		catch(Exception e)
		{
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}
		
		//*********************************************************Call Global Audit report here for Alert View**********************************************
		GridHome.ut_obj.sendReports(AlertsActivity.this , "ALERT_VIEW");
		//*********************************************************Call Global Audit report here for Alert View*************************************************
	
		Button dashBoardBtn			=	(Button)findViewById(R.id.alertBackBtn);
		/*************************************Set Default Dashboard button**************************************/
		dashBoardBtn.setBackgroundDrawable(ConstantData.DASHBOARD);
		
		/*************************************Set Default Dashboard button**************************************/
		
		/*************************************Set Custom Dashboard button**************************************/

		try{
			// The default drawable set above stays in place when this check throws, as it does
			// when no custom button was loaded.
			if(!GridHome.app_dashboard_button.equals(null))
			{
				dashBoardBtn.setBackgroundDrawable(GridHome.app_dashboard_button);
				Log.e("Changed the dashboard button at run time","Changed the dashboard button at run time");
			}
		}
		catch(Exception e)
		{
		}
	
		/*************************************Set Custom Dashboard button**************************************/
		
		// to handle back button in alerts screen
		
		dashBoardBtn.setOnClickListener(new View.OnClickListener() 
				{
					// Same exit logic as onBackPressed: with an acknowledged alert and a
					// connection it asks the server for the unread count before finishing;
					// otherwise it finishes at once. A change to one path belongs in the other
					// too.
					public void onClick(View arg0) 
					{
						try{
							//**********************Call Alert Unread count api***************************
							if(alertRead)
							{
								if(GridHome.ut_obj.checkInternetConection(AlertsActivity.this))
								{

									GridHome.url	= "https://events.example/conf/v1/main/getunreadalertcount.php?"  +"event_id="+ConstantData.EVENT_Id+"&"+"device_id="+ConstantData.DEVICEID+"&device_token="+ConstantData.DEVICETOKEN+"&format=json"; 
									Log.i("url", ""+GridHome.url);
									GridHome.ut_obj.callProgressDialog("Please Wait...", AlertsActivity.this);
									// The request runs off the UI thread; the JSON is parsed in a
									// posted runnable so the preference write, dialog dismissal
									// and finish happen on the UI thread.
									Thread	thread = new Thread()  
									{
										@Override
										public void run() 
										{
											GridHome.result	= GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), AlertsActivity.this);
											Log.e("alertCountResult", GridHome.result);
											handler.post(new Runnable() 
											{
												public void run()
												{
													try {
														// Expects a JSON array whose first object has
														// unread_alerts; the value is stored as a string
														// under alertUnReadCount in GridHome.mLastMenuItems.
														String alertUnreadCount	=	new JSONArray(GridHome.result).getJSONObject(0).get("unread_alerts").toString();
														Log.e("alertUnreadCount", alertUnreadCount);
														SharedPreferences.Editor	ed1	=	GridHome.mLastMenuItems.edit();
														ed1.putString("alertUnReadCount", alertUnreadCount);
														ed1.commit();
														GridHome.ut_obj.callProgressDialogDismiss();
														finish();
														GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
													} catch (JSONException e) {
														e.printStackTrace();
														GridHome.ut_obj.callProgressDialogDismiss();
														finish();
														GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
													}
												}
											});
										}
									};
									thread.start();

								}
								else
								{
									// Offline, the count is not refreshed and the screen closes at
									// once.
									finish();
									GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
								}
							}
							else
							{
								finish();
								GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
							}
							//**********************Call Alert Unread count api***************************
						}
						catch(Exception e)
						{
							Log.e("Exception on loading alertUnreadCount..", e.toString());
						}
					}
				});
		
		ImageButton shareButton 	= (ImageButton)findViewById(R.id.alertsRefreshBtn);
		shareButton.setBackgroundDrawable(ConstantData.REFRESH);
		
		//*************************************Start Banner Show******************************************
		
		try
		{
			ImageView bannerWebView	  = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2); 
			// Both image views are handed to Utility with the Alerts key; any failure only logs,
			// leaving the banner area as laid out.
			Utility.startBannerShow(bannerWebView, bannerWebView2, "Alerts", AlertsActivity.this);
		}
		catch(Exception e)
		{
			Log.e("Execption in loading in banner list", "NO record for bannder...");	
		}
		
		//*************************************End Banner Show********************************************
		
		try
		{
			// Uses the configured display name in the loading message when one is set, else the
			// localised Alerts label.
			if(!GridHome.displayName.equals(""))
			{
				GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + " "+GridHome.displayName+"..", AlertsActivity.this);

			}
			else
			{
				GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + " "+LocalisationDataProcessor.ALERTS+"..", AlertsActivity.this);
			}
			Thread	thread = new Thread()  
			{
				@Override
				public void run() 
				{
					// Fetch errors are swallowed so the UI step below still runs and falls back to
					// the stored copy.
					try 
					{
						callAlertsList();
					}
					catch (Exception e)
					{
					}
					handler.post(new Runnable() 
					{
						public void run() 
						{
							
							// Runs after the fetch: saves any fresh JSON, then reads the list back
							// from the V_ALERT table, so an offline open shows the last saved
							// alerts.
							getAlertsDataFromDb();
							
							if(!alertsDataList.isEmpty())
							{
								for(int j=0; j<alertsDataList.size(); j++)
								{
									// An alert counts as read locally when the preference keyed
									// alertReadCount plus its id holds that same id; for id 17 the
									// key alertReadCount17 must hold 17.
									if(alertsDataList.get(j).getAlertId().equals(GridHome.mLastMenuItems.getString("alertReadCount"+alertsDataList.get(j).getAlertId(), "")))
									{
										alertsDataList.get(j).setAlertRead(true);
									}
								}
								
								callToSetListView();
							}
							else
							{
								// With no alerts the list is hidden and the no-data text shown
								// instead.
								noDataTxtId.setVisibility(View.VISIBLE);
								alertListView.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});
				}
			};
			thread.start(); 
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// If starting the worker fails, the loading dialog opened above is dismissed so the
			// screen is not left blocked.
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}
	
//*******************************************Methods Following....*******************************************************

//***************To call Alerts API***************************************//

private void callAlertsList() 
{
	// With no connection nothing is fetched and GridHome.result is left empty.
	GridHome.result = "";
	if(GridHome.ut_obj.checkInternetConection(AlertsActivity.this))
	{
		try
		{
			// Called on a worker thread; GridHome.result receives the raw JSON for
			// getAlertsDataFromDb to persist and parse.
			GridHome.url 	= "https://events.example/conf/v1/main/getnotifications.php?"+"event_id="+ConstantData.EVENT_Id+"&"+"device_id="+ConstantData.DEVICEID+"&format=json";
			Log.i("url", ""+GridHome.url);
			GridHome.result	= GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), AlertsActivity.this);
			
		}
		catch(Exception e)
		{
			Log.e("Exception on loading Attendees..", e.toString());
			// On failure the loading dialog is closed here; GridHome.result stays empty, so the
			// saved copy is shown.
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}
}

//********************************************Methods to get saved AlertsData ****************************************************//
	
	public void getAlertsDataFromDb()
	{
		// An empty result means nothing was fetched, so the saved JSON is not overwritten.
		if(!GridHome.result.equals(""))
		{
			saveJSONInDB("V_ALERT", GridHome.result);
		}
		try
		{
			// The list is built from the database copy whether or not a fresh response was just
			// saved; if reading or parsing throws, alertsDataList keeps its previous contents.
			GridHome.result		= GridHome.ut_obj.getJSONStringFromDB("V_ALERT", AlertsActivity.this);
			alertsDataList		= AlertsDataProcessor.getAlertsListFromJSON(GridHome.result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
//********************************************Methods to get saved AlertsData ****************************************************//

//********************************************Methods to show Alerts list ********************************************************//
	
	public void callToSetListView() 
	{
		try 
		{
			AlertsActivity app	= AlertsActivity.this;
			// A new adapter over the current alertsDataList is set each time, since a reload
			// replaces the list object rather than changing it.
			AlertsListAdapter alertlistadpter = new AlertsListAdapter(app, alertsDataList);
			alertListView.setAdapter(alertlistadpter);
		} 
		catch (Exception e)
		{
		}
		
	}
	
//********************************************Methods to show Alerts list ********************************************************//
	
//********************************************Methods to refresh alert button ****************************************************//
	
	public void refreshButtonOnAlert(View v)
	{
		// Same fetch-then-load sequence as onCreate, shown with a Refreshing message.
		try
		{
			GridHome.ut_obj.callProgressDialog("Refreshing...", AlertsActivity.this);
			
			Thread	thread = new Thread()  
			{
				@Override
				public void run() 
				{
					try 
					{
						callAlertsList();
					}
					catch (Exception e)
					{
					}
					handler.post(new Runnable() 
					{
						public void run() 
						{
							
							getAlertsDataFromDb();
							
							if(!alertsDataList.isEmpty())
							{
								for(int j=0; j<alertsDataList.size(); j++)
								{
									if(alertsDataList.get(j).getAlertId().equals(GridHome.mLastMenuItems.getString("alertReadCount"+alertsDataList.get(j).getAlertId(), "")))
									{
										alertsDataList.get(j).setAlertRead(true);
									}
								}
								// Visibility is restored here because an earlier empty load may
								// have hidden the list and shown the no-data text.
								noDataTxtId.setVisibility(View.GONE);
								alertListView.setVisibility(View.VISIBLE);
								callToSetListView();
							}
							else
							{
								noDataTxtId.setVisibility(View.VISIBLE);
								alertListView.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});
				}
			};
			thread.start(); 
		}
		catch(Exception e)
		{
		}
		
	}
	
	//********************************************Methods to refresh alert button ****************************************************//
		
	
	//********************************************Methods for list view on alert****************************************************//
	
	class AlertsListAdapter extends BaseAdapter{
		
		private  Activity activity;
		List<AlertsData> list;
		private LayoutInflater inflater=null;

		/**
		 * Keeps the passed list itself, so rows and click handlers work on the same AlertsData
		 * objects as alertsDataList.
		 */
		public AlertsListAdapter(Activity context,ArrayList<AlertsData> alerts) {
			activity = context;
			 inflater = (LayoutInflater)activity.
	                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			list=alerts;
		
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Row ids are just positions.
		 */
		public long getItemId(int position) {
			return position;
		}
 
		
		public View getView(final int position, View convertView, ViewGroup parent) {
		
			// A new row is inflated on every call, so each row gets its own click listener bound
			// to its position and read marker.
			final View view				= inflater.inflate(R.layout.alerts_layout , null);
			final TextView alert_txt_name = (TextView) view.findViewById(R.id.alerts_text);
			final ImageView readUnreadImage	= (ImageView) view.findViewById(R.id.readUnreadImage);
			// The unread marker is hidden only when is_read is y in either case; any other value
			// shows it.
			if(list.get(position).getIs_read().equalsIgnoreCase("y"))
			{
				readUnreadImage.setVisibility(View.INVISIBLE);
			}
			else
			{
				readUnreadImage.setVisibility(View.VISIBLE);
			}
			alert_txt_name.setTypeface(ConstantData.typeface, Typeface.NORMAL); 
			alert_txt_name.setText(list.get(position).getAlertText());
			TextView more_textId = (TextView)view.findViewById(R.id.more_textId);
			more_textId.setText(LocalisationDataProcessor.MORE+"...");  
			TextView alert_txt_date	  = (TextView) view.findViewById(R.id.alerts_date);
	
			try 
			{
				// Indexed by Calendar.MONTH, which starts at 0, so index 2 gives March.
				final String []months = { "Jan", "Feb", "March", "April", "May" ,"June", "July" ,  "Aug",  "Sep" ,"Oct" ,"Nov" ,"Dec" };
				// The first ten characters are the yyyy-MM-dd part; a shorter alert time throws
				// StringIndexOutOfBoundsException, which the ParseException handler below does not
				// catch.
				String date = list.get(position).getAlertTime().substring(0, 10);
				Log.e("Date for notification", date);
				
				SimpleDateFormat sdf1 	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Calendar time_cal		= Calendar.getInstance();
				// If the full timestamp fails to parse, time_cal keeps the current time, so the
				// row shows the present clock time.
				try {
					time_cal.setTime(sdf1.parse(list.get(position).getAlertTime()));
				} catch (ParseException e2) {
					e2.printStackTrace();
				}
				long time				= time_cal.getTimeInMillis();
				// The time goes through a millisecond string to getStartHour; an alert at 14:05:00
				// shows as 2:05PM.
				String alert_time 		= getStartHour(time + "");
				Log.e("Time for notification", alert_time);
				
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				
				cal.setTime(sdf.parse(date));
				
				int dd	 = cal.get(Calendar.DATE);
				String mm= months[ cal.get(Calendar.MONTH)];
				int yy	 = cal.get(Calendar.YEAR);
				
				// Builds the month name, day, a spaced comma and the year; the row then appends at
				// and the time.
				String eventDate	=  mm + " "+ dd + " , "+ yy;
				
				alert_txt_date.setText(eventDate  + " at " +alert_time);
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
			}
			view.setOnClickListener(new  View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					try 
					{
						// Tapping a row sends the mark-as-read call in the background and at once
						// shows the alert text; the local read state changes only when OK is
						// pressed.
						AlertDialog.Builder adialog =new AlertDialog.Builder(activity);
					
					try
					{
						//**************************Mark As read api call ************************//
						
						
						GridHome.url = "https://events.example/conf/v1/main/markalertsread.php?"  +"event_id="  +ConstantData.EVENT_Id+"&"+"alert_id="  +alertsDataList.get(position).getAlertId()+"&"+"device_id="+ConstantData.DEVICEID+"&format=json"; 
					
						
						Log.e("mark as read api...", GridHome.url);
						// The request is sent only when a connection exists; its response lands in
						// GridHome.result and is only logged, with no retry after a failure.
						Thread thread1 = new Thread()  
						{
							
							public void run() 
							{
								if(GridHome.ut_obj.checkInternetConection(AlertsActivity.this))
								{
									GridHome.result	= GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), AlertsActivity.this);
									Log.i("readAlertResult------>", "readAlertResult" +GridHome.result);
								
								}
							}

						};
						
					    thread1.start();
						
						//**************************Mark As read api call  ************************//
					}
					catch(Exception e)
					{
						Log.e("Exception--->", e.toString());
					}
						 
						adialog.setMessage(alertsDataList.get(position).getAlertText())
					            .setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener () 
									{
					        public void onClick(DialogInterface dialog, int id)
					        {
					        	 // Setting alertRead makes the exit paths refresh the unread
					        	 // count, and is_read y keeps the marker hidden when this row is
					        	 // rebuilt from the same list.
					        	 alertRead 	= true;
					        	 readUnreadImage.setVisibility(View.GONE);
								 
								 alertsDataList.get(position).setIs_read("y");
					         }

								});
					           
					    adialog.show();
						
					} 
					catch (Exception e) 
					{
						Log.e("Exception on  click of Alert", e.toString());
					}
				}
				
			});
			
			return view;
		}
		String getStartHour(String millis)
		{
			// millis must be a decimal long, else NumberFormatException is thrown; the h:mma
			// output uses the device's default time zone and locale.
			long time = Long.parseLong(millis);
			SimpleDateFormat sdf = new SimpleDateFormat("h:mma");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(time);
			return sdf.format(cal.getTime()); 
		}
	  }
	
	//********************************************Methods for list view on alert****************************************************//
	
//***************Method on Alert Activity to Create goto previous menu button ************************//
	
	@Override
	public void onBackPressed() 
	{
		//**********************Call Alert Unread count api***************************
			try{
				// Does not call super, so the activity closes only through the finish calls below.
				if(alertRead)
					{
						if(GridHome.ut_obj.checkInternetConection(AlertsActivity.this))
							{

								GridHome.url	="https://events.example/conf/v1/main/getunreadalertcount.php?"
																			+"event_id="+ConstantData.EVENT_Id+"&"
																			+"device_id="+ConstantData.DEVICEID		+"&device_token="+ConstantData.DEVICETOKEN+"&format=json"; 
								Log.i("url", ""+GridHome.url);
								GridHome.ut_obj.callProgressDialog("Please Wait...", AlertsActivity.this);
								Thread	thread = new Thread()  
								{
									@Override
									public void run() 
									{
										GridHome.result	= GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), AlertsActivity.this);
										Log.e("alertCountResult", GridHome.result);
										handler.post(new Runnable() 
										{
											public void run()
											{
												try {
														String alertUnreadCount	=	new JSONArray(GridHome.result).getJSONObject(0).get("unread_alerts").toString();
														Log.e("alertUnreadCount", alertUnreadCount);
														SharedPreferences.Editor	ed1	=	GridHome.mLastMenuItems.edit();
														ed1.putString("alertUnReadCount", alertUnreadCount);
														ed1.commit();
														GridHome.ut_obj.callProgressDialogDismiss();
														finish();
														GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
													} catch (JSONException e) {
														e.printStackTrace();
														GridHome.ut_obj.callProgressDialogDismiss();
														finish();
														GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
													}
											}
										});
									}
								};
								thread.start();

							}
						else
						{
							finish();
							GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
						}
					}
					else
					{
						finish();
						GridHome.ut_obj.callShowAnimationOutToIn(AlertsActivity.this);
					}
			}
			catch(Exception e)
			{
				// An exception here is only logged and the screen stays open.
				Log.e("Exception on loading alertUnreadCount..", e.toString());
			}
		//**********************Call Alert Unread count api***************************	
			
					
	}
	
	//***************Method on Alert Activity to Create goto previous menu button ************************//
		
//*******************************************Methods Above....*******************************************************
		
//*******************************************Save in the table ***************************************
		public void saveJSONInDB(String table, String jsonString)
		{
			Log.i("before ", "inserting");
			// Opens the database, inserts and closes it on every call, under VersionDBAdapter's lock.
			GridHome.ut_obj.saveJSONInDB(AlertsActivity.this, table, jsonString);
			
		}
		
//*******************************************Save in the table ***************************************
		
		 //******************Web view section for banner display******************
		
		static  int bannerIndex			  =0;
		String	bannerUrl ;
		WebView bannerWebView    ;
		
		/**
		 * Banner index used by BannerWebViewTask and by link taps in HelloBannerWebViewTask; it is
		 * copied into the static bannerIndex.
		 */
		int  imgNo = 0;
		
		/**
		 * Must hold an entry at imgNo and bannerIndex before onTouch or the banner classes read
		 * it.
		 */
		ArrayList<BannerData> DetailBannerListElement   = new ArrayList<BannerData>(); 
		
		/**
		 * Acts only when GridHome.touchOnBanner is set: records an AD_CLICK row with the banner's
		 * ad id and a timestamp, opens SettingClassActivity with the banner's link, then clears
		 * the flag so one tap opens one page. Returning true consumes every touch on the view it
		 * is attached to.
		 */
		public boolean onTouch(View v, MotionEvent event) 
		{
			try
			{
				if(GridHome.touchOnBanner)
				{
					Log.e("touch on web view...", "touch on web view...");
					String bannerGotoUrl	= DetailBannerListElement.get(bannerIndex).getGoto_url();
					Log.e("Banner url...", bannerGotoUrl);
					
					//**************************Report tracking data added into Database*******		
					
					try 
					{
						Date date 					= new Date();
						long res = 0;
						ReportDataProcessor rdp=new ReportDataProcessor(this);
						ReportDataProcessor.ReportDataHelper rh=rdp.new ReportDataHelper(this);
						// A failed report insert is ignored so the link still opens.
						res=rh.insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
						Log.e("Track Inserted result into db..", res+"");
					}
					catch(Exception e)
					{
					}
					Intent bannerGoToIntent=new Intent(AlertsActivity.this,SettingClassActivity.class);
					bannerGoToIntent.putExtra("loginPage", false);
					bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
					
					startActivity(bannerGoToIntent);
					GridHome.ut_obj.callShowAnimationInToOut(AlertsActivity.this);
					//******************************Reset the banner touch flag***************************************************************
					GridHome.touchOnBanner=false;
				}
				
			}
			catch(Exception e)
			{
				
			}
	        return true;
		}
		@SuppressWarnings("deprecation")
		public class HelloBannerWebViewTask extends WebViewClient 
		{
			 		 
			    /**
			     * Returning true stops the WebView from loading any link itself: tel: links open
			     * the dialer, links containing .pdf go to an ACTION_VIEW viewer, and any other
			     * link opens the current banner's goto URL in SettingClassActivity instead of the
			     * requested one.
			     */
			    public boolean shouldOverrideUrlLoading(WebView view, String url) 
			    {
			        
			      
			        if(url.indexOf("tel:")>-1)
					 {
			           	
						   Log.e("msg=", "catured tel");
						   startActivity(new 	Intent(Intent.ACTION_DIAL,Uri.parse(url)));
						 
					 }
					 
					 else if(url.indexOf(".pdf")>-1)
				        {
				        	new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				        }
					 else
					 {
							String bannerGotoUrl	= DetailBannerListElement.get(imgNo).getGoto_url();
							Log.e("Banner url...", bannerGotoUrl);
							Intent bannerGoToIntent=new Intent(AlertsActivity.this,SettingClassActivity.class);
							bannerGoToIntent.putExtra("loginPage", false);
							bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);						
							startActivity(bannerGoToIntent);
						
					}
					
			        return true;
			    }
			    public void onLoadResource(WebView  view, String url)
			     {
				   
				    
				 } 
			     public void onPageFinished(WebView view, String url) 
			     {
			       
			     }
			 		 
			}
		/**
		 * Needs bannerWebView assigned and a banner at imgNo before construction. Widths 720 and
		 * 540 get an image sized to the screen height and 340 wide; other widths from 481 to 799,
		 * such as 600, get the image scaled to the screen width; any other width, such as 480 or
		 * 1080, loads the image URL directly.
		 */
		public class BannerWebViewTask
		{
			@SuppressWarnings("deprecation")
		    public BannerWebViewTask()
		    {
				
				// The static bannerIndex is set to imgNo so onTouch reports and opens the banner
				// now shown.
				bannerIndex		= imgNo;
				bannerUrl		= DetailBannerListElement.get(bannerIndex).getImage_url();
				bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
				
		        if(SplashScreen.width == 720  || SplashScreen.width == 540)
		        {
		        	String head 				=  "<html><head><title>Example</title><meta name=\"viewport\"\"" +
		        			"content=\"height="+SplashScreen.height+", initial-scale=0.65 \" /></head>";
					String data					= "<html><body><center><img height=\""+SplashScreen.height+
												"\" + width=\"340\"   src=\""+bannerUrl+"\"/></center></body></html>";
					
					bannerWebView.loadData(data, "text/html", null);
		        }
		        else
		        {
		        	if(SplashScreen.width >  480  && SplashScreen.width <  800 )
		        	{
				        	String head 		=  "<html><head><title>Example</title><meta name=\"viewport\"\"" +
						        	"content=\"width="+SplashScreen.width+", initial-scale=0.65 \" /></head>";
							String data		  	= head + "<body><center><img width=\""+SplashScreen.width+
												"\" src=\""+bannerUrl+"\" /></center></body></html>";
							bannerWebView.loadData(data, "text/html", null);
		        	}
				else
				{
					bannerWebView.loadUrl(bannerUrl);
				}
		        }
			}
		}
	
}
