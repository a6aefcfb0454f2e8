/*
 * Displays one message thread, lets the user reply to it, and marks the thread's message read on
 * the way out. onCreate takes the user's display name from the JSON saved in the "userdetails"
 * preferences and takes the thread id and unread flag from the intent. It then shows that thread's
 * list from MessagesActivity.threadMapList through MessagesDetailsAdapter. The reply button picks
 * the recipient from the thread's first message and calls sendMessage. sendMessage posts on a
 * worker thread and, once the server answers with a sender id, appends a local copy to the thread
 * list. The back key and the header button share the static unreadParam flag: "0" posts a
 * mark-read request before returning to MessagesActivity, and any other value just closes the
 * page.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.MessageData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesDetailsActivity extends Activity {
	ListView messageDetailsListView;
	MessagesDetailsAdapter messageDetailslistadpter;
	private Button sendMessageButton,inboxMessageButton,sendButton;
	/**
	 * Static, so the values outlive this activity; a new instance starts with whatever the
	 * previous one left, which is why onCreate saves the old thread_id before reading the intent.
	 */
	public static String login_name,thread_id,unreadParam;
	String msg_thread_id,url;
	/**
	 * Shown list for the current thread; the row click dialog indexes it by position, and getView
	 * reassigns it for each row it draws.
	 */
	public static ArrayList<MessageData> messageThreadList=new ArrayList<MessageData>();
	/**
	 * Set to true for replies sent from the inbox view and false for replies sent from the sent
	 * view.
	 */
	public static boolean IsSend=false;
	public static ArrayList<MessageData> readmessageList = new ArrayList<MessageData>();
	EditText sentId;
	public ProgressDialog progress;
	/**
	 * Both handlers are created on the thread that builds the activity, so runnables posted from
	 * worker threads run on the UI thread.
	 */
	public Handler mHandler = new Handler();
	String is_unread="";
	Handler handler = new Handler();
	/**
	 * Raw reply of the mark-read request; it is only written to the log.
	 */
	public String readMessage="";
	/**
	 * Local copy of the last reply, replaced by each sendMessage call and added to the thread only
	 * after the server confirms.
	 */
	MessageData _msgdata=new MessageData();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_details_page);
			
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		messageDetailsListView=(ListView)findViewById(R.id.messageDetailsList);
		messageDetailsListView.setDivider(null);
	
		GridHome.userpref = getApplication().getSharedPreferences(
				"userdetails", 0);
		// When nothing was saved under "info", login_name keeps the value a previous instance set.
		String responseBody = GridHome.userpref.getString("info", null);
	
		if(responseBody!=null)
		{
			try 
			{
			JSONObject jsonObj = new JSONObject(responseBody);
			JSONArray jArray = jsonObj.getJSONArray("data");
			JSONObject obj=null;
			if (jArray != null && jArray.length()>0)
			{
			 obj = jArray.getJSONObject(0);
			}
				// First and last names are trimmed and joined by one space, e.g. " Ana " and "Lee"
				// give "Ana Lee"; the reply button and the adapter compare sender names joined the
				// same way, ignoring case. Any parse error leaves login_name unchanged.
				login_name=obj.getString("first_name").trim()+" "+obj.getString("last_name").trim();
			} catch (Exception e) {
			}
		
		}
		
		
		
		sendMessageButton=(Button)findViewById(R.id.sendMessageButton);
		 sentId=(EditText)findViewById(R.id.sentId);
		 //theme
		   View mv = (View)findViewById(R.id.messageHeaderId);
		   try {
			Utility.createGradientDrawable(mv);
		} catch (Exception e) {
		}
		Button eventHome = (Button)findViewById(R.id.back_event_home);
		// The default drawable is set first; if GridHome.app_dashboard_button is null the equals
		// call throws and the empty catch keeps the default.
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try
		{
			if(!(GridHome.app_dashboard_button.equals(null)))
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
		}catch(Exception e){}
		
		eventHome.setOnClickListener(new View.OnClickListener() {
				
			public void onClick(View v) {
				// A missing flag counts as "0" here, so this button sends the mark-read request;
				// onBackPressed counts a missing flag as "1" and skips it.
				if(unreadParam==null)
					{unreadParam="0";}
				try{
					if(unreadParam.equals("0")){
		            	
		            	url="https://conf.eventapi.example/conf/v1/main/markmessagesread.php?message_id="+MessagesActivity.msgId;
		            	Log.e("mark as read api...",url);
		           		
		           		GridHome.ut_obj.callProgressDialog("Please Wait....",MessagesDetailsActivity.this);
		           		
						// The request runs off the UI thread, and the dialog dismissal and
						// navigation are posted back through handler because they must run on the
						// UI thread.
						Thread thread=new Thread(){
							
							public void run() {
								try{
									// A failed request is swallowed, so the page still navigates
									// back whether or not the message was marked read.
									readMessage = GridHome.ut_obj.postData(url,new ArrayList<NameValuePair>(),MessagesDetailsActivity.this);
								}catch(Exception e){}
								Log.i("readMessage------>", "readMessage"+readMessage);
								
								handler.post(new Runnable(){
									public void run(){
										// Resetting to "" stops the static flag from triggering
										// another mark-read; "" is neither null nor "0", so a
										// later exit just finishes.
										unreadParam="";
										try{
											GridHome.ut_obj.callProgressDialogDismiss();
											}catch(Exception e){}
										
										Intent intent = new Intent(MessagesDetailsActivity.this,MessagesActivity.class);
										// CLEAR_TOP drops the activities above an existing
										// MessagesActivity so the list is not stacked twice.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										finish();
										GridHome.ut_obj.callShowAnimationOutToIn(MessagesDetailsActivity.this);
									}
								});
							}
							
						};
						thread.start();
		       	    }
					else{
					MessagesDetailsActivity.this.finish();
					GridHome.ut_obj.callShowAnimationOutToIn(MessagesDetailsActivity.this);
					}
				}catch(Exception e){}
				}
		});
		// Keeps the thread id left by an earlier instance as a fallback for an intent without
		// "thread_id".
		msg_thread_id=thread_id;
		Intent intent=getIntent();
		thread_id=intent.getStringExtra("thread_id");
		is_unread=intent.getStringExtra("isUnread");
		// The static flag is overwritten only when the intent carries "isUnread"; otherwise the
		// earlier value stays.
		if(is_unread!=null){
		unreadParam=is_unread;
		}
		else if(is_unread==null){
			is_unread="";
		}
		
       sendMessageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches pick the recipient the same way and differ only in IsSend and, in
				// the sent view, in setting the flag to "0". Each one needs thread_id to map to a
				// non-empty list in threadMapList.
				if(MessagesActivity.IsInbox)
				{
					Intent in = new Intent(MessagesDetailsActivity.this,MessagesReplyActivity.class);
					// If the user sent the first message, the reply goes to that message's
					// receiver_id, otherwise to its sender_id. The name passed on is the user's
					// own name in both cases, e.g. "Ana Lee" sending to Ben gives Ben's
					// receiver_id and "Ana Lee".
					if(login_name.equalsIgnoreCase(MessagesActivity.threadMapList.get(thread_id).get(0).getSender_first_name() + " " + MessagesActivity.threadMapList.get(thread_id).get(0).getSender_last_name())){
						
						String sentTitle= MessagesActivity.threadMapList.get(thread_id).get(0).getTitle();
						String sentContent=sentId.getText().toString();
						String sentReceiverId= MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_id();
						String sentReceiverFirstName= MessagesActivity.threadMapList.get(thread_id).get(0).getSender_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getSender_last_name();
						String sentDateTime= MessagesActivity.threadMapList.get(thread_id).get(0).getDatetime();
						String sentLoginName=MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_last_name();
						IsSend=true;
						sendMessage(sentTitle, sentContent, sentReceiverId, sentReceiverFirstName, sentDateTime);
					}
					else{
						String sentTitle= MessagesActivity.threadMapList.get(thread_id).get(0).getTitle();
						String sentContent=sentId.getText().toString();
						String sentReceiverId= MessagesActivity.threadMapList.get(thread_id).get(0).getSender_id();
						String sentReceiverFirstName= MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_last_name();
						String sentDateTime= MessagesActivity.threadMapList.get(thread_id).get(0).getDatetime();
						String sentLoginName=MessagesActivity.threadMapList.get(thread_id).get(0).getSender_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getSender_last_name();
						IsSend=true;
						sendMessage(sentTitle, sentContent, sentReceiverId, sentReceiverFirstName, sentDateTime);
					}
				}
				else{
					
					if(login_name.equalsIgnoreCase(MessagesActivity.threadMapList.get(thread_id).get(0).getSender_first_name() + " " + MessagesActivity.threadMapList.get(thread_id).get(0).getSender_last_name())){
							
							String sentTitle= MessagesActivity.threadMapList.get(thread_id).get(0).getTitle();
							String sentContent=sentId.getText().toString();
							String sentReceiverId= MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_id();
							String sentReceiverFirstName= MessagesActivity.threadMapList.get(thread_id).get(0).getSender_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getSender_last_name();
							String sentDateTime= MessagesActivity.threadMapList.get(thread_id).get(0).getDatetime();
							String sentLoginName=MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_last_name();
							IsSend=false;
							sendMessage(sentTitle, sentContent, sentReceiverId, sentReceiverFirstName, sentDateTime);
							// A reply from the sent view sets the flag so that leaving this page
							// posts the mark-read request.
							unreadParam="0";
						}
						else{
							String sentTitle= MessagesActivity.threadMapList.get(thread_id).get(0).getTitle();
							String sentContent=sentId.getText().toString();
							String sentReceiverId= MessagesActivity.threadMapList.get(thread_id).get(0).getSender_id();
							String sentReceiverFirstName= MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getReceiver_last_name();
							String sentDateTime= MessagesActivity.threadMapList.get(thread_id).get(0).getDatetime();
							String sentLoginName=MessagesActivity.threadMapList.get(thread_id).get(0).getSender_first_name()+" "+MessagesActivity.threadMapList.get(thread_id).get(0).getSender_last_name();
							IsSend=false;
							sendMessage(sentTitle, sentContent, sentReceiverId, sentReceiverFirstName, sentDateTime);
							unreadParam="0";
						}
				}
				
			}
		});
		if(thread_id==null){
			thread_id=msg_thread_id;
		}

		messageThreadList=MessagesActivity.threadMapList.get(thread_id);
		// A thread id missing from the map shows an empty list.
		if(messageThreadList==null){
			messageThreadList=new ArrayList<MessageData>();
		}
		
		 messageDetailslistadpter=new MessagesDetailsAdapter(MessagesDetailsActivity.this, messageThreadList);
	       messageDetailsListView.setAdapter(messageDetailslistadpter);
	       messageDetailslistadpter.notifyDataSetChanged();
	       Utility.setListViewHeightBasedOnChildren(messageDetailsListView);
	       // Tapping a row opens a dialog with that message's full content; the OK button only
	       // closes it.
	       messageDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try{
					AlertDialog.Builder adialog = new AlertDialog.Builder(MessagesDetailsActivity.this);
		    	    // set dialog message
		    	    adialog.setMessage(messageThreadList.get(position).getContent())
		    	        .setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
		    	            public void onClick(DialogInterface dialog, int id) {
		    	            }
		    	          });
		    	   adialog.show();
					}catch(Exception e){}

				}
	      
	       });
	       inboxMessageButton=(Button)findViewById(R.id.inboxMessageButton);
	       // Both buttons return to the existing MessagesActivity; the "isInboxCall" extra is true
	       // for the inbox button and false for the sent button.
	       inboxMessageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(MessagesDetailsActivity.this,MessagesActivity.class);
				 in.putExtra("isInboxCall",true);
		    	 in.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(in);
			    	finish();
			    	GridHome.ut_obj.callShowAnimationOutToIn(MessagesDetailsActivity.this);
				
			}
		});
	       sendButton=(Button)findViewById(R.id.sendButton);
		    sendButton.setOnClickListener(new View.OnClickListener() 
		    		{
						@Override
						public void onClick(View v) {
							Intent in = new Intent(MessagesDetailsActivity.this,MessagesActivity.class);
							 in.putExtra("isInboxCall",false);
					    	 in.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
						    	startActivity(in);
						    	finish();
						    	GridHome.ut_obj.callShowAnimationOutToIn(MessagesDetailsActivity.this);
							
						}
				});
}
	/**
	 * Uses the same mark-read flow as the header button but treats a missing flag as "1", so a
	 * plain back press only closes the page.
	 */
	public void onBackPressed() {
		if(unreadParam==null)
			{unreadParam="1";}
        try{

        	if(unreadParam.equals("0")){
            	
            	url="https://conf.eventapi.example/conf/v1/main/markmessagesread.php?message_id="+MessagesActivity.msgId;
            	Log.e("mark as read api...",url);
           		
           		GridHome.ut_obj.callProgressDialog("Please Wait...",MessagesDetailsActivity.this);
           		
				Thread thread=new Thread(){
					
					public void run() {
						try{
							readMessage = GridHome.ut_obj.postData(url,new ArrayList<NameValuePair>(),MessagesDetailsActivity.this);
						}catch(Exception e){}
						Log.i("readMessage------>", "readMessage"+readMessage);
						
						handler.post(new Runnable(){
							public void run(){
								unreadParam="";
									try{
									GridHome.ut_obj.callProgressDialogDismiss();
									}catch(Exception e){}
								
								Intent intent = new Intent(MessagesDetailsActivity.this,MessagesActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();
								GridHome.ut_obj.callShowAnimationOutToIn(MessagesDetailsActivity.this);
							}
						});
					}
					
				};
				thread.start();
       	    }
			else{
			this.finish();
			GridHome.ut_obj.callShowAnimationOutToIn(MessagesDetailsActivity.this);
			}
        }catch(Exception e){}
		}
	/**
	 * Sends the reply as form fields, builds a local MessageData for the thread, shows a progress
	 * dialog and posts on a worker thread. The response is parsed on the UI thread through
	 * mHandler. A missing "sender_id" or "datetime" key, or a reply that is not JSON, throws into
	 * the inner catch, which only dismisses the dialog and leaves the typed text in place.
	 */
	private void sendMessage(final String sentTitle,final String sentContent,final String sentReceiverId,String sentReceiverFirstName,String sentDateTime){
	     try{	    
	      
	      final ArrayList<NameValuePair> nvp=new ArrayList<NameValuePair>();
	      nvp.add(new BasicNameValuePair("title",sentTitle));
	      nvp.add(new BasicNameValuePair("content",sentContent));
	      nvp.add(new BasicNameValuePair("receiver_id",sentReceiverId));
	      // thread_id is read from the static field at call time, so the reply joins the thread
	      // this page is showing.
	      nvp.add(new BasicNameValuePair("thread_id",thread_id));
	     
	      nvp.add(new BasicNameValuePair("format","json"));
	      _msgdata=new MessageData();
	      _msgdata.setTitle(sentTitle);
	      _msgdata.setContent(sentContent);
	      // The local copy holds the receiver id; the sender id is taken from the server
	      // response once the send succeeds.
	      _msgdata.setReceiver_id(sentReceiverId); 
	      _msgdata.setThread_id(thread_id);
	      _msgdata.setDatetime(sentDateTime);
	      // The combined display name is split at its first space into the sender first and last
	      // names, so rows built from this copy show the same string.
	      int nameSplit=sentReceiverFirstName.indexOf(' ');
	      // A name with no space makes indexOf return -1 and substring throw; the outer catch then
	      // returns before the dialog is shown or anything is posted.
	      _msgdata.setSender_first_name(sentReceiverFirstName.substring(0, nameSplit));
	      _msgdata.setSender_last_name(sentReceiverFirstName.substring(nameSplit+1));
	      GridHome.ut_obj.callProgressDialog("Please wait...", MessagesDetailsActivity.this);
				
			Thread thread=new Thread(){
				
				public void run() {
					// The field values travel in nvp as the request body; the query string only
					// names the fields.
					final String  newUnreadMessage =GridHome.ut_obj.postData("https://conf.eventapi.example/conf/v1/main/sendmessage.php?format=json&title=&content=&receiver_id=&thread_id",nvp,MessagesDetailsActivity.this);
				      mHandler.post(new Runnable() {
				    		public void run() {
				    			try{
				    			JSONObject obj = new JSONObject(newUnreadMessage);	
				    			String sender_id=obj.getString("sender_id");
				    			String datetime=obj.getString("datetime");
				    			if(sender_id!=null &&datetime!=null ){
				    				try{
				    					// The sender id from the response goes into the copy
				    					// before it is added, because the adapter looks up the
				    					// row's picture by sender id.
				    					_msgdata.setSender_id(sender_id);
				    					MessagesActivity.threadMapList.get(thread_id).add(_msgdata);
				    					messageThreadList=MessagesActivity.threadMapList.get(thread_id);
								       if(messageThreadList==null){
								   			messageThreadList=new ArrayList<MessageData>();
								       }
								       // A new adapter is built over the updated thread list and
								       // set on the list view.
								       messageDetailslistadpter=new MessagesDetailsAdapter(MessagesDetailsActivity.this, messageThreadList);
							           messageDetailsListView.setAdapter(messageDetailslistadpter);
							           messageDetailslistadpter.notifyDataSetChanged();
							           Utility.setListViewHeightBasedOnChildren(messageDetailsListView);
							         }
							         catch(Exception e){}
								       Toast.makeText(MessagesDetailsActivity.this, LocalisationDataProcessor.MESSAGE_SENT_SUCCESSFULLY, Toast.LENGTH_SHORT).show();
								}
				    			else{
				    				Toast.makeText(MessagesDetailsActivity.this,LocalisationDataProcessor.MESSAGE_SENDING_FAILED, Toast.LENGTH_SHORT).show();
				    			}
				    			GridHome.ut_obj.callProgressDialogDismiss();
				    			// The input box is cleared only after a response was parsed.
				    			sentId.setText("");
				    			
				    			}catch(Exception e){
				    				GridHome.ut_obj.callProgressDialogDismiss();
				    			}
				    		}
				    	
				      });
				}
				
			};
			thread.start();
	}catch(Exception e){
		GridHome.ut_obj.callProgressDialogDismiss();
	}	
}
	/**
	 * Inner class, so its rows can read login_name and reassign messageThreadList of the activity.
	 */
	class MessagesDetailsAdapter extends BaseAdapter{
		
		private LayoutInflater inflater=null;
		public ImageLoader imageLoader; 
		
		private Activity activity;
		List<MessageData> list;
		public MessagesDetailsAdapter(Activity activity,ArrayList<MessageData> _list) {
			this.activity=activity;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity.getApplicationContext());
			list =_list;
		
		}
		@Override
		public int getCount() {
			// The row count comes from the list given to the constructor.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View vi=inflater.inflate(R.layout.message_details_adapter_page, null);
			TextView attendee_name=(TextView)vi.findViewById(R.id.attendee_name);
			attendee_name.setTypeface(ConstantData.typeface,0);
           	ImageView attendee_image=(ImageView)vi.findViewById(R.id.attendee_image);
           	View rl=(View)vi.findViewById(R.id.relative_layout);
			   
			   // Points the activity's messageThreadList at the map entry for this row's thread,
			   // so the row click dialog reads from that list.
			   messageThreadList=MessagesActivity.threadMapList.get(list.get(position).getThread_id());

			    attendee_name.setText(list.get(position).getSender_first_name()+" "+list.get(position).getSender_last_name());
			   // load the sender's attendee image only when attendee images are not hidden
				if(GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n"))
				{
					String new_url;	
					// Every attendee is checked; if several ids match, the last match's image
					// wins, and with no match the layout's own image stays.
					for(int i=0;i<GridHome.attendeeList.size();i++){
						if(list.get(position).getSender_id().equalsIgnoreCase(GridHome.attendeeList.get(i).getAttendee_id()))
						{
							new_url = GridHome.attendeeList.get(i).getImage();
							attendee_image.setTag(new_url); 
							
							imageLoader.DisplayImage(new_url, activity, attendee_image, null);
					        
						}
						
							
					}
				}
				// Messages whose sender name matches the user, ignoring case, get a white
				// background and show the user's spelling of the name.
				if(login_name.equalsIgnoreCase(list.get(position).getSender_first_name() +" "+ list.get(position).getSender_last_name())){
					rl.setBackgroundColor(Color.WHITE);
					attendee_name.setText(login_name);
				}
			    TextView attendee_content=(TextView)vi.findViewById(R.id.attendee_content);
			    attendee_content.setText(list.get(position).getContent());
			    TextView attendee_title=(TextView)vi.findViewById(R.id.attendee_title);
			    attendee_title.setText(list.get(position).getTitle());
			    TextView message_date=(TextView)vi.findViewById(R.id.message_date);
			    message_date.setText(list.get(position).getDayTimeDateDetail());
				return vi;
		}
		
	}
}
