/*
 * Builds the names of a feed item's likers and shows them in a plain ListView, or shows an
 * empty-state text when it finds none. The shared GridHome.attendeeList is filled first when
 * needed, and then each liker id is looked up by scanning that list. The back button and the
 * system back key both close the screen with the out-to-in animation.
 */
package com.torbevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.activity_feed.adapter.ActvityFeedAdapter;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.Utility;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists who liked a feed item. The item comes in the "liked_array_key" extra; its likerArray holds
 * the likers' attendee ids, which are turned into names through GridHome.attendeeList (loaded from
 * attendees.txt when empty). Ids with no matching attendee are left out.
 */
public class LikedListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liked_list);

		Button backButton = (Button) findViewById(R.id.likedListBackBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Filling the shared list here also leaves it loaded for later screens. If the load fails
		// and the list stays null, the lookup below throws inside its own try, and the screen
		// shows the empty text.
		if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
			try {
				GridHome.attendeeList = new AttendeesDataProcessor(this)
						.getAttendeesListFromJSON(Utility.getFromSD(this, "attendees.txt"));
			} catch (Exception e) {
			}
		}

		ArrayList<String> likerNames = new ArrayList<String>();
		AFData afData = (AFData) getIntent().getSerializableExtra(ActvityFeedAdapter.KEY_LIKED_ARRAY);
		try {
			// A missing extra, or a likerArray that does not parse, ends in the catch with no
			// names. Names already added before a failing id are kept and shown.
			JSONArray likerIds = new JSONArray(afData.likerArray);
			for (int i = 0; i < likerIds.length(); i++) {
				String likerId = likerIds.getString(i);
				for (int j = 0; j < GridHome.attendeeList.size(); j++) {
					if (GridHome.attendeeList.get(j).getAttendee_id().equals(likerId)) {
						likerNames.add(GridHome.attendeeList.get(j).getFirst_name() + " "
								+ GridHome.attendeeList.get(j).getLast_name());
						// The first attendee with this id wins. An id repeated in likerArray adds
						// the same name twice.
						break;
					}
				}
			}
		} catch (Exception e) {
		}

		ListView likedListView = (ListView) findViewById(R.id.likedListView);
		likedListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, likerNames));
		if (likerNames.isEmpty()) {
			TextView emptyText = (TextView) findViewById(R.id.likedListEmptyTxt);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}
}
