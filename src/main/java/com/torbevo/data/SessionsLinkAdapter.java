/*
 * Lists a session's linked resources, each with a type icon and View/Download buttons, and carries
 * out what those buttons ask for. Both click handlers derive a local file name from the link URL
 * and id. View opens an existing local copy or calls openFile in mode 1 (open when available).
 * Download asks before replacing an existing copy, then calls openFile in mode 2 (download only).
 * openFile sends the user to the login page when the link requires login and no user info is
 * stored. Otherwise it opens web links in MapWebActivity, or downloads document types on a
 * background thread and reports the outcome through handler.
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
import com.torbevo.LoginPageActivity;
import com.torbevo.MapWebActivity;
import com.torbevo.R;

import java.io.File;
import java.util.List;

public class SessionsLinkAdapter extends BaseAdapter {

	List<mapList> alist;
	private Activity activity;

	private static LayoutInflater inflater = null;
	Filter filter;

	/**
	 * Session id, only forwarded to the login page as the session_id extra.
	 */
	String mSessionID = "";
	/**
	 * Outcome of the latest download, written by the worker thread just before it posts the
	 * runnable that reads it.
	 */
	int resultCode;
	/**
	 * Created along with the adapter, so posted runnables run on the looper of the thread that
	 * built it.
	 */
	Handler handler = new Handler();

	public ImageLoader imageLoader;

	public SessionsLinkAdapter(Activity a, List<mapList> mapSessionList,String sess_id) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		alist = mapSessionList;
		mSessionID = sess_id;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated fresh on every call and convertView is never reused, so each row's
		// button visibility starts from the layout defaults.
		View vi = inflater.inflate(R.layout.resource_link, null);
		ViewHolder holder = new ViewHolder();
		holder.text = (TextView) vi.findViewById(R.id.map_name);
		
		holder.buttonLayout = (View) vi.findViewById(R.id.buttonLayout);
		holder.resourceViewbutton = (Button) vi.findViewById(R.id.resourceViewbutton); 
		holder.resourceDownloadbutton =(Button) vi.findViewById(R.id.resourceDownloadbutton);  
		holder.shareDownloadbutton =(Button) vi.findViewById(R.id.shareDownloadbutton);  
	
		holder.image = (ImageView) vi.findViewById(R.id.resource_image);
		vi.setTag(holder);

		holder.text.setText(alist.get(position).getMapName());

		try {
			// The extension runs from the last '.' to the end: ".../agenda.pdf" gives ".pdf" and
			// type "pdf". A URL with no '.' makes substring throw, and the catch below then hides
			// the buttons.
			String file_ext=alist.get(position).getMapUrl().substring(alist.get(position).getMapUrl().lastIndexOf("."),alist.get(position).getMapUrl().length());
			Log.e("Url file_ext:-", file_ext);
			String type=file_ext.substring(1,file_ext.length());

			if (type.equalsIgnoreCase("pdf")) {
				holder.image.setBackgroundResource(R.drawable.pdf_icon);
			} else if (type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pptx")) {
				holder.image
				.setBackgroundResource(R.drawable.ppt_small_icon);
			} else if (type.equalsIgnoreCase("doc")|| type.equalsIgnoreCase("docx")) {
				holder.image.setBackgroundResource(R.drawable.doc);
			} else if (type.equalsIgnoreCase("xls") || type.equalsIgnoreCase("xlsx")) {
				holder.image.setBackgroundResource(R.drawable.xl);
			} else {
				// Other types get the video icon if the URL contains "youtube" and the web icon
				// otherwise.
				if (alist.get(position).getMapUrl().contains("youtube")) {
					holder.image.setBackgroundResource(R.drawable.youtube);
				} else {
					holder.image.setBackgroundResource(R.drawable.web_icon);
				}
			}
			// Types Utility rejects show no buttons at all. Accepted types lose only the Download
			// button when GridHome.isDownloadMenu is false.
			if (!Utility.isValidType(type)) {
				holder.buttonLayout.setVisibility(View.GONE);
			} else {
				if (!GridHome.isDownloadMenu) {
					holder.resourceDownloadbutton.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			holder.buttonLayout.setVisibility(View.GONE);
		}

		holder.resourceViewbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String map_name=alist.get(position).getMapName().trim();
				String map_url=alist.get(position).getMapUrl().trim();
				String id=alist.get(position).getMapId().trim();
				String file_ext=map_url.substring(map_url.lastIndexOf("."),map_url.length());
				String type=file_ext.substring(1,file_ext.length());

				File dir =  new File(Environment.getExternalStorageDirectory()+File.separator+"MCA"+File.separator+"Session Resources");
				dir.mkdirs(); 
				String fName = (map_url.substring(map_url.lastIndexOf("/")+1,map_url.lastIndexOf(".")))+"-"+id;
				final File temp = new File(dir, fName + "." + type);
				// An existing local copy of a supported type opens directly from storage. Every
				// other case goes through openFile in mode 1.
				if (temp.exists()) {
					if (Utility.isValidType(type)) {
						File mFile = new File("/sdcard/" + File.separator
								+ "MCA" + File.separator + "Session Resources" + File.separator
								+ fName + "." + type);
						Utility.openDoc( activity, mFile);
					} else {
						openFile(position, 1);
					}

				} else {
					openFile(position, 1);

				}

				
			}
		});
		
		holder.resourceDownloadbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String map_name=alist.get(position).getMapName().trim();
				String map_url=alist.get(position).getMapUrl().trim();
				String id=alist.get(position).getMapId().trim();
				String file_ext=map_url.substring(map_url.lastIndexOf("."),map_url.length());
				String type=file_ext.substring(1,file_ext.length());

				File dir =  new File(Environment.getExternalStorageDirectory()+File.separator+"MCA"+File.separator+"Session Resources");
				dir.mkdirs(); 
				String fName = (map_url.substring(map_url.lastIndexOf("/")+1,map_url.lastIndexOf(".")))+"-"+id;
				final File temp = new File(dir, fName + "." + type);
				// An existing copy is replaced only after the user confirms; "No" just closes the
				// dialog.
				if (temp.exists()) {

					final AlertDialog mdialog = new AlertDialog.Builder(
							activity)
					.setMessage(
							"This file already exists. Do you want to redownload this file?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {

											openFile(position, 2);

										}
									})
									.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					mdialog.show();
				} else {

					// Mode 2 downloads the file and then only reports success, without opening it.
					openFile(position, 2);
				}

			
			}
		});
		return vi;
	}
  
	/**
	 * mCode selects what follows a successful download: 1 opens the file, and any other value
	 * shows a success toast. It is also passed to the login page as an extra when login comes
	 * first.
	 */
	public void openFile(int mPosition, final int mCode) {
		String map_name = alist.get(mPosition).getMapName().trim();
		final String map_url = alist.get(mPosition).getMapUrl().trim();
		final String id = alist.get(mPosition).getMapId().trim();

		String file_ext = map_url.substring(map_url.lastIndexOf("."),
				map_url.length());
		final String type = file_ext.substring(1, file_ext.length());
		
		// Re-reads the "userdetails" preferences into GridHome.userpref; a missing "info" string
		// counts as not logged in.
		GridHome.userpref = activity.getSharedPreferences("userdetails", 0);

		// Only links flagged "y" (any case) require login. The intent carries the link's name,
		// URL, session id, mode, interactive flag and the event's registration flag.
		if (alist.get(mPosition).getLoginRequired().equalsIgnoreCase("y")
				&& GridHome.userpref.getString("info", null) == null) {

			Intent loginPageIntent = new Intent(activity,LoginPageActivity.class);
			loginPageIntent.putExtra("fromSessionLink", "y");
			loginPageIntent.putExtra("mapName", map_name);
			loginPageIntent.putExtra("mapUrl", map_url);
			loginPageIntent.putExtra("session_id", mSessionID);
			loginPageIntent.putExtra("mCode", mCode);
			loginPageIntent.putExtra("mapIntractive", alist.get(mPosition).getMapInteractive());
			loginPageIntent.putExtra("registration_required", GridHome.eventList.get(0).getRegistration_required());

			activity.startActivity(loginPageIntent);

		} else {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "MCA" + File.separator
					+ "Session Resources");
			dir.mkdirs();
			String fName = (map_url.substring(map_url.lastIndexOf("/") + 1,
					map_url.lastIndexOf(".")))
					+ "-" + id;
			final File temp = new File(dir, fName + "." + type);
			if (Utility.isValidType(type)) {

				// On API level 9 and below, document links open in MapWebActivity instead of being
				// downloaded.
				if (Build.VERSION.SDK_INT <= 9) {
					String mapparam_id = "";
					try {
						// MapParamId is the text after the last '=', so "...?id=45" gives "45".
						// With no '=' the start index becomes 0 and the whole URL is passed.
						mapparam_id = map_url.substring(
								map_url.lastIndexOf("=") + 1, map_url.length())
								.toString();
					} catch (Exception e) {
					}

					Intent mapIntent = new Intent(activity, MapWebActivity.class);
					mapIntent.putExtra("name", map_name);
					mapIntent.putExtra("mapUrl", map_url);
					mapIntent.putExtra("MapParamId", mapparam_id);
					mapIntent.putExtra("mapIntractive", alist.get(mPosition).getMapInteractive());
					MapWebActivity.Ismap = true;
					activity.startActivity(mapIntent);
					GridHome.ut_obj
					.callShowAnimationInToOut(activity);
				} else {
					SQLiteDatabase db = activity
							.openOrCreateDatabase("torbevo07.db",
									0, null);
					try {
						// Removes any downloadedFiles row for this URL before downloading again. A
						// failure here is only printed, and the download still runs.
						db.delete("downloadedFiles", "fileUrl =?",
								new String[] { map_url });
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The progress dialog opened here is dismissed in the posted runnable,
					// whatever the result.
					GridHome.ut_obj.callProgressDialog("Loading...", activity);
					// The download blocks, so it runs on its own thread, and every UI reaction is
					// posted back through handler.
					new Thread() {
						public void run() {
							resultCode = Utility.downloadFile(activity,
									map_name.trim(), map_url.trim(), type, id,
									"Session Resources");

							handler.post(new Runnable() {
								public void run() {
									try {
										GridHome.ut_obj
										.callProgressDialogDismiss();
									} catch (Exception e) {
									}

									// Result codes from Utility.downloadFile: 0 shows the sdcard
									// message, 1 or 2 count as success, 3 as failure, and 4 shows
									// a connection dialog only while the activity is not
									// finishing. Any other value only dismisses the progress
									// dialog.
									if (resultCode == 0) {
										Toast.makeText(activity,
												"Please insert a sdcard first.",
												Toast.LENGTH_SHORT).show();
									} else if (resultCode == 1
											|| resultCode == 2) {

										if (mCode == 1) {
											String fName = (map_url
													.substring(map_url
															.lastIndexOf("/") + 1,
															map_url.lastIndexOf(".")))
															+ "-" + id;
											// Opens the copy from a path built on "/sdcard/MCA",
											// using the same file-name rule as the click handlers.
											File mFile = new File(
													"/sdcard/MCA"
													+ File.separator
													+ "Session Resources"
													+ File.separator
													+ fName
													+ "."
													+ type);
											Utility.openDoc(activity,
													mFile);
										} else {
											Toast.makeText(activity,
													"File successfully downloaded.",
													Toast.LENGTH_SHORT)
													.show();
										}

									} else if (resultCode == 3) {
										Toast.makeText(
												activity,
												"Unable to download file",
												Toast.LENGTH_SHORT).show();
									} else if (resultCode == 4 && !activity.isFinishing()) {
										android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(
												activity);
										b.setTitle("Connection Unavailable");
										b.setMessage("Some features of app may not work.");
										b.setPositiveButton(
												activity.getString(R.string.ok),
												new android.app.AlertDialog.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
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
				// Types Utility does not accept are treated as web links and opened in
				// MapWebActivity, using the same MapParamId rule as above.
				String mapparam_id = "";
				try {
					mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1,
							map_url.length()).toString();
				} catch (Exception e) {
				}
				Intent mapIntent = new Intent(activity, MapWebActivity.class);
				mapIntent.putExtra("name", map_name);
				mapIntent.putExtra("mapUrl", map_url);
				mapIntent.putExtra("MapParamId", mapparam_id);
				mapIntent.putExtra("mapIntractive", alist.get(mPosition).getMapInteractive());
				MapWebActivity.Ismap = true;
				activity.startActivity(mapIntent);
				GridHome.ut_obj
				.callShowAnimationInToOut(activity);
			}

		}
	}
	
	public static class ViewHolder {
		public TextView text;
		public TextView title;
		public ImageView image;
		public View buttonLayout;
		public Button resourceViewbutton,resourceDownloadbutton,shareDownloadbutton; 
	}
}
