/*
 * Lets a logged-in user write a status, attach a camera or gallery photo or a tag, post it to the
 * event feed server, and share it to Facebook, Twitter or LinkedIn. Every click goes through
 * onClick, which checks the text, the attached photo (fileUri and bitmap) and the current tag td,
 * then picks one path: a text post, an upload followed by a post, or an upload followed by a
 * share. Photos come back through onActivityResult, where they are turned upright from their EXIF
 * orientation, scaled into bitmap240 and shown in the preview. Tags arrive through setTag, because
 * the activity registers with TagListener. Server calls run as AsyncTasks, and on success
 * parseStatusData writes the new item into the local status and feed tables, hands it to
 * FeedWatcher and closes the screen.
 */
package com.torbevo.activity_feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.Facebook;
import com.facebook.widget.FacebookDialog;
import com.torbevo.GridHome;
import com.torbevo.R;
import com.torbevo.activity_feed.activity.FeedWatcher;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.data.StatusData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.db.StatusDAO;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.core.social_media.FbShare;
import com.torbevo.core.social_media.SocialMedia;
import com.torbevo.data.ConstantData;
import com.torbevo.pubnub.Utils;
import com.torbevo.sponsorsplash.TwitterActiivty;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostStatusActivity extends Activity implements View.OnClickListener, TagListener.TagInt {
    /**
     * The scaled photo shown in the preview. Both the camera and the gallery results set it, and
     * the post button uses it to tell an image post from a text post.
     */
    Bitmap bitmap;
    /**
     * Encoded caption of the latest image post. It is kept as a field so the success callback in
     * postStatus hands the same value to parseStatusData.
     */
    String status;
    private final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Request codes that onActivityResult uses to tell a camera capture (100) from a gallery pick
     * (200). Any other code except 140 goes to the Facebook lifecycle helper.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int GALLERY_IMAGE_REQUEST_CODE = 200;
    private static final int TWEET_COMPOSER_REQUEST_CODE = 23;
    /**
     * Tag type for a tag that points at an existing gallery photo. Such a tag supplies its own
     * image, so the camera button is hidden and posting sends td.tagUrl instead of uploading a
     * file.
     */
    public static final String PHOTO_GALLERY = "photo_gallery";
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    private File pictureFile;
    private ImageView backBtn, mUserImage, mCamera, mGallery, imageForUpload, crossBtn, fbShare, twitterShare, linkedinShare;
    private TextView postBtn;
    private LinearLayout mContainer, footer;
    private EditText statusTxt;
    private RelativeLayout mHeader;
    private Bundle savedInstanceState;
    /**
     * Non-null while a camera or gallery photo is attached. The cross button sets it back to null,
     * and every post and share path checks it first to decide whether an upload is needed.
     */
    private Uri fileUri;
    private Facebook fb;
    /**
     * filePath is the PNG written after a gallery pick and handed to postImageSeparately. mainUrl
     * is the image base read from resources and is used to build tweet image links.
     */
    String filePath, mainUrl, shareText;
    private UiLifecycleHelper uiHelper;
    String imageUrlServer;
    public static final String TEXT = "text", IMAGE_URL = "image_url";
    Utility utility = new Utility();
    TextView checkIn;
    /**
     * Target file for the camera, which writes the full photo to this path. It must survive
     * activity recreation, so onSaveInstanceState stores it and onRestoreInstanceState reads it
     * back.
     */
    private File mFileTemp;
    private TwitterAuthClient mTwitterAuthClient;
    private TwitterAuthConfig authConfig;
    /**
     * The rotated and scaled photo. It is kept so postImageSeparately can store it again for
     * upload and so onDestroy can recycle it.
     */
    Bitmap bitmap240;
    /**
     * Makes the post button clickable only while the watched text is non-empty. Typing one
     * character enables it and deleting that character disables it again.
     */
    TextWatcher statusWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                postBtn.setClickable(true);

            } else {
                postBtn.setClickable(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Starts as an empty TagData rather than null. The td == null branches below therefore run
     * only after the cross button drops a gallery tag.
     */
    private TagData td = new TagData();
    String wallMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        initializeTwitter();
        // requestWindowFeature has to be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.layout_post_status);
        mainUrl = getResources().getString(R.string.image_base_url);
        try {
            // The helper needs onCreate with the saved state here and onActivityResult later, so
            // Facebook dialog results reach the callback in onActivityResult. Any exception while
            // building it is ignored.
            uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {

                @Override
                public void call(Session session, SessionState state, Exception exception) {

                }
            });
            uiHelper.onCreate(savedInstanceState);
        } catch (Exception e) {
        }
        // Order matters: init looks up the views that setuserImage, registerListeners and
        // setLayout all use, so it must run first.
        init();
        setuserImage();
        registerListeners();
        setLayout();
        if (FbShare.getInstace() != null) {
            FbShare.getInstace().clearFbObject();
            Log.e("", "Fb cleared");
        }

    }

    /**
     * Builds an oval with a solid fill and a 2-pixel border. init uses it to give the cross button
     * a white fill with a black border.
     */
    public static Drawable customView(int bgColor, int borderColor) {

        GradientDrawable shape = new GradientDrawable();

        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(bgColor);
        shape.setStroke(2, borderColor);
        return shape;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backBtn:
                finish();
                GridHome.ut_obj.callShowAnimationOutToIn(PostStatusActivity.this);
                break;
            case R.id.post_btn:
                // Posting needs a logged-in user. Without one, only a message is shown and nothing
                // is sent.
                if (Utility.isUserLoggedIn(this)) {

                    // A gallery tag already names an image on the server, so the post sends
                    // td.tagUrl together with the caption and skips any upload. Empty text is
                    // refused.
                    if (td != null && td.tagType.equals(PHOTO_GALLERY)) {
                        if (statusTxt.getText().toString().equals("")) {

                            com.torbevo.data.Utility.showMessage("Please enter text", this);
                        } else {

                            postStatus(td.tagUrl);
                        }

                    } else {
                        // With a photo attached there are three cases. No decoded bitmap but some
                        // text gives a text-only post. A bitmap with blank text is refused. A
                        // bitmap with text is uploaded first and then posted.
                        if (fileUri != null) {
                            if (bitmap == null && (statusTxt.getText().toString().trim().length() > 0 || !statusTxt.getText().toString().trim().matches(""))) {
                                postTextStatus();

                            } else if (bitmap != null && statusTxt.getText().toString().trim().length() <= 0) {
                                com.torbevo.data.Utility.showMessage("Please enter text ", this);

                            } else {

                                if (bitmap != null && statusTxt.getText().toString().trim().length() > 0) {
                                    try {
                                        // postImageSeparately writes bitmap240 to a new file for
                                        // the upload object and passes filePath only as the task
                                        // argument.
                                        postImageSeparately(filePath);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {

                            // With no photo attached, blank or whitespace-only text is refused and
                            // anything else is sent as a plain status.
                            if (statusTxt.getText().toString().trim().matches("") || statusTxt.getText().toString().isEmpty()) {
                                Utility.showMessage("Please enter text", this);

                            } else {

                                postTextStatus();
                            }
                        }
                    }

                } else {
                    Utility.showMessage("Please enter text", this);

                }
                break;
            case R.id.camera:
                getImageAlertDialog();

                break;
            // Removes the attachment. A gallery tag is dropped together with its caption, and the
            // camera button comes back. For any attachment the preview is hidden and fileUri
            // becomes null, so the next post takes the text-only branch even though bitmap keeps
            // its value.
            case R.id.cross:
                if (td != null && td.tagType.equals(PHOTO_GALLERY)) {
                    mCamera.setVisibility(View.VISIBLE);
                    checkIn.setText("I'm At");
                    td = null;
                    statusTxt.setText("");
                }
                imageForUpload.setVisibility(View.GONE);
                crossBtn.setVisibility(View.GONE);
                fileUri = null;

                if (FbShare.getInstace() != null) {
                    FbShare.getInstace().clearFbObject();
                    Log.e("", "Fb cleared");
                }

                break;
            case R.id.check_in:
                // A tag chosen after this reaches the screen through setTag, because
                // registerListeners registered this activity with TagListener.
                Intent in = new Intent(PostStatusActivity.this, CheckInActivity.class);
                PostStatusActivity.this.startActivity(in);
                GridHome.ut_obj.callShowAnimationInToOut(PostStatusActivity.this);
                break;
            case R.id.fb:

                // Nothing is shared when there is no photo, no tag and no text.
                if (fileUri == null && td == null && statusTxt.getText().toString().equals("")) {
                    com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                } else {
                    // Sharing decides in this order. A gallery tag shares its server image
                    // directly. A photo or any tag with empty text is refused. An attached photo
                    // is uploaded first and the returned path is shared. Otherwise the text is
                    // shared alone.
                    if (td != null && td.tagType.equals(PHOTO_GALLERY)) {
                        SocialMedia.getInstance().shareOnFb(shareTextTagOrNot(), "http://media.example/main/" + td.tagUrl, PostStatusActivity.this);
                    } else if (fileUri != null && statusTxt.getText().toString().equals("")) {
                        com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);

                    } else if (td != null && statusTxt.getText().toString().equals("")) {
                        com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                    } else {
                        if (fileUri != null) {
                            PhotoUploadObject obj = new PhotoUploadObject();

                            // The caption is first encoded to non-lossy ASCII and then
                            // URL-encoded. The one-argument URLEncoder.encode uses the platform
                            // default charset.
                            obj.photoCaption = URLEncoder.encode(Utils.encodeToNonLossyAscii(statusTxt.getText().toString()));
                            obj.photoPath = fileUri.getPath();
                            obj.photoUrl = getString(R.string.image_upload);
                            final UplaodImageApi mUploImageApi = new UplaodImageApi(PostStatusActivity.this, obj, new UplaodImageApi.ImageInterface() {

                                @Override
                                public void onSuccess(String url) {
                                    // The text is checked again because the user can clear it
                                    // while the upload runs. The returned server path is appended
                                    // to the fixed media base URL before sharing.
                                    if (url != null && url.toString().length() > 0 && !statusTxt.getText().toString().equals("")) {

                                        SocialMedia.getInstance().shareOnFb(shareTextTagOrNot(), "http://media.example/main/" + url, PostStatusActivity.this);
                                    } else {

                                        com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    Toast.makeText(PostStatusActivity.this, "Error Occured. Try again later...",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            if (Utility.haveNetwork(PostStatusActivity.this)) {

                                // On Honeycomb and later the upload runs on the shared thread pool
                                // with the file path as its argument. Older versions call plain
                                // execute with no argument.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mUploImageApi != null) {
                                    mUploImageApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUri.getPath());
                                } else {
                                    mUploImageApi.execute();
                                }

                            } else {

                                // Without a network the upload task is built but never started, so
                                // nothing is shared.
                                Toast.makeText(PostStatusActivity.this, "You are offline", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            SocialMedia.getInstance().shareOnFb(shareTextTagOrNot(), PostStatusActivity.this);
                        }
                    }
                }
                break;

            case R.id.twitter:
                // Only the "nothing at all" case is rejected here. twitterLogin repeats the
                // per-case text checks before tweeting.
                if (td == null && statusTxt.getText().toString().equals("") && fileUri == null) {
                    com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                } else {
                    twitterLogin();
                }
                break;
            case R.id.linkedein:
                if (td == null && statusTxt.getText().toString().equals("") && fileUri == null) {
                    com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                } else {
                    // LinkedIn follows the same order as Facebook. The one difference is that a
                    // text-only share passes an empty image URL.
                    if (td != null && td.tagType.equals(PHOTO_GALLERY)) {
                        if (statusTxt.getText().toString().equals("")) {
                            com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                        } else {
                            SocialMedia.getInstance().shareOnLinkedin(shareTextTagOrNot(), "http://media.example/main/" + td.tagUrl, PostStatusActivity.this);
                        }
                    } else if (fileUri != null && statusTxt.getText().toString().equals("")) {
                        com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);

                    } else if (td != null && statusTxt.getText().toString().equals("")) {
                        com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                    } else {
                        if (fileUri != null) {
                            PhotoUploadObject obj = new PhotoUploadObject();

                            obj.photoCaption = URLEncoder.encode(Utils.encodeToNonLossyAscii(statusTxt.getText().toString()));
                            obj.photoPath = fileUri.getPath();
                            obj.photoUrl = getString(R.string.image_upload);
                            final UplaodImageApi mUploImageApi = new UplaodImageApi(this, obj, new UplaodImageApi.ImageInterface() {

                                @Override
                                public void onSuccess(String url) {
                                    if (url != null && url.toString().length() > 0 && !statusTxt.getText().toString().equals("")) {

                                        SocialMedia.getInstance().shareOnLinkedin(shareTextTagOrNot(), "http://media.example/main/" + url, PostStatusActivity.this);
                                    } else {

                                        com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    Toast.makeText(PostStatusActivity.this, "Error Occured. Try again later...",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            if (Utility.haveNetwork(PostStatusActivity.this)) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mUploImageApi != null) {
                                    mUploImageApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUri.getPath());
                                } else {
                                    mUploImageApi.execute();
                                }

                            } else {

                                Toast.makeText(PostStatusActivity.this, "You are offline", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            SocialMedia.getInstance().shareOnLinkedin(shareTextTagOrNot(), "", PostStatusActivity.this);
                        }
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the text for social shares: the status text, then two spaces, "@ " and a tag label.
     * The tag name takes priority over the tag type, and the gallery type is shown as "Photo
     * Gallery". For example, text "Hi" with tagName "" and tagType "session" gives "Hi  @
     * session", while tagName "Hall B" gives "Hi  @ Hall B". Empty text always gives "".
     */
    String shareTextTagOrNot() {
        String shareText;

        if (td != null && !statusTxt.getText().toString().equals("")) {
            if (td.tagName.equals("")) {
                if (!td.tagType.equals("")) {
                    // equalsIgnoreCase means a gallery type in any letter case is still labelled
                    // "Photo Gallery".
                    if (td.tagType.equalsIgnoreCase(PHOTO_GALLERY)) {
                        shareText = statusTxt.getText().toString() + "  @ " + "Photo Gallery";

                    } else {
                        shareText = statusTxt.getText().toString() + "  @ " + td.tagType;
                    }

                } else {
                    shareText = statusTxt.getText().toString();
                }
            } else {
                if (td.tagName.equalsIgnoreCase(PHOTO_GALLERY)) {
                    shareText = statusTxt.getText().toString() + "  @ " + "Photo Gallery";
                } else {
                    shareText = statusTxt.getText().toString() + "  @ " + td.tagName;
                }

            }
        } else if (td == null && !statusTxt.getText().toString().equals("")) {

            shareText = statusTxt.getText().toString();

        } else if (!statusTxt.getText().toString().equals("")) {
            shareText = statusTxt.getText().toString();
        } else {
            shareText = "";
        }

        return shareText;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // The camera writes to mFileTemp through EXTRA_OUTPUT, so the photo is read from that
            // path, not from the returned Intent. A cancelled capture leaves fileUri as it was.
            if (resultCode != RESULT_OK) {
                return;
            }
            // fileUri is set from the camera file even if decoding fails below, so the post paths
            // still see a photo as attached.
            fileUri = Uri.fromFile(mFileTemp);

            String fileImagePath=fileUri.getPath();

            // The first decode, with inJustDecodeBounds, reads only the width and height into
            // bounds without loading pixels. The second decode loads the full image with default
            // options.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUri.getPath(), bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();

            Bitmap bm = BitmapFactory.decodeFile(fileImagePath, opts);
            // If the file cannot be decoded, the preview is left untouched. The progress dialog
            // shown next is closed by setImageBitmap.
            if (bm != null) {
                com.torbevo.data.Utility.showProgress(PostStatusActivity.this, "Please Wait.");
                ExifInterface ei=null;
                try {
                    ei = new ExifInterface(fileImagePath);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                String orietString = ei.getAttribute(ExifInterface.TAG_ORIENTATION);

                int orientation;

                // When the orientation tag is missing it counts as normal, so no rotation is
                // applied.
                if (orietString != null) {
                    orientation = Integer.parseInt(orietString);

                } else {
                    orientation = ExifInterface.ORIENTATION_NORMAL;
                }

                // rotate the image upright according to its EXIF orientation
                int rotationAngle = 0;
                // Only the three plain rotations are handled. Mirrored or transposed orientations
                // keep an angle of 0.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

                Matrix matrix = new Matrix();
                // The rotation is about the bitmap centre, and createBitmap with filtering
                // produces the turned copy. A 4000x3000 photo tagged ROTATE_90, for example, comes
                // out 3000x4000.
                matrix.setRotate(rotationAngle, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

                Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, matrix, true);
                // The upright bitmap is then passed through the Utility square and resize helpers.
                // The result is stored in both bitmap240 and bitmap, so the preview and the upload
                // share one object.
                rotatedBitmap=Utility.getSquareBitmap(rotatedBitmap);

                bitmap240 = Utility.getResizedBitmapNew(rotatedBitmap, 400, false);
                bitmap=bitmap240;
                // A null result from the helpers hides the preview and the cross button instead of
                // showing an empty image.
                if (bitmap == null) {
                    crossBtn.setVisibility(View.GONE);
                    imageForUpload.setVisibility(View.GONE);

                } else {


                    setImageBitmap(bitmap);
                    }
            }

        } else if (requestCode == GALLERY_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picker returns a content Uri. Querying the MediaStore DATA column gives
                    // the file path, which both BitmapFactory and ExifInterface need.
                    Uri selectedImage = data.getData();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                    // Uri.parse on a plain path gives a Uri whose getPath returns that same path,
                    // for example "/storage/pic.jpg".
                    fileUri = Uri.parse(cursor.getString(columnIndex));
                    cursor.close();

                    String fileImagePath=fileUri.getPath();
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(fileUri.getPath(), bounds);

                    // The processed gallery image is written to a temp file, and filePath is
                    // pointed at it for postImageSeparately.
                    File file240= Utility.getTempFile(PostStatusActivity.this,"file240.jpg");
                    FileOutputStream bitmap240Destin=null;
                    try {
                        bitmap240Destin = new FileOutputStream(file240);



                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    BitmapFactory.Options opts = new BitmapFactory.Options();

                    Bitmap bm = BitmapFactory.decodeFile(fileImagePath, opts);
                    if (bm != null) {
                        com.torbevo.data.Utility.showProgress(PostStatusActivity.this, "Please Wait.");
                        ExifInterface ei=null;
                        try {
                            ei = new ExifInterface(fileImagePath);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String orietString = ei.getAttribute(ExifInterface.TAG_ORIENTATION);

                        int orientation;

                        if (orietString != null) {
                            orientation = Integer.parseInt(orietString);

                        } else {
                            orientation = ExifInterface.ORIENTATION_NORMAL;
                        }

                        int rotationAngle = 0;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotationAngle, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

                        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, matrix, true);
                        rotatedBitmap=Utility.getSquareBitmap(rotatedBitmap);

                        bitmap240 = Utility.getResizedBitmapNew(rotatedBitmap, 400, false);
                        bitmap=bitmap240;
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // written file.
                        bitmap240.compress(Bitmap.CompressFormat.PNG, 100, bitmap240Destin);
                        filePath=file240.getPath();

                        if (bitmap == null) {
                            crossBtn.setVisibility(View.GONE);
                            imageForUpload.setVisibility(View.GONE);

                        } else {


                            setImageBitmap(bitmap240);
                        }

                    }




                } catch (Exception e) {

                    // Any exception in the gallery branch is only printed, and the steps after it
                    // are skipped.
                    e.printStackTrace();
                }

            }

        } else if (requestCode == 140) {
            // Results with this request code are passed to the Twitter auth client.
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            // All other results go to the Facebook lifecycle helper. Its callback reports the
            // outcome of a Facebook dialog with a toast.
            uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
                @Override
                public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                    Toast.makeText(PostStatusActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                    Log.e("Activity", String.format("Error: %s", error.toString()));
                }

                @Override
                public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                    Toast.makeText(PostStatusActivity.this, "Published successfully.", Toast.LENGTH_SHORT).show();
                    Log.i("Activity", "Success!");
                }
            });
            super.onActivityResult(requestCode, resultCode, data);

        }

    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // Recycling frees the pixel memory. bitmap refers to the same object, so neither may be drawn
    // after this.
    if (bitmap240 != null)
        bitmap240.recycle();
}

    @Override
    public void setTag(TagData td) {
        td.tagCaption = Utils.decodeFromNonLossyAscii(td.tagCaption);
        if (this.td != null)
            if (this.td.tagType.equals(PHOTO_GALLERY) && !td.tagType.equals(PHOTO_GALLERY)) {
                this.td = null;
                imageForUpload.setVisibility(View.GONE);
                crossBtn.setVisibility(View.GONE);
                statusTxt.setText(Utils.decodeFromNonLossyAscii(td.tagCaption));
                mCamera.setVisibility(View.VISIBLE);
            }
        this.td = td;
        if (td.tagUrl != null) {
            if (td.tagType.equals(PHOTO_GALLERY)) {
                // The preview and cross button appear only once the image has loaded. The progress
                // dialog is closed whether loading completes, fails or is cancelled.
                ImageLoader.getInstance().displayImage("http://media.example/main/" + td.tagUrl, imageForUpload, Utility.getDisplayOptions(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        com.torbevo.data.Utility.showProgress(PostStatusActivity.this, "please wait");

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        com.torbevo.data.Utility.dismissDialog();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        imageForUpload.setVisibility(View.VISIBLE);
                        crossBtn.setVisibility(View.VISIBLE);
                        com.torbevo.data.Utility.dismissDialog();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        Utility.dismissDialog();
                    }
                });
                // The gallery image takes the place of a photo attachment, so the camera button is
                // hidden to stop a second image from being attached.
                mCamera.setVisibility(View.GONE);
                checkIn.setText("Photo Gallery");
                statusTxt.setText(Utils.decodeFromNonLossyAscii(td.tagCaption));

            } else {
                checkIn.setText(Utils.decodeFromNonLossyAscii(td.tagName));
            }

        }
    }

    /**
     * Downloads and decodes an image on the calling thread. permitAll lets that network I/O run
     * even on the main thread. It returns null on an IOException or when the stream cannot be
     * decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(src);
            HttpURLConnection connection;

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * Sizes the container to fill the screen between header, footer and status bar.
     */

    @SuppressWarnings("deprecation")
    private void setLayout() {

        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();

        int result = 0;
        int resourceId;

        // The status bar height is read from the system dimension resource and stays 0 when that
        // resource is not found.
        resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        // The container fills what the header, footer and status bar leave free. For example, 1920
        // - 150 - 120 - 72 = 1578 pixels. The header and footer layout params must hold fixed
        // pixel heights, because MATCH_PARENT (-1) or WRAP_CONTENT (-2) would add to the result
        // instead of subtracting.
        int height = d.getHeight() - mHeader.getLayoutParams().height - footer.getLayoutParams().height - result;

        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        mContainer.setLayoutParams(layParams);
    }

    private void registerListeners() {
        // Every button shares this activity's onClick, which switches on the view id.
        backBtn.setOnClickListener(this);
        postBtn.setOnClickListener(this);
        mCamera.setOnClickListener(this);
        crossBtn.setOnClickListener(this);
        checkIn.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        linkedinShare.setOnClickListener(this);

        postBtn.addTextChangedListener(statusWatcher);
        // This registration makes the activity the receiver of setTag calls.
        TagListener.getInstance().registerListener(this);

    }

    private void init() {
        mUserImage = (ImageView) findViewById(R.id.userImage);
        mHeader = (RelativeLayout) findViewById(R.id.header);
        mHeader.setBackgroundColor(ConstantData.EVENT_COLOR);
        backBtn = (ImageView) findViewById(R.id.backBtn);
        postBtn = (TextView) findViewById(R.id.post_btn);
        statusTxt = (EditText) findViewById(R.id.status_txt);
        mContainer = (LinearLayout) findViewById(R.id.container);
        footer = (LinearLayout) findViewById(R.id.footer);
        mCamera = (ImageView) findViewById(R.id.camera);
        imageForUpload = (ImageView) findViewById(R.id.image_view);
        crossBtn = (ImageView) findViewById(R.id.cross);
        checkIn = (TextView) findViewById(R.id.check_in);
        fbShare = (ImageView) findViewById(R.id.fb);
        twitterShare = (ImageView) findViewById(R.id.twitter);
        linkedinShare = (ImageView) findViewById(R.id.linkedein);

        crossBtn.setBackground(customView(Color.WHITE, Color.BLACK));

    }

    private void setuserImage() {
        try {
            // Any exception is ignored, so a missing profile picture does not stop the screen from
            // opening.
            ImageLoader.getInstance().displayImage(Utility.getProfilePicURL(this), mUserImage, Utility.getDisplayOptions());
        } catch (Exception e) {

        }

    }

    private void postStatus(final String url) {
        // The caption is trimmed and encoded before sending. It is stored in the status field so
        // the callback below passes the same text to parseStatusData.
        status = statusTxt.getText().toString().trim() != null ? statusTxt.getText().toString().trim() : "";
        status = Utils.encodeToNonLossyAscii(status);


        Map<String, String> paramList = new HashMap<String, String>();
        paramList.put("operation", "postImage");
        paramList.put("caption", status);
        // url is either the server path returned by an upload or the tagUrl of a gallery tag.
        paramList.put("image", url);

        paramList.put("attendee_id", GridHome.attId);
        paramList.put("event_id", ConstantData.EVENT_Id);

        // Tag fields are sent only when td is non-null, so the initial empty TagData still adds
        // its tag_id and tag_type values.
        if (td != null) {
            paramList.put("tag_id", td.tagId);
            paramList.put("tag_type", td.tagType);
        }

        GeneralAPI mGeneralAPI = new GeneralAPI(PostStatusActivity.this, paramList, "Posting Status...", new GeneralAPI.MyInterface() {

            @Override
            public void onSuccess(String res) {

                // On success the post is saved locally and the screen closes inside
                // parseStatusData.
                parseStatusData(res, status, url);
            }

            @Override
            public void onFailure() {
                Toast.makeText(PostStatusActivity.this, "Posted Failed", Toast.LENGTH_SHORT).show();
            }
        });
        // Without a network nothing is sent and only a message is shown.
        if (Utility.haveNetwork(PostStatusActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mGeneralAPI != null)

            {
                mGeneralAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {

                mGeneralAPI.execute();
            }

        } else {

            Utility.showMessage("Check network status", PostStatusActivity.this);
        }
    }

    private void getImageFromGallery() {
        mFileTemp = getOutputMediaFile();
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Start the Intent
        startActivityForResult(i, GALLERY_IMAGE_REQUEST_CODE);
    }

    private void getImageAlertDialog() {
        // Items are matched by their label text in the click handler, so a changed label must be
        // changed in both places.
        final CharSequence[] items = {"Camera", "Photo Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Camera")) {
                    getImageFromCamera();
                } else if (items[item].equals("Photo Gallery")) {
                    getImageFromGallery();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();

    }

    private void getImageFromCamera() {

        // Each capture gets a fresh file named from the current time, so earlier photos are not
        // overwritten.
        mFileTemp = getOutputMediaFile();
        // The soft keyboard is hidden before the camera opens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full-size photo to mFileTemp. That is why
            // onActivityResult reads the file and ignores the returned Intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
            startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }

    }

    /**
     * Shows the preview together with its cross button, and closes the progress dialog opened in
     * onActivityResult.
     */
    private void setImageBitmap(Bitmap newBitMap) {

        crossBtn.setVisibility(View.VISIBLE);
        imageForUpload.setVisibility(View.VISIBLE);
        imageForUpload.setImageBitmap(newBitMap);
        com.torbevo.data.Utility.dismissDialog();

    }

    private File getOutputMediaFile() {

        // Images go in a Torbevo/Images folder under external storage.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "Torbevo" + File.separator + "Images");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the folder cannot be created. The returned file itself is not
            // created here; only its path is built.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        File mediaFile;
        // The name is "IMG_", then the current time in milliseconds, then ".png".
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".png");
        Log.e("exists", "getOutputMediaFile: file exists " + mediaFile.exists());
        return mediaFile;
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile());
    }

    public void setImage(String image) {


        crossBtn.setVisibility(View.VISIBLE);
        imageForUpload.setVisibility(View.VISIBLE);
        if (!image.startsWith("file://")) {
            image="file://"+image;
        }
        ImageLoader.getInstance().displayImage(image, imageForUpload, Utility.getDisplayOptions());


    }

    private String storeImage(Bitmap image) {
        // Writes the bitmap as a PNG to a new media file and returns that path. On failure it
        // returns a message string or an empty string instead of a path.
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            return "Error creating media file, check storage permissions: ";
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return pictureFile.getPath();
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        }
    }

    //method to upload image and post status separately
    public void postImageSeparately(String imagePath) throws UnsupportedEncodingException {
        // Uploads the photo first and posts the status second. The server path from the upload
        // becomes the image of the post.
        PhotoUploadObject obj = new PhotoUploadObject();

        // The caption is encoded to non-lossy ASCII and then URL-encoded as UTF-8.
        obj.photoCaption = URLEncoder.encode(Utils.encodeToNonLossyAscii(statusTxt.getText().toString()), "UTF-8");
        // bitmap240 is written to a new PNG file, and the upload object carries that file's path.
        obj.photoPath = storeImage(bitmap240);
        obj.photoUrl = getString(R.string.image_upload);
        final UplaodImageApi mUploImageApi = new UplaodImageApi(this, obj, new UplaodImageApi.ImageInterface() {

            @Override
            public void onSuccess(String url) {

                // The returned path is kept in imageUrlServer and passed to postStatus, which
                // sends a second request that creates the feed item.
                imageUrlServer = url;
                postStatus(url);

            }

            @Override
            public void onFailure() {
                Toast.makeText(PostStatusActivity.this, "Error Occured. Try again later...", Toast.LENGTH_SHORT).show();
            }
        });
        if (Utility.haveNetwork(PostStatusActivity.this)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mUploImageApi != null) {
                mUploImageApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imagePath);
            } else {
                mUploImageApi.execute();
            }

        } else {

            Toast.makeText(PostStatusActivity.this, "You are offline", Toast.LENGTH_SHORT).show();
        }
    }

    public void postTweet() {
        // A text-only tweet built from shareTextTagOrNot is opened in the Twitter composer.
        TweetComposer.Builder builder = new TweetComposer.Builder(this).text(shareTextTagOrNot());
        builder.show();
    }

    private void postTweet(String imageUrl, String text) {
        // Passes the image URL and text to TwitterActiivty under the TEXT and IMAGE_URL extra
        // keys.
        Intent in = new Intent(PostStatusActivity.this, TwitterActiivty.class);
        in.putExtra(IMAGE_URL, imageUrl);
        in.putExtra(TEXT, text);
        startActivity(in);
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void initializeTwitter() {
    }

    /**
     * Picks how to tweet. A gallery tag tweets its image link built from mainUrl and td.tagUrl, so
     * mainUrl "base" with tagUrl "a.png" gives "base/a.png". An attached photo is uploaded first
     * and the returned path is tweeted. Otherwise the composer opens with text only. Empty text is
     * refused whenever a photo or tag is present.
     */
    private void twitterLogin() {
        if (td != null && td.tagType.equals(PHOTO_GALLERY)) {
            if (!statusTxt.getText().toString().equals("")) {
                postTweet(mainUrl + "/" + td.tagUrl, shareTextTagOrNot());
            } else {
                com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
            }
        } else if (fileUri != null && statusTxt.getText().toString().equals("")) {

            com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
        } else if (td != null && statusTxt.getText().toString().equals("")) {
            com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);

        } else {
            if (fileUri != null) {
                PhotoUploadObject obj = new PhotoUploadObject();

                obj.photoCaption = URLEncoder.encode(Utils.encodeToNonLossyAscii(statusTxt.getText().toString()));
                obj.photoPath = fileUri.getPath();
                obj.photoUrl = getString(R.string.image_upload);
                final UplaodImageApi mUploImageApi = new UplaodImageApi(this, obj, new UplaodImageApi.ImageInterface() {

                    @Override
                    public void onSuccess(String url) {
                        // The text is checked again because it may have been cleared while the
                        // upload ran.
                        if (url != null && url.length() > 0 && !statusTxt.getText().toString().equals("")) {

                            postTweet(mainUrl + "/" + url, shareTextTagOrNot());
                        } else {

                            com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
                        }
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(PostStatusActivity.this, "Error Occured. Try again later...", Toast.LENGTH_SHORT).show();
                    }
                });
                if (Utility.haveNetwork(this)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mUploImageApi != null) {
                        mUploImageApi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fileUri.getPath());
                    } else {
                        mUploImageApi.execute();
                    }

                } else {

                    Toast.makeText(PostStatusActivity.this, "You are offline", Toast.LENGTH_SHORT).show();
                }
            } else {

                postTweet();
            }
        }

    }

    public void postTextStatus() {

        // Unlike postStatus, the text is not trimmed here. onClick has already refused blank text
        // before calling this.
        String status = statusTxt.getText().toString() != null ? statusTxt.getText().toString() : "";
        status = Utils.encodeToNonLossyAscii(status);

        Map<String, String> paramList = new HashMap<String, String>();
        // A plain status uses the "postStatus" operation with a "status" field, while an image
        // post uses "postImage" with "caption" and "image".
        paramList.put("operation", "postStatus");
        paramList.put("status", status);
        paramList.put("attendee_id", GridHome.attId);
        paramList.put("event_id", ConstantData.EVENT_Id);
        if (td != null) {
            paramList.put("tag_id", td.tagId);
            paramList.put("tag_type", td.tagType);
        }

        // The empty check runs on the encoded text, so empty input shows a message and sends
        // nothing.
        if (!TextUtils.isEmpty(status) && !status.isEmpty() && !status.equals("")) {

            // A final copy lets the anonymous callback pass the exact posted text to
            // parseStatusData.
            final String postStatus = status;
            GeneralAPI mGeneralAPI = new GeneralAPI(PostStatusActivity.this, paramList, "Posting Status...", new GeneralAPI.MyInterface() {

                @Override
                public void onSuccess(String res) {

                    // A null url tells parseStatusData to build a text record.
                    parseStatusData(res, postStatus, null);
                }

                @Override
                public void onFailure() {
                }
            });
            if (Utility.haveNetwork(PostStatusActivity.this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mGeneralAPI != null)

                {
                    mGeneralAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {

                    mGeneralAPI.execute();
                }

            } else {

                Toast.makeText(PostStatusActivity.this, "You are offline", Toast.LENGTH_SHORT).show();

            }
        } else {
            com.torbevo.data.Utility.showMessage("Please enter text ", PostStatusActivity.this);
        }

    }

    /**
     * Holds what UplaodImageApi needs: the encoded caption, the upload endpoint from resources and
     * the local file path.
     */
    class PhotoUploadObject {

        String photoCaption;
        String photoUrl;
        String photoPath;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera target path is saved, so a result that arrives after the activity is
        // recreated can still be read from mFileTemp.
        if (mFileTemp != null) {
            outState.putString("photopath", mFileTemp.toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("photopath")) {
                // The camera target is restored before onActivityResult runs for the pending
                // capture.
                mFileTemp = new File(savedInstanceState.getString("photopath"));
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Turns a successful server reply into two local records, an AFData feed item and a StatusData
     * row, then stores them and closes the screen. The statusTxt parameter is the posted text and
     * hides the EditText field of the same name inside this method.
     */
    public void parseStatusData(String response, String statusTxt, String url) {

        // parsing my own status
        Toast.makeText(this, "posted successfully", Toast.LENGTH_SHORT).show();
        AFData statusAFData = new AFData();
        StatusData statusData = new StatusData();

        try {
            // If the reply is not valid JSON or lacks a key, activityid or typeId stays unset, but
            // both records are still stored.
            JSONObject mJsonObject = new JSONObject(response);
            statusAFData.activityid = mJsonObject.getString("activity_id");
            statusAFData.typeId = mJsonObject.getString("type_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new post starts with zero comments and likes, is not liked by the user and is marked
        // as the user's own.
        statusAFData.commentCount = "0";
        statusAFData.likeCount = "0";
        statusAFData.created = Utility.getlocalTime();

        statusAFData.fName = Utility.getFirstName(PostStatusActivity.this);
        statusAFData.lName = Utility.getLastName(PostStatusActivity.this);
        statusAFData.profileImage = Utility.getProfilePic(PostStatusActivity.this);
        statusAFData.likerArray = "";
        statusAFData.isLikedByMe = "0";
        statusAFData.commentsAsString = "";
        statusAFData.isPostMine = true;
        if (td != null) {
            statusAFData.typeName = td.tagName;
            statusAFData.statusTagType = td.tagType;
            statusAFData.statusTagName = td.tagName;
            statusAFData.statusTagId = td.tagId;
        } else {
            // An untagged post stores empty tag fields: the tables take no null.
            statusAFData.typeName = statusAFData.statusTagType = statusAFData.statusTagName = statusAFData.statusTagId = "";
        }
        statusAFData.attendeeId = Preferences.getInstance(PostStatusActivity.this).getAttendeeId();
        statusData.caption = "";

        statusData.attendee_id = Preferences.getInstance(PostStatusActivity.this).getAttendeeId();
        statusData.created = Utility.getlocalTime();
        statusData.attendee_image = Utility.getProfilePic(PostStatusActivity.this);
        statusData.modified = Utility.getlocalTime();
        // The server's activity_id links the two records, and type_id becomes the status row's id.
        statusData.activity_id = statusAFData.activityid;
        statusData.attendee_name = Utility.getAttendeeName(PostStatusActivity.this);
        statusData.id = statusAFData.typeId;
        if (td != null) {
            statusData.tag_id = td.tagId;
            statusData.tag_type = td.tagType;
            statusData.tag_name = td.tagName;
        } else {
            statusData.tag_id = statusData.tag_type = statusData.tag_name = "";
        }

        // url chooses the record kind. postStatus passes the uploaded or gallery path, which gives
        // a "postimage" record with a caption. postTextStatus passes null, which TextUtils.isEmpty
        // treats as empty, so a text record is built.
        if (!TextUtils.isEmpty(url)) {
            statusAFData.type = "postimage";
            statusData.type = "postimage";
            statusAFData.statusImage = url;
            statusData.image = url;
            statusAFData.statusCaption = statusTxt;
            statusData.caption = statusTxt;

            statusAFData.statusText = "";
            statusData.status = "";
        } else {
            statusAFData.statusImage = "";
            statusAFData.statusText = statusTxt;
            statusData.status = statusTxt;
            statusAFData.type = "status";
            statusAFData.statusCaption = "";
            statusData.image = "";
            statusData.caption = "";
            // For a text post, the status row's type copies the tag type.
            if (statusAFData.statusTagType != null)
                statusData.type = statusAFData.statusTagType;
            else
                statusData.type = "status";

        }
        List<StatusData> status = new ArrayList<StatusData>();
        status.add(statusData);
        List<AFData> afData = new ArrayList<AFData>();
        afData.add(statusAFData);

        // The status row is stored, then the same feed item goes into both mypost_table and
        // feed_table.
        StatusDAO.getInstance(PostStatusActivity.this).insertData(status);
        FeedDAO.getInstane(PostStatusActivity.this).insertData(afData, "mypost_table");
        FeedDAO.getInstane(PostStatusActivity.this).insertData(afData, "feed_table");

        // The new item is passed to FeedWatcher before finish closes the activity.
        FeedWatcher.getInstance().updateStatus(statusAFData);
        finish();

    }
}
