/*
 * Composes and sends a message, either a reply inside a known thread or a new one, from a screen
 * opened with intent extras for subject, receiver, display name, time and thread. onCreate copies
 * those extras into static fields, wires the buttons, and decides whether the subject is fixed or
 * typed. onResume rebuilds the recipient line each time the screen comes back to the front.
 * Sending joins the receiver ids, posts the form on a worker thread, then hands the raw reply to
 * mHandler so parsing and dialogs run on the UI thread. On success a local MessageData copy is
 * appended to the shared thread cache, and the screen closes once the user confirms.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.MessageData;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MessagesReplyActivity extends Activity
{
	Button sendMessageSendBtn;
	/**
	 * Each onCreate overwrites the static fields from its intent, so they hold the values of the
	 * most recently created reply screen. reciver_id comes first in the receiver_id parameter and
	 * also fills the cached copy's receiver or sender id.
	 */
	public static String reciver_id = "";
	Button cancelBtn;
	public static String title = "";
	public static String name = "";
	MessageData messageSendData = new MessageData();
	public static String thread_id = "";
	public static String datetime = "";
	public static String sender_id = "";
	String _name;
	public static boolean isdetailMsg;
	public static String Recivername = "";
	public ProgressDialog progress;
	Button addAttendee;
	/**
	 * Static so it lives outside any single instance of this screen; each new message or reply
	 * starts it empty. Each entry adds one comma-separated receiver id on send and one name in the
	 * "to" line.
	 */
	public static List<AttendeesData> selectedAttendeeList = new ArrayList<AttendeesData>();

	/**
	 * Resets the line to name before appending, so coming back from the chooser does not repeat
	 * names. For example, name "Ana" plus one attendee Ben Cole gives "Ana, Ben Cole".
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		TextView attNameTextId = (TextView) findViewById(R.id.attNameTextId);
		attNameTextId.setText(name);

		for (int i = 0; i < selectedAttendeeList.size(); i++)
		{
			attNameTextId.setText(attNameTextId.getText() + ", "
					+ selectedAttendeeList.get(i).getFirst_name() + " "
					+ selectedAttendeeList.get(i).getLast_name());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sendmessage);
		// Clearing here makes every new compose start with only the intent's receiver; attendees
		// chosen later stay until the next onCreate.
		selectedAttendeeList.clear();
		sendMessageSendBtn = (Button) findViewById(R.id.sendMessageSendBtn);
		sendMessageSendBtn.setText(LocalisationDataProcessor.SEND);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setText(LocalisationDataProcessor.CANCEL);


		addAttendee = (Button) findViewById(R.id.addAttendee);
		addAttendee.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent i = new Intent(MessagesReplyActivity.this,
						ChooseAttendeesInMesageReplyActivity.class);
				startActivity(i);
			}
		});


		TextView to = (TextView) findViewById(R.id.to);

		TextView subjectLabel = (TextView) findViewById(R.id.subject);
		subjectLabel.setText(LocalisationDataProcessor.PLEASE_ENTER_SUBJECT);

		TextView messagesTxt = (TextView) findViewById(R.id.message);
		messagesTxt.setText(LocalisationDataProcessor.MESSAGES);

		View messageLayoutId = (View) findViewById(R.id.messageLayoutId);

		try
		{
			// Zero means no custom background colour is set, so the layout keeps its default.
			if (GridHome.appBgColorCode != 0)
			{
				messageLayoutId
						.setBackgroundColor(GridHome.appBgColorCode);
				Log.e("Changed the app_background_image_BD at run time",
						"Changed the app_background_image_BD at run time");
			}
		}
		catch (Exception e)
		{
			Log.e("Execption in app_background_image_BD image...",
					e.toString());
		}

		View messageHeaderId = (View) findViewById(R.id.messageHeaderId);
		Utility.createGradientDrawable(messageHeaderId);
		Utility.createGradientDrawable(messageHeaderId);

		final Intent intent = getIntent();

		// The caller must pass a "title" extra: an empty string means the user types a new
		// subject, and a missing one makes the equalsIgnoreCase check below throw.
		title = intent.getStringExtra("title");
		Log.e("title...", title);

		reciver_id = intent.getStringExtra("reciver_id");
		Log.e("reciver_id...", reciver_id);

		name = intent.getStringExtra("name");
		Log.e("reciver_name...", name);

		Recivername = intent.getStringExtra("Recivername");
		Log.e("recivername...", name);

		datetime = intent.getStringExtra("datetime");

		// A missing thread id becomes "" so both the form parameter and the cache lookup get a
		// string; the cancel and back paths still read the raw extra, which may be null.
		thread_id = intent.getStringExtra("thread_id");
		if (thread_id == null)
		{
			thread_id = "";
		}

		final TextView attNameTextId = (TextView) findViewById(R.id.attNameTextId);
		attNameTextId.setText(name);

		final TextView subjectTextId = (TextView) findViewById(R.id.subjectTextId);

		final EditText subjectEditTextId = (EditText) findViewById(R.id.subjectEditTextId);

		// An empty title shows the editable subject field and sets editText, so the send handler
		// reads the subject from that field instead of the fixed title.
		if(title.equalsIgnoreCase(""))
		{	
			subjectTextId.setVisibility(View.GONE);
			subjectEditTextId.setVisibility(View.VISIBLE);
			editText=true;

		}
		else
		{		

			subjectTextId.setText(title);
			subjectEditTextId.setVisibility(View.GONE);

		}

		final EditText messageEditTextId = (EditText) findViewById(R.id.messageEditTextId);

		sendMessageSendBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{

					// Builds the comma-separated id list with the intent's receiver first. For
					// example, reciver_id "12" with attendees 5 and 9 gives "12,5,9"; with no
					// attendees it is just "12".
					String receiver_idList = reciver_id;

					for (int i = 0; i < selectedAttendeeList.size(); i++)
					{
						receiver_idList += ",";
						receiver_idList += selectedAttendeeList.get(i)
								.getAttendee_id();
					}

					if (editText)
					{
						title=subjectEditTextId.getText().toString();

					}
					// A blank subject stops the send with a prompt; no request is made and no
					// progress dialog is shown.
					if (title.equals(""))
					{
						Utility.showMessage(LocalisationDataProcessor.PLEASE_ENTER_SUBJECT,
								MessagesReplyActivity.this);
					}
					else
					{
						// These five fields form the POST body; a message outside any thread sends
						// thread_id as "".
						ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
						nvp.add(new BasicNameValuePair("title", title));
						nvp.add(new BasicNameValuePair("content",
								messageEditTextId.getText().toString()));
						nvp.add(new BasicNameValuePair("receiver_id",
								receiver_idList));
						nvp.add(new BasicNameValuePair("thread_id", thread_id));
						nvp.add(new BasicNameValuePair("format", "json"));

						// _msgdata is the local copy put into the thread cache on success; its
						// datetime is the intent's value, not the server's.
						_msgdata.setTitle(title);

						_msgdata.setContent(messageEditTextId.getText()
								.toString());
						// When MessagesDetailsActivity.IsSend is set, reciver_id is stored as the
						// copy's sender id, otherwise as its receiver id; only one of the two is
						// set.
						if (!MessagesDetailsActivity.IsSend)
							_msgdata.setReceiver_id(reciver_id);
						_msgdata.setThread_id(thread_id);
						_msgdata.setDatetime(datetime);
						if (MessagesDetailsActivity.IsSend)
							_msgdata.setSender_id(reciver_id);
						_msgdata.setSender_last_name(Recivername);

						GridHome.ut_obj.callProgressDialog("Please wait...",
								MessagesReplyActivity.this);
						// show needed Progress Dialog part
						new Thread()
						{
							public void run()
							{
								{

									String urlStr = "https://messaging.example/conf/v1/main/sendmessage.php?format=json&title=&content=&receiver_id=&thread_id";
									// postData blocks, so it runs off the UI thread; its result is
									// kept in newUnreadMessage for the runnable below.
									newUnreadMessage = GridHome.ut_obj
											.postData(
													urlStr,
													nvp,
													MessagesReplyActivity.this);
									// The runnable is posted only after postData returns, so it
									// sees the response just written, and it runs on the thread
									// whose looper mHandler was created with.
									mHandler.post(new Runnable()
									{
										public void run()
										{
											String newMessage;
											try
											{
												// A response that is not JSON, or that lacks
												// sender_id or datetime, throws here and drops to
												// the catch, which only dismisses the progress
												// dialog and shows no message.
												JSONObject json = new JSONObject(
														newUnreadMessage);

												newMessage = json
														.getString("sender_id");
												String strDate = json
														.getString("datetime");

												if (!newMessage.equals(null)
														&& !strDate
														.equals(null))
												{

													try
													{
														// Any exception from appending to the cached thread
														// is swallowed, so the success dialog still appears.
														MessagesActivity.threadMapList
																.get(
																		thread_id)
																.add(_msgdata);
													}
													catch (Exception e)
													{

													}

													AlertDialog.Builder adialog = new AlertDialog.Builder(
															MessagesReplyActivity.this);
													// This local TextView hides the static title field
													// for the rest of this block.
													TextView title = new TextView(
															MessagesReplyActivity.this);
													title.setTextSize(20);
													title.setGravity(Gravity.CENTER);
													title.setText(LocalisationDataProcessor.MESSAGE_SENT_SUCCESSFULLY);
													title.setPadding(0, 5, 0, 5);
													title.setTypeface(null, Typeface.BOLD);
													adialog.setView(title);
													adialog.setPositiveButton("Ok",
															new DialogInterface.OnClickListener()
													{
														public void onClick(
																DialogInterface dialog,
																int id)
														{
															dialog.dismiss();

															// With cancelInbox set, confirming reopens the
															// thread details screen before this one finishes;
															// unlike cancel and back, this path passes no
															// "threadid" extra.
															if (MessagesActivity.cancelInbox)
															{
																Intent intent = new Intent(
																		MessagesReplyActivity.this,
																		MessagesDetailsActivity.class);
																startActivity(intent);
															}
															GridHome.ut_obj
															.callShowAnimationOutToIn(MessagesReplyActivity.this);
															finish();

														}
													});

													adialog.show();

												}
												else
												{
													Utility
															.showMessage(
																	LocalisationDataProcessor.MESSAGE_SENDING_FAILED,
																	MessagesReplyActivity.this);

												}

												// The dialog is dismissed here after either branch,
												// and again in the catch below, so it closes whether
												// parsing succeeds or throws.
												GridHome.ut_obj
														.callProgressDialogDismiss();// dismiss
												// needed
												// Progress
												// Dialog
												// part

											}
											catch (Exception e)
											{

												GridHome.ut_obj
														.callProgressDialogDismiss();// dismiss
												// needed
												// Progress
												// Dialog
												// part
											}

										}

									});
								}
							}
						}.start(); // Thread

					}

				}
				catch (Exception e)
				{

					// Catches failures while reading fields or building the request on the UI
					// thread; exceptions thrown inside the worker thread are not caught here.
					GridHome.ut_obj.callProgressDialogDismiss();// dismiss
					// needed //
					// Progress
					// Dialog
					// part
				}

			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{

				// With cancelInbox set, cancel returns to the thread details screen and passes the
				// original "thread_id" extra as "threadid"; in every case this screen then
				// finishes.
				if (MessagesActivity.cancelInbox)
				{
					Intent intent = new Intent(MessagesReplyActivity.this,
							MessagesDetailsActivity.class);
					intent.putExtra("threadid",
							getIntent().getStringExtra("thread_id"));
					startActivity(intent);
				}
				finish();
				GridHome.ut_obj
						.callShowAnimationOutToIn(MessagesReplyActivity.this);

			}
		});

	}

	MessageData _msgdata = new MessageData();
	/**
	 * Written by the worker thread and read by the runnable that thread posts; starts empty.
	 */
	String newUnreadMessage = "";
	/**
	 * Created with the activity, so its posts run on the UI thread's looper, the thread that
	 * builds the activity.
	 */
	public Handler mHandler = new Handler();
	/**
	 * Set only in onCreate, when the intent gives an empty title.
	 */
	boolean editText=false;
	List<Cookie> cookies = null;
	ArrayList<MessageData> messageList = new ArrayList<MessageData>();

	/**
	 * Follows the same return path as the cancel button: back to thread details when cancelInbox
	 * is set, then finish with the exit animation.
	 */
	public void onBackPressed()
	{

		if (MessagesActivity.cancelInbox)
		{
			Intent intent = new Intent(this, MessagesDetailsActivity.class);
			intent.putExtra("threadid", getIntent().getStringExtra("thread_id"));
			startActivity(intent);
		}
		finish();

		GridHome.ut_obj.callShowAnimationOutToIn(MessagesReplyActivity.this);

	}
}
