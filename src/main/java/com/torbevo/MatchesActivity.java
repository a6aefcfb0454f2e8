/*
 * onCreate styles the header with a gradient and the background with GridHome's image, sets up a
 * dashboard button that closes the screen, and wires the list to an AttendeeListAdapter with an
 * empty view, then calls loadMatches. loadMatches shows a progress dialog and fetches on a
 * background thread. It posts the reply back through handler so parsing, adapter changes and the
 * dialog dismissal happen on the main thread. A failed fetch or parse yields an empty list, so the
 * no-data text is shown.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.attendee.AttendeeListAdapter;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;

import java.util.ArrayList;

/**
 * The logged-in attendee's best matches, in the order getbestmatches.php ranks them, with the app
 * header and background styling. A match opens the attendee's details.
 */
public class MatchesActivity extends Activity  {

	/**
	 * Shared by the item click listener, which reads rows by position, and by loadMatches, which
	 * fills it.
	 */
	AttendeeListAdapter adapter;
	/**
	 * Created while the activity is constructed on the main thread, so the runnables posted to it
	 * run on that thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matches);
		

		View matchesColorHeaderId = (View) this.findViewById(R.id.matchesColorHeaderId);
		Utility.createGradientDrawable(matchesColorHeaderId);
		
		View matchesLayoutId = (View) this.findViewById(R.id.matchesLayoutId);

		try {
			if (GridHome.app_background_image != null) {
				matchesLayoutId.setBackgroundDrawable(GridHome.app_background_image);
			}
		}

		catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...",
					e.toString());
		}
		
		
		Button dashMyAccBtn = (Button) findViewById(R.id.matches_eventListBtn);
		dashMyAccBtn.setBackgroundDrawable(ConstantData.DASHBOARD);
		dashMyAccBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MatchesActivity.this.finish();
				GridHome.ut_obj.callShowAnimationOutToIn(MatchesActivity.this);
			}
		});

		ListView matchesList = (ListView) findViewById(R.id.matchesList);
		adapter = new AttendeeListAdapter(this);
		matchesList.setAdapter(adapter);
		// The empty view also shows while loading; its no-data text is only set once a reply
		// arrives.
		matchesList.setEmptyView(findViewById(R.id.matchesNoDataTxtId));
		matchesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MatchesActivity.this, AttendeeDetailsActivity.class);
				// Both the id and the whole AttendeesData record go to the details screen as
				// extras.
				intent.putExtra("Attendee_id", adapter.getItem(position).getAttendee_id());
				intent.putExtra("AttendeeData", adapter.getItem(position));
				startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(MatchesActivity.this);
			}
		});
		loadMatches();
	}

	/** Asks getbestmatches.php for the logged-in attendee's matches and lists them as ranked. */
	void loadMatches() {
		GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + "...", this);
		new Thread() {
			public void run() {
				// The event id is appended with "&", so BEST_MATCH_ATTENDEE_API_URL must already
				// contain a query string; for event 12 this ends in "&event_id=12". The request
				// carries an empty parameter list.
				final String reply = GridHome.ut_obj.postData(ConstantData.BEST_MATCH_ATTENDEE_API_URL + "&event_id="
						+ ConstantData.EVENT_Id, new ArrayList<>(), MatchesActivity.this);
				handler.post(new Runnable() {
					public void run() {
						ArrayList<AttendeesData> matches = new ArrayList<AttendeesData>();
						// A parse failure leaves matches empty, which shows the no-data text.
						try {
							matches = new AttendeesDataProcessor(MatchesActivity.this).getAttendeesListFromJSON(reply);
						} catch (Exception e) {
						}
						((TextView) findViewById(R.id.matchesNoDataTxtId)).setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
						// Appends to whatever the adapter already holds; onCreate calls
						// loadMatches only once.
						adapter.addAll(matches);
						// Dismissed on every path, after the list has been updated.
						GridHome.ut_obj.callProgressDialogDismiss();
					}
				});
			}
		}.start();

	}

	@Override
	public void onBackPressed() {
		// Back behaves like the dashboard button: it closes the screen with the out-to-in
		// transition.
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}

}
