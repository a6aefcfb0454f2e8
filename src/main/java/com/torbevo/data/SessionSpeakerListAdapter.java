/*
 * Backs a speaker list view. Each row shows the speaker's name in the order set by the first entry
 * of GridHome.eventList, a joined title and company line, and either a photo loaded through
 * ImageLoader or a placeholder, unless that event hides speaker images. Rows are recycled through
 * a ViewHolder kept in the row tag. Section lookup maps an uppercase last-name initial to the
 * first matching row. Filtering is handed to a SpeakerNameFilter that is created once and then
 * cached.
 */
package com.torbevo.data;

import android.app.Activity;
import android.content.Context;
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

public class SessionSpeakerListAdapter extends BaseAdapter implements Filterable,SectionIndexer {

	/**
	 * Backing list held by reference; positions and row ids are indexes into it.
	 */
	List<SpeakerData> alist;

	Context context;
	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public SessionSpeakerListAdapter(Context context,List<SpeakerData> list) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext());
		alist = list;

	}

	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		return alist.get(position);
	}

	/**
	 * The row id is the list index, so ids change if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View vi=convertView;
		// A recycled row already carries its ViewHolder in the tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.session_speaker_listview, null);
			holder = new ViewHolder();
			holder.text = (TextView) vi.findViewById(R.id.attendee_name);
			holder.title = (TextView) vi.findViewById(R.id.attendee_company_title);
			holder.image = (ImageView) vi.findViewById(R.id.attendee_image);
			holder.Imagefrmlayout = (View) vi.findViewById(R.id.Imagefrmlayout);
			holder.text.setGravity(Gravity.LEFT);
			holder.title.setGravity(Gravity.LEFT);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Only the first event's name_order decides the format: "lastname_firstname" (any case)
		// gives "Doe, Jane", and anything else gives "Jane Doe".
		if(GridHome.eventList.get(0).getName_order().equalsIgnoreCase("lastname_firstname")){
			holder.text.setText(alist.get(position).getLast_name()+", "+alist.get(position).getFirst_name());
		}
		else
		{
			holder.text.setText(alist.get(position).getFirst_name()+" "+alist.get(position).getLast_name());
		}

		String title = alist.get(position).getTitle();
		String company = alist.get(position).getCompany();

		// The comma is added only when both parts are non-empty. Title "A" with an empty company
		// gives "A"; title "A" with company "B" gives "A, B".
		if ((company == null || company.equals(""))
				|| (title == null || title.equals(""))) {
			title = title + company;
		} else {
			title = title + ", " + company;
		}
		holder.title.setText(title);

		if(GridHome.eventList.get(0).getHide_speaker_images().equalsIgnoreCase("n"))
		{
			// With no connection the image views keep the visibility the recycled row last had and
			// show the placeholder picture.
			if (GridHome.ut_obj.checkInternetConection(context)) {
				holder.image.setVisibility(View.VISIBLE);
				holder.Imagefrmlayout.setVisibility(View.VISIBLE);
				String image_url = "";
				// The logged-in attendee's own row uses the locally known user image instead of
				// the list's URL.
				if (alist.get(position).attendee_id.equals(GridHome.attId))
					image_url = Utility.getloggedInUserImage(context);
				else
					image_url = alist.get(position).getImageURL();
				String mURL;
				// A URL without "http" is treated as a server-relative path and gets the base
				// address prefixed, so "/img/5.png" becomes the base followed by "/img/5.png".
				if (!image_url.contains("https")
						&& !image_url.contains("http"))
					mURL = "http://conf.example/conf/v1/main"
							+ image_url;
				else
					mURL = image_url;
				if (!image_url.equals("")) {

					holder.image.setTag(mURL);
					imageLoader.DisplayImage(mURL,
							(Activity) context, holder.image, null);

				} else {
					// The tag is cleared whenever the placeholder is shown instead of a loaded
					// URL.
					holder.image.setTag(null);
					holder.image
							.setImageResource(R.drawable.no_image_1);
				}
			} else {
				holder.image.setTag(null);
				holder.image.setImageResource(R.drawable.no_image_1);
			}
		}else{
			// Hidden images collapse both the image and its frame with GONE.
			holder.image.setVisibility(View.GONE);
			holder.Imagefrmlayout.setVisibility(View.GONE);
		}
		return vi;
	}

	public static class ViewHolder {

		public TextView text;
		public TextView title;
		public ImageView image;		  		 
		public View Imagefrmlayout;

	}

	Filter filter;
	/* Initializing Name filter class*/
	public Filter getFilter() {
		if (filter == null) {
			filter = new SpeakersListActivity().new SpeakerNameFilter();
		}
		return filter;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/* This method to use selected section displaying in List view*/
	@Override
	public int getPositionForSection(int sectionIndex) {
		// Returns 0 for '#'. Otherwise it returns the first index whose uppercased last name
		// starts with sectionIndex, or -1 when none does. For example, 'S' over last names adams
		// and smith gives 1.
		if (sectionIndex == '#')
			return 0;
		for (int i = 0; i < alist.size(); i++) {
			String sortChar = alist.get(i).getLast_name();
			char firstChar = (sortChar.toUpperCase()).charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}


	@Override
	public int getSectionForPosition(int pos) {		
		// Every position reports section 0 and getSections returns null, so only the position
		// lookup above carries section data.
		return 0;
	}


}
