/*
 * Builds, but does not show, a themed dialog for an incoming chat request with the sender's photo,
 * full name and request text. The cancel button dismisses the dialog through the shared field.
 * When the device is online, the accept button starts a RequestAccept task that posts the
 * acceptance and reports back through the caller's TaskComplete.
 */
package com.torbevo.pubnub.apicalls;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.R;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnubcore.TaskComplete;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatDialogs {
    Activity mContext;
    LayoutInflater mInflater;

    public ChatDialogs(Activity context) {
        mContext = context;
        mInflater = context.getLayoutInflater();

    }

    /**
     * The cancel handler reads this field when clicked, not when it is built; the field is
     * assigned just before showAcceptChatDialog returns.
     */
    AlertDialog mAlertDialog;

    /***
     * Accept message dialog
     */
    public AlertDialog showAcceptChatDialog(String fName, String lName, String image, final String senderId, String requestText,
                                            final TaskComplete taskComplete) {
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog);
        // Cloning the inflater into the wrapper makes the inflated views use the light
        // device-default dialog theme instead of the activity's own theme.
        View dialog = mInflater.cloneInContext(contextThemeWrapper)
                .inflate(R.layout.pubnub_accept_request_dialog, null);
        AlertDialog.Builder mDialog = new AlertDialog.Builder(contextThemeWrapper);
        mDialog.setView(dialog);
        ImageView userImageView = (ImageView) dialog.findViewById(R.id.userImageView);
        ImageLoader.getInstance().displayImage(image, userImageView, Utils.getDisplayOptions());

        TextView mNameTextView = (TextView) dialog.findViewById(R.id.nameTextView);
        mNameTextView.setText(fName + " " + lName);

        TextView mEditText = (TextView) dialog.findViewById(R.id.messageTextView);
        mEditText.setText(requestText);

        Button mAcceptButton = (Button) dialog.findViewById(R.id.acceptRequestButton);
        Button mCancelButton = (Button) dialog.findViewById(R.id.cancelButton);


        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.cancel();
            }
        });

        mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no request is made and only a toast is shown; the dialog stays
                // open.
                if (Utils.haveNetwork(mContext)) {
                    // The literal "y" is sent as the status value of the add request.
                    RequestAccept mTask = new RequestAccept(mContext, taskComplete,
                            senderId, "y");
                    try {
                        // From API level 11 the task runs on the thread pool, so it is not queued
                        // behind other AsyncTasks on the serial executor; older levels fall back
                        // to execute(). Any exception from starting the task is swallowed, so the
                        // click then has no visible effect.
                        if (Build.VERSION.SDK_INT >= 11) {
                            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            mTask.execute();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(mContext, "You are offline", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The dialog is returned unshown, and the caller must call show().
        mAlertDialog = mDialog.create();
        return mAlertDialog;
    }


}
