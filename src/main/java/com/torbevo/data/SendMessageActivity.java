/*
 * Screen for writing a message to one attendee. The receiver's id and display name arrive as
 * intent extras, the subject and body come from two text fields, and sendMessageToAttendees posts
 * them as form fields. Before the post, three cookies are set on the target URL: the saved cookie
 * string from PersistentConfig plus the event and organization ids from ConstantData. The post
 * runs on a background thread and its reply is only logged, so the screen gets no result.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendMessageActivity extends Activity {

	String receiver_id = "", title="", att_name="", content ="";
	EditText subjectEditTextId, messageEditTextId;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.sendmessage);

	        Intent intent = getIntent();
	        // "att_id" and "att_name" are the extra keys the starting Intent must supply.
	        receiver_id = intent.getStringExtra("att_id");
	        Log.e("receiver_id...", receiver_id);
	        att_name = intent.getStringExtra("att_name");
	        Log.e("att_name...", att_name);
	        
	        Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
	        TextView attNameTextId = (TextView) findViewById(R.id.attNameTextId);
	        attNameTextId.setText(att_name);
	        subjectEditTextId = (EditText) findViewById(R.id.subjectEditTextId);
	        messageEditTextId = (EditText) findViewById(R.id.messageEditTextId);
	        
	        cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					 finish();
					 // The transition animation is applied right after finish so the screen leaves
					 // with the shared out-to-in animation.
					 GridHome.ut_obj.callShowAnimationOutToIn(SendMessageActivity.this);
				}
			});
	 }
	 
	 
	 /**
	  * Takes a View so a layout onClick attribute can call it. Subject and body are read at click
	  * time, so whatever the fields hold then is what gets sent.
	  */
	 public void sendMessageToAttendees(View v)
     {
	        title = subjectEditTextId.getText().toString();
	        content = messageEditTextId.getText().toString();
		
		ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
		
		nvp.add(new BasicNameValuePair("receiver_id", receiver_id));
		nvp.add(new BasicNameValuePair("title", title));
		nvp.add(new BasicNameValuePair("content", content));
		// thread_id is always sent empty from this screen.
		nvp.add(new BasicNameValuePair("thread_id", ""));		

        String sendMessageUrl = "https://messaging.example/conf/v1/main/sendmessage.php?format=json";
		// the request is authenticated through cookies set on the message URL
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		PersistentConfig project_config = new PersistentConfig(this);
		// If no cookie string was ever saved, this is "" and the cookie sent is just
		// "attendee_id=".
		String cStr = project_config.getCookieString();
		cookieManager.setCookie(sendMessageUrl, "attendee_id="+cStr);
		cookieManager.setCookie(sendMessageUrl, "event_id="+ConstantData.EVENT_Id);
		cookieManager.setCookie(sendMessageUrl, "organization_id="+ConstantData.ORG_Id);
		CookieSyncManager.getInstance().sync();
		
		// The post runs off the UI thread. With no connection, nothing is sent and the log shows
		// an empty result.
		new Thread() {
			public void run() {
				String json = "";
				if(GridHome.ut_obj.checkInternetConection(SendMessageActivity.this)){
					// sendMessageUrl and nvp are captured from the enclosing method, so they must
					// stay effectively final.
					json = GridHome.ut_obj.httpPostRequestForCookies(sendMessageUrl, nvp, SendMessageActivity.this);
				}
				Log.e("sendMessageResult ",json);
			}
		}.start();
		
     }
	 
	 /**
	  * Keeps a single string under the key "my_cookie" in a private preferences file.
	  * getCookieString returns "" until setCookie has stored a value.
	  */
	 public class PersistentConfig {
			
			private static final String PREFS_NAME = "prefs_file";
			private SharedPreferences settings;
			
			public PersistentConfig(Context ctx) {
				super();
				settings = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			}

			public String getCookieString() {
				return settings.getString("my_cookie", "");
			}

			public void setCookie(String cookie) {
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("my_cookie", cookie);
			
				// commit writes synchronously and returns whether it succeeded; that result is
				// ignored here.
				editor.commit();
			}
			
}

}
