/*
 * Turns a list of mapList items into rows that show each item's name, an icon picked from the
 * URL's extension and, for pdf or ppt only, View and Download buttons. Both buttons call openFile,
 * which either opens the URL in MapWebActivity or downloads the file on a background thread. The
 * download result is passed back through the shared resultCode field and handled on the handler's
 * thread with a toast, a dialog or an opened document. GridHome supplies the static download-menu
 * flag and the progress and animation helpers.
 */
package com.torbevo.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.MapWebActivity;
import com.torbevo.R;

import java.io.File;
import java.util.List;

public class SponsorLinkAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Built from the application context rather than the activity.
	 */
	public ImageLoader imageLoader;
	List<mapList> alist;
	public static class ViewHolder{
		public TextView title;
		public TextView text;
		public View buttonLayout;
		public Button resourceViewbutton,resourceDownloadbutton,shareDownloadbutton;
		public ImageView image;
	}

	/**
	 * Passed to Utility.downloadFile and added as a "-" suffix when the local file name is rebuilt
	 * after a download.
	 */
	String mExhibitorID = "";
	public SponsorLinkAdapter(Activity a, String[] d, List<mapList> mapSessionList,String mExhibitorID) {
		activity = a;
		// The inflater is static, so each new adapter replaces the one all instances share with
		// one from its own activity.
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader =  new ImageLoader(activity.getApplicationContext());
		alist = mapSessionList;

		this.mExhibitorID = mExhibitorID;
	}

	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		return alist.get(position);
	}

	/**
	 * Ids are just positions, so they change when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	Filter filter;
	private static LayoutInflater inflater=null;
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated every time, so visibility changes never carry over
		View vi = inflater.inflate(R.layout.resource_link, null);

		ViewHolder holder = new ViewHolder();
		holder.text = (TextView) vi.findViewById(R.id.map_name);
		holder.buttonLayout = (View) vi.findViewById(R.id.buttonLayout);
		holder.resourceViewbutton = (Button) vi.findViewById(R.id.resourceViewbutton);
		holder.resourceDownloadbutton = (Button) vi.findViewById(R.id.resourceDownloadbutton);
		holder.shareDownloadbutton = (Button) vi.findViewById(R.id.shareDownloadbutton);

		holder.image = (ImageView) vi.findViewById(R.id.resource_image); 

		vi.setTag( holder );

		holder.text.setText(alist.get(position).getMapName());
		// The share button is hidden on every row.
		holder.shareDownloadbutton.setVisibility(View.GONE);
		try {
			String file_ext = alist.get(position).getMapUrl().substring(alist.get(position).getMapUrl().lastIndexOf("."), alist.get(position).getMapUrl().length());
			Log.e("Url file_ext:-", file_ext);
			String type = file_ext.substring(1, file_ext.length());
			Log.e("Url type:-", type);
			if( type.equalsIgnoreCase("pdf") ) {
				holder.image.setBackgroundResource(R.drawable.pdf_icon);
			}
			else if( type.equalsIgnoreCase("ppt") ) {
				holder.image.setBackgroundResource(R.drawable.ppt_small_icon);
			}
			else {
				// Only non-pdf, non-ppt URLs that contain "youtube" get an icon, set as the image
				// rather than the background.
				if ( alist.get(position).getMapUrl().contains("youtube") ) {
					holder.image.setImageResource(R.drawable.youtube);
				}
			}
			// pdf and ppt rows keep their buttons, and Download stays visible only while
			// GridHome.isDownloadMenu is true. Every other type loses the whole button row.
			if( type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("ppt") ) {
				if ( !GridHome.isDownloadMenu ) {
					holder.resourceDownloadbutton.setVisibility(View.GONE);
				}
			}

			else { 
				holder.buttonLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.buttonLayout.setVisibility(View.GONE);
		}

		// The listeners capture the final position. Code 1 opens the file after downloading it,
		// and any other code only reports that the download finished.
		holder.resourceViewbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				openFile(position, 1);
			}
		});
		
		holder.resourceDownloadbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				openFile(position, 2);
			}
		});
		
		return vi;
	}


	public void openFile(int mPosition, final int mCode) {

		final String map_name = alist.get(mPosition).getMapName().trim();
		final String map_url = alist.get(mPosition).getMapUrl().trim();
		map_name.replace(" ", ""); 

		// Unlike getView, nothing catches here, so a URL without "." throws from this line.
		String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
		Log.e("Url file_ext:-", file_ext);
		final String type = file_ext.substring(1, file_ext.length());
		Log.e("Url type:-", type);

		// Any downloadedFiles row for this URL is deleted before the type is checked, so the row
		// goes even when no download follows.
		SQLiteDatabase db = activity.openOrCreateDatabase("torbevo07.db", SQLiteDatabase.OPEN_READWRITE, null);
		db.delete("downloadedFiles", "fileUrl =?", new String[]{ map_url });
		// Matching here is case-sensitive, so an upper-case extension such as "PDF" gets the pdf
		// icon in getView but takes the final branch.
		if(type.equals("ppt")) {
			// On SDK levels up to 9, a ppt opens in MapWebActivity instead of being downloaded.
			if (Build.VERSION.SDK_INT <= 9) {
				String mapparam_id = "";
				try {
					// MapParamId is the text after the last "=", for example "42" from
					// "...?id=42". With no "=", lastIndexOf gives -1, the start becomes 0 and the
					// whole URL is used.
					mapparam_id = map_url.substring(map_url.lastIndexOf("=")+1, map_url.length()).toString();
				} catch (Exception e) {
				}
				Intent mapIntent = new Intent(activity,MapWebActivity.class);
				mapIntent.putExtra("name" , map_name );
				mapIntent.putExtra("mapUrl" , map_url);
				mapIntent.putExtra("MapParamId",mapparam_id);
				mapIntent.putExtra("mapintractive","y");
				MapWebActivity.Ismap = true;

				activity.startActivity(mapIntent);
				GridHome.ut_obj.callShowAnimationInToOut(activity);
			} else {
				// The dialog shown here is dismissed only in the posted runnable, after the
				// download returns.
				GridHome.ut_obj.callProgressDialog("Loading...", activity);

				new Thread() {
					@Override
					public void run() {

						// The download blocks, so it runs off the calling thread and leaves its
						// code in the resultCode field for the posted runnable to read.
						resultCode = Utility.downloadFile(activity, map_name.trim(), map_url.trim(), type, mExhibitorID);

						// The handler was created when the adapter was built, so this runnable
						// runs on the thread that constructed the adapter.
						handler.post(new Runnable() {
							@Override
							public void run() {

								try {
									GridHome.ut_obj.callProgressDialogDismiss();
								} catch (Exception e) {
								}
								// Code 0 asks for an sdcard, 1 or 2 is a success, 3 reports a load
								// failure and 4 shows a connection dialog. Any other code shows
								// nothing.
								if (resultCode == 0) {
									Toast.makeText( activity, "Please insert a sdcard first.", Toast.LENGTH_SHORT ).show();
								} else if (resultCode == 1 || resultCode == 2) {

									if ( mCode == 1 ) {
										String fName = map_url.substring(map_url.lastIndexOf("/")+1, map_url.lastIndexOf(".")) + "-" + mExhibitorID;
										File mFile = new File( "/sdcard/MCA/" + fName + "." + type);
										
										Utility.openDoc(activity, mFile);
									}
									else {										
										Toast.makeText( activity, "File Downloaded Successfully", Toast.LENGTH_SHORT ).show();
									}
								} else if (resultCode == 3) {
									Toast.makeText( activity, "Unable to load file", Toast.LENGTH_SHORT ).show();
								} else if (resultCode == 4 && !activity.isFinishing()) {
									AlertDialog.Builder b = new AlertDialog.Builder( activity );
									b.setTitle("Connection Unavailable");
									b.setMessage("Some features of app may not work.");
									b.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0, int arg1) {
										}
									});
									b.show();
								}
							}
						});


					}
				}.start();

			}

		}

		else if(type.equals("pdf")) {
			// pdf uses a lower SDK cutoff than ppt: downloading starts above level 8.
			if (Build.VERSION.SDK_INT <=8) {
				String mapparam_id = "";
				try {
					mapparam_id = map_url.substring(map_url.lastIndexOf("=")+1, map_url.length()).toString();
				} catch (Exception e) {
				}
				Intent mapIntent = new Intent(activity,MapWebActivity.class);
				mapIntent.putExtra("name" , map_name );
				mapIntent.putExtra("mapUrl" , map_url);
				mapIntent.putExtra("MapParamId",mapparam_id);
				mapIntent.putExtra("mapintractive","y");
				MapWebActivity.Ismap = true;

				activity.startActivity(mapIntent);
				GridHome.ut_obj.callShowAnimationInToOut(activity);
			} else {
				GridHome.ut_obj.callProgressDialog("Loading...", activity);

				new Thread() {

					@Override
					public void run() {

						resultCode = Utility.downloadFile(activity, map_name.trim(), map_url.trim(), type, mExhibitorID);

						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									GridHome.ut_obj.callProgressDialogDismiss();
								} catch (Exception e) {
								}
								if (resultCode == 0) {
									Toast.makeText( activity, "Please insert a sdcard first.", Toast.LENGTH_SHORT ).show();
								} else if (resultCode == 1 || resultCode == 2) {

									if (mCode == 1) {
										// Unlike the ppt path, a failure while opening the pdf is
										// caught and reported with a toast.
										try {

											String fName = map_url.substring(map_url.lastIndexOf("/")+1, map_url.lastIndexOf(".")) + "-" + mExhibitorID;
											File f = new File("/sdcard/MCA/" + fName + "." + type);
											Uri.parse( f.getAbsolutePath() );
											Utility.openDoc(activity, f);
										} catch (Exception e) {
											Toast.makeText( activity, "Unable to load file", Toast.LENGTH_SHORT ).show();
										}
									}
									else {										
										Toast.makeText( activity, "File Downloaded Successfully", Toast.LENGTH_SHORT ).show();
									}

								} else if (resultCode == 3) {
									Toast.makeText( activity, "Unable to load file.", Toast.LENGTH_SHORT ).show();
								} else if (resultCode == 4 && !activity.isFinishing()) {
									AlertDialog.Builder b = new AlertDialog.Builder( activity );
									b.setTitle("Connection Unavailable");
									b.setMessage("Some features of app may not work.");
									b.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0, int arg1) {
										}
									});
									b.show();
								}
							}
						});
					}
				}.start();

			}

		}

		else {			
			// Every other type, YouTube links included, opens directly in MapWebActivity with no
			// download.
			String mapparam_id = "";
			try {
				mapparam_id = map_url.substring(map_url.lastIndexOf("=")+1, map_url.length()).toString();
			} catch (Exception e) {
			}

			Intent mapIntent = new Intent(activity,MapWebActivity.class);
			mapIntent.putExtra("name" , map_name );
			mapIntent.putExtra("mapUrl" , map_url);
			mapIntent.putExtra("MapParamId",mapparam_id);
			mapIntent.putExtra("mapintractive","y");
			MapWebActivity.Ismap = true;

			activity.startActivity(mapIntent);
			GridHome.ut_obj.callShowAnimationInToOut(activity);
		}
	}

	/**
	 * Written by each download thread and read by its posted runnable. If two downloads overlap,
	 * they share this one field.
	 */
	int resultCode = 0;
	Handler handler = new Handler();

}
