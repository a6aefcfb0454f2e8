/*
 * Shows an alert built from the "message" intent extra over a screen themed with GridHome's
 * background and header images, then routes the user when OK is pressed. The route depends on
 * ConstantData.MEETING_TAB: the invitations list after raising ifToUpdateMeetingData, the schedule
 * list, or just closing this screen. Each image is applied in its own try block, so a failure with
 * one leaves the other and the dialog unaffected.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;

public class ShowDialogActivity extends Activity{

	String message;
	AlertDialog alertDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_dialog); 
        
        
        View searchLayout = findViewById(R.id.searchLayoutId); 
        try{
	          if(GridHome.app_background_image!=null)
	          {
	        	  searchLayout.setBackgroundDrawable(GridHome.app_background_image); 
	          }
	  	    }
        catch(Exception ex)
        {
	          Log.e("Execption in app_background_image image...", ex.toString());
        } 
        
        View speakerHeader = findViewById(R.id.speakerHeaderId);
        try{
        	// If the header drawable is null, this call throws and the empty catch leaves the
        	// header as laid out.
        	if(!GridHome.app_header_image_BD.equals(null))
        	{
        		speakerHeader.setBackgroundDrawable(GridHome.app_header_image_BD);
        		Log.e("Changed the top_nav_header at run time","Changed the top_nav_header at run time");
        	}
        }
        catch(Exception ex){}
        
        
        message = getIntent().getStringExtra("message");
        
        showMessage(this,"Alert",message);
    }
	
	private void showMessage(Context context, String title, String message) {
		 try{
	  AlertDialog.Builder b = new AlertDialog.Builder(context);
	  alertDialog = b.create();
	  alertDialog.setTitle(title);
	  alertDialog.setMessage(message);
	  alertDialog.setButton(context.getString(R.string.ok),
	    new android.content.DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface arg0, int arg1) {
	    	 
	    	 // Only the invitations route raises ifToUpdateMeetingData; the schedule route and the
	    	 // fallback leave it unchanged.
	    	 if(ConstantData.MEETING_TAB == ConstantData.MY_INVITATION){
	    		 ConstantData.ifToUpdateMeetingData = true;
	  
	    		 Intent in = new Intent(ShowDialogActivity.this,MyInvitationsListActivity.class);
	    		 // CLEAR_TOP brings an existing instance of the list forward and removes the
	    		 // activities above it, including this one, instead of stacking a new copy.
	    		 in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		 in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		 startActivity(in);
	    		 finish();
	 			 // Called right after finish so the slide animation replaces the default exit
	 			 // transition.
	 			 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	    	 }else if(ConstantData.MEETING_TAB == ConstantData.MY_SCHEDULE){
	    		 Intent in = new Intent(ShowDialogActivity.this,MyScheduleListActivity.class);
	    		 in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		 in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		 startActivity(in);
	    		 finish();
	 			 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	    	 }else{
	    		 finish();
	 			 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	    	 }
	     
	  }});
	  alertDialog.show(); 
	  
		 }catch(Exception e)
		 {
			 // If building or showing the dialog fails, the trace is printed and this screen stays
			 // open with no dialog.
			 e.printStackTrace(); 
		 }
	 }
}
