/*
 * Shows the event's exhibitors in a sticky-header list with an A–Z side index, a category filter
 * and a name search. onCreate builds the screen, then reads "exhibitors.txt" on a worker thread,
 * parses it with ExhibitorDataProcessor into GridHome.exhibitorList and groups it by first letter.
 * It posts back to the UI thread to fill sortedExhibitorList and to build the letter strip from
 * ExhibitorDataProcessor.charList and exhibitorMap. Category picks and typed text replace the
 * static adapter on exhibitorListView. Many inner classes read the static state: context, adapter,
 * exhibitorListView, sortedExhibitorList and filteredExhibitorList. Banner touches and web-view
 * links open a target address in SettingClassActivity and log an ad-click report.
 */
package com.torbevo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevo.data.BannerData;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ExhibitorDataProcessor;
import com.torbevo.data.LazyAdapterExhibitors;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.ReportDataProcessor;
import com.torbevo.data.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Registered as nothing in this code; its onTouch handles banner taps when GridHome.touchOnBanner
 * has been raised elsewhere.
 */
public class ExhibitorsActivity extends Activity implements OnTouchListener {
	
	/**
	 * Static index of the banner last loaded by BannerWebViewTask; onTouch reads it to find the
	 * tapped banner's target and ad id.
	 */
	static int bannerIndex;
	WebView bannerWebView;
	View categoryDropLayoutId,allListLayoutId;
	/**
	 * Banner position that HelloBannerWebViewTask reads for the target address and
	 * BannerWebViewTask copies into bannerIndex.
	 */
	int imgNo=0;
	String bannerUrl;
	String[] iurls;
	
	/**
	 * Set to this activity in onCreate before loading starts; the filter, adapters and detail
	 * intents built later all use it.
	 */
	public static Context context;
	public static Bitmap bitmap;
	EditText edtText;
	Dialog dialog;
	ListView filert_List_view,category_list_view;
	TextView categoryFilterTextId;
	/**
	 * Passed to setTextSize(float), so each side-index letter is 12 scale-independent pixels.
	 */
	int ALPHA_HEIGHT=12;
	
	public static StickyListHeadersListView exhibitorListView;
	/**
	 * Full list in letter order, rebuilt by sortAplabetically; both "All" choices and an empty
	 * search go back to it.
	 */
	public static List<ExhibitorData> sortedExhibitorList = new ArrayList<ExhibitorData>();
	/**
	 * Exhibitors of the chosen categories; emptied when "All" is picked, so the dialog's isEmpty
	 * check knows whether to start afresh or merge.
	 */
	public static List<ExhibitorData> filteredExhibitorList = new ArrayList<ExhibitorData>();
	/**
	 * Rows of both category pickers, fetched again each time a picker opens; row 0 is handled as
	 * the "All" entry.
	 */
	ArrayList<FetchedCategoryList> categoryList = new ArrayList<FetchedCategoryList>();

    filertingAdapter categoryAdapter;
    public static LazyAdapterExhibitors adapter;
    
	 ArrayList<BannerData> DetailBannerListElement = new ArrayList<BannerData>();
	 
