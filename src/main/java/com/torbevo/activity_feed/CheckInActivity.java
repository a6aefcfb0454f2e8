/*
 * Shows a check-in menu with session, speaker, exhibitor and photo gallery entries tinted with the
 * event color. onCreate binds the views in init before registerClicks attaches this class as their
 * listener, since both use the fields init sets. Tapping an entry opens the matching list with
 * "isFromCheckIn" set to true, plays the forward animation and finishes this screen. The exhibitor
 * entry opens only when exhibitors are loaded and flagged available, otherwise it shows a message.
 * The back button finishes and plays the reverse animation.
 */
package com.torbevo.activity_feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevo.ExhibitorsNewActivity;
import com.torbevo.GridHome;
import com.torbevo.PhotoGalleryGridView;
import com.torbevo.R;
import com.torbevo.ScheduleListActivity;
import com.torbevo.SpeakersListActivity;
import com.torbevo.data.ConstantData;

public class CheckInActivity extends Activity implements OnClickListener{

	private TextView session;
	private TextView speaker;
	private TextView exhibitor;
	private TextView photoGallery;
	/**
	 * SESSION is sent as the "position" extra to the schedule list.
	 */
	private static final int SESSION=0;
	private static final int SPEAKER=1;
	private static final int EXHIBITORS=2;
	private static final int PHOTO_GALLERY=3;

	private RelativeLayout header;
	private ImageView backBtn;
	TextView headerText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_check_in);
		init();
		registerClicks();
		// Runs after init because the header field is assigned there.
		com.torbevo.data.Utility.createGradientDrawable(header);
		
	}

	private void registerClicks() {
		session.setOnClickListener(this);
		speaker.setOnClickListener(this);
		exhibitor.setOnClickListener(this);
		photoGallery.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	private void init() {
		session = (TextView)findViewById(R.id.session);
		session.setTextColor(ConstantData.EVENT_COLOR);
		header=(RelativeLayout)findViewById(R.id.header);
		speaker = (TextView)findViewById(R.id.speaker);
		speaker.setTextColor(ConstantData.EVENT_COLOR);
		exhibitor = (TextView)findViewById(R.id.exhibitor);
		exhibitor.setTextColor(ConstantData.EVENT_COLOR);
		photoGallery = (TextView)findViewById(R.id.photoGallery);
		photoGallery.setTextColor(ConstantData.EVENT_COLOR);
		backBtn=(ImageView)findViewById(R.id.backBtn);
		headerText=(TextView)findViewById(R.id.headerText);

		// The text header is shown only when no header image is set on GridHome; otherwise it is
		// hidden.
		if(GridHome.app_header_image_BD==null ){
			headerText.setText(" Check In to ");
			headerText.setTextColor(Color.WHITE);
			headerText.setBackgroundColor(ConstantData.EVENT_COLOR);
			headerText.setGravity(Gravity.CENTER);
			headerText.setTextSize(18);
			headerText.setVisibility(View.VISIBLE);
		}else{
			headerText.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		int id=v.getId();

		// Branches compare the clicked view's id with each bound view's id.
		if (id == session.getId()) {

			Intent intent=new Intent(CheckInActivity.this,ScheduleListActivity.class);
			intent.putExtra("position", SESSION);
			intent.putExtra("isFromCheckIn", true);
			startActivity(intent);
			GridHome.ut_obj.callShowAnimationInToOut(CheckInActivity.this);
			// Finishing after startActivity removes the check-in screen, so going back from the
			// opened list skips it.
			finish();

		} else if (id == speaker.getId()) {
			Intent intent=new Intent(CheckInActivity.this,SpeakersListActivity.class);
			intent.putExtra("isFromCheckIn", true);
			startActivity(intent);
			GridHome.ut_obj.callShowAnimationInToOut(CheckInActivity.this);
			finish();

		} else if (id == exhibitor.getId()) {
			// Both conditions must hold: an empty list or a false availability flag shows the
			// message, and the screen stays open.
			if(GridHome.exhibitorList.size()>0&&GridHome.exhibitorAvaialble){
				Intent intent=new Intent(CheckInActivity.this,ExhibitorsNewActivity.class);
				intent.putExtra("isFromCheckIn", true);
				startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(CheckInActivity.this);
				finish();

			}
			else{
				Utility.showMessage("Sorry No Exhibitors available", CheckInActivity.this);
			}

		} else if (id == photoGallery.getId()) {
			Intent intent=new Intent(CheckInActivity.this,PhotoGalleryGridView.class);
			intent.putExtra("isFromCheckIn", true);
			startActivity(intent);
			GridHome.ut_obj.callShowAnimationInToOut(CheckInActivity.this);
			finish();
		}

		// A separate check from the chain above; finish runs first, then the reverse animation.
		if(id==backBtn.getId()){
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(CheckInActivity.this);
		}
	}

}
