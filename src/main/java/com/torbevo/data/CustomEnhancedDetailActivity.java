/*
 * Shows the detail page for one custom menu item passed in the launching intent under "obj": its
 * name, an optional description rendered as HTML, an optional image and a website button. Opening
 * the page and tapping the website button each write a tracking row through ReportDataProcessor,
 * tagged SPONSOR_DETAIL_VIEW and SPONSOR_WEBSITE_CLICK. The website link decides the next screen:
 * a 3gp or mp4 link opens VideoActivity, and anything else opens MapWebActivity. Colours, fonts
 * and drawables come from static values on GridHome and ConstantData.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.MapWebActivity;
import com.torbevo.R;
import com.torbevo.VideoActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Date;

public class CustomEnhancedDetailActivity extends Activity {

	CustomMenuData CustomDetailsObj;
	
	String custom_menu_id, imgUrl;
	
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_enhanced_layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 

		Intent intent=getIntent();
		
		try{
		// A missing extra leaves CustomDetailsObj null, and the getMenuId call just below, outside
		// any try, then throws, so the intent must carry a CustomMenuData.
		CustomDetailsObj =(CustomMenuData) intent.getSerializableExtra("obj");
		}catch (Exception e) {
		}
		
		/*
		 * Inserting CUstom report DATA
		 */
		
		Date date = new Date();
		new ReportDataProcessor(CustomEnhancedDetailActivity.this).new ReportDataHelper(CustomEnhancedDetailActivity.this).insertTrackReportIntoDB(GridHome.attId, CustomDetailsObj.getMenuId(), "SPONSOR_DETAIL_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
		
		
		
		View headerPart=findViewById(R.id.exhibitorDetailColorHeaderId);
		try{
			Utility.createGradientDrawable(headerPart);
			}catch (Exception e) {
			}
		
		View background_image=findViewById(R.id.sponsorDetailInner);
		try{
			if(GridHome.app_background_image!=null){
				background_image.setBackgroundDrawable(GridHome.app_background_image);
			}
		 
			}catch (Exception e) {
				Log.e("Execption in app_background_image_BD image...", e.toString());

			}
		
		/*
		 * Displaying name
		 */
		TextView txt1=(TextView)findViewById(R.id.exb_txt_01);
		txt1.setTypeface(ConstantData.typeface, Typeface.BOLD);
		
		/*
		 * Displaying description 
		 */
		TextView des_txt=(TextView)findViewById(R.id.exb_desc);
		des_txt.setTypeface(ConstantData.typeface, Typeface.NORMAL);
		
		txt1.setText(CustomDetailsObj.getName());

		String description=CustomDetailsObj.getDescription();
		// Newlines become <br/> so that line breaks survive the Html.fromHtml conversion further
		// down.
		description=description.replaceAll("\n", "<br/>");
		
		/*
		 * Handling back button
		 */
		Button back_btn=(Button)findViewById(R.id.exb_back_btn);
		try{
			// When app_back_button is null, calling equals on it throws and the catch leaves the
			// layout's own background; otherwise the custom drawable is applied.
			if(GridHome.app_back_button.equals(null)){}else{
				back_btn.setBackgroundDrawable(GridHome.app_back_button);
				Log.e("Changed the back button at run time", "Changed the back button at run time");
			}
		}catch (Exception e) {}
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				// This follows the same closing order as onBackPressed: finish first, then the
				// shared exit animation.
				GridHome.ut_obj.callShowAnimationOutToIn(CustomEnhancedDetailActivity.this);
				
			}
		});

		// Everything from here to the end of onCreate shares one try block, so an exception in the
		// description, website or image setup silently skips all remaining steps.
		try{
		if(CustomDetailsObj.getDescription().length()==0||CustomDetailsObj.getDescription().equals("")){
		
		}else{
			
			View desLayoutId=findViewById(R.id.desLayoutId);
			desLayoutId.setVisibility(View.VISIBLE);
			TextView headerOfDescription=(TextView)findViewById(R.id.headerOfDescription);
			headerOfDescription.setText(LocalisationDataProcessor.DESCRIPTION);
			
			if(GridHome.event_color.equals("")){
				
			}else{
				// event_color must be a string that Color.parseColor accepts; a bad value throws
				// and ends the setup through the outer catch.
				desLayoutId.setBackgroundColor(Color.parseColor(GridHome.event_color));
				desLayoutId.setPadding(10, 10, 00, 10);
				headerOfDescription.setBackgroundColor(Color.parseColor(GridHome.event_color));
				headerOfDescription.setPadding(00, 10, 00, 10);
				
			}
			des_txt.setVisibility(View.VISIBLE);
			des_txt.setText(Html.fromHtml(description));
		}    
		
		/*
		 * Handling WebsiteBtn
		 */
		final String websiteURL=CustomDetailsObj.getUrl();
		
		Button websiteBtn=(Button)findViewById(R.id.exb_web_btn);
		// A null or empty URL hides the button, so no website click can be tracked for that item.
		if(websiteURL==null||websiteURL.equals("")){
			websiteBtn.setVisibility(View.GONE);
			
		}else{
			websiteBtn.setVisibility(View.VISIBLE);
			websiteBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// The tracking insert and the navigation are posted to the handler, so they
					// run on the handler's thread after this click callback has returned.
					handler.post(new Runnable() {

						@Override
						public void run() {
							
							/*
							 * Inserting into CUstom report DATA
							 */
							Date date = new Date();
							long res = new ReportDataProcessor(CustomEnhancedDetailActivity.this).new ReportDataHelper(CustomEnhancedDetailActivity.this).insertTrackReportIntoDB(GridHome.attId, CustomDetailsObj.getMenuId(), "SPONSOR_WEBSITE_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID, new Timestamp(date.getTime()).toString());
							
							Log.e("Track Inserted result into db..", res+"");
							
							
							String type="";
							try{
								// The extension is everything from the last dot on: a URL ending
								// in ".mp4" gives file_ext ".mp4" and type "mp4". With no dot,
								// lastIndexOf gives -1, substring throws, type stays empty and the
								// browser branch is taken.
								String file_ext=websiteURL.substring(websiteURL.lastIndexOf("."),websiteURL.length());
								if(file_ext!=null){
									Log.e("Url file_ext:-", file_ext);
									
									type=file_ext.substring(1, file_ext.length());
									Log.e("Url type:-", type);
								
								}
							}catch (Exception e) {
								Log.e("Exception in type:-", e.toString());
							}
							
							
							//Check if the URL is just a video
							
							if (type.equals("3gp") || type.equals("mp4")) {
								Intent VideoActivityIntent = new Intent(CustomEnhancedDetailActivity.this,VideoActivity.class);
								VideoActivityIntent.putExtra("videoUrl", websiteURL);
								startActivity(VideoActivityIntent);
								
							}else{
								String finalUrl="";
								if(websiteURL.contains("http://")||(websiteURL.contains("https://"))){
									finalUrl=websiteURL;
								}else{
									finalUrl="http://"+websiteURL;
								}
								Intent browserIntent = new Intent(CustomEnhancedDetailActivity.this,MapWebActivity.class);
								browserIntent.putExtra("mapName",CustomDetailsObj.getName());
								browserIntent.putExtra("mapUrl",finalUrl);
								browserIntent.putExtra("mapIntractive","y");
								startActivity(browserIntent);
								GridHome.ut_obj.callShowAnimationInToOut(CustomEnhancedDetailActivity.this);
							}
							
							
							
						}
					});
				
				}
			});
		}
	
	/* Display image on details page*/
	ImageView exhibitorImage=(ImageView)findViewById(R.id.exb_img_01);
	
	// Only the first event's setting controls images: "n" in any case shows them, and any other
	// value hides the view.
	if(GridHome.eventList.get(0).getHide_exhibitor_images().equalsIgnoreCase("n")){
		exhibitorImage.setVisibility(View.VISIBLE);
		String image="";
		
		// The test looks for "http" anywhere in the URL, so a relative path such as "/img/a.png"
		// gets the fixed server prefix while an absolute one passes through.
		if(CustomDetailsObj.getImageUrl().contains("https")||CustomDetailsObj.getImageUrl().contains("http")){
			image=CustomDetailsObj.getImageUrl();
		}else{
			image="http://conf.sample.example/conf/v1/main"+CustomDetailsObj.getImageUrl();
		}
	
		
		// Emptiness is tested on the raw URL, so an empty value shows the bundled no_image_1
		// placeholder instead of loading the bare prefix.
		if(CustomDetailsObj.getImageUrl().equals("")){
			exhibitorImage.setImageResource(R.drawable.no_image_1);
		}else{
			exhibitorImage.setTag(image);
			ImageLoader im=new ImageLoader(this);
			im.DisplayImage(image, CustomEnhancedDetailActivity.this, exhibitorImage,null);

		}
		
		
		
	}else{
		exhibitorImage.setVisibility(View.GONE);

	}
	
	}catch (Exception e) {
		
	}

	}
	
	/**
	 * Reads the URL's content as a stream and decodes it into a Drawable, returning null when the
	 * URL is malformed or reading fails.
	 */
	public Drawable createDrawableFromURL(String urlString) 
	{
		Drawable image = null;
		try 
		{
			URL url = new URL(urlString);
			image = Drawable.createFromStream((InputStream) url.getContent(), "src");
		}
		catch (MalformedURLException e) {}
		catch (IOException e) {}
		return image;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(CustomEnhancedDetailActivity.this);

	}

}
