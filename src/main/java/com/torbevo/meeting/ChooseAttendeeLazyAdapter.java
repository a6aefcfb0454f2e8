/*
 * Backs a sticky-header list of attendees from which meeting participants are picked, and keeps
 * the shared static NewMeetingActivity.selectedAttendeeList in step with taps. The constructor
 * reads the first entry of GridHome.eventList to fix the sort order (which name drives the
 * headers) and the display order of each name, so that list must be non-empty first. Each row
 * shows the name, title and company, an optional photo and an add or remove icon that reflects
 * whether the attendee's id is in the selected list. Every change to the selection notifies the
 * static adapter of whichever chooser activity hosts this one, so all rows are rebuilt.
 */
package com.torbevo.meeting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import com.torbevo.activity_feed.adapter.ActvityFeedAdapter;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ImageLoader;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChooseAttendeeLazyAdapter extends BaseAdapter implements Filterable, SectionIndexer, StickyListHeadersAdapter {

	private LayoutInflater inflater = null;
	/**
	 * True only when the event's sort order equals "firstname" ignoring case; it then makes the
	 * header letter and header id come from the first name instead of the last name.
	 */
	boolean firstname_lastname = false;
	public ImageLoader imageLoader;

	List<AttendeesData> alist;
	Context context;

	Filter filter;
	/**
	 * Only the exact value "firstname_lastname" shows "First Last"; any other value, including the
	 * empty default, shows "Last, First".
	 */
	String name_order = "";
	/**
	 * Position in the selected list found by the most recent scan in a click listener; it is
	 * shared by every row's listeners and read right after the scan that sets it.
	 */
	int index;

	public ChooseAttendeeLazyAdapter(Context context,
			List<AttendeesData> attendeeList) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext());
		this.alist = attendeeList;
		if (GridHome.eventList.get(0).getSort_order()
				.equalsIgnoreCase("firstname")) {
			firstname_lastname = true;
		}

		this.name_order = GridHome.eventList.get(0).getName_order();

	}

	@Override
	public int getCount() {
		return alist.size();
	}

	@Override
	public Object getItem(int id) {
		return alist.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	public class ViewHolder {
		public TextView listTitle, text, title;
		public ImageView image, addImageId, removeImageId;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		View vi = convertView;

		// Each call inflates a new row, so the holder and the listener closures below refer only
		// to this row's views.
		vi = inflater.inflate(R.layout.choose_attendee_item, null);
		holder = new ViewHolder();

		holder.listTitle = (TextView) vi.findViewById(R.id.exb_list_item_title);
		holder.listTitle.setTypeface(ConstantData.typeface, Typeface.BOLD);
		holder.listTitle.setBackgroundColor(ConstantData.EVENT_COLOR);

		holder.text = (TextView) vi.findViewById(R.id.attendee_name);

		holder.title = (TextView) vi.findViewById(R.id.attendee_company_title);
		holder.image = (ImageView) vi.findViewById(R.id.attendee_image);

		holder.addImageId = (ImageView) vi.findViewById(R.id.addImageId);
		holder.removeImageId = (ImageView) vi.findViewById(R.id.removeImageId);

		if (name_order.equals("firstname_lastname")) {

			holder.text.setText(alist.get(position).getFirst_name() + " "
					+ alist.get(position).getLast_name());
		} else {
			holder.text.setText(alist.get(position).getLast_name() + ", "
					+ alist.get(position).getFirst_name());
		}

		String title = alist.get(position).getTitle();
		String company = alist.get(position).getCompany();

		// Both parts present gives "Engineer, Acme"; when either is empty the two are joined
		// directly, so an empty title with company "Acme" shows "Acme".
		if (company != null && !company.equals("") && title != null
				&& !title.equals("")) {
			title = title + ", " + company;
		} else
			title = title + company;

		holder.title.setText(title);

		// Attendee Image
		if (GridHome.eventList.get(0).getHide_attendee_images()
				.equalsIgnoreCase("n")) {
			holder.image.setVisibility(View.VISIBLE);

			String imgUrl = alist.get(position).getImage();
			// The URL is stored as the view's tag before the asynchronous load is started.
			holder.image.setTag(imgUrl);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(imgUrl, holder.image,
							ActvityFeedAdapter.getDisplayOptions());

		} else {
			holder.image.setVisibility(View.GONE);
		}

		// Membership is decided by attendee_id equality, not object identity, so a separate copy
		// of the same attendee still counts as selected.
		boolean selectedAttendee = false;
		for (int i = 0; i < NewMeetingActivity.selectedAttendeeList.size(); i++) {
			if (NewMeetingActivity.selectedAttendeeList.get(i).getAttendee_id()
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
		
		// The current user is always part of the meeting
		if (alist.get(position).getAttendee_id()
				.equals(GridHome.attId)) {
			holder.removeImageId.setVisibility(View.VISIBLE);
			holder.addImageId.setVisibility(View.GONE);
		}

		// Tapping anywhere on the row toggles membership, using the same id scan as the rendering
		// code above.
		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean added = false;
				for (int i = 0; i < NewMeetingActivity.selectedAttendeeList
						.size(); i++) {

					if (alist
							.get(position)
							.getAttendee_id()
							.equals(NewMeetingActivity.selectedAttendeeList
									.get(i).getAttendee_id())) {
						added = true;
						index = i;
						break;
					}
				}

				if (added) {
					
					// The current user's entry stays in the list; tapping that row when it is
					// present changes nothing but still triggers the refresh below.
					if(!alist.get(position).getAttendee_id().equalsIgnoreCase(GridHome.attId))
					{
					NewMeetingActivity.selectedAttendeeList.remove(index);
					holder.removeImageId.setVisibility(View.GONE);
					holder.addImageId.setVisibility(View.VISIBLE);
					}
				} else {
					NewMeetingActivity.selectedAttendeeList.add(alist
							.get(position));
					holder.removeImageId.setVisibility(View.VISIBLE);
					holder.addImageId.setVisibility(View.GONE);

				}
				// Only these two host activities are refreshed; with any other context the icons
				// changed here are the only visible update.
				if (context instanceof ChooseAttendeesInMeetingActivity) {
					ChooseAttendeesInMeetingActivity.adapter
							.notifyDataSetChanged();
				} else if (context instanceof EditChooseAttendeesInMeetingActivity) {
					EditChooseAttendeesInMeetingActivity.adapter
							.notifyDataSetChanged();
				}

			}
		});

		holder.addImageId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appends the attendee to the shared list; this icon is shown only when the row
				// was drawn as unselected.
				NewMeetingActivity.selectedAttendeeList.add(alist.get(position));
				holder.removeImageId.setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
				if (context instanceof ChooseAttendeesInMeetingActivity) {
					ChooseAttendeesInMeetingActivity.adapter
							.notifyDataSetChanged();
				} else if (context instanceof EditChooseAttendeesInMeetingActivity) {
					EditChooseAttendeesInMeetingActivity.adapter
							.notifyDataSetChanged();
				}

			}
		});

		holder.removeImageId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Tapping the remove icon on the current user's row does nothing.
				if(!alist.get(position).getAttendee_id().equalsIgnoreCase(GridHome.attId))
				{

				for (int i = 0; i < NewMeetingActivity.selectedAttendeeList
						.size(); i++) {

					if (alist
							.get(position)
							.getAttendee_id()
							.equals(NewMeetingActivity.selectedAttendeeList
									.get(i).getAttendee_id())) {

						index = i;
						break;
					}
				}

				// Removes the entry that the scan above located by attendee_id.
				NewMeetingActivity.selectedAttendeeList.remove(index);
				holder.removeImageId.setVisibility(View.GONE);
				holder.addImageId.setVisibility(View.VISIBLE);
				if (context instanceof ChooseAttendeesInMeetingActivity) {
					ChooseAttendeesInMeetingActivity.adapter
							.notifyDataSetChanged();
				} else if (context instanceof EditChooseAttendeesInMeetingActivity) {
					EditChooseAttendeesInMeetingActivity.adapter
							.notifyDataSetChanged();
				}

			}
		}
		});

		return vi;
	}

	@Override
	public Filter getFilter() {
		// Built once and cached; the filter class depends on which chooser activity is the
		// context, and any other context leaves it null.
		if (filter == null) {

			if (context instanceof ChooseAttendeesInMeetingActivity) {
				filter = (new ChooseAttendeesInMeetingActivity()).new SponsorNameFilter();

			} else if (context instanceof EditChooseAttendeesInMeetingActivity) {
				filter = (new EditChooseAttendeesInMeetingActivity()).new SponsorNameFilter();
			}
		}

		return filter;
	}

	@Override
	public int getPositionForSection(int section) {

		// A '#' section maps to the top of the list; otherwise the first attendee whose uppercased
		// first-name initial equals the section wins, e.g. section 'B' over [Alice, bob] gives 1,
		// and -1 when no name matches.
		if (section == '#')
			return 0;
		for (int i = 0; i < alist.size(); i++) {
			String l = alist.get(i).getFirst_name();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;

	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		HeaderViewHolder holder;
		// Header views are recycled through the tag holder, unlike the rows.
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.headertextview, parent,
					false);
			holder.session_track = (TextView) convertView
					.findViewById(R.id.session_track);
			holder.session_track.setTypeface(ConstantData.typeface,
					Typeface.BOLD);

			holder.trackLayoutId = convertView.findViewById(R.id.trackLayoutId);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		// Uses the same name field that getHeaderId groups by, shown in upper case.
		if (firstname_lastname) {
			if (!alist.get(position).getFirst_name().equals(""))
				holder.session_track.setText(alist.get(position)
						.getFirst_name().substring(0, 1).toUpperCase());
		} else {
			if (!alist.get(position).getLast_name().equals(""))
				holder.session_track.setText(alist.get(position).getLast_name()
						.substring(0, 1).toUpperCase());
		}

		// A missing first or last name blanks the letter, whichever name the header is built from.
		if (alist.get(position).getLast_name().equals(""))
			holder.session_track.setText("");

		if (alist.get(position).getFirst_name().equals(""))
			holder.session_track.setText("");

		// The gradient runs from the event colour at full alpha to the same colour at alpha 220
		// and is applied only when an event colour is set.
		if (!GridHome.event_color.equals("")) {

			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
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
		// The id is the lowercased initial of the sort name, so "Anna" and "adam" both give 97 and
		// share one header; an empty name gives 0.
		char ch = '\0';
		if (firstname_lastname) {
			if (!alist.get(position).getFirst_name().equals(""))
				ch = alist.get(position).getFirst_name().toLowerCase()
						.substring(0, 1).charAt(0);
		} else {
			if (!alist.get(position).getLast_name().equals(""))
				ch = alist.get(position).getLast_name().toLowerCase()
						.substring(0, 1).charAt(0);
		}
		return ch;
	}

	class HeaderViewHolder {
		TextView session_track;
		View trackLayoutId;
	}

}
