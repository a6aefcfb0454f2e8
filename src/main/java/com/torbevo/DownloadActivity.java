/*
 * Shows the downloads screen by reading every row of the downloadedFiles table in the private
 * torbevo07.db database into DownloadedFiles objects, both on create and on every resume. The rows
 * go to DownloadListAdapter, or the empty-state text is shown when there are none. Each list item
 * gets an icon from its file type, and a tap opens the matching file under /sdcard/MCA. Banner
 * taps, whether handled by onTouch or by HelloBannerWebViewTask, open SettingClassActivity with
 * the banner's target URL.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.DownloadedFiles;
import com.torbevo.data.ImageLoader;
import com.torbevo.data.Resource;
import com.torbevo.data.Utility;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class DownloadActivity extends Activity implements OnTouchListener  {

	WebView bannerWebView;
	/**
	 * Static, so the banner position is shared by every instance of this activity;
	 * BannerWebViewTask copies imgNo into it and onTouch reads it to pick the tapped banner.
	 */
	static int bannerIndex;
	Runnable rn;
	int imgNo = 0;
	String bannerUrl;
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	Button  downloadAll;
	ListView downloadList;
	TextView noDataTxtId;
	ArrayList<Resource> fileList= new ArrayList<Resource>();
	@Override
	protected void  onResume() {
		super.onResume();
		SQLiteDatabase db = null;
		try 
		{
			db= openOrCreateDatabase("torbevo07.db",MODE_PRIVATE, null);
			// Creating the table when absent lets the query below run on a first launch and return
			// an empty cursor instead of failing.
			db.execSQL("CREATE TABLE IF NOT EXISTS downloadedFiles (event_id TEXT, parent_id TEXT, file_name TEXT, type TEXT, fileUrl TEXT , base_folder TEXT);");

			Cursor cur = db.rawQuery("SELECT * FROM downloadedFiles",  null); 

			ArrayList<DownloadedFiles> arrDownloaded = new ArrayList<DownloadedFiles>();

			// moveToFirst returns false for an empty table, so no object is built and the
			// empty-state branch is taken.
			if(cur.moveToFirst())
			{
				do 
				{

					DownloadedFiles objFile = new DownloadedFiles();
					// Column 0 (event_id) is skipped; columns 1 to 5 follow the CREATE TABLE order
					// parent_id, file_name, type, fileUrl, base_folder, which SELECT * relies on.
					objFile.setpId(cur.getString(1));
					objFile.setfName(cur.getString(2));
					objFile.setfType(cur.getString(3));
					objFile.setfUrl(cur.getString(4));
					objFile.setBaseFolder(cur.getString(5));
					arrDownloaded.add(objFile);
				}
				while (cur.moveToNext());
			}
			if(db!=null){
				if(db.isOpen())
				{
					cur.close();
					db.close();
				}
			}
			// With no rows the list is hidden and noDataTxtId shown; otherwise the reverse, and a
			// new adapter replaces the previous one.
			if(arrDownloaded.isEmpty())
			{
				downloadList.setVisibility(View.GONE);
				noDataTxtId.setVisibility(View.VISIBLE);
			}
			else
			{
				downloadList.setVisibility(View.VISIBLE);
				noDataTxtId.setVisibility(View.GONE);
				DownloadListAdapter downloadlistadpter = new DownloadListAdapter(DownloadActivity.this,arrDownloaded);
				downloadList.setAdapter(downloadlistadpter);
			}
		}catch (Exception e) 
		{
			// Any exception ends the refresh after the database is closed, leaving the views as
			// they were at that point.
			if(db!=null){
				if(db.isOpen())
				{
					db.close();
				}
			}
		}


	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadfile);
		ConstantData.currentPage = "Download"; 
		downloadAll = (Button)findViewById(R.id.download_btn_all);
		downloadAll.setText("View All");
		fetchListOfDownloadedFiles();
		
		View messageHeaderId=(View)findViewById(R.id.messageHeaderId);

		// Each styling step has its own try so a missing drawable or failure in one does not stop
		// the others or the screen from loading.
		try 
		{
			Utility.createGradientDrawable((View)messageHeaderId);

		} catch (Exception e){}
		
		View messageLayoutId=(View)findViewById(R.id.messageLayoutId);

		try 
		{

			if(GridHome.app_background_image !=null)
			{
				messageLayoutId.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e)
		{

		}
		Button eventHome		=	(Button)findViewById(R.id.back_event_home);
		try 
		{
			if(!GridHome.app_dashboard_button.equals(null)){
				eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);
			}
		} catch (Exception e) {}

		GridHome.ut_obj.sendReports(DownloadActivity.this,"DOWNLOAD_LIST_VIEW");
		try 
		{
			ImageView	bannerWebView	=	(ImageView) findViewById(R.id.bannerImageViewId);
			ImageView	bannerWebView2	=	(ImageView) findViewById(R.id.bannerImageViewId2);
			// Both banner ImageViews and the downloads key go to Utility.startBannerShow; failures
			// are ignored so the list still loads.
			Utility.startBannerShow(bannerWebView,bannerWebView2,"downloads",DownloadActivity.this);
		}catch (Exception e) {

		}


		eventHome.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// These must be assigned before the database block below, which sets their visibility and
		// adapter; onResume also uses them.
		downloadList= (ListView)findViewById(R.id.downloadList);
		noDataTxtId= (TextView)findViewById(R.id.noDataTxtId);
		
		 SQLiteDatabase db = null;
		try 
		{
			db= openOrCreateDatabase("torbevo07.db",MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS downloadedFiles (event_id TEXT, parent_id TEXT, file_name TEXT, type TEXT, fileUrl TEXT , base_folder TEXT);");

			Cursor cur = db.rawQuery("SELECT * FROM downloadedFiles",  null); 

			ArrayList<DownloadedFiles> arrDownloaded = new ArrayList<DownloadedFiles>();

			if(cur.moveToFirst())
			{
				do 
				{

					DownloadedFiles objFile = new DownloadedFiles();
					objFile.setpId(cur.getString(1));
					objFile.setfName(cur.getString(2));
					objFile.setfType(cur.getString(3));
					objFile.setfUrl(cur.getString(4));
					objFile.setBaseFolder(cur.getString(5));
					arrDownloaded.add(objFile);
				}
				while (cur.moveToNext());
			}
			if(db!=null){
				if(db.isOpen())
				{
					db.close();
					cur.close();
				}
			}
			if(arrDownloaded.isEmpty())
			{
				downloadList.setVisibility(View.GONE);
				noDataTxtId.setVisibility(View.VISIBLE);
			}
			else
			{
				DownloadListAdapter downloadlistadpter = new DownloadListAdapter(DownloadActivity.this,arrDownloaded);
				downloadList.setAdapter(downloadlistadpter);
			}
		}catch (Exception e) 
		{
			if(db!=null){
				if(db.isOpen())
				{
					db.close();
				}
			}
		}
		downloadAll.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(DownloadActivity.this,ViewAllDownloadsActivity.class);
				startActivity(i);
				GridHome.ut_obj.callShowAnimationInToOut(DownloadActivity.this);
			}
		});
	}


	/**
	 * Acts only when GridHome.touchOnBanner is set: it takes the goto URL of the banner at
	 * bannerIndex, sends an AD_CLICK report and starts SettingClassActivity with loginPage false.
	 * It then clears the flag so later touches do nothing until it is set again. An empty banner
	 * list makes get throw, which the outer catch swallows, so nothing opens. Always returns true,
	 * consuming the touch.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try
		{
			if(GridHome.touchOnBanner == true)
			{
				Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url(); 

				try 
				{
					GridHome.ut_obj.sendReports(DownloadActivity.this,"AD_CLICK");
				} catch (Exception e1) {}
				Intent bannerGoToIntent = new Intent(DownloadActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);    
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				GridHome.ut_obj.callShowAnimationInToOut(DownloadActivity.this);
				GridHome.touchOnBanner = false;
			}	
		} catch (Exception e) {}

		return true;
	}

	/**
	 * Keeps the default back behaviour but applies a slide-right transition right after the finish
	 * starts; the home button also goes through here.
	 */
	public void onBackPressed() {
	    super.onBackPressed();
	    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	public class  DownloadListAdapter extends BaseAdapter
	{

		private Activity activity;
		private LayoutInflater inflater=null;
		ArrayList<DownloadedFiles> list;
		public ImageLoader imageLoader; 
		ViewHolder holder ;

		public DownloadListAdapter(Activity a,ArrayList<DownloadedFiles> files) {
			activity = a;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list=files;
		}
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) 
		{

			// A fresh row is inflated on every call and convertView is discarded, so no view is
			// recycled; holder is overwritten each time and only groups the lookups.
			holder = new ViewHolder();
			convertView=null;

			convertView = inflater.inflate(R.layout.download_child, null);

			holder.fileName = (TextView)convertView.findViewById(R.id.fileName);
			holder.layoutDownlaod=(View)convertView.findViewById(R.id.layoutDownlaod);
			holder.fileName.setTypeface(ConstantData.typeface, 0);
			// The label is the first word of the base folder plus the file name up to its last
			// hyphen: base folder "Session Resources" and name "agenda-12" give "Session: agenda".
			// The name must contain a hyphen, since lastIndexOf would return -1 and substring
			// would throw.
			String[] nameArr = list.get(position).getBaseFolder().split(" ");
			String name=list.get(position).getfName().substring(0, list.get(position).getfName().lastIndexOf("-"));
			holder.fileName.setText(nameArr[0]+": "+name);
			
			holder.resource_image= (ImageView) convertView.findViewById(R.id.resource_image);

			final String type=list.get(position).getfType();
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			holder.delete.setVisibility(View.GONE);
			// The icon is chosen case-insensitively from the stored type; any type other than pdf,
			// ppt(x), doc(x) and xls(x) gets the web icon.
			if(type.equalsIgnoreCase("pdf"))
			{
				holder.resource_image.setBackgroundResource(R.drawable.pdf_icon);
			}
			else if(type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx"))
			{
				holder.resource_image.setBackgroundResource(R.drawable.ppt_small_icon);
			}
			else if(type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx"))
			{
				holder.resource_image.setBackgroundResource(R.drawable.doc);
			}
			else if(type.equalsIgnoreCase("xls") ||  type.equalsIgnoreCase("xlsx"))
			{
				holder.resource_image.setBackgroundResource(R.drawable.xl);
			}
			else
			{
				holder.resource_image.setBackgroundResource(R.drawable.web_icon);
			}
			holder.fileShare = (Button) convertView.findViewById(R.id.fileShare);

			holder.fileShare.setVisibility(View.GONE);
			holder.layoutDownlaod.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					File f = new File("/sdcard/MCA"+File.separator+list.get(position).getBaseFolder()+File.separator+list.get(position).getfName()+"."+list.get(position).getfType());
					if(Utility.isValidType(type)){
						Utility.openDoc(DownloadActivity.this, f);
					}
				}
			});
			return convertView;
		}

		public class ViewHolder {

			public TextView fileName;
			public Button delete, fileShare;
			View layoutDownlaod;
			public ImageView resource_image;
		}
	}

	public class HelloBannerWebViewTask extends WebViewClient {
		public void onPageFinished(WebView view, String url){
		}

		public void onLoadResource (WebView view, String url)
		{

		}
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// The method returns true for every URL, so the WebView never navigates itself. tel:
			// links open the dialer, and any URL containing .pdf goes to a viewer through
			// ACTION_VIEW. Any other URL opens SettingClassActivity with the goto URL of the
			// banner at imgNo, not the clicked URL.
			if( url.indexOf("tel:") > -1)
			{
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse(url)));

			}else if(url.indexOf(".pdf") > -1)
			{
				new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));

			}else
			{
				String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
				Intent bannerGoToIntent = new Intent(DownloadActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);     
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
			} 
			return true;
		}
	}

	public  class BannerWebViewTask
	{

		public BannerWebViewTask(){
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());

			String data = "";
			// Layout depends on SplashScreen.width: 720 or 540 gives a 340-wide image at full
			// screen height. Other widths strictly between 480 and 800, such as 600, get a
			// viewport page with the image at screen width. Anything else, such as 480 or 1080,
			// loads the image URL directly.
			if(SplashScreen.width == 720 || SplashScreen.width == 540)
			{
				String s  = "<html><head><title>Example</title><meta name=\"viewport\"" +
						"content=\"height="+SplashScreen.height+", initial-scale=0.65 \" /></head>";
				 s = "<html><body><center><img height=\""+SplashScreen.height+"\" + width=\"340\"   src=\""+ bannerUrl +"\"/></center></body></html>";
			bannerWebView.loadData(s, "text/html", null);	

			}else if(SplashScreen.width > 480 && SplashScreen.width < 800)
			{

				data = "<html><head><title>Example</title><meta name=\"viewport\"" +
						"content=\"width="+SplashScreen.width+", initial-scale=0.65 \" /></head>";
				 data = data+"<body><center><img width=\""+SplashScreen.width+"\" src=\""+ bannerUrl +"\" /></center></body></html>";

			bannerWebView.loadData(data, "text/html", null);

			}else
			{
				bannerWebView.loadUrl(bannerUrl);
			}



		}
	}


	 /**
	  * Looks in the MCA folder on external storage, or in the cache directory when storage is not
	  * mounted, and lists the six section folders. Each file found becomes a Resource with its
	  * name, section and absolute path, appended to fileList, so repeated calls keep adding. An
	  * unreadable folder yields nothing and any exception is only logged.
	  */
	 public void fetchListOfDownloadedFiles() {
		    try {
		        File fileDir;
		        if (android.os.Environment.getExternalStorageState().equals(
		                android.os.Environment.MEDIA_MOUNTED)) {
		            fileDir = new File(android.os.Environment.getExternalStorageDirectory(),
		                    "MCA");
		        } else {
		            fileDir = getCacheDir();
		        }
		        if (fileDir.exists()) {

		            String[] directories = null;
		            if (fileDir.canRead())
		                directories = fileDir.list(new FilenameFilter() {

		                    public boolean accept(File dir, String filename) {
		                        File fileTemp = new File(dir, filename);
		                        if ((fileTemp.isDirectory()
		                                && fileTemp.getName().equals("Session Resources"))
		                                || fileTemp.getName().equals("Attendee Resources")
		                                || fileTemp.getName().equals("Sponsors Resources")
		                                || fileTemp.getName().equals("Speakers Resources")
		                                || fileTemp.getName().equals("Exhibitor Resources")
		                                || fileTemp.getName().equals("Logistics Resources")) {
		                            return true;
		                        }
		                        return false;
		                    }
		                });

		            if (directories != null) {
		                for (int i = 0; i < directories.length; i++) {
		                    String[] file = new File(fileDir, directories[i]).list();
		                    if (file != null) {
		                        for (int j = 0; j < file.length; j++) {
		                            Resource mResource = new Resource();
		                            mResource.name = file[j];
		                            mResource.section = directories[i];
		                            mResource.url = new File(fileDir + File.separator + directories[i], file[j]).getAbsolutePath();
		                            Log.i(mResource.section,mResource.url);
		                           fileList.add(mResource);
		                        }
		                    }
		                }
		                 
		            }
		        }
		    } catch (Exception ex) {
		        Log.e("", "Exception ::  " + ex);
		    }
		}
	 public void setAdapter() {
	        if (fileList.size() > 0) {
	             
	        }
		 
	 }

}
