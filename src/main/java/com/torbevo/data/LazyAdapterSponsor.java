/*
 * Feeds a sticky-header list of sponsors, grouping rows under headers that show each sponsor's
 * type, with each row showing the sponsor's name and large image. getView inflates a new row on
 * every call instead of reusing convertView, sets a placeholder image and, when the first event
 * allows sponsor images and the sponsor has a large image URL, loads it through the Universal
 * Image Loader singleton. Header rows do reuse their view through a tagged holder and take the
 * event-colour gradient.
 */
package com.torbevo.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.SponsorsActivity;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LazyAdapterSponsor extends BaseAdapter implements Filterable,  StickyListHeadersAdapter   
{

	/**
	 * Static and reassigned by each constructor, so all sponsor adapters use the inflater of the
	 * newest one.
	 */
	private static LayoutInflater inflater = null;

	List<SponsorData> alist;
	Context context;
	public ImageLoaderSponsor imageLoader; 
	Filter filter;
	

	public LazyAdapterSponsor(Context context, List<SponsorData> list) {
		this.context = context;
		Log.e("Exibbi tor Sizeeeeeeee", "fffffffff  "+list.size());
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoaderSponsor(context);
		alist = list;
	}

	public int getCount() {
		return alist.size();
	}

	public Object getItem(int position) {
		Log.i("?????getItem "+position, ""+position);
		return alist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Log.e("Exibbi tor Sizeeeeeeee", "lllllllll  "+alist.get(position).getName());
		
		// convertView is not used, so every call pays for inflation and view lookups, but a row
		// never shows a stale name or image.
		View vi = inflater.inflate(R.layout.sponsor_layout, null);
		
		ViewHolder holder = new ViewHolder();
		
		holder.listTitle = (TextView) vi.findViewById(R.id.exb_list_item_title);
		holder.listTitle.setTypeface(ConstantData.typeface,Typeface.BOLD);
		holder.text=(TextView)vi.findViewById(R.id.text);
		holder.text.setTypeface(ConstantData.typeface,Typeface.BOLD);
		holder.image=(ImageView)vi.findViewById(R.id.image);

		Log.e("Exibbi tor Sizeeeeeeee", "vvvvvvvvvvvv  "+alist.get(position).getName());
		
		holder.text.setText(alist.get(position).getName());
		
		holder.image.setImageResource(R.drawable.no_image_l); 
		// Images load only when the first event's sponsor hide flag is "n" in either case and the
		// URL is non-empty; every other path leaves the placeholder.
		if(GridHome.eventList.get(0).getHide_sponsor_images().equalsIgnoreCase("n"))
		{
			holder.image.setVisibility(View.VISIBLE);
			String imgUrl = alist.get(position).getLargeUrl();

			if(!imgUrl.equals("")) 
			{
				
				// The listener shows the placeholder when loading starts and the bitmap when it
				// completes; a failed load keeps the placeholder.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgUrl, holder.image, Utils.getDisplayOptionsNorton(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						holder.image.setImageResource(R.drawable.no_image_l);
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						holder.image.setImageBitmap(loadedImage);
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
			
			}else
				{
					holder.image.setImageResource(R.drawable.no_image_l);
				}

		}
		else{
			holder.image.setImageResource(R.drawable.no_image_l);
		}

		return vi;
	}

	@Override
	public Filter getFilter() {
		// Created on first use and cached; built as an inner class of a newly constructed
		// SponsorsActivity.
		if (filter == null)
			filter = new SponsorsActivity().new SponsorNameFilter();
		return filter;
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
		
		// Same gradient as the exhibitor headers: opaque at the top, alpha 220 below.
		if(!GridHome.event_color.equals(""))
		{ 
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {Color.argb(255, ConstantData.R_VAULE,ConstantData.G_VAULE,ConstantData.B_VAULE),Color.argb(220, ConstantData.R_VAULE,ConstantData.G_VAULE,ConstantData.B_VAULE), Color.argb(220, ConstantData.R_VAULE,ConstantData.G_VAULE,ConstantData.B_VAULE)}); 
		gd.setCornerRadius(0f);
		holder.trackLayoutId.setBackgroundDrawable(gd);
		}
		holder.session_track.setText(alist.get(position).getType());
		return convertView;

	}
	/**
	 * Rows are grouped by the hash of their type string, so two sponsors of the same type, such as
	 * two "Gold" entries, get the same header id; the type must be non-null.
	 */
	@Override
	public long getHeaderId(int position) {
	
		return alist.get(position).getType().hashCode();
	}
	
	class HeaderViewHolder {
		TextView session_track;
		View trackLayoutId;
		
	}
	
	/**
	 * Filled afresh for each row in getView and not stored in a tag.
	 */
	public static class ViewHolder
	{
		public TextView listTitle;
		public TextView text;
		public ImageView image;
	}
}
