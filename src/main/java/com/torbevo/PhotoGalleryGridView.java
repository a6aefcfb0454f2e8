/*
 * Shows a grid of gallery thumbnails backed directly by the static
 * PhotoGalleryDataProcessor.photoGalleryList, which GalleryAsync fills in the background before
 * the adapter is told to refresh. The same task refreshes the photo gallery feed table from the
 * activity feed service. Only after the load does onPostExecute open the photo a feed entry asked
 * for. Grid taps and feed lookups both use indices into that one shared list.
 */
package com.torbevo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.torbevo.activity_feed.Constants;
import com.torbevo.activity_feed.TagData;
import com.torbevo.activity_feed.TagListener;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.db.PhotoGalleryDAO;
import com.torbevo.activity_feed.db.PhotoGalleryTable;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;
import com.torbevo.data.PhotoGalleryData;
import com.torbevo.data.PhotoGalleryDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event's photo gallery as a grid of thumbnails. A tap opens PhotoGalleryDetailActivity at that
 * photo; when opened with "isFromCheckIn" a tap instead hands the photo back as a "photo_gallery"
 * tag through TagListener and closes. When opened from a feed entry
 * ("activityFeedPhotoGalleryPosition"), that entry's photo is opened once the gallery has loaded.
 */
public class PhotoGalleryGridView extends Activity {

	private static final String PHOTO_GALLERY = "photo_gallery";

	/**
	 * The adapter reads the shared list on every call. Until the load finishes, the grid shows
	 * whatever the list already holds, which may be empty.
	 */
	private GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gallery_grid);

		Utility.createGradientDrawable(findViewById(R.id.headerId));

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		GridView gridView = (GridView) findViewById(R.id.gallery_grid);
		adapter = new GalleryAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In check-in mode, the tapped photo becomes the pending tag and the screen closes
				// without the back animation. Otherwise the detail screen opens at the tapped
				// index.
				if (getIntent().getBooleanExtra("isFromCheckIn", false)) {
					PhotoGalleryData data = PhotoGalleryDataProcessor.photoGalleryList.get(position);
					TagData td = new TagData();
					td.tagType = PHOTO_GALLERY;
					td.tagName = PHOTO_GALLERY;
					td.tagId = data.getId();
					td.tagUrl = data.getImage_url();
					td.tagCaption = data.getCaption();
					TagListener.getInstance().setTag(td);
					finish();
				} else {
					openDetail(position);
				}
			}
		});

		// The progress dialog is shown before the network calls start and is dismissed in
		// onPostExecute whatever the outcome.
		new GalleryAsync().execute();
	}

	private void openDetail(int position) {
		Intent intent = new Intent(this, PhotoGalleryDetailActivity.class);
		// Only the index is passed, not the photo data itself.
		intent.putExtra("position", position);
		startActivity(intent);
		GridHome.ut_obj.callShowAnimationInToOut(this);
	}

	/**
	 * The feed entry's photo id is its type_id for a gallery entry, else the id of the photo it is
	 * tagged with; -1 when the gallery has no such photo.
	 */
	private int feedPhotoPosition(AFData afData) {
		// For example, an entry of type "PHOTO_GALLERY" (any case) with typeId "42" looks for the
		// photo whose id is "42". Any other entry type uses statusTagId instead. The first photo
		// with that id wins.
		String photoId = PHOTO_GALLERY.equalsIgnoreCase(afData.type) ? afData.typeId : afData.statusTagId;
		for (int i = 0; i < PhotoGalleryDataProcessor.photoGalleryList.size(); i++) {
			if (PhotoGalleryDataProcessor.photoGalleryList.get(i).getId().equals(photoId)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		finish();
		GridHome.ut_obj.callShowAnimationOutToIn(this);
	}

	/**
	 * Loads the photo list and, when the activity feed is on for a logged-in attendee, the photos'
	 * likes and comments into the photo gallery table the detail screen reads.
	 */
	private class GalleryAsync extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.showProgress(PhotoGalleryGridView.this, "Please wait");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Map<String, String> paramList = new HashMap<String, String>();
			paramList.put("event_id", ConstantData.EVENT_Id);

			APICall apiCall = new PostRequest(PhotoGalleryGridView.this);
			NetworkParams response = apiCall.makeRequest(ConstantData.RETRIEVE_IMAGES_API, paramList);
			// A failed image request ends the task with false and skips the feed step, leaving the
			// shared list as it was.
			if (!response.isSuccess) {
				return false;
			}
			PhotoGalleryDataProcessor.processData(response.body);

			// Likes and comments are fetched only when the feed is switched on and an attendee is
			// logged in. Logout sets attId to an empty string, which skips this step.
			if (Preferences.getInstance(PhotoGalleryGridView.this).isActivityFeedActive()
					&& GridHome.attId != null && !GridHome.attId.equals("")) {
				Map<String, String> feedParams = new HashMap<String, String>();
				feedParams.put("operation", Constants.APIOperations.PHOTO_GALLERY);
				feedParams.put("event_id", ConstantData.EVENT_Id);
				feedParams.put("logged_in_user", GridHome.attId);

				NetworkParams feedResponse = apiCall.makeRequest(getString(R.string.af_base_url), feedParams);
				// A failed feed call does not fail the task. The table is cleared only after a
				// successful response, so a failed call keeps the previously stored likes and
				// comments.
				if (feedResponse.isSuccess) {
					List<AFData> feedList = new MainFeedHelper().parseData(feedResponse.body, false);
					// The old rows are deleted before the new list is inserted, so the table holds
					// only the latest response.
					PhotoGalleryDAO.getInstance(PhotoGalleryGridView.this).deleteTable();
					FeedDAO.getInstane(PhotoGalleryGridView.this).insertData(feedList, PhotoGalleryTable.TABLE_NAME);
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			Utility.dismissDialog();
			if (!success) {
				Toast.makeText(PhotoGalleryGridView.this, "Api failed", Toast.LENGTH_SHORT).show();
				return;
			}
			// The adapter reads the shared list, so this call redraws the grid with the newly
			// loaded photos.
			adapter.notifyDataSetChanged();

			AFData afData = (AFData) getIntent().getSerializableExtra("activityFeedPhotoGalleryPosition");
			if (afData != null) {
				// -1 means the entry's photo is not in the loaded gallery. The grid then stays
				// open and no photo is opened.
				int position = feedPhotoPosition(afData);
				if (position != -1) {
					openDetail(position);
				}
			}
		}
	}

	private class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return PhotoGalleryDataProcessor.photoGalleryList.size();
		}

		@Override
		public Object getItem(int position) {
			return PhotoGalleryDataProcessor.photoGalleryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell already has its scale type and square size, so only its image is
			// replaced.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(PhotoGalleryGridView.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Square cells: as tall as one of the layout's three columns is wide.
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().widthPixels / 3));
			}
			ImageLoader.getInstance().displayImage("https://images.example/main/"
					+ PhotoGalleryDataProcessor.photoGalleryList.get(position).getThumb_image(), imageView, Utils.getDisplayOptions());
			return imageView;
		}
	}
}
