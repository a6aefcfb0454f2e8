/*
 * List adapter that shows each schedule entry as one text row, prefixed by its track when it has
 * one, next to a color swatch. The swatch color comes from the static track-to-color map
 * ScheduleAdapter.trackdatalist. The constructor fills that map from the cached tracks.txt file
 * only when the map is null or empty, so the first adapter built does the work and later ones
 * reuse it. Row views are recycled, and each keeps its looked-up child views in a ViewHolder
 * stored as the view tag.
 */
package com.torbevo.data;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.ScheduleAdapter;

import java.util.HashMap;
import java.util.List;

public class ScheduleLazyAdapter extends BaseAdapter implements Filterable{
	
	 Filter filter;
	 private Activity activity;
	 public ImageLoader imageLoader;
	 List<ScheduleData> alist;
	 
	 public ScheduleLazyAdapter(Activity a, List<ScheduleData> list) {
		  
		    activity = a;	   
		    imageLoader = new ImageLoader(activity.getApplicationContext());
		    alist = list;
		    // build the track -> color map from the cached tracks file if not loaded yet
		    if(ScheduleAdapter.trackdatalist == null || ScheduleAdapter.trackdatalist.isEmpty()) {
		    	 
		    	scheduleDataProcesser schdp = new scheduleDataProcesser(a);
				String trackResult = Utility.getFromSD(a, "tracks.txt");
				try {
					// If parsing throws, GridHome.trackList keeps its earlier value and the loop
					// below builds the map from that.
					GridHome.trackList = schdp.getTrackListFromJSON(trackResult);
				} catch (Exception e) {
				}
				ScheduleAdapter.trackdatalist = new HashMap<String,String>();
				// A track name that appears twice keeps the color of its last occurrence, because
				// put overwrites.
				for(int i =0; i < GridHome.trackList.size(); i++)
					ScheduleAdapter.trackdatalist.put(GridHome.trackList.get(i).getTrack(), GridHome.trackList.get(i).getColor());
		
			}
		    
		     
		}

		@Override
		public int getCount() {
		return  alist.size();
		}

		@Override
		public Object getItem(int position) {
		return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
		}

		public static class ViewHolder {
	        public ImageView image;
	        public ImageView color_image;
	        public TextView text;
	        public TextView title;
	    }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		    View vi = convertView;
		    ViewHolder holder;
		    if (convertView == null) {
		    	
		        holder = new ViewHolder();
		        LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				vi = inflater.inflate(R.layout.logistics_list_child, null);
		        holder.text = (TextView) vi.findViewById(R.id.logistics_elem);
		        // The typeface is set only when a row is inflated; recycled rows keep it.
		        holder.text.setTypeface(ConstantData.typeface);
		        
		        holder.color_image = (ImageView) vi.findViewById(R.id.color_image);
		        vi.setTag(holder);		        
		    }
		    else {
		    	
		        holder = (ViewHolder) vi.getTag();
		    }
		    
		    // For example, track "Keynote" and name "Opening" show "Keynote: Opening"; an empty
		    // track shows only the name.
		    if(!alist.get(position).getTrack().equals("")) {
			    holder.text.setText(alist.get(position).getTrack()+ ": "+ alist.get(position).getName());
		    } else {
		    	holder.text.setText( alist.get(position).getName());		    	
		    }
		    
		    try {
		    	
		    	// The track is looked up in the map and its color string is parsed. If either step
		    	// throws, the exception is ignored and a recycled row keeps the background color
		    	// it had before.
		    	holder.color_image.setBackgroundColor(Color.parseColor(ScheduleAdapter.trackdatalist.get(alist.get(position).getTrack())));
		    	
		    }catch(Exception e) {}
		    	    	    
		    // Recycled rows have the swatch visibility set again for the current track.
		    // equalsIgnoreCase(null) is always false.
		    if(alist.get(position).getTrack().equalsIgnoreCase("")||alist.get(position).getTrack().equalsIgnoreCase(null)){
		    	   holder.color_image.setVisibility(View.INVISIBLE);
		    } else {
		    	   holder.color_image.setVisibility(View.VISIBLE);
		    }
		    return vi;
		}

		@Override
		public Filter getFilter() {
			return null;
		}

}
