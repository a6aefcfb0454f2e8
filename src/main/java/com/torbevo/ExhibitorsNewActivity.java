/*
 * Shows the event's exhibitors as a sticky-header list that can be searched, filtered by category
 * and limited to favourites, and opens an exhibitor's details or hands the picked exhibitor back
 * to a check-in flow. onCreate starts a background thread that reads exhibitors.txt, parses and
 * groups it through ExhibitorDataProcessor, and loads favourite ids. It then posts to the UI
 * thread, which binds the list and builds sortedExhibitorList. Three static lists back the views:
 * sortedExhibitorList for "All", filteredExhibitorList for the chosen category and
 * favExhibitorList for favourites. ConstantData.CATEGORY and isFavSelected decide which one the
 * search watcher, the two tab buttons and onResume use. Each view change builds a new
 * LazyAdapterExhibitors and sets it on the list.
 */
package com.torbevo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.activity_feed.TagData;
import com.torbevo.activity_feed.TagListener;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ExhibitorDataProcessor;
import com.torbevo.data.FavDAO;
import com.torbevo.data.LazyAdapterExhibitors;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Activity behind the exhibitor list; it is its own OnTouchListener so that onTouch can turn a
 * banner touch into an ad-click report and open the banner's target page.
 */
public class ExhibitorsNewActivity extends Activity implements
		OnTouchListener {
	/**
	 * Banner position read by BannerWebViewTask and by the web view client when it resolves a
	 * banner's goto URL.
	 */
	int imgNo = 0;
	String[] iurls;
	WebView bannerWebView;
	/**
	 * Adapter currently bound to exhibitorListView; it is replaced on every view switch, and
	 * onResume refreshes it in place when favourites are not shown.
	 */
	public static LazyAdapterExhibitors adapter;
	/**
	 * Copied from imgNo by BannerWebViewTask so that onTouch reports and opens the same banner the
	 * web view shows.
	 */
	static int bannerIndex;
	Dialog dialog;
	EditText edtText;
	String bannerUrl;
	int ALPHA_HEIGHT = 12;
	Button btnFilter;
	Button btnFav;
	public Handler handler = new Handler();
	/**
	 * All exhibitors in alphabetical order, rebuilt by sortAplabetically; it is the source for the
	 * "All" category in search and tab switches.
	 */
	public static List<ExhibitorData> sortedExhibitorList = new ArrayList<ExhibitorData>();
	/**
	 * Exhibitors of the category named by ConstantData.CATEGORY, sorted by name; replaced when a
	 * category is picked.
	 */
	public static List<ExhibitorData> filteredExhibitorList = new ArrayList<ExhibitorData>();
	/**
	 * Favourite exhibitors from ExhibitorDataProcessor.sortExhibitorsWithFavourite; searched
	 * instead of the other lists while isFavSelected is true.
	 */
	public static List<ExhibitorData> favExhibitorList = new ArrayList<ExhibitorData>();
	/**
	 * Favourite ids read on the loading thread by getStringFromDB; it stays null if the database
	 * read throws.
	 */
	public static ArrayList<String> favExhbIdList = new ArrayList<String>();

	/**
	 * Banner entries indexed by bannerIndex in onTouch and by imgNo in the banner classes; an
	 * empty list makes those lookups throw, and the surrounding catches absorb that.
	 */
	ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();

	filertingAdapter categoryAdapter;
	public static StickyListHeadersListView exhibitorListView;

	/**
	 * Set in onCreate before the loading thread starts, because getStringFromDB and the posted
	 * runnable both build objects from it.
	 */
	public static Context context;

	private static float sideIndexX;
	private static float sideIndexY;
	/**
	 * True after the favourites button is pressed; the filter button, the category drop-down and
	 * onCreate clear it. The search watcher and onResume read it to choose the favourites list.
	 */
	public static boolean isFavSelected = false;
	int indexListSize;
	ArrayList<Object[]> indexList;
	View categoryDropLayoutId;
	View allListLayoutId;
	TextView noDataTxtId;
	int sideIndexHeight;
	SideBar sd;
	SideBar sideBar;
	LinearLayout sideIndex;
	TextView categoryFilterTextId;
	public static Bitmap bitmap;
	ListView filert_List_view;
	public static Boolean isFav = false;
	Runnable rn;

	/**
	 * Categories parsed from exh_category.txt; row 0 always means "All" in the item click handler,
	 * whatever its text.
	 */
	ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();
	ListView category_list_view;

	/**
	 * Re-queries favourites on each resume while that tab is shown, so the list matches the stored
	 * favourites; other views only redraw the existing adapter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isFavSelected) {
			ExhibitorDataProcessor edp = new ExhibitorDataProcessor(context);
			favExhibitorList = edp.sortExhibitorsWithFavourite();
			adapter = new LazyAdapterExhibitors(context, favExhibitorList);
			exhibitorListView.setAdapter(adapter);
		} else {
			// Null until the loading thread's posted runnable binds the first adapter, so an early
			// resume skips the refresh.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public boolean isFavTab = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors_new);
		// ConstantData.CATEGORY is shared static state that sortAplabetically and the search
		// watcher read, so it is reset to "All" on every creation.
		ConstantData.CATEGORY = "All";
		isFavSelected = false;
		category_list_view = (ListView) findViewById(R.id.category_list_view);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		allListLayoutId = findViewById(R.id.allListLayoutId);
		btnFilter = (Button) findViewById(R.id.btnFilter);
		btnFav = (Button) findViewById(R.id.btnFav);

		TextView headerText = (TextView) findViewById(R.id.main_heading);
		headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);

		View searchBarBgId = findViewById(R.id.searchBarBgId);
		// An empty event colour falls back to light gray; a non-empty value goes to
		// Color.parseColor, which throws on a malformed colour string.
		if (!GridHome.event_color.equals("")) {
			searchBarBgId.setBackgroundColor(Color
					.parseColor(GridHome.event_color));
		} else {
			searchBarBgId.setBackgroundColor(getResources().getColor(
					R.color.LightGray));
		}

		edtText = (EditText) findViewById(R.id.exhibitor_filter_edtTxt);
		edtText.setHint(LocalisationDataProcessor.SEARCH);

		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		// The home button closes this screen and plays the out-to-in transition.
		eventHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ExhibitorsNewActivity.this.finish();
					GridHome.ut_obj
							.callShowAnimationOutToIn(ExhibitorsNewActivity.this);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		categoryDropLayoutId = findViewById(R.id.categoryDropLayoutId);
		ImageView dropCategoryId = (ImageView) findViewById(R.id.dropCategoryId);
		// The drop-down arrow leaves favourites mode, opens the category picker and restyles the
		// two tabs so the filter tab looks selected.
		dropCategoryId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFavSelected = false;
				showExhibitorsOnCategory();
				btnFilter.setBackgroundResource(R.drawable.filterbutton_left_s);
				btnFilter.setTextColor(Color.parseColor("#AAAAAA"));
				btnFav.setBackgroundResource(R.drawable.filterbutton_right_us);
				btnFav.setTextColor(Color.parseColor("#0080FF"));

			}
		});
		categoryFilterTextId = (TextView) findViewById(R.id.categoryFilterTextId);
		categoryFilterTextId.setText(ConstantData.CATEGORY);
		// Tapping the category label opens the same picker but leaves isFavSelected and the tab
		// styling unchanged.
		categoryFilterTextId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showExhibitorsOnCategory();

			}
		});

		exhibitorListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
		exhibitorListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			// Keeps a fling that reached the end pinned to the last item
			exhibitorListView
					.setOnScrollListener(new AbsListView.OnScrollListener() {
						private boolean flinging = false;
						private boolean reachedEnd = false;

						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							// Every scroll-state change clears reachedEnd, so the snap below can
							// only happen inside the fling that reached the end.
							flinging = scrollState == SCROLL_STATE_FLING;
							reachedEnd = false;
						}

						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							// Example with totalItemCount 50: first 40 plus 10 visible gives 50,
							// so reachedEnd becomes true. If the fling then reports first 39 plus
							// 10, which is 49, the list is set back to item 49.
							if (reachedEnd && flinging
									&& firstVisibleItem + visibleItemCount < totalItemCount) {
								exhibitorListView.setSelection(exhibitorListView
										.getAdapter().getCount() - 1);
							} else {
								if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
									reachedEnd = true;
								} else {
									reachedEnd = false;
								}
							}

						}
					});

		}
		// Must run before the thread below starts, because getStringFromDB builds FavDAO from this
		// static context.
		context = ExhibitorsNewActivity.this;

		// The progress text uses the configured display name when one is set. The dialog is
		// dismissed either in the posted runnable or in the thread's catch.
		if (!GridHome.displayName.equals("")) {
			GridHome.ut_obj.callProgressDialog(
					"Loading " + GridHome.displayName + "...",
					ExhibitorsNewActivity.this);
		} else {
			GridHome.ut_obj.callProgressDialog("Loading Exhibitors..",
					ExhibitorsNewActivity.this);
		}
		// Reading and parsing the exhibitor file happens off the UI thread; all view work is
		// posted through handler, which was created on the main thread with the activity.
		new Thread() {
			public void run() {
				try {
					// Cleared first, so a failing getFromSD leaves an empty result instead of the
					// previous screen's data.
					GridHome.result = "";

					GridHome.result = Utility.getFromSD(
							ExhibitorsNewActivity.this, "exhibitors.txt");

					ExhibitorDataProcessor edp = new ExhibitorDataProcessor(
							ExhibitorsNewActivity.this);
					GridHome.exhibitorList = edp
							.getExhibitorListFromJSON(GridHome.result);
					// The grouping fills the ExhibitorDataProcessor static data that
					// sortAplabetically, run later in the posted runnable, walks: charList and
					// exhibitorMap.
					edp.sortAndGroupExhibitorsAlphabetically();

					favExhbIdList = getStringFromDB();

					handler.post(new Runnable() {
						@Override
						public void run() {
							if (!GridHome.exhibitorList.isEmpty()) {
								// The raw parsed list is bound first; sortAplabetically then
								// replaces the adapter with the alphabetical or category list.
								adapter = new LazyAdapterExhibitors(context,
										GridHome.exhibitorList);
								exhibitorListView.setAdapter(adapter);
								sortAplabetically();

								// Looks for at least one exhibitor with a non-null, non-empty
								// category and stops at the first; if there is none, the category
								// drop-down is hidden.
								boolean isCategory = false;
								for (int i = 0; i < GridHome.exhibitorList
										.size(); i++) {
									if (GridHome.exhibitorList.get(i)
											.getCategory() == null
											|| GridHome.exhibitorList.get(i)
											.getCategory().equals("")) {
									} else {
										isCategory = true;
										break;
									}
								}
								if (!isCategory) {
									categoryDropLayoutId
											.setVisibility(View.GONE);
								}
							} else {
								// With no exhibitors, only the no-data text stays visible.
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
								categoryDropLayoutId.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});
				} catch (Exception e) {
					// If parsing throws, the runnable is never posted, so the dialog is dismissed
					// here and the list stays unbound.
					GridHome.ut_obj.callProgressDialogDismiss();
					e.printStackTrace();
				}
			}
		}.start();

		View speakerHeaderId = findViewById(R.id.speakerColorHeaderId);
		// Failures in the header gradient, banner show and background image are ignored so the
		// list still loads.
		try {
			Utility.createGradientDrawable(speakerHeaderId);
		} catch (Exception e) {
		}

		try {
			ImageView bannerWebView1 = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(bannerWebView1, bannerWebView2, "exhibitors",
					ExhibitorsNewActivity.this);
		} catch (Exception e) {
		}

		View sponsorMenuInner = findViewById(R.id.sponsorMenuInner);
		try {
			if (GridHome.app_background_image != null) {
				sponsorMenuInner
						.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
		}

		GridHome.ut_obj.sendReports(context, "EXHIBITOR_LIST_VIEW");

		// filterTextWatcher does the live search on each keystroke.
		edtText.addTextChangedListener(filterTextWatcher);
		edtText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the search field forces the soft keyboard open, since it was hidden when
				// the window was created.
				edtText.setFocusable(true);
				InputMethodManager imm = (InputMethodManager) ExhibitorsNewActivity
						.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT
						| InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY
								| InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		exhibitorListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
									int position, long arg3) {
				// The item comes from the adapter passed to the listener, so the position maps
				// into whichever filtered list is showing.
				ExhibitorData edata = (ExhibitorData) arg0.getAdapter()
						.getItem(position);
				// In the check-in flow the exhibitor goes back as a TagData through the
				// TagListener singleton and the screen closes; otherwise the detail screen opens
				// with the exhibitor id.
				if (ExhibitorsNewActivity.this.getIntent().getBooleanExtra(
						"isFromCheckIn", false)) {
					TagData td = new TagData();
					td.tagType = "exhibitor";
					td.tagName = edata.getName();
					td.tagId = edata.getExhibitorId();
					TagListener.getInstance().setTag(td);
					ExhibitorsNewActivity.this.finish();
				} else {

					Intent ExhibitorsDetailsInent = new Intent(
							ExhibitorsNewActivity.this,
							ExhibitorsDetailsActivity.class);
					ExhibitorsDetailsInent.putExtra("Exhibitor_id",
							edata.getExhibitorId());
					startActivity(ExhibitorsDetailsInent);
					GridHome.ut_obj
							.callShowAnimationInToOut(ExhibitorsNewActivity.this);
				}
			}
		});
		// Leaves favourites mode and shows the "All" or category list. If search text exists, it
		// keeps only names that start with it, case-insensitively, while the live watcher matches
		// anywhere in the name. Example: "bc" keeps "ABC Ltd" here but would keep "Abc Ltd" only
		// in the watcher.
		btnFilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFavSelected = false;
				if (TextUtils.isEmpty(edtText.getText().toString())) {
					if (ConstantData.CATEGORY.equalsIgnoreCase("All")) {
						adapter = new LazyAdapterExhibitors(
								ExhibitorsNewActivity.this,
								sortedExhibitorList);
						exhibitorListView.setAdapter(adapter);
					} else {
						adapter = new LazyAdapterExhibitors(
								ExhibitorsNewActivity.this,
								filteredExhibitorList);
						exhibitorListView.setAdapter(adapter);
					}
				} else {
					if (ConstantData.CATEGORY.equals("All")) {
						String searchStr = edtText
								.getText().toString().toLowerCase();
						List<ExhibitorData> mTemplist = new ArrayList<ExhibitorData>();

						for (int i = 0; i < sortedExhibitorList
								.size(); i++) {
							if (sortedExhibitorList
									.get(i)
									.getName()
									.toLowerCase()
									.startsWith(searchStr)) {
								mTemplist.add(sortedExhibitorList.get(i));
							}
						}
						adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
								mTemplist);
						exhibitorListView.setAdapter(adapter);
					} else {
						String searchStr = edtText
								.getText().toString().toLowerCase();
						List<ExhibitorData> mTemplist = new ArrayList<ExhibitorData>();

						for (int i = 0; i < filteredExhibitorList
								.size(); i++) {
							if (filteredExhibitorList.get(i).getName()
									.toLowerCase().startsWith(searchStr)) {
								mTemplist.add(filteredExhibitorList
										.get(i));
							}
						}
						adapter = new LazyAdapterExhibitors(
								ExhibitorsNewActivity.this, mTemplist);
						exhibitorListView.setAdapter(adapter);
					}
				}
				btnFilter.setBackgroundResource(R.drawable.filterbutton_left_s);
				btnFilter.setTextColor(Color.parseColor("#AAAAAA"));
				btnFav.setBackgroundResource(R.drawable.filterbutton_right_us);
				btnFav.setTextColor(Color.parseColor("#0080FF"));
			}
		});

		// Reloads favourites, sorts them by lower-cased name, applies the same prefix filter as
		// the filter button when search text exists, and restyles the tabs so favourites look
		// selected.
		btnFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isFavSelected = true;
				ExhibitorDataProcessor edp = new ExhibitorDataProcessor(
						ExhibitorsNewActivity.this);
				favExhibitorList.clear();
				favExhibitorList = edp.sortExhibitorsWithFavourite();

				Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() {
					public int compare(ExhibitorData object1, ExhibitorData object2) {
						return object1.getName().toLowerCase()
								.compareTo(object2.getName().toLowerCase());
					}
				};
				Collections.sort(favExhibitorList, ExhibitorTrackSort);

				if (TextUtils.isEmpty(edtText.getText().toString())) {
					adapter = new LazyAdapterExhibitors(context,
							favExhibitorList);
					exhibitorListView.setAdapter(adapter);
				} else {

					String searchStr = edtText
							.getText().toString().toLowerCase();
					List<ExhibitorData> mTemplist = new ArrayList<ExhibitorData>();

					for (int i = 0; i < favExhibitorList.size(); i++) {
						if (favExhibitorList.get(i).getName().toLowerCase()
								.startsWith(searchStr)) {
							mTemplist.add(favExhibitorList.get(i));
						}
					}
					adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
							mTemplist);
					exhibitorListView.setAdapter(adapter);
				}

				btnFilter
						.setBackgroundResource(R.drawable.filterbutton_left_us);
				btnFilter.setTextColor(Color.parseColor("#0080FF"));
				btnFav.setBackgroundResource(R.drawable.filterbutton_right_s);
				btnFav.setTextColor(Color.parseColor("#AAAAAA"));
			}
		});

		// Done or Search on the keyboard toggles it away. Returning false lets the default editor
		// action still run.
		edtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| (actionId == EditorInfo.IME_ACTION_SEARCH)) {
					InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
					if (imm != null) {
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
								0);
					}
				}
				return false;
			}
		});
	}


	/**
	 * Clearing the search text runs filterTextWatcher with empty text, which restores the
	 * unfiltered list for the current mode before the picker opens. The picker lists categories
	 * from exh_category.txt and marks the current one.
	 */
	private void showExhibitorsOnCategory() {
		edtText.setText("");
		edtText.clearFocus();
		String resp = Utility.getFromSD(ExhibitorsNewActivity.this,"exh_category.txt");
		ExhibitorDataProcessor edp = new ExhibitorDataProcessor(this);
		categoryList = edp.parseCategoryResult(resp);
		if (!categoryList.isEmpty()) {
			categoryAdapter = new filertingAdapter();
			category_list_view.setAdapter(categoryAdapter);
			category_list_view.setVisibility(View.VISIBLE);
			try {
				// Only the row whose name equals ConstantData.CATEGORY gets the check mark; if
				// none matches, nothing is checked.
				for (int i = 0; i < categoryList.size(); i++) {
					if (ConstantData.CATEGORY.equals(categoryList.get(i)
							.getExhibitorCategoryName())) {
						categoryList.get(i).setCheckCategory(true);
					} else {
						categoryList.get(i).setCheckCategory(false);
					}
				}
			} catch (Exception e) {
				Log.e("exptions", e.toString());
			}
			category_list_view.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
					try {
						// Keeps a single selection: the tapped row is checked and all others are
						// cleared before the adapter redraws.
						for (int j = 0; j < categoryList.size(); j++) {
							if (j == position) {
								categoryList.get(position).setCheckCategory(true);
							} else {
								categoryList.get(j).setCheckCategory(false);
							}
						}
					} catch (Exception e) {
						Log.e("exptions", e.toString());
					}
					// Row 0 switches back to the full alphabetical list. Any other row loads that
					// category through sortWithCategory and sorts it by lower-cased name.
					if (position == 0) {
						ConstantData.CATEGORY = "All";

						categoryAdapter.notifyDataSetChanged();
						adapter = new LazyAdapterExhibitors(context,
								sortedExhibitorList);
						exhibitorListView.setAdapter(adapter);
					} else {
						ConstantData.CATEGORY = categoryList.get(position)
								.getExhibitorCategoryName();
						ExhibitorDataProcessor edp = new ExhibitorDataProcessor(
								ExhibitorsNewActivity.this);
						filteredExhibitorList.clear();
						filteredExhibitorList = edp
								.sortWithCategory(categoryList.get(position)
										.getExhibitorCategoryName());
						categoryAdapter.notifyDataSetChanged();
						Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() {
							public int compare(ExhibitorData object1,
											   ExhibitorData object2) {
								return object1.getName().toLowerCase()
										.compareTo(object2.getName().toLowerCase());
							}
						};
						Collections.sort(filteredExhibitorList,
								ExhibitorTrackSort);

						adapter = new LazyAdapterExhibitors(
								ExhibitorsNewActivity.this,
								filteredExhibitorList);
						exhibitorListView.setAdapter(adapter);
					}
					// The label shows the new category and the picker is hidden once a choice is
					// made.
					categoryFilterTextId.setText(ConstantData.CATEGORY);
					category_list_view.setVisibility(View.GONE);
				}
			});
		} else {
			GridHome.ut_obj.callToastSHORT(
					"No Category are Available to Filter..",
					ExhibitorsNewActivity.context);
		}
	}

	/**
	 * Used when the screen loads with a category other than "All". It rebuilds
	 * filteredExhibitorList for ConstantData.CATEGORY and sorts it with plain String.compareTo, so
	 * uppercase names come before lowercase ones.
	 */
	private void setExhibitorOnCategory() {
		ExhibitorDataProcessor edp = new ExhibitorDataProcessor(this);
		filteredExhibitorList.clear();
		filteredExhibitorList = edp.sortWithCategory(ConstantData.CATEGORY);
		categoryAdapter = new filertingAdapter();
		categoryAdapter.notifyDataSetChanged();
		Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() {
			public int compare(ExhibitorData object1, ExhibitorData object2) {
				return object1.getName().compareTo(object2.getName());
			}
		};
		Collections.sort(filteredExhibitorList, ExhibitorTrackSort);

		adapter = new LazyAdapterExhibitors(this, filteredExhibitorList);
		exhibitorListView.setAdapter(adapter);
	}

	/**
	 * For "All", walks ExhibitorDataProcessor.charList in order, sorts each letter's bucket in
	 * place by lower-cased name and appends it. Letters with no bucket are skipped. Example:
	 * charList [A, B] with A holding "apex" and "Alpha" and B holding "beta" gives [Alpha, apex,
	 * beta].
	 */
	private void sortAplabetically() {
		if (!ConstantData.CATEGORY.equalsIgnoreCase("All")) {
			setExhibitorOnCategory();
		} else {
			sortedExhibitorList.clear();
			for (int i = 0; i < ExhibitorDataProcessor.charList.size(); i++) {
				if (ExhibitorDataProcessor.exhibitorMap
						.get(ExhibitorDataProcessor.charList.get(i)) != null) {
					Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() {
						public int compare(ExhibitorData object1,
										   ExhibitorData object2) {
							return object1.getName().toLowerCase()
									.compareTo(object2.getName().toLowerCase());
						}
					};
					Collections.sort(
							ExhibitorDataProcessor.exhibitorMap
									.get(ExhibitorDataProcessor.charList.get(i)),
							ExhibitorTrackSort);

					sortedExhibitorList
							.addAll(ExhibitorDataProcessor.exhibitorMap
									.get(ExhibitorDataProcessor.charList
											.get(i)));
				}
			}
			adapter = new LazyAdapterExhibitors(this, sortedExhibitorList);
			exhibitorListView.setAdapter(adapter);

		}

	}

	/**
	 * Live search that works only in onTextChanged, matching the text anywhere in a name,
	 * case-insensitively. It searches favourites, the category list or the full list according to
	 * isFavSelected and ConstantData.CATEGORY. With no match it shows the no-data text and hides
	 * the list, leaving the old adapter bound.
	 */
	public TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("TextWatcher", "afterTextChanged");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			Log.i("TextWatcher", "beforeTextChanged");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			Log.i("TextWatcher", "onTextChanged");

			if (s.length() > 0) {
				List<ExhibitorData> searchedlist = new ArrayList<ExhibitorData>();
				if (!isFavSelected) {
					if (ConstantData.CATEGORY.equals("All")) {
						for (int i = 0; i < sortedExhibitorList
								.size(); i++) {
							if (sortedExhibitorList
									.get(i)
									.getName()
									.toLowerCase()
									.contains(s.toString().toLowerCase())) {
								searchedlist.add(sortedExhibitorList
										.get(i));
							}
						}
						if (searchedlist.size() > 0) {
							adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
									searchedlist);
							exhibitorListView.setAdapter(adapter);
							noDataTxtId.setVisibility(View.GONE);
							exhibitorListView.setVisibility(View.VISIBLE);
						} else {
							noDataTxtId.setVisibility(View.VISIBLE);
							exhibitorListView.setVisibility(View.GONE);
						}
					} else {

						for (int i = 0; i < filteredExhibitorList
								.size(); i++) {
							if (filteredExhibitorList.get(i).getName()
									.toLowerCase()
									.contains(s.toString().toLowerCase())) {
								searchedlist.add(filteredExhibitorList
										.get(i));
							}
						}
						if (searchedlist.size() > 0) {
							adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
									searchedlist);
							exhibitorListView.setAdapter(adapter);
							noDataTxtId.setVisibility(View.GONE);
							exhibitorListView.setVisibility(View.VISIBLE);
						} else {
							noDataTxtId.setVisibility(View.VISIBLE);
							exhibitorListView.setVisibility(View.GONE);
						}
					}
				} else {
					for (int i = 0; i < favExhibitorList.size(); i++) {
						if (favExhibitorList.get(i).getName().toLowerCase()
								.contains(s.toString().toLowerCase())) {
							searchedlist.add(favExhibitorList.get(i));
						}
					}
					if (searchedlist.size() > 0) {
						adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
								searchedlist);
						exhibitorListView.setAdapter(adapter);
						noDataTxtId.setVisibility(View.GONE);
						exhibitorListView.setVisibility(View.VISIBLE);
					} else {
						noDataTxtId.setVisibility(View.VISIBLE);
						exhibitorListView.setVisibility(View.GONE);
					}
				}

			} else {
				// Empty text restores the unfiltered list for the current mode and undoes any
				// no-data state left by an earlier search.
				noDataTxtId.setVisibility(View.GONE);
				exhibitorListView.setVisibility(View.VISIBLE);

				if (!isFavSelected) {
					if (ConstantData.CATEGORY.equals("All")) {
						adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
								sortedExhibitorList);
						exhibitorListView.setAdapter(adapter);
					} else {
						adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
								filteredExhibitorList);
						exhibitorListView.setAdapter(adapter);
					}
				} else {
					adapter = new LazyAdapterExhibitors(ExhibitorsNewActivity.this,
							favExhibitorList);
					exhibitorListView.setAdapter(adapter);
				}
			}
		}
	};

	/**
	 * Acts only when GridHome.touchOnBanner is set. It stores an AD_CLICK track row with the
	 * banner's ad id and the current timestamp, opens the banner's goto URL in
	 * SettingClassActivity, then clears the flag. It always returns true, consuming the touch.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		try {
			if (GridHome.touchOnBanner) {
				Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl = DetailBannerListElement
						.get(bannerIndex).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);

				// A failed report insert is ignored so the banner still opens.
				try {
					Date date = new Date();
					ReportDataProcessor rdp = new ReportDataProcessor(this);
					long res = rdp.new ReportDataHelper(this)
							.insertTrackReportIntoDB(GridHome.attId,
									DetailBannerListElement
										.get(bannerIndex).getAd_id(),
									"AD_CLICK", ConstantData.EVENT_Id,
									ConstantData.DEVICEID,
									new Timestamp(date.getTime())
											.toString());

					Log.e("Track Inserted result into db..", "" + res);

				} catch (Exception e) {
				}

				Intent bannerGoToIntent = new Intent(this,
						SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);

				GridHome.touchOnBanner = false;

			}
		} catch (Exception e) {

		}

		return true;
	}

	/**
	 * Caches a category row's text and check image so recycled rows skip findViewById.
	 */
	class FilterViewHolder {
		CheckedTextView checkedTxtId;
		ImageView checkId;
	}

	/**
	 * Picker adapter that reads categoryList directly, so notifyDataSetChanged after changing the
	 * check flags redraws the marks. getItem returns the position, not the category.
	 */
	class filertingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				convertView = inflater.inflate(
						R.layout.checked_filtering_list_row, null);
				holder = new FilterViewHolder();

				holder.checkedTxtId = (CheckedTextView) convertView
						.findViewById(R.id.checkedTxtId);

				holder.checkId = (ImageView) convertView
						.findViewById(R.id.checkId);
				convertView.setTag(holder);
			} else {
				holder = (FilterViewHolder) convertView.getTag();
			}
			// Only checked categories show the check image; rows are recycled, so the image is set
			// in both states.
			if (categoryList.get(position).isCheckCategory()) {
				holder.checkId.setVisibility(View.VISIBLE);
			} else {
				holder.checkId.setVisibility(View.GONE);
			}
			holder.checkedTxtId.setText(categoryList.get(position)
					.getExhibitorCategoryName());
			return convertView;
		}
	}

	/**
	 * The constructor does all the work. It takes the banner at imgNo, records that index in
	 * bannerIndex and picks the content by SplashScreen.width. For 720 or 540 it loads HTML with
	 * an image at screen height and width 340. For other widths strictly between 480 and 800 it
	 * loads HTML with the image at screen width, so 600 takes that branch. For all other widths it
	 * loads the image URL directly.
	 */
	public class BannerWebViewTask {

		@SuppressWarnings("static-access")
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex)
					.getImage_url();

			bannerWebView
					.setWebViewClient(new HelloBannerWebViewTask());

			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String s;
				s = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"height="
						+ SplashScreen.height
						+ ", initial-scale=0.65 \" /></head>";
				s = "<html><body><center><img height=\""
						+ SplashScreen.height
						+ "\" +"
						+ " width=\"340\"  "
						+ " src=\""
						+ bannerUrl
						+ "\"/></center></body></html>";
				bannerWebView.loadData(s, "text/html", null);
			} else if (SplashScreen.width > 480 && SplashScreen.width < 800)
			{
				String s1;
				s1 = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"width="
						+ SplashScreen.width
						+ ", initial-scale=0.65 \" /></head>";
				s1 = s1 + "<body><center><img width=\"" + SplashScreen.width
						+ "\" src=\"" + bannerUrl + "\" /></center></body></html>";

				bannerWebView.loadData(s1, "text/html", null);
			} else {
				bannerWebView.loadUrl(bannerUrl);
			}
		}
	}

	/**
	 * Intercepts every navigation in the banner web view and returns true, so the web view never
	 * loads it. tel: links open the dialer and links containing .pdf open a viewer; anything else
	 * opens the goto URL of the banner at imgNo in SettingClassActivity.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("tel:") > (-1)) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > (-1)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				String bannerGotoUrl = DetailBannerListElement.get(imgNo)
						.getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);

				Intent bannerGoToIntent = new Intent(
						ExhibitorsNewActivity.this,
						SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);

			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

	}

	/**
	 * Builds one entry per letter: the letter, the number of exhibitors before it, and its row
	 * position counting one header row per section. Example: A with 3 and B with 2 give [A, 0, 0]
	 * and [B, 3, 4]. Every letter must have an entry in exhibitorMap, or size() is called on null.
	 */
	private ArrayList<Object[]> createIndex(ArrayList<String> strArr) {
		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
		Object[] tmpIndexItem = null;

		int num = 0;
		int index = 0;

		for (int j = 0; j < strArr.size(); j++) {
			String currentLetter = strArr.get(j);

			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = currentLetter; // Letter
			tmpIndexItem[1] = num; // Count
			tmpIndexItem[2] = index; // Position

			index += ((ExhibitorDataProcessor.exhibitorMap.get(currentLetter))
					.size() + 1);

			num += ((ExhibitorDataProcessor.exhibitorMap.get(currentLetter))
					.size());
			tmpIndexList.add(tmpIndexItem);
		}
		return tmpIndexList;
	}

	/**
	 * Finishes explicitly so the out-to-in transition can follow the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			ExhibitorsNewActivity.this.finish();
			GridHome.ut_obj.callShowAnimationOutToIn(ExhibitorsNewActivity.this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the favourite ids from FavDAO.select, or null if the query throws; it runs on the
	 * loading thread.
	 */
	public ArrayList<String> getStringFromDB() {
		FavDAO dhelper = new FavDAO(context);
		ArrayList<String> list = null;
		Log.i("isAirplaneModeOn", "dbdbdbd if");
		try {
			ArrayList<String> alist = dhelper.select();
			list = alist;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;

	}
}
