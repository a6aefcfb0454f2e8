/*
 * Shows the event's attendee list. On create, a background thread loads attendees from a cached
 * file, or from the network when the cache is empty, and then fills a sticky-header list. The
 * search box, the category picker, the refresh button, service messages, broadcasts and
 * AttendeeUpdateModel callbacks each choose or rebuild a list and pass it to notifyAttendeeList.
 * That method merges friend state from the local database, sorts by first or last name according
 * to the event's sort order, regroups through AttendeesDataProcessor and refreshes the adapter.
 * While chat is enabled, onResume binds to PubNubService and registers a receiver, and onPause
 * undoes both. The current lists are public static fields, so other classes can read them.
 */
package com.torbevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.AttendeLazyAdapter;
import com.torbevo.data.AttendeesData;
import com.torbevo.data.AttendeesDataProcessor;
import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.data.scheduleDataProcesser;
import com.torbevo.pubnub.Prefrences;
import com.torbevo.pubnub.PubNubService;
import com.torbevo.pubnub.Utils;
import com.torbevo.pubnub.apicalls.AttendeeUpdateModel;
import com.torbevo.pubnub.apicalls.RequestFriends;
import com.torbevo.pubnub.db.DBHandler;
import com.torbevo.pubnub.db.FriendsDao;
import com.torbevo.pubnubcore.TaskComplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements AttendeeUpdateModel.UpdateCallBack so that updateList can receive row changes once
 * regsterUpdateCallback has set this activity as the model's listener.
 */
