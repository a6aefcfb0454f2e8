/*
 * Shows invitation groups in an expandable list, with each header string in listDataHeader used as
 * the key into listDataChild for that group's meetings. Group rows show the header with its
 * meeting count. Child rows show the meeting title, its date and its first slot's start and end
 * converted to 12-hour time through GridHome.ut_obj. Ids are plain positions. A tap on a child
 * starts MeetingDetailActivity with the meeting attached and then runs the shared transition
 * animation.
 */
package com.torbevo.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;

import java.util.HashMap;
import java.util.List;

/**
 * Groups of the invitations screen (pending, responded, sent), each listing its meetings by title,
 * day and first time slot. The child lists are held by reference, so notifyDataSetChanged shows
 * later changes to them. Tapping a meeting opens its details.
 */
public class MyExpandableInvitationAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	/**
	 * Every header in listDataHeader needs a list here, because counts and children are read
	 * straight from the list stored under that header.
	 */
	private HashMap<String, List<MeetingData>> listDataChild;
	private LayoutInflater inflater;

	public MyExpandableInvitationAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<MeetingData>> listDataChild) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		// Looked up once and reused for every row this adapter inflates.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are positions, so they do not follow a meeting when the lists
		// change; hasStableIds reports false to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached (false), since
			// the list view attaches rows itself.
			convertView = inflater.inflate(R.layout.invitation_group_item, parent, false);
		}
		TextView groupTitle = (TextView) convertView.findViewById(R.id.invitationGroupTitle);
		// For a header "Pending" holding 3 meetings, the row reads "Pending (3)".
		groupTitle.setText(listDataHeader.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invitation_child_item, parent, false);
		}
		// Declared final so the click listener below captures this row's current meeting.
		final MeetingData meetingData = (MeetingData) getChild(groupPosition, childPosition);

		TextView title = (TextView) convertView.findViewById(R.id.invitationTitle);
		title.setText(meetingData.getTitle());
		TextView dateTime = (TextView) convertView.findViewById(R.id.invitationDateTime);
		// Only slot 1 is shown, joined as date, two spaces, then start and end, e.g. "12-05-2016
		// 9:00 AM - 10:00 AM" when the converter returns that form.
		dateTime.setText(meetingData.getMeetingDate() + "  "
				+ GridHome.ut_obj.convert24to12hr(meetingData.getMeetingStartTime1()) + " - "
				+ GridHome.ut_obj.convert24to12hr(meetingData.getMeetingEndTime1()));

		// A fresh listener on every bind, so a recycled row opens the meeting it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The whole meeting is passed as a Parcelable under the key "meetingData".
				bundle.putParcelable("meetingData", meetingData);
				Intent intent = new Intent(context, MeetingDetailActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				GridHome.ut_obj.callShowAnimationInToOut(context);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list treat every meeting row as selectable.
		return true;
	}
}
