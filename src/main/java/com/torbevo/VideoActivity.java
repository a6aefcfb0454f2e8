/*
 * Plays a video from a URL passed in the launching intent, under a themed header showing the
 * video's name. onCreate reads the "videoUrl" and "videoName" extras, styles the title, back
 * button and header from shared GridHome and ConstantData values, then shows a cancellable loading
 * dialog and hands the parsed URI to the VideoView. The prepared callback closes the dialog and
 * starts playback. The back button and the system back key share one exit path: close the dialog
 * if still open, stop playback, finish, and run the outgoing transition.
 */
package com.torbevo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.torbevo.data.ConstantData;

public class VideoActivity extends Activity {
	
	VideoView videoView;
	String videoUrl;
	ProgressDialog progressDialog;
	String videoName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		
        Bundle extras = getIntent().getExtras();
        // With no extras both fields stay null, and each read is wrapped on its own so one failing
        // does not skip the other.
        if (extras != null) {
			try {
				videoUrl = extras.getString("videoUrl");
			} catch (Exception e) {
			}
			try {
                videoName = extras.getString("videoName");
            } catch (Exception e) {

            }
		}
		
		try {
			videoView = (VideoView) findViewById(R.id.videoview);

            TextView txtView = (TextView) findViewById(R.id.exb_webview_TextId);
            txtView.setTypeface(ConstantData.typeface, Typeface.BOLD); // Typeface.BOLD - integer Style for bold
            try {
                txtView.setText(videoName);
            }
            catch (Exception e){}

            Button backBtn=(Button)findViewById(R.id.exb_webview__back_btn);
            // The default back image is set first so the button keeps a background when the
            // GridHome override is absent or throws.
            backBtn.setBackgroundDrawable(ConstantData.BACK);
            //back_button
            try
            {

                if(!GridHome.app_back_button.equals(null))
                {
                    backBtn.setBackgroundDrawable(GridHome.app_back_button);
                    Log.e("Changed the back button at run time", "Changed the back button at run time");


                }
            }
            catch(Exception e){}

            View exb_webview_HeaderId =(View)findViewById(R.id.exb_webview_HeaderId);
			try
            {

                // A header image takes precedence; the event colour is used only when no image is
                // set and the colour string is non-empty. A string Color.parseColor cannot read
                // throws and is swallowed by the catch, leaving the layout's default background.
                if(GridHome.app_header_image_BD!=null)
                {


                    exb_webview_HeaderId.setBackgroundDrawable(GridHome.app_header_image_BD);
                    Log.e("Changed the top_nav_header at run time", "Changed the top_nav_header at run time");


                }
                else if(!GridHome.event_color.equals("")){
                    exb_webview_HeaderId.setBackgroundColor(Color.parseColor(GridHome.event_color));
                }
            }
            catch(Exception e){}

            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The dialog may already have been dismissed by onPrepared, so it is
                        // nulled after dismissal and later exits skip it.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    } catch (Exception e) {
                    }

                    videoView.stopPlayback();
                    finish();
                    GridHome.ut_obj.callShowAnimationOutToIn(VideoActivity.this);
                }
            });

			// Shown before the URI is set so it covers buffering; being cancellable lets the user
			// dismiss it while preparation continues.
			progressDialog = ProgressDialog.show(this, "Loading", "Please wait...");
			progressDialog.setCancelable(true);
			
			MediaController mediacontroller = new MediaController(this);
			// Anchoring to the VideoView places the playback controls over the video.
			mediacontroller.setAnchorView(videoView);
			Uri video = Uri.parse(videoUrl);
			videoView.setMediaController(mediacontroller);
			videoView.requestFocus();
			videoView.setVideoURI(video);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts only once the player has prepared the source, so start is
					// never issued on an unloaded stream.
					progressDialog.dismiss();
					videoView.start();
				}
			});
		} catch (Exception e) {
			progressDialog.dismiss();
			System.out.println("Video Play Error :" + e.getMessage());
		}
	}
	
	@Override
	public void onBackPressed(){
		// Repeats the back button's cleanup so both exits stop playback and animate the same way.
		super.onBackPressed();
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
		videoView.stopPlayback();
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(VideoActivity.this);
	}
}
