/*
 * Shows a searchable, name-sorted list of custom menu items for the menu named in the launching
 * intent, plus a category picker, a rotating banner and a tracking-report entry. onCreate wires
 * the views, then a background thread reads that menu's JSON through GridHome.ut_obj, parses it
 * with CustomMenuDataProcessor into GridHome.customMenuList, and posts back through handler to fix
 * image URLs, sort by name and bind a CustomAdapter. The static adapter, customListView,
 * sortedCustomList and context fields are shared with the inner filter class, so the category
 * picker and the filter each swap the adapter on the same list view. The banner Runnable re-posts
 * itself on the web view until onDestroy removes it.
 */
package com.torbevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.CustomAdapter;
import com.torbevo.data.CustomEnhancedDetailActivity;
import com.torbevo.data.CustomMenuCategoryData;
import com.torbevo.data.CustomMenuData;
import com.torbevo.data.CustomMenuDataProcessor;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own OnTouchListener so that touches on the banner web view reach onTouch
 * below.
 */
@SuppressLint({ "NewApi", "ViewHolder", "InflateParams", "DefaultLocale" })
@SuppressWarnings("unchecked")
public class
CustomMenuEnhancedActivity extends Activity implements OnTouchListener {

    // Set to this activity in onCreate; CustomNameFilter uses it to build adapters and start
    // activities, so it refers to the most recently created instance.
    public static Context context;
    // Copied from imgNo each time a banner is loaded, so onTouch reads the goto URL and ad id of
    // the banner on screen even after imgNo has moved on to the next one.
    static int bannerIndex;
    // Replaced, not updated, on every category choice and every filter result; the search watcher
    // filters through whichever adapter is current.
    public static CustomAdapter adapter;
    public static ListView customListView;
    public static Bitmap bitmap;
    // Full list sorted by name; cleared and refilled on each load and rebound whenever "ALL" is
    // chosen or a filter returns no values.
    public static List<CustomMenuData> sortedCustomList = new ArrayList<CustomMenuData>();
    public static List<CustomMenuData> filteredCustomList = new ArrayList<CustomMenuData>();
    Runnable bannerRunnable;
    View allListLayoutId;
    WebView bannerWebView;
    String bannerUrl;
    Dialog dialog;
    ArrayList<Object[]> indexList;
    EditText edtText;
    // Index of the next banner to load from DetailBannerListElement; wraps back to 0 after the
    // last one.
    int imgNo = 0;
    LinearLayout sideIndex;
    // Banners whose section matches this menu, filled by the rotation Runnable.
    ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
    // Created with the activity on the main thread, so Runnables posted to it from the loading
    // thread run on the UI thread.
    public Handler handler = new Handler();
    String[] iurls;
    // Only onTextChanged acts: each new text goes to the current adapter's filter, which works
    // asynchronously.
    public TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                // If the adapter is still null because loading has not finished, the exception is
                // swallowed and that keystroke is not filtered.
                adapter.getFilter().filter(s);
            } catch (Exception e) {
            }
        }

    };
    View categoryDropLayoutId;
    ImageView dropCategoryId;
    ListView filert_List_view;
    SideBar sd, sideBar;
    // Comes from the "menuName" extra; it selects the JSON to load, labels the progress dialog and
    // matches banner sections.
    String menuName = "";

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle snapshot) {
        super.onCreate(snapshot);
        // Reuses the sponsors layout; all views below are looked up in it.
        setContentView(R.layout.activity_sponsors);

        // Keeps the keyboard hidden on entry; it appears only when the search box is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);

        allListLayoutId = (View) findViewById(R.id.allListLayoutId);
        TextView headerText = (TextView) findViewById(R.id.main_heading);
        headerText.setTypeface(ConstantData.typeface, Typeface.BOLD);
        View searchBarBgId = (View) findViewById(R.id.searchBarBgId);
        // Color.parseColor throws on malformed input, so the shared event colour is applied only
        // when one is set.
        if (!GridHome.event_color.equals("")) {
            searchBarBgId.setBackgroundColor(Color.parseColor(GridHome.event_color));
        }

        edtText = (EditText) findViewById(R.id.exhibitor_filter_edtTxt);

        // The hint reads the localised search word followed by the display name, or by the
        // localised company word when no display name is set.
        if (!GridHome.displayName.equals("")) {
            edtText.setHint(LocalisationDataProcessor.SEARCH + " " + GridHome.displayName);
        } else {
            edtText.setHint(LocalisationDataProcessor.SEARCH + " " + LocalisationDataProcessor.COMPANY);
        }
        menuName = getIntent().getStringExtra("menuName");
        Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);

        // Uses the shared dashboard drawable; this button acts as the home and back control.
        eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);

        // Closes this screen and plays the reverse transition, the same as onBackPressed.
        eventHome.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    finish();
                    GridHome.ut_obj.callShowAnimationOutToIn(CustomMenuEnhancedActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        categoryDropLayoutId = (View) findViewById(R.id.categoryDropLayoutId);
        dropCategoryId = (ImageView) findViewById(R.id.dropCategoryId);

        final TextView categoryFilterTextId = (TextView) findViewById(R.id.categoryFilterTextId);
        // ConstantData.CATEGORY is static, so the last chosen category still labels the picker
        // when this screen is opened again.
        categoryFilterTextId.setText(ConstantData.CATEGORY);

        // Each tap rebuilds the category rows from the current data and shows them as a list under
        // the picker.
        dropCategoryId.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustomMenuItemsOnCategory();
            }

            private void showCustomMenuItemsOnCategory() {
                // getCategory fills categoryMap from the loaded items; a null map means there are
                // no categories, and the picker is hidden instead.
                CustomMenuDataProcessor.getCategory();

                if (CustomMenuDataProcessor.categoryMap != null) {

                    // Built fresh on every tap so the check marks reflect ConstantData.CATEGORY at
                    // that moment.
                    final ArrayList<CustomMenuCategoryData> categoryList = new ArrayList<>();
                    categoryList.clear();

                    // One row per category key, in the map's key iteration order.
                    for (String category : CustomMenuDataProcessor.categoryMap.keySet()) {
                        CustomMenuCategoryData obj = new CustomMenuCategoryData();
                        obj.setCategoryName(category);
                        obj.setChecked(false);
                        categoryList.add(obj);
                    }

                    // The "ALL" row is inserted at index 0; the click handler treats position 0 as
                    // that row.
                    CustomMenuCategoryData obj = new CustomMenuCategoryData();
                    obj.setCategoryName("ALL");
                    obj.setChecked(true);
                    categoryList.add(0, obj);

                    // Always true here, since the "ALL" row was just added.
                    if (!categoryList.isEmpty()) {

                        try {
                            // Leaves exactly the rows whose name equals ConstantData.CATEGORY
                            // checked; the FilertingAdapter shows a check icon only for checked
                            // rows.
                            for (int i = 0; i < categoryList.size(); i++) {
                                if (ConstantData.CATEGORY.equals(categoryList.get(i)
                                        .getCategoryName())) {
                                    categoryList.get(i).setChecked(true);
                                } else {
                                    categoryList.get(i).setChecked(false);
                                }
                            }
                        } catch (Exception n) {
                            Log.e("exptions", n.toString());
                        }

                        // The same category list view is reused on every tap; it is made visible
                        // here and hidden again after a choice.
                        final ListView categoryListView = (ListView) findViewById(R.id.category_list_view);
                        final FilertingAdapter fadapter = new FilertingAdapter(
                                CustomMenuEnhancedActivity.this, categoryList);
                        categoryListView.setAdapter(fadapter);
                        categoryListView.setVisibility(View.VISIBLE);

                        categoryListView
                                .setOnItemClickListener(new OnItemClickListener() {

                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        try {
                                            // Single selection: the tapped row is checked and
                                            // every other row unchecked, then notifyDataSetChanged
                                            // below redraws the icons.
                                            for (int i = 0; i < categoryList.size(); i++) {
                                                if (i == position) {
                                                    categoryList.get(position)
                                                            .setChecked(true);
                                                } else {
                                                    categoryList.get(i).setChecked(
                                                            false);
                                                }
                                            }
                                        } catch (Exception e) {
                                            Log.e("exptions", e.toString());
                                        }

                                        /***
                                         * IF "ALL" category is selected then it
                                         * will display all Data
                                         ***/
                                        if (position == 0) {
                                            // Position 0 is the "ALL" row: the shared category
                                            // becomes "All" and the full sorted list is bound
                                            // again.
                                            ConstantData.CATEGORY = "All";
                                            fadapter.notifyDataSetChanged();

                                            adapter = new CustomAdapter(
                                                    CustomMenuEnhancedActivity.this,
                                                    sortedCustomList);
                                            customListView.setAdapter(adapter);
                                        } else {

                                            /****
                                             * Display data on based on
                                             * selected item
                                             ****/
                                            ConstantData.CATEGORY = categoryList
                                                    .get(position)
                                                    .getCategoryName();

                                            // Takes the list stored in categoryMap for the chosen
                                            // name; the sort below reorders that stored list in
                                            // place.
                                            ArrayList<CustomMenuData> categorySpecificList = CustomMenuDataProcessor.categoryMap
                                                    .get(ConstantData.CATEGORY);

                                            fadapter.notifyDataSetChanged();

                                            // String.compareTo is case-sensitive, so capitals sort
                                            // first: "Zeta" comes before "alpha".
                                            Comparator<CustomMenuData> trackSort = new Comparator<CustomMenuData>() {

                                                public int compare(CustomMenuData object1,
                                                                   CustomMenuData object2) {

                                                    return object1
                                                            .getName()
                                                            .compareTo(object2.getName());
                                                }
                                            };
                                            // Sort by name

                                            Collections.sort(
                                                    categorySpecificList,
                                                    trackSort);
                                            adapter = new CustomAdapter(
                                                    CustomMenuEnhancedActivity.this,
                                                    categorySpecificList);
                                            customListView.setAdapter(adapter);
                                        }


                                        // The picker label shows "All" or the chosen category
                                        // name.
                                        categoryFilterTextId
                                                .setText(ConstantData.CATEGORY);

                                        // Hides the category list once a choice has been applied.
                                        categoryListView.setVisibility(View.GONE);
                                    }
                                });
                    }
                } else {
                    // With no category map the whole picker area is removed.
                    categoryDropLayoutId.setVisibility(View.GONE);
                }
            }
        });

        customListView = (ListView) findViewById(R.id.sponsorListSimple);
        customListView.setVisibility(View.VISIBLE);

        // Stored statically for CustomNameFilter, which has no other reference to the activity.
        context = CustomMenuEnhancedActivity.this;
        // The dialog reads "Loading " plus the display name, or plus menuName when no display name
        // is set.
        if (!GridHome.displayName.equals("")) {
            GridHome.ut_obj.callProgressDialog("Loading " + GridHome.displayName + "...",
                    CustomMenuEnhancedActivity.this);
        } else {
            GridHome.ut_obj.callProgressDialog("Loading  " + menuName
                            + "..",
                    CustomMenuEnhancedActivity.this);
        }

        // Start lengthy operation in a background thread
        new Thread() {
            // Database read and JSON parsing run off the main thread; every view change is posted
            // back through handler.
            public void run() {
                try {
                    // Load value first
                    GridHome.result = "";
                    // Cleared first so a failed load does not leave the previous menu's JSON in
                    // the shared field.
                    GridHome.result = GridHome.ut_obj
                            .getJSONStringFromCustomDB(menuName,
                                    CustomMenuEnhancedActivity.this);

                    CustomMenuDataProcessor edp = new CustomMenuDataProcessor(
                            CustomMenuEnhancedActivity.this);

                    // Parses into the shared list that the filter and category map also read, then
                    // groups it alphabetically.
                    GridHome.customMenuList = edp.getCustomMenuListFromJSON(GridHome.result);
                    //Sort and group exhibitors data alphbetically
                    edp.sortAndGroupExhibitorsAlphabetically();

                    // Runs on the UI thread after parsing, since views may only be touched there.
                    handler.post(new Runnable() {
                        @SuppressWarnings("deprecation")
                        public void run() {

                            if (!GridHome.customMenuList.isEmpty()) {
                                // One slot per item, parallel to GridHome.customMenuList.
                                iurls = new String[GridHome.customMenuList.size()];
                                for (int i = 0; i < GridHome.customMenuList.size(); i++) {
                                    String str = GridHome.customMenuList.get(i)
                                            .getImageUrl();
                                    // Only non-empty paths without "http" are treated as relative
                                    // and prefixed with the API base, and the item is updated to
                                    // match; for example "/img/a.png" becomes the base followed by
                                    // "/img/a.png". Other items keep their URL and get an empty
                                    // slot in iurls.
                                    if (str != null && !str.equals("") && !str.contains("http")) {
                                        iurls[i] = "http://api.example/conf/v1/main" + str;
                                        GridHome.customMenuList.get(i).setImageUrl(iurls[i]);
                                    } else {
                                        iurls[i] = "";
                                    }
                                }
                                // Cleared before refilling so a repeat load does not append
                                // duplicates.
                                sortedCustomList.clear();
                                if (GridHome.customMenuList != null
                                        || GridHome.customMenuList.size() > 0) {
                                    // Same case-sensitive name order as the category sort, so
                                    // lists keep one ordering throughout.
                                    Comparator<CustomMenuData> customTrackSort = new Comparator<CustomMenuData>() {

                                        public int compare(CustomMenuData object1,
                                                           CustomMenuData object2) {

                                            return object1.getName().compareTo(
                                                    object2.getName());
                                        }
                                    };
                                    // Sort by name

                                    Collections.sort(GridHome.customMenuList,
                                            customTrackSort);
                                    // sortedCustomList holds the same item objects as
                                    // GridHome.customMenuList, in sorted order.
                                    sortedCustomList.addAll(GridHome.customMenuList);
                                }
                                adapter = new CustomAdapter(
                                        CustomMenuEnhancedActivity.this, sortedCustomList);
                                customListView.setAdapter(adapter);
                                // Computed again on the UI thread to decide whether the picker
                                // should stay visible.
                                CustomMenuDataProcessor.getCategory();
                                if (CustomMenuDataProcessor.categoryMap == null) {
                                    categoryDropLayoutId.setVisibility(View.GONE);
                                }
                            } else {
                                // With no items, the "no data" text replaces the list and the
                                // picker.
                                noDataTxtId.setVisibility(View.VISIBLE);
                                allListLayoutId.setVisibility(View.GONE);
                                categoryDropLayoutId.setVisibility(View.GONE);
                            }
                            // Dismissed in both branches once the views reflect the load result.
                            GridHome.ut_obj.callProgressDialogDismiss();

                        }
                    });
                } catch (Exception e) {
                    // Covers only loading and parsing on this thread; the posted Runnable runs
                    // later on the main thread, outside this catch.
                    GridHome.ut_obj.callProgressDialogDismiss();
                    e.printStackTrace();
                }
            }
        }.start();

        View speakerHeaderId = (View) findViewById(R.id.speakerColorHeaderId);
        try {

            // Header gradient failures are ignored so the rest of the screen still builds.
            Utility.createGradientDrawable(speakerHeaderId);

        } catch (Exception e2) {
        }

        try {
            bannerWebView = (WebView) findViewById(R.id.bannerImageViewId);
            bannerWebView.setOnTouchListener(this);
            // With no banners at all the web view is hidden and no rotation is scheduled.
            if (GridHome.BannerListElement.isEmpty()) {
                bannerWebView.setVisibility(View.GONE);
            } else {

                // Rotates through the banners for this menu every 6 seconds
                bannerRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // A banner matches when its section contains menuName as a substring or is
                        // empty; section "Speakers,Sponsors" matches menuName "Sponsors".
                        for (int i = 0; i < GridHome.BannerListElement.size(); i++) {
                            if (GridHome.BannerListElement.get(i).getSection().contains(menuName) || GridHome.BannerListElement.get(i).getSection().equalsIgnoreCase("")) {
                                DetailBannerListElement.add(GridHome.BannerListElement.get(i));
                            }
                        }
                        // With no match the view is hidden and the Runnable is not re-posted, so
                        // rotation stops.
                        if (DetailBannerListElement == null || DetailBannerListElement.isEmpty()) {
                            bannerWebView.setVisibility(View.GONE);
                        } else {
                            bannerWebView.setVisibility(View.VISIBLE);

                            // BannerWebViewTask's constructor reads DetailBannerListElement at
                            // imgNo itself and does the loading; the created object is not kept.
                            bannerUrl = DetailBannerListElement.get(imgNo).getImage_url();
                            Log.e("Banner url...", bannerUrl);
                            new BannerWebViewTask();
                            // Advances after loading and wraps; with three banners the loaded
                            // order is 0, 1, 2, 0.
                            imgNo++;
                            if (imgNo >= DetailBannerListElement.size()) {
                                imgNo = 0;
                            }
                            // Re-posts itself every AD_DISPLAY_TIME; the first run waits
                            // AD_FIRST_DISPLAY_TIME instead, and onDestroy removes pending runs.
                            bannerWebView.postDelayed(bannerRunnable, ConstantData.AD_DISPLAY_TIME);
                        }
                    }
                };
                bannerWebView.postDelayed(bannerRunnable, ConstantData.AD_FIRST_DISPLAY_TIME);
            }
        } catch (Exception e2) {
            Log.e("Execption in loading in banner list", "NO record for bannder...");
        }
        View sponsorMenuInner = (View) findViewById(R.id.sponsorMenuInner);
        try {
            if (GridHome.app_background_image != null) {
                // The shared background image is applied only when one has been loaded.
                sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
            }
        } catch (Exception e3) {
            Log.e("Execption in app_background_image_BD image...", e3.toString());
        }
        Date date = new Date();
        ReportDataProcessor rdp = new ReportDataProcessor(context);
        // Records an "EXHIBITOR_LIST_VIEW" row with the event id in both id columns;
        // java.sql.Timestamp.toString gives a "yyyy-mm-dd hh:mm:ss.fffffffff" time string.
        long res = rdp.new ReportDataHelper(context).insertTrackReportIntoDB(GridHome.attId,
                ConstantData.EVENT_Id, "EXHIBITOR_LIST_VIEW",
                ConstantData.EVENT_Id, ConstantData.DEVICEID, (new java.sql.Timestamp(
                        date.getTime())).toString());
        Log.e("Track Inserted result into db..", "" + res);

        // Attached last, after the list view and adapter paths are set up.
        edtText.addTextChangedListener(filterTextWatcher);

        edtText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tapping the search box makes it focusable and forces the soft keyboard, which
                // the window mode above kept hidden.
                edtText.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 3);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 3);
            }
        });

        customListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from whichever adapter is bound, so positions match the category
                // or full list on screen.
                CustomMenuData edata = (CustomMenuData) parent.getAdapter().getItem(position);

                Intent ExhibitorsDetailsInent = new Intent(CustomMenuEnhancedActivity.this,
                        CustomEnhancedDetailActivity.class);

                // The whole item is passed as the "obj" extra to the detail screen.
                ExhibitorsDetailsInent.putExtra("obj", edata);
                startActivity(ExhibitorsDetailsInent);
                GridHome.ut_obj.callShowAnimationInToOut(CustomMenuEnhancedActivity.this);
            }
        });
    }

    // Caches a row's text and check icon views so recycled rows skip findViewById.
    class FilterViewHolder {
        CheckedTextView checkedTxtId;
        ImageView checkId;
    }

    // Draws category rows; it shares categoryList by reference with the click handler, so flag
    // changes there show after notifyDataSetChanged.
    class FilertingAdapter extends BaseAdapter {

        ArrayList<CustomMenuCategoryData> categoryList;

        /**
         * The activity argument is not stored; only the list is kept.
         */
        public FilertingAdapter(CustomMenuEnhancedActivity customMenuEnhancedActivity,
                                ArrayList<CustomMenuCategoryData> categoryList) {
            super();
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row data; the click handler reads categoryList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("static-access")
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterViewHolder holder = null;

            if (convertView == null) {
                // New rows are inflated only when no recycled view is offered; otherwise the
                // holder stored as the tag is reused.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.checked_filtering_list_row, null);

                holder = new FilterViewHolder();
                holder.checkedTxtId = (CheckedTextView) convertView
                        .findViewById(R.id.checkedTxtId);
                holder.checkId = (ImageView) convertView.findViewById(R.id.checkId);

                convertView.setTag(holder);

            } else {
                holder = (FilterViewHolder) convertView.getTag();
            }
            // The check icon is shown only for the checked row and hidden (GONE) for all others.
            if (categoryList.get(position).isChecked()) {
                holder.checkId.setVisibility(View.VISIBLE);
            } else {
                holder.checkId.setVisibility(View.GONE);
            }
            holder.checkedTxtId.setText(categoryList.get(position).getCategoryName());

            return convertView;
        }

    }

    // Matches items whose lower-cased name contains the lower-cased search text, searching
    // GridHome.customMenuList.
    public class CustomNameFilter extends Filter {
        HashMap<String, ArrayList<CustomMenuData>> filteredMap;
        boolean hasSearchText;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-cased first, so "CON" and "con" give the same matches.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            // Empty text yields results with no values, which publishResults treats as "show the
            // full sorted list".
            if (constraint != null && constraint.toString().length() > 0) {
                hasSearchText = true;

                List<CustomMenuData> filterList = new ArrayList<CustomMenuData>();
                // Iterates a snapshot so the worker thread does not walk the shared list directly;
                // Collections.copy succeeds because both lists have the same size.
                List<CustomMenuData> copyList = new ArrayList<CustomMenuData>(GridHome.customMenuList);
                Collections.copy(copyList, GridHome.customMenuList);
                int l = copyList.size();
                CustomMenuData obj = null;
                for (int i = 0; i < l; i++) {
                    obj = copyList.get(i);
                    // For example the text "hall" matches an item named "Main Hall" but not
                    // "Lobby".
                    if (obj.getName().toLowerCase().contains(constraint)) {
                        filterList.add(obj);
                    }
                }
                // Count and values are set only for non-empty text; values stays null otherwise.
                result.count = filterList.size();
                result.values = filterList;
            } else {
                hasSearchText = false;
            }

            return result;
        }

        /**
         * Runs on the UI thread; each result binds a new CustomAdapter instead of updating the old
         * one.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.values != null) {
                adapter = new CustomAdapter(context, (List<CustomMenuData>) results.values);
                customListView.setAdapter(adapter);
                // Replaces the row listener from onCreate, so after filtering a tap opens
                // ExhibitorsDetailsActivity with the item's exhibitor id instead of
                // CustomEnhancedDetailActivity.
                customListView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ExhibitorData edata = (ExhibitorData) parent.getAdapter().getItem(position);

                        Intent ExhibitorsDetailsInent = new Intent(context,
                                ExhibitorsDetailsActivity.class);
                        ExhibitorsDetailsInent.putExtra("Exhibitor_id", edata.getExhibitorId());
                        context.startActivity(ExhibitorsDetailsInent);
                        GridHome.ut_obj.callShowAnimationInToOut(context);
                    }
                });
            } else {
                // No values means empty search text, so the full name-sorted list is shown again.
                adapter = new CustomAdapter(context, sortedCustomList);
                customListView.setAdapter(adapter);
                customListView.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ExhibitorData edata = (ExhibitorData) parent.getAdapter().getItem(position);

                        Intent ExhibitorsDetailsInent = new Intent(context,
                                ExhibitorsDetailsActivity.class);

                        ExhibitorsDetailsInent.putExtra("Exhibitor_id", edata.getExhibitorId());
                        context.startActivity(ExhibitorsDetailsInent);
                        GridHome.ut_obj.callShowAnimationInToOut(context);
                    }
                });
            }
        }
    }

    // Acts only while GridHome.touchOnBanner is set; it logs an "AD_CLICK" report for the banner
    // at bannerIndex and opens that banner's goto URL in SettingClassActivity.
    public boolean onTouch(View view, MotionEvent event) {

        try {

            if (GridHome.touchOnBanner) {
                Log.e("touch on web view...", "touch on web view...");
                String bannerGotoUrl = DetailBannerListElement.get(bannerIndex).getGoto_url();
                Log.e("Banner url...", bannerGotoUrl);

                // Reporting failures are ignored so the banner still opens.
                try {
                    Date date = new Date();
                    ReportDataProcessor rdp = new ReportDataProcessor(CustomMenuEnhancedActivity.this);
                    long res = rdp.new ReportDataHelper(CustomMenuEnhancedActivity.this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK",
                            ConstantData.EVENT_Id, ConstantData.DEVICEID, (new java.sql.Timestamp(date.getTime())).toString());
                    Log.e("Track Inserted result into db..", "" + res);
                } catch (Exception e) {
                }
                Intent bannerGoToIntent = new Intent(this, SettingClassActivity.class);
                // loginPage false together with the goto URL tells SettingClassActivity what to
                // show.
                bannerGoToIntent.putExtra("loginPage", false);
                bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
                startActivity(bannerGoToIntent);

                // Reset so one set flag leads to one navigation, not one per touch event.
                GridHome.touchOnBanner = false;
            }
        } catch (Exception e) {

        }
        // Returns true for every event, so the web view does not handle the touches itself.
        return true;

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the extra finish is paired with the
        // reverse transition animation.
        super.onBackPressed();
        try {
            finish();
            GridHome.ut_obj.callShowAnimationOutToIn(CustomMenuEnhancedActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the banner rotation so no queued Runnable touches the web view after destruction.
        if (bannerWebView != null) {
            bannerWebView.removeCallbacks(bannerRunnable);
        }
        super.onDestroy();
    }

    // Handles link taps inside the banner page instead of letting the web view navigate.
    public class HelloBannerWebViewTask extends WebViewClient {

        public void onPageFinished(WebView view, final String url) {

        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // "tel:" links open the dialer, links containing ".pdf" open an ACTION_VIEW intent,
            // and anything else opens the goto URL of the banner at imgNo in SettingClassActivity.
            if (url.indexOf("tel:") > -1) {
                Log.e("msg=", "catured tel");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            } else if (url.indexOf(".pdf") > -1) {
                new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                String bannerGotoUrl = DetailBannerListElement.get(imgNo).getGoto_url();
                Log.e("Banner url...", bannerGotoUrl);
                Intent bannerGoToIntent = new Intent(CustomMenuEnhancedActivity.this, SettingClassActivity.class);
                bannerGoToIntent.putExtra("loginPage", false);
                bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
                startActivity(bannerGoToIntent);
            }
            // Returning true means the web view never loads the tapped URL itself.
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

    // All work happens in the constructor: it picks the banner at imgNo, sets the link client and
    // loads the banner content.
    public class BannerWebViewTask {

        public BannerWebViewTask() {
            // Sets bannerIndex so a later touch maps to the banner on screen.
            bannerIndex = imgNo;
            bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();
            // A fresh client is installed on each load.
            bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
            // Screen widths of exactly 720 or 540 get an HTML page whose image has the screen
            // height and a width of 340.
            if (SplashScreen.width == 720 || SplashScreen.width == 540) {
                String header = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"height="
                        + SplashScreen.height + ", initial-scale=0.65 \" /></head>";
                String data = "<html><body><center><img height=\"" + SplashScreen.height + "\" + width=\"340\"   src=\""
                        + bannerUrl + "\"/></center></body></html>";
                bannerWebView.loadData(data, "text/html", null);
            } else if (SplashScreen.width > 480 && SplashScreen.width < 800) {

                // Other widths strictly between 480 and 800 get an image sized to the screen
                // width; on a 600-wide screen the img width is "600".
                String data = "<html><head><title>Example</title><meta name=\"viewport\"\"content=\"width="
                        + SplashScreen.width + ", initial-scale=0.65 \" /></head>";
                data = data + "<body><center><img width=\"" + SplashScreen.width + "\" src=\"" + bannerUrl
                        + "\" /></center></body></html>";
                bannerWebView.loadData(data, "text/html", null);
            } else {
                // Widths of 480 or less, or 800 or more, load the image URL directly with no HTML
                // wrapper.
                bannerWebView.loadUrl(bannerUrl);
            }

        }
    }

}
