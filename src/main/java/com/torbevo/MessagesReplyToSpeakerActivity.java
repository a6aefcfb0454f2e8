/*
 * Sends a message to the intent's receiver using the same layout and flow as the general reply
 * screen, but with the add-attendee button hidden. onCreate copies the intent extras into this
 * class's own static fields and chooses a fixed or typed subject. onResume rebuilds the recipient
 * line from name and the static attendee list. Sending joins the ids and posts the form on a
 * worker thread, then hands the response to mHandler so parsing, the cache update and the dialogs
 * run on the UI thread. On success a local MessageData copy is appended to the shared thread
 * cache, and the screen closes after the user confirms.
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

public class MessagesReplyToSpeakerActivity extends Activity
{
	Button sendMessageSendBtn;
	/**
	 * These static fields are replaced from the intent in each onCreate and are separate from the
	 * general reply screen's fields of the same names.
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
	 * onCreate never clears this list, and the chooser button is hidden, so nothing on this screen
	 * adds to it. Any entries it already holds are still appended to the recipient line and to the
	 * receiver_id parameter.
	 */
	public static List<AttendeesData> selectedAttendeeList = new ArrayList<AttendeesData>();

	/**
	 * Starts from name each time, then adds ", First Last" for each attendee, so repeated resumes
	 * do not pile up names.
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
		sendMessageSendBtn = (Button) findViewById(R.id.sendMessageSendBtn);
		sendMessageSendBtn.setText(LocalisationDataProcessor.SEND);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setText(LocalisationDataProcessor.CANCEL);


		addAttendee = (Button) findViewById(R.id.addAttendee);
		addAttendee.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent i = new Intent(MessagesReplyToSpeakerActivity.this,
						ChooseAttendeesInMesageReplyActivity.class);
				startActivity(i);
			}
		});

		// Hidden right after it is wired, so the chooser listener stays attached but cannot be
		// reached by tapping.
		addAttendee.setVisibility(View.GONE);


		TextView to = (TextView) findViewById(R.id.to);

		TextView subjectLabel = (TextView) findViewById(R.id.subject);
		subjectLabel.setText(LocalisationDataProcessor.PLEASE_ENTER_SUBJECT);

		TextView messagesTxt = (TextView) findViewById(R.id.message);
		messagesTxt.setText(LocalisationDataProcessor.MESSAGES);

		View messageLayoutId = (View) findViewById(R.id.messageLayoutId);

		try
		{
			// A zero colour code leaves the layout's default background in place.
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

		// A "title" extra is required; "" selects the typed-subject mode, and null would throw at
		// the equalsIgnoreCase check.
		title = intent.getStringExtra("title");
		Log.e("title...", title);

		reciver_id = intent.getStringExtra("reciver_id");
		Log.e("reciver_id...", reciver_id);

		name = intent.getStringExtra("name");
		Log.e("reciver_name...", name);

		Recivername = intent.getStringExtra("Recivername");
		Log.e("recivername...", name);

		datetime = intent.getStringExtra("datetime");

		// Defaults to "" so the form parameter and the cache key are never null; cancel and back
		// forward the raw extra instead.
		thread_id = intent.getStringExtra("thread_id");
		if (thread_id == null)
		{
			thread_id = "";
		}

		final TextView attNameTextId = (TextView) findViewById(R.id.attNameTextId);
		attNameTextId.setText(name);

		final TextView subjectTextId = (TextView) findViewById(R.id.subjectTextId);

		final EditText subjectEditTextId = (EditText) findViewById(R.id.subjectEditTextId);

		// With an empty title, editText switches the send handler to read the subject from the
		// edit field.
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

					// The intent's receiver comes first, then any listed attendees: receiver "7"
					// with one attendee 3 gives "7,3".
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

					// An empty subject shows a prompt and returns before any request or progress
					// dialog.
					if (title.equals(""))
					{
						Utility.showMessage(LocalisationDataProcessor.PLEASE_ENTER_SUBJECT,
								MessagesReplyToSpeakerActivity.this);
					}
					else
					{
						ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
						nvp.add(new BasicNameValuePair("title", title));
						nvp.add(new BasicNameValuePair("content",
								messageEditTextId.getText().toString()));
						nvp.add(new BasicNameValuePair("receiver_id",
								receiver_idList));
						nvp.add(new BasicNameValuePair("thread_id", thread_id));
						nvp.add(new BasicNameValuePair("format", "json"));

						// The cached copy carries the intent's datetime and Recivername as the
						// sender's last name.
						_msgdata.setTitle(title);

						_msgdata.setContent(messageEditTextId.getText()
								.toString());
						// IsSend decides whether reciver_id becomes the copy's receiver id or its
						// sender id.
						if (!MessagesDetailsActivity.IsSend)
							_msgdata.setReceiver_id(reciver_id);
						_msgdata.setThread_id(thread_id);
						_msgdata.setDatetime(datetime);
						if (MessagesDetailsActivity.IsSend)
							_msgdata.setSender_id(reciver_id);
						_msgdata.setSender_last_name(Recivername);

						GridHome.ut_obj.callProgressDialog("Please wait...",
								MessagesReplyToSpeakerActivity.this);
						// show needed Progress Dialog part
						new Thread()
						{
							public void run()
							{
								{

									String urlStr = "https://messaging.example/conf/v1/main/sendmessage.php?format=json&title=&content=&receiver_id=&thread_id";
									// This network call blocks, so it runs on the worker thread;
									// the response string is stored for the posted runnable.
									newUnreadMessage = GridHome.ut_obj
											.postData(
													urlStr,
													nvp,
													MessagesReplyToSpeakerActivity.this);
									// Posting after postData returns keeps the response read
									// ordered after its write and moves the UI work to the
									// handler's looper.
									mHandler.post(new Runnable()
									{
										public void run()
										{
											String newMessage;
											try
											{
												// Non-JSON replies, or replies missing either key,
												// throw into the catch below, which dismisses the
												// progress dialog without a message.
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
														// A failure to append to the cached thread is
														// ignored so the confirmation dialog still shows.
														MessagesActivity.threadMapList
																.get(
																		thread_id)
																.add(_msgdata);
													}
													catch (Exception e)
													{

													}

													AlertDialog.Builder adialog = new AlertDialog.Builder(
															MessagesReplyToSpeakerActivity.this);
													// Inside this block, title names this local
													// TextView, not the static subject field.
													TextView title = new TextView(
															MessagesReplyToSpeakerActivity.this);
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

															// After confirmation with cancelInbox set, the
															// details screen is started without a "threadid"
															// extra, then this screen finishes.
															if (MessagesActivity.cancelInbox)
															{
																Intent intent = new Intent(
																		MessagesReplyToSpeakerActivity.this,
																		MessagesDetailsActivity.class);
																startActivity(intent);
															}
															GridHome.ut_obj
															.callShowAnimationOutToIn(MessagesReplyToSpeakerActivity.this);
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
																	MessagesReplyToSpeakerActivity.this);

												}

												// Reached after both branches, so the progress
												// dialog closes whether or not the send was
												// accepted.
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

					// Covers errors raised on the UI thread before the worker starts.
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

				// With cancelInbox set, cancel reopens thread details with the original
				// "thread_id" extra as "threadid" before finishing.
				if (MessagesActivity.cancelInbox)
				{
					Intent intent = new Intent(MessagesReplyToSpeakerActivity.this,
							MessagesDetailsActivity.class);
					intent.putExtra("threadid",
							getIntent().getStringExtra("thread_id"));
					startActivity(intent);
				}
				finish();
				GridHome.ut_obj
						.callShowAnimationOutToIn(MessagesReplyToSpeakerActivity.this);

			}
		});

	}

	MessageData _msgdata = new MessageData();
	String newUnreadMessage = "";
	/**
	 * Built with the activity, so posted runnables run on the UI thread's looper.
	 */
	public Handler mHandler = new Handler();
	boolean editText=false;
	List<Cookie> cookies = null;
	ArrayList<MessageData> messageList = new ArrayList<MessageData>();

	/**
	 * Mirrors the cancel button: return to thread details if cancelInbox is set, then finish with
	 * the exit animation.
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

		GridHome.ut_obj.callShowAnimationOutToIn(MessagesReplyToSpeakerActivity.this);

	}
}
