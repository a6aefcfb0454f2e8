/*
 * Shares text on the user's Facebook wall through one lazily created shared instance. shareOnFb
 * stores the caller's context and text, and logs a Base64 SHA digest of each signing certificate
 * of the app package. It then reuses an already open active session or opens one for the Activity.
 * Either way it shows a feed dialog built from the stored text and the first event's description.
 * The dialog's outcome is reported with a toast, and the session token is then cleared, so a later
 * share has to open a session again.
 */
package caltedor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.widget.WebDialog;
import com.torbevo.GridHome;
import com.torbevo.data.LocalisationDataProcessor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FbShare {

    private Facebook fb;
    /**
     * Null until the first getInstace call; after that every caller gets the same object and its
     * state.
     */
    private static FbShare mFbShare=null;
    private final String APP_ID="YOUR_FACEBOOK_APP_ID";
    /**
     * Overwritten by each shareOnFb call, so the dialog callback and later toasts use the context
     * from the latest share.
     */
    private Context mContext;
    private String shareTxt;
    /**
     * Written by the background thread in postOnWall and read later in the runnable posted through
     * handler.
     */
    private String response=null;
    /**
     * Bound to the looper of the thread that creates the instance; postOnWall uses it to show its
     * toast back on that thread rather than on its worker thread.
     */
    public Handler handler= new Handler();
    private FbShare(){

    }
    public static FbShare getInstace(){
        if(mFbShare==null)
            mFbShare=new FbShare();
        return mFbShare;
    }
    
    public void shareOnFb(String txt,Context context){
        mContext=context;
        // Null or empty text does nothing at all: no hash is logged, no session is opened and no
        // dialog is shown.
        if(!TextUtils.isEmpty(txt)){
            this.shareTxt=txt;
            
             // Add code to print out the key hash
             try {
                 String packgeName=context.getPackageName();
                 PackageInfo info = context.getPackageManager().getPackageInfo(
                                   packgeName,
                                   PackageManager.GET_SIGNATURES);
                 // One log line per signing certificate; "SHA" here selects SHA-1 from
                 // MessageDigest.
                 for (Signature signature : info.signatures) {
                     MessageDigest md = MessageDigest.getInstance("SHA");
                     md.update(signature.toByteArray());
                     Log.i("TEMPTAGHASH KEY:",Base64.encodeToString(md.digest(), Base64.DEFAULT));
                     }
             } catch (PackageManager.NameNotFoundException e) {
                 // Lookup failures are only printed, and sharing still goes on to the session step
                 // below.
                 e.printStackTrace();
             } catch (NoSuchAlgorithmException e) {
                 e.printStackTrace();
             }
            Session session=Session.getActiveSession();
            // An open session skips the login flow and goes straight to the dialog.
            if (session != null && session.isOpened()) {
                publishFeedDialog(session);   
            } else {
                // The cast requires the given context to be an Activity. The callback can run on
                // several state changes, but it publishes only once the session reports opened.
                Session.openActiveSession((Activity)context, true, new Session.StatusCallback() {

                    // callback when session changes state
                    @Override
                    public void call(Session session, SessionState state, Exception exception) {
                        if (session.isOpened()) {
                            publishFeedDialog(session);
                        }
                    }
                });

            }
        }

    }
    private void publishFeedDialog(final Session session){
        String strng="http://conf.example/conf/v1/main";
        Bundle parameters = new Bundle();
        parameters.putString("picture", strng);
        parameters.putString("caption",shareTxt);
        // Requires GridHome.eventList to hold at least one event; only the first event's
        // description is used.
        parameters.putString("description",  GridHome.eventList.get(0).getDescription());
     
        WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(mContext,session,parameters))
            .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                @Override
                public void onComplete(Bundle values,FacebookException error) {
                    if (error == null) {
                         // With no error and no post_id, the dialog closed without posting, so
                         // this counts as a cancel.
                         final String postId = values.getString("post_id");
                         if (postId != null) {
                             
                              Toast.makeText(mContext,
                                "Message posted on your Facebook wall successfully", Toast.LENGTH_SHORT)
                                .show();
                         } else {
                                 Toast.makeText(mContext.getApplicationContext(), 
                                      "Publish cancelled", Toast.LENGTH_SHORT).show();
                         }
                    } else if (error instanceof FacebookOperationCanceledException) {
                                Toast.makeText(mContext.getApplicationContext(), 
                                                                      "Publish cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                          // Generic, ex: network error
                                Toast.makeText(mContext.getApplicationContext(), 
                                                                      "Error posting story", Toast.LENGTH_SHORT).show();
                    }
                    
                    // Runs after success, cancel and error alike, so every dialog ends the session
                    // and clears its token.
                    session.closeAndClearTokenInformation();
                   }

                })
                .build();
             feedDialog.show();
        }
    /**
     * On a successful dialog it posts the stored shareTxt through postOnWall; errors and cancels
     * are ignored silently.
     */
    class LoginDialogListener implements Facebook.DialogListener {
        @Override
        public void onComplete(Bundle values) {
            Log.i("succed", "test");
            postOnWall(shareTxt);
        }

        @Override
        public void onFacebookError(FacebookError e) {
        }

        @Override
        public void onError(DialogError e) {
        }

        @Override
        public void onCancel() {
        }
    }  
    /**
     * Runs two requests in order on a new thread: first "me", then a POST of the message to
     * "me/feed". Only the second result is kept in response, and any exception is only printed,
     * with no toast.
     */
    public void postOnWall(final String msg) {
        Log.d("Tests", "Testing graph API wall post");
        new Thread(){
            public void run() {
            try {
                response = fb.request("me");
                Bundle parameters = new Bundle();
                parameters.putString("message", msg);
                response = fb.request("me/feed", parameters, "POST");
                Log.d("Tests", "got response: " + response);
                handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // A null, empty or "false" reply is treated as a failure and only logged;
                        // anything else shows the success toast.
                        if (response == null || response.equals("") || response.equals("false")){
                            Log.v("Error", "Blank response");
                        }else{
                            Toast.makeText(mContext, LocalisationDataProcessor.MESSAGE_POSTED_SUCCESSFULLY,Toast.LENGTH_LONG).show();
                        }   
                    }
                });
                
            } catch (Exception e) {
                e.printStackTrace();
            } 
          }
        }.start();
        }
   }
