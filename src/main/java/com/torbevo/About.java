/*
 * Builds the about screen. It logs a view report, wires a rate link to the store listing and a
 * feedback link that starts a mail, and wires a dashboard button that closes the screen. It themes
 * the header, background and button from static values held on GridHome. It then shows the first
 * event's about text in a WebView wrapped in a minimal HTML page, or hides the about section when
 * that text is blank. All setup runs in onCreate, and onBackPressed closes the screen the same way
 * the dashboard button does.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.Utility;

import java.util.List;

public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        ImageView iv_icon = (ImageView) findViewById(R.id.event_icon);
        TextView tv_rate = (TextView) findViewById(R.id.tv_rate);
        TextView tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        // The report is sent on every onCreate call, not once per app session.
        GridHome.ut_obj.sendReports(About.this,
                "ABOUT_VIEW");
        TextView poweredByTxt = (TextView) this.findViewById(R.id.poweredByTxtId);
        if(BuildConfig.SHOW_POWERED_BY_TEXT) {
            poweredByTxt.setVisibility(View.VISIBLE);
            poweredByTxt.setText(getResources().getString(
                    R.string.app_name)
                    + " is Powered by Eventcraft.");
        }
        tv_rate.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Uses the market: scheme with this app's own package name; startActivity throws
                // ActivityNotFoundException if no installed app handles that scheme.
                Uri uri = Uri.parse("market://details?id="
                        + About.this.getPackageName());
                i.setData(uri);
                startActivity(i);
            }
        });
        tv_feedback.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("text/html");

                Email.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"info@feedback.example"});

                // Scans the apps that can handle the send intent for one whose package ends in
                // ".gm" or whose activity name contains "gmail". The first match wins. Any error
                // during the lookup leaves gmailinfo null, so the chooser path below runs.
                ResolveInfo gmailinfo = null;
                try {
                    List<ResolveInfo> l = About.this
                            .getPackageManager()
                            .queryIntentActivities(Email, 0);
                    for (ResolveInfo info : l) {
                        if (info.activityInfo.packageName.endsWith(".gm")
                                || info.activityInfo.name.toLowerCase().contains(
                                "gmail")) {
                            gmailinfo = info;
                            break;
                        }
                    }
                } catch (Exception e) {
                }

                if (gmailinfo != null) {
                    // Found gmail
                    Email.setClassName(gmailinfo.activityInfo.packageName,
                            gmailinfo.activityInfo.name);
                    startActivity(Email);
                } else {
                    // Gmail not available
                    Email.setType("message/rfc822");
                    About.this.startActivity(Intent.createChooser(Email,
                            "Send mail..."));
                }
            }
        });

        WebView aboutDynamicText = (WebView) findViewById(R.id.aboutDynamicText);
        View aboutColorHeaderId = (View) findViewById(R.id.aboutColorHeaderId);
        Utility.createGradientDrawable(aboutColorHeaderId);

        // set Background theme to Activity
        View aboutInnerLayoutId = (View) findViewById(R.id.aboutLayoutId);
        try {
            // The background image is optional; when it is null, the layout keeps its own
            // background.
            if(GridHome.app_background_image != null) {
                aboutInnerLayoutId
                        .setBackgroundDrawable(GridHome.app_background_image);
            }
        }
        catch (Exception e){

        }

        // change header theme to Activity
        View appAboutHeaderId = (View) findViewById(R.id.appAboutHeaderId);
        // An empty event_color string means no event color was set, so the header keeps its layout
        // color.
        if(!GridHome.event_color.equals("")) {
            appAboutHeaderId.setBackgroundColor(ConstantData.EVENT_COLOR);
        }

        // change dashboardButton theme to Activity
        Button eventListBtn = (Button) findViewById(R.id.abt_eventListBtn);
        // The default dashboard drawable is set first, so the button still has a background if the
        // custom one below is absent or the check throws.
        eventListBtn.setBackgroundDrawable(ConstantData.DASHBOARD);
        try {
            if(!(GridHome.app_dashboard_button.equals(null))) {
                eventListBtn.setBackgroundDrawable(GridHome.app_dashboard_button);
            }
        }
        catch (Exception e){

        }
        eventListBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes first, then runs the out-to-in transition for leaving this screen;
                // onBackPressed repeats this same pair.
                About.this.finish();
                GridHome.ut_obj.callShowAnimationOutToIn(About.this);

            }
        });

        aboutDynamicText.setWebViewClient(new WebViewClient());
        aboutDynamicText.setBackgroundColor(Color.TRANSPARENT);
        // isTablet is a string resource compared with "true", so resource qualifiers pick the
        // larger WebView text size on tablets.
        if (getResources().getString(R.string.isTablet).equals(
                "true")) {
            aboutDynamicText.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else {
            aboutDynamicText.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        }
        String aboutTorbevo = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" /></head><body>";
        TextView about_torbevo = (TextView) findViewById(R.id.about_torbevo);
        // Reads the first entry of GridHome.eventList, so that list must hold at least one event
        // when this screen opens. Both an empty string and the literal text "null" count as no
        // about text. In that case the WebView, the new-event icon and the heading are hidden.
        if( GridHome.eventList.get(0)
                .getAbout_section_text().equals("") || GridHome.eventList.get(0)
                .getAbout_section_text().equals("null")) {
                aboutDynamicText.setVisibility(View.GONE);
                ImageView new_event_icon = (ImageView) findViewById(R.id.event_new_icon);
                new_event_icon.setVisibility(View.GONE);
                about_torbevo.setVisibility(View.GONE);

            }else{
                String appendingText = GridHome.eventList.get(0)
                        .getAbout_section_text();
                // Only "\r\n" pairs become <br/>; a lone "\n" stays and renders as a space.
                // Example: "Day 1\r\nDay 2" becomes "Day 1<br/>Day 2".
                appendingText = appendingText.replace("\r\n", "<br/>");
                // The opening string already holds the html and body start tags, so only the
                // closing tags are appended after the text.
                aboutTorbevo = aboutTorbevo + appendingText + "</body></html>";
                // The encoding argument tells loadDataWithBaseURL how the UTF-8 text in the page is encoded.
                aboutDynamicText.loadDataWithBaseURL(null, aboutTorbevo, "text/html",
                        "UTF-8", null);
                about_torbevo.setText("About "
                        + getResources().getString(R.string.app_name));

            }

    }

    @Override
    public void onBackPressed(){
        // super is not called; closing is done by finish followed by the same transition the
        // dashboard button uses.
        this.finish();
        GridHome.ut_obj.callShowAnimationOutToIn(About.this);
    }
}
