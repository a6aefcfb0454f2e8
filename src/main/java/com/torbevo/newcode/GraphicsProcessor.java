package com.torbevo.newcode;

import android.content.Context;

import com.torbevo.AppDesignData;
import com.torbevo.data.AppDataProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the event_graphics.php reply into the URL of each design image, under the name EventList
 * keeps that image by (splash, main_bg, ...). A reply that is not the graphics list gives an
 * empty map.
 */
public class GraphicsProcessor {

	public Map<String, String> parseResult(String response, Context ctx) {
		Map<String, String> urls = new HashMap<>();
		try {
			// Each entry writes the same keys, so with several entries the last one wins.
			for (AppDesignData s : new AppDataProcessor().getAppDesignListFromJSON(response)) {
				urls.put("splash", s.getSplash_image());
				urls.put("main_bg", s.getApp_main_bg());
				urls.put("main_header", s.getMain_app_header());
				urls.put("inner_bg", s.getInner_bg());
				urls.put("header", s.getApp_header());
				urls.put("back_button", s.getApp_back_button());
				urls.put("dashboard_button", s.getApp_dashboard_button());
				urls.put("detail_screen", s.getApp_detail_screen());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urls;
	}
}
