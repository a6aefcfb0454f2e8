/*
 * Adapter that turns a list of meeting attendees into rows. Each row shows the attendee's name in
 * the event's configured order, their company, an optional photo and a response button labelled
 * from the attendee's slot status. Tapping a row finds the full attendee record in
 * GridHome.attendeeList, loading it from "attendees.txt" if that list is empty, and opens the
 * details screen. Tapping the response button on the current user's own row opens a hand-built
 * Accept/Decline dialog. The choice goes into the shared status field and is posted on a
 * background thread, and the reply is handled back on the UI thread through handler. After a
 * successful reply is confirmed, callMyMeeting reloads the user's meetings and the screen
 * navigates according to ConstantData.MEETING_TAB.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.AttendeeDetailsActivity;
import com.torbevo.AttendeeListActivity;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AttendeeInMeetingLazyAdapter extends BaseAdapter implements Filterable{
    
    private Activity activity;
    List<MeetingAttendeeStatusData> alist;
    /**
     * Static, so every adapter instance shares one inflater, and each new instance replaces it
     * with one taken from its own activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    ProgressDialog dialog;
    /**
     * Scratch fields shared by all rows: getView and the click listeners overwrite them each time,
     * so they hold whatever row was last touched. Callbacks re-read attendeeId from alist by
     * position before using it.
     */
    String attendeeId, company, imgUrl, title;
    Filter filter;
    /**
     * A Handler created with no arguments binds to the looper of the creating thread. The adapter
     * must therefore be built on the UI thread for the posted runnables to safely touch views and
     * dialogs.
     */
    Handler handler=new Handler();
    /**
     * Response code sent as "slot1". Each dialog button sets it just before sendResponse, whose
     * worker thread then reads it; "2" means accept and "-1" means decline.
     */
    String status="0";
    /**
     * Raw response bodies, written by the worker threads and read later inside the runnables they
     * post.
     */
    String mResult,result;
    
    public AttendeeInMeetingLazyAdapter(Activity a, List<MeetingAttendeeStatusData> list) {
        activity = a;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
        
        // The list is stored by reference rather than copied. If the caller changes it, getCount
        // and getView see the change, but the caller must call notifyDataSetChanged.
        alist = list;
        }

    public int getCount() {
        return alist.size();
        }

    public Object getItem(int position) {
        return alist.get(position);
        }

    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when the list is reordered or
        // filtered.
        return position;
        }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View  vi = convertView;
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up by id
        // only when a row is first inflated.
        if(convertView==null){
            vi = inflater.inflate(R.layout.attendee_invitee, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) vi.findViewById(R.id.attendee_name);
            holder.title = (TextView) vi.findViewById(R.id.attendee_company_title);
            holder.image=(ImageView)vi.findViewById(R.id.attendee_image);
            holder.response_state = (Button) vi.findViewById(R.id.response_state);
    
            vi.setTag(holder);
        }else
            holder=(ViewHolder)vi.getTag();

        attendeeId=alist.get(position).getAttendee_id();
        // The current user's own row, matched by GridHome.attId, gets a white background.
        if(attendeeId.equals(GridHome.attId))
        	vi.setBackgroundColor(Color.WHITE);
    
        company=alist.get(position).getCompany();
        imgUrl=alist.get(position).getImage();
    	
        holder.title.setText(company);
        // check first/lastname order.
        boolean nameOrder = GridHome.eventList.get(0).getName_order().equals("firstname_lastname");
        if(nameOrder)
			holder.text.setText(alist.get(position).getFirst_name()+" "+alist.get(position).getLast_name());
		else
			holder.text.setText(alist.get(position).getLast_name()+" "+alist.get(position).getFirst_name());

        // getTimeSlot1Status must not be null. "2" maps to Accepted, "-1" to Declined and "1" to
        // Tentative; anything else, such as "0", falls through to Awaiting.
        String status = alist.get(position).getTimeSlot1Status();
        if(status.equals("2")){
        	holder.response_state.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yes_icon, 0, 0);
        	holder.response_state.setText("Accepted");
        }else if(status.equals("-1")){
        	holder.response_state.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_icon, 0, 0);
        	holder.response_state.setText("Declined");
        }else if(status.equals("1")){
        	holder.response_state.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.maybe_icon, 0, 0);
        	holder.response_state.setText("Tentative");
        }else{
        	holder.response_state.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.waiting_icon, 0, 0);
        	holder.response_state.setText("Awaiting");
        }
        
      try {
      		// The photo is shown only when hide_attendee_images is "n" in any case; any other
      		// value hides it. Any exception here is swallowed, which leaves the image view in
      		// whatever state the recycled row had.
      		if (GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n")){
    			holder.image.setVisibility(ImageView.VISIBLE);
    			holder.image.setTag(imgUrl); 
    			imageLoader.DisplayImage(imgUrl, activity, holder.image, null);
    		}
    		else
    			holder.image.setVisibility(ImageView.GONE);
      	 } catch (Exception e) { }
      
      // A new listener is attached on every bind so that it captures this row's final position.
      vi.setOnClickListener(new View.OnClickListener() {
		  @SuppressWarnings("static-access")
		  @Override
			public void onClick(View view) {
				// The attendee list is loaded lazily from the saved JSON file. A read or parse
				// failure is swallowed, so the list can still be null or empty after this step.
				if(GridHome.attendeeList==null || GridHome.attendeeList.isEmpty()) {
					AttendeesDataProcessor adp = new AttendeesDataProcessor(activity);
					try {
						GridHome.attendeeList = adp.getAttendeesListFromJSON(Utility.getFromSD(activity, "attendees.txt"));
					} catch(Exception e) { }
				}
				// If no attendee id matches, an empty AttendeesData record is passed on.
				AttendeesData mAttendeeData = new AttendeesData();
		        attendeeId=alist.get(position).getAttendee_id();
		        if(GridHome.attendeeList==null){
					
				}
		        // Linear search by attendee id in which the first match wins.
		        for(int i=0;i<GridHome.attendeeList.size();i++){
		        	if(GridHome.attendeeList.get(i).getAttendee_id().equals(attendeeId)){
		        		mAttendeeData = GridHome.attendeeList.get(i);
		        		break;
		        	}
		        }
		        
		        // The details screen receives the id, the whole record serialized under
		        // "AttendeeData", and the row position.
		        Bundle mBundle = new Bundle();
		        mBundle.putSerializable("AttendeeData", mAttendeeData);
	    		
				Intent mIntent = new Intent(activity, AttendeeDetailsActivity.class);
				mIntent.putExtra("Attendee_id", attendeeId);                    
				mIntent.putExtras(mBundle);
				mIntent.putExtra("position", position);
		        activity.startActivity(mIntent);
		        
		        GridHome.ut_obj.callShowAnimationInToOut(activity);
			}
		
	});
        
      // Taps on other attendees' response buttons do nothing; only the user's own row can change
      // the response.
      holder.response_state.setOnClickListener(new View.OnClickListener() {
  		 @Override
  			public void onClick(View v) {
      		
  			 attendeeId=alist.get(position).getAttendee_id();
  		     if(attendeeId.equals(GridHome.attId)){
  		    	 showDialog();
  		     }
  		 }
  		});
        
        return vi;
    }

    public static class ViewHolder{
    public TextView text;
    public TextView title;
    public ImageView image;
    public Button response_state;
    }
    /**
     * The filter is created once on first request and cached in the field. It is an inner
     * SponsorNameFilter bound to a freshly constructed AttendeeListActivity instance.
     */
    public Filter getFilter() {
		if(filter == null) {
			AttendeeListActivity llad = new AttendeeListActivity();
			filter = llad.new SponsorNameFilter();
		}
		return filter;
	}
    
    /**
     * Builds the dialog entirely in code. The upper block holds the title, grey dividers, Accept
     * and Decline; a separate lower block holds Cancel. Both blocks are stacked in parent_linear,
     * and setContentView comes before the final show.
     */
    @SuppressWarnings("deprecation")
	private void showDialog() {
        // dialog letting the user accept or decline the meeting
        final Dialog adb = new Dialog(activity);
        adb.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adb.setTitle(null);
        adb.setCancelable(true);
        adb.show();
        //1. create linear layout.
        final LinearLayout linear = new LinearLayout(activity);
        linear.setBackgroundResource(R.drawable.share_dialog_bg);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linear.setPadding(0, 10, 0, 10);
        
        //2. create text view.
        final TextView txtTitle = new TextView(activity);
		txtTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setTextColor(Color.GRAY);
		txtTitle.setTextSize(20);
		txtTitle.setWidth(600);
		txtTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		txtTitle.setPadding(5,0, 5, 10);
		txtTitle.setText("Manage Meeting");
		linear.addView(txtTitle);
		
		View v = new View(activity);
		// The layout-parameter height is in pixels, so this divider is a fixed 2-pixel grey line
		// whatever the screen density.
		v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		v.setBackgroundColor(Color.GRAY);
		linear.addView(v);	
		
		// accept button
        final Button Yes = new Button(activity);
        Yes.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Yes.setTextColor(Color.BLUE);
        Yes.setTextSize(24);
        Yes.setWidth(600);
        Yes.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Yes.setPadding(5, 0, 5, 10);
        Yes.setText("Accept");
        linear.addView(Yes);
		
        Yes.setOnClickListener(new View.OnClickListener() {
			@Override
      			public void onClick(View v) {
	        	// The dialog is dismissed first, and status is then set before sendResponse starts
	        	// the thread that reads it.
	        	adb.dismiss();
	        	status="2";
	        	sendResponse();
	         }
      	});
		
        View v1 = new View(activity);
		v1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
		v1.setBackgroundColor(Color.GRAY);
		linear.addView(v1);
		
		// decline button
        final Button No = new Button(activity);
        No.setBackgroundColor(Color.parseColor("#FFFFFF"));
        No.setTextColor(Color.BLUE);
        No.setTextSize(24);
        No.setWidth(600);
        No.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        No.setPadding(5, 10, 5, 10);
        No.setText("Decline");
        linear.addView(No);
        
        No.setOnClickListener(new View.OnClickListener() {
			@Override
      			public void onClick(View v) {
	        	// Same order as Accept: dismiss, record "-1", then send.
	        	adb.dismiss();
	        	status="-1";
	        	sendResponse();
	         }
    	}); 
        
        final LinearLayout linear2 = new LinearLayout(activity);
        linear2.setOrientation(LinearLayout.VERTICAL);
        linear2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linear2.setPadding(0, 10, 0, 10);
        
        // cancel button
        final Button cancel = new Button(activity);
        cancel.setBackgroundResource(R.drawable.share_dialog_bg);
        cancel.setTextColor(Color.BLUE);
        cancel.setTextSize(24);
        cancel.setWidth(600);
        cancel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cancel.setPadding(5, 10, 5, 10);
        cancel.setText("Cancel");
        linear2.addView(cancel);
        
        cancel.setOnClickListener(new View.OnClickListener() {
			@Override
      			public void onClick(View v) {
				 // Cancel only dismisses the dialog; status keeps its previous value and nothing
				 // is sent.
				 adb.dismiss();
	        }
    	}); 
        
        LinearLayout parent_linear = new LinearLayout(activity);
        parent_linear.setOrientation(LinearLayout.VERTICAL);
        parent_linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        parent_linear.addView(linear);
        parent_linear.addView(linear2);
		adb.setContentView(parent_linear);
	    adb.show();
	}

    private void sendResponse() {
	// With no connection, only a message is shown and no request is made.
	if(GridHome.ut_obj.checkInternetConection(activity)) {
		try{
	    // Any earlier progress dialog is closed before a new non-cancelable one replaces it in the
	    // shared dialog field.
	    if(dialog != null && dialog.isShowing())
	    	dialog.dismiss();
	        dialog=ProgressDialog.show(activity, "", "Loading..", true);
	        dialog.setCancelable(false);
			}catch(Exception e){}
			new Thread() {
	        	public void run() {
	        		String  url = "https://api.meetings.example/conf/v1/main/meeting.php?format=json";
	        		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						nameValuePair.add( new BasicNameValuePair("method", "response"));
						nameValuePair.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
						// The meeting id is read from the static
						// MeetingDetailActivity.meetingData, which must already be set when the
						// response is sent.
						nameValuePair.add(new BasicNameValuePair("meeting_id", MeetingDetailActivity.meetingData.getMeeting_id()));
						nameValuePair.add(new BasicNameValuePair("slot1", status));
						
					// postData runs here on the worker thread. Its result is stored in mResult and
					// read only inside the runnable posted to the UI thread.
					mResult = GridHome.ut_obj.postData(url, nameValuePair, activity);
	        		handler.post(new Runnable() {
	       			@Override
	       			public void run() {
		       			try {
		       				
		       			if(dialog != null && dialog.isShowing())
				        	dialog.dismiss();
						}catch (Exception e) { }
					
					try {
						// Only status_code "0" counts as success. A null or non-JSON result, or a
						// missing key, throws into the empty catch, so the user then sees no
						// message at all.
						JSONObject jsonobj = new JSONObject(mResult);
						String statusStr = jsonobj.getString("status_code");
	        			if(statusStr.equals("0")) {
	        				AlertDialog.Builder adialog = new AlertDialog.Builder(activity);
	    					TextView tv = new TextView(activity);
	    					tv.setText("Confirm Meeting Request");
	    					tv.setTextSize(20);
	    					tv.setGravity(Gravity.CENTER);
	    					adialog.setView(tv);
	    					adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    						public void onClick(DialogInterface dialog, int id) {
	    							Log.e("call in registertion alert...","");	
	    							// Reloading the meetings starts before navigation.
	    							// callMyMeeting runs its own thread, so the new screen may
	    							// open before the data arrives.
	    							callMyMeeting();
	    							
	    							 // MY_INVITATION also raises the ifToUpdateMeetingData flag
	    							 // and reopens the invitations list. CLEAR_TOP drops the
	    							 // screens above an existing copy of that list.
	    							 if(ConstantData.MEETING_TAB==ConstantData.MY_INVITATION){
                                    	ConstantData.ifToUpdateMeetingData=true;
                                    	
                                    	Intent intent = new Intent(activity, MyInvitationsListActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(intent);
	    								activity.finish();
	    								GridHome.ut_obj.callShowAnimationOutToIn(activity);
               		 	              }else if(ConstantData.MEETING_TAB==ConstantData.MY_SCHEDULE){
               		 	            	  Intent intent = new Intent(activity, MyScheduleListActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										activity.startActivity(intent);
	    								activity.finish();
	    								GridHome.ut_obj.callShowAnimationOutToIn(activity);
               		 	              }else {
               		 	            	activity.finish();
	 									GridHome.ut_obj.callShowAnimationOutToIn(activity);
               		 	              }
	    						// Here dialog is the DialogInterface parameter, which shadows the
	    						// field, so this closes the alert rather than the progress dialog.
	    						dialog.dismiss();
	    						}
	    					});
							adialog.show();
	        			} else {
	        				// Any status_code other than "0" ends here, and the user's response is
	        				// not changed.
	        				AlertDialog.Builder adialog = new AlertDialog.Builder(activity);
	    					TextView tv = new TextView(activity);
	    					tv.setText("Failed to change your status, Please try again later.");
	    					tv.setTextSize(20);
	    					tv.setGravity(Gravity.CENTER);
	    					adialog.setView(tv);
	    					adialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    						public void onClick(DialogInterface dialog, int id) {
	    							Log.e("call in registertion alert...", "");
	    								dialog.dismiss();
	    							}
	    						});
	    					adialog.show();
	        				}
						} catch (Exception e) { 
						}
	       				}  			
	       			});
	        	}
	        }.start();
		} else {
			GridHome.ut_obj.showMessage("Message", "Internet connection unavailable",activity);
		}
	}
    
    /**
     * Reloads the user's meetings for the current event. The shared meetingDataList is cleared up
     * front, so it stays empty until the worker thread parses the reply. The progress dialog
     * blocks input until the posted runnable dismisses it.
     */
    public void callMyMeeting(){
		try{
			if(dialog != null && dialog.isShowing())
			    	dialog.dismiss();
			dialog=ProgressDialog.show(activity, "", "Updating..", true);
		    dialog.setCancelable(false);
		    MeetingDataProcessor.meetingDataList.clear();
		}catch(Exception e ){}
		try{
			new Thread(new Runnable() {
				public void run() {

					String  url = "https://api.meetings.example/conf/v1/main/meeting.php?format=json";
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					//get the current date
					Calendar currentDate = Calendar.getInstance();
					// The date is sent as a dash-separated four-digit year, two-digit month and
					// two-digit day, using the device's local clock and default time zone.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
					String systemCurrentDate = sdf1.format(currentDate.getTime());
					//end of get current date
					
					nameValuePair.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
					nameValuePair.add(new BasicNameValuePair("method", "showmymeeting"));
					nameValuePair.add(new BasicNameValuePair("currentDate",systemCurrentDate));

					// If postData returns null, the logging on the next line throws before the UI
					// runnable is posted, and the progress dialog is then left showing.
					result = GridHome.ut_obj.postData(url, nameValuePair, activity);
					Log.e("result of added meeting...", result.toString());
					try{
						// Parse and split failures are swallowed. In that case the list stays as
						// cleared above, and the UI still refreshes with whatever it holds.
						MeetingDataProcessor mdp = new MeetingDataProcessor(activity);
						mdp.getMeetingListFromJSON(result);
							mdp.getCreatedMeetings();
							mdp.getMyInvitations();
						} catch(Exception e) {}

					handler.post(new Runnable() {
	       			@Override
	       			public void run() {
	       				try{
	       					if(dialog != null && dialog.isShowing())	
	       				        dialog.dismiss();
	       				// The invitations list is refreshed through its static adapter. If that
	       				// screen has never created the adapter, the resulting exception is
	       				// swallowed.
	       				MyInvitationsListActivity.meetingAdapter.notifyDataSetChanged();
						} catch(Exception e){	}
					}   			
							});
						}
			}).start();
			} catch(Exception e) {	}
		}
	}
