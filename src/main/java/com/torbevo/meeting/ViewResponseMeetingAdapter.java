/*
 * Renders one list row per invited attendee, showing the name and three coloured buttons that
 * reflect each attendee's answer for three meeting time slots. getView builds each row from the
 * backing list, colours each slot button from its status code, and makes the slot buttons tappable
 * only on the row whose attendee id equals GridHome.attId. Tapping one opens a dialog built in
 * code by showDialog. Choosing an answer writes the matching code both to a static field on
 * ViewResponseMeetingActivity and to the first list record. It then calls notifyDataSetChanged on
 * the activity's static adapter, so the rows redraw with the new colour.
 */
package com.torbevo.meeting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;

import java.util.List;

public class ViewResponseMeetingAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Backing list for the rows: getCount reports its size and getView reads each row by position.
	 * The dialog handlers always write into element 0, so the list's order matters to them.
	 */
	List<MeetingAttendeeStatusData> invitiedAttendeeRecord;
	LayoutInflater mInflater;
	/**
	 * Point at the slot buttons of the most recently built row, because every getView call
	 * overwrites all three. The click listeners never read them; they work from the captured
	 * position instead.
	 */
	Button slot1status;
	Button slot2status;
	Button slot3status;

	public ViewResponseMeetingAdapter(Context c,
			List<MeetingAttendeeStatusData> invitied_attendee_record) {
		context = c;
		invitiedAttendeeRecord = invitied_attendee_record;
		// Looked up once here and reused by every getView call to inflate rows.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return invitiedAttendeeRecord.size();
	}

	/**
	 * Returns null and getItemId returns 0 for every position, so item lookups through the
	 * AdapterView yield nothing useful; row data is read from the list directly.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no row inherits
		// colours or listeners from a recycled one. With a null root, the XML root's layout_*
		// attributes are not applied.
		View toallyNewView = mInflater
				.inflate(R.layout.row_meeting_attendees, null);
		TextView attendeeName = (TextView) toallyNewView
				.findViewById(R.id.attendee_name);
		TextView tapToRespond = (TextView) toallyNewView
				.findViewById(R.id.tap_to_respond);
		slot1status = (Button) toallyNewView.findViewById(R.id.slot1status);
		slot2status = (Button) toallyNewView.findViewById(R.id.slot2status);
		slot3status = (Button) toallyNewView.findViewById(R.id.slot3status);

		attendeeName.setText(invitiedAttendeeRecord.get(position)
				.getAttendeeName());
		// equals is called on the record's id, so a null attendee id throws here, while a null
		// GridHome.attId simply makes every row take the plain black, 14-size style.
		if(invitiedAttendeeRecord.get(position).getAttendee_id().equals(GridHome.attId))
		{
			attendeeName.setTextSize(16);
			attendeeName.setTextColor(Color.MAGENTA);
			attendeeName.setTypeface(Typeface.DEFAULT_BOLD);

		}
		else
		{
			attendeeName.setTextSize(14);
			attendeeName.setTextColor(Color.BLACK);
			attendeeName.setTypeface(Typeface.DEFAULT);
		}
		// Slot status: "2" yes (green), "1" maybe (blue), "-1" no (red), "0" awaiting (grey)
		if (invitiedAttendeeRecord.get(position).getTimeSlot1Status()
				.equalsIgnoreCase("2"))
			slot1status.setBackgroundColor(Color.parseColor("#00AA00"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot1Status()
				.equalsIgnoreCase("1"))
			slot1status.setBackgroundColor(Color.parseColor("#0000AA"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot1Status()
				.equalsIgnoreCase("-1"))
			slot1status.setBackgroundColor(Color.parseColor("#AA0000"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot1Status()
				.equalsIgnoreCase("0"))
			slot1status.setBackgroundColor(Color.parseColor("#808080"));

		// Same code-to-colour mapping for slot 2. The codes are digits, so equalsIgnoreCase acts
		// like equals. A value outside the four codes leaves the button's background as inflated,
		// and a null status throws. Example: "1" paints #0000AA.
		if (invitiedAttendeeRecord.get(position).getTimeSlot2Status()
				.equalsIgnoreCase("2"))
			slot2status.setBackgroundColor(Color.parseColor("#00AA00"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot2Status()
				.equalsIgnoreCase("1"))
			slot2status.setBackgroundColor(Color.parseColor("#0000AA"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot2Status()
				.equalsIgnoreCase("-1"))
			slot2status.setBackgroundColor(Color.parseColor("#AA0000"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot2Status()
				.equalsIgnoreCase("0"))
			slot2status.setBackgroundColor(Color.parseColor("#808080"));

		// Slot 3 follows the same chain; each branch re-reads the record by position rather than
		// caching it.
		if (invitiedAttendeeRecord.get(position).getTimeSlot3Status()
				.equalsIgnoreCase("2"))
			slot3status.setBackgroundColor(Color.parseColor("#00AA00"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot3Status()
				.equalsIgnoreCase("1"))
			slot3status.setBackgroundColor(Color.parseColor("#0000AA"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot3Status()
				.equalsIgnoreCase("-1"))
			slot3status.setBackgroundColor(Color.parseColor("#AA0000"));
		else if (invitiedAttendeeRecord.get(position).getTimeSlot3Status()
				.equalsIgnoreCase("0"))
			slot3status.setBackgroundColor(Color.parseColor("#808080"));

		// position is final so the anonymous listener can capture it. Taps on any row other than
		// the current attendee's do nothing.
		slot1status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(invitiedAttendeeRecord.get(position).getAttendee_id().equals(GridHome.attId))
					showDialog("slot1");

			}
		});

		slot2status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(invitiedAttendeeRecord.get(position).getAttendee_id().equals(GridHome.attId))
					showDialog("slot2");

			}
		});


		slot3status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(invitiedAttendeeRecord.get(position).getAttendee_id().equals(GridHome.attId))
					showDialog("slot3");

			}
		});

		return toallyNewView;
	}
	/**
	 * Builds the answer dialog entirely in code for the given slot key ("slot1", "slot2" or
	 * "slot3"). It has four answer buttons and a separate Cancel block, and each answer button
	 * maps to one status code.
	 */
	private void showDialog(final String slot){


	     final Dialog adb = new Dialog(context);
	     // A transparent window background leaves only the inner layouts' own backgrounds visible.
	     adb.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	     
	     
	    // Android requires window features to be requested before content is set, so this comes
	    // ahead of setContentView.
	    adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    adb.setTitle(null);
	    adb.setCancelable(true);
	    // The window is shown before it has content. The layouts are attached below and show is
	    // called again at the end with the finished view.
	    adb.show();
	    final LinearLayout linear = new LinearLayout(this.context);
	    linear.setBackgroundResource(R.drawable.share_dialog_bg);
	    linear.setOrientation(LinearLayout.VERTICAL);
	    // Holds the four answer buttons in a vertical stack, with 2-pixel grey separators between
	    // them.
	    linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    linear.setPadding(0, 10, 0, 10);
	    
	    final Button Yes = new Button(this.context);
	    Yes.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    Yes.setTextColor(Color.BLUE);
	    Yes.setTextSize(24);
	    Yes.setWidth(600);
	    
	    Yes.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    // Yes has no top padding and Awaiting has no bottom padding, so the group's own 10-pixel
	    // top and bottom padding gives the outer spacing.
	    Yes.setPadding(5, 0, 5, 10);
	    Yes.setText("Yes");
	    linear.addView(Yes);
	    
	    Yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  	// The dialog is dismissed before the status is written, so the redraw happens with
			  	// the dialog already gone.
			  	adb.dismiss();

				// Example: the current attendee taps slot 2 and chooses Yes. slot2_status becomes
				// "2", record 0 gets slot 2 = "2", and after the refresh that row's second button
				// turns #00AA00.
				if(slot.equals("slot1"))
				{
					ViewResponseMeetingActivity.slot1_status = "2";
					// The write goes to the first record of the list, not the tapped row's
					// position. The activity's static slot field gets the same code, so the two
					// stay in step.
					invitiedAttendeeRecord.get(0).setTimeSlot1Status("2");
					// Notifying the activity's static adapter makes the list call getView again,
					// which repaints the button from the new code.
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot2"))
				{
					ViewResponseMeetingActivity.slot2_status = "2";
					invitiedAttendeeRecord.get(0).setTimeSlot2Status("2");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot3"))
				{
					ViewResponseMeetingActivity.slot3_status = "2";
					invitiedAttendeeRecord.get(0).setTimeSlot3Status("2");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
			}
		});
	    
	    View separator1 = new View(this.context);
	    
	    separator1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
	    separator1.setBackgroundColor(Color.GRAY);
	    linear.addView(separator1);
	    
	    final Button No = new Button(this.context);
	    No.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    No.setTextColor(Color.BLUE);
	    No.setWidth(600);
	    No.setTextSize(24);
	    No.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    No.setPadding(5, 10, 5, 10);
	    No.setText("No");
	    linear.addView(No);
	    
	    No.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  	adb.dismiss();

				if(slot.equals("slot1"))
				{
					// No stores "-1", which getView paints #AA0000.
					ViewResponseMeetingActivity.slot1_status = "-1";
					invitiedAttendeeRecord.get(0).setTimeSlot1Status("-1");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot2"))
				{
					ViewResponseMeetingActivity.slot2_status = "-1";
					invitiedAttendeeRecord.get(0).setTimeSlot2Status("-1");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot3"))
				{
					ViewResponseMeetingActivity.slot3_status = "-1";
					invitiedAttendeeRecord.get(0).setTimeSlot3Status("-1");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}

			}
		});
	    
	    View separator2 = new View(this.context);
	    
	    separator2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
	    separator2.setBackgroundColor(Color.GRAY);
	    linear.addView(separator2);
	    
	    final Button MayBe = new Button(this.context);
	    MayBe.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    MayBe.setTextColor(Color.BLUE);
	    MayBe.setWidth(600);
	    MayBe.setTextSize(24);
	    MayBe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    MayBe.setPadding(5, 10, 5, 10);
	    MayBe.setText("May Be");
	    linear.addView(MayBe);
	    
	    MayBe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  	adb.dismiss();

				if(slot.equals("slot1"))
				{
					// May Be stores "1", which getView paints #0000AA.
					ViewResponseMeetingActivity.slot1_status = "1";
					invitiedAttendeeRecord.get(0).setTimeSlot1Status("1");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot2"))
				{
					ViewResponseMeetingActivity.slot2_status = "1";
					invitiedAttendeeRecord.get(0).setTimeSlot2Status("1");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot3"))
				{
					ViewResponseMeetingActivity.slot3_status = "1";
					invitiedAttendeeRecord.get(0).setTimeSlot3Status("1");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
			}
		});
	    
	    View separator3 = new View(this.context);
	    
	    separator3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
	    separator3.setBackgroundColor(Color.GRAY);
	    linear.addView(separator3);
	    
	    final Button Awaiting = new Button(this.context);
	    Awaiting.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    Awaiting.setTextColor(Color.BLUE);
	    Awaiting.setWidth(600);
	    Awaiting.setTextSize(24);
	    Awaiting.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    Awaiting.setPadding(5, 10, 5, 0);
	    Awaiting.setText("Awaiting Response");
	    linear.addView(Awaiting);
	    
	    Awaiting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  	adb.dismiss();

				if(slot.equals("slot1"))
				{
					// Awaiting Response stores "0", which getView paints #808080.
					ViewResponseMeetingActivity.slot1_status = "0";
					invitiedAttendeeRecord.get(0).setTimeSlot1Status("0");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot2"))
				{
					ViewResponseMeetingActivity.slot2_status = "0";
					invitiedAttendeeRecord.get(0).setTimeSlot2Status("0");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
				else if(slot.equals("slot3"))
				{
					ViewResponseMeetingActivity.slot3_status = "0";
					invitiedAttendeeRecord.get(0).setTimeSlot3Status("0");
					ViewResponseMeetingActivity.adapter.notifyDataSetChanged();
				}
			}
		});
	    
	    // A separate padded block keeps Cancel visually apart from the answers.
	    final LinearLayout linear2 = new LinearLayout(this.context);
	    linear2.setOrientation(LinearLayout.VERTICAL);
	    linear2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    linear2.setPadding(0, 10, 0, 10);
	    
	    final Button cancel = new Button(this.context);
	    cancel.setBackgroundResource(R.drawable.share_dialog_bg);
	    cancel.setTextColor(Color.BLUE);
	    cancel.setWidth(600);
	    cancel.setTextSize(24);
	    cancel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    cancel.setPadding(5, 10, 5, 10);
	    cancel.setText("Cancel");
	    linear2.addView(cancel);
	    
	    cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog and changes no status. Because the dialog is
				// cancelable, the back key and outside touches behave the same way.
				adb.dismiss();
			}
		});
	    
	    // Stacks the answer block above the Cancel block and becomes the dialog's single content
	    // view.
	    final LinearLayout parent_linear = new LinearLayout(this.context);
	    parent_linear.setOrientation(LinearLayout.VERTICAL);
	    parent_linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    parent_linear.addView(linear);	    
	    parent_linear.addView(linear2);
	    adb.setContentView(parent_linear);
	    adb.show();
	}
}
