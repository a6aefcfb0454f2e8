/*
 * Binds a list of TrackData to rows inflated from child_layout, reusing recycled rows through a
 * Holder kept as the view tag. The row at position 0 hides its color swatch. The row at position 1
 * also shows a header section tinted with a gradient built from ConstantData's RGB values. Every
 * row shows its track text.
 */
package com.torbevo.newcode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;

public class TrackListAdapter extends ArrayAdapter<TrackData> {

	/**
	 * Holder of the row bound most recently; getView reassigns it on every call.
	 */
	Holder mHolder;

	public TrackListAdapter(Context mContext) {
		super(mContext, 0);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	/**
	 * Only position 1 reports type 1, and getView uses that to show the header section: position 1
	 * gives 1, while positions 0 and 5 give 0.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 1) {
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its Holder stored as the tag, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.child_layout, parent, false);
			mHolder = new Holder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		if (getItemViewType(position) == 1) {
			mHolder.trackLayoutId.setVisibility(View.VISIBLE);
			try {
				// The gradient is only applied when GridHome.event_color is non-empty, but its
				// colors come from ConstantData: the top stop is opaque (alpha 255) and the other
				// two use alpha 220. If an exception occurs, the row keeps its current background.
				if (!GridHome.event_color.equals("")) {
					int[] icol = new int[3];
					icol[0] = Color.argb(255, ConstantData.R_VAULE,
							ConstantData.G_VAULE, ConstantData.B_VAULE);

					icol[1] = Color.argb(220, ConstantData.R_VAULE,
							ConstantData.G_VAULE, ConstantData.B_VAULE);

					icol[2] = Color.argb(220, ConstantData.R_VAULE,
							ConstantData.G_VAULE, ConstantData.B_VAULE);

					GradientDrawable gd = new GradientDrawable(
							GradientDrawable.Orientation.TOP_BOTTOM, icol);
					gd.setCornerRadius(0f);
					mHolder.trackLayoutId.setBackgroundDrawable(gd);
				}
			} catch (Exception e) {
			}
		} else {
			// The header must be reset to GONE because a recycled view may come from position 1
			// with it still visible.
			mHolder.trackLayoutId.setVisibility(View.GONE);
		}

		// INVISIBLE hides the swatch but keeps its layout space, unlike GONE.
		if (position == 0) {
			mHolder.color_image.setVisibility(View.INVISIBLE);
		} else {
			mHolder.color_image.setVisibility(View.VISIBLE);
			Log.i("Color", getItem(position).track + ":"
					+ getItem(position).color);
			// parseColor throws on a string it cannot read, and the failure is only printed.
			try {
				mHolder.color_image.setBackgroundColor(Color
						.parseColor(getItem(position).color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mHolder.txt_name.setText(getItem(position).track);

		return convertView;
	}

	class Holder {
		private TextView txt_name;
		private TextView session_track;
		private View trackLayoutId;
		private ImageView pinImage;
		ImageView color_image;

		/**
		 * Looks up the row views once, applies the shared typeface, sets the section label from
		 * LocalisationDataProcessor.TRACKS and hides the pin icon on every row.
		 */
		Holder(View mView) {
			txt_name = (TextView) mView.findViewById(R.id.txt_spon_nm);
			txt_name.setTypeface(ConstantData.typeface, Typeface.NORMAL);

			session_track = (TextView) mView.findViewById(R.id.session_track);
			session_track.setText(LocalisationDataProcessor.TRACKS);
			trackLayoutId = mView.findViewById(R.id.trackLayoutId);

			pinImage = (ImageView) mView.findViewById(R.id.pinId);
			pinImage.setVisibility(View.GONE);

			color_image = (ImageView) mView.findViewById(R.id.color_image);
		}
	}
}
