/*
 * Backs a list with sticky hour headers that shows a user's day of sessions and meetings, each row
 * a ScheduleData. getView inflates a row once, caches its views in a ViewHolder and rebinds them
 * on reuse. A row with a non-empty meeting id shows the meeting layout, and a row with an empty
 * one shows the session layout; clicking a row opens meeting details or session details.
 * getHeaderId groups rows by the text before the first colon of getStartHour, and getHeaderView
 * labels that group. The field sdata and static state in GridHome, ConstantData and
 * MeetingDataProcessor are shared by all these calls.
 */
package com.torbevo.meeting;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.MapSessionListDetails;
import com.torbevo.R;
import com.torbevo.ScheduleListActivity;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ScheduleData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyCalendarAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	Context context;
	/**
	 * Only the two-argument constructor sets this; getCount, getItem, getView and both header
	 * methods read it.
	 */
	ArrayList<ScheduleData> list;
	private LayoutInflater inflater = null;

	/**
	 * Scratch row shared by getView, the click handler, getHeaderView and getHeaderId, so it holds
	 * whichever row was touched last; each of them assigns it before reading it.
	 */
	ScheduleData sdata;

	public SQLiteDatabase db;

	public MyCalendarAdapter(Context con) {
		context = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public MyCalendarAdapter(Context con, ArrayList<ScheduleData> al) {
		context = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = al;

	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int data) {
		return list.get(data);
	}

	/**
	 * The position doubles as the id, so ids are not stable if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		ViewHolder holderCal;
		// Views are inflated and styled only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.mycal_schd_child, null);
			vi.setClickable(true);
			vi.setFocusable(true);
			vi.setBackgroundResource(R.drawable.themed_listview);

			holderCal = new ViewHolder();

			holderCal.txt1 = (TextView) vi.findViewById(R.id.txt_sc1);
			holderCal.txt1.setTypeface(ConstantData.typeface, Typeface.BOLD);
			holderCal.txt1.setTextColor(Color.WHITE);
			holderCal.txt2 = (TextView) vi.findViewById(R.id.txt_sc2);
			holderCal.txt2.setTypeface(ConstantData.typeface, Typeface.BOLD);
			holderCal.txt2.setTextColor(Color.WHITE);
			holderCal.txt3 = (TextView) vi.findViewById(R.id.txt_sc3);
			holderCal.txt3.setTypeface(ConstantData.typeface, Typeface.NORMAL);
			holderCal.txt3.setTextColor(Color.WHITE);
			holderCal.txt4 = (TextView) vi.findViewById(R.id.txt_sc4);
			holderCal.txt4.setTypeface(ConstantData.typeface, Typeface.BOLD);
			holderCal.txt4.setTextColor(Color.WHITE);

			holderCal.location = (TextView) vi.findViewById(R.id.location);
			holderCal.location.setTypeface(ConstantData.typeface, Typeface.BOLD);
			holderCal.location.setTextColor(Color.WHITE);

			holderCal.track = (TextView) vi.findViewById(R.id.session_track);
			holderCal.track.setTypeface(ConstantData.typeface, Typeface.BOLD);
			holderCal.track.setTextColor(Color.WHITE);

			holderCal.btn = (Button) vi.findViewById(R.id.add_session_btn);

			holderCal.plus_button = (Button) vi.findViewById(R.id.add_button);
			holderCal.relative_plus_button = (RelativeLayout) vi
					.findViewById(R.id.relative_add_button);

			holderCal.session_layout = (View) vi.findViewById(R.id.session_layout);
			holderCal.meeting_layout = (View) vi.findViewById(R.id.meeting_layout);
			holderCal.txtMeeting = (TextView) vi.findViewById(R.id.txtMeeting);
			holderCal.txtMeeting.setTextColor(Color.WHITE);
			holderCal.txtMeetingDate = (TextView) vi.findViewById(R.id.txtMeetingDate);
			holderCal.txtMeetingDate.setTextColor(Color.WHITE);

			vi.setTag(holderCal);
			vi.setId(position);
		} else
			holderCal = (ViewHolder) vi.getTag();

		// A new listener is attached on every bind so the final position it captures matches the
		// row now shown, not the row the view was first built for.
		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				sdata = list.get(position);
				ConstantData.currentDate = MyScheduleListActivity.shownDay;
				if (!sdata.getMeetingId().equalsIgnoreCase("")) {
					MeetingData meetingData = null;
					// The loop has no break, so if several meetings share the id the last one
					// wins; with no match, the click does nothing.
					for (int i = 0; i < MeetingDataProcessor.meetingDataList.size(); i++) {
						if (MeetingDataProcessor.meetingDataList.get(i).getMeeting_id().equalsIgnoreCase(sdata.getMeetingId())) {
							meetingData = MeetingDataProcessor.meetingDataList.get(i);
						}
					}
					if (meetingData != null) {
						ConstantData.isFromMeeting = true;
						Bundle bundle = new Bundle();
						bundle.putParcelable("meetingData", meetingData);
						// Both the creator path and the other path open MeetingDetailActivity with
						// the same bundle and animation.
						if (meetingData.getCreater_attendee_id().equalsIgnoreCase(GridHome.attId)) {
							Intent intent = new Intent(context, MeetingDetailActivity.class);
							intent.putExtras(bundle);
							context.startActivity(intent);
							GridHome.ut_obj.callShowAnimationInToOut(context);

						} else {
							Intent intent = new Intent(context, MeetingDetailActivity.class);
							intent.putExtras(bundle);
							context.startActivity(intent);
							GridHome.ut_obj.callShowAnimationInToOut(context);

						}
					}

				} 
				else 
				{
					ConstantData.currentPage = "ScheduleDetails";
					try {
						// The flag becomes true and the scan stops at the first saved id equal to
						// this session's id; each mismatch before that sets it false. With an
						// empty saved list the flag keeps its earlier value, and any exception in
						// the scan is ignored.
						for (String savSId : ScheduleListActivity.savedSessionIDList) {
							if (sdata.getSession_id().equals(savSId)) {
								ScheduleListActivity.addScheduleBoolean = true;
								break;
							} else {
								ScheduleListActivity.addScheduleBoolean = false;
							}
						}
					} catch (Exception e) {
					}
					// The session id is read from list rather than sdata, though both refer to
					// this position here.
					Intent sessIntent = new Intent(context, MapSessionListDetails.class);
					sessIntent.putExtra("session_id", list.get(position).getSession_id());
					context.startActivity(sessIntent);
				}
			}

		});

		try {
			sdata = list.get(position);
		} catch (Exception e) {
		}

		// If the start time fails to parse, neither Calendar is set, so both keep the current time
		// and the row shows now as its range.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		try {
			cal.setTime(sdf1.parse(sdata.getStart_time()));
			calend.setTime(sdf1.parse(sdata.getEnd_time()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long time = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();

		// Both layouts are reset to the flat colour first, because a recycled view may still carry
		// a gradient from a meeting row it showed before.
		holderCal.meeting_layout.setBackgroundColor(Color.parseColor("#cacad9"));
		holderCal.session_layout.setBackgroundColor(Color.parseColor("#cacad9"));


		if (!sdata.getMeetingId().equalsIgnoreCase("")) {
			holderCal.meeting_layout.setVisibility(View.VISIBLE);
			holderCal.session_layout.setVisibility(View.GONE);

			// A meeting found in the creator list gets the event-colour gradient; event_color is
			// only checked for emptiness, and the colour comes from the RGB values in
			// ConstantData, at alpha 255 then 220 then 220.
			for (int i=0; i<MeetingDataProcessor.creatorMeetingDataList.size(); i++) {

				if (sdata.getMeetingId().equalsIgnoreCase(MeetingDataProcessor.creatorMeetingDataList.get(i).getMeeting_id())) {

					if (!GridHome.event_color.equals("")) {
						int[] colors = new int[] {Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE) };
						GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
						gd.setCornerRadius(0f);
						holderCal.meeting_layout.setBackgroundDrawable(gd);
						// setPadding takes pixels, so this is 15 px above and below, not
						// density-scaled.
						holderCal.meeting_layout.setPadding(0, 15, 0, 15);
					}

				}

			}

			// The same gradient is applied when this meeting is in the responded list and the
			// current attendee's TimeSlot1Status is "2".
			for (int i=0; i<MeetingDataProcessor.responsedMeetingDataList.size(); i++) {

				if (sdata.getMeetingId().equalsIgnoreCase(MeetingDataProcessor.responsedMeetingDataList.get(i).getMeeting_id())) {

					List <MeetingAttendeeStatusData> asd = MeetingDataProcessor.responsedMeetingDataList.get(i).getInvitiedAttendeeRecord ();

					for (int j=0; j<asd.size(); j++) {
						if (asd.get(j).getAttendee_id().equals(GridHome.attId)) {
							if (asd.get(j).getTimeSlot1Status().equals("2")) {

								if (!GridHome.event_color.equals("")) {

									int[] colors = new int[] {Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE) };
									GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
									gd.setCornerRadius(0f);
									holderCal.meeting_layout.setBackgroundDrawable(gd);
									holderCal.meeting_layout.setPadding(0, 15, 0, 15);
								}


							}
						}
					}

				}

			}

		}
		else {

			holderCal.meeting_layout.setVisibility(View.GONE);
			holderCal.session_layout.setVisibility(View.VISIBLE);

		}

		try {
			holderCal.txt1.setText(sdata.getName());
		} catch (Exception e) {
		}

		try {
			holderCal.txtMeeting.setText(sdata.getMeetingTitle());
		} catch (Exception e) {
		}

		// Both time labels get the same range whichever layout is visible, so switching layouts on
		// reuse needs no extra binding.
		holderCal.txt3.setText(sdata.getStartHour(""+time)+ " - " + sdata.getEndHour(""+timeend ) );
		
		holderCal.txtMeetingDate.setText(sdata.getStartHour(""+time)+ " - " + sdata.getEndHour(""+timeend ) );

		if(sdata.getLocation()==null||sdata.getLocation().equals("")){

			holderCal.location.setVisibility(View.GONE);
		}
		else
		{
			holderCal.location.setVisibility(View.VISIBLE);
			holderCal.location.setText(sdata.getLocation());

		}

		// The schedule button is only ever hidden here, for the event at GridHome.index; no branch
		// makes it visible again.
		if(GridHome.eventList.get(GridHome.index).getShow_schedule_button().equalsIgnoreCase("n")){
			holderCal.btn.setVisibility(View.GONE);
		}

		// An empty track hides txt4; a non-empty one shows as "Track : " plus the track.
		if (list.get(position).getTrack().equals(""))
			holderCal.txt4.setVisibility(View.GONE);
		else {
			holderCal.txt4.setVisibility(View.VISIBLE);
			holderCal.txt4.setText("Track : "
					+ list.get(position).getTrack());
		}

		try {
			
			String[] speakersArray = sdata.getSpeakes();
			// Allocated only when speakers are present; a null array is cleared by the check below.
			String[] tmpNameArray = speakersArray == null ? null : new String[speakersArray.length];
			
			// The name order is read from the first event in GridHome.eventList.
			String name_order =GridHome.eventList.get(0).getName_order(); 

			if (speakersArray == null || speakersArray.length == 0) {
				holderCal.txt2.setText("");
			} else {

				// reverse the name parts when the event shows last names first
				if(name_order.equalsIgnoreCase("lastname_firstname")){

					// Each speaker is split on single spaces and the parts are joined in reverse
					// with ", ": "Ann Lee" becomes "Lee, Ann" and "Mary Ann Lee" becomes "Lee,
					// Ann, Mary".
					for (int i = 0; i < speakersArray.length; i++) {
						String name = "";
						String[] strName = speakersArray[i].split(" ");
						for (int j = strName.length - 1; j >= 0; j--) {
							if (name.equals("")) {
								name = strName[j];
							} else {
								name = name + ", " + strName[j];
							}
						}
						tmpNameArray[i] = name.trim();
					}
				}
				else{
					// For any other order the raw speaker names are used unchanged.
					tmpNameArray=speakersArray;
				}

				String speakersNames = "";
				if(name_order.equalsIgnoreCase("lastname_firstname")){

					// Reversed names are separated by "; ", so two speakers give "Lee, Ann; Roe,
					// Jo"; the other branch separates names with three spaces.
					for (int i = 0; i < tmpNameArray.length; i++) {
						if(i!=tmpNameArray.length-1)
							speakersNames = speakersNames + tmpNameArray[i]
									+ "; ";
						else
							speakersNames = speakersNames + tmpNameArray[i];
					}
				}
				else{
					for (int i = 0; i < tmpNameArray.length; i++) {
						if(i!=tmpNameArray.length-1)
							speakersNames = speakersNames + tmpNameArray[i]
									+ "   ";
						else
							speakersNames = speakersNames + tmpNameArray[i];
					}
				}
				holderCal.txt2.setText(speakersNames);
			}
		} catch (Exception e) {
			// On an exception txt2 is not set, so a recycled row may keep the speakers of the row
			// it showed before.
			Log.e("Exception in speakers for session..",e.toString());
		}

		return vi;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		// Headers are built from the row at this position, which the library passes as the first
		// row of each header group.
		sdata = list.get(position);

		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater
					.inflate(R.layout.headertextview, parent, false);
			holder.session_track = (TextView) convertView
					.findViewById(R.id.session_track);
			holder.trackLayoutId = (View) convertView
					.findViewById(R.id.trackLayoutId);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// header background in the event colour
		try {
			// The header gets the same event-colour gradient as highlighted meeting rows, but no
			// padding.
			if (!GridHome.event_color.equals("")) {
				int[] colors = new int[] {Color.argb(255, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE, ConstantData.G_VAULE, ConstantData.B_VAULE) };
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				gd.setCornerRadius(0f);
				holder.trackLayoutId.setBackgroundDrawable(gd);
			}
		} catch (Exception e) {
		}

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		Calendar calend = Calendar.getInstance();
		try {
			cal.setTime(sdf1.parse(sdata.getStart_time()));
			calend.setTime(sdf1.parse(sdata.getEnd_time()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long time = cal.getTimeInMillis();
		long timeend = calend.getTimeInMillis();


		// cal is reset and reparsed from this row's start time, and the label below is derived
		// from it; if parsing fails it stays at the current time.
		cal = Calendar.getInstance();
		Calendar calnew = Calendar.getInstance();
		try {
			cal.setTime(sdf1.parse(list.get(position).getStart_time()));
			String time1;

			if (position != 0) {

				calnew.setTime(sdf1.parse(list.get(position - 1).getStart_time()));
				long timenew = calnew.getTimeInMillis();

				time1 = sdata.getStartHour(""+ timenew);

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// A 6-character hour string takes characters 4–5 as its suffix and a 7-character one
			// takes characters 5–6. For a value such as "9:30 am" the label is "9 am", and
			// "9:30am" gives the same label; any other length gives no suffix. Any exception here
			// leaves the previous label in place.
			long time1 = cal.getTimeInMillis();
			String time2 = sdata.getStartHour(""+ time1);

			// label is the hour followed by the am/pm suffix
			int lenght = time2.length();
			String am_pm = "";
			if (lenght == 6) {
				try {
					am_pm = time2.substring(4, 6);
				} catch (Exception e) {
				}
			} else if (lenght == 7) {
				try {
					am_pm = time2.substring(5, 7);
				} catch (Exception e) {
				}
			}
			holder.session_track.setText(time2.substring(0,
					time2.indexOf(":"))
					+ " " + am_pm);
		} catch (Exception e) {
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {


		// The id must match the hour that getHeaderView labels, so both derive it from
		// getStartHour of the parsed start time.
		sdata = list.get(position);


		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();

		try {
			cal.setTime(sdf1.parse(sdata.getStart_time()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long time = cal.getTimeInMillis();


		// For a value such as "9:30 am" the id is 9, so every row whose hour text starts with "9"
		// shares one header.
		String time1 = sdata.getStartHour(time+"");

		// rows are grouped by their start hour
		return Long.parseLong(time1.substring(0,time1.indexOf(":")));

	}

	/**
	 * Caches the label and the coloured background view of a header so recycled headers skip
	 * findViewById.
	 */
	class HeaderViewHolder {
		TextView session_track;
		View trackLayoutId;
	}

	/**
	 * Caches the views of a row layout. Both the session layout and the meeting layout live in
	 * every row, and getView toggles which one is visible.
	 */
	public class ViewHolder {

		public TextView txt1, txt2, txt3, txt4;

		TextView txtMeeting, txtMeetingDate;
		public TextView location;
		public TextView track;
		Button btn;
		ListView childList;
		Button plus_button;
		RelativeLayout relative_plus_button;
		View session_layout;
		View meeting_layout;

	}
}
