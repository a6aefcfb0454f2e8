/*
 * Downloads one event-data feed per thread and stores it locally, then tells the UI side that one
 * more feed has finished. run posts an empty form to the URL in tName. It then picks a branch by
 * URL prefix (banners, app graphics, maps), or else by a custom-menu match and then by table name.
 * Each branch writes the JSON to files under external storage and to database tables, and for some
 * feeds downloads the image files the feed lists. After the branch, the version parsed from the
 * response is saved in the "version_pref01" preferences under versionVar, and a Runnable posted
 * through handler updates the shared GridHome.menuLoadCount, closes the progress dialog once all
 * feeds are in, may offer push registration and rebuilds lists from the saved text files.
 */
package com.torbevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.torbevo.data.AppDataProcessor;
import com.torbevo.data.BannerDataProcessor;
import com.torbevo.data.ConstantData;
import com.torbevo.data.ExhibitorData;
import com.torbevo.data.ExhibitorDataProcessor;
import com.torbevo.data.ImageLoaderFull;
import com.torbevo.data.LogisticsData;
import com.torbevo.data.LogisticsDataProcessor;
import com.torbevo.data.MapDataProcessor;
import com.torbevo.data.MapsData;
import com.torbevo.data.SponsorData;
import com.torbevo.data.SponsorDataProcessor;
import com.torbevo.data.Utility;
import com.torbevo.pubnub.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyThread extends Thread {
    Context context;
    /**
     * Created when the thread object is built, so it is bound to the Looper of the constructing
     * thread and throws there if that thread has none. The final Runnable therefore runs on that
     * thread, not on this worker.
     */
    Handler      handler      = new Handler();
    /**
     * Full request URL; it is both the request target and, through substring tests, the selector
     * of the processing branch in run.
     */
    String               tName;
    SharedPreferences    spref1;
    String               mTablename;
    /**
     * Preference key in spref1 under which run saves the version string parsed from this feed's
     * response.
     */
    String versionVar;
    SharedPreferences.Editor ed;

    /**
     * Index into GridHome.BannerListElement while banner images are downloaded; reset to 0 before
     * each use.
     */
    int                  imageCounter = 0;

    /**
     * name is the feed URL, tableName chooses the storage branch and table, and mversionVar is the
     * preference key for the feed's version. Preferences are opened with mode 0, private to the
     * app.
     */
    public MyThread(String name, Context mContext, String tableName ,String mversionVar) {
        this.spref1 = mContext.getSharedPreferences("version_pref01", 0);
        this.tName = name;
        this.context = mContext;
        this.mTablename = tableName;
        this.versionVar=mversionVar;
    }

    @Override
    public void run() {
        // The thread was built without a Runnable target, so Thread.run does nothing here and all
        // the work follows.
        super.run();
        try {
            // Left empty, so the POST body is an empty form and the only parameters are those
            // already in the query string of tName, such as event_id.
            List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
            // Returns "" on any network or read failure, never null, so the branches below see an
            // empty string rather than an exception here.
            String result = makePostRequest(tName, nvpList);
            synchronized (tName) {
                // Banner feed: the parsed ads replace the stored banner rows, then the in-memory
                // list is reloaded from the table so it matches what was stored.
                if (tName.contains("https://conf.eventsvc.example/conf/v1/main/getads.php?event_id=")) {
                    BannerDataProcessor bdp = new BannerDataProcessor(context);
                    // With an empty response the stored rows are left untouched, yet the image
                    // loop below still runs over whatever GridHome.BannerListElement already held.
                    if (!result.equals("")) {
                        GridHome.BannerDataList = bdp.getBannerListFromJSON(result);
                        try {
                            // A failed delete is ignored so the inserts still run; rows from an
                            // earlier response could then remain beside the new ones.
                            bdp.new BannerDataHelper(context).deleteAll();
                        } catch (Exception ee) {
                        }
                        for (int i = 0; i < GridHome.BannerDataList.size(); i++) {
                            bdp.new BannerDataHelper(context).insert(GridHome.BannerDataList.get(i).getAd_id(),
                                    GridHome.BannerDataList.get(i).getEvent_id(),
                                    GridHome.BannerDataList.get(i).getAd_html(),
                                    GridHome.BannerDataList.get(i).getImage_url(),
                                    GridHome.BannerDataList.get(i).getGoto_url(),
                                    GridHome.BannerDataList.get(i).getSection());
                        }
                        GridHome.BannerListElement.clear();
                        BannerDataProcessor mbdp = new BannerDataProcessor(context);
                        // Reads back through a fresh helper, so BannerListElement reflects the
                        // table contents rather than the parsed list directly.
                        GridHome.BannerListElement = Objects.requireNonNull(mbdp).new BannerDataHelper(context).selectAll();
                    }
                    // Each banner image is fetched with its own ImageLoaderFull; an exception
                    // stops the remaining downloads and is swallowed.
                    try {
                        imageCounter = 0;
                        for (imageCounter = 0; imageCounter < GridHome.BannerListElement.size(); imageCounter++) {
                            ImageLoaderFull mLoader = new ImageLoaderFull(context);
                            mLoader.downloadImage(GridHome.BannerListElement.get(imageCounter)
                                    .getImage_url());
                        }
                    } catch (Exception ee) {
                    }
                } else if (tName.contains("https://conf.eventsvc.example/conf/v1/main/event_graphics.php?event_id=")) {
                    AppDataProcessor adp = new AppDataProcessor();

                    try {
                        // Old design rows and the cached splash image are dropped before parsing,
                        // so they are already gone if the new response cannot be parsed.
                        adp.new AppDesingDataHelper(context).deleteAll();
                        EventList.splashimage = null;
                    } catch (Exception ee) {
                    }

                    ArrayList<AppDesignData> appDesingList = null;
                    try {
                        appDesingList = adp.getAppDesignListFromJSON(result);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    Iterator<AppDesignData> designIterator = appDesingList.iterator();
                    AppDesignData appDesignData;
                    // For each parsed design entry, seven images are stored under fixed keys such
                    // as "splash" and "header". If one callInsertion throws, the keys after it in
                    // the same entry are skipped and the loop moves on to the next entry.
                    while (designIterator.hasNext()) {
                        appDesignData = designIterator.next();
                        try {
                            adp.callInsertion("splash", appDesignData.getSplash_image(), context);
                            adp.callInsertion("main_bg", appDesignData.getApp_main_bg(), context);
                            adp.callInsertion("main_header", appDesignData.getMain_app_header(),
                                    context);
                            adp.callInsertion("inner_bg", appDesignData.getInner_bg(), context);
                            adp.callInsertion("header", appDesignData.getApp_header(), context);
                            adp.callInsertion("back_button", appDesignData.getApp_back_button(),
                                    context);
                            adp.callInsertion("dashboard_button",
                                    appDesignData.getApp_dashboard_button(), context);
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (tName.contains("https://conf.eventsvc.example/conf/v1/main/maps.php?event_id=")) {
                    try {
                        saveInSD("maps.txt", result);
                    } catch (Exception ee) {
                    }
                    try {
                        saveJSONInDB(mTablename, result);

                    } catch (Exception ee) {
                    }
                    try {
                        ArrayList<MapsData> mmapdata = MapDataProcessor.getSponsorListFromJSON(result);

                        File mMap = new File(Environment.getExternalStorageDirectory() + File.separator + "MCA" + File.separator + "MCAMapsMenu");
                        // mkdirs also creates MCA if it is missing; an existing folder is fine and
                        // the result is not checked.
                        mMap.mkdirs();
                        for (int i = 0; i < mmapdata.size(); i++) {
                            String mapUrl = mmapdata.get(i).getUrl();
                            String url_extension = mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length());
                            if (url_extension != null) {
                                String type = mapUrl.substring(mapUrl.lastIndexOf(".") + 1, mapUrl.length());
                                if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png")) {
                                    try {
                                        String map_name = mapUrl.substring(mapUrl.lastIndexOf("/"), mapUrl.length());
                                        File _temp = new File(mMap, map_name);
                                        // Each download has its own try, so one failing image
                                        // skips just that file while the loop goes on.
                                        InputStream is = (InputStream) new URL(mapUrl).openStream();
                                        @SuppressWarnings("resource")
                                        OutputStream os = new FileOutputStream(_temp);
                                        Utility.copyStream(is, os);
                                        os.close();
                                    } catch (Exception ee) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // A URL counts as custom when its lowercased form contains the setting ID of
                    // any entry in GridHome.customMenuDataList. The loop checks every entry and
                    // never resets the flag.
                    boolean isCustom = false;
                    for (int i = 0; i < GridHome.customMenuDataList.size(); i++) {
                        if (tName.toLowerCase().contains(GridHome.customMenuDataList.get(i).getSettingID())) {
                            isCustom = true;
                        }
                    }
                    // Custom feeds go to the custom table through saveJSONInCustomDB and to a file
                    // named after the table itself, not to one of the fixed .txt names.
                    if (isCustom) {
                        try {
                            saveJSONInCustomDB(mTablename, result);
                        } catch (Exception e) {
                        }
                        try {
                            saveInSD(mTablename, result);
                        } catch (Exception ee) {
                        }
                    } else {
                        try {

                        // Standard feeds are dispatched on mTablename, ignoring case. Attendee,
                        // track, session and speaker feeds are only written to text files here;
                        // all but tracks.txt are among the files the final Runnable hands to
                        // Utility.prepareLists.
                        if (mTablename.equalsIgnoreCase("V_ATT")) {
                            try {
                                saveInSD("attendees.txt", result);
                            } catch (Exception ee) {
                            }

                        } else if (mTablename.equalsIgnoreCase("V_TRACK")) {
                            try {
                                saveInSD("tracks.txt", result);
                            } catch (Exception ee) {
                            }

                        } else if (mTablename.equalsIgnoreCase("V_SESS")) {
                            try {
                                saveInSD("sessions.txt", result);
                            } catch (Exception ee) {
                            }

                        } else if (mTablename.equalsIgnoreCase("V_SPK")) {
                            try {
                                saveInSD("speakers.txt", result);
                            } catch (Exception ee) {
                            }

                        } else if (mTablename.equalsIgnoreCase("V_EXB")) {
                            // The exhibitor feed is not stored in a table here. After the file
                            // save, the list is parsed and link images are downloaded into
                            // "MCA/Exhibitor Resources"; an exception from saving or parsing skips
                            // the rest of this branch.
                            try {
                                saveInSD("exhibitors.txt", result);
                                ExhibitorDataProcessor edp = new ExhibitorDataProcessor(context);
                                ArrayList<ExhibitorData> mmapdata = edp.getExhibitorListFromJSON(result);
                                File mMap = new File( Environment.getExternalStorageDirectory() + File.separator + "MCA" + File.separator + "Exhibitor Resources");
                                mMap.mkdirs();
                                // The category lookup starts at most once per response, and only
                                // if at least one exhibitor has a non-empty category; break ends
                                // the scan at the first match.
                                for (int i = 0; i < mmapdata.size(); i++) {
                                    if (mmapdata.get(i).getCategory() != null && !mmapdata.get(i).getCategory().equals("")) {
                                        fetchExhibitorCategoryFromServer();
                                        break;
                                    }
                                }
                                for (int i = 0; i < mmapdata.size(); i++) {
                                    List<LogisticsData> mResourcesList = mmapdata.get(i).getExhibitorslinks();
                                    for (int j = 0; j < mResourcesList.size(); j++) {
                                        String fileName = Uri.parse(mResourcesList.get(j).getUrl()).getLastPathSegment();
                                        if (fileName != null) {
                                            String type = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                                            if (type != null && type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png")) {
                                                try {
                                                    File _temp = new File(mMap, fileName);
                                                    InputStream is = (InputStream) new URL(mResourcesList.get(j).getUrl()).openStream();
                                                    @SuppressWarnings("resource")
                                                    OutputStream os = new FileOutputStream(_temp);
                                                    Utility.copyStream(is, os);
                                                    os.close();
                                                } catch (Exception ee) {
                                                }
                                            }
                                        }

                                    }
                                }
                            } catch (Exception ee) {
                            }
                        } else if (mTablename.equalsIgnoreCase("V_SPONSOR")) {
                            // Sponsor feed: file, then table, then link images written straight
                            // into the MCA folder. The parse and download code here has no try of
                            // its own, so an exception there falls to the catch around the whole
                            // table-name dispatch.
                            try {
                                saveInSD("sponsors.txt", result);
                            } catch (Exception ee) {
                            }
                            try {
                                saveJSONInDB(mTablename, result);
                            } catch (Exception ee) {
                            }
                            SponsorDataProcessor edp = new SponsorDataProcessor();
                            ArrayList<SponsorData> mmapdata = edp.getSponsorListFromJSON(result);
                            File mMap = new File(Environment.getExternalStorageDirectory() + File.separator + "MCA");
                            mMap.mkdirs();
                            for (int i = 0; i < mmapdata.size(); i++) {
                                List<LogisticsData> mResourcesList = mmapdata.get(i).getSponsorslinks();
                                for (int j = 0; j < mResourcesList.size(); j++) {
                                    String fileName = Uri.parse(mResourcesList.get(j).getUrl()).getLastPathSegment();
                                    if (fileName != null) {
                                        String type = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                                        if (type != null && type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png")) {
                                            try {
                                                File _temp = new File(mMap, fileName);
                                                InputStream is = (InputStream) new URL(mResourcesList.get(j).getUrl()).openStream();
                                                @SuppressWarnings("resource")
                                                OutputStream os = new FileOutputStream(_temp);
                                                Utility.copyStream(is, os);
                                                os.close();
                                            } catch (Exception ee) {
                                            }
                                        }
                                    }

                                }
                            }
                        } else if (mTablename.equalsIgnoreCase("V_LOGIS")) {
                            // Logistics feed: file, then table. Then each entry's own URL, if it
                            // names a jpg, jpeg or png image, is saved into MCA/MCALogMenu.
                            try {
                                saveInSD("logistics.txt", result);
                            } catch (Exception ee) {
                            }
                            try {
                                saveJSONInDB(mTablename, result);

                            } catch (Exception ee) {
                            }
                            LogisticsDataProcessor ldp = new LogisticsDataProcessor(context);
                            ArrayList<LogisticsData> mmapdata = ldp.getLogisticsListFromJSON(result);
                            File mMap = new File(Environment.getExternalStorageDirectory() + File.separator + "MCA" + File.separator + "MCALogMenu");
                            mMap.mkdirs();
                            // the first failing entry stops the whole download loop
                            try {
                                for (int i = 0; i < mmapdata.size(); i++) {
                                    String mapUrl = mmapdata.get(i).getUrl();
                                    String url_extension = mapUrl.substring(mapUrl.lastIndexOf("."), mapUrl.length());
                                    if (url_extension != null) {
                                        String type = mapUrl.substring(mapUrl.lastIndexOf(".") + 1, mapUrl.length());
                                        if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png")) {

                                            try {
                                                String map_name = mapUrl.substring(mapUrl.lastIndexOf("/"), mapUrl.length());
                                                File _temp = new File(mMap, map_name);
                                                InputStream is = (InputStream) new URL(mapUrl).openStream();
                                                @SuppressWarnings("resource")
                                                OutputStream os = new FileOutputStream(_temp);
                                                Utility.copyStream(is, os);
                                                os.close();
                                            } catch (Exception ee) {
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        else if (mTablename.equalsIgnoreCase("V_SURVEY")) {
                            // Survey feed: text file and table only, with no downloads.
                            try {
                                saveInSD("surveys.txt", result);
                            } catch (Exception ee) {
                            }
                            try {
                                saveJSONInDB(mTablename, result);
                            } catch (Exception ee) {
                            }
                        }
                        else {
                            try {
                                // Any other table name is stored only in the database, with no
                                // text file.
                                saveJSONInDB(mTablename, result);
                            } catch (Exception ee) {
                            }
                        }
                    }catch (Exception e) {
}}}

                // Runs after every branch, still inside the synchronized block. If getVersion or
                // the write throws, the previously saved version stays in place.
                try {
                    String version = ConstantData.getVersion(result);
                    ed = spref1.edit();
                    ed.putString(versionVar, version);
                    // commit writes synchronously, so the version is on disk before the UI
                    // callback is posted.
                    ed.commit();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }


        // Posted even when every step above failed, so each MyThread that finishes run moves
        // menuLoadCount once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // In update mode menuLoadCount is a countdown: if it starts at 3, it goes 3→2→1→0,
                // and only the callback that reaches 0 dismisses the dialog and leaves update
                // mode.
                if (GridHome.isUpdate) {
                    GridHome.menuLoadCount = GridHome.menuLoadCount - 1;
                    if (GridHome.menuLoadCount == 0) {
                        Utility.dismissDialog();
                        GridHome.isUpdate = false;
                    }
                } else {
                    // On first load the count goes up instead; the callback that brings it to the
                    // size of GridHome.menuAPIs closes the dialog and may show the push prompt.
                    GridHome.menuLoadCount = GridHome.menuLoadCount + 1;
                    if (GridHome.menuLoadCount == GridHome.menuAPIs.size()) {
                        Utility.dismissDialog();
                        SharedPreferences mRegisterPushNotificationList = context.getSharedPreferences("mRegisterPushNotificationList", 0);
                        // The prompt appears once per event. The "flag"+EVENT_Id entry is set to
                        // true before the dialog is shown, so the user is not asked again even if
                        // they dismiss it without choosing.
                        Boolean checkRegister = mRegisterPushNotificationList.getBoolean("flag" + ConstantData.EVENT_Id, false);
                        if (checkRegister == false) {
                            SharedPreferences.Editor ed = mRegisterPushNotificationList.edit();
                            ed.putBoolean("flag" + ConstantData.EVENT_Id, true);
                            ed.commit();
                            AlertDialog.Builder adialog = new AlertDialog.Builder(context);
                            final SharedPreferences.Editor meEditLastVisit = context.getSharedPreferences("LAST_VISIT_SHARE", 0).edit();
                            // Ok registers the device and records ENABLE NOTIFICATION as true in
                            // LAST_VISIT_SHARE; Cancel records false and sends no request.
                            adialog.setMessage("Do you wish to enable push notifications?").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    callRegisterToNotification();
                                    meEditLastVisit.putBoolean("ENABLE NOTIFICATION", true);
                                    meEditLastVisit.commit();
                                }
                            });
                            adialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    meEditLastVisit.putBoolean("ENABLE NOTIFICATION", false);
                                    meEditLastVisit.commit();
                                }
                            });
                            adialog.show();
                        }
                    }
                }
                // Rebuilds these lists after every feed finishes, whatever its type, so the lists
                // refresh as each session, speaker, exhibitor or attendee file lands.
                Utility.prepareLists(context, "sessions.txt");
                Utility.prepareLists(context, "speakers.txt");
                Utility.prepareLists(context, "exhibitors.txt");
                Utility.prepareLists(context, "attendees.txt");

            }
        });
    }


    /**
     * Starts the category AsyncTask only when Utils.haveNetwork reports a connection; otherwise
     * nothing happens and no retry is set up here. From Honeycomb on it runs on the thread pool
     * instead of waiting behind other tasks on the default serial executor; older versions call
     * execute.
     */
    private void fetchExhibitorCategoryFromServer() {
        FetchExhibitorCategory mFetchExhibitorCategory = new FetchExhibitorCategory(context);
        if (Utils.haveNetwork(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mFetchExhibitorCategory
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mFetchExhibitorCategory.execute();
            }

        }
    }

    /**
     * Sends a form-encoded POST with the given pairs through a new DefaultHttpClient and returns
     * the whole response body as text, whatever the HTTP status. Any exception, including socket
     * and unknown-host errors, returns what result held at that point, normally "".
     */
    private String makePostRequest(String url, List<NameValuePair> nameValuePair) {
        String result = "";
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            if (httppost != null) {

                HttpResponse response = httpclient.execute(httppost);

                if (response != null) {
                    InputStream is = response.getEntity().getContent();
                    result = convertStreamToString(is);
                    is.close();
                }

                // Aborting after the body has been read releases the request's connection.
                httppost.abort();
            }
        } catch (SocketException e) {
            return result;
        }

        catch (UnknownHostException e) {
            return result;
        } catch (Exception e) {
            return result;
        }

        return result;

    }

    /**
     * Reads line by line and appends "\n" after each line, so line endings become "\n" and a
     * trailing one is always added: "a\r\nb" becomes "a\nb\n", and empty input gives "". The
     * stream is closed before returning.
     */
    private String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line + "\n");
        }
        is.close();
        reader.close();
        return sb.toString();
    }
    /**
     * Builds the register form from ConstantData's organization and event IDs plus the device
     * token and ID read from GridHome.mLastVisitShare, which are also copied into ConstantData's
     * static fields. The POST goes through GridHome.ut_obj.postData on a new thread, so the dialog
     * click that calls this is not blocked.
     */
    public void callRegisterToNotification() {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("organization_id",
                ConstantData.ORG_Id));
        nameValuePairs.add(new BasicNameValuePair("event_id",ConstantData.EVENT_Id));

        // getString returns null for a key that was never saved, and that null goes into the form
        // pair.
        ConstantData.DEVICETOKEN = GridHome.mLastVisitShare.getString("APP_ID", null);
        ConstantData.DEVICEID = GridHome.mLastVisitShare.getString("DEVICE_ID", null);
        try {
            Log.e("registration method", "Application id in registration method");
        } catch (Exception e) {
            Log.e("registration method..", e.toString());
        }
        nameValuePairs.add(new BasicNameValuePair("device_id",
                ConstantData.DEVICEID));
        nameValuePairs.add(new BasicNameValuePair("device_token",
                ConstantData.DEVICETOKEN));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("caller", "android"));
        nameValuePairs.add(new BasicNameValuePair("method", "register"));

        new Thread(new Runnable() {
            @Override
            public void run() {
                String eventUrl;

                    eventUrl = "http://conf.eventsvc.example/conf/v1/main/managealerts.php";

                GridHome.ut_obj.postData(
                        (eventUrl),
                        nameValuePairs, context);

            }
        }).start();
    }
    /**
     * The sections' threads save one at a time: VersionDBAdapter's handle is one static handle,
     * which each insert closes, so a save that ran beside another one's close was lost.
     */
    public void saveJSONInDB(String table, String jsonString) {

        Log.i("before ", "inserting");

        // Delegates to the shared GridHome.ut_obj with this thread's context; table selects where
        // the JSON string is stored.
        GridHome.ut_obj.saveJSONInDB(context, table, jsonString);
    }

    /**
     * Stores one JSON string in the given custom table. The VersionDBAdapter class lock is held
     * across open, insert and close, so other code locking the same class object cannot interleave
     * with these steps.
     */
    public void saveJSONInCustomDB(String table, String jsonString) {

        Log.i("before ", "inserting");

        synchronized (VersionDBAdapter.class) {
            VersionDBAdapter dhelper = new VersionDBAdapter(context);
            dhelper.openTo(table);
            long num;
            // The returned number is only logged; the caller gets no result from the insert.
            num = dhelper.insert(table, jsonString);
            Log.i("&&&&&json stored**** ", "" + num);
            dhelper.close();
        }
    }

    /**
     * Writes the response text under MCA/Data on mounted external storage, otherwise in the app's
     * cache directory. Exceptions are swallowed, so callers cannot tell whether the file was
     * written.
     */
    public void saveInSD(String fileName, String result) {
        try {
            File cacheDir;
            // if the device has SD card
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), "MCA" + File.separator + "Data");
            } else
                cacheDir = context.getCacheDir(); // if no SD card use the cache dir
            if (!cacheDir.exists())
                cacheDir.mkdirs();

            File mFile = new File(cacheDir + File.separator + fileName);

            // false means overwrite, so each response replaces the previous file instead of being
            // appended to it.
            FileOutputStream fOUT = new FileOutputStream(mFile, false);

            // getBytes uses the platform default charset.
            fOUT.write(result.getBytes());

            fOUT.flush();
            fOUT.close();

        } catch (Exception e) {
        }
    }
}
