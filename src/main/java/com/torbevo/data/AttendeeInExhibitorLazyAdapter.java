/*
 * Lists a list of attendees passed in by the caller with name, combined title and company, and
 * photo. It uses the same row layout and the same first-event display settings as the main
 * attendee list, but has no headers or presence badges. getView builds and binds a new row view on
 * every call, and getFilter returns the same kind of AttendeeListActivity filter as the main list
 * adapter.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.AttendeeListActivity;
import com.torbevo.GridHome;
import com.torbevo.R;

import java.util.List;

public class AttendeeInExhibitorLazyAdapter extends BaseAdapter implements Filterable{

	private Activity activity;
	List<AttendeesData> alist;
    /**
     * Static and shared across instances; each constructor replaces it.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    Filter filter;
    boolean firstname_lastname=false;
    String name_order="";
    
    /**
     * The attendee list is kept by reference, so rows show its contents at the time each row is
     * bound. The event settings come from GridHome.eventList.get(0), which must exist.
     */
    public AttendeeInExhibitorLazyAdapter(Activity a, String[] d,
			List<AttendeesData> attendeeList) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is created per adapter from the application context and is later handed the
		// activity for each image request.
		imageLoader = new ImageLoader(activity.getApplicationContext());
		this.alist = attendeeList;
		if(GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname")){
			firstname_lastname=true;
		}
		
		name_order=GridHome.eventList.get(0).getName_order();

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
    
    /**
     * A new row and holder are created on each call whether or not a view was passed in, so every
     * binding starts from a freshly inflated layout.
     */
    public View getView(final int position, View v, ViewGroup arg2) {
        ViewHolder holder;
    	View vi=v;
            vi = inflater.inflate(R.layout.attendee_item, null);
	        holder = new ViewHolder();
    		holder.text=(TextView)vi.findViewById(R.id.attendee_name);
	    	holder.title = (TextView)vi.findViewById(R.id.attendee_company_title);
	    	holder.image=(ImageView)vi.findViewById(R.id.attendee_image);
	    	vi.setTag(holder);
        // Example: "Ana" "Li" shows "Ana Li" when name_order is exactly "firstname_lastname",
        // otherwise "Li, Ana".
        if(name_order.equals("firstname_lastname")){
        holder.text.setText(alist.get(position).getFirst_name() + " " +alist.get(position).getLast_name());
        }else{
        holder.text.setText(alist.get(position).getLast_name() + ", " +alist.get(position).getFirst_name());
        }
        String title = alist.get(position).getTitle();
    	String cmp_title=alist.get(position).getCompany();
    	// A comma joins title and company only when both are non-empty; "CEO" and "Acme" become
    	// "CEO, Acme".
    	if( (cmp_title!=null && !cmp_title.equals("")) && (title!=null && !title.equals("")) ){
    		title =title+", "+cmp_title;
    	}else{
    		title =title+cmp_title;
    	}
    	holder.title.setText(title);
        // Photos show only when the event's hide_attendee_images is "n" in any case; otherwise the
        // image view is hidden.
        if(GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n")){
        	holder.image.setVisibility(View.VISIBLE);
        	String imgUrl = alist.get(position).getImage();
    		holder.image.setTag(imgUrl);
    		imageLoader.DisplayImage(imgUrl, activity, holder.image,null);
    	}else{
    		holder.image.setVisibility(View.GONE);
    	}
        return vi;
    }
    
    public static class ViewHolder{
    	public TextView text;
    	public TextView title;
    	public ImageView image;
    }

	/**
	 * Lazily creates the filter once through a new AttendeeListActivity instance and reuses it
	 * afterwards.
	 */
	public Filter getFilter() {
		if (filter == null)
			filter = new AttendeeListActivity().new SponsorNameFilter();
		return filter;
	}
}
