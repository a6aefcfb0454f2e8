package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.attendee.SendContactAPI;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.message.apis.APICallBack;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.PubnubMainActivity;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.apicalls.AttendeeUpdateModel;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnub.apicalls.SendChatRequest;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnubcore.ChannelOperation;
import com.torbevo.pubnubcore.TaskComplete;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Detail screen of one attendee. The attendee comes from the "AttendeeData" extra, or else is
 * looked up by the "Attendee_id" extra in GridHome.attendeeList, which is loaded from attendees.txt
 * when empty. The "logged_in_attendee" extra marks the user's own profile. A logged-in attendee can
 * send another a contact request.
 */
public class AttendeeDetailsActivity extends Activity {

	AttendeesData attendeeData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendee_details);

		// A missing id becomes "" so the equals calls below never meet null.
		String attendeeId = getIntent().getStringExtra("Attendee_id");
		if (attendeeId == null) {
			attendeeId = "";
		}
		// An explicit extra wins. Without one, this is the user's own profile only when the id
		// equals GridHome.attId.
		boolean loggedInAttendee = getIntent().getBooleanExtra("logged_in_attendee",
				attendeeId.equals(GridHome.attId));

		// Some lists pass an empty AttendeesData when they could not find the attendee, so an
		// object without an id is looked up again.
		attendeeData = (AttendeesData) getIntent().getSerializableExtra("AttendeeData");
		// An object without an id is treated like a missing one and replaced by the list lookup.
		if (attendeeData == null || attendeeData.getAttendee_id().equals("")) {
			attendeeData = findAttendee(attendeeId);
		}
		// Neither the extra nor the list gave an attendee, so the screen closes before any view is
		// filled.
		if (attendeeData == null) {
			Toast.makeText(this, LocalisationDataProcessor.NO_DATA_AVAILABLE, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		GridHome.ut_obj.sendReports(this, "ATTENDEE_DETAIL_VIEW");

		Button backButton = (Button) findViewById(R.id.attendeeDetailsBackBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// These defaults apply when eventList is empty, since get(0) then throws. Here "" gives
		// "Last, First" and "n" shows the image.
		String nameOrder = "";
		String hideImages = "n";
		try {
			nameOrder = GridHome.eventList.get(0).getName_order();
			hideImages = GridHome.eventList.get(0).getHide_attendee_images();
		} catch (Exception e) {
		}

		// Only "firstname_lastname" gives "First Last"; any other order gives "Last, First".
		TextView nameText = (TextView) findViewById(R.id.attendeeDetailsName);
		if (nameOrder.equals("firstname_lastname")) {
			nameText.setText(attendeeData.getFirst_name() + " " + attendeeData.getLast_name());
		} else {
			nameText.setText(attendeeData.getLast_name() + ", " + attendeeData.getFirst_name());
		}

		setTextOrHide(R.id.attendeeDetailsTitle, attendeeData.getTitle());
		setTextOrHide(R.id.attendeeDetailsCompany, attendeeData.getCompany());
		// The bio may carry markup; Html.fromHtml reduces it to plain text before it is shown.
		setTextOrHide(R.id.attendeeDetailsBio, Html.fromHtml(attendeeData.getBio()).toString());

		// Hidden contact details are still shown on the user's own profile.
		View contactLayout = findViewById(R.id.attendeeDetailsContactLayout);
		if (attendeeData.getHide_contact_info().equalsIgnoreCase("y") && !loggedInAttendee) {
			contactLayout.setVisibility(View.GONE);
		} else {
			setTextOrHide(R.id.attendeeDetailsEmail, attendeeData.getEmail());
			setTextOrHide(R.id.attendeeDetailsPhone, attendeeData.getPrimary_phone());
			setTextOrHide(R.id.attendeeDetailsLinkedin, attendeeData.getLinkedin());
		}

		// Messaging is offered for attendees who allow it; without a login, the login comes first
		// and then opens the new message.
		Button sendMessage = (Button) findViewById(R.id.sendMessageButton);
		sendMessage.setText(LocalisationDataProcessor.SEND_MESSAGE);
		// The user's own profile never offers a message to itself.
		if (!attendeeData.getEnable_messaging().equalsIgnoreCase("y") || loggedInAttendee) {
			sendMessage.setVisibility(View.GONE);
		}
		// Read after the name is set, so the reply screen gets the name in the event's order.
		final String name = nameText.getText().toString();
		sendMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new message, not a reply from a thread: once sent, it goes back here.
				MessagesActivity.cancelInbox = false;
				Intent intent = new Intent(AttendeeDetailsActivity.this, MessagesReplyActivity.class);
				// When the user is not logged in, the same extras go to the login page, which
				// opens the message after login.
				if (!Utility.isUserLoggedIn(AttendeeDetailsActivity.this)) {
					intent = new Intent(AttendeeDetailsActivity.this, LoginPageActivity.class);
					intent.putExtra("fromMapAttendeeListDetails", "y");
				}
				intent.putExtra("name", name);
				intent.putExtra("title", "");
				intent.putExtra("reciver_id", attendeeData.getAttendee_id());
				intent.putExtra("thread_id", "");
				startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(AttendeeDetailsActivity.this);
			}
		});

		// A logged-in attendee may ask to connect with another one who takes contacts.
		Button contactButton = (Button) findViewById(R.id.contactsButton_small);
		if (attendeeData.getEnable_contacts().equalsIgnoreCase("y") && !loggedInAttendee
				&& Utility.isUserLoggedIn(this)) {
			contactButton.setVisibility(View.VISIBLE);
			contactButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					askToConnect();
				}
			});
		}

		// With chat on, a logged-in attendee asks another for a chat, or opens the chat once asked.
		Button chatButton = (Button) findViewById(R.id.chatButton);
		if (ConstantData.isChatEnable && !loggedInAttendee && Utility.isUserLoggedIn(this)) {
			chatButton.setVisibility(View.VISIBLE);
			chatButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chat();
				}
			});
		}

		ImageView image = (ImageView) findViewById(R.id.attendeeDetailsImage);
		// Only "n", in any case, shows the image. Any other value hides the view.
		if (hideImages.equalsIgnoreCase("n")) {
			// The user's own picture is the one stored on the device.
			String imgUrl;
			if (loggedInAttendee) {
				imgUrl = Utility.getloggedInUserImage(this);
			} else if (!attendeeData.getLarge_image().equals("")) {
				imgUrl = attendeeData.getLarge_image();
			} else {
				imgUrl = attendeeData.getImage();
			}
			// A null or empty URL shows the placeholder rather than calling the image loader.
			if (imgUrl == null || imgUrl.equals("")) {
				image.setImageResource(R.drawable.no_image_1);
			} else {
				ImageLoader.getInstance().displayImage(imgUrl, image, Utils.getDisplayOptions());
			}
		} else {
			image.setVisibility(View.GONE);
		}
	}

	/** Asks first, then sends the contact request through SendContactAPI and shows its outcome. */
	private void askToConnect() {
		new AlertDialog.Builder(this).setMessage(ConstantData.SEND_INFO_REQUEST)
				.setPositiveButton(LocalisationDataProcessor.YES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new SendContactAPI(AttendeeDetailsActivity.this).doCall(attendeeData.getAttendee_id(), new APICallBack() {
							@Override
							public void onSuccess() {
								showMessage(ConstantData.SEND_INFO);
							}

							@Override
							public void onFailure(String message) {
								// A failure without text still shows a message.
								showMessage(message == null ? LocalisationDataProcessor.PROBLEM_LOADING_REQUEST : message);
							}
						});
					}
				}).setNegativeButton(LocalisationDataProcessor.NO, null).show();
	}

	/**
	 * Opens the chat with an attendee already in the friend table; asks anyone else for a chat
	 * with the text typed, then reloads the friends and hands the new state to the list.
	 */
	private void chat() {
		final String loggedId = Prefrences.getPrefrences(this).getLoggedAttendeeId();
		final String attendeeId = attendeeData.getAttendee_id();
		// Both ids go into the channel, so the request and the later chat use the same one.
		final String channel = ChannelOperation.createChannel(loggedId, attendeeId);
		DBHandler dbHandler = DBHandler.getInstance(this);
		SQLiteDatabase db = dbHandler.getDBObject(1);
		// A row with an id means the attendee is already in the friend table for this user. The
		// database is closed before either branch continues.
		final AttendeesData friend = FriendsDao.getInstance().getSingleAttendeeData(db, attendeeId, loggedId);
		dbHandler.closeDB(db);
		if (!TextUtils.isEmpty(friend.getAttendee_id())) {
			Intent intent = new Intent(this, PubnubMainActivity.class);
			intent.putExtra("channel", channel);
			intent.putExtra("attendee_id", attendeeId);
			intent.putExtra("from", "H");
			startActivity(intent);
			return;
		}
		// The typed text is sent as the request message; it may be empty.
		final EditText requestText = new EditText(this);
		new AlertDialog.Builder(this).setTitle("Chat request").setView(requestText)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new SendChatRequest(AttendeeDetailsActivity.this, new TaskComplete() {
							@Override
							public void onTaskComplete() {
							}

							@Override
							public void onTaskCompleteResponse(String response) throws Exception {
								JSONObject json = new JSONObject(response);
								// The reply's msg is shown whatever the status; only status "1"
								// reloads the friends.
								Toast.makeText(AttendeeDetailsActivity.this, json.optString("msg"), Toast.LENGTH_SHORT).show();
								if (json.optString("status").equals("1")) {
									refreshFriends(loggedId, attendeeId);
								}
							}
						}, loggedId, attendeeId, requestText.getText().toString(), channel)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}).setNegativeButton(LocalisationDataProcessor.NO, null).show();
	}

	private void refreshFriends(final String loggedId, final String attendeeId) {
		new RequestFriends(this, new TaskComplete() {
			@Override
			public void onTaskComplete() {
				// Without a "position" extra there is no list row to update, so nothing is read.
				int position = getIntent().getIntExtra("position", -1);
				if (position < 0) {
					return;
				}
				DBHandler dbHandler = DBHandler.getInstance(AttendeeDetailsActivity.this);
				SQLiteDatabase db = dbHandler.getDBObject(1);
				AttendeesData friend = FriendsDao.getInstance().getSingleAttendeeData(db, attendeeId, loggedId);
				dbHandler.closeDB(db);
				// Flagged before it is handed on, so the list row shows the attendee as a friend.
				friend.isExistInFriendTable = true;
				AttendeeUpdateModel.getInstance().notifyUpdate(position, friend);
			}

			@Override
			public void onTaskCompleteResponse(String response) {
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void showMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(LocalisationDataProcessor.OK, null).show();
	}

	private AttendeesData findAttendee(String attendeeId) {
		// The file is read only when the shared list is empty, and the loaded list replaces
		// GridHome.attendeeList for other screens. Any read or parse error gives null, which
		// closes the screen.
		if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
			try {
				GridHome.attendeeList = new AttendeesDataProcessor(this)
						.getAttendeesListFromJSON(Utility.getFromSD(this, "attendees.txt"));
			} catch (Exception e) {
				return null;
			}
		}
		for (int i = 0; i < GridHome.attendeeList.size(); i++) {
			if (GridHome.attendeeList.get(i).getAttendee_id().equals(attendeeId)) {
				return GridHome.attendeeList.get(i);
			}
		}
		return null;
	}

	private void setTextOrHide(int id, String text) {
		TextView textView = (TextView) findViewById(id);
		// Null or empty text hides the view instead of leaving an empty gap.
		if (text == null || text.equals("")) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(text);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}
}
