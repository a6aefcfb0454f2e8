/*
 * Binds a list of speakers to rows and sticky letter headers for a list view, with section lookup
 * for fast scrolling. The constructor reads the first entry of GridHome.eventList once, so that
 * list must be non-empty before the adapter is built. Two settings from that entry are fixed at
 * that point. The sort order decides which name's first letter drives headers and section lookup.
 * The name order decides how each row prints the name. getView, getHeaderView, getHeaderId and
 * getPositionForSection all index the same alist that getCount reports.
 */
package com.torbevo.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.SpeakersListActivity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SpeakerLazyAdapter extends BaseAdapter implements Filterable,SectionIndexer,StickyListHeadersAdapter{

	Context context;
	private static LayoutInflater inflater = null;
	public   com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	List<SpeakerData> alist;
	Filter filter;
	/**
	 * True when the event sorts by first name; it chooses which name the header letter and section
	 * lookup use, separately from name_order.
	 */
	boolean firstname_lastname=false;
	/**
	 * Display format for names; only the exact value "firstname_lastname" prints first name first,
	 * any other value prints "Last, First".
	 */
	String name_order="";

	public SpeakerLazyAdapter(Context ctx, List<SpeakerData> data_list) {
		context=ctx;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alist=data_list;
		if(GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname"))
		firstname_lastname=true;
		name_order=GridHome.eventList.get(0).getName_order();
	}

	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View vi, ViewGroup parent)
	{
		final ViewHolder holder;

		vi = inflater.inflate(R.layout.attendee_item, null);
		holder = new ViewHolder();

		holder.listTitle=(TextView)vi.findViewById(R.id.exb_list_item_title);
		holder.listTitle.setTypeface(ConstantData.typeface,Typeface.BOLD);
		holder.text=(TextView)vi.findViewById(R.id.attendee_name);
		holder.title=(TextView)vi.findViewById(R.id.attendee_company_title);
		holder.image=(ImageView)vi.findViewById(R.id.attendee_image);
		holder.Imagefrmlayout=(View)vi.findViewById(R.id.Imagefrmlayout);
		holder.text.setGravity(Gravity.LEFT);
		holder.title.setGravity(Gravity.LEFT);
		String imgUrl="";
		try {
			
			if(name_order.equals("firstname_lastname")){
				holder.text.setText(alist.get(position).getFirst_name()+" "+alist.get(position).getLast_name());
			}else{
				holder.text.setText(alist.get(position).getLast_name()+", "+ alist.get(position).getFirst_name() );
			}
		
			
			String title=alist.get(position).getTitle();
			String company=alist.get(position).getCompany();
			// The comma is added only when both parts are non-empty; for example, title "CEO" with
			// company "" shows just "CEO".
			if(company!=null&&!company.equals("")&&title!=null&&!title.equals("")){
				title=title+", "+company;
			}else{
				title=title+company;
			}
			
			holder.title.setText(title);
			// Any setting other than "n" (ignoring case) hides the photo and returns before the
			// image loader runs.
			if(!GridHome.eventList.get(0).getHide_speaker_images().equalsIgnoreCase("n")) {
				holder.image.setVisibility(View.GONE);
				holder.Imagefrmlayout.setVisibility(View.GONE);
				return vi;
			} else {
				holder.image.setVisibility(View.VISIBLE);
				holder.Imagefrmlayout.setVisibility(View.VISIBLE);
				// The signed-in user's own row shows the locally stored profile image instead of
				// the URL from the list data.
				if(alist.get(position).attendee_id.equals(GridHome.attId))
				{
				 imgUrl=Utility.getloggedInUserImage(context);
				}else
				{
				 imgUrl=alist.get(position).getImageURL();
				}
				holder.image.setTag(imgUrl);

			}	
				} catch (Exception e) {
					e.printStackTrace();
					return vi;
				}
		
		try {
			// The URL is loaded asynchronously into the ImageView; errors from the loader are
			// ignored, leaving the row without a photo.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, holder.image,com.torbevo.pubnub.Utils.getDisplayOptions());
		    
		} catch (Exception e) {
		}

				return vi;
			}

			public static class ViewHolder {
				public TextView listTitle;
				public TextView text;
				public TextView title;
				public ImageView image;
				public View Imagefrmlayout;
			}

			@Override
			public Filter getFilter() {
				if (filter == null)
					filter = new SpeakersListActivity().new SpeakerNameFilter();
				return filter;
			}

			@Override
			public int getPositionForSection(int section) {
					if(section!=35)
					{
						boolean first=false;
						if(firstname_lastname){
							first=true;
						}
					for (int i=0;i<alist.size();i++) {
							String l="";
							if(first)
							l = alist.get(i).getFirst_name();
							else
							l = alist.get(i).getLast_name();

						// Rows with an empty name are skipped.
						if (l.isEmpty())
							continue;
						char firstChar = l.toUpperCase().charAt(0);
						if (firstChar == section)
						{
							return i;
						}
					}
					}else
					{
						return 0;
					}
					return -1;
			}

			@Override
			public int getSectionForPosition(int position) {
				return 0;
			}

			@Override
			public Object[] getSections() {
				return null;
			}

			@Override
			public View getHeaderView(int position, View convertView, ViewGroup parent) {
				HeaderViewHolder holder;
				if (convertView == null) {
					holder = new HeaderViewHolder();
					convertView = inflater.inflate(R.layout.headertextview,
							parent, false);
					holder.session_track = (TextView) convertView
							.findViewById(R.id.session_track);
					holder.session_track.setTypeface(ConstantData.typeface,Typeface.BOLD);
					holder.trackLayoutId=convertView
								.findViewById(R.id.trackLayoutId);
					convertView.setTag(holder);
				} else {
					holder = (HeaderViewHolder) convertView.getTag();
				}
				
				if(firstname_lastname)
				{
					if(!alist.get(position).getFirst_name().equals(""))
					holder.session_track.setText(alist.get(position)
							.getFirst_name().substring(0,1).toUpperCase());
				}else{
					if(!alist.get(position).getLast_name().equals(""))
						holder.session_track.setText(alist.get(position)
							       .getLast_name().substring(0,1).toUpperCase());
				}
				
				// When an event colour is set, the header gets a top-to-bottom gradient from the
				// opaque ConstantData colour to the same colour at alpha 220.
				if (!GridHome.event_color.equals("")) {

					int color1 = Color.argb(255,
							ConstantData.R_VAULE,
							ConstantData.G_VAULE,
							ConstantData.B_VAULE);
					int[] colors = new int[] { color1,
							Color.argb(220, ConstantData.R_VAULE,
									ConstantData.G_VAULE,
									ConstantData.B_VAULE),
							Color.argb(220, ConstantData.R_VAULE,
									ConstantData.G_VAULE,
							        ConstantData.B_VAULE) };
					GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, colors);
					gd.setCornerRadius(0f);
					holder.trackLayoutId.setBackgroundDrawable(gd);
				
				}

				return convertView;
			}
			class HeaderViewHolder {
				TextView session_track;
				View trackLayoutId;
			}

			@Override
			public long getHeaderId(int position) {
				char char_name='\0';
				if(firstname_lastname)
				{
					if(!alist.get(position)
							.getFirst_name().equals(""))
					char_name=alist.get(position)
							.getFirst_name().toLowerCase().substring(0,1).charAt(0);
				}else{
					if(!alist.get(position)
							.getLast_name().equals(""))
					char_name=alist.get(position)
							.getLast_name().toLowerCase().substring(0,1).charAt(0);
				}
				return char_name; 
			}

		}
