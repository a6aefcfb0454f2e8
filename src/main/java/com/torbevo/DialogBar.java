/*
 * Builds a Dialog in the NewDialog style showing a spinning ProgressBar; the static show helper
 * configures a given dialog and remove cancels it.
 */
package com.torbevo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

public class DialogBar extends Dialog {

	

    /**
     * A null dialog is ignored; cancel runs the OnCancelListener set by show.
     */
    public static void remove(DialogBar dlg, Context con) {
        if (dlg != null) {
            dlg.cancel();
            Toast.makeText(con, "dialog cancelled", Toast.LENGTH_LONG);
        }
    }
  
    /**
     * Sets title, cancelability and cancel listener on the given dialog and appends a wrap-content
     * ProgressBar; calling it twice on one dialog adds two bars, and the caller must still display
     * it.
     */
    public static DialogBar show(DialogBar dialog, Context context, CharSequence title,
            CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener mainActivity) {

    	dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(mainActivity);
        ProgressBar progressBar=new ProgressBar(context);
        dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
	public DialogBar(Context context) {
		super(context,R.style.NewDialog);
	}
}
