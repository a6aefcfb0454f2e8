/*
 * Shows a full-screen, swipeable gallery of the photos in the static
 * PhotoGalleryDataProcessor.photoGalleryList, starting at the page given by the "position" intent
 * extra. Each page loads the photo's thumbnail, swaps in the full-size image once the thumbnail
 * arrives, and shows its caption. When the activity feed is on and GridHome.attId is non-empty, a
 * page also shows a like/comment footer that LikeAPI fills from PhotoGalleryDAO data. The activity
 * is registered with FeedWatcher from onCreate to onDestroy, and a comment update rebuilds every
 * page so each footer re-reads its data. Saving asks for confirmation, then downloads the full
 * image of the page currently shown.
 */
package com.torbevo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.activity_feed.activity.FeedWatcher;
import com.torbevo.activity_feed.activity.IFeedWatcher;
import com.torbevo.activity_feed.apis.LikeAPI;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.PhotoGalleryDAO;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.PhotoGalleryData;
import com.torbevo.data.PhotoGalleryDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * While registered with FeedWatcher it receives feed callbacks, but only updateCommentPosition
 * does any work.
 */
public class PhotoGalleryDetailActivity extends FragmentActivity implements IFeedWatcher {
    /**
     * Page to open on. It comes from the intent and is overwritten with the pager's current item
     * each time a swipe settles.
     */
    public int initial_position = 0;
    public ViewPager viewPagerFull;

    Matrix matrix = new Matrix();
    ImageView imgdetail = null;
    /**
     * Set to the position of the page built most recently. Because neighbouring pages are built
     * ahead, this need not be the visible page.
     */
    int currentImagePosition = 0;
    TextView caption;

