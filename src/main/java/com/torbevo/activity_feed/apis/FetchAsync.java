/*
 * Runs the feed, status and logged-in-user-activity requests in parallel from an AsyncTask and
 * reports the outcome to an APIResponse callback on the main thread. A non-cancelable progress
 * dialog is shown for a first load and skipped when isRefresh is true.
 */
package com.torbevo.activity_feed.apis;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import torbevo.com.core.api.APIResponse;
import torbevo.com.core.api.NetworkParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * This AsyncTask is use to runs three Api requests working in Background
 * hit the below  APIs
 * 1.FeedAPi
 * 2.StatusAPI
 * 3.LoggedInUserActivityAPI
 */
public class FetchAsync extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    ProgressDialog pg;
    private APIResponse<Boolean> apiResponse;
    boolean isRefresh;

    public FetchAsync(Context context, APIResponse<Boolean> apiResponse, boolean isRefresh) {
        this.context = context;
        this.apiResponse = apiResponse;
        this.isRefresh = isRefresh;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // pg is created only here, so it stays null on refresh calls; onPostExecute checks the
        // same flag before dismissing it.
        if (!isRefresh) {
            pg = new ProgressDialog(context);
            pg.setMessage(" Please wait ");
            pg.setCancelable(false);
            pg.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // One thread per API lets the three requests run at once; shutdown stops new submissions,
        // and awaitTermination then blocks this background thread for up to 30 seconds while they
        // finish.
        ExecutorService service = Executors.newFixedThreadPool(3);

        service.submit(new FeedAPI(context));
        service.submit(new StatusAPI(context));
        service.submit(new LoggedInUserActivityAPI(context));

        service.shutdown();
        try {
            service.awaitTermination(30L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * Sends success to the calling activity once the executor service has finished waiting,
     * or a failure if the wait was interrupted
     */
    @Override
    protected void onPostExecute(Boolean s) {
        super.onPostExecute(s);

        if (s)
            apiResponse.onSuccess(s);
        else {
            // onFailure takes a NetworkParams, so one is built with isSuccess set to false to
            // report the interrupted wait.
            NetworkParams networkParams = new NetworkParams();
            networkParams.isSuccess = false;
            apiResponse.onFailure(networkParams);
        }

        if (!isRefresh)
            pg.dismiss();
    }





}
