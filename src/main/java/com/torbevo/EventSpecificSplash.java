/*
 * Shows the event's splash background, then moves on to the next screen. The background is the
 * cached EventList.splashimage when it exists; otherwise it is decoded from the first
 * AppDataProcessor.dad entry whose temp id is "splash", after getJSONStringFromDB has been called
 * on that processor. The "app_entry_message" extra and the "toShowWelcomMessage" preference decide
 * what comes next. A non-empty message with the preference at "yes" shows a one-time welcome
 * dialog that leads to GridHome. Every other case goes to SponsorSplashActivity after 3 seconds.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torbevo.data.AppDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.sponsorsplash.SponsorSplashActivity;

/**
 * This Class is being used to display splash screen as per event specific
 *
 */
public class EventSpecificSplash extends Activity {

    /**
     * Stays null when no "splash" entry exists, so the frame's background is set to null.
     */
    BitmapDrawable splash_image = null;
    String app_entry_message = "";

    /**
     * Here we are setting up event specific screen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventspecificsplash);
        FrameLayout mainFrame = (FrameLayout) findViewById(R.id.eventspecificFrame);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                app_entry_message = extras.getString("app_entry_message");
            } catch (Exception e) {
            }
        }
        try {
            // A cached drawable skips the database read and decode; any exception in either path
            // leaves the layout's own background in place.
            if (EventList.splashimage == null) {
                AppDataProcessor adp = new AppDataProcessor();
                adp.getJSONStringFromDB(this);
                for (DesignApplicationData add : AppDataProcessor.dad) {
                    // Only the first entry whose temp id is "splash" is decoded; the break stops
                    // the scan there.
                    if (add.getTemp_id().equals("splash")) {
                        byte[] main_bg_image = add.getTemp_image();
                        Resources res = getResources();
                        splash_image = new BitmapDrawable(res, BitmapFactory.decodeByteArray(main_bg_image, 0, main_bg_image.length));
                        break;
                    }
                }
                mainFrame.setBackgroundDrawable(splash_image);


            } else {
                mainFrame.setBackgroundDrawable(EventList.splashimage);
            }
        } catch (Exception e) {

        }

        // Three outcomes. A non-empty message with the preference at "yes" opens the dialog. A
        // non-empty message with any other preference value waits 3 s and opens the sponsor
        // splash. A null or empty message stores "no" and then waits 3 s for the sponsor splash.
        if (app_entry_message != null) {
            if (!app_entry_message.equals("")) {
                // Setting the preference to "no" before the dialog appears means the welcome
                // message is shown at most once until the preference is set back to "yes".
                if (Utility.loadPreferenceValue(EventSpecificSplash.this, "toShowWelcomMessage").equals("yes")) {
                    //Save the Key Attend Welcome message in Shared Preference
                    Utility.savePreferenceValue(EventSpecificSplash.this, "toShowWelcomMessage", "no");
                    AlertDialog.Builder adialog = new AlertDialog.Builder(EventSpecificSplash.this);
                    adialog.setTitle("Welcome message");
                    // The dialog cannot be cancelled, so "Done" is the only way off this screen on
                    // this path, and it goes straight to GridHome without the sponsor splash.
                    adialog.setCancelable(false);
                    adialog.setMessage(app_entry_message).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(EventSpecificSplash.this, GridHome.class);
                            startActivity(intent);
                            // finish() removes the splash from the back stack, so Back from
                            // GridHome does not return here.
                            EventSpecificSplash.this.finish();
                            GridHome.ut_obj.callShowAnimationInToOut(EventSpecificSplash.this);
                            dialog.cancel();
                        }
                    });
                    adialog.show();
                } else {
                    // The Runnable runs on the main thread after 3000 ms, so the splash stays
                    // visible for 3 seconds; any exception while starting the next screen is only
                    // printed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(EventSpecificSplash.this, SponsorSplashActivity.class);
                                startActivity(intent);
                                EventSpecificSplash.this.finish();
                                GridHome.ut_obj.callShowAnimationInToOut(EventSpecificSplash.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, 3000);
                }
            } else {
                //Save the Key Attend Welcome message in Shared Preference
                Utility.savePreferenceValue(EventSpecificSplash.this, "toShowWelcomMessage", "no");

                // This path matches the one above; it differs only in first storing "no" for the
                // welcome flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(EventSpecificSplash.this, SponsorSplashActivity.class);
                            startActivity(intent);
                            EventSpecificSplash.this.finish();
                            GridHome.ut_obj.callShowAnimationInToOut(EventSpecificSplash.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3000);

            }
        } else {
            //Save the Key Attend Welcome message in Shared Preference
            Utility.savePreferenceValue(EventSpecificSplash.this, "toShowWelcomMessage", "no");

            // Reached when the message extra is null, for example when the intent had extras
            // without the key; the flag is cleared and the same 3 s hand-off follows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(EventSpecificSplash.this, SponsorSplashActivity.class);
                        startActivity(intent);
                        EventSpecificSplash.this.finish();
                        GridHome.ut_obj.callShowAnimationInToOut(EventSpecificSplash.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);

        }


    }
}
