/*
 * Backs a sticky-header list for choosing which attendees receive a message reply. Each row shows
 * an attendee's name in the event's name order, their title and company, and an optional image.
 * Add and remove buttons, or a tap on the row, change the static
 * MessagesReplyActivity.selectedAttendeeList and then refresh
 * ChooseAttendeesInMesageReplyActivity.adapter. The attendee whose id equals
 * MessagesReplyActivity.reciver_id is always drawn as selected, and the remove button and the row
 * tap both leave that attendee in place. Headers group rows by the first letter of the first or
 * last name, following the sort order of GridHome.eventList.get(0).
 */
package com.torbevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChooseAttendeeInMessageLazyAdapter extends BaseAdapter implements
		Filterable, SectionIndexer, StickyListHeadersAdapter {

	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	Context context;
	List<AttendeesData> alist;
	Filter filter;
	/**
	 * True only when the first event's sort order is "firstname", ignoring case; getHeaderView and
	 * getHeaderId then group by first name instead of last name.
	 */
	boolean firstname_lastname = false;
	/**
	 * The value "firstname_lastname" renders rows as "First Last"; any other value renders them as
	 * "Last, First".
	 */
	String name_order = "";
	
    /**
     * Written by the row-click search and read straight after it for removal by index; a single
     * field serves every row.
     */
    int index;

	public ChooseAttendeeInMessageLazyAdapter(Context context,
			List<AttendeesData> arraylist) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext());
		alist = arraylist;
		// Needs GridHome.eventList to hold at least one event, otherwise get(0) throws before the
		// adapter exists.
		if (GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname")) {
			firstname_lastname = true;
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

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = null;
		final ViewHolder holder;
		// Every call inflates a new row and ignores convertView, so each row gets its own holder
		// that the click listeners below capture together with position.
		vi = (View) inflater.inflate(R.layout.choose_attendee_item, null);

		holder = new ViewHolder();

		holder.listTitle = (TextView) vi.findViewById(R.id.exb_list_item_title);
		holder.listTitle.setTypeface(ConstantData.typeface, Typeface.BOLD);
		holder.listTitle.setBackgroundColor(ConstantData.EVENT_COLOR);

		holder.text = (TextView) vi.findViewById(R.id.attendee_name);
		holder.title = (TextView) vi.findViewById(R.id.attendee_company_title);
		holder.image = (ImageView) vi.findViewById(R.id.attendee_image);
		holder.addImageId = (ImageView) vi.findViewById(R.id.addImageId);
		holder.removeImageId = (ImageView) vi.findViewById(R.id.removeImageId);

		if(name_order.equals("firstname_lastname"))
		holder.text.setText(alist.get(position).getFirst_name() + " "
				+ alist.get(position).getLast_name());
		else
			holder.text.setText(alist.get(position).getLast_name() + ", "
					+ alist.get(position).getFirst_name());

		String title = alist.get(position).getTitle();
		String company = alist.get(position).getCompany();

		// Joins the two with ", " only when both are non-empty; otherwise they are concatenated,
		// so title "CEO" and company "" give "CEO".
		if (company != null && !company.equals("") && title != null && !title.equals(""))
			title = title + ", " + company;
		else
			title = title + company;
		holder.title.setText(title);
		
		// Images appear only when the event's hide flag is "n" in either case; the URL is also
		// stored as the ImageView's tag before loading.
		if (GridHome.eventList.get(0).getHide_attendee_images()
				.equalsIgnoreCase("n")) {
			holder.image.setVisibility(View.VISIBLE);
			String imgUrl = alist.get(position).getImage();

			holder.image.setTag(imgUrl);
			imageLoader.DisplayImage((imgUrl), (Activity) context, holder.image,
					null);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		
		boolean selectedAttendee = false;
	
		// Selection is matched by attendee_id, so a different AttendeesData object with the same
		// id still counts as selected.
		for (int i = 0; i < MessagesReplyActivity.selectedAttendeeList.size(); i++) {
			
			if (MessagesReplyActivity.selectedAttendeeList
					.get(i)
					.getAttendee_id()
					.equals(alist.get(position).getAttendee_id())) {
				
				selectedAttendee = true;
				break;
			}
		}
		
		if (selectedAttendee) {
			holder.removeImageId.setVisibility(View.VISIBLE);
			holder.addImageId.setVisibility(View.GONE);
		} else {
			holder.addImageId.setVisibility(View.VISIBLE);
			holder.removeImageId.setVisibility(View.GONE);
		}
		
		// the message recipient is always shown as selected
		if(alist.get(position).getAttendee_id().equals(MessagesReplyActivity.reciver_id))
		{
			holder.removeImageId.setVisibility(View.VISIBLE);
			holder.addImageId.setVisibility(View.GONE);
		}

		holder.addImageId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Appends without checking for duplicates; this relies on the add button being
				// hidden for rows that are already selected.
				MessagesReplyActivity.selectedAttendeeList.add(alist
						.get(position));
				holder.removeImageId.setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
				// Redraws the list through the activity's static adapter so rows rebuilt by
				// getView reflect the new selection.
				ChooseAttendeesInMesageReplyActivity.adapter
						.notifyDataSetChanged();
			}
		});

		holder.removeImageId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Removal goes through List.remove(Object) here, while the row tap below removes
				// by the index it found through attendee_id.
				if(!alist.get(position).getAttendee_id().equalsIgnoreCase(MessagesReplyActivity.reciver_id))
				{
				  // the message recipient cannot be removed
					MessagesReplyActivity.selectedAttendeeList.remove(alist
							.get(position));
					holder.removeImageId.setVisibility(View.GONE);
					v.setVisibility(View.VISIBLE);
					ChooseAttendeesInMesageReplyActivity.adapter
							.notifyDataSetChanged();
				}
			}
		});

		vi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean added = false;

				// Searches for this attendee by id and keeps the matching position in index for
				// the removal that follows.
				for (int i = 0; i < MessagesReplyActivity.selectedAttendeeList.size(); i++) {

					if (alist
							.get(position)
							.getAttendee_id()
							.equals(MessagesReplyActivity.selectedAttendeeList
									.get(i).getAttendee_id())) {

						added = true;
						index = i;
						break;

					}
				}
				if (added && !alist.get(position).getAttendee_id().equalsIgnoreCase(MessagesReplyActivity.reciver_id)) {

					MessagesReplyActivity.selectedAttendeeList.remove(index);
					holder.removeImageId.setVisibility(View.GONE);
					holder.addImageId.setVisibility(View.VISIBLE);

				}

				else {
					// Neither branch acts on the recipient: the removal branch above skips them,
					// and so does this adding one, so clicking the recipient's row changes nothing.
					if(!alist.get(position).getAttendee_id().equalsIgnoreCase(MessagesReplyActivity.reciver_id))
					{
						// the message recipient is not added again
						
					MessagesReplyActivity.selectedAttendeeList.add(alist
							.get(position));
					holder.removeImageId.setVisibility(View.VISIBLE);
					holder.addImageId.setVisibility(View.GONE);
					}
				}

				ChooseAttendeesInMesageReplyActivity.adapter
						.notifyDataSetChanged();

			}

		});

		return vi;
	}

	@SuppressLint("DefaultLocale")
	public Filter getFilter() {
		if (filter == null) {
			filter = new ChooseAttendeesInMesageReplyActivity().new SponsorNameFilter();
		}
		return filter;
	}

	public int getPositionForSection(int section) {
		// '#' maps to the top of the list. Any other section maps to the first attendee whose
		// upper-cased first name begins with it, and to -1 when there is none; first name is used
		// whatever the sort order.
		if (section == '#') {
			return 0;
		}

		for (int i = 0; i < alist.size(); i++) {

			String l = alist.get(i).getFirst_name();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@SuppressLint("DefaultLocale")
	public int getSectionForPosition(int position) {
		// Always returns 0, and getSections returns null, so this adapter supplies no section
		// labels.
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderViewHolder holder;
		// Header views are recycled through their tag holder, unlike the rows, which are inflated
		// anew on every call.
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.headertextview, parent,
					false);
			holder.session_track = (TextView) convertView
					.findViewById(R.id.session_track);
			holder.session_track.setTypeface(ConstantData.typeface,
					Typeface.BOLD);
			holder.trackLayoutId = (View) convertView
					.findViewById(R.id.trackLayoutId);

			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// set header text as first char in name
		 if (firstname_lastname) {
			 // An empty name skips setText, so the header keeps whatever text it already holds.
			 if(!alist.get(position).getFirst_name().equals(""))
			holder.session_track.setText(alist.get(position).getFirst_name()
					.substring(0, 1).toUpperCase());
		} else {
			if (!alist.get(position).getLast_name().equals(""))
				holder.session_track.setText(alist.get(position).getLast_name()
						.substring(0, 1).toUpperCase());
		}

		 // Builds a top-to-bottom gradient in the event's RGB colour, going from alpha 255 to 220,
		 // and applies it only when GridHome.event_color is non-empty.
		 if(!GridHome.event_color.equals("")){
			 GradientDrawable gd = new GradientDrawable(
					 GradientDrawable.Orientation.TOP_BOTTOM,
					 new int[] {
						 Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE),
					 
						 Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE),
						 Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE) });
			 gd.setCornerRadius(0f);
			 holder.trackLayoutId.setBackgroundDrawable(gd);
		 }

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the lower-cased first letter of the chosen name, so "Alice" and "alice"
		// both give 'a' (97) and share one header; an empty name leaves the id at 0.
		char header = 0;
		if(firstname_lastname){
			if(!alist.get(position).getFirst_name().equals(""))
			header = alist.get(position).getFirst_name().toLowerCase()
					.substring(0, 1).charAt(0);
		}else{
			if(!alist.get(position).getLast_name().equals(""))
				header = alist.get(position).getLast_name().toLowerCase()
					.substring(0, 1).charAt(0);
		}
		return header;
	}

	/**
	 * Caches the letter label and the background view of one recycled header.
	 */
	class HeaderViewHolder {
		TextView session_track;
		View trackLayoutId;
	}

	/**
	 * Holds the views that getView finds for one row; the click listeners use it to switch the add
	 * and remove icons.
	 */
	public class ViewHolder {

		public TextView text;
		public TextView title;
		public ImageView image;
		public TextView listTitle;
		public ImageView addImageId;
		public ImageView removeImageId;

	}
}
