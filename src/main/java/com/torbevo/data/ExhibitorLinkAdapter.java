/*
 * Shows one row per resource link (a name and a URL) for an exhibitor, with an icon picked from
 * the URL's file extension and View and Download buttons. Both buttons build the same local file
 * path from the URL and item id under external storage MCA/<folder>; View opens an existing local
 * copy directly, and otherwise both buttons hand off to openFile with code 1 (open after download)
 * or 2 (download only). openFile either downloads on a worker thread and reports back through the
 * shared handler, or opens the URL in MapWebActivity. The resultCode field is written by the
 * worker thread and read by the Runnable it posts.
 */
package com.torbevo.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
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

public class ExhibitorLinkAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Backing list; each position passed to getView and openFile indexes straight into it.
	 */
	List<mapList> alist;
	String mExhibitorID="";
	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	String folder;
	Filter filter;
	/**
	 * Bound to the thread that builds the adapter; download results are posted through it so the
	 * toasts and dialogs run there.
	 */
	Handler handler = new Handler();
	/**
	 * Shared by every download this adapter starts; each worker overwrites it before posting its
	 * Runnable.
	 */
	int resultCode;
	
	public ExhibitorLinkAdapter(Activity a, List<mapList> mapSessionList,String mExhibitorID,String folder) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		alist = mapSessionList;
		this.mExhibitorID=mExhibitorID;
		this.folder=folder;
	}

	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		return alist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public TextView text;
		public TextView title;
		public View buttonLayout;
		public Button resourceViewbutton,resourceDownloadbutton;
		public Button shareDownloadbutton;
		public ImageView image;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		
		// convertView is ignored, so every call inflates a fresh row and creates new holder and
		// listeners.
		vi = inflater.inflate(R.layout.resource_link, null);
		final ViewHolder holder = new ViewHolder();
		
		holder.text = (TextView) vi.findViewById(R.id.map_name);
		holder.buttonLayout=(View)vi.findViewById(R.id.buttonLayout);
		holder.resourceViewbutton=(Button)vi.findViewById(R.id.resourceViewbutton);
		holder.resourceDownloadbutton=(Button)vi.findViewById(R.id.resourceDownloadbutton);
		holder.shareDownloadbutton=(Button)vi.findViewById(R.id.shareDownloadbutton);
		holder.image=(ImageView)vi.findViewById(R.id.resource_image);
		vi.setTag(holder);
		
		holder.text.setText(alist.get(position).getMapName());
		holder.shareDownloadbutton.setVisibility(View.GONE);
		try {
			// Example: ".../files/guide.pdf" gives file_ext ".pdf" and type "pdf"; a URL with no
			// '.' makes substring throw, and the catch below hides the buttons.
			String file_ext = alist.get(position).getMapUrl().substring(alist.get(position).getMapUrl().lastIndexOf("."),
					alist.get(position).getMapUrl().length());
			Log.e("Url file_ext:-", file_ext);
			String type = file_ext.substring(1, file_ext.length());
			Log.e("Url type:-", type);
			
			if(type.equalsIgnoreCase("pdf")){
				holder.image.setBackgroundResource(R.drawable.pdf_icon);
			} else if (type.equalsIgnoreCase("ppt")) {
				holder.image.setBackgroundResource(R.drawable.ppt_small_icon);
			} else if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx")) {
				holder.image.setBackgroundResource(R.drawable.doc);
			} else if (type.equalsIgnoreCase("xls") || type.equalsIgnoreCase("xlsx")) {
				holder.image.setBackgroundResource(R.drawable.xl);
			}else{
				// Types not matched above fall back to the YouTube image (set as foreground) when
				// the URL contains "youtube", otherwise to the web icon.
				if(alist.get(position).getMapUrl().contains("youtube")){
					holder.image.setImageResource(R.drawable.youtube);
				}else{
					holder.image.setBackgroundResource(R.drawable.web_icon);
				}
			}
			
			// Types Utility.isValidType accepts keep the buttons, with Download hidden unless
			// GridHome.isDownloadMenu is set; any other type hides the whole button layout.
			if (Utility.isValidType(type)) {
				if(!GridHome.isDownloadMenu){
					holder.resourceDownloadbutton.setVisibility(View.GONE);
				}
			}else{
				holder.buttonLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.buttonLayout.setVisibility(View.GONE);
		}
		
		holder.resourceViewbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String map_name = alist.get(position).getMapName().trim();
				String map_url = alist.get(position).getMapUrl().trim();
				String id = alist.get(position).getMapId();

				String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
				String type = file_ext.substring(1, file_ext.length());
				File dir = new File(
						android.os.Environment.getExternalStorageDirectory()
						+ File.separator + "MCA" + File.separator + folder);
				dir.mkdirs();

				// Example: URL ".../files/guide.pdf" with id "42" gives fName "guide-42" and
				// tempFile "guide-42.pdf" inside dir.
				String fName = map_url.substring(map_url.lastIndexOf("/")+1,map_url.lastIndexOf("."))+ "-" + id;
				final File tempFile = new File(dir, fName+"." + type);

				// Only an existing local copy of a valid type is opened directly; every other case
				// goes through openFile with code 1.
				if (tempFile.exists()) {
					if (Utility.isValidType(type)) {
						File mFile = new File("/sdcard/" + File.separator + "MCA" + File.separator + folder
								+ File.separator + fName + "." + type);
						Utility.openDoc(activity, mFile);
					}
					else {
						openFile(position,1);
					}

				} else {
					openFile(position,1);
				}
			}
		});

		holder.resourceDownloadbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String map_name = alist.get(position).getMapName().trim();
				String map_url = alist.get(position).getMapUrl().trim();
				String id = alist.get(position).getMapId();

				String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
				String type = file_ext.substring(1, file_ext.length());
				File dir = new File(android.os.Environment.getExternalStorageDirectory()
						+ File.separator + "MCA" + File.separator+ folder);
				dir.mkdirs();

				String fName = map_url.substring(map_url.lastIndexOf("/")+1,map_url.lastIndexOf("."))+ "-" + id;
				final File tempFile = new File(dir, fName + "." + type);

				// An existing copy prompts first; Yes downloads again with code 2, and No closes
				// the dialog without action.
				if (tempFile.exists()) {
					AlertDialog mdialog=new AlertDialog.Builder(activity)
					.setMessage("This file already exists. Do you want to redownload this file?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							openFile(position,2);
						}
					})
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {	}
					})
					.create();
					mdialog.show();
				} else {
					openFile(position,2);
				}
			}
		});
		
		
		
		return vi;
	}

	/**
	 * mCode 1 opens the document once it has downloaded; mCode 2 only shows a success toast.
	 */
	public void openFile(final int mPosition,final int mCode) {
		String map_name = alist.get(mPosition).getMapName().trim();
		String map_url = alist.get(mPosition).getMapUrl().trim();
		String id = alist.get(mPosition).getMapId();

		String file_ext = map_url.substring(map_url.lastIndexOf("."),map_url.length());
		String type = file_ext.substring(1, file_ext.length());
		File dir = new File(android.os.Environment.getExternalStorageDirectory()
				+ File.separator + "MCA" + File.separator+folder);
		dir.mkdirs();

		String fName = map_url.substring(map_url.lastIndexOf("/")+1,map_url.lastIndexOf("."))+ "-" + id;
		final File tempFile = new File(dir, fName+"." + type);

		// Valid types are shown in MapWebActivity on SDK level 9 and below and downloaded on later
		// levels.
		if (Utility.isValidType(type)) {
				if (Build.VERSION.SDK_INT <= 9) {

					String mapparam_id = "";
					try {
						// Takes the text after the last '='; "...?id=7" gives "7", and a URL with
						// no '=' gives the whole URL because lastIndexOf returns -1.
						mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();
					} catch (Exception e) {
					}

					Intent mapIntent = new Intent(activity, MapWebActivity.class);
					mapIntent.putExtra("name", map_name);
					mapIntent.putExtra("mapUrl", map_url);
					mapIntent.putExtra("MapParamId", mapparam_id);
					mapIntent.putExtra("mapIntractive", alist.get(mPosition).getMapInteractive());
					MapWebActivity.Ismap = true;
					activity.startActivity(mapIntent);
					GridHome.ut_obj.callShowAnimationInToOut(activity);
				} else {
					// Removes any downloadedFiles record for this URL before downloading again; a
					// failed delete is only printed.
					SQLiteDatabase db=activity.openOrCreateDatabase("torbevo07.db", Context.MODE_PRIVATE ,null);
					try {
						db.delete("downloadedFiles", "fileUrl =?", new String[]{map_url});
					} catch (Exception e) {
						e.printStackTrace();
					}
					GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING+"...",activity);
					final Thread mthread=new Thread()
					{
						@Override
						public void run() {
							// Utility.downloadFile runs off the UI thread; everything that touches
							// the UI goes through handler.post.
							resultCode=	Utility.downloadFile(activity, map_name.trim(), map_url.trim(), type, mExhibitorID,folder);
							handler.post(new Runnable() {
								public void run() {
									try {
										GridHome.ut_obj.callProgressDialogDismiss();
									} catch (Exception e) {
									}
								
									// 0 means no SD card, 1 or 2 success, 3 a failed download and
									// 4 no connection; any other value shows nothing.
									if(resultCode==0){
										Toast.makeText(activity, "Please insert a sdcard first.", Toast.LENGTH_SHORT).show();
									}
									else if (resultCode==1 || resultCode==2) {
										if(mCode==1){
											// The path opened here uses mExhibitorID as the name
											// suffix and a literal /sdcard/MCA prefix.
											String fName = map_url.substring(map_url.lastIndexOf("/")+1,map_url.lastIndexOf("."))+ "-" + mExhibitorID;
											File mFile = new File("/sdcard/MCA" + File.separator + folder
													+ File.separator + fName + "." + type);
											Utility.openDoc(activity, mFile);
										}else{
											Toast.makeText(activity, "File successfully downloaded.", Toast.LENGTH_SHORT).show();
										}
									}
									else if (resultCode==3) {
										Toast.makeText(activity, "Unable to download file", Toast.LENGTH_SHORT).show();
									}
									else if(resultCode==4){
										AlertDialog.Builder b = new AlertDialog.Builder(activity);
										b.setTitle("Connection Unavailable");
										b.setMessage("Some features of app may not work.");
										b.setPositiveButton(activity.getString(R.string.ok),new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface arg0,
													int arg1) {
											}
										});
										b.show();
									}
								}
							});
						
						}
					};
					mthread.start();
				}
				
		} else {
			// Links of any other type, such as web pages or videos, open in MapWebActivity with
			// the name, URL, trailing parameter and interactive flag.
			String mapparam_id = "";
			try {
				mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();
			} catch (Exception e) {
			}

			Intent mapIntent = new Intent(activity, MapWebActivity.class);
			mapIntent.putExtra("name", map_name);
			mapIntent.putExtra("mapUrl", map_url);
			mapIntent.putExtra("MapParamId", mapparam_id);
			mapIntent.putExtra("mapIntractive", alist.get(mPosition).getMapInteractive());
			MapWebActivity.Ismap = true;
			activity.startActivity(mapIntent);
			GridHome.ut_obj.callShowAnimationInToOut(activity);
		}
	}
}
