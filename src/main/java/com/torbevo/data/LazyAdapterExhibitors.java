/*
 * Feeds a sticky-header list of exhibitors: each row shows the name, booth location, an optional
 * logo and a favourite toggle, and rows are grouped under headers keyed by the uppercased first
 * letter of the name. Favourite state lives in the FavDAO store and is mirrored in static fields
 * of ExhibitorsNewActivity (favExhbIdList, isFav, isFavSelected, adapter, exhibitorListView). A
 * click works out whether the row is a favourite, then callAddExbhitor inserts or deletes it,
 * reloads the id list from the store, updates the button, shows a message and refreshes or
 * replaces the activity's adapter. Every exhibitor name must be non-empty, since header ids and
 * section lookup read its first character.
 */
package com.torbevo.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbevo.ExhibitorsActivity;
import com.torbevo.ExhibitorsNewActivity;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.adapter.ActvityFeedAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LazyAdapterExhibitors extends BaseAdapter implements Filterable, SectionIndexer, StickyListHeadersAdapter {

	/**
	 * Static and reassigned by every constructor, so all instances share the inflater of the most
	 * recently created adapter.
	 */
	private static LayoutInflater inflater = null;

	List<ExhibitorData> alist;
	/**
	 * Row last clicked; shared by the click handlers of all rows and set at the start of each
	 * click.
	 */
	ExhibitorData eData;
	Context context;
	public ImageLoader imageLoader; 
	Filter filter;

	public LazyAdapterExhibitors(Context context, List<ExhibitorData> list) {
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(context);
		alist = list;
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
		View vi=convertView;
		ViewHolder holder;
		// Recycled rows keep their ViewHolder in the view tag, so view lookups and typeface setup
		// happen only when a row is first inflated.
		if(convertView==null)
		{	
			vi = inflater.inflate(R.layout.item, null);

			holder = new ViewHolder();
			holder.listTitle = (TextView) vi.findViewById(R.id.exb_list_item_title); 
			holder.listTitle.setTypeface(ConstantData.typeface,Typeface.BOLD);

			holder.text=(TextView)vi.findViewById(R.id.text); 
			holder.text.setTypeface(ConstantData.typeface,Typeface.BOLD);

			holder.booth_txt=(TextView)vi.findViewById(R.id.booth_name); 
			holder.booth_txt.setTypeface(ConstantData.typeface,Typeface.BOLD);

			holder.image=(ImageView)vi.findViewById(R.id.image);

			holder.addExbiBtn = (Button) vi.findViewById(R.id.add_session_btn);
			holder.addExbiBtn.setVisibility(View.VISIBLE);

			vi.setTag(holder);
		}
		else 
			holder=(ViewHolder)vi.getTag(); 

		holder.text.setText(alist.get(position).getName());

		// Example: with BOOTH "Booth" and location "B12" the text is "Booth:B12"; with an empty
		// BOOTH label it is just "B12", and an empty location clears the text so a recycled row
		// shows nothing stale.
		if(!alist.get(position).getLocation().equals(""))
		{
			if(!LocalisationDataProcessor.BOOTH.equals(""))
			{
				holder.booth_txt.setText(LocalisationDataProcessor.BOOTH+":"+alist.get(position).getLocation());
			}else{
			
			holder.booth_txt.setText(alist.get(position).getLocation());
			}
		}
		else{
			holder.booth_txt.setText("");
		}

		// The placeholder is set before any load so a recycled row does not keep the previous
		// exhibitor's logo; logos load only when the first event's hide flag is "n" in either case
		// and the row has a non-empty URL.
		holder.image.setImageResource(R.drawable.no_image_1);
		if(GridHome.eventList.get(0).getHide_exhibitor_images().equalsIgnoreCase("n"))
		{
			holder.image.setVisibility(View.VISIBLE);
			String imgUrl = alist.get(position).getImage();
			if(!imgUrl.equals("")) 
			{
				final ViewHolder holder1 = holder;


				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, holder.image, ActvityFeedAdapter.getDisplayOptions(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holder1.image.setImageResource(R.drawable.no_image_1);

					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						holder1.image.setImageResource(R.drawable.no_image_1);

					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

			}
		}

		// Reset to off first, then switched on if the exhibitor id appears in the shared favourite
		// id list.
		holder.addExbiBtn.setBackgroundResource(R.drawable.btn_addtoschedule_off);


		try
		{
			if(ExhibitorsNewActivity.favExhbIdList !=null)
			{
				for(int i=0;i<ExhibitorsNewActivity.favExhbIdList.size();i++)
				{

					if(ExhibitorsNewActivity.favExhbIdList.get(i).equals(alist.get(position).getExhibitorId()))
					{
						holder.addExbiBtn.setBackgroundResource(R.drawable.btn_addtoschedule_on);
						break;
					}

				}
			}
			// The button id holds the row position for the click handler
			holder.addExbiBtn.setId(position);
		}
		catch(Exception e)	
		{
			e.printStackTrace();
		}

		// The exhibitor comes from the button id set above, isFav is recomputed from the saved
		// ids, and the op passed on reflects the current state: "1" for a favourite to remove, "0"
		// for one to add.
		holder.addExbiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					eData = (ExhibitorData)alist.get(v.getId());
				}catch(Exception ex)
				{

				}
				try
				{
					if(ExhibitorsNewActivity.favExhbIdList.size()>0)
					{
						// The break keeps true once a match is found, and each mismatch before it
						// sets false, so isFav ends true exactly when the id is in the list.
						for(String savEId:ExhibitorsNewActivity.favExhbIdList)
						{
							if(eData.getExhibitorId().equals(savEId))
							{
								ExhibitorsNewActivity.isFav=true;
								break;
							}
							else
							{
								ExhibitorsNewActivity.isFav=false;
							}
						}

					}
					else{
						ExhibitorsNewActivity.isFav=false;
					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				if(ExhibitorsNewActivity.isFav)
					callAddExbhitor(v,eData,"1");
				else
					callAddExbhitor(v,eData,"0");
				notifyDataSetChanged();

			}
		});
		return vi;
	}
	@Override
	public Filter getFilter() {
		// Created on first use and cached; the filter is an inner class of a newly constructed
		// ExhibitorsActivity.
		if (filter == null)
			filter = new ExhibitorsActivity().new  SponsorNameFilter();
		return filter;
	}

	@Override
	public int getPositionForSection(int section) {
		// The section is a character code, and '#' maps to the top. Example: for names "acme" and
		// "Bolt", section 'B' matches "BOLT" at index 1 and returns 1; a letter with no matching
		// names returns -1.
		if (section == '#') {
			return 0;
		}
		for (int i = 0; i < alist.size(); i++) {
			String l = alist.get(i).getName();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Every position reports section 0 and getSections returns null, so only getPositionForSection
	 * gives real section data.
	 */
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
			convertView = inflater.inflate(R.layout.headertextview, parent, false);
			holder.session_track = (TextView) convertView.findViewById(R.id.session_track);
			holder.session_track.setTypeface(ConstantData.typeface,Typeface.BOLD);
			holder.trackLayoutId=(View)convertView.findViewById(R.id.trackLayoutId);
			convertView.setTag(holder);
		

		} else {

			holder = (HeaderViewHolder) convertView.getTag();
		}
		// With an event colour set, the header gets a top-to-bottom gradient of the stored RGB
		// components, opaque at the top and alpha 220 below; otherwise the layout's background
		// stays.
		if(!GridHome.event_color.equals(""))
		{
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {Color.argb(255, ConstantData.R_VAULE,ConstantData.G_VAULE,ConstantData.B_VAULE),Color.argb(220, ConstantData.R_VAULE,ConstantData.G_VAULE,ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE,ConstantData.G_VAULE,ConstantData.B_VAULE)}); 
		gd.setCornerRadius(0f);
		holder.trackLayoutId.setBackgroundDrawable(gd);
		}
		
		holder.session_track.setText(alist.get(position).getName().substring(0, 1).toUpperCase());
		
		return convertView;
	}

	class HeaderViewHolder {
		TextView session_track;
		View trackLayoutId;
	}

	/**
	 * The id is the char code of the uppercased first letter: "acme" and "Apex" both give 65
	 * ('A'), so they share one header.
	 */
	@Override
	public long getHeaderId(int position) {
		return alist.get(position).getName().substring(0, 1).toUpperCase().charAt(0);	
	}

	/**
	 * op "0" adds the exhibitor to the favourite store and "1" removes it; the shared id list is
	 * then reloaded from the store so later rows and clicks see the change. A failure in this
	 * first block is swallowed, and the button and message below follow whatever isFav then holds.
	 */
	public void callAddExbhitor(View v ,ExhibitorData exbAddRemObj,String op) {
		try
		{
			if(op.equals("0"))
			{
				this.insert(exbAddRemObj.getExhibitorId());
				ExhibitorsNewActivity.isFav=true;

			}
			else if(op.equals("1"))
			{
				this.delete(exbAddRemObj.getExhibitorId());
				ExhibitorsNewActivity.isFav=false;
			}

			ExhibitorsNewActivity.favExhbIdList.clear();
			ExhibitorsNewActivity.favExhbIdList=(ArrayList<String>) this.getStringFromDB();
		}catch(Exception e)
		{

		}
		try{

			if(ExhibitorsNewActivity.isFav)
			{
				v.setBackgroundResource(R.drawable.btn_addtoschedule_on);
				this.showMessage("Added to Favorites",context);
			}
			else
			{
				v.setBackgroundResource(R.drawable.btn_addtoschedule_off);
				this.showMessage("Removed from Favorites",context);
			}

				// In favourites-only mode the list is rebuilt from the store and a new adapter
				// replaces the old one, so a removed favourite drops out of view; otherwise the
				// activity's shared adapter is only refreshed.
				if(ExhibitorsNewActivity.isFavSelected){

					ExhibitorDataProcessor edp=new ExhibitorDataProcessor(context);
					ExhibitorsNewActivity.favExhibitorList = edp.sortExhibitorsWithFavourite();

					ExhibitorsNewActivity.adapter = new LazyAdapterExhibitors(context,ExhibitorsNewActivity.favExhibitorList);
					ExhibitorsNewActivity.exhibitorListView.setAdapter(ExhibitorsNewActivity.adapter);

				}
				else{

					ExhibitorsNewActivity.adapter.notifyDataSetChanged();
				}

		}catch(Exception e)
		{
			try{e.printStackTrace();}catch(Exception e1){}
		}
	}

	/**
	 * Each store call opens its own FavDAO on the adapter's context.
	 */
	public void delete(String exhibitor_id)
	{
		FavDAO dhelper=new FavDAO(context);
		dhelper.delete(exhibitor_id);
	}

	public void insert(String exhibitor_id)
	{
		FavDAO dhelper=new FavDAO(context);
		dhelper.insert(exhibitor_id);
	}
	public void deleteAll()
	{
		FavDAO dhelper=new FavDAO(context);
		dhelper.deleteAll();
	}
	/**
	 * Returns null when the select throws, so callers must allow for a null list.
	 */
	public List<String> getStringFromDB()
	{
		List<String> alist;
		FavDAO dhelper=new FavDAO(context);
		try
		{

			alist =dhelper.select();
		}
		catch(Exception ex)
		{
			alist =null; 
			ex.printStackTrace();
		}
		return alist;
	}
	
	/**
	 * The message is the dialog's only content, a centred bold TextView of size 20, with a single
	 * Ok button that dismisses it.
	 */
	public void showMessage(String message, Context context) {
		try {
			AlertDialog.Builder adialog = new AlertDialog.Builder(context);
			TextView title = new TextView(context);
			title.setTextSize(20);
			title.setGravity(Gravity.CENTER);
			title.setText(message);
			title.setPadding(0, 5, 0, 5);
			title.setTypeface(null, Typeface.BOLD);
			adialog.setView(title);
			adialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			});
			adialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Row views cached in each recycled row's tag by getView.
	 */
	public static class ViewHolder
	{
		public TextView listTitle;
		public TextView text;
		public TextView booth_txt;
		public ImageView image;
		Button addExbiBtn;
	}
}
