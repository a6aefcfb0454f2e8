/*
 * Backs a list of resource links with one row per CustomMenuData item, showing its name and, for
 * URLs ending in a pdf or ppt extension, view and download buttons. Both buttons call openFile
 * with the row position and an action code. openFile works out the file type from the URL and
 * either hands the file to GridHome.ut_obj.downloadFileThread or opens the URL in MapWebActivity.
 * The list passed to the constructor is kept by reference and read by every method, so its size
 * and order decide which rows appear.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.torbevo.GridHome;
import com.torbevo.MapWebActivity;
import com.torbevo.R;

import java.util.List;

public class CustomSimpleAdapter extends BaseAdapter  {
	private Activity activity;
	/**
	 * Static, so every adapter instance shares the inflater set by the most recently constructed
	 * one.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	List<CustomMenuData> alist;
	Filter filter;
	String mId = "";
	Handler handler = new Handler();
public  CustomSimpleAdapter(final Activity context, List<CustomMenuData> customList, String m_Id){
		
		activity=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(context.getApplicationContext());
		alist=customList;
		mId = m_Id;
		handler = new Handler();
	}
	
	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		return alist.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position itself, so ids shift whenever the list changes.
		return position;
	}
	
 public static class ViewHolder{
	    	public TextView text;
	    	public TextView title;
	    	public ImageView image;
	    	public Button resourceViewbutton, resourceDownloadbutton, shareDownloadbutton;
	    }
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi;
    	ViewHolder holder;
    	
    	// A new row is inflated on every call and convertView is not reused, so the ViewHolder
    	// stored as the tag is written but never read back here.
    	vi = inflater.inflate(R.layout.resource_link, null);
    	holder=new ViewHolder();
		holder.text=(TextView)vi.findViewById(R.id.map_name);
		vi.setTag( holder );
		holder.text.setText(alist.get(position).getName());		
		
		holder.resourceViewbutton = (Button)vi.findViewById(R.id.resourceViewbutton);
		holder.resourceDownloadbutton = (Button)vi.findViewById(R.id.resourceDownloadbutton);
		holder.shareDownloadbutton = (Button)vi.findViewById(R.id.shareDownloadbutton);
		// Share is hidden for every row, whatever the type.
		holder.shareDownloadbutton.setVisibility(View.GONE);
		
		String type = "";
		try
		{
			final String map_url = alist.get(position).getUrl().trim();
			final String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
			Log.e("Url file_ext:-", file_ext);
			type = file_ext.substring(1, file_ext.length());
		}catch (Exception e) {
		}
		
		// This comparison ignores case, so 'PDF' also shows the buttons.
		if (type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("pdf")) {
			
			holder.resourceViewbutton.setVisibility(View.VISIBLE);
			holder.resourceDownloadbutton.setVisibility(View.VISIBLE);
		}
		else {
			
			holder.resourceViewbutton.setVisibility(View.GONE);
			holder.resourceDownloadbutton.setVisibility(View.GONE);
		}
		
		// position is captured as final, so each listener acts on the row it was bound with; code
		// 1 marks a view request.
		holder.resourceViewbutton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openFile(position, 1);
			}
		});
		
		
		// Code 2 marks a download request; both codes are passed unchanged to downloadFileThread.
		holder.resourceDownloadbutton.setOnClickListener(new android.view.View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				openFile(position, 2);
			}
		});
				
		return vi;
	}
	/**
	 * Routes a row's resource by its URL extension. pdf and ppt are downloaded through
	 * GridHome.ut_obj with mCode passed along. The exception is pdf on API level 8 or lower,
	 * which, like every other type, opens in MapWebActivity. A URL with no '.' makes the substring
	 * calls below throw, and nothing here catches it.
	 */
	public void openFile(int mPosition, int mCode)
	{
		final String map_name =	alist.get(mPosition).getName().trim();
		final String map_url  =	alist.get(mPosition).getUrl().trim();
		String mapparam_id = "";
		map_name.replace(" ", "");

		  String mFileName = alist.get(mPosition).getUrl().trim().substring(alist.get(mPosition).getUrl().trim().lastIndexOf("/")+1, alist.get(mPosition).getUrl().trim().lastIndexOf(".")) +"-"+ alist.get(mPosition).getMenuId();
		
		final String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
		Log.e("Url file_ext:-", file_ext);

		String type = file_ext.substring(1, file_ext.length());
		Log.e("Url type:-", type);

		// /If you have web page with PDF then we
		// will handle it here.....
		if (type.equals("pdf")) {

			if (Build.VERSION.SDK_INT <= 8) {
				try {
					// The parameter id is whatever follows the last '=', e.g. '...?id=42' gives
					// '42'; with no '=', the index becomes 0 and the whole URL is used.
					mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();
				} catch (Exception e) {
				}
				Intent mapIntent = new Intent(activity, MapWebActivity.class);
				mapIntent.putExtra("name", map_name);
				mapIntent.putExtra("mapUrl", map_url);
				mapIntent.putExtra("MapParamId", mapparam_id);
				mapIntent.putExtra("mapintractive", "y");
				// This is a static flag rather than an extra, so it is shared by every
				// MapWebActivity instance and stays set after this launch.
				MapWebActivity.Ismap = true;
				activity.startActivity(mapIntent);
			} else {
				try {
					GridHome.ut_obj.downloadFileThread(activity, map_name.trim(), map_url.trim(), type,alist.get(mPosition).getMenuId(),mFileName, mPosition , mCode);
				} catch (Exception e) {
				}
			}

		}

		// If it is a PPT file
		// then we will handle it here.....
		else if (type.equals("ppt")) {
			try {
				GridHome.ut_obj.downloadFileThread(activity, map_name.trim(), map_url.trim(), type,alist.get(mPosition).getMenuId(),mFileName, mPosition, mCode);
			} catch (Exception e) {
			}

		}

		// /Here we will handle all other
		// page/external URL
		else {
			try {
				// Uses the same '=' rule as the pdf branch on old API levels.
				mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();
			} catch (Exception e) {
			}
			Intent mapIntent = new Intent(activity, MapWebActivity.class);
			mapIntent.putExtra("name", map_name);
			mapIntent.putExtra("mapUrl", map_url);
			mapIntent.putExtra("MapParamId", mapparam_id);
			mapIntent.putExtra("mapintractive", "y");
			MapWebActivity.Ismap = true;
			activity.startActivity(mapIntent);

		}
		
		
	}
}
