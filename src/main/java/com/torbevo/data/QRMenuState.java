/*
 * Keeps one shared instance, created when the class loads, that reads and writes the
 * exhibitor-representative flag through Preferences. The flag counts as set only when the stored
 * string is exactly "y".
 */
package com.torbevo.data;

import android.content.Context;

import com.torbevo.activity_feed.prefs.Preferences;

public class QRMenuState {
private static QRMenuState state = new QRMenuState();
public static String INFOSECON_FLAVOR ="infosecon";
	
	public static QRMenuState getInstence(){
		return state;
	}
		private QRMenuState() {
			
	}
		public boolean isExhibRepresentative(Context ctx){
			return Preferences.getInstance(ctx).getIsExibRepresentative().equals("y");
		}
		public void setIsExhibRepresentative(Context  ctx,String isExhibRepre){
			
			Preferences.getInstance(ctx).setIsExibRepresentative(isExhibRepre);
		}
		
}
