package com.torbevo.sponsorsplash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.view.PagerAdapter;

import java.io.File;
import java.util.List;

/**
 * One page per downloaded sponsor image file, shown full screen in the splash pager.
 */
public class SponsorSplashAdapter extends PagerAdapter {

	private Context mContext;
	private List<File> mSponsorList;

	public SponsorSplashAdapter(Context context, List<File> sponsorList) {
		mContext = context;
		mSponsorList = sponsorList;
	}

	@Override
	public int getCount() {
		return mSponsorList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the ImageView itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A file that is not an image leaves the page empty.
		imageView.setImageBitmap(decodeForScreen(mSponsorList.get(position)));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Decodes the file sampled down by a power of two while it stays larger than the screen, so a
	 * big image does not use more memory than the screen can show.
	 */
	private Bitmap decodeForScreen(File file) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are allocated
		// for this pass.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

		int scale = 1;
		// Halves again only while the next halving still covers the screen in both directions.
		// Example: a 4320x7680 file on a 1080x1920 screen gives 2160x3840 (scale 2), then
		// 1080x1920 (scale 4), and stops before 540x960.
		while (bounds.outWidth / (scale * 2) >= metrics.widthPixels
				&& bounds.outHeight / (scale * 2) >= metrics.heightPixels) {
			scale *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
