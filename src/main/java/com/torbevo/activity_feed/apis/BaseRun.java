/*
 * Gives a BaseRunnable the activity-feed base URL from string resources and a POST request path:
 * callApi sends the parameters and hands the resulting NetworkParams straight to the subclass's
 * handleResposne on the same thread.
 */
package com.torbevo.activity_feed.apis;

import android.content.Context;

import com.torbevo.R;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.BaseRunnable;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.Map;

public abstract class BaseRun extends BaseRunnable {

    private Context mContext;

    public BaseRun(Context context) {
        mContext = context;
    }

    @Override
    public String getBaseUrl() {
        return mContext.getString(R.string.af_base_url);
    }

    @Override
    public String getEndPoint() {
        return "";
    }

    /**
     * The response reaches handleResposne whether or not it succeeded; isSuccess is not checked
     * here.
     */
    @Override
    public void callApi(String url, Map<String, String> params) {
        APICall apiCall = new PostRequest(mContext);
        NetworkParams apiResponse = apiCall.makeRequest(url, params);
        handleResposne(apiResponse);
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void handleResposne(NetworkParams response);

}
