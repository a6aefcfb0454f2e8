/*
 * Downloads a list of DownloadData resources in the background, grouped into six named sections,
 * with one progress dialog per section shown on the UI thread. onPreExecute sorts items by type
 * into section lists, empties the downloadedFiles table and creates a Handler. doInBackground
 * walks the sections, posting each to that Handler to open its dialog, then downloads its files
 * through Utility.downloadFile. Failures gather per section in failedQue, and onPostExecute calls
 * onSuccess only when there were none.
 */
package com.torbevo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.torbevo.data.DownloadData;
import com.torbevo.data.DownloadDataProcessor;
import com.torbevo.data.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadResourcesAPI extends AsyncTask<Void, Integer, Boolean> {
    Context context;
    ProgressDialog pDialog;
    File filename = null;
    List<DownloadData> templist = new ArrayList<DownloadData>();
    /**
     * Maps a section folder name to its files; being a HashMap, sections run in hash order, not
     * the order they are put in.
     */
    Map<String, List<DownloadData>>  downloadQue = new HashMap<>();
    /**
     * Maps a section name to the files whose download returned 3 or threw; entries are made
     * lazily, so it stays empty when all succeed.
     */
    Map<String, List<DownloadData>>  failedQue = new HashMap<>();
    Handler mHandler = null;
    DownloadResourcesInter mDownloadResourcesInter;
    DownloadDataProcessor mDownloadDataProcessor;

    List<DownloadData> mList = new ArrayList<>();
    List<DownloadData> mAttendeeRes = new ArrayList<>();
    List<DownloadData> mSpeakerRes = new ArrayList<>();
    List<DownloadData> mSponsorRes = new ArrayList<>();
    List<DownloadData> mLogisticRes = new ArrayList<>();
    List<DownloadData> mExhibitorRes = new ArrayList<>();
    List<DownloadData> mSessionRes = new ArrayList<>();

    public DownloadResourcesAPI(Context context, DownloadResourcesInter mDownloadResourcesInter, List<DownloadData> mList) {
        this.context = context;
        this.mList  = mList;
        this.mDownloadResourcesInter = mDownloadResourcesInter;
        mDownloadDataProcessor = new DownloadDataProcessor(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        for (int i =0 ; i < mList.size() ; i ++){
            String folderName = mList.get(i).type;
            // Only the six known types are kept; items with any other type are skipped, and a null
            // type makes the string switch throw.
            switch (folderName){
                case "attendee":
                    mAttendeeRes.add(mList.get(i));
                    break;
                case "speaker":
                    mSpeakerRes.add(mList.get(i));
                    break;
                case "sponsor":
                    mSponsorRes.add(mList.get(i));
                    break;
                case "logistics":
                    mLogisticRes.add(mList.get(i));
                    break;
                case "exhibitor":
                    mExhibitorRes.add(mList.get(i));
                    break;
                case "session":
                    mSessionRes.add(mList.get(i));
                    break;
            }
        }
        // All six sections are queued even when empty; an empty one still gets a dialog whose
        // maximum is 0.
        downloadQue.put("Attendee Resources",mAttendeeRes);
        downloadQue.put("Speakers Resources",mSpeakerRes);
        downloadQue.put("Sponsors Resources",mSponsorRes);
        downloadQue.put("Logistics Resources",mLogisticRes);
        downloadQue.put("Exhibitor Resources",mExhibitorRes);
        downloadQue.put("Session Resources",mSessionRes);

        SQLiteDatabase db = context.openOrCreateDatabase("torbevo07.db",
                Context.MODE_PRIVATE, null);
        // Deletes every row of downloadedFiles before downloading starts, so the table begins each
        // run empty.
        db.delete("downloadedFiles",null,null);
        // Shows a fresh progress dialog for each section posted from the background thread
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The previous section's dialog is dismissed first so only one is on screen.
                if(pDialog != null && pDialog.isShowing()){
                    pDialog.dismiss();
                }
                Map.Entry<String, List<DownloadData>> mobj = (Map.Entry<String, List<DownloadData>>)msg.obj;
                onCreateDialog(mobj.getKey(),mobj.getValue().size()).show();
            }
        };
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Iterator iterator = downloadQue.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, List<DownloadData>> mobj = (Map.Entry<String, List<DownloadData>>) iterator.next();
            Message mMessage = new Message();
            mMessage.obj = mobj;
            mHandler.sendMessage(mMessage);
            templist = new ArrayList<DownloadData>();
            templist.addAll(mobj.getValue());

            for (int i = 0 ; i < templist.size() ; i ++){

                String map_name = templist.get(i).name.trim();
                String map_url = templist.get(i).url.trim();
                String file_ext = map_url.substring(map_url.lastIndexOf("."), map_url.length());
                String type = file_ext.substring(1, file_ext.length());


                long id = 0;
                try {
                    // A failed download is logged and recorded as failed; the loop moves on to the
                    // next file.
                    id = Utility.downloadFile(context,map_name.trim(),map_url.trim(),type,templist.get(i).id, mobj.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                    id = 3;
                }

                // A result of 3 marks failure; the section's failed list is created on its first
                // failure.
                if (id == 3){
                    List<DownloadData> failedList = failedQue.get(mobj.getKey());
                    if (failedList == null) {
                        failedList = new ArrayList<>();
                        failedQue.put(mobj.getKey(), failedList);
                    }
                    failedList.add(templist.get(i));
                }
                // Reports the index of the file just handled, which onProgressUpdate sets on the
                // current dialog.
                publishProgress(i);
            }
        }
        // Returns true only when no download failed, so onPostExecute reports success.
        return failedQue.isEmpty();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // If still running, cancels with interruption and deletes any partly written file held in
        // filename, then drops the reference.
        if (getStatus().equals(AsyncTask.Status.RUNNING)) {
            cancel(true);
            try {
                if (filename != null)
                    filename.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        filename = null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        try {
            // pDialog can still be null before the first Handler message is handled, since dialogs
            // are created asynchronously; such errors are ignored.
            pDialog.setProgress(values[0]);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        try {
            // Closes the last section dialog and drops the Handler before the callback reports the
            // outcome.
            pDialog.cancel();
            mHandler = null;
        } catch (Exception e) {
        }
        if (result){
            mDownloadResourcesInter .onSuccess();
        }else {
            mDownloadResourcesInter. onFailure();
        }
    }

    /**
     * Builds and shows a non-cancellable horizontal progress dialog titled with the section name,
     * its maximum set to the section's file count.
     */
    protected Dialog onCreateDialog(String name, int max) {
        pDialog = new ProgressDialog(context,android.R.style.Theme_DeviceDefault_Dialog);
        pDialog.setMessage(name);
        pDialog.setIndeterminate(false);
        pDialog.setMax(max);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setSecondaryProgress(0);
        pDialog.show();
        return pDialog;
    }

    /**
     * Lets the caller learn whether every download succeeded.
     */
    public interface DownloadResourcesInter{
        public void onSuccess();
        public void onFailure();
    }
}
