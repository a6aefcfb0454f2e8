/*
 * Shows the signed-in attendee's message threads, with an inbox tab and a sent tab, plus search by
 * first name. Each network call runs on a plain worker thread through GridHome.ut_obj.postData,
 * then posts back through mHandler, where MessageDataProcessor parses the JSON. The messages are
 * grouped by thread id into threadMapList, and the latest message of each thread goes into
 * messageMainList, which MessageListAdapter draws. On creation it first fetches the unread and
 * total counts and stores them in the mLastMessageCount preferences, and only then loads a list.
 * The sent tab reads TotalMessages as its page size. Static fields such as msgId, IsInbox,
 * messageMainList, messagelistadpter and messageListView are shared by the adapter, the filter and
 * the click handlers.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.MessageData;
import com.torbevo.data.MessageDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.SponsorData;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MessagesActivity extends Activity implements OnTouchListener {
	
	/**
	 * Static reference to this activity, set at the end of onCreate; the filter's click listeners
	 * use it to start the details screen and run the transition animation.
	 */
	public static Context context;
	/**
	 * Static so that MessagesNameFilter.publishResults can swap its adapter; it is assigned inside
	 * the load callbacks each time a non-empty list arrives.
	 */
	public static ListView messageListView;
	private Button showMore_button;
	/**
	 * Holds the ints "UnreadMessages" and "TotalMessages", rewritten after every count fetch;
	 * callSentMessage reads TotalMessages to size its request.
	 */
	public SharedPreferences mLastMessageCount;
	EditText edtText;
	Runnable runnable;	
	/**
	 * Created on the main thread along with the activity, so the Runnables the worker threads post
	 * here run on the UI thread and may touch views.
	 */
	public Handler mHandler = new Handler();
		
	/**
	 * One row per thread, holding the thread's latest message, newest first after a load; the
	 * adapter, the filter and every click listener index into it.
	 */
	static ArrayList<MessageData> messageMainList = new ArrayList<MessageData>();
	/**
	 * Maps a thread id to that thread's messages sorted by datetime ascending; it is cleared
	 * before each load so that each thread is added once.
	 */
	public static HashMap<String, ArrayList<MessageData>> threadMapList = new HashMap<String, ArrayList<MessageData>>();
	/**
	 * Message id of each inbox row the user opens, appended on every click, including repeats;
	 * nothing in this class clears it.
	 */
	public static ArrayList<String> messageItemList = new ArrayList<String>();

	/**
	 * Comma-joined ids of inbox rows opened since the last inbox load, e.g. "12" after one click
	 * and "12,15" after a second; a non-empty value makes leaving the screen refetch the message
	 * count first.
	 */
	public static String msgId = "";
	public String inboxMessage = "";
	public String sendMessage = "";
	/**
	 * The id of the first row opened since the last inbox load; while it is empty, the next click
	 * starts msgId afresh instead of appending to it.
	 */
	public String ReadClicked = "";
	public ArrayList<MessageData> messageDataList = new ArrayList<MessageData>();
	
	public static MessageListAdapter messagelistadpter;
	
	int startMessage;
	int endMessage;
	/**
	 * True while the inbox tab is shown; the adapter then shows sender fields and read/unread
	 * icons, and the filter matches sender first names instead of receiver first names.
	 */
	public static boolean IsInbox = false;
	public static boolean cancelInbox = false;
	
	/**
	 * Number of inbox threads requested per call; each show-more press adds 3 (10, 13, 16…) and an
	 * empty "[]" reply takes the 3 back.
	 */
	int offset = 10;
	private Button inboxMessageButton;
	private Button sendMessageButton;
	
	/**
	 * Index into DetailBannerListElement used by both banner classes to choose the banner's image
	 * and target.
	 */
	int imgNo = 0;
	
	/** Banner Variables */
	WebView bannerWebView;
	ArrayList<BannerData> DetailBannerListElement=new ArrayList<BannerData>();
	/**
	 * Set from imgNo when a BannerWebViewTask is built; onTouch uses it to find the touched
	 * banner's ad id and goto URL.
	 */
	static int bannerIndex;
	String bannerUrl;
	/** END */
	
	boolean isInboxCall = true;
	
	/**
	 * Redraws the current adapter on return, so the is_unread flags that the click handlers change
	 * on the shared MessageData objects show in the rows.
	 */
	protected void onResume() {
		super.onResume();
		if(MessagesActivity.messagelistadpter!=null){
			MessagesActivity.messagelistadpter.notifyDataSetChanged();
		}
	};

	/**
	 * Builds the screen, records a view event, wires the buttons and the search box, then starts
	 * the count fetch that leads into the first list load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_main);
		Intent intent = getIntent();
		// A missing extra already yields the default true; the catch keeps that same default if
		// reading the intent fails.
		try {
			isInboxCall = intent.getBooleanExtra("isInboxCall", true);
		} catch (Exception e) {
			isInboxCall = true;
		}
		// Keeps the keyboard hidden on entry; the search box's click listener below opens it
		// explicitly.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		TextView headerTxt = (TextView)findViewById(R.id.messageHeaderTxt);
		View searchBarBgId = (View)findViewById(R.id.searchBarBgId);
		
		// An empty event colour keeps the layout's own search-bar background.
		if(!GridHome.event_color.equals(""))
		{
			searchBarBgId.setBackgroundColor(Color.parseColor(GridHome.event_color));
		}

		edtText = (EditText)findViewById(R.id.exhibitor_filter_edtTxt);
		// The hint reads "Search <displayName>" when a display name is set, else "Search" plus the
		// localised messages label.
		if(!GridHome.displayName.equals("")){
			edtText.setHint(LocalisationDataProcessor.SEARCH + " "+GridHome.displayName);
		}
		else{
			edtText.setHint(LocalisationDataProcessor.SEARCH + "  "+LocalisationDataProcessor.MESSAGES);		
		}
		
		edtText.addTextChangedListener(filterTextWatcher);
		// Forces the soft keyboard open on tap, because the window mode set above keeps it hidden
		// by default.
		edtText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});		
		
		ImageButton shareButton = (ImageButton)findViewById(R.id.messagesRefreshBtn);
		shareButton.setBackgroundDrawable(ConstantData.REFRESH);

		// Mode 0 is Context.MODE_PRIVATE; the same preference file is read and written by every
		// count fetch in this class.
		mLastMessageCount = getApplication().getSharedPreferences("mLastMessageCount", 0);

		View messageHeaderId = (View)findViewById(R.id.messageHeaderId);
		try {
			Utility.createGradientDrawable(messageHeaderId);
		} catch (Exception e) {
		}
		
		showMore_button = (Button)findViewById(R.id.loadMessagebutton);
		Button eventHome = (Button)findViewById(R.id.back_event_home);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		try{
		if(GridHome.app_dashboard_button!=null)
			eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
		}catch(Exception e){};
		// Logs a MESSAGE_VIEW tracking row with the current time; the attendee id fills both of
		// the first two arguments.
		Date date = new Date();
		(new ReportDataProcessor(this)).new ReportDataHelper(
				MessagesActivity.this).insertTrackReportIntoDB(GridHome.attId,
				GridHome.attId, "MESSAGE_VIEW", ConstantData.EVENT_Id,
				ConstantData.DEVICEID,
				new Timestamp(date.getTime()).toString());


		// Starts the banner rotation for the "messages" screen in the two image views; any failure
		// only leaves the banners empty.
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);

			Utility.startBannerShow(bannerWebView, bannerWebView2, "messages",
					this);
		} catch (Exception e) {
		}

		// If the user opened any inbox row (msgId not empty), the unread and total counts are
		// refetched and stored before the screen closes; otherwise the screen closes at once.
		eventHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				if(!MessagesActivity.msgId.equals(""))
				{
					try 
					{
						{
							GridHome.url = "https://events-api.example/conf/v1/main/R.php?format=json";
					    	GridHome.ut_obj.callProgressDialog("Please Wait...", MessagesActivity.this);
					    	
							// The request blocks, so it runs on a worker thread; its reply goes
							// through the shared GridHome.result field before the UI step reads
							// it.
							new Thread(){
								public void run(){
									GridHome.result="";
									GridHome.result = GridHome.ut_obj.postData(GridHome.url,  new ArrayList<>(), MessagesActivity.this);
									Log.e("ResultMessageData--->",GridHome.result);
									MessagesActivity.this.mHandler.post(new Runnable() {           
								    	public void run(){
								    		try {
												Log.i("Message result :-",""+GridHome.result);
												MessageDataProcessor mdp = new MessageDataProcessor(MessagesActivity.this);
												// An empty reply skips the preference update but
												// still dismisses the dialog and finishes.
												if(!GridHome.result.equals("") && !GridHome.result.equals(null))
												{
													MessageData md = mdp.getMessagesCountFromJSON(GridHome.result);
													if(!md.equals(null))
													{
														GridHome.totalmsg=md.getUnreadMessages();
														Editor ed = mLastMessageCount.edit();
												 		ed.putInt("UnreadMessages", md.getUnreadMessages());
												 		ed.putInt("TotalMessages", md.getTotalMessages());
												 		ed.commit();
													}
													else
													{
														// Writes zero counts when the parsed count object is
														// absent.
														Editor ed = mLastMessageCount.edit();
														ed.putInt("UnreadMessages", 0);
														ed.putInt("TotalMessages", 0);
														ed.commit();
													}
												}
												GridHome.ut_obj.callProgressDialogDismiss();
								    			// finish runs only after the commit, so the stored
								    			// counts are updated before the screen closes; if
								    			// anything above throws, the dialog is dismissed but
								    			// the screen stays open.
								    			finish();
								    			GridHome.ut_obj.callShowAnimationOutToIn(MessagesActivity.this);
											} catch (Exception e) {
												GridHome.ut_obj.callProgressDialogDismiss();
											}
								    	}
								    });
								}
							}.start();
						}
					} catch (Exception e) {
						Log.e("Exception--->",e.toString());
					}
				}
				else
				{
					GridHome.ut_obj.callProgressDialogDismiss();
					finish();
	    			GridHome.ut_obj.callShowAnimationOutToIn(MessagesActivity.this);
				}
			}
		});

		// First load: a loading dialog, then the count fetch on a worker thread, then on the UI
		// thread the unread badge and the stored counts, and finally the inbox or sent list.
		try
		{
		GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING+"...", this);

	    new Thread(new Runnable() {
	    	@Override
	    	public void run() {
	    		GridHome.url = "https://events-api.example/conf/v1/main/getmessagecount.php?format=json";
				Log.i("Message GridHome.url", ""+GridHome.url);

	    	    GridHome.result="";
	    	    GridHome.result = GridHome.ut_obj.postData(GridHome.url,  new ArrayList<>(), MessagesActivity.this);
	    	    Log.e("ResultMessageData--->",GridHome.result);

		    	 
	    		mHandler.post(new Runnable() {           
	    			 public void run(){
	    		    		try {

	    						Log.i("Message result :-",""+GridHome.result);
	    						MessageDataProcessor mdp = new MessageDataProcessor(MessagesActivity.this);
	    						if(!GridHome.result.equals("") && !GridHome.result.equals(null))
	    						{
	    							MessageData md = mdp.getMessagesCountFromJSON(GridHome.result);
	    							if(md!=null){
	    								GridHome.totalmsg=md.getUnreadMessages();
	    								View messageCountLayout = findViewById(R.id.messageCountLayout);
	    					    		try {
	    									// No unread messages hides the badge; for example 3
	    									// unread shows the badge with the text "3".
	    									if(GridHome.totalmsg == 0)
	    									{
	    										messageCountLayout.setVisibility(View.GONE);
	    									}
	    									else
	    									{
	    										messageCountLayout.setVisibility(View.VISIBLE);
	    										TextView messageCount = (TextView)findViewById(R.id.messageCount);
	    										messageCount.setText(""+GridHome.totalmsg);
	    									}
										} catch (Exception e) {
											messageCountLayout.setVisibility(View.GONE);
										}		
	    								Editor ed = mLastMessageCount.edit();
	    						 		ed.putInt("UnreadMessages", md.getUnreadMessages());
	    						 		ed.putInt("TotalMessages", md.getTotalMessages());
	    						 		ed.commit();
	    								
	    							}	
	    							else
	    							{
	    								Editor ed = mLastMessageCount.edit();
	    						 		ed.putInt("UnreadMessages", 0);
	    						 		ed.putInt("TotalMessages", 0);
	    						 		ed.commit();
	    							}
	    						}
	    						// The list load comes after the counts are committed, so
	    						// callSentMessage sizes its request from the fresh TotalMessages;
	    						// an exception earlier in this block skips the list load.
	    						if(isInboxCall)
	    							callInboxMessage();
	    						else
	    							callSentMessage();
	    					} catch (Exception e) {
	    					}
	    		    	}
	    		    });
			    }
			}).start();
		}
		catch(Exception e3)
		{
		}
		
	    // Tab buttons; each tab reloads its list from the server on every press.
	    try 
	    {
	    	inboxMessageButton = (Button)findViewById(R.id.inboxMessageButton);
	    	inboxMessageButton.setOnClickListener(new View.OnClickListener() 
	    	{
	    		@Override
	    		public void onClick(View v) 
	    		{
	    			callInboxMessage();
	    		}
	    	});

	    	sendMessageButton = (Button)findViewById(R.id.sendMessageButton);
	    	sendMessageButton.setOnClickListener(new View.OnClickListener() 
	    	{
	    		@Override
	    		public void onClick(View v) 
	    		{
    		    	callSentMessage();
	    		}
	    	});

	    } catch (Exception e) {
	    	Log.e("Error in Message",e.toString());
			GridHome.ut_obj.callProgressDialogDismiss();
	    }
		
		// Assigned last; the worker's callbacks run later on the UI thread, so they see it set.
		context = this;
	}
	
	/**
	 * super.onBackPressed runs first, then the same logic as the home button: refetch and store
	 * the counts if any inbox row was opened, otherwise dismiss the dialog and finish.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(!msgId.equals(""))
		{
			try {
				{
					GridHome.url = "https://events-api.example/conf/v1/main/getmessagecount.php?format=json";
			    	GridHome.ut_obj.callProgressDialog("Please Wait...", MessagesActivity.this);
			    	
					new Thread(){
						public void run(){
							GridHome.result="";
							GridHome.result = GridHome.ut_obj.postData(GridHome.url,  new ArrayList<>(), MessagesActivity.this);
							Log.e("ResultMessageData--->",GridHome.result);
							MessagesActivity.this.mHandler.post(new Runnable() {           
						    	public void run(){
						    		try {
										Log.i("Message result :-",""+GridHome.result);
										MessageDataProcessor mdp = new MessageDataProcessor(MessagesActivity.this);
										if(!GridHome.result.equals("") && !GridHome.result.equals(null))
										{
											MessageData md = mdp.getMessagesCountFromJSON(GridHome.result);
											if(!md.equals(null))
											{
												GridHome.totalmsg=md.getUnreadMessages();
												Editor ed = mLastMessageCount.edit();
										 		ed.putInt("UnreadMessages", md.getUnreadMessages());
										 		ed.putInt("TotalMessages", md.getTotalMessages());
										 		ed.commit();
											}
											else
											{
												Editor ed = mLastMessageCount.edit();
												ed.putInt("UnreadMessages", 0);
												ed.putInt("TotalMessages", 0);
												ed.commit();
											}
										}
										GridHome.ut_obj.callProgressDialogDismiss();
						    			finish();
						    			GridHome.ut_obj.callShowAnimationOutToIn(MessagesActivity.this);
									} catch (Exception e) {
										GridHome.ut_obj.callProgressDialogDismiss();
									}
						    	}
						    });
						}
					}.start();
				}
			} catch (Exception e) {
				Log.e("Exception--->",e.toString());
			}
		}
		else
		{
			GridHome.ut_obj.callProgressDialogDismiss();
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(MessagesActivity.this);
		}
		
	}


	/** Inbox Message API Calling Method*/
	private void callInboxMessage()
	{
		// Loads the inbox: resets the tab state, the search text and the read tracking, fetches a
		// page of threads on a worker thread, and then groups and shows them on the UI thread. It
		// opens no dialog of its own; it dismisses one opened by its caller.
		try {
				showMore_button.setVisibility(View.VISIBLE);
	    		inboxMessageButton.setBackgroundResource(R.drawable.inbox_on);
				sendMessageButton.setBackgroundResource(R.drawable.send_off);
				// Clearing the text fires filterTextWatcher; the empty constraint makes
				// publishResults reset the current adapter to the full list.
				try{edtText.setText("");}catch(Exception e){}
	    		IsInbox = true;
	    		cancelInbox = true;
	    		threadMapList.clear();	    		
				
				// Resetting ReadClicked and msgId means that leaving right after a reload
				// refetches no counts until a row is opened again.
				ReadClicked = "";
				msgId = "";
				
				// Start_Index is an int field that is never set above 0, so this always asks for
				// page 0 with offset threads.
				GridHome.url = "https://events-api.example/conf/v1/main/getmessages.php?format=json&page_num="+Start_Index+"&threads_per_page=" +offset;
					new Thread(){
						public void run()
						{
							inboxMessage = GridHome.ut_obj.postData(GridHome.url,  new ArrayList<>(), MessagesActivity.this);
							Log.i("inboxMessage------>","inboxMessage"+inboxMessage);
							// The adapter needs GridHome.attendeeList to find photos, so it is
							// loaded on this worker thread: first from the saved file, then from
							// the network if it is still empty and a connection exists.
							if(GridHome.attendeeList == null || GridHome.attendeeList.isEmpty())
							{
								try {
									getAttendeeDataFromSd();
								} catch (Exception e) {
								}
								if(GridHome.attendeeList == null || GridHome.attendeeList.isEmpty())
									if(GridHome.ut_obj.checkInternetConection(MessagesActivity.this))
										callAttendeeList();
							}
							mHandler.post(new Runnable() {           
								public void run()
								{
									try
									{
										// messageDataList stays an empty list when the reply is
										// empty, which leads to the empty-list branch below.
										messageDataList = new ArrayList<MessageData>();
										if(!inboxMessage.equals(""))
										{
											MessageDataProcessor mdp = new MessageDataProcessor(MessagesActivity.this);
											messageDataList = new ArrayList<MessageData>();
											messageDataList = mdp.getMessageListFromJSON(inboxMessage);
											Log.i("messageDataList-->", messageDataList+"");
										}
										// Cleared in place because the current adapter may hold
										// this same list object.
										messageMainList.clear();
										if(!messageDataList.isEmpty())
										{
											// Groups by thread: for each message i, every message
											// with the same thread id (ignoring case) joins
											// ThreadList, and a repeated message id is skipped.
											// For example A(t1), B(t2), C(t1) gives t1=[A,C] and
											// t2=[B].
											for (int i = 0; i < messageDataList.size(); i++) {
												ArrayList<MessageData> ThreadList= new ArrayList<MessageData>();
												for (int j = 0; j < messageDataList.size(); j++)
												{
													if(messageDataList.get(i).getThread_id().equalsIgnoreCase(messageDataList.get(j).getThread_id()))
													{
														boolean isDuplicateMessage = false;
														for (int k = 0; k < ThreadList.size(); k++) {
															if(ThreadList.get(k).getMessage_id().equalsIgnoreCase(messageDataList.get(j).getMessage_id()))
															{
																isDuplicateMessage = true;
																break;
															}
														}
														if(!isDuplicateMessage)
															ThreadList.add(messageDataList.get(j));
													}
												}
												if(ThreadList.isEmpty())
												{
													ThreadList.add(messageDataList.get(i));
													messageMainList.add(ThreadList.get(ThreadList.size()-1));
												}
												// Only the first message seen for each thread adds a
												// row; later messages of the same thread find the
												// key already present.
												if(!threadMapList.containsKey(messageDataList.get(i).getThread_id()))
												{
													// Sorts the thread's messages ascending by
													// getDatetime(), so the element taken as the
													// thread's row is the one with the greatest
													// datetime.
													Comparator<MessageData> messageSortByTime = new Comparator<MessageData>() {
														public int compare(MessageData object1, MessageData object2) 
														{
														   return object1.getDatetime().compareTo(object2.getDatetime());
														}
													}; 
													if(!ThreadList.isEmpty()){
														Collections.sort(ThreadList, messageSortByTime);
													}
													threadMapList.put(messageDataList.get(i).getThread_id(), ThreadList);
													messageMainList.add(ThreadList.get(ThreadList.size()-1));
												}
											}

									        // The rows are sorted ascending here and reversed
									        // below, so the thread with the greatest datetime
									        // comes first.
									        Comparator<MessageData> messageMainListSortByTime = new Comparator<MessageData>() {
												public int compare(MessageData object1, MessageData object2) 
												{
												   return object1.getDatetime().compareTo(object2.getDatetime());
												}
											}; 
									        if(!messageMainList.isEmpty()){
												Collections.sort(messageMainList, messageMainListSortByTime);
											}
											messageListView = (ListView)findViewById(R.id.messageList);
											// Empties MessagesDetailsActivity's static thread list
											// before the new adapter is set.
											MessagesDetailsActivity.messageThreadList.clear();

											Collections.reverse(messageMainList);
											messagelistadpter = new MessageListAdapter(MessagesActivity.this, messageMainList);
											messageListView.setAdapter(messagelistadpter);
											messagelistadpter.notifyDataSetChanged();
											Utility.setListViewHeightBasedOnChildren(messageListView);
											// Clicking a row starts or extends msgId, marks the
											// message read, records its id and opens the details
											// screen for its thread and receiver.
											messageListView.setOnItemClickListener(new OnItemClickListener() {
				
												public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
													try {
														if(ReadClicked.equals(""))
														{
															ReadClicked = messageMainList.get(arg2).getMessage_id();
															MessagesActivity.msgId = ReadClicked;
														}
														else
														{
															MessagesActivity.msgId = MessagesActivity.msgId+","+messageMainList.get(arg2).getMessage_id();
														}
														
														// is_unread is set to "0" before the intent is
														// built, so the isUnread extra sent from this
														// listener is always "0".
														messageMainList.get(arg2).setIs_unread("0");
														messageItemList.add(messageMainList.get(arg2).getMessage_id());
														
														Intent messagesIntent = new Intent(MessagesActivity.this, MessagesDetailsActivity.class);
														messagesIntent.putExtra("thread_id", messageMainList.get(arg2).getThread_id());
														messagesIntent.putExtra("receiver_id", messageMainList.get(arg2).getReceiver_id());
														messagesIntent.putExtra("isUnread", messageMainList.get(arg2).getIs_unread());
														startActivity(messagesIntent);
														GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.this);
													} catch (Exception e) {
														
													}
												}
											});
											
										}
										else
										{
											// An empty reply replaces messageMainList with a fresh
											// empty list and shows it through a new adapter.
											messageMainList = new ArrayList<MessageData>();

											messagelistadpter = new MessageListAdapter(MessagesActivity.this, messageMainList);
											messageListView.setAdapter(messagelistadpter);
											Utility.setListViewHeightBasedOnChildren(messageListView);
										}
									}
									catch (Exception e) {
										Log.e("Execption in thread list",e.toString());
										GridHome.ut_obj.callProgressDialogDismiss();
									}
									// Runs after either branch or an exception, so the dialog is
									// always dismissed here.
									try 
									{
										GridHome.ut_obj.callProgressDialogDismiss();
										showMore_button.setVisibility(View.VISIBLE);
									} catch (Exception e) {}
								}
					    	});
						}
					}.start();
				
			    
		} catch (Exception e) {
			Log.e("Exception--->",e.toString());
		}
	} 
	/** END */
	/** Sent Message API calling Method*/

	public void callSentMessage()
	{
		// Loads the sent tab. It hides show-more, sizes the request from the stored TotalMessages,
		// groups the reply by thread and shows every row as read.
		try {
				showMore_button.setVisibility(View.GONE);
    			IsInbox = false;
				sendMessageButton.setBackgroundResource(R.drawable.send_on);
				inboxMessageButton.setBackgroundResource(R.drawable.inbox_off);
							
				// This local shadows the field of the same name; the sent list always starts at
				// page 0.
				int startMessage = 0;
				int endMessage = mLastMessageCount.getInt("TotalMessages",0);
				try{edtText.setText("");}catch(Exception e){}
				cancelInbox = true;
				threadMapList.clear();

				// A stored total of 0 requests 10 threads and -1 requests 9; any other value, e.g.
				// 25, requests that many threads in a single page.
				if(endMessage == 0 || endMessage ==-1)
				{	
					endMessage = endMessage+10;
				}

				GridHome.url = "https://events-api.example/conf/v1/main/getmessages.php?format=json&page_num="+startMessage+"&threads_per_page="+endMessage+"&sent_messages=1";
				Log.i("GridHome.url",GridHome.url+"");
				GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING+"...", this);

				new Thread(){
					public void run(){
						super.run();
						sendMessage = GridHome.ut_obj.postData(GridHome.url,  new ArrayList<>(), MessagesActivity.this);
						Log.e("sendMessageData---->",sendMessage);
						mHandler.post(new Runnable() {           
					    	public void run(){
					    		try {
					    			messageDataList = new ArrayList<MessageData>();
					    			if(!sendMessage.equals(""))
									{
										MessageDataProcessor mdp = new MessageDataProcessor(MessagesActivity.this);
										messageDataList = mdp.getMessageListFromJSON(sendMessage);
									}
									messageMainList.clear();
									
									if(!messageDataList.isEmpty())
									{
										// Unlike the inbox grouping, repeated message ids are not
										// skipped here, so a message sent twice in the reply shows
										// up twice in its thread.
										for (int i = 0; i < messageDataList.size(); i++) {
											ArrayList<MessageData> ThreadList= new ArrayList<MessageData>();
											for (int j = 0; j < messageDataList.size(); j++) {
												if(messageDataList.get(i).getThread_id().equalsIgnoreCase(messageDataList.get(j).getThread_id())){
													ThreadList.add(messageDataList.get(j));
												}
											}

											if(ThreadList.isEmpty())
											{
												ThreadList.add(messageDataList.get(i));
												messageMainList.add(ThreadList.get(ThreadList.size()-1));
											}
											if(!threadMapList.containsKey(messageDataList.get(i).getThread_id()))
											{
												Comparator<MessageData> messageSortByTime = new Comparator<MessageData>() {
													public int compare(MessageData object1, MessageData object2) 
													{
													   return object1.getDatetime().compareTo(object2.getDatetime());
													}
												}; 
												if(!ThreadList.isEmpty()){
													Collections.sort(ThreadList, messageSortByTime);
												}
												threadMapList.put(messageDataList.get(i).getThread_id(), ThreadList);
												messageMainList.add(ThreadList.get(ThreadList.size()-1));
											}
										}
										// Marks every row as read; in the sent tab the adapter
										// hides the status icon whatever this value is.
										for (int i = 0; i < messageMainList.size(); i++) {
											messageMainList.get(i).setIs_unread("0");
										}
										
										messageListView = (ListView)findViewById(R.id.messageList);
										MessagesDetailsActivity.messageThreadList.clear();

										Collections.reverse(messageMainList);
										messagelistadpter = new MessageListAdapter(MessagesActivity.this, messageMainList);
										messageListView.setAdapter(messagelistadpter);
										messagelistadpter.notifyDataSetChanged();
										Utility.setListViewHeightBasedOnChildren(messageListView);
										// Sent rows do not touch msgId or ReadClicked, so opening
										// them never triggers the count refetch on leaving.
										messageListView.setOnItemClickListener(new OnItemClickListener() {
											public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
												Intent messagesIntent = new Intent(MessagesActivity.this, MessagesDetailsActivity.class);
												messagesIntent.putExtra("thread_id", messageMainList.get(arg2).getThread_id());
												messagesIntent.putExtra("receiver_id", messageMainList.get(arg2).getReceiver_id());
												startActivity(messagesIntent);
												GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.this);
											}
										});
									}
									else
									{
										// messageMainList was cleared above, so this shows an
										// empty list.
										messagelistadpter = new MessageListAdapter(MessagesActivity.this, messageMainList);
										messageListView.setAdapter(messagelistadpter);
										Utility.setListViewHeightBasedOnChildren(messageListView);
									}
								}
					    		catch (Exception e) {
					    			GridHome.ut_obj.callProgressDialogDismiss();
								}
					    		// Runs after the try, so the dialog is dismissed even if the catch
					    		// already dismissed it.
					    		GridHome.ut_obj.callProgressDialogDismiss();
					    	}
					    });
					}
				}.start();
		} catch (Exception e) {}
	}
	/** END*/
	/** Refresh button on message page */
	public void refreshButtonOnMessages(View v)
    {
		// callInboxMessage opens no dialog of its own and dismisses this one when it ends;
		// callSentMessage opens a second dialog before loading.
		GridHome.ut_obj.callProgressDialog("Please Wait...", this);
    	if(IsInbox)
    		callInboxMessage();
    	else
    		callSentMessage();
    }
	/** END */
	int Start_Index;
    /**
     * Show more does not fetch a next page. It asks for page 0 again with offset raised by 3 (10
     * becomes 13) and rebuilds the whole list from the reply, replacing messageMainList and
     * threadMapList.
     */
    public void callShowMoreMessageButt(View v) {
		try {
			Start_Index = 0;
			offset = offset+3;
			GridHome.url = "https://events-api.example/conf/v1/main/getmessages.php?format=json&page_num="+Start_Index+"&threads_per_page="+offset;
			GridHome.ut_obj.callProgressDialog("Please Wait...", this);
			
			new Thread(){
				public void run(){
					inboxMessage = GridHome.ut_obj.postData(GridHome.url,  new ArrayList<>(), MessagesActivity.this);
					mHandler.post(new Runnable() {           
						public void run(){
							try {
								{
									messageDataList = new ArrayList<MessageData>();
									if(!inboxMessage.equals(""))
									{
										MessageDataProcessor mdp = new MessageDataProcessor(MessagesActivity.this);
										messageDataList = new ArrayList<MessageData>();
										messageDataList = mdp.getMessageListFromJSON(inboxMessage);
										// A new list object rather than clear(), so the adapter
										// still on screen keeps its old rows until it is replaced
										// below.
										messageMainList = new ArrayList<MessageData>();
										threadMapList.clear();
										Log.i("messageDataList-->", messageDataList+"");
									}
									// A reply of exactly "[]\n" takes back the increase, so the
									// next press asks for the same count again.
									if(inboxMessage.equals("[]\n"))
										offset = offset-3;
									// This grouping keeps repeated message ids and does not sort
									// the rows by datetime; the rows follow the order in which
									// threads first appear in the reply, reversed.
									if(!messageDataList.isEmpty())
									{
										for (int i = 0; i < messageDataList.size(); i++) {
											ArrayList<MessageData> ThreadList= new ArrayList<MessageData>();
											for (int j = 0; j < messageDataList.size(); j++) {
												if(messageDataList.get(i).getThread_id().equalsIgnoreCase(messageDataList.get(j).getThread_id())){
													ThreadList.add(messageDataList.get(j));
												}
											}

											if(ThreadList.isEmpty())
											{
												ThreadList.add(messageDataList.get(i));
												messageMainList.add(ThreadList.get(ThreadList.size()-1));
											}
											if(!threadMapList.containsKey(messageDataList.get(i).getThread_id()))
											{
												Comparator<MessageData> messageSortByTime = new Comparator<MessageData>() {
													public int compare(MessageData object1, MessageData object2) 
													{
													   return object1.getDatetime().compareTo(object2.getDatetime());
													}
												}; 
												if(!ThreadList.isEmpty()){
													Collections.sort(ThreadList, messageSortByTime);
												}
												threadMapList.put(messageDataList.get(i).getThread_id(), ThreadList);
												messageMainList.add(ThreadList.get(ThreadList.size()-1));
											}
										}
										
										messageListView = (ListView)findViewById(R.id.messageList);
										MessagesDetailsActivity.messageThreadList.clear();
										
										if(!inboxMessage.equals("")&&!inboxMessage.equals("[]\n"))
										{
											Collections.reverse(messageMainList);
										}
										messagelistadpter = new MessageListAdapter(MessagesActivity.this, messageMainList);
										messageListView.setAdapter(messagelistadpter);
										Utility.setListViewHeightBasedOnChildren(messageListView);
										messageListView.setOnItemClickListener(new OnItemClickListener() {
					
											public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
												try {
													if(ReadClicked.equals(""))
													{
														ReadClicked = messageMainList.get(arg2).getMessage_id();
														MessagesActivity.msgId = ReadClicked;
													}
													else
													{
														MessagesActivity.msgId = MessagesActivity.msgId+","+messageMainList.get(arg2).getMessage_id();
													}
													// Here is_unread is set to "1" before the intent is
													// built, so this listener always sends isUnread "1".
													messageMainList.get(arg2).setIs_unread("1");
													messageItemList.add(messageMainList.get(arg2).getMessage_id());
													Intent messagesIntent = new Intent(MessagesActivity.this, MessagesDetailsActivity.class);
													messagesIntent.putExtra("thread_id", messageMainList.get(arg2).getThread_id());
													messagesIntent.putExtra("receiver_id", messageMainList.get(arg2).getReceiver_id());
													messagesIntent.putExtra("isUnread", messageMainList.get(arg2).getIs_unread());
													startActivity(messagesIntent);
													GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.this);
												} catch (Exception e) {
												}
											}
										});
									}
									else
									{
										messageMainList = new ArrayList<MessageData>();

										MessageListAdapter messagelistadpter = new MessageListAdapter(MessagesActivity.this, messageMainList);
										messageListView.setAdapter(messagelistadpter);
										Utility.setListViewHeightBasedOnChildren(messageListView);
									}
								}
							} catch (Exception e) {
								Log.e("Execption in thread list",e.toString());
								GridHome.ut_obj.callProgressDialogDismiss();
							}
							try{ GridHome.ut_obj.callProgressDialogDismiss(); } catch (Exception e) {}
						}
			    	});
				}
			}.start();
		} catch (Exception e) {}
		
	}
	/** Banner touch */
	public class HelloBannerWebViewTask extends WebViewClient {

        /**
         * Handles link taps inside the banner WebView: tel: links open the dialler, any URL
         * containing ".pdf" opens with ACTION_VIEW, and all others open SettingClassActivity with
         * the goto URL of banner imgNo. Returning true stops the WebView from loading the URL
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// indexOf matches "tel:" anywhere in the URL, not only at its start.
        	if (url.indexOf("tel:")>-1){
        		Log.e("msg=","catured tel");
        		Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(in);
        	}
        	else if (url.indexOf(".pdf")>-1){
        		Intent in = new Intent(Intent.ACTION_VIEW);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
        	}
        	else {
	        	String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
	        	Log.e("Banner url...",bannerGotoUrl);
	        	
	        	Intent bannerGoToIntent = new Intent(MessagesActivity.this, SettingClassActivity.class);
	        	bannerGoToIntent.putExtra("loginPage", false);
	        	bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
	
	    		startActivity(bannerGoToIntent);
        	}
       	return true;
         }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
        
		@Override
		public void onLoadResource(WebView view, String url) {
		}
}

	/**
	 * Building an instance loads banner imgNo into bannerWebView. Screen width 720 or 540 loads
	 * HTML with an image sized to SplashScreen.height by 340; other widths from 481 to 799 load an
	 * image as wide as the screen; any other width loads the image URL directly.
	 */
	public class BannerWebViewTask{
	  public BannerWebViewTask()
	  {
		bannerIndex =imgNo;
	  	bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
	    bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
	    if(SplashScreen.width == 720 || SplashScreen.width == 540){
	    	String data = "<html><head><title>Example</title><meta name=\"viewport\"\""+ 
	    			"content=\"height=" + SplashScreen.height + ", initial-scale=0.65 \" /></head>";			
	    	
	       // This assignment replaces the head markup built just above, so only the body markup is
	       // loaded.
	       data = "<html><body><center><img height=\"" + SplashScreen.height +"\" + width=\"340\" "+
	    		       "  src=\"" + bannerUrl +  "\"/></center></body></html>";

	    	bannerWebView.loadData(data, "text/html", null);
	    }else if(SplashScreen.width > 480 && SplashScreen.width < 800)
	    {
	    	String data = "<html><head><title>Example</title><meta name=\"viewport\"\""+ 
	    			"content=\"width="+SplashScreen.width+", initial-scale=0.65 \" /></head>";
	    	data = data + "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + bannerUrl + "\" /></center></body></html>";
	    	bannerWebView.loadData(data, "text/html", null);
	    }
	    else
	    	bannerWebView.loadUrl(bannerUrl);
	    
	  }
	}
	/** END */
	
    /* List adapter for message threads */
    class MessageListAdapter extends BaseAdapter implements Filterable
	{
		/**
		 * Adapter over one list of MessageData rows; it reads IsInbox on every getView, so
		 * switching tabs changes how the rows are drawn.
		 */
		Context context;
		private LayoutInflater inflater = null;
		List<MessageData> list;
		Filter filter;

		  public ImageLoader imageLoader; 
		/**
		 * Keeps the list reference given to it, so changes to that list show after
		 * notifyDataSetChanged.
		 */
		public MessageListAdapter(Context context, ArrayList<MessageData> list)
		{
			this.context = context;
			inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        imageLoader=new ImageLoader(context.getApplicationContext());
			this.list = list;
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
		
		/**
		 * Inflates a new row on every call, without reusing convertView. The name comes from the
		 * sender fields in the inbox and the receiver fields in the sent tab.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view;
			view = inflater.inflate(R.layout.message_adapter_layout, null);
			
  		  	TextView attendee_name = (TextView) view.findViewById(R.id.attendee_name);
			ImageView msgImg_view = (ImageView) view.findViewById(R.id.message_status_image);
			ImageView attendeeImage = (ImageView) view.findViewById(R.id.attendee_image);
			attendee_name.setTypeface(ConstantData.typeface, 0);
			
			if(IsInbox)
			{
				try {
					attendee_name.setText(((MessageData) (list.get(position))).getSender_first_name()+" "+((MessageData) (list.get(position))).getSender_last_name());
				} catch (Exception e) {
				}
				
				// Photos load only when the first event's hide-attendee-images flag is "n" (any
				// case); the row's sender or receiver id is matched against every attendee, and
				// each match starts an image load.
				if(GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n"))
				{
					for (int i = 0; i < GridHome.attendeeList.size(); i++) {
						if(((MessageData) (list.get(position))).getSender_id().equalsIgnoreCase(GridHome.attendeeList.get(i).getAttendee_id()))
						{
							String imgUrl = GridHome.attendeeList.get(i).getImage();
							attendeeImage.setTag(imgUrl);
							imageLoader.DisplayImage(imgUrl, (Activity) context, attendeeImage, null);
						}
					}
				}
			}
			else
			{
				try {
					attendee_name.setText(((MessageData) (list.get(position))).getReceiver_first_name()+" "+((MessageData) (list.get(position))).getReceiver_last_name());
				} catch (Exception e) {}
				
				if(GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n"))
				{
					for (int i = 0; i < GridHome.attendeeList.size(); i++) {
						if(((MessageData) (list.get(position))).getReceiver_id().equalsIgnoreCase(GridHome.attendeeList.get(i).getAttendee_id()))
						{
							String imgUrl = GridHome.attendeeList.get(i).getImage();
							attendeeImage.setTag(imgUrl);
							imageLoader.DisplayImage(imgUrl, (Activity) context, attendeeImage,null);
						}
					}
				}
			}
		  
			try {
				TextView attendee_title = (TextView) view.findViewById(R.id.attendee_title);
				attendee_title.setText(((MessageData) (list.get(position))).getTitle());
				
				TextView message_date = (TextView) view.findViewById(R.id.message_date);
				message_date.setText(((MessageData) (list.get(position))).getDayTimeDate());
				
				TextView attendee_msg = (TextView) view.findViewById(R.id.attendee_msg);
				attendee_msg.setText(((MessageData) (list.get(position))).getContent());
				
				// In the inbox, "1" shows the unread icon and "0" the read icon; any other value,
				// or the sent tab, hides the icon.
				if(IsInbox && (((MessageData) (list.get(position))).getIs_unread()).equals("1")){
					msgImg_view.setBackgroundResource(R.drawable.unread_message);
				}
				else if(IsInbox && (((MessageData) (list.get(position))).getIs_unread()).equals("0")){
					msgImg_view.setBackgroundResource(R.drawable.read_message);
				}
				else{
					msgImg_view.setVisibility(View.GONE);
				}
				
			} catch (Exception e) {}
			
			return view;
		}
		
		
		public Filter getFilter() {
			
			// Created once per adapter; publishResults builds a new adapter each time, so each new
			// adapter also gets a new filter.
			if (filter == null)
				filter = new MessagesNameFilter();
			return filter;
		}
	}
    
  
    /**
     * Text watcher that filters messages by first name.
     */

	 public TextWatcher filterTextWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(android.text.Editable s) {}
			// Every text change filters through the current static adapter; an exception, for
			// example when no adapter exists yet, is ignored.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				try {	
					MessagesActivity.messagelistadpter.getFilter().filter(s);
				} catch (Exception e) {
				}
			 }
				
		};
    
	/**
	 * An android.widget.Filter: performFiltering runs on the filter's worker thread and
	 * publishResults on the UI thread.
	 */
	public class MessagesNameFilter extends Filter {
		HashMap<String, List<SponsorData>> filteredMap;
		boolean filterActive;
		
		protected FilterResults performFiltering(CharSequence constraint) {
			// Lowercased so that the match ignores case: "an" matches both "Anna" and "Dan" as a
			// substring.
			constraint = constraint.toString().toLowerCase();
			
			FilterResults result = new FilterResults();
			// An empty constraint leaves result.values null, which makes publishResults show the
			// full messageMainList.
			if (constraint != null && constraint.toString().length() > 0) {
				filterActive = true;
				List<MessageData> filterList = new ArrayList<MessageData>();
				// Filters a snapshot, so the loop does not read the shared list while the UI
				// thread may replace it.
				List<MessageData> copyList = new ArrayList<MessageData>(messageMainList); 
		        Collections.copy(copyList, messageMainList); 
		        MessageData obj = null;
		        
		        // Inbox rows are matched on sender first name and sent rows on receiver first
		        // name.
		        if(IsInbox)
		        {
		         try {
		        	int l = copyList.size();
					for(int i = 0;i<l;i++)
					{
						obj = copyList.get(i);
		        		// A row with no first name throws; the catch ends the loop and keeps the
		        		// matches found so far.
		        		if(obj.getSender_first_name().toLowerCase().contains(constraint))
		        			filterList.add(obj);
		        	}
				} catch (Exception e) {
				}
		        }
		        else
		        {
		        	try {
			        	int l = copyList.size();
						for(int i = 0;i<l;i++)
						{
							obj = copyList.get(i);
			        		if(obj.getReceiver_first_name().toLowerCase().contains(constraint))
			        			filterList.add(obj);
			        	}
					} catch (Exception e) {
					}	
		        }
				result.count = filterList.size();
				result.values = filterList;
			} else {
				filterActive = false;
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			
			// If every row matched, the full messageMainList is shown; otherwise the filtered list
			// gets a new adapter.
			if(results.values != null) {
				if( ((List)results.values).size() == messageMainList.size()) {
					messagelistadpter = new MessageListAdapter(context, messageMainList);
					messageListView.setAdapter(messagelistadpter);
				}
				else {
					messagelistadpter = new MessageListAdapter(context,(ArrayList<MessageData>) results.values);
					messageListView.setAdapter(messagelistadpter);
				}

				// Clicks here read the item from the adapter on screen, so positions refer to the
				// filtered rows rather than messageMainList.
				messageListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try 
						{
							// Click positions are looked up in the filtered list shown in the
							// view.
							MessageData item = (MessageData) arg0.getItemAtPosition(arg2);
							if(IsInbox)
							{	
								if(ReadClicked.equals(""))
								{
									ReadClicked = item.getMessage_id();
									MessagesActivity.msgId = ReadClicked;
								}
								else
								{
									MessagesActivity.msgId = MessagesActivity.msgId+","+item.getMessage_id();
								}
								// Marks the item "1" before the isUnread extra is read, so this
								// path sends "1".
								item.setIs_unread("1");
								messageItemList.add(item.getMessage_id());
								
								Intent messagesIntent = new Intent(MessagesActivity.context, MessagesDetailsActivity.class);
								messagesIntent.putExtra("thread_id", item.getThread_id());
								messagesIntent.putExtra("receiver_id", item.getReceiver_id());
								messagesIntent.putExtra("isUnread", item.getIs_unread());
								MessagesActivity.context.startActivity(messagesIntent);
								GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.context);
							}
							else
							{
								Intent messagesIntent = new Intent(MessagesActivity.this, MessagesDetailsActivity.class);
								messagesIntent.putExtra("thread_id", item.getThread_id());
								messagesIntent.putExtra("receiver_id", item.getReceiver_id());
								MessagesActivity.context.startActivity(messagesIntent);
								GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.this);
							}					
						} catch (Exception e) {
						}
					}
				});
			}
			else
			{
				// With no constraint, the full list is shown and click positions index
				// messageMainList directly.
				messagelistadpter = new MessageListAdapter(context, messageMainList);
				messageListView.setAdapter(messagelistadpter);

				messageListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						try 
						{
							if(IsInbox)
							{
								if(ReadClicked.equals(""))
								{
									ReadClicked = messageMainList.get(arg2).getMessage_id();
									MessagesActivity.msgId = ReadClicked;
								}
								else
								{
									MessagesActivity.msgId = MessagesActivity.msgId+","+messageMainList.get(arg2).getMessage_id();
								}
								messageMainList.get(arg2).setIs_unread("1");
								messageItemList.add(messageMainList.get(arg2).getMessage_id());
								
								Intent messagesIntent = new Intent(MessagesActivity.context, MessagesDetailsActivity.class);
								messagesIntent.putExtra("thread_id", messageMainList.get(arg2).getThread_id());
								messagesIntent.putExtra("receiver_id", messageMainList.get(arg2).getReceiver_id());
								messagesIntent.putExtra("isUnread", messageMainList.get(arg2).getIs_unread());
								MessagesActivity.context.startActivity(messagesIntent);
								GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.context);
							}
							else
							{
								Intent messagesIntent = new Intent(MessagesActivity.this, MessagesDetailsActivity.class);
								messagesIntent.putExtra("thread_id", messageMainList.get(arg2).getThread_id());
								messagesIntent.putExtra("receiver_id", messageMainList.get(arg2).getReceiver_id());
								MessagesActivity.context.startActivity(messagesIntent);
								GridHome.ut_obj.callShowAnimationInToOut(MessagesActivity.this);
							}
						} catch (Exception e) {
						}
					}
				});				
			}
		}
	}
	
	/**
	 * Acts only while GridHome.touchOnBanner is set: logs an AD_CLICK row for banner bannerIndex,
	 * opens its goto URL and clears the flag. It returns true in every case, so the touch is
	 * always consumed.
	 */
	public boolean onTouch(View arg0, MotionEvent arg1) {
		
		try {
			if(GridHome.touchOnBanner)
			{
				Log.e("touch on web view...","touch on web view...");
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
				
				Log.e("Banner url...",bannerGotoUrl);
				try 
				{
					Date date = new Date();
					ReportDataProcessor rdp = new ReportDataProcessor(this); 
					long res = rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
					Log.e("Track Inserted result into db..",""+res);
				} 
				catch (Exception e) {}
				Intent bannerGoToIntent = new Intent(this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);

				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(this);
				GridHome.touchOnBanner = false;
			}
		} catch (Exception e) {}
		return true;
	}
	
	/**
	 * Parses the saved "attendees.txt" into GridHome.attendeeList; the sort and grouping run
	 * outside the try, so they also run when the parse fails.
	 */
	public void getAttendeeDataFromSd() {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		try {
			GridHome.attendeeList = adp.getAttendeesListFromJSON(Utility.getFromSD(MessagesActivity.this, "attendees.txt"));
		} catch (Exception e) {
		}
		adp.sortAndGroupAttendeeAlphabetically();
		
	}
	
	/**
	 * Called from the inbox worker thread, so the blocking request is off the UI thread. A
	 * non-empty reply overwrites the saved file; after an empty reply the reload at the end reads
	 * the previous file.
	 */
	private void callAttendeeList() {
		try {
			GridHome.url = "https://events-api.example/conf/v1/main/attendees.php?event_id="+ConstantData.EVENT_Id+"&format=json";
			Log.i("url",GridHome.url+"");
			String attrefreshresult = GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), MessagesActivity.this);
			
			AttendeesDataProcessor adp = new AttendeesDataProcessor(MessagesActivity.this);
			if(attrefreshresult!=null && !attrefreshresult.equals(""))
			{
				Utility.saveInSD(MessagesActivity.this, "attendees.txt", attrefreshresult);
			}
			String version = "";
			SharedPreferences version_pref01 = getSharedPreferences("version_pref01", 0);
			try {
				// If getVersion throws, version stays empty and the empty string is what gets
				// stored under "attendee".
				version = ConstantData.getVersion(attrefreshresult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Editor ed = (getSharedPreferences("version_pref01", 0)).edit(); 
			ed.putString("attendee", version);
			ed.commit();
			getAttendeeDataFromSd();
			
		} catch (Exception e) {
			Log.e("Exception on loading Attendees..",e.toString());
		}	
	}
}
