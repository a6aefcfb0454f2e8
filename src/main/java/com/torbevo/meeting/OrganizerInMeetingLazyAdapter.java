/*
 * Binds a list of MeetingData to rows that show each meeting creator's name, company and, when the
 * event allows it, a photo; tapping a row opens that creator's attendee details. Each getView call
 * inflates a new row, copies the creator fields of its position into shared adapter fields and
 * orders the name by the setting of the first event in GridHome.eventList. That same first event
 * decides whether photos are loaded through the ImageLoader. Filtering hands out one filter,
 * created on first request and reused after that.
 */
package com.torbevo.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.AttendeeDetailsActivity;
import com.torbevo.AttendeeListActivity;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ImageLoader;

import java.util.List;

public class OrganizerInMeetingLazyAdapter extends BaseAdapter implements Filterable 
{
    private Activity activity;           
    /**
     * Static, so each new adapter replaces the inflater that all instances of this class share.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    Filter filter;
    
   String mResult;
   String result;
   Handler handler = new Handler();
   ProgressDialog dialog;
   List<MeetingData> alist;
   String status = "0";
   /**
    * Hold the creator values of the row most recently bound by getView; every call overwrites
    * them, so they describe only the last position drawn.
    */
   String attendeeId = "",company="",imgUrl="",largeImgUrl="",type="",title="",bio="",email="",enable_contacts="",enable_messaging="";
   String hide_attendee="",hide_contact_info="",linkedin="",primary_phone="",sec_phone="",first_name="",last_name = "",keywords = "";
   
   String[] sessions;
    
    public OrganizerInMeetingLazyAdapter(Activity a, List<MeetingData> alist1) 
    {
        activity = a;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
        
        alist = alist1;
    }
    public int getCount() 
    {
        return alist.size();
    }
    public Object getItem(int position) 
    {
        return alist.get(position);
    }
    public long getItemId(int position) 
    {
        return position;
    } 
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        // A new row is inflated on every call without using convertView, so the holder built below
        // only serves as the row's tag.
        View vi = inflater.inflate(R.layout.attendee_invitee, null);
        vi.setBackgroundColor(Color.WHITE);
        final ViewHolder holder = new ViewHolder();
        holder.text = (TextView)vi.findViewById(R.id.attendee_name);
        holder.title = (TextView)vi.findViewById(R.id.attendee_company_title);
        holder.image=(ImageView)vi.findViewById(R.id.attendee_image);
        holder.response_state = (Button)vi.findViewById(R.id.response_state);
        vi.setTag(holder);
        
        // The response button is hidden for every row of this list.
        holder.response_state.setVisibility(View.GONE);
        
      attendeeId 		  	    = alist.get(position).getCreater_attendee_id();
		company 				= alist.get(position).getCreater_attendee_company();
		imgUrl 					= alist.get(position).getCreater_attendee_image();
		largeImgUrl				= alist.get(position).getCreater_attendee_large_image();
		type 					= alist.get(position).getCreater_attendee_type();
		title 	  				= alist.get(position).getCreater_attendee_title();
		bio 					= alist.get(position).getCreater_attendee_bio();
		email 			  	    = alist.get(position).getCreater_attendee_email();
		enable_contacts 	    = alist.get(position).getCreater_attendee_enable_contacts();
		enable_messaging	    = alist.get(position).getCreater_attendee_enable_messaging();
		hide_attendee      	    = alist.get(position).getCreater_attendee_hide_attendee();
		hide_contact_info       = alist.get(position).getCreater_attendee_hide_contact_info();
		linkedin 			    = alist.get(position).getCreater_attendee_linkedin();
		primary_phone		    = alist.get(position).getCreater_attendee_primary_phone();
		sec_phone			    = alist.get(position).getCreater_attendee_secondary_phone();
		first_name 			    = alist.get(position).getCreater_attendee_first_name();
		last_name  			    = alist.get(position).getCreater_attendee_last_name();
		keywords   				= alist.get(position).getCreater_attendee_keywords();
		sessions   				= alist.get(position).getCreater_attendee_sessions();
 		
		holder.title.setText(company);
		
		// With first "Ana" and last "Ruiz", the value "firstname_lastname" gives "Ana Ruiz"; any
		// other value gives "Ruiz Ana".
		boolean nameOrder = GridHome.eventList.get(0).getName_order().equals("firstname_lastname");
		if(nameOrder)
			holder.text.setText(alist.get(position).getCreater_attendee_first_name()+" "+alist.get(position).getCreater_attendee_last_name());
		else
			holder.text.setText(alist.get(position).getCreater_attendee_last_name()+" "+alist.get(position).getCreater_attendee_first_name());
		
		try{
			 // Photos show only when the event's flag equals "n", ignoring case; any other value
			 // hides them, and an exception here leaves the image view as inflated.
			 if(GridHome.eventList.get(0).getHide_attendee_images().equalsIgnoreCase("n")){
				 holder.image.setVisibility(View.VISIBLE);
			      holder.image.setTag(imgUrl);
			      imageLoader.DisplayImage(imgUrl,activity, holder.image, null);
			 }else{
				 holder.image.setVisibility(View.GONE);
			 }
			}catch(Exception e){}
		
		 vi.setOnClickListener(new View.OnClickListener() {            
	            public void onClick(View v) {

	            	// Reads the id again from the captured position, because the shared attendeeId
	            	// field may hold whichever row getView bound last.
	            	attendeeId = alist.get(position).getCreater_attendee_id();
					
    				Intent intent = new Intent(activity, AttendeeDetailsActivity.class);						
					intent.putExtra("Attendee_id", attendeeId);
					// Tells the details screen whether the tapped creator is the logged-in
					// attendee in GridHome.attId.
					intent.putExtra("logged_in_attendee", attendeeId.equals(GridHome.attId)?true:false);
					activity.startActivity(intent);
					// Runs after startActivity so the transition applies to the screen change just
					// started.
					GridHome.ut_obj.callShowAnimationInToOut(activity);

	            }
	        
    });
       
		return vi;
    }
    public static class ViewHolder 
    {
        public TextView text;
        public TextView title;
        public ImageView image;
        public Button response_state;
       
    }
   
	@Override
	public Filter getFilter() 
	{
		// Built only when no filter exists yet; later calls return the same instance.
		if (filter == null)
			filter = new AttendeeListActivity().new SponsorNameFilter();

		return filter;
	}
	
}
