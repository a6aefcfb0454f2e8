package com.torbevo.pubnub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled with the adapter's page titles. Tapping a tab
 * shows its page; the selected tab is bold and dark. It listens to the pager itself and forwards
 * the pager's events to the listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Lets the weighted tabs stretch over the full width when they fit on screen.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Binds to a pager whose adapter is already set and builds one tab per page.
	 */
	public void setViewPager(ViewPager view) {
		// Detaches from the previous pager so its page changes no longer reach this indicator.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);

		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		// 10 dp converted to pixels for the screen density.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			// Zero width with weight 1 makes the tabs share the row equally.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the pager's current page after the tabs are rebuilt.
		setCurrentItem(mViewPager.getCurrentItem());
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * Rebuilds the tabs from the pager's adapter.
	 */
	public void notifyDataSetChanged() {
		// Requires setViewPager to have been called first.
		setViewPager(mViewPager);
	}

	/**
	 * Shows the page in the pager and marks its tab.
	 */
	public void setCurrentItem(int item) {
		// When the page changes, the pager calls onPageSelected, which comes back here once more
		// with the same item.
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
			if (selected) {
				// Centres the tab: its left edge minus half the free width. For example, a view
				// 400 wide and a tab 100 wide at left 500 scrolls to 500 - 150 = 350.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the marked tab in step with swipes as well as taps.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
