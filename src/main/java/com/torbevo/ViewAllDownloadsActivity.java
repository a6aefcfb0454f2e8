/*
 * Lists the event's downloadable resources fetched from the server and lets the user open one or
 * save all of them. onCreate records the current page, binds views in init, applies the theme in
 * setGraphics, then starts FetchDocListFromServer when online; that task posts the event id,
 * parses the reply into mList and attaches MyAdapter. Tapping a row maps its type to a folder and
 * calls openFile, which opens a copy already on external storage or downloads it on a worker
 * thread and reports back through handler on the UI thread. The "download all" button confirms and
 * starts DownloadResourcesAPI over the same mList, and onStop cancels that task while it runs.
 */
package com.torbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.data.ConstantData;
import com.torbevo.data.DownloadData;
import com.torbevo.data.DownloadDataProcessor;
import com.torbevo.data.LocalisationDataProcessor;
import com.torbevo.data.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ViewAllDownloadsActivity extends Activity {

    View messageHeaderId, messageLayoutId;
    TextView noDataTxtId;
    ListView downloadList;
    Button eventHome;
    DownloadDataProcessor mDownloadDataProcessor;
    Button downloadAll;
    /**
     * Created in init on the UI thread, so runnables posted to it from openFile's worker thread
     * run on the UI thread.
     */
    Handler handler = null;

    /**
     * Kept so a second tap while a bulk download runs does not start another, and so onStop can
     * cancel it.
     */
    DownloadResourcesAPI mDownloadResourcesAPI = null;
    File filename = null;

    DownloadActivity.DownloadListAdapter mAdapter;

    /**
     * Filled from the server reply and shared by the adapter, the row click handler, openFile and
     * the bulk download.
     */
    List<DownloadData> mList = new ArrayList<>();
    /**
     * Written by openFile's worker thread and read by the runnable it posts; each value selects
     * the message shown there: 0 asks for an sdcard, 1 or 2 count as success, 3 reports a loading
     * problem and 4 a missing connection.
     */
    int resultCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadfile);

        ConstantData.currentPage = "Download";

        init();
        setGraphics();

        eventHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Asks for confirmation first; only "Yes" triggers downloadAllResources, while "No" just
        // closes the dialog.
        downloadAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewAllDownloadsActivity.this);

                builder.setMessage("Do you want to save data of this event?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadAllResources();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }
        });

        // Offline, the list is swapped for the empty-state text and the server is not contacted at
        // all.
        if (GridHome.ut_obj.checkInternetConection(ViewAllDownloadsActivity.this)) {
            new FetchDocListFromServer().execute();
        } else {
            downloadList.setVisibility(View.GONE);
            noDataTxtId.setVisibility(View.VISIBLE);
            GridHome.ut_obj.showMessage("No Internet Connection", ViewAllDownloadsActivity.this);
        }


    }


    /**
     * Each theming step sits in its own try so a missing asset or view skips only that step and
     * the rest still apply. It also sends the DOWNLOAD_LIST_VIEW report and starts the "downloads"
     * banner rotation across the two banner image views.
     */
    public void setGraphics() {
        try {


            Utility.createGradientDrawable(messageHeaderId);

        } catch (Exception e) {

        }

        try {


            if (GridHome.app_background_image != null)
                messageLayoutId.setBackgroundDrawable(GridHome.app_background_image);


        } catch (Exception e) {

        }

        try {


            if (!GridHome.app_dashboard_button.equals(null)) {
                eventHome.setBackgroundDrawable(GridHome.app_dashboard_button);

            }
        } catch (Exception e) {

        }

        GridHome.ut_obj.sendReports(this, "DOWNLOAD_LIST_VIEW");


        try {
            ImageView bannerWebView = (ImageView) findViewById(R.id.bannerImageViewId);
            ImageView bannerWebView2 = (ImageView) findViewById(R.id.bannerImageViewId2);

            Utility.startBannerShow(bannerWebView, bannerWebView2, "downloads", this);

        } catch (Exception e) {

        }


    }

    /**
     * Must run before setGraphics and before the listeners are attached, since both use the fields
     * it fills.
     */
    private void init() {

        messageHeaderId = findViewById(R.id.messageHeaderId);
        messageLayoutId = findViewById(R.id.messageLayoutId);
        downloadList = (ListView) findViewById(R.id.downloadList);
        noDataTxtId = (TextView) findViewById(R.id.noDataTxtId);
        eventHome = (Button) findViewById(R.id.back_event_home);
        mDownloadDataProcessor = new DownloadDataProcessor(ViewAllDownloadsActivity.this);
        downloadAll = (Button) findViewById(R.id.download_btn_all);
        handler = new Handler();

    }

    /**
     * Posts the event id to the downloads endpoint off the UI thread and reports whether any body
     * came back; the raw reply is kept in response for onPostExecute to parse.
     */
    public class FetchDocListFromServer extends AsyncTask<Void, Boolean, Boolean> {

        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            GridHome.ut_obj.callProgressDialog("Loading List", ViewAllDownloadsActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> mparamsList = new ArrayList<>();

            mparamsList.add(new BasicNameValuePair("event_id", ConstantData.EVENT_Id));
            response = GridHome.ut_obj.postData("https://conf.example/conf/v1/main/getsessiondownloads.php?format=json", mparamsList, ViewAllDownloadsActivity.this);

            // A null reply and an empty one are both treated as failure, so parsing only ever sees
            // non-empty text.
            if (response != null) {

                if (TextUtils.isEmpty(response))
                    return false;

                else
                    return true;

            } else
                return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The progress dialog is closed on both outcomes; on failure nothing else changes, so
            // the list stays visible with no adapter.
            GridHome.ut_obj.callProgressDialogDismiss();
            if (aBoolean) {
                mList.addAll(mDownloadDataProcessor.parseData(response));
                // An empty parse result hides the list and the bulk-download button and shows the
                // empty-state text instead.
                if (mList.size() > 0) {
                    MyAdapter mAdapter = new MyAdapter();
                    downloadList.setAdapter(mAdapter);
                    downloadAll.setVisibility(View.VISIBLE);
                } else {
                    downloadAll.setVisibility(View.GONE);
                    downloadList.setVisibility(View.GONE);
                    noDataTxtId.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Requires mounted external storage, otherwise only a toast is shown. A task still RUNNING is
     * left alone, so repeated taps do not start parallel bulk downloads; a finished or
     * never-created task is replaced by a new one over mList.
     */
    private void downloadAllResources() {
        if (checkSDCard()) {
            if (mDownloadResourcesAPI == null || !mDownloadResourcesAPI.getStatus().equals(AsyncTask.Status.RUNNING)) {
                mDownloadResourcesAPI = new DownloadResourcesAPI(this, new DownloadResourcesAPI.DownloadResourcesInter() {
                    @Override
                    public void onSuccess() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewAllDownloadsActivity.this);
                        builder.setMessage("All files downloaded successfully.");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Finishing is posted 100 ms after the dialog is dismissed rather
                                // than run inside its click handler, and then the slide-right
                                // transition plays.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                                    }
                                }, 100);

                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onFailure() {

                    }
                }, mList);


                // The task is created before the connectivity check, so offline an unstarted task
                // stays in the field; the next tap sees it is not RUNNING and replaces it.
                if (GridHome.ut_obj.checkInternetConection(this)) {

                    // From API 11 a plain execute runs AsyncTasks one at a time on a shared serial
                    // executor, so the thread-pool executor lets this bulk download run alongside
                    // other tasks.
                    if (Build.VERSION.SDK_INT >= 11) {
                        // above gingerbread
                        mDownloadResourcesAPI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // below honeycomb
                        mDownloadResourcesAPI.execute();
                    }
                } else {
                    Toast.makeText(this, "You are offline", Toast.LENGTH_SHORT).show();
                }

            }


        } else
            Toast.makeText(ViewAllDownloadsActivity.this, "Sd card Required", Toast.LENGTH_SHORT).show();

    }


    /**
     * True only for MEDIA_MOUNTED; read-only, removed or unmounted states all count as no card.
     */
    private boolean checkSDCard() {

        String sd = Environment.getExternalStorageState();
        boolean state = false;

        if (Environment.MEDIA_MOUNTED.equals(sd)) {
            state = true;
        }

        return state;

    }


    @Override
    protected void onStop() {
        super.onStop();

        // Stopping the screen cancels an in-flight bulk download with interruption; filename is
        // deleted only when it has been set.
        if (mDownloadResourcesAPI != null && mDownloadResourcesAPI.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mDownloadResourcesAPI.cancel(true);
            try {
                if (filename != null)
                    filename.delete();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * getItem and getItemId return placeholders; rows read mList directly by position.
     */
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                ViewHolder holder;

                // Rows are inflated once and reused; the ViewHolder saved as the tag avoids
                // repeated findViewById lookups on recycled rows.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.layout_download_section, parent, false);

                    holder = new ViewHolder();
                    holder.text = (TextView) convertView.findViewById(R.id.name);
                    holder.resource_image = (ImageView) convertView.findViewById(R.id.resource_image);
                  
                    holder.text1 = (TextView) convertView.findViewById(R.id.doc_name);

                    convertView.setTag(holder);
                } else {
                    // get holder back...much faster than inflate
                    holder = (ViewHolder) convertView.getTag();
                }

                final DownloadData mData = mList.get(position);

                String utype = mData.type;


                // Capitalises the type for display, e.g. "speaker" becomes "Speaker", so the row
                // reads "Speaker: " plus typeName. An empty type throws here and the outer catch
                // leaves the row unfilled.
                utype = utype.substring(0, 1).toUpperCase() + utype.substring(1).toLowerCase();

                holder.text.setText(utype + ": " + mData.typeName);
                holder.text1.setText("Document Name: " + mData.name);


                try {

                    // Takes everything from the last dot, e.g. ".../agenda.pdf" gives ".pdf" and
                    // then "pdf"; a URL without a dot throws and falls into the catch below.
                    String file_ext = mData.url.substring(mData.url.lastIndexOf("."), mData.url.length());
                    String type = file_ext.substring(1, file_ext.length());

                    // The icon is chosen by extension first; the youtube check is reached only
                    // when no document extension matches, and anything else gets the web icon.
                    if (type.equalsIgnoreCase("pdf")) {
                        holder.resource_image.setBackgroundResource(R.drawable.pdf_icon);

                    } else if ((type.equalsIgnoreCase("ppt")) || (type.equalsIgnoreCase("pptx")))

                        holder.resource_image.setBackgroundResource(R.drawable.ppt_small_icon);

                    else if ((type.equalsIgnoreCase("doc")) || (type.equalsIgnoreCase("docx")))
                        holder.resource_image.setBackgroundResource(R.drawable.doc);
                    else if ((type.equalsIgnoreCase("xls")) || (type.equalsIgnoreCase("xlsx")))
                        holder.resource_image.setBackgroundResource(R.drawable.xl);
                   
                    else if (mData.url.contains("youtube"))
                        holder.resource_image.setBackgroundResource(R.drawable.youtube);
                    else
                        holder.resource_image.setBackgroundResource(R.drawable.web_icon);


                    if ((type.equalsIgnoreCase("pdf")) || (type.equalsIgnoreCase("ppt")))
                    {
                        if (!GridHome.isDownloadMenu) {
                            holder.resourceDownloadbutton.setVisibility(View.GONE);
                        }
                       
                    } else {
                        holder.buttonLayout.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    holder.buttonLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }

            // The listener is reattached on every bind so a recycled view always opens the row at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String folderName = mList.get(position).type;
                    // Maps the lowercase type to its storage folder name; an unlisted type falls
                    // through and is used as the folder name unchanged.
                    switch (folderName) {
                        case "attendee":
                            folderName = "Attendee Resources";
                            break;
                        case "speaker":
                            folderName = "Speakers Resources";
                            break;
                        case "sponsor":
                            folderName = "Sponsors Resources";
                            break;
                        case "logistics":
                            folderName = "Logistics Resources";
                            break;
                        case "exhibitor":
                            folderName = "Exhibitor Resources";
                            break;
                        case "session":
                            folderName = "Session Resources";
                            break;
                       
                    }
                    // Code 1 asks openFile to view the file: open an existing copy, or download it
                    // and then open it.
                    openFile(position, 1, folderName);
                }
            });


            return convertView;

        }

        /** class for holding views **/
        public class ViewHolder {

            public TextView text1, text;
            public Button resourceViewbutton, resourceDownloadbutton, shareDownloadbutton;
            public ImageView resource_image;
            public View buttonLayout;
        }

    }


    /**
     * Builds the local path as external storage, MCA, folder, then name-id.ext, e.g.
     * ".../files/agenda.pdf" with id "42" gives "agenda-42.pdf", so the URL needs a dot after its
     * last slash. It then takes one of four paths: open an existing copy when viewing, report that
     * it exists for code 2, hand the URL to MapWebActivity on API 9 and below, or download it.
     */
    public void openFile(int mPosition, int mCode, String folder) {
        DownloadData dataRow = mList.get(mPosition);

        final String map_name = dataRow.name;
        final String map_url = dataRow.url;
        final String id = dataRow.id;
        boolean view = false;
        if (mCode == 1) {
            view = true;
        }
        String fName = "";
        String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
        final String type = file_ext.substring(1, file_ext.length());
        final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "MCA" + File.separator + folder);
        // mkdirs creates the whole folder chain when absent and does nothing harmful when it
        // already exists.
        dir.mkdirs();
        fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-" + id;
        final File tempFile = new File(dir, fName + "." + type);
        if (tempFile.exists() && view) {
            File mFile = new File("/sdcard/MCA" + File.separator + folder + File.separator + fName + "." + type);
            Utility.openDoc(ViewAllDownloadsActivity.this, mFile);
        } else if (tempFile.exists() && mCode == 2) {
            Toast.makeText(ViewAllDownloadsActivity.this, "File Already Exists", Toast.LENGTH_SHORT).show();
        } else if (Build.VERSION.SDK_INT <= 9) {
            String mapparam_id = "";

            try {
                // Takes the text after the last "=", e.g. "...?id=7" gives "7"; with no "="
                // lastIndexOf is -1 and the whole URL is taken.
                mapparam_id = map_url.substring(map_url.lastIndexOf("=") + 1, map_url.length()).toString();

            } catch (Exception e) {
                mapparam_id = "";

            }

            Intent intent = new Intent(ViewAllDownloadsActivity.this, MapWebActivity.class);

            intent.putExtra("name", map_name);
            intent.putExtra("mapUrl", map_url);
            intent.putExtra("MapParamId", mapparam_id);
            intent.putExtra("mapIntractive", "y");
            MapWebActivity.Ismap = true;
            startActivity(intent);
            GridHome.ut_obj.callShowAnimationInToOut(ViewAllDownloadsActivity.this);

        } else {
            // Any earlier record for this URL is removed from downloadedFiles before the new
            // download starts; a failed delete is only logged.
            SQLiteDatabase db = openOrCreateDatabase("torbevo07.db", MODE_PRIVATE, null);
            try {
                db.delete("downloadedFiles", "fileUrl =?", new String[]{map_url});
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog opened here is closed by the posted runnable whatever the result code.
            GridHome.ut_obj.callProgressDialog("Loading...", ViewAllDownloadsActivity.this);
            final boolean finalView = view;
            final String finalFolder = folder;
            final DownloadData finalDataRow = dataRow;
            // Utility.downloadFile runs to completion before returning, so it runs on a plain
            // thread; the result goes back through handler because toasts, dialogs and openDoc
            // belong on the UI thread.
            new Thread() {
                public void run() {

                    resultCode = Utility.downloadFile(ViewAllDownloadsActivity.this, map_name.trim(), map_url.trim(), type, finalDataRow.id, finalFolder);


                    // Create runnable for posting
                    final Runnable updateResults = new Runnable() {
                        public void run() {
                            try {
                                GridHome.ut_obj.callProgressDialogDismiss();
                            } catch (Exception e) {
                            }

                            if (resultCode == 0) {

                                Toast.makeText(ViewAllDownloadsActivity.this, "Please insert a sdcard first.", Toast.LENGTH_SHORT).show();
                            } else if (resultCode == 1 || resultCode == 2) {
                                if (finalView) {

                                    // Rebuilds the same name-id.ext file name used above to open
                                    // the freshly saved copy.
                                    String fName = map_url.substring(map_url.lastIndexOf("/") + 1, map_url.lastIndexOf(".")) + "-" + finalDataRow.id;
                                    File mFile = new File("/sdcard/" + File.separator + "MCA" + File.separator + finalFolder + File.separator + fName + "." + type);
                                    Utility.openDoc(ViewAllDownloadsActivity.this, mFile);
                                } else {
                                    Toast.makeText(ViewAllDownloadsActivity.this, "File successfully downloaded.", Toast.LENGTH_SHORT).show();
                                }

                            } else if (resultCode == 3) {
                                Toast.makeText(ViewAllDownloadsActivity.this, LocalisationDataProcessor.PROBLEM_LOADING_REQUEST, Toast.LENGTH_SHORT).show();

                            } else if (resultCode == 4 && !isFinishing()) {

                                AlertDialog.Builder b = new AlertDialog.Builder(ViewAllDownloadsActivity.this);
                                b.setTitle(LocalisationDataProcessor.PLEASE_CHECK_INTERNET_CONNECTION);
                                b.setMessage("Some features of app may not work.");
                                b.setPositiveButton(LocalisationDataProcessor.OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                                b.show();
                            }

                        }
                    };

                    // Run on UI thread
                    handler.post(updateResults);
                }
            }.start();

        }
    }

    /**
     * Ends the screen with the shared outgoing transition; a running bulk download is cancelled
     * separately in onStop.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        GridHome.ut_obj.callShowAnimationOutToIn(ViewAllDownloadsActivity.this);
    }
}
