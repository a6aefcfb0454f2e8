package com.torbevo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

/**
 * Placeholder screen showing the matches layout with the app header and background styling.
 */
public class MatchesActivity extends Activity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matches);
		

		View matchesColorHeaderId = (View) this.findViewById(R.id.matchesColorHeaderId);
		Utility.createGradientDrawable(matchesColorHeaderId);
		
		View matchesLayoutId = (View) this.findViewById(R.id.matchesLayoutId);

		try {
			// The custom background is applied only when GridHome provides one. Otherwise the
			// layout's own background stays.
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
				// Both the button and back navigation finish the screen and play the same exit
				// animation.
				MatchesActivity.this.finish();
				GridHome.ut_obj.callShowAnimationOutToIn(MatchesActivity.this);
			}
		});


	}

	@Override
	public void onBackPressed() {
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}

}
