/*
 * Handles the message that ends event loading by choosing the next screen and closing the current
 * one; the message's contents are never read. The route depends on static fields of EventList: a
 * login flag of "y" (any case) opens the login page with the registration and entry-message
 * extras. Otherwise the cached design data decides between the event splash and the sponsor
 * splash. Each route starts the new activity, finishes this one and plays the transition
 * animation, and any exception ends handling silently.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.torbevo.DesignApplicationData;
import com.torbevo.EventList;
import com.torbevo.EventSpecificSplash;
import com.torbevo.GridHome;
import com.torbevo.LoginPageActivity;
import com.torbevo.sponsorsplash.SponsorSplashActivity;

public class EventListHandler extends Handler{
	
	Context context;
	Activity activity;
	String comingPageName = "";

	public EventListHandler( Context context,String comingPageName ) {
		
		this.context =context;
		// The context must be an Activity, since the cast throws otherwise and every route needs
		// it to start and finish screens.
		this.activity = (Activity) context;
		this.comingPageName = comingPageName;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		{
			
			try{
				
				// The progress dialog is dismissed first so it does not outlive the activity
				// finished below.
				GridHome.ut_obj.callProgressDialogDismiss();
				
				if(EventList.mLoginReq.equalsIgnoreCase("y")){
			    	
					//Login page 
					Intent intent = new Intent(activity, LoginPageActivity.class);
					intent.putExtra("registration_required", EventList.registration_required);
		            intent.putExtra("fromEventList", "yes");
		            intent.putExtra("comingPageName", comingPageName);
		            intent.putExtra("app_entry_message", EventList.app_entry_message);
					activity.startActivity(intent);
					activity.finish();
					GridHome.ut_obj.callShowAnimationInToOut(activity);
			    	
				}
				else{
					
					EventList.fromEventPage = false;
					{
						try{
							AppDataProcessor adp  = new AppDataProcessor();
							adp.getJSONStringFromDB(activity);
							// Only the first template whose id is "splash" is decoded; when there
							// is none, or reading or decoding fails, splashimage keeps whatever it
							// held before.
							for(DesignApplicationData app : AppDataProcessor.dad){
								if(app.getTemp_id().equals("splash")){
									byte[] main_bg_image = app.getTemp_image();
									EventList.splashimage =  new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(main_bg_image, 0, main_bg_image.length));
									
									break;
								}
							}
						}catch(Exception e){
							
						}
					}
					
					if(EventList.splashimage!=null){
						//Event Specific Splash Screen no login page coming in between
						Intent intent = new Intent(activity, EventSpecificSplash.class);
						intent.putExtra("app_entry_message", EventList.app_entry_message);
			            activity.startActivity(intent);
			            activity.finish();
			            GridHome.ut_obj.callShowAnimationInToOut(activity);
		            }else if(EventList.splashimage==null){
		            	Intent intent = new Intent(activity, SponsorSplashActivity.class);
		            	intent.putExtra("app_entry_message", EventList.app_entry_message);
			            activity.startActivity(intent);
			            activity.finish();
			            GridHome.ut_obj.callShowAnimationInToOut(activity);
			        }
				
				}
				
			}catch (Exception e) {
			}
			
		
			
		}
	}
}