    private ImageView overlay;
    /**
     * Shared by both adapters and ParticularFeedAsync. Each page build or response parse replaces
     * it, so it holds whichever photo was handled last.
     */
    private AFData afData;
    private List<AFData.Comment> commentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallerypager);

        initial_position = getIntent().getIntExtra("position", 0);
        viewPagerFull = (ViewPager) findViewById(R.id.viewpager_full);
        overlay = (ImageView)findViewById(R.id.overlay);

        // ViewPager treats any limit below one as one, so one page on each side of the current
        // page is still kept built.
        viewPagerFull.setOffscreenPageLimit(0);
        setPagerAdapter();

        Utility.createGradientDrawable(findViewById(R.id.headerId));

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Finishes first and then runs GridHome.ut_obj's callShowAnimationOutToIn, in the
                // same order as onBackPressed.
                GridHome.ut_obj.callShowAnimationOutToIn(PhotoGalleryDetailActivity.this);
            }


        });

        // Unlike the back button, this closes the screen without calling the transition on
        // GridHome.ut_obj.
        findViewById(R.id.view_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnSAVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePic();
            }
        });

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(v);
            }
        });

        // Paired with the unregister in onDestroy, so callbacks arrive only while the activity
        // exists.
        FeedWatcher.getInstance().register(this);
    }

    public void setPagerAdapter() {
        GalleryViewPagerAdapter adapter = new GalleryViewPagerAdapter(this);
        viewPagerFull.setOffscreenPageLimit(0);
        viewPagerFull.setAdapter(adapter);
        // The adapter must be installed first, since the pager can only move to a page that its
        // adapter reports.
        viewPagerFull.setCurrentItem(initial_position);
    }

    /**
     * Fragment-based page used by PhotoGalleryAdapter; it builds the same layout as
     * GalleryViewPagerAdapter.instantiateItem, but without the thumbnail-to-full-image swap.
     */
    public static class PhotoGalleryFragment extends Fragment {
        private ImageView imgdetail = null;
        private TextView caption;

        public static PhotoGalleryFragment getInstance(int position){
            PhotoGalleryFragment frag = new PhotoGalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            frag.setArguments(bundle);

            return frag;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.gallerydetail, container, false);
            imgdetail = (ImageView) view.findViewById(R.id.imgdetail);

            // The position must be a valid index into photoGalleryList, or get throws.
            int pos = getArguments().getInt("pos");
            PhotoGalleryData data = PhotoGalleryDataProcessor.photoGalleryList.get(pos);

            // The thumbnail's file name is appended to the fixed image base path to form the URL.
            String thumbNailUrl = "https://images.example/main/" + data.getThumb_image();

            Log.d("thumbnail", thumbNailUrl);
            ImageLoader.getInstance().displayImage(thumbNailUrl,imgdetail, Utils.getDisplayOptions());

            caption = (TextView) view.findViewById(R.id.caption);
            if (!TextUtils.isEmpty(data.getCaption())) {
                caption.setText(Utils.decodeFromNonLossyAscii(data.getCaption()));
            } else {
                caption.setVisibility(View.GONE);
            }

            // The footer appears only when the feed is enabled and a non-null, non-empty attendee
            // id exists; otherwise its layout keeps its default visibility.
            if (Preferences.getInstance(getActivity()).isActivityFeedActive() && GridHome.attId != null && !GridHome.attId.equals("")) {
                View vi = view.findViewById(R.id.lnrGalleryFooter);
                vi.setVisibility(View.VISIBLE);
                LikeAPI likeAPI = new LikeAPI(getActivity());
                likeAPI.initView(vi);

                // The "afdata" key is present only in the bundle that PhotoGalleryAdapter.getItem
                // builds with the feed on. Bundle.getSerializable returns null for an absent key.
                AFData afData = (AFData) getArguments().getSerializable("afdata");
                likeAPI.setData(afData);
            }
            return view;
        }
    }

    /**
     * Builds one PhotoGalleryFragment per list entry, and the page count tracks photoGalleryList's
     * size.
     */
    public class PhotoGalleryAdapter extends FragmentStatePagerAdapter {
        public PhotoGalleryAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Log.i("PhotoGalleryAdapter", "getItem: "+position+"\n" + "Id:"+PhotoGalleryDataProcessor.photoGalleryList.get(position).getId());
            // Records the page being built in the activity's shared field. This is the same
            // bookkeeping GalleryViewPagerAdapter does.
            currentImagePosition = position;
            Fragment frag = PhotoGalleryFragment.getInstance(position);

            // This bundle replaces the one getInstance set. It must therefore repeat "pos", which
            // onCreateView reads.
            Bundle bundle = new Bundle();
            bundle.putInt("pos",position);
            bundle.putSerializable("data",PhotoGalleryDataProcessor.photoGalleryList.get(position));
            if (Preferences.getInstance(getApplicationContext()).isActivityFeedActive()) {
                // The stored feed record is looked up by the photo's id. Its typeId and type are
                // then stamped so LikeAPI sees it as a photo_gallery item.
                afData = PhotoGalleryDAO.getInstance(getApplicationContext()).fetchData(PhotoGalleryDataProcessor.photoGalleryList.get(position).getId());
                afData.typeId = PhotoGalleryDataProcessor.photoGalleryList.get(position).getId();
                afData.type = "photo_gallery";
                bundle.putSerializable("afdata",afData);
            }

            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public int getCount() {
            return PhotoGalleryDataProcessor.photoGalleryList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all
            // live pages rather than keep them.
            return POSITION_NONE;
        }
    }

    /**
     * The pager adapter installed by setPagerAdapter; each page is a plain inflated view and not a
     * fragment.
     */
    public class GalleryViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private Context context;

        public GalleryViewPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Builds one page. It inflates the layout, starts the image loads, fills the caption and,
         * when the feed is active, wires the like/comment footer before adding the view to the
         * pager.
         */
        @Override
        public Object instantiateItem(View collection, final int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gallerydetail = (View) inflater.inflate(R.layout.gallerydetail, null);
            // The activity fields imgdetail and caption are overwritten on every page build, so
            // they always point at the last page built.
            imgdetail = (ImageView) gallerydetail.findViewById(R.id.imgdetail);

            currentImagePosition = position;

            String thumbNailUrl = "https://images.example/main/" + PhotoGalleryDataProcessor.photoGalleryList.get(position).getThumb_image();
            Log.d("thumbnail", thumbNailUrl);
            // The thumbnail uses Utils.getDisplayOptions. The listener is needed because the full
            // image is requested only after the thumbnail completes.
            ImageLoader.getInstance().displayImage(thumbNailUrl,imgdetail, Utils.getDisplayOptions(),new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ((ImageView)view).setImageBitmap(bitmap);

                    // Thumbnail is shown first, then replaced by the full-size image
                    try{
                        // The full image uses this class's getDisplayOptions (memory and disk
                        // caching, exact scaling, ARGB_8888). position is the captured final
                        // argument, so the swap targets this page's photo even if other pages were
                        // built since. Any exception is swallowed and the thumbnail stays shown.
                        ImageLoader.getInstance().displayImage("https://images.example/main/" + PhotoGalleryDataProcessor.photoGalleryList.get(position).getImage_url(),(ImageView)view, getDisplayOptions());
                    }catch (Exception e){

                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });


            ((ViewPager) collection).addView(gallerydetail);
            // The null checks let a layout without a caption view still build the page.
            caption = (TextView) gallerydetail.findViewById(R.id.caption);

            // Tests the photo's caption, and hides the caption view when the photo has none.
            if (caption != null && !TextUtils.isEmpty(PhotoGalleryDataProcessor.photoGalleryList
                    .get(position).getCaption())) {
                caption.setText(Utils.decodeFromNonLossyAscii(PhotoGalleryDataProcessor.photoGalleryList
                        .get(position).getCaption()));
            } else if (caption != null) {
                caption.setVisibility(View.GONE);
            }

            if (Preferences.getInstance(context).isActivityFeedActive() && GridHome.attId != null
                    && !GridHome.attId.equals("")) {
                // The feed data is looked up by this page's position, so a neighbouring page
                // built early gets its own photo's likes and comments.
                afData = PhotoGalleryDAO.getInstance(getApplicationContext()).fetchData(PhotoGalleryDataProcessor.photoGalleryList.get(position).getId());
                afData.typeId = PhotoGalleryDataProcessor.photoGalleryList.get(position).getId();
                afData.type = "photo_gallery";
                // The full image name and the raw caption are copied in so LikeAPI can show them
                // alongside the likes and comments.
                afData.statusImage = PhotoGalleryDataProcessor.photoGalleryList.get(position).getImage_url();
                afData.statusCaption = PhotoGalleryDataProcessor.photoGalleryList.get(position).getCaption();
                View vi = gallerydetail.findViewById(R.id.lnrGalleryFooter);
                vi.setVisibility(View.VISIBLE);
                LikeAPI likeAPI = new LikeAPI(context);
                likeAPI.initView(vi);

                Log.i("posi2", "instantiateItem: " + viewPagerFull.getCurrentItem() + " type id is " + afData.typeId);
                likeAPI.setData(afData);
            }
            return gallerydetail;
        }

        @Override
        public int getCount() {
            return PhotoGalleryDataProcessor.photoGalleryList.size();
        }

        /**
         * Removes exactly the view that instantiateItem returned and added for this page.
         */
        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        /**
         * The page object is the page view itself, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager's idle state, so the page is recorded only once a swipe has
            // fully settled.
            if (state == 0) {
                int position1 = viewPagerFull.getCurrentItem();
                initial_position = position1;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            Log.e("gallery detail scroll ", "" + position);
        }

        @Override
        public void onPageSelected(int arg0) {
            Log.e("posistin", "arg" + arg0);

        }

        /**
         * As in PhotoGalleryAdapter, POSITION_NONE forces every page to be rebuilt on
         * notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Rebuilds all pages through the adapter's POSITION_NONE, so each footer fetches its photo's
     * record from PhotoGalleryDAO again. The comment and position arguments are only logged.
     */
    @Override
    public void updateCommentPosition(AFData comment, int position) {
        Log.i("", "updateCommentPosition: "+position);
        viewPagerFull.getAdapter().notifyDataSetChanged();
    }

    /**
     * Status updates, finish requests and list notifications from FeedWatcher need no reaction on
     * this screen.
     */
    @Override
    public void onUpdateStatus(AFData data) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void notifyList(String activityId) {

    }

    /**
     * Fetches one photo's feed record from the server and parses it into the activity's afData and
     * commentList. A progress dialog stays up while the request runs.
     */
    private class ParticularFeedAsync extends AsyncTask<PhotoGalleryData,Void,Boolean> {
        String response;
        private ProgressDialog pg;
        private PhotoGalleryData data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(PhotoGalleryDetailActivity.this);
            pg.setMessage("Loading Feed...");
            pg.show();
        }

        @Override
        protected Boolean doInBackground(PhotoGalleryData... params) {
            // Only the first argument is used, so execute must be given at least one
            // PhotoGalleryData.
            data = params[0];
            String id = params[0].getId();
            Map<String,String> paramList = new HashMap<>();
            // The request asks for a single activity by operation name, scoped to the logged-in
            // attendee, the event and the photo's id as type_id.
            paramList.put("operation","singleActivityData");
            paramList.put("logged_in_user",GridHome.attId);
            paramList.put("event_id",ConstantData.EVENT_Id);
            paramList.put("type_id",id);

            APICall apiCall = new PostRequest(PhotoGalleryDetailActivity.this);
            // Runs on the background thread, which is why the body is stored in a field for
            // onPostExecute rather than parsed here.
            NetworkParams apiResponse = apiCall.makeRequest(getString(R.string.pagination_base_url),paramList);

            if (apiResponse.isSuccess) {
                response = apiResponse.body;
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The dialog is dismissed before parsing so it is gone while parseJsonData replaces
            // the shared afData.
            if(aBoolean) {
                if(response != null && response.length() > 0) {
                    pg.dismiss();
                    parseJsonData(response);

                    if (afData.typeId.equals(data.getId())){

                    }
                }
            }else{
                pg.dismiss();
                Toast.makeText(PhotoGalleryDetailActivity.this, "Api failed", Toast.LENGTH_SHORT).show();
            }
        }


        // Parse data from the web api to the data structure
        private void parseJsonData(String response) {
            // Both shared fields are replaced with fresh objects, so nothing from an earlier page
            // or fetch carries over.
            commentList = new ArrayList<>();
            afData = new AFData();
            JSONObject jsonObject = null;

            JSONArray jsonArrayComment = null;

            try
            {
                jsonObject = new JSONObject(response);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }


            try {

                // getString throws when a key is absent, so the first missing key skips every
                // later field in this block.
                afData.isLikedByMe = jsonObject.getString("current_user_liked");
                afData.typeId = jsonObject.getString("type_id");
                afData.activityid = jsonObject.getString("activity_id");
                afData.type = jsonObject.getString("type");
                // The server's "type" must still be present to pass the line above, but the stored
                // value is always overwritten with photo_gallery.
                afData.type = "photo_gallery";
                afData.typeName = "";
                afData.created = jsonObject.getString("modified");
                afData.likeCount = jsonObject.getString("likes_count");
                afData.likerArray = jsonObject.getString("liker_array");
                afData.commentCount = jsonObject.getString("comments_count");
                // The profile image and name come from the local user through the activity-feed
                // Utility and not from the response.
                afData.profileImage =  com.torbevo.activity_feed.Utility.getProfilePic(PhotoGalleryDetailActivity.this);
                afData.fName = com.torbevo.activity_feed.Utility.getFirstName(PhotoGalleryDetailActivity.this);
                afData.lName = com.torbevo.activity_feed.Utility.getLastName(PhotoGalleryDetailActivity.this);

                jsonArrayComment = jsonObject.getJSONArray("comments");
                // The comments are kept both as a raw JSON string and, after the loop below, as
                // parsed Comment objects.
                afData.commentsAsString = jsonObject.getJSONArray("comments").toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }


            for (int i = 0; i < jsonArrayComment.length(); i++){
                // Each comment is parsed on its own, so one malformed entry is logged and skipped
                // while the rest are still added.
                try {
                    JSONObject commentJSONObject = jsonArrayComment.getJSONObject(i);
                    AFData.Comment afDataComment = new AFData.Comment();
                    afDataComment.id = commentJSONObject.getString("id");
                    afDataComment.activityId = commentJSONObject.getString("activity_id");
                    afDataComment.comment = commentJSONObject.getString("comment");
                    afDataComment.attendeeId = commentJSONObject.getString("attendee_id");
                    afDataComment.status = commentJSONObject.getString("status");
                    afDataComment.created = commentJSONObject.getString("created");
                    afDataComment.modified = commentJSONObject.getString("modified");
                    afDataComment.fName = commentJSONObject.getString("first_name");
                    afDataComment.profileImage = commentJSONObject.getString("image");

                    commentList.add(afDataComment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Assigned inside the loop, so afData.commentList ends up referring to the full
                // commentList once at least one comment exists.
                afData.commentList = commentList;
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        GridHome.ut_obj.callShowAnimationOutToIn(PhotoGalleryDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register call in onCreate so FeedWatcher drops this activity when it is
        // destroyed.
        FeedWatcher.getInstance().unregister(this);
    }

    /**
     * Asks for confirmation first, and only the "Yes" button starts a download. "No" just closes
     * the dialog.
     */
    public void savePic(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to save this image?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Uses the pager's current item rather than currentImagePosition, which may point
                // at a prebuilt neighbour.
                String imageUrl  = "https://images.example/main/" + PhotoGalleryDataProcessor.photoGalleryList.get(viewPagerFull.getCurrentItem()).getImage_url();

                Uri uri = Uri.parse(imageUrl);
                // The file name is the URL's last path segment. For example, an image URL ending
                // in photos/abc.jpg saves as abc.jpg.
                String name = uri.getLastPathSegment();

                Utility.downloadImage(imageUrl,name);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Opens the dropdown menu anchored on the overlay. Its save entry leads into the same
     * confirm-and-download flow as the save button.
     */
    public void showPopUp(View v){
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.dropdown_menu, popup.getMenu());
        MenuItem menuItem =   popup.getMenu().findItem(R.id.save_btn);
        popup.show();

        // The listener is attached after show, which still works because menu clicks can only
        // happen later.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()){
                    case R.id.save_btn:
                        savePic();break;
                }

                // Returning true marks every item click as handled, including items other than
                // save.
                return true;
            }
        });
    }

    /**
     * Options for the full-size image load. Caching in memory and on disk means a revisited page
     * can show it without a new download.
     */
    public static DisplayImageOptions getDisplayOptions(){

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();

        return options;
    }

    @Override
    public String toString() {
        // Returns the class's simple name, "PhotoGalleryDetailActivity", no matter the instance's
        // state.
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the class: every instance of this activity equals every other,
        // and no other object equals one.
        return obj instanceof  PhotoGalleryDetailActivity;
    }
}