	/**
	 * For Side index scrolling
	 */
	ArrayList<Object[]> indexList;
	LinearLayout sideIndex; 
	int sideIndexHeight, indexListSize;
	/**
	 * Last touch point on the side index, recorded by its touch listener; static, so shared across
	 * instances.
	 */
	private static float sideIndexX, sideIndexY;
	SideBar sideBar;
	SideBar sd;
	Runnable rn;
	/**
	 * Created while the activity is being built on the UI thread, so runnables posted from the
	 * loader thread run there.
	 */
	public Handler handler = new Handler();
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsors);
        // Opens unfiltered: CATEGORY is global and may still hold another screen's choice.
        ConstantData.CATEGORY = "All";
        
        /** Category List view for filtration **/
        category_list_view = (ListView)findViewById(R.id.category_list_view);
        
        
        // Keeps the keyboard closed on entry; the search box's click listener opens it on demand.
        getWindow().setSoftInputMode(
				   WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView noDataTxtId=(TextView)findViewById(R.id.noDataTxtId);
        allListLayoutId=findViewById(R.id.allListLayoutId);
		
        TextView header_text =(TextView) findViewById(R.id.main_heading);
        
        header_text.setTypeface(ConstantData.typeface, Typeface.BOLD);
        
        View searchBarBgId=(View)findViewById(R.id.searchBarBgId);
        
        // An empty event colour means none was set, so the search bar falls back to light gray.
        if(!GridHome.event_color.equals("")){
		     searchBarBgId.setBackgroundColor(Color.parseColor(GridHome.event_color));
		}else{
			 searchBarBgId.setBackgroundColor(getResources().getColor(R.color.LightGray));
		 }
       
        edtText=(EditText)findViewById(R.id.exhibitor_filter_edtTxt);
        // Uses the event's own name for this list in the hint when it has one, else the localised
        // word for company.
        if(!GridHome.displayName.equals("")){
        	edtText.setHint(LocalisationDataProcessor.SEARCH+" "+GridHome.displayName);
        }else{
        	edtText.setHint(LocalisationDataProcessor.SEARCH+" "+LocalisationDataProcessor.COMPANY);
        }
        
		Button eventHome = (Button) findViewById(R.id.exhibitorEventListBtn);
		 eventHome.setBackgroundDrawable(ConstantData.DASHBOARD);
		 
		// Leaves for the dashboard; finish comes before the transition animation so the animation
		// plays as this screen closes.
		eventHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try{
					ExhibitorsActivity.this.finish();
					GridHome.ut_obj.callShowAnimationOutToIn(ExhibitorsActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		categoryDropLayoutId=findViewById(R.id.categoryDropLayoutId);
		ImageView dropCategoryId=(ImageView)findViewById(R.id.dropCategoryId);
		// The arrow opens the inline single-choice category list.
		dropCategoryId.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				showExhibitorsOnCategory();
		       }
		});
		categoryFilterTextId=(TextView)findViewById(R.id.categoryFilterTextId);
		categoryFilterTextId.setText(ConstantData.CATEGORY);
		categoryFilterTextId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExhibitorsOnCategory();
		    }
		});
		// Finds the same view again and replaces the listener set just above, so tapping the
		// category text opens the multi-select dialog instead of the inline list.
		TextView categoryFilterTextId=(TextView)findViewById(R.id.categoryFilterTextId);
		categoryFilterTextId.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v)
	            {
	            ExhibitorDataProcessor edp=new ExhibitorDataProcessor(ExhibitorsActivity.this);
	            categoryList=edp.fetchCategoryList();
	            
	            // With no categories, the dialog is not built and a toast is shown.
	            if(!categoryList.isEmpty())
	            {
    		           dialog = new Dialog(ExhibitorsActivity.this);
    		           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                       dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
                       dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
                       dialog.setContentView(R.layout.exhibitor_filter_layout);
                       dialog.setTitle(null);
                       dialog.show();

                       filert_List_view = (ListView) dialog.findViewById(R.id.cardListView);
            
                       categoryAdapter = new filertingAdapter();
                       filert_List_view.setAdapter(categoryAdapter);

   	     filert_List_view.setOnItemClickListener(new OnItemClickListener() {
		     @Override
		     public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
          {   
		       ExhibitorDataProcessor edp=new ExhibitorDataProcessor(ExhibitorsActivity.this);
		       
		       // Row 0 clears every other tick. Any other row unticks row 0 and ticks itself,
		       // leaving earlier picks ticked so that several categories can be chosen.
		       if(position==0)
		       {
		          categoryList.get(position).setCheckCategory(true);
		          
		          try{ 
		              
		            for(int i=1; i<categoryList.size();i++)
		            
		            categoryList.get(i).setCheckCategory(false);
		          }catch(Exception ex){ Log.e("exptions", ex.toString()); }
		        }else{
			 	        categoryList.get(0).setCheckCategory(false);
			        	try{
		             		categoryList.get(position).setCheckCategory(true);
					} catch(Exception ex){Log.e("exptions", ex.toString());}
		         }
		       // Three cases: row 0 shows the full list; the first category picked becomes the
		       // list; each later pick is merged into the current filtered list.
		       if(position==0)
		       {
		              filteredExhibitorList = new ArrayList<ExhibitorData>();
		              categoryAdapter.notifyDataSetChanged();
		              adapter = new LazyAdapterExhibitors(context,
				      sortedExhibitorList);
                   exhibitorListView.setAdapter(adapter);
				
			}else if(filteredExhibitorList.isEmpty()){
			
			filteredExhibitorList=edp.sortWithCategory(categoryList.get(position).getExhibitorCategoryName());
			categoryAdapter.notifyDataSetChanged();
			
			adapter = new LazyAdapterExhibitors(ExhibitorsActivity.this,
					filteredExhibitorList);
            				exhibitorListView.setAdapter(adapter);
			}else{
			// A category chosen again is not added twice.
			filteredExhibitorList.removeAll(edp.sortWithCategory(categoryList.get(position).getExhibitorCategoryName()));
			filteredExhibitorList.addAll(edp.sortWithCategory(categoryList.get(position).getExhibitorCategoryName()));
			categoryAdapter.notifyDataSetChanged();
			
			// Each pass sorts the whole merged list by name with case-sensitive String order, so
			// upper-case names come before lower-case ones.
			for (int i = 0; i < filteredExhibitorList.size(); i++) 
			{
			    Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() 
		        {      @Override
		               public int compare(ExhibitorData object1, ExhibitorData object2) {
				
			           return object1.getName().compareTo(object2.getName());
			        }
			     };  
			     Collections.sort(filteredExhibitorList, ExhibitorTrackSort);
			  }
			
			adapter = new LazyAdapterExhibitors(ExhibitorsActivity.this,
					filteredExhibitorList);
			 exhibitorListView.setAdapter(adapter);
			
			
			}           
			// Closes the dialog after every pick, so each extra category needs the dialog opened
			// again.
			dialog.dismiss();
           }	
            });
	      }else{
              // Shown when fetchCategoryList returns an empty list.
              GridHome.ut_obj.callToastSHORT("No Category are Available to Filter..", context);
	        }	            
          }
        });
        exhibitorListView = (StickyListHeadersListView) findViewById(R.id.sponsorList);
		exhibitorListView.setOverScrollMode(StickyListHeadersListView.OVER_SCROLL_NEVER);
		// Only on API 9 and 10 (Android 2.3.x).
		if(Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10)
		{
			exhibitorListView.setOnScrollListener(new AbsListView.OnScrollListener() 
			{		        
		        private boolean flinging = false;
		        private boolean reachedEnd = false;
		       
		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) 
		        {
		            // Each new scroll state clears reachedEnd, so the end must be reached again
		            // within the current gesture.
		            flinging = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
		            reachedEnd = false;
		        }
		       
		        @Override
		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
		        {
		            // Once a fling has shown the last row, a later frame that no longer reaches
		            // the end snaps the list back to its last item. For example, 40 rows with 8
		            // visible from row 32 set reachedEnd, and a later frame starting at row 30
		            // triggers setSelection(39).
		            if(reachedEnd && flinging && firstVisibleItem + visibleItemCount < totalItemCount)
		            {
		            	exhibitorListView.setSelection(exhibitorListView.getAdapter().getCount() - 1);
		            }
		            else if (firstVisibleItem + visibleItemCount == totalItemCount)
		            {
		                reachedEnd = true;
		            }
		            else
		                {reachedEnd = false;
		                }
		            }
		        });
		}
		 
		/** Load the data in a background thread while a progress dialog is shown **/
         context=this;
        if(!GridHome.displayName.equals("")){
        	GridHome.ut_obj.callProgressDialog("Loading "+GridHome.displayName+"...", ExhibitorsActivity.this);
    	}else{
    		GridHome.ut_obj.callProgressDialog("Loading Exhibitors..", ExhibitorsActivity.this);
    	}
		// Reading and parsing the file runs off the UI thread; views are touched only inside the
		// runnable posted to handler.
		new Thread()
		{
			public void run() {
				try {
					GridHome.result =  "";
			     	GridHome.result=Utility.getFromSD(ExhibitorsActivity.this, "exhibitors.txt");
				   
					ExhibitorDataProcessor edp=new ExhibitorDataProcessor(ExhibitorsActivity.this);
					
					// GridHome.result and GridHome.exhibitorList are shared statics that other
					// screens and SponsorNameFilter also read.
					GridHome.exhibitorList  = edp.getExhibitorListFromJSON(GridHome.result) ;

					/** For creating map between Exhibitor a to z **/
					edp.sortAndGroupExhibitorsAlphabetically();
			
					// Everything below changes views, so it has to run on the UI thread.
					handler.post(new Runnable() {
						public void run() {
							
								if (!GridHome.exhibitorList.isEmpty()) 
								{
										       
									/**call method for sortAplabetically**/
									sortAplabetically();
									
					                // The category control stays visible only if at least one
					                // exhibitor has a non-null, non-empty category.
					                boolean isCategory=false;
									for(int i=0; i< GridHome.exhibitorList.size();i++){
									if(GridHome.exhibitorList.get(i).getCategory() != null && !GridHome.exhibitorList.get(i).getCategory().equals("")){
										
										isCategory=true;
										break;
									}
								}
									if(!isCategory)
										categoryDropLayoutId.setVisibility(View.GONE);
								
								// Needs the letter grouping built by
								// sortAndGroupExhibitorsAlphabetically above.
								indexList = createIndex(ExhibitorDataProcessor.charList);
								
								sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
								sideIndexHeight = sideIndex.getHeight();
								// Drops any letters from an earlier build so that each letter
								// appears once.
								sideIndex.removeAllViews();
								
								indexListSize = indexList.size(); 
			                
								Log.i("sideIndex.getHeight() "+sideIndex.getHeight(), ""+sideIndex.getHeight()); 
								/**
								 * Step between the letters shown in the side index.
								 * */				
								double CHARACTER_HEIGTH= Math.floor(sideIndex.getHeight()/10);
								// The division is 1 for any non-empty index. For an empty index it
								// divides by zero, which is caught; delta stays 0, and the loop
								// below does not run because 1 > 0.
								double delta = 0;
								int tmpIndexListSize = indexListSize;

								try{
									delta = indexListSize / tmpIndexListSize;
								}catch(Exception e){e.printStackTrace();}
								
								// Walks every index entry in order; i counts from 1, so index is i
								// − 1.
								for (double i = 1; i <= indexListSize; i = i + delta) {
								// Create the textview.
								Object[] tmpIndexItem = indexList.get((int) i - 1);
											
								final int index = (int) i - 1;
								final int elem = Integer.parseInt(tmpIndexItem[1].toString());
								String tmpLetter = tmpIndexItem[0].toString();

								TextView tmpTV = new TextView(context);
								SpannableString str= SpannableString.valueOf(tmpLetter);
					            str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
								tmpTV.setText(str);
							
								tmpTV.setTextColor(getResources().getColor(R.color.black));
								tmpTV.setGravity(Gravity.CENTER);
								tmpTV.setTextSize(ALPHA_HEIGHT);
								tmpTV.setClickable(true);
								tmpTV.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Jumps to the letter's first row. index + elem is the count
									// of earlier exhibitors plus one row per earlier letter. With
									// A holding 3 and B holding 2, tapping B selects 1 + 3 = 4.
									exhibitorListView.setSelection(index + elem);

								}
							});

							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.WRAP_CONTENT,
									FrameLayout.LayoutParams.WRAP_CONTENT,
									Gravity.CENTER_HORIZONTAL);
							tmpTV.setLayoutParams(params);

							sideIndex.addView(tmpTV);
						}

						// Returns false so that the letter TextViews still get their clicks after
						// the touch point is stored.
						sideIndex.setOnTouchListener(new OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								sideIndexX = event.getX();
								sideIndexY = event.getY();
								return false;
							}
						});

								
							}else{
								// An empty exhibitor list hides the list and the category control
								// and shows the no-data text.
								noDataTxtId.setVisibility(View.VISIBLE);
								allListLayoutId.setVisibility(View.GONE);
								categoryDropLayoutId.setVisibility(View.GONE);
							}
							// The progress dialog opened before the thread started is closed on
							// both the data and the no-data path.
							GridHome.ut_obj.callProgressDialogDismiss();
						   	              
						}
					});

				} catch (Exception e) {
				  // Also closes the dialog when reading or parsing fails, so the screen is not
				  // left blocked.
				  GridHome.ut_obj.callProgressDialogDismiss();
				  e.printStackTrace();
				}
			}
		}.start();
      
		View speakerHeaderId=(View)findViewById(R.id.speakerColorHeaderId);
		try{
			    		
			
			// A failure to style the header is ignored and leaves the header as it is.
			Utility.createGradientDrawable(speakerHeaderId);

	    	  }
	    	  catch (Exception e) {
	    		
			}
		/* Start the banner slideshow */
		try
		{
			ImageView bannerWebView=(ImageView)findViewById(R.id.bannerImageViewId);
			ImageView bannerWebView2=(ImageView)findViewById(R.id.bannerImageViewId2);
			// "exhibitors" selects which banner set the slideshow uses; the two image views are
			// passed together to the slideshow.
			Utility.startBannerShow(bannerWebView, bannerWebView2, "exhibitors", ExhibitorsActivity.this);
		}
		catch (Exception e) {
			Log.e("Execption in loading in banner list", "NO record for bannder...");
			}

		View sponsorMenuInner =(View)findViewById(R.id.sponsorMenuInner);

		try{
			if(GridHome.app_background_image!=null){ //if image are fetched correctly....

				sponsorMenuInner.setBackgroundDrawable(GridHome.app_background_image);
			}
		}catch(Exception ex){
			Log.e("Execption in app_background_image_BD image...", ex.toString());
		}
         
		/** For Inserting in to database **/
		Date date=new Date();
		ReportDataProcessor rdp=new ReportDataProcessor(context);
		// Logs one EXHIBITOR_LIST_VIEW report row per screen creation, with the attendee, the
		// event, the device and the current timestamp.
		long res=rdp.new ReportDataHelper(context).insertTrackReportIntoDB(GridHome.attId, ConstantData.EVENT_Id, "EXHIBITOR_LIST_VIEW", ConstantData.EVENT_Id, ConstantData.DEVICEID,  new Timestamp(date.getTime()).toString());
		Log.e("Track Inserted result into db..", ""+res);
		
		/** Filtering.. EdiText Listener from soft keybard**/
		edtText.addTextChangedListener(filterTextWatcher);
	
		edtText.setOnClickListener(new View.OnClickListener() {
          @Override
		    public void onClick(View v) {
		    	edtText.setFocusable(true);
				 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			    // Forces the keyboard open, because the window was set to keep it hidden on entry.
			    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
			    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
			        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
	    		    	
		    }
		});
		
		exhibitorListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row object through the adapter in use, so it works for the full,
				// category and search lists alike.
				ExhibitorData edata = (ExhibitorData) parent.getAdapter().getItem(position);
				
				Intent ExhibitorsDetailsInent = new Intent(ExhibitorsActivity.this,ExhibitorsDetailsActivity.class);
				ExhibitorsDetailsInent.putExtra("Exhibitor_id", edata.getExhibitorId());
				startActivity(ExhibitorsDetailsInent);
				GridHome.ut_obj.callShowAnimationInToOut(ExhibitorsActivity.this);
			}
		});
		
    }
    
 // code for visible list view on category list
    private void showExhibitorsOnCategory(){
    	
    	// Fetches the categories fresh each time, so the ticks are rebuilt from
    	// ConstantData.CATEGORY rather than from earlier picks.
    	ExhibitorDataProcessor edp=new ExhibitorDataProcessor(ExhibitorsActivity.this);
	    categoryList=edp.fetchCategoryList();

    	if(!categoryList.isEmpty()){
    		
    	categoryAdapter = new filertingAdapter();
        category_list_view.setAdapter(categoryAdapter);
        category_list_view.setVisibility(View.VISIBLE);
        
        try{
        // Ticks only the row whose name equals the current category; on an unfiltered screen that
        // should be the row named "All".
        for(int i=0; i<categoryList.size();i++){
        	
        	if(ConstantData.CATEGORY.equals(categoryList.get(i).getExhibitorCategoryName())){
        		categoryList.get(i).setCheckCategory(true);
        	}else{
        	    categoryList.get(i).setCheckCategory(false);
          }
        }
        }catch(Exception ex){
        	Log.e("exptions", ex.toString());
        }
        
        category_list_view.setOnItemClickListener(new OnItemClickListener() {
       	    @Override
       	    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
       {   
       	    try{ 
	           // Single choice: only the tapped row stays ticked.
	           for(int i=0; i<categoryList.size();i++){
	        	 if(i==position){
	        	 	categoryList.get(position).setCheckCategory(true);
	        	 }
	        	 else{
	        	 	categoryList.get(i).setCheckCategory(false);
	         	}
	         }
        	 }catch(Exception ex){
	         Log.e("exptions", ex.toString());
          }
       
       // Row 0 resets the global category to "All" and shows the full sorted list.
       if(position==0) {
	          ConstantData.CATEGORY="All";
	          filteredExhibitorList = new ArrayList<ExhibitorData>();
              categoryAdapter.notifyDataSetChanged();

        adapter = new LazyAdapterExhibitors(context,
		sortedExhibitorList);
        exhibitorListView.setAdapter(adapter);
				
	}else{
		     // Stores the choice globally, so the label and a later reload through
		     // sortAplabetically follow it.
		     ConstantData.CATEGORY=categoryList.get(position).getExhibitorCategoryName();

 		 ExhibitorDataProcessor edp=new ExhibitorDataProcessor(ExhibitorsActivity.this);
		  filteredExhibitorList.clear();
		 filteredExhibitorList=edp.sortWithCategory(categoryList.get(position).getExhibitorCategoryName());
		 categoryAdapter.notifyDataSetChanged();
		 
		   Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() {

			@Override
			public int compare(ExhibitorData object1, ExhibitorData object2) {
				
			return object1.getName().compareTo(object2.getName());
				}
				};  
				    
				 // Case-sensitive name order, unlike the case-insensitive order of the full list.
				 Collections.sort(filteredExhibitorList,ExhibitorTrackSort);  
				    
				adapter = new LazyAdapterExhibitors(ExhibitorsActivity.this,
						filteredExhibitorList);
			 exhibitorListView.setAdapter(adapter);
			
			
			}
		 // Shows the chosen category name on the label and closes the inline list.
		 ExhibitorsActivity.this.categoryFilterTextId.setText(ConstantData.CATEGORY);
		  category_list_view.setVisibility(View.GONE);
	     
 	}	
    });
    }
 else{
          GridHome.ut_obj.callToastSHORT("No Category are Available to Filter..", context);
    }
    	
    }
     /**
      * Rebuilds the list for the category already held in ConstantData.CATEGORY; sortAplabetically
      * calls it whenever that value is not "All".
      */
     private void setExhibitorOnCategory(){
	  ExhibitorDataProcessor edp=new ExhibitorDataProcessor(ExhibitorsActivity.this);
	  
	  filteredExhibitorList.clear();
	  filteredExhibitorList=edp.sortWithCategory(ConstantData.CATEGORY);
			
	  categoryAdapter = new filertingAdapter();
	  categoryAdapter.notifyDataSetChanged();
			
		  Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() 
		  {      
			  @Override
		      public int compare(ExhibitorData object1, ExhibitorData object2) 
			  {			
	            return object1.getName().compareTo(object2.getName());
		      }
		   };  
		   // Same case-sensitive order as the other category paths.
		   Collections.sort(filteredExhibitorList, ExhibitorTrackSort);
			
			    adapter = new LazyAdapterExhibitors(ExhibitorsActivity.this,
					    filteredExhibitorList);
			    exhibitorListView.setAdapter(adapter);
			
			
			
		}
    
    /** class holder for exhibitor Filtering **/
	class FilterViewHolder{
		CheckedTextView checkedTxtId;
		ImageView checkId;
	}
	
  /**
   * Backs both category pickers directly from categoryList, so calling notifyDataSetChanged after
   * changing the ticks redraws them.
   */
  class filertingAdapter extends BaseAdapter{

	@Override
	public int getCount() {
		
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position, not the category; the click handlers use position to index
		// categoryList.
		return position;
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FilterViewHolder _holder;
		
		// Inflates a row only when there is none to reuse; a recycled row keeps its holder in its
		// tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.checked_filtering_list_row, null);

			_holder = new FilterViewHolder();

			_holder.checkedTxtId = (CheckedTextView) convertView.findViewById(R.id.checkedTxtId);
			_holder.checkId = (ImageView) convertView.findViewById(R.id.checkId);

			convertView.setTag(_holder);

		} else {
			_holder = (FilterViewHolder) convertView.getTag();

		}
		
		// The tick image follows each row's flag, and is reset on every bind so that recycled rows
		// do not keep an old tick.
		if(categoryList.get(position).isCheckCategory()){
	    
	      _holder.checkId.setVisibility(View.VISIBLE);
		 }else{
			 
	      _holder.checkId.setVisibility(View.GONE);
		}
		
		_holder.checkedTxtId.setText(categoryList.get(position).getExhibitorCategoryName());
		
		return convertView;
	}
  }
 /**  setting first chareter initials for alphabetic fastscrolling **/  
    private void sortAplabetically(){	    	
    	
    	// onCreate sets the category to "All", so unless a category was picked before loading
    	// finished, the full list is built.
    	if(!ConstantData.CATEGORY.equals("All")){
  
    		setExhibitorOnCategory();
    	}else{
    	filteredExhibitorList = new ArrayList<ExhibitorData>();
    	sortedExhibitorList.clear();
    	// Follows the letter order of charList, sorts each letter's group and appends it; letters
    	// without a group are skipped.
    	for (int i = 0; i < ExhibitorDataProcessor.charList.size(); i++) 
    	   {
    	    if (ExhibitorDataProcessor.exhibitorMap.get(ExhibitorDataProcessor.charList.get(i)) != null )
    	     {
    		  Comparator<ExhibitorData> ExhibitorTrackSort = new Comparator<ExhibitorData>() 
    		  {      @Override
    		public int compare(ExhibitorData object1, ExhibitorData object2) 
    			  {			
    	    	                   	
    	                    // Case-insensitive within a letter: "apex" and "Acme" sort as "acme"
    	                    // before "apex".
    	                    return  object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
    		            
    			      }
    			   };  
    			   Collections.sort(ExhibitorDataProcessor.exhibitorMap.get(ExhibitorDataProcessor.charList.get(i)),ExhibitorTrackSort);
    			
    		     sortedExhibitorList.addAll(ExhibitorDataProcessor.exhibitorMap.get(ExhibitorDataProcessor.charList.get(i)));
    			
    	  		}	                
    	 		}
    	   
    		adapter = new LazyAdapterExhibitors(this,
    				sortedExhibitorList);
    		exhibitorListView.setAdapter(adapter);
    	}
   	
    	}
    
    /** On touch call listener **/
	public boolean onTouch(View v, MotionEvent event) {
		
		
		//Banner Services banner click 
		try{
			// Acts only while GridHome.touchOnBanner is set. Failures in the lookup or the launch
			// are swallowed, and the touch is still consumed.
			if(GridHome.touchOnBanner)
			{
				Log.e("touch on web view...", "touch on web view...");
				String bannerGotoUrl=DetailBannerListElement.get(bannerIndex).getGoto_url();
				
				Log.e("Banner url...", bannerGotoUrl);
				try{
					/**For banner click report  track **/
					Date date=new Date();
					ReportDataProcessor rdp=new ReportDataProcessor(this);
					long res=rdp.new ReportDataHelper(this).insertTrackReportIntoDB(GridHome.attId, DetailBannerListElement.get(bannerIndex).getAd_id(), "AD_CLICK", ConstantData.EVENT_Id, ConstantData.DEVICEID,  new Timestamp(date.getTime()).toString());
					Log.e("Track Inserted result into db..", ""+res);
				}catch(Exception e){}
				
				Intent bannerGoToIntent= new Intent(ExhibitorsActivity.this, SettingClassActivity.class);
				bannerGoToIntent.putExtra("loginPage", false);
				bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
				startActivity(bannerGoToIntent);
				
				// Clearing the flag makes one banner tap open the target once.
				GridHome.touchOnBanner=false;
			}
		}catch(Exception e){}
		// Consumes every touch passed to this listener, banner or not.
		return true;
	}
		
    
	/** Search filter for active Filtering **/
    public TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) { }
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) { }
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				// Any exception, such as a null adapter before the first list is set, is
				// swallowed, so typing does nothing until there is an adapter.
				adapter.getFilter().filter(s);
			}catch(Exception e){}
		}
	};
 
	/** class for exhibitor filter **/
	public class SponsorNameFilter extends Filter {
		/**
		 * True when the last query had text; this class does not read it again.
		 */
		boolean result1;
    HashMap<String, List<ExhibitorData>>  filteredMap ;
	@Override
	protected FilterResults performFiltering(CharSequence constraint) 
	{
	    // Lower-cases the query once so that the match below ignores case.
	    CharSequence sequence = constraint.toString().toLowerCase();
	    FilterResults result = new FilterResults();

	        if(sequence != null && sequence.toString().length() > 0)  	        	
		        {
		        	result1=true;
		    		List<ExhibitorData> filterList = new ArrayList<ExhibitorData>();
		    		
		    		// Filters a snapshot of the shared list, because Filter runs performFiltering
		    		// on a worker thread while the list can be replaced.
		    		ArrayList<ExhibitorData> copyList = new ArrayList<ExhibitorData>(GridHome.exhibitorList);
		    		Collections.copy(copyList, GridHome.exhibitorList);
		    		int l = copyList.size();
		    		for(int i = 0; i< l ; i++){
		    			ExhibitorData obj = copyList.get(i);
		    			
		    			// Substring match anywhere in the name: "ab" keeps both "Fabrik" and "ABC
		    			// Ltd".
		    			if(obj.getName().toLowerCase().contains(sequence))
		            	{
		    				filterList.add(obj);
		            	}
		    		}
		            // Empty text skips this, leaving values null, which publishResults treats as
		            // clear the search.
		            result.count = filterList.size();
		            result.values = filterList;
		        
		        }
		        else
		        {
		        	result1=false;
		        }
		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
			
		   // Matches are shown in case-sensitive name order.
		   Comparator<ExhibitorData> sortExhib = new Comparator<ExhibitorData>() {

				@Override
				public int compare(ExhibitorData obj1, ExhibitorData obj2) {
                   
					return obj1.getName().compareTo(obj2.getName());
				}
			};
			
			// results.values holds a list only for a query with text; it stays null for empty text.
			if(results.values != null)
			{	
				Collections.sort((List<ExhibitorData>)results.values,sortExhib);
				adapter = new LazyAdapterExhibitors(context,
						(List<ExhibitorData>) results.values);
				exhibitorListView.setAdapter(adapter);
				// The click listener is set again with the new adapter and opens the details
				// screen through the static context.
				exhibitorListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ExhibitorData edata = (ExhibitorData) parent.getAdapter().getItem(position);
						
						Intent ExhibitorsDetailsInent = new Intent(context,ExhibitorsDetailsActivity.class);
						ExhibitorsDetailsInent.putExtra("Exhibitor_id", edata.getExhibitorId());
						context.startActivity(ExhibitorsDetailsInent);
						GridHome.ut_obj.callShowAnimationInToOut(context);
						
					}
				});
			}
			else
			{
				
				// An empty query restores the full letter-ordered list, even while a category
				// filter is active.
				adapter = new LazyAdapterExhibitors(context,
						sortedExhibitorList);
				exhibitorListView.setAdapter(adapter);
				exhibitorListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ExhibitorData edata = (ExhibitorData) parent.getAdapter().getItem(position);
						
						Intent ExhibitorsDetailsInent = new Intent(context,ExhibitorsDetailsActivity.class);
						ExhibitorsDetailsInent.putExtra("Exhibitor_id", edata.getExhibitorId());
						
						context.startActivity(ExhibitorsDetailsInent);
						GridHome.ut_obj.callShowAnimationInToOut(context);
					}
				});
			}
   } 
  }
	
	/* Handles link clicks inside the banner web view */
	
	public class HelloBannerWebViewTask extends WebViewClient 
	{
		/**
		 * Returns true for every address, so the web view never loads a link itself: dial links
		 * open the dialler, PDFs go to a viewer, and anything else opens the banner's target.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
	              // Any address containing "tel:" is passed whole to the dialler, which opens
	              // without placing a call.
	              if(url.indexOf("tel:") > -1)
			      {
	            	  
				    Log.e("msg=", "catured tel");
				    Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse(url)); 

				    startActivity(localIntent);
			      }
				  else if((url.indexOf(".pdf") > -1))
	              {
						Intent intent = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	              }

			      else
			        {
			   		       
			    	String  bannerGotoUrl=DetailBannerListElement.get(imgNo).getGoto_url();

					Log.e("Banner url...", bannerGotoUrl);
					
					Intent bannerGoToIntent= new Intent(ExhibitorsActivity.this, SettingClassActivity.class);
					bannerGoToIntent.putExtra("loginPage", false);
					bannerGoToIntent.putExtra("bannerGotoUrl", bannerGotoUrl);
					startActivity(bannerGoToIntent);
				 }
			   // Claims every address as handled.
			   return true;
		 }
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
		}
        
	}
	
	/* Loads the current banner image into the banner web view */
	public class BannerWebViewTask {

		public BannerWebViewTask() 
		{
			// Remembers which banner is loaded so that onTouch reports and opens the same one.
			bannerIndex=imgNo;
			bannerUrl = DetailBannerListElement.get(bannerIndex).getImage_url();

			bannerWebView.setWebViewClient(new HelloBannerWebViewTask());
			// Widths 720 and 540 wrap the image in HTML with a fixed width of 340 and the screen
			// height.
			if(SplashScreen.width==720 || SplashScreen.width==540)
		     {
				@SuppressWarnings("unused")
				 String s = "<html><head><title>Example</title><meta " + "name=\"viewport\"\"" + "content=\"height=" + SplashScreen.height + ", initial-scale=0.65 \" /></head>";
				  String data = "<html><body><center><img height=\"" + SplashScreen.height + "\" +" + " width=\"340\"   src=\"" + bannerUrl + "\"/></center></body></html>";
						
				 bannerWebView.loadData(data, "text/html", null);
			 }
		   else
		    if((SplashScreen.width > 480)&&(SplashScreen.width < 800))
		   {
				// Other widths from 481 to 799, for example 600, get a page whose viewport and
				// image width both equal the screen width.
				String s = ("<html><head><title>Example</title><meta " + "name=\"viewport\"\"" + "content=\"width=" + SplashScreen.width + ", initial-scale=0.65 \" /></head>");
			    s+="<body><center><img width=\""+SplashScreen.width+"\" src=\""+bannerUrl+"\" /></center></body></html>";
				bannerWebView.loadData(s, "text/html", null);
			}
		  else
		     {
			
				// Widths of 480 or less, or 800 and above, load the image address directly.
				bannerWebView.loadUrl(bannerUrl);
			}
		   
		}
	}

@Override
public void onBackPressed() {
	// super already finishes the activity; the extra finish is harmless, and the call after it
	// plays the back transition.
	super.onBackPressed();
	try{
		ExhibitorsActivity.this.finish();
		GridHome.ut_obj.callShowAnimationOutToIn(ExhibitorsActivity.this);
	} catch (Exception e) {
		e.printStackTrace();
	}

}
	/**
	 * Creates the index.
	 * 
	 * @param strArr
	 *            the index letters
	 * @return arraylist with the SortIndex
	 */
	private ArrayList<Object[]> createIndex(ArrayList<String> strArr) {	
		// For each letter, stores [letter, exhibitors before it, position with one extra row per
		// earlier letter]. With A=3, B=2 and C=1 this gives [A,0,0], [B,3,4], [C,5,7]. Every
		// letter in strArr must have a group in exhibitorMap.
		ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
		Object[] tmpIndexItem = null;

		int tmpPos = 0;
		int num = 0;

		for (int j = 0; j < strArr.size(); j++) {
			String currentLetter = strArr.get(j);

			tmpIndexItem = new Object[3];
			tmpIndexItem[0] = currentLetter;
			tmpIndexItem[1] = num;
			tmpIndexItem[2] = tmpPos;
			// The +1 counts a row for the current letter on top of its exhibitors, so the stored
			// position equals index + num as used by the side-index clicks.
			tmpPos = tmpPos + ExhibitorDataProcessor.exhibitorMap.get(currentLetter).size() +1;
			num = num + ExhibitorDataProcessor.exhibitorMap.get(currentLetter).size();
			tmpIndexList.add(tmpIndexItem);

		}
		return tmpIndexList;
	}

}