public class AttendeeListActivity extends Activity implements AttendeeUpdateModel.UpdateCallBack{
	EditText edtText;
	String attrefreshresult;
	/**
	 * Unfiltered copy of GridHome.attendeeList. It is rebuilt on load and on refresh, and it is
	 * shown again when the first category row is picked.
	 */
	public static List<AttendeesData> sortedAttendeesList = new ArrayList<AttendeesData>();
	/**
	 * Result of the server-side search in searchAttendee.
	 */
	public static List<AttendeesData> attendeeSearchedList = new ArrayList<AttendeesData>();
	/**
	 * Category subset returned by AttendeesDataProcessor.sortWithCategory. The text watcher
	 * searches it whenever the category is not "All".
	 */
	public static List<AttendeesData> filteredAttendeesList = new ArrayList<AttendeesData>();
	/**
	 * List currently on screen. notifyAttendeeList assigns the caller's list object to it, so it
	 * usually aliases another list, and clear() or addAll() on it also changes that list.
	 */
	public static List<AttendeesData> mAttendeeList = new ArrayList<AttendeesData>();
	/**
	 * Static reference set in onCreate. The filter, the category click handler and the network
	 * calls use it.
	 */
	public static Context context;
	int imgNo = 0;
	public static Bitmap bitmap;
	boolean refershButtonOnAttendee;
	public static StickyListHeadersListView attendeeListView;
	public static AttendeLazyAdapter adapter;
	private static float sideIndexX, sideIndexY;
	public static String searchText = "";
	int sideIndexHeight;
	ArrayList<Object[]> indexList;
	int indexListSize;
	SideBar sideBar;
	TextView noDataTxtId,categoryFilterTextId;
	WebView bannerWebView;
	/**
	 * Copied from imgNo by BannerWebViewTask before the banner image address is read.
	 */
	static int bannerIndex;
	Runnable rn;
	String bannerUrl, iurls[];
	LinearLayout sideIndex;
	SideBar sd;
	int ALPHA_HEIGHT = 12;
	View allListLayoutId;
	ListView category_list_view;
	/**
	 * Reloaded from AttendeesDataProcessor every time the picker opens. The click handler treats
	 * position 0 as "All" whatever its name is.
	 */
	ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();
	/**
	 * Banner entries read by index imgNo in both banner classes.
	 */
	ArrayList<BannerData> DetailBannerListElement=new ArrayList<BannerData>();
	filertingAdapter categoryAdapter;
	public Handler mHandler = null;
	/**
	 * Set to true in onResume when the event sort order is "firstname", and never reset in this
	 * class. The filter and search comparators read it; notifyAttendeeList checks the event
	 * directly instead.
	 */
	boolean firstname_lastname = false;
	/**
	 * Set as soon as a bind is requested, so doUnbindService calls unbindService even if the
	 * connection never completed.
	 */
	boolean mIsBound;
	/**
	 * Messenger for the bound service. It is set in onServiceConnected and cleared on disconnect,
	 * and doUnbindService only sends the unregister message while it is non-null.
	 */
	Messenger mService = null;
	/**
	 * Sent as replyTo when registering and unregistering, so the service can address
	 * IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sponsors);
		// ConstantData.CATEGORY is static and may keep a value from earlier use. Resetting it here
		// makes the label and the text watcher start unfiltered.
		ConstantData.CATEGORY="All";
		mHandler = new Handler();
		// Keeps the keyboard closed on entry even though the search box is the first editable
		// view.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
		noDataTxtId.setText(LocalisationDataProcessor.NO_DATA_AVAILABLE);
		allListLayoutId = (View) findViewById(R.id.allListLayoutId);
		category_list_view = (ListView) findViewById(R.id.category_list_view);
		
		TextView headerText = (TextView) findViewById(R.id.main_heading);
		headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);
		View searchBarBgId = (View) findViewById(R.id.searchBarBgId);
		// A non-empty event colour goes to Color.parseColor, which throws IllegalArgumentException
		// for text it cannot parse. An empty colour falls back to light gray.
		if(!GridHome.event_color.equals("")){
			searchBarBgId.setBackgroundColor(Color.parseColor(GridHome.event_color));
		}else{
			searchBarBgId.setBackgroundColor(getResources().getColor(R.color.LightGray));
		}
		edtText = (EditText) findViewById(R.id.exhibitor_filter_edtTxt);
		edtText.setHint(LocalisationDataProcessor.SEARCH);
		View refreshBtnForAttendess_layout = (View) findViewById(R.id.refreshBtnForAttendess_layout);
		refreshBtnForAttendess_layout.setVisibility(View.VISIBLE);
		ImageButton refresh = (ImageButton) findViewById(R.id.refreshBtnForAttendess);
		refresh.setVisibility(View.VISIBLE);
		refresh.setBackgroundDrawable(ConstantData.REFRESH);
		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		eventHome.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				try {
					finish();
					GridHome.ut_obj.callShowAnimationOutToIn(AttendeeListActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		context = this;
		View speakerHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
		Utility.createGradientDrawable(speakerHeaderId);
		// for banner implementation
		try {
			ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);
			Utility.startBannerShow(bannerWebView, bannerWebView2, "attendees", this);
		} catch (Exception e) {
			Log.e("Execption in loading in banner list", "NO record for bannder...");
		}
		View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);
		try {
			if (GridHome.app_background_image != null) {
				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		} catch (Exception e) {
			Log.e("Execption in app_background_image_BD image...", e.toString());
		}
		GridHome.ut_obj.sendReports(AttendeeListActivity.this, "ATTENDEE_LIST_VIEW");
		
		attendeeListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
		adapter = new AttendeLazyAdapter(this);
		attendeeListView.setAdapter(adapter);
		attendeeListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		// Only on API levels 9 and 10. During a fling that has already reached the bottom, any
		// later scroll event away from the bottom snaps the selection back to the last item.
		// Example with 50 items and 10 visible: first=40 gives 40+10 == 50, so reachedEnd is set.
		// The next event has first=39, and 49 < 50 while flinging, so the selection jumps to the
		// last item.
		if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
			attendeeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				private boolean flinging = false;
				private boolean reachedEnd = false;
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Each change of scroll state starts detection again, so the snap-back only
					// applies inside one fling.
					flinging = scrollState == SCROLL_STATE_FLING;
					reachedEnd = false;
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (reachedEnd && flinging && (firstVisibleItem + visibleItemCount) < totalItemCount) {
						attendeeListView.setSelection(attendeeListView.getAdapter().getCount() - 1);
					} else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						reachedEnd = true;
					} else {
						reachedEnd = false;
					}
				}
			});
		}
		
		
		//load attendee data
		if (!GridHome.displayName.equals("")) {
			GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + " " + GridHome.displayName + "...", this);
		} else {
			GridHome.ut_obj.callProgressDialog(LocalisationDataProcessor.LOADING + " " + LocalisationDataProcessor.ATTENDEES + "...", AttendeeListActivity.this);
		}
		sortedAttendeesList = new ArrayList<AttendeesData>();
		attendeeSearchedList = new ArrayList<AttendeesData>();
		// Load order on the worker thread: cached attendees first, the network only if the cache
		// yields nothing, then cached sessions if the schedule is empty.
		new Thread() {
			@Override
			public void run() {
				try {
					if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
						// getAttendeeDataFromSd always leaves GridHome.attendeeList non-null, even
						// when parsing fails, so the isEmpty() checks after it cannot hit null.
						getAttendeeDataFromSd();
					}
					if (GridHome.attendeeList == null || GridHome.attendeeList.isEmpty()) {
						// callAttendeeList blocks here on the network request and then queues its
						// own runnable, which saves the response and reloads the cache file.
						callAttendeeList();
					}
					if (GridHome.scheduleList == null || GridHome.scheduleList.isEmpty()) {
						getSessionsDataFromSd();
					}
					// The Handler runs posted runnables in order, so callAttendeeList's runnable
					// parses the fresh data before this one reads GridHome.attendeeList.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							sortedAttendeesList = new ArrayList<AttendeesData>();
							if (!GridHome.attendeeList.isEmpty()) {
								View categoryDropLayoutId = (View) findViewById(R.id.categoryDropLayoutId);
								boolean isCategoryPresent = false;
								// The category drop-down stays visible if at least one attendee
								// has a non-empty category, and is hidden when every category is
								// empty.
								for (int i = 0; i < GridHome.attendeeList.size(); i++) {
									if (!GridHome.attendeeList.get(i).getCategory().equals("")) {
										isCategoryPresent = true;
										break;
									}
								}
								if (!isCategoryPresent) {
									categoryDropLayoutId.setVisibility(View.GONE);
								}
								sortedAttendeesList.addAll(GridHome.attendeeList);
								// After this call mAttendeeList aliases sortedAttendeesList until
								// another list is passed in.
								notifyAttendeeList(sortedAttendeesList);
								
								// Friend requests are only fetched when there is at least one
								// attendee to merge them into.
								if(sortedAttendeesList != null && sortedAttendeesList.size() > 0){
									refereshFriendList();
								}
							} else {
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});
				} catch (Exception e) {
					GridHome.ut_obj.callProgressDialogDismiss();
					e.printStackTrace();
				}
			}
		}.start();
		edtText.addTextChangedListener(filterTextWatcher);
		edtText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// On click action for displaying attendee details
		attendeeListView.setOnItemClickListener(new OnItemClickListener() {
			// The row object comes from the adapter at the clicked position. Its id, the
			// serialised record and the position go to the details screen, and request code 7 is
			// matched in onActivityResult.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				AttendeesData edata = (AttendeesData) arg0.getAdapter().getItem(arg2);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("AttendeeData", edata);
				Intent mIntent = new Intent(AttendeeListActivity.this, AttendeeDetailsActivity.class);
				mIntent.putExtra("Attendee_id", edata.getAttendee_id());
				mIntent.putExtras(mBundle);
				mIntent.putExtra("position", arg2);
				startActivityForResult(mIntent, 7);
				GridHome.ut_obj.callShowAnimationInToOut(AttendeeListActivity.this);
			}
		});

		categoryFilterTextId = (TextView) findViewById(R.id.categoryFilterTextId);
		categoryFilterTextId.setText(ConstantData.CATEGORY);
		categoryFilterTextId.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showAttendeeOnCategory();
			}
		});
		ImageView dropCategoryId = (ImageView) findViewById(R.id.dropCategoryId);
		dropCategoryId.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAttendeeOnCategory();
			}
		});

		//Register the Call Back for the can notifyDataSet
		regsterUpdateCallback();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // On return from the details screen, the current list goes through notifyAttendeeList
        // again, so friend-table changes made there show up in the rows.
        if (requestCode == 7) {
            notifyAttendeeList(AttendeeListActivity.mAttendeeList);
        }
    }
	
	/**
	 * Clearing the search text first fires the text watcher, which restores the full or category
	 * list before the picker opens.
	 */
	private void showAttendeeOnCategory() {
		edtText.setText("");
		edtText.clearFocus();
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		categoryList = adp.fetchCategoryList();
		if (!categoryList.isEmpty()) {
			categoryAdapter = new filertingAdapter();
			category_list_view.setAdapter(categoryAdapter);
			category_list_view.setVisibility(View.VISIBLE);
			int i = 0;
			try {
				// Checks only the entry whose name equals the current category. If none match, no
				// row shows a check mark.
				for (; i < categoryList.size(); i++) {
					if (ConstantData.CATEGORY.equals(categoryList.get(i).getExhibitorCategoryName())) {
						categoryList.get(i).setCheckCategory(true);
					} else {
						categoryList.get(i).setCheckCategory(false);
					}
				}
			} catch (Exception e1) {
				Log.e("exptions", e1.toString());
			}
			category_list_view.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,  int position, long arg3) {
					try {
						// A single selection: every row is unchecked except the one that was
						// clicked.
						for (int i = 0; i < categoryList.size(); i++) {
							if (i == position) {
								categoryList.get(position).setCheckCategory(true);
							} else {
								categoryList.get(i).setCheckCategory(false);
							}
						}
					} catch (Exception e) {
						Log.e("exptions", e.toString());
					}
					// Position 0 always means "All" and puts back the unfiltered
					// sortedAttendeesList.
					if (position == 0) {
						ConstantData.CATEGORY = "All";
						categoryAdapter.notifyDataSetChanged();
						notifyAttendeeList(sortedAttendeesList);
					} else {
						ConstantData.CATEGORY = categoryList.get(position).getExhibitorCategoryName();
						AttendeesDataProcessor adp = new AttendeesDataProcessor(context);
						filteredAttendeesList.clear();
						// The processor returns the attendees of the chosen category, and that
						// list becomes the base that the text watcher later searches.
						filteredAttendeesList = adp.sortWithCategory(categoryList.get(position).getExhibitorCategoryName());
						categoryAdapter.notifyDataSetChanged();
						Comparator<AttendeesData> AttendeeTrackSort = new Comparator<AttendeesData>() {
							public int compare(AttendeesData object1, AttendeesData object2) {
								return object1.getFirst_name().compareTo(object2.getFirst_name());
							}
						};
						// This sorts by case-sensitive first name. notifyAttendeeList sorts again
						// by the event's order, and because Collections.sort is stable, this
						// first-name order only decides ties.
						Collections.sort(filteredAttendeesList, AttendeeTrackSort);
						notifyAttendeeList(filteredAttendeesList);
					}
					categoryFilterTextId.setText(ConstantData.CATEGORY);
					category_list_view.setVisibility(View.GONE);
				}
			});
		} else {
			// Shown when the processor returns no categories; the picker stays hidden.
			GridHome.ut_obj.callToastSHORT("No Category are Available to Filter..", context);
		}
	}

	/**
	 * Runs on every edit. Non-empty text keeps attendees whose first or last name starts with the
	 * text, or whose keywords or interests contain it, all case-insensitive. Example: "an" matches
	 * first name "Anna", last name "Andrews" or keyword "planning". Empty text restores the full
	 * list or the current category.
	 */
	public TextWatcher filterTextWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				
				List<AttendeesData> searchedlist = new ArrayList<AttendeesData>();
				if (ConstantData.CATEGORY.equals("All")) {
					// In "All" mode the search covers GridHome.attendeeList; otherwise it covers
					// the current category subset.
					for (int i = 0; i < GridHome.attendeeList.size(); i++) {
						if (GridHome.attendeeList.get(i).getFirst_name().toLowerCase().startsWith(s.toString().toLowerCase())
								|| GridHome.attendeeList.get(i).getLast_name().toLowerCase().startsWith(s.toString().toLowerCase())
								|| GridHome.attendeeList.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())
								|| GridHome.attendeeList.get(i).getIntrests().toLowerCase().contains(s.toString().toLowerCase())) {
							searchedlist.add(GridHome.attendeeList.get(i));
						}
					}
					if (searchedlist.size() > 0) {
						noDataTxtId.setVisibility(View.GONE);
						attendeeListView.setVisibility(View.VISIBLE);
						// Hits are copied into mAttendeeList in place. After the initial load
						// mAttendeeList aliases sortedAttendeesList, so that list's contents are
						// replaced too.
						mAttendeeList.clear();
						mAttendeeList.addAll(searchedlist);
					} else {
						// With no hits, mAttendeeList is left unchanged and only the views switch
						// to the no-data message.
						noDataTxtId.setVisibility(View.VISIBLE);
						attendeeListView.setVisibility(View.GONE);
					}
				} else {
					for (int i = 0; i < filteredAttendeesList.size(); i++) {
						if (filteredAttendeesList.get(i).getFirst_name().toLowerCase().startsWith(s.toString().toLowerCase())
								|| filteredAttendeesList.get(i).getLast_name().toLowerCase().startsWith(s.toString().toLowerCase())
								|| filteredAttendeesList.get(i).getKeywords().toLowerCase().contains(s.toString().toLowerCase())
								|| filteredAttendeesList.get(i).getIntrests().toLowerCase().contains(s.toString().toLowerCase())) {
							searchedlist.add(filteredAttendeesList.get(i));
						}
					}
					if (searchedlist.size() > 0) {
						noDataTxtId.setVisibility(View.GONE);
						attendeeListView.setVisibility(View.VISIBLE);
						// In category mode the hit list replaces the reference instead of being
						// copied.
						mAttendeeList = searchedlist;
					} else {
						noDataTxtId.setVisibility(View.VISIBLE);
						attendeeListView.setVisibility(View.GONE);
					}
				}
			} else {
				noDataTxtId.setVisibility(View.GONE);
				attendeeListView.setVisibility(View.VISIBLE);
				if (ConstantData.CATEGORY.equals("All")) {
					// Creates an empty list if the global list is null, so the addAll below always
					// has a source.
					if (GridHome.attendeeList == null) {
						GridHome.attendeeList = new ArrayList<AttendeesData>();
					}
					mAttendeeList.clear();
					mAttendeeList.addAll(GridHome.attendeeList);
				} else {
					AttendeesDataProcessor adp = new AttendeesDataProcessor(context);
					filteredAttendeesList.clear();
					// Fetches the category subset again, because earlier searches may have changed
					// the list that mAttendeeList aliased.
					filteredAttendeesList = adp.sortWithCategory(ConstantData.CATEGORY);
					mAttendeeList.clear();
					mAttendeeList.addAll(filteredAttendeesList);
				}

			}
			// Every branch ends here, so even a search with no hits runs the friend merge and sort
			// again on the unchanged mAttendeeList.
			notifyAttendeeList(mAttendeeList);
		}
	};

	/**
	 * An android.widget.Filter: performFiltering runs on a worker thread and publishResults runs
	 * on the UI thread. Names and keywords match when they contain the text. Interests match only
	 * as exact comma-separated entries, without trimming, so "golf,chess" matches "chess" but
	 * "golf, chess" does not.
	 */
	public class SponsorNameFilter extends Filter {
		HashMap<String, List<ExhibitorData>> filteredMap;
		boolean isSearching;
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			if (constraint != null && constraint.toString().length() > 0) {
				isSearching = true;
				List<AttendeesData> filterList = new ArrayList<AttendeesData>();
				// Loops over a snapshot of the global list instead of the live list.
				List<AttendeesData> copyList = new ArrayList<AttendeesData>(
						GridHome.attendeeList);
				Collections.copy(copyList, GridHome.attendeeList);
				for (int i = 0, size = copyList.size(); i < size; i++) {
					AttendeesData obj = copyList.get(i);
					List<String> interest = Arrays.asList(obj.getIntrests()
							.split(","));
					if (obj.getLast_name().toLowerCase()
							.contains(constraint.toString())
							|| obj.getFirst_name().toLowerCase()
									.contains(constraint.toString())
							|| obj.getKeywords().toLowerCase()
									.contains(constraint.toString())
							|| interest.contains(constraint.toString())) {
						filterList.add(obj);
					}
				}
				result.count = filterList.size();
				result.values = filterList;
			} else {
				// With empty text result.values stays null, and publishResults treats that as
				// "show all".
				isSearching = false;
			}
			return result;
		}

		/**
		 * Sorts the hits by first or last name according to firstname_lastname and shows them. It
		 * also replaces the row click listener with one that opens details with only the attendee
		 * id and no result code.
		 */
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {
				public int compare(AttendeesData object1, AttendeesData object2) {
					if (firstname_lastname)
						return object1.getFirst_name().toLowerCase()
								.compareTo(object2.getFirst_name().toLowerCase());
					else
						return object1.getLast_name().toLowerCase()
								.compareTo(object2.getLast_name().toLowerCase());
				}
			};
			if (results.values != null) {
				Collections.sort((List<AttendeesData>) results.values,
						attendeeNameSort);
				mAttendeeList = (List<AttendeesData>) results.values;
				notifyAttendeeList(mAttendeeList);
				attendeeListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						AttendeesData edata = (AttendeesData) arg0.getAdapter()
								.getItem(arg2);
						Intent AttendeeDetailsInent = new Intent(context,
								AttendeeDetailsActivity.class);
						AttendeeDetailsInent.putExtra("Attendee_id", edata.getAttendee_id());
						context.startActivity(AttendeeDetailsInent);
					}
				});
			} else {
				// With no constraint, the full sorted list is shown again with the same simpler
				// click behaviour.
				Collections.sort(sortedAttendeesList, attendeeNameSort);
				notifyAttendeeList(sortedAttendeesList);
				attendeeListView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						AttendeesData edata = (AttendeesData) arg0.getAdapter().getItem(arg2);
						Intent AttendeeDetailsInent = new Intent(context, AttendeeDetailsActivity.class);
						AttendeeDetailsInent.putExtra("Attendee_id", edata.getAttendee_id());
						context.startActivity(AttendeeDetailsInent);
					}
				});
			}
		}
	}

	/**
	 * Builds side-index entries of [letter, attendees before this letter, list position of the
	 * letter's header]. Each group takes one extra row for its header. Example: A has 3 and B has
	 * 2, so A→[A,0,0] and B→[B,3,4]. Every letter must be a key in
	 * AttendeesDataProcessor.attendeeMap, or get returns null and size() throws.
	 */
	private ArrayList<Object[]> createIndex(ArrayList<String> letters) {
		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
		int index = 0;
		int num = 0;
		for (int j = 0; j < letters.size(); j++) {
			String currentLetter = letters.get(j);
			Object[] tmpIndexItem = new Object[3];
			tmpIndexItem[0] = currentLetter;
			tmpIndexItem[1] = num;
			tmpIndexItem[2] = index;
			index += AttendeesDataProcessor.attendeeMap.get(currentLetter).size() + 1;
			num += AttendeesDataProcessor.attendeeMap.get(currentLetter).size();
			tmpIndexList.add(tmpIndexItem);
		}
		return tmpIndexList;
	}

	/**
	 * Handles links in the banner web view. Returning true means the WebView never loads a link
	 * itself: "tel:" anywhere in the link opens the dialer, ".pdf" opens an external viewer, and
	 * anything else opens SettingClassActivity with the goto address of banner imgNo.
	 */
	public class HelloBannerWebViewTask extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("tel:") > -1) {
				Log.e("msg=", "catured tel");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (url.indexOf(".pdf") > -1) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
				Log.e("Banner url...", bannerGotoUrl);
				Intent bannerGoToIntent = new Intent(AttendeeListActivity.this,SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
			}
			return true;
		}

		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

	/**
	 * All the work happens in the constructor. It takes banner imgNo and chooses how to load it by
	 * screen width. Widths 720 and 540 are tested first and get an image scaled by screen height.
	 * Other widths from 481 to 799 get an image scaled to the width. Anything else loads the image
	 * address directly. Example: 600 uses the width branch, while 720 uses the height branch even
	 * though it is in range.
	 */
	public class BannerWebViewTask {
		public BannerWebViewTask() {
			bannerIndex = imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			if (SplashScreen.width == 720 || SplashScreen.width == 540) {
				String s = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"height="
						+ SplashScreen.height
						+ ", initial-scale=0.65 \" /></head>";
				String data = "<html><body><center><img height=\""
						+ SplashScreen.height
						+ "\" + width=\"340\"   src=\""
						+ bannerUrl
						+ "\"/></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
			} else if (SplashScreen.width > 480 && SplashScreen.width < 800) {

				String data = "<html><head><title>Example</title><meta name=\"viewport\"\""
						+ "content=\"width="
						+ SplashScreen.width
						+ ", initial-scale=0.65 \" /></head>";
				data = data + "<body><center><img width=\""
						+ SplashScreen.width + "\" src=\""
						+ bannerUrl
						+ "\" /></center></body></html>";
				bannerWebView.loadData(data, "text/html", null);
			} else {
				bannerWebView.loadUrl(bannerUrl);
			}
		}
	}

	/**
	 * Caches a row's views in the view's tag, so recycled rows skip findViewById.
	 */
	class FilterViewHolder {
		CheckedTextView checkedTxtId;
		ImageView checkId;
	}

	/**
	 * Rows for categoryList. getItem returns the position itself, and the click handler reads
	 * categoryList directly.
	 */
	class filertingAdapter extends BaseAdapter {
		public int getCount() {
			return categoryList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			FilterViewHolder _holder;
			// Inflates and tags a holder only for a new row; recycled rows reuse their holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.checked_filtering_list_row, null);
				_holder = new FilterViewHolder();
				_holder.checkedTxtId = (CheckedTextView) convertView
						.findViewById(R.id.checkedTxtId);
				_holder.checkId = (ImageView) convertView
						.findViewById(R.id.checkId);
				convertView.setTag(_holder);
			} else
				_holder = (FilterViewHolder) convertView.getTag();
			// The check mark follows the checkCategory flag that the picker code sets before
			// notifying this adapter.
			if (categoryList.get(position).isCheckCategory()) {
				_holder.checkId.setVisibility(View.VISIBLE);
			} else {
				_holder.checkId.setVisibility(View.GONE);
			}
			_holder.checkedTxtId.setText(categoryList.get(position)
					.getExhibitorCategoryName());
			return convertView;
		}
	}

	/**
	 * The connection callback for doBindService. onServiceConnected runs once the bind completes,
	 * not during bindService.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = new Messenger(service);
            try {
                // MSG_REGISTER_CLIENT registers mMessenger with the service. MSG_UNREGISTER_CLIENT
                // in doUnbindService removes it.
                Message msg = Message.obtain(null, PubNubService.MSG_REGISTER_CLIENT);
                msg.replyTo = mMessenger;
                mService.send(msg);
            } catch (RemoteException e) {
            }
        }
 
        // Clearing mService makes doUnbindService skip the unregister message after the service
        // has gone away.
        public void onServiceDisconnected(ComponentName className) {
           mService = null;
        }
    };
    
    /**
     * Runs on the thread that created the activity. A MSG_SET_LONG_VALUE message from the service
     * refreshes the current rows; other codes go to the default Handler handling.
     */
    @SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PubNubService.MSG_SET_LONG_VALUE:
                    String duration = msg.getData().getString("Duration");
                    notifyAttendeeList(mAttendeeList);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }
    
    /**
     * BIND_AUTO_CREATE creates the service if needed, but checkIfServiceIsRunning only calls this
     * when the service is already running.
     */
    void doBindService() {
        bindService(new Intent(this, PubNubService.class), mConnection,Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService() {
        if (mIsBound) {
            // If we have received the service, and hence registered with it, then now is the time to unregister.
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, PubNubService.MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                }
            }
            // Detach our existing connection.
            unbindService(mConnection);
            mIsBound = false;
        }
    }
    
    /**
     * These two fields keep the receiver registered at most once between onResume and onPause.
     */
    private boolean isRegisteredReciever = false;
    private UpdateReciever recieverOfBroadcast = null;
    
	@Override
	protected void onResume() {
		super.onResume();
		edtText.setText("");
		if(GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname"))firstname_lastname=true;
		
		if(ConstantData.isChatEnable){
			checkIfServiceIsRunning();
	        if(isRegisteredReciever == false && recieverOfBroadcast == null){
	        	recieverOfBroadcast = new UpdateReciever();
	        	try {
					// A registration failure is ignored, but the flag is still set, so onPause
					// still attempts unregistering inside its own try.
					this.registerReceiver(recieverOfBroadcast, new IntentFilter("com.action.update"));
				} catch (Exception e) {
				}
				isRegisteredReciever = true;
	        }
	        
	        // Refreshes the friend state on every resume while chat is enabled.
	        notifyAttendeeList(AttendeeListActivity.mAttendeeList);
		}
	}
	
    /**
     * Only binds to an already running service; it never starts one.
     */
    private void checkIfServiceIsRunning() {
        if (PubNubService.isRunning()) {
            doBindService();
        }
    }
    
    @Override
	public void updateList(int position, AttendeesData mAttendeeData) {
		
		AttendeeListActivity.mAttendeeList.get(position).isExistInFriendTable = mAttendeeData.isExistInFriendTable;
		AttendeeListActivity.mAttendeeList.get(position).request = mAttendeeData.request;
		AttendeeListActivity.mAttendeeList.get(position).requestText = mAttendeeData.requestText;
		AttendeeListActivity.mAttendeeList.get(position).channelId = mAttendeeData.channelId;
		notifyAttendeeList(AttendeeListActivity.mAttendeeList);
	}
    
    private void regsterUpdateCallback() {
		AttendeeUpdateModel.getInstance().setListener(this);
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		if(ConstantData.isChatEnable){
			doUnbindService();
	        
			if(isRegisteredReciever == true){
				try {
					this.unregisterReceiver(recieverOfBroadcast);
				} catch (Exception e) {}
				recieverOfBroadcast = null;
				isRegisteredReciever = false;
			}
		}
	}

	/**
	 * Any broadcast with action "com.action.update" refreshes the rows; errors are only printed.
	 */
	public class UpdateReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {
				notifyAttendeeList(AttendeeListActivity.mAttendeeList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches on the server. The request is sent on a worker thread, and parsing, sorting and
	 * display happen on the main thread. With no results an alert is shown and the text is
	 * cleared, which fires the watcher and restores the local list.
	 */
	public void searchAttendee(String searchedText) {
		try {
			GridHome.url = "https://api.example/conf/v1/main/attendees.php?event_id=" + ConstantData.EVENT_Id + "&search=" + searchedText + "&format=json";
			GridHome.ut_obj.callProgressDialog("Searching..", this);
			new Thread() {
				public void run() {
					attrefreshresult = "";
					attrefreshresult = GridHome.ut_obj.postData(GridHome.url, new ArrayList<>(), context);
					mHandler.post(new Runnable() {
						public void run() {
							AttendeesDataProcessor adp = new AttendeesDataProcessor(
									AttendeeListActivity.this);
							try {
								attendeeSearchedList = adp
										.getAttendeesListFromJSON(attrefreshresult);
							} catch (Exception e) {
								e.printStackTrace();
							}
							GridHome.ut_obj.callProgressDialogDismiss();
							Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {
								public int compare(AttendeesData object1,
										AttendeesData object2) {
									if (firstname_lastname)
										return object1.getFirst_name()
												.toLowerCase()
												.compareTo(
														object2.getFirst_name()
																.toLowerCase());
									else
										return object1.getLast_name()
												.toLowerCase()
												.compareTo(
														object2.getLast_name()
																.toLowerCase());
								}
							};
							if (attendeeSearchedList != null
									&& attendeeSearchedList.size() != 0) {
								Collections.sort(attendeeSearchedList,
										attendeeNameSort);
								// notifyAttendeeList sorts again by the event's sort order, so it
								// decides the final order.
								notifyAttendeeList(attendeeSearchedList);
							} else {
								GridHome.ut_obj.showMessage("Alert!",
										"No Record Found!", AttendeeListActivity.this);
								edtText.setText("");
							}
						}
					});
				}
			}.start();
		} catch (Exception e) {
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}

	/**
	 * Always fetches from the network regardless of the cache, and resets the category to "All".
	 * As in onCreate, the runnable queued by callAttendeeList parses the new data before this
	 * posted runnable reads it.
	 */
	public void refreshButtonOnAttendess(View v) {
		GridHome.ut_obj.callProgressDialog("Refreshing...", context);
		edtText.setText("");
			new Thread() {
				public void run() {
					callAttendeeList();
					mHandler.post(new Runnable() {
						public void run() {
							sortedAttendeesList = new ArrayList<AttendeesData>();
							if (!GridHome.attendeeList.isEmpty()) {
								ConstantData.CATEGORY = "All";
								if(categoryAdapter !=null) categoryAdapter.notifyDataSetChanged();
								categoryFilterTextId.setText(ConstantData.CATEGORY);
								sortedAttendeesList.addAll(GridHome.attendeeList);
								notifyAttendeeList(sortedAttendeesList);
							} else {
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
							}
							GridHome.ut_obj.callProgressDialogDismiss();
						}
					});
				}
			}.start();
	}
	
	/**
	 * Returns every row from the attendee table helper. If reading fails, the helper is closed and
	 * an empty list is returned.
	 */
	public ArrayList<AttendeesData> getATTlistviaFromDB(String table) {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		AttendeesDataProcessor.AttendeeDataHelper dhelper = adp.new AttendeeDataHelper(
				this);
		ArrayList<AttendeesData> list = new ArrayList<AttendeesData>();
		try {
			list = dhelper.selectAll();
		} catch (Exception e) {
			dhelper.close();
		}
		return list;
	}

	/**
	 * Parses attendees.txt into GridHome.attendeeList and always leaves it non-null: a null result
	 * or any exception gives an empty list.
	 */
	public void getAttendeeDataFromSd() {
		AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
		try {
			GridHome.attendeeList = adp.getAttendeesListFromJSON(Utility.getFromSD(this, "attendees.txt"));
			if (GridHome.attendeeList == null) {
				GridHome.attendeeList = new ArrayList<AttendeesData>();
			}
		} catch (Exception e) {
			GridHome.attendeeList = new ArrayList<AttendeesData>();
		}
	}
	
	/**
	 * Must run off the main thread, because postData is called synchronously. Without a connection
	 * the response stays empty and the old cache is parsed again. Otherwise, on the main thread,
	 * the response is written to attendees.txt, its version is stored under "attendee", and the
	 * file is parsed, so network data reaches GridHome.attendeeList only through the file.
	 */
	private void callAttendeeList() {
		try {
			// GridHome.url is a shared static, so this overwrites whatever address was set last.
			GridHome.url = "https://api.example/conf/v1/main/attendees.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
			Log.i("url", "" + GridHome.url);
			attrefreshresult = "";
			if (GridHome.ut_obj.checkInternetConection(this)) {
				attrefreshresult = GridHome.ut_obj.postData(GridHome.url,new ArrayList<>(), context);
			}
			mHandler.post(new Runnable() {
				public void run() {
					AttendeesDataProcessor adp = new AttendeesDataProcessor(AttendeeListActivity.this);
					if (attrefreshresult != null && !attrefreshresult.equals("")) {
						try {Utility.saveInSD(AttendeeListActivity.this,"attendees.txt",attrefreshresult);} catch (Exception e) {}
						String version = "";
						SharedPreferences pref = getSharedPreferences("version_pref01",MODE_PRIVATE);
						try {
							version = ConstantData.getVersion(attrefreshresult);
						} catch (Exception e) {
							e.printStackTrace();
						}
						SharedPreferences.Editor ed = getSharedPreferences("version_pref01",MODE_PRIVATE).edit();
						ed.putString("attendee", version);
						ed.commit();
					}
					getAttendeeDataFromSd();
				}
			});
		} catch (Exception e) {
			GridHome.ut_obj.callProgressDialogDismiss();
		}
	}
	
	/**
	 * Reads sessions.txt and falls back to the stored "sessionResult" preference when the file is
	 * empty. A parse failure leaves GridHome.scheduleList unchanged.
	 */
	public void getSessionsDataFromSd() {
		GridHome.result = Utility.getFromSD(this,"sessions.txt");
		if ((GridHome.result == null || GridHome.result.equals(""))) {
			GridHome.result = getSharedPreferences("SESSION", MODE_PRIVATE).getString("sessionResult", "");
		}
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp.getScheduleListFromJSON(GridHome.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as getSessionsDataFromSd, but the JSON comes from the database entry "V_SESS".
	 */
	public void getSessionsFromDB() {
		GridHome.result = GridHome.ut_obj.getJSONStringFromDB("V_SESS", context);
		if (GridHome.result == null || GridHome.result.equals("")) {
			GridHome.result = getSharedPreferences("SESSION", MODE_PRIVATE).getString("sessionResult", "");
		}
		try {
			scheduleDataProcesser schdp = new scheduleDataProcesser(this);
			GridHome.scheduleList = schdp
					.getScheduleListFromJSON(GridHome.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void onBackPressed() {
		try {
			finish();
			GridHome.ut_obj.callShowAnimationOutToIn(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Central refresh. It looks up each attendee's friend row for the logged-in attendee through
     * one database handle, sorts, regroups through AttendeesDataProcessor and notifies the
     * adapter. Every row in the passed list is updated.
     */
    private void notifyAttendeeList(List<AttendeesData> attendeeList) {
    	
    	// The caller's list object is what gets updated and sorted in place, not a copy.
    	mAttendeeList = attendeeList;
    	
    	DBHandler dbHandler = DBHandler.getInstance(this);
    	SQLiteDatabase sqLiteDatabase = dbHandler.getDBObject(1);
    	AttendeesData mData = null;
        for(int i = 0; i < mAttendeeList.size(); i++){
        	FriendsDao dao = FriendsDao.getInstance();
        	mData = dao.getSingleAttendeeData(sqLiteDatabase,mAttendeeList.get(i).getAttendee_id(),Prefrences.getPrefrences(this).getLoggedAttendeeId());
        	// A row with a non-empty attendee id counts as a match and copies all friend fields.
        	// Otherwise only the flag is cleared, and the other friend fields keep their previous
        	// values.
        	if(mData.getAttendee_id()!=null && !TextUtils.isEmpty(mData.getAttendee_id())){
        		mAttendeeList.get(i).isExistInFriendTable = true;
        		mAttendeeList.get(i).isFriend = mData.isFriend;
        		mAttendeeList.get(i).channelId = mData.channelId;
        		mAttendeeList.get(i).presence_status = mData.presence_status;
        		mAttendeeList.get(i).requestText = mData.requestText;
        		mAttendeeList.get(i).request = mData.request;
        	}else{
        		mAttendeeList.get(i).isExistInFriendTable = false;
        	}
        }
        // Closed after the loop so that a single handle serves every lookup.
        dbHandler.closeDB(sqLiteDatabase);
        
        Comparator<AttendeesData> attendeeNameSort = new Comparator<AttendeesData>() {
			public int compare(AttendeesData object1, AttendeesData object2) {
				// The sort order is read on every comparison and compared ignoring case, so
				// "FirstName" also sorts by first name; any other value sorts by last name.
				if(GridHome.eventList.get(0).getSort_order().equalsIgnoreCase("firstname"))
					return object1.getFirst_name().toLowerCase().compareTo(object2.getFirst_name().toLowerCase());
				else
					return object1.getLast_name().toLowerCase().compareTo(object2.getLast_name().toLowerCase());
			}
		};
		
        Collections.sort(mAttendeeList, attendeeNameSort);
        
        AttendeesDataProcessor adp = new AttendeesDataProcessor(this);
        // Regrouping runs after the sort so that the grouped data the list reads follows the new
        // order before the adapter redraws.
        adp.sortWithCategory("All");
		adp.sortAndGroupAttendeeAlphabetically();
		adapter.notifyDataSetChanged();
    }
    
    /**
     * Fetches friend requests with the RequestFriends task, but only when the network is up. API
     * 11 and later use the thread-pool executor so the task does not wait behind other AsyncTasks.
     * Completion runs notifyAttendeeList again, and failures to start the task are ignored.
     */
    private void refereshFriendList(){
		Log.e("Request Friend API", " From AttendeeListActivity");
		RequestFriends mRequestTask = new RequestFriends(this,new TaskComplete() {
			@Override
			public void onTaskCompleteResponse(String mResponse) throws Exception {
				
			}
			@Override
			public void onTaskComplete() {
				notifyAttendeeList(AttendeeListActivity.mAttendeeList);
			}
		});
		
		boolean haveNetwork = Utils.haveNetwork(this);
		try {
			if (haveNetwork) {
				if (Build.VERSION.SDK_INT >= 11) {
					mRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);  
				} else {
					mRequestTask.execute();
				}
			}
		} catch (Exception e) {}
	}
}
