/*
 * Binds a list of LogisticsData entries to rows inflated from resource_link, chooses an icon from
 * each URL's extension and wires up three click handlers. Tapping a row sends it to VideoActivity,
 * to the YouTube app (when the URL has a "v" parameter) or to MapWebActivity. The view and
 * download buttons both build the local path <external storage>/MCA/<folder>/<name>-<id>.<ext> and
 * hand off to openFile. openFile downloads on a new thread and posts the outcome back through the
 * shared handler. The fields videoId, map_name, map_url, mFileName and resultCode are shared by
 * all rows and by the download thread.
 */
package com.torbevo.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GridHome;
import com.torbevo.MapWebActivity;
import com.torbevo.R;
import com.torbevo.VideoActivity;

import java.io.File;
import java.util.List;

public class LogisticsListAdapter extends BaseAdapter {

	private List<LogisticsData> dataRow = null;
	/**
	 * Return code of Utility.downloadFile. The download thread writes it and the runnable posted
	 * to handler reads it: 0 shows the sdcard message, 1 or 2 count as success, 3 a request
	 * problem and 4 a connection problem.
	 */
	int resultCode;
	/**
	 * Created on the thread that constructs the adapter, so download results posted to it run on
	 * that thread's looper.
	 */
	Handler handler = new Handler();
	Context context;
	/**
	 * Subfolder under MCA on external storage where this list's files are kept; it is also passed
	 * to Utility.downloadFile.
	 */
	String folder;
	/**
	 * Set on each row tap from the URL's "v" query parameter; a non-empty value sends the tap to
	 * YouTube.
	 */
	String videoId = "";
	String type = "";
	String map_name = "";
	String map_url = "";
	String mFileName = "";

	public LogisticsListAdapter(Context context,
			List<LogisticsData> dataRow, String folder) {
		this.context = context;
		this.dataRow = dataRow;
		this.folder = folder;
	}

	@Override
	public int getCount() {
		// dataRow must be non-null, because the constructor stores the list exactly as given.
		Log.i("LogisticsListAdapter", "getCount()" + dataRow.size());
		return dataRow.size();
	}

