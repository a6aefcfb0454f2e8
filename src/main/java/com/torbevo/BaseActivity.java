package com.torbevo;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevo.data.ConstantData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;

/**
 * Base screen with the shared header (title, left and right buttons), the progress dialog and
 * the search bar and banners of the fragments it hosts. Subclasses set their own layout in
 * onCreate and look up header, leftBtn and rightBtn before calling setUpHeader and the
 * handle*Btn methods.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	protected TextView header;
	protected ImageView leftBtn;
	protected TextView rightBtn;

	private View searchBar;
	private EditText searchText;
	private ImageView firstBanner;
	private ImageView secondBanner;

	/**
	 * Colours the header with the event colour; an empty event colour keeps the layout's own
	 * background.
	 */
	protected void setUpHeader() {
		Utility.createGradientDrawable(header);
	}

	/**
	 * Screens opened from the dashboard show a home icon, others a back icon; both close the
	 * screen.
	 */
	protected void handleLeftBtn(boolean isFromGridScreen) {
		if (isFromGridScreen) {
			leftBtn.setImageResource(R.drawable.home1);
		} else {
			leftBtn.setImageResource(R.drawable.btn_back);
		}
		leftBtn.setOnClickListener(this);
	}

	/**
	 * Only "refresh" changes the button's look. Its clicks come to onClick, where subclasses
	 * handle R.id.rightBtn.
	 */
	protected void handleRightBtn(boolean showBtn, String whichBtn) {
		if (showBtn) {
			rightBtn.setVisibility(View.VISIBLE);
			if ("refresh".equals(whichBtn)) {
				// Any other value keeps the button's background from the layout.
				rightBtn.setBackgroundDrawable(ConstantData.REFRESH);
			}
			rightBtn.setOnClickListener(this);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled here. A subclass that overrides onClick closes on
		// leftBtn only if it calls super.onClick.
		if (v.getId() == R.id.leftBtn) {
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(this);
		}
	}

	public void showProgress(String message) {
		GridHome.ut_obj.callProgressDialog(message, this);
	}

	public void hideProgress() {
		GridHome.ut_obj.callProgressDialogDismiss();
	}

	/**
	 * Looks up the search bar and the two banner views in a hosted fragment's layout, so the
	 * search and banner methods below work on that layout.
	 */
	public void doInitialThings(View mainLayout) {
		// Must run before setUpSearchBar, startBanner and addFilter; until then their views are
		// null.
		searchBar = mainLayout.findViewById(R.id.searchBarBgId);
		searchText = (EditText) mainLayout.findViewById(R.id.exhibitor_filter_edtTxt);
		firstBanner = (ImageView) mainLayout.findViewById(R.id.bannerImageViewId);
		secondBanner = (ImageView) mainLayout.findViewById(R.id.bannerImageViewId2);
	}

	/** Records one view of the screen in the reports. */
	public void sendReport(String screenName) {
		GridHome.ut_obj.sendReports(this, screenName);
	}

	/** Rotates the banners of the given section in the views found by doInitialThings. */
	public void startBanner(String screen) {
		Utility.startBannerShow(firstBanner, secondBanner, screen, this);
	}

	/**
	 * Shows the search bar in the event colour with a "Search <title>" hint, or hides it.
	 */
	public void setUpSearchBar(boolean isShow, String title) {
		if (isShow) {
			searchBar.setVisibility(View.VISIBLE);
			// An empty event colour keeps the bar's own background. Color.parseColor throws on a
			// string it cannot read.
			if (!GridHome.event_color.equals("")) {
				searchBar.setBackgroundColor(Color.parseColor(GridHome.event_color));
			}
			// For example, the title "Exhibitors" gives the hint SEARCH followed by " Exhibitors".
			searchText.setHint(LocalisationDataProcessor.SEARCH + " " + title);
		} else {
			searchBar.setVisibility(View.GONE);
		}
	}

	/** Filters the hosted list as the search text changes. */
	public void addFilter(TextWatcher filter) {
		// Each call adds one more watcher; earlier ones stay attached.
		searchText.addTextChangedListener(filter);
	}
}
