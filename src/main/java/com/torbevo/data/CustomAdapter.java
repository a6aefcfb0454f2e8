/*
 * Binds a list of CustomMenuData items to list rows, showing each item's name in bold and its
 * image through ImageLoader while hiding the booth label and the add-session button. The list
 * passed in is held by reference and read on every getCount and getView call, so changes to it
 * appear once the host notifies the adapter. Filtering goes to a CustomNameFilter that is created
 * on first request and then cached.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.CustomMenuEnhancedActivity;
import com.torbevo.R;

import java.util.List;

public class CustomAdapter extends BaseAdapter implements Filterable {
	
	Context context;
	private Activity activity;
	private static LayoutInflater inflater=null;
	public ImageLoader imageLoader;
	Filter filter;
	List<CustomMenuData> alist;

	public CustomAdapter(Context a,List<CustomMenuData> aList) {
		context=a;
		// The context must be an Activity, since the cast throws ClassCastException otherwise; the
		// activity is later handed to ImageLoader for each row.
		activity = (Activity) a;
		// The inflater is static, so each new adapter replaces the one shared by all instances.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader = new ImageLoader(a.getApplicationContext());
		alist=aList;
	}
	
	
	public int getCount() {
		
		return alist.size();
	}

	public Object getItem(int position) {
		Log.i("?????getItem "+position,position+"");
		return alist.get(position);
	}

	public long getItemId(int position) {
		
		// Row ids are positions, so an item's id changes whenever items before it are added or
		// removed.
		return position;
	}
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		Log.e("Exibbi tor Sizeeeeeeee", "lllllllll  "+alist.get(position).getName());
		
		
		// A new row is inflated on each call rather than reusing convertView, and a fresh holder
		// is filled and attached as its tag.
		vi = inflater.inflate(R.layout.item, null);
		
		
		ViewHolder holder = new ViewHolder();
		holder.text=(TextView)vi.findViewById(R.id.text);;;
		holder.text.setTypeface(ConstantData.typeface, Typeface.BOLD);
		holder.booth_txt=(TextView)vi.findViewById(R.id.booth_name);;;
		holder.booth_txt.setTypeface(ConstantData.typeface, Typeface.BOLD);
		holder.image=(ImageView)vi.findViewById(R.id.image);;
		holder.add_session_btn=(Button)vi.findViewById(R.id.add_session_btn);;;
		holder.add_session_btn.setVisibility(View.GONE);
		vi.setTag(holder);
		
		Log.e("Exibbi tor Sizeeeeeeee", "vvvvvvvvvvvv  "+alist.get(position).getName());

		holder.text.setText(alist.get(position).getName());
		
		holder.booth_txt.setVisibility(View.GONE);
		
		holder.image.setVisibility(View.VISIBLE);
		
		String imgUrl=alist.get(position).getImageUrl();
		holder.image.setTag(imgUrl);
		imageLoader.DisplayImage(imgUrl, activity, holder.image,null);
		

		return vi;
	}
	
	

	
	public static class ViewHolder{
	    public TextView text;
	    public TextView booth_txt;
	    public ImageView image;
	    public Button add_session_btn;
	}


	@Override
	public Filter getFilter() 
	{
		 // The filter is built on the first call and kept in the field, so every later getFilter
		 // call returns the same object.
		 if (filter == null) {
			 
			  filter = new CustomMenuEnhancedActivity().new CustomNameFilter();
		
		 }
		  return filter;
	 }

}