	@Override
	public Object getItem(int position) {
		return dataRow.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.i("LogisticsListAdapter", "getView()" + position);
		try {
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call and the recycled convertView is not reused, so
			// the holder is rebuilt each time.
			convertView = inflater.inflate(R.layout.resource_link, parent,
					false);
			holder.text = (TextView) convertView.findViewById(R.id.map_name);
			holder.resource_image = (ImageView) convertView
					.findViewById(R.id.resource_image);
			holder.buttonLayout = (View) convertView.findViewById(R.id.buttonLayout);
			holder.resourceViewbutton=(Button)convertView.findViewById(R.id.resourceViewbutton);
			holder.resourceDownloadbutton=(Button)convertView.findViewById(R.id.resourceDownloadbutton);
			holder.shareDownloadbutton = (Button)convertView.findViewById(R.id.shareDownloadbutton);

			convertView.setTag(holder);
			LogisticsData data = (LogisticsData) dataRow.get(position);
			holder.text.setText(data.getName());
			
			try {
				// The extension runs from the last '.' to the end: ".../report.pdf" gives ".pdf"
				// and type "pdf". A URL with no '.' makes lastIndexOf return -1, the substring
				// throws, and the catch hides the buttons.
				String file_ext = dataRow.get(position).getUrl()
						.substring(dataRow.get(position).getUrl()
								.lastIndexOf("."),
								dataRow.get(position).getUrl().length());
				String type = file_ext.substring(1, file_ext.length());

				if (type.equalsIgnoreCase("pdf")) {
					holder.resource_image
							.setBackgroundResource(R.drawable.pdf_icon);
				} else if (type.equalsIgnoreCase("ppt")) {
					holder.resource_image
							.setBackgroundResource(R.drawable.ppt_small_icon);
				} else if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx")) {
					holder.resource_image
					.setBackgroundResource(R.drawable.doc);
				} else if (type.equalsIgnoreCase("xls") || type.equalsIgnoreCase("xlsx")) {
					holder.resource_image
					.setBackgroundResource(R.drawable.xl);
				} else if (dataRow.get(position).getUrl()
						.contains("youtube")) {
					holder.resource_image
							.setBackgroundResource(R.drawable.youtube);
				}
				
				// Types that Utility.isValidType rejects lose the whole button row. For accepted
				// types, only the download button is hidden, and only while
				// GridHome.isDownloadMenu is false.
				if(!Utility.isValidType(type))
					holder.buttonLayout.setVisibility(View.GONE);
				else if (!GridHome.isDownloadMenu)
					holder.resourceDownloadbutton.setVisibility(View.GONE);
				
			} catch (Exception e) {
				// Any parse failure, such as a URL without a dot, hides the button row.
				holder.buttonLayout.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					LogisticsData ldata = (LogisticsData) dataRow.get(position);
					String type = "";
					try {
						// For ".../watch?v=abc" videoId becomes "abc". A missing parameter leaves
						// it null, the equals call then throws, and the inner catch sets it to "".
						Uri uri = Uri.parse(ldata.getUrl());
						videoId = uri.getQueryParameter("v");
						try {
							if (videoId.equals(null))
								videoId = "";
						} catch (Exception e) {
							videoId = "";
							Log.e("null value for V", e.toString());
						}
					} catch (Exception e) {
					}

					try {
						// This repeats the extension parse and also stores the name and URL in the
						// shared fields. If the URL has no dot it throws, type stays "", and the
						// tap falls through to the web-view branch.
						if (ldata.getUrl().substring(
								ldata.getUrl().lastIndexOf("."),
								ldata.getUrl().length()) != null) {

							map_name = ldata.getName();
							map_url = ldata.getUrl();
							String mapparam_id =  map_url.substring(map_url.lastIndexOf("=") + 1,map_url.length()).toString();
							// The text after the last '/' up to the last '.', plus "-" and the
							// logistics id. For example, ".../files/guide.pdf" with id 7 gives
							// "guide-7".
							mFileName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-"+ ldata.getLogistics_id();
							String file_ext = map_url.substring(map_url.lastIndexOf("."),map_url.length());
							type = file_ext.substring(1, file_ext.length());

					     }
					} catch (Exception e) {
					}

					// A video or YouTube link starts its own intent; any other link goes to the
					// web view below unless the type is pdf or ppt.
					if (type.equals("3gp") || type.equals("mp4")) {
						 // Passes the raw URL and the display name under "videoUrl" and
						 // "videoName".
						 Intent VideoActivityIntent = new Intent(context, VideoActivity.class); 
						 VideoActivityIntent.putExtra("videoUrl", ldata.getUrl());
						 VideoActivityIntent.putExtra("videoName", ldata.getName());
						 context.startActivity(VideoActivityIntent);
						 GridHome.ut_obj.callShowAnimationInToOut(context);


					} else if (!videoId.equals("")) {
						// The id goes in the vnd.youtube scheme, e.g. "vnd.youtube:abc", and also
						// as the VIDEO_ID extra.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("vnd.youtube:" + videoId));
						intent.putExtra("VIDEO_ID", videoId);
						context.startActivity(intent);
						GridHome.ut_obj.callShowAnimationInToOut(context);
						Log.i("play the utube video..", "Video Playing in utube......"); 

					}

					// Anything else other than pdf and ppt opens in a web view.
					else if (!type.equals("pdf") && !type.equals("ppt")) {
						// The blank check reads GridHome.logisticsList, not dataRow, so that list
						// needs an entry at the same position.
						if (!GridHome.logisticsList.get(position).getUrl().trim().equals("")) {
						
							Intent mapIntent = new Intent(context,
									com.torbevo.MapWebActivity.class);
							mapIntent
									.putExtra("mapName", ldata.getName().trim());
							 
							 mapIntent.putExtra("mapUrl", ldata.getUrl().trim());
							 mapIntent.putExtra("mapIntractive", "n");
							 mapIntent.putExtra("fromLog", "y");
							context.startActivity(mapIntent);
							GridHome.ut_obj.callShowAnimationInToOut(context);
						} else {
							// A blank URL shows a message instead of opening a web view.
							com.torbevo.activity_feed.Utility.showMessage(
									"Sorry,the link you are trying to access is not available",
									context);
						}

					}
				}
			});
			
			
			holder.resourceViewbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If the local copy exists and its type is accepted, the file is opened
					// directly. In every other case openFile runs in mode 1, which downloads then
					// opens, or shows the link in a web view.
					String map_name = dataRow.get(position).getName().trim();
					String map_url = dataRow.get(position).getUrl().trim();
					String id = dataRow.get(position).getLogistics_id();
					map_name.replace(" ", "");
					
					String file_ext = map_url.substring(map_url.lastIndexOf("."),map_url.length());
					String type = file_ext.substring(1, file_ext.length());
					
					// mkdirs makes sure MCA/<folder> exists before the exists check. With folder
					// "docs" the file is <external>/MCA/docs/guide-7.pdf.
					File dir = new File(Environment.getExternalStorageDirectory()+ File.separator + "MCA"+ File.separator + folder);
					dir.mkdirs();
					String fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-"+ id;
					File tempFile = new File(dir, fName + "." + type);
					if(tempFile.exists()){
						if(Utility.isValidType(type)){
							File mFile = new File("/sdcard/"+File.separator+"MCA"+ File.separator + folder, fName + "." + type);
							Utility.openDoc(context, mFile);
						}else
							openFile(position, 1);
					}else	
						openFile(position, 1);
				}
			});
			
			holder.resourceDownloadbutton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If the file is already on disk, a dialog asks before downloading again
					// through openFile mode 2; "No" closes it and does nothing else.
					String map_name = dataRow.get(position).getName().trim();
					String map_url = dataRow.get(position).getUrl().trim();
					String id = dataRow.get(position).getLogistics_id();
					map_name.replace(" ", "");
					
					String file_ext = map_url.substring(map_url.lastIndexOf("."),map_url.length());
					String type = file_ext.substring(1, file_ext.length());
					
					File dir = new File(Environment.getExternalStorageDirectory()+ File.separator + "MCA"+ File.separator + folder);
					dir.mkdirs();
					String fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-"+ id;
					File tempFile = new File(dir, fName + "." + type);
					if(tempFile.exists()){
						AlertDialog mdialog = new AlertDialog.Builder(context).setMessage("This file already exists. Do you want to redownload this file?")
								.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										openFile(position, 2);
										
									}
								}
								).setNegativeButton("No", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
									}
								}).create();
						mdialog.show();
						
					}else	
						openFile(position, 2);
			}
			});
			
		} catch (Exception e1) {
			// Failures while binding are logged, and whatever convertView holds at that point is
			// returned.
			Log.e("e$$$$$$ msg ", "" + e1.getMessage());
		}

		return convertView;
	}

	/**
	 * Filled on every getView and stored as the row's tag. shareDownloadbutton is looked up, but
	 * no listener is set on it here.
	 */
	public static class ViewHolder {
		public TextView text;
		public ImageView resource_image;
		public Button resourceViewbutton;
		public Button shareDownloadbutton;
		public Button resourceDownloadbutton;
		public View buttonLayout;
	}

	/**
	 * mCode 1 opens the file once the download succeeds, and 2 only confirms it. Types that
	 * Utility.isValidType rejects skip the download and open MapWebActivity instead.
	 */
	public void openFile(int mPosition, int mCode) {
		
		String map_name = dataRow.get(mPosition).getName().trim();
		String map_url = dataRow.get(mPosition).getUrl().trim();
		String id = dataRow.get(mPosition).getLogistics_id();
		map_name.replace(" ", "");
		
		String file_ext = map_url.substring(map_url.lastIndexOf("."),map_url.length());
		String type = file_ext.substring(1, file_ext.length());
		
		File dir = new File(Environment.getExternalStorageDirectory()+ File.separator + "MCA"+ File.separator + folder);
		dir.mkdirs();
		String fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-"+ id;
		File tempFile = new File(dir, fName + "." + type);
		if(Utility.isValidType(type)){
			try {
			SQLiteDatabase	db = context.openOrCreateDatabase("torbevo07.db",Context.MODE_PRIVATE, null);
				// Removes the downloadedFiles row for this URL in torbevo07.db before downloading.
				// A failure here is only printed, and the download goes ahead anyway.
				db.delete("downloadedFiles", "fileUrl =?", new String[]{map_url});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			GridHome.ut_obj.callProgressDialog("Loading...",context);
			new Thread(){
				
				public void run() {
				
					// Runs off the calling thread and leaves the result in the resultCode field
					// for the posted runnable to read.
					resultCode = Utility.downloadFile(context, map_name.trim(), map_url.trim(), type, dataRow.get(mPosition).getLogistics_id(),folder);
					
					// All dialog and toast work is posted back through handler, not done on the
					// download thread.
					handler.post(new Runnable(){

						@Override
						public void run() {
							try {
								// A failure to dismiss the dialog is ignored, so the result is
								// still handled.
								GridHome.ut_obj.callProgressDialogDismiss();
							} catch (Exception e) {
							}
							if (resultCode == 0)
								Toast.makeText(context, "Please insert a sdcard first.",0).show();
							else if (resultCode == 1 || resultCode == 2){
								// Mode 1 rebuilds the "<name>-<id>.<type>" file name and opens it
								// from the MCA folder.
								if (mCode == 1) {
									String fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf("."))+ "-" + dataRow.get(mPosition).getLogistics_id();
									File mFile = new File("/sdcard/"+File.separator+"MCA"+ File.separator + folder	, fName + "." + type);
									Utility.openDoc(context, mFile);
								}else
									Toast.makeText(context,"File successfully downloaded.", 0).show();
							}
							else if (resultCode == 3)
								Toast.makeText(context, LocalisationDataProcessor.PROBLEM_LOADING_REQUEST, 0).show();
							else if (resultCode == 4 && !((Activity) context).isFinishing())
							{
								// Shown only while the activity is not finishing, so the dialog is
								// not attached to a closing window. The cast requires context to
								// be an Activity.
								AlertDialog.Builder b = new AlertDialog.Builder(context);
								b.setTitle(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION);
									           b.setMessage("Some features of app may not work.");
									           b.setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {

									            public void onClick(DialogInterface dialog, int whichButton) {

									            }});
									           b.show();
								
							}			
							}
					});
					
				}
			}.start();
		}else{
			
			String mapparam_id = "";
			 try {
				 // Takes the text after the last '=': "...map.php?id=12" gives "12". With no '=',
				 // lastIndexOf is -1, so the whole URL is used.
				 mapparam_id =  map_url.substring(map_url.lastIndexOf("=") + 1,map_url.length()).toString(); 
			} catch (Exception e) {
			}
			Intent mapIntent = new Intent(context,com.torbevo.MapWebActivity.class);
			mapIntent.putExtra("name", map_name);
			mapIntent.putExtra("mapUrl", map_url);
			mapIntent.putExtra("MapParamId", mapparam_id);
			mapIntent.putExtra("mapIntractive", "n");
			// The static flag is set before the activity starts.
			MapWebActivity.Ismap = true;
			  
			context.startActivity(mapIntent);
			GridHome.ut_obj.callShowAnimationInToOut(context);
		}

	}
   
}
