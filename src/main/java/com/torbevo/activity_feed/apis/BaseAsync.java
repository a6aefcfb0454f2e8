package com.torbevo.activity_feed.apis;

import android.content.Context;

import com.torbevo.R;

import torbevo.com.core.api.APIResponse;
import torbevo.com.core.api.BaseAsyncTask;

/**
 *  async task base class which can use to hit the api to get converted data on response
 */
public abstract class BaseAsync<Request, Response> extends BaseAsyncTask<Request, Response> {

    /**
     * Requests go to the af_base_url string resource with an empty endpoint, unless a subclass
     * overrides these.
     */
    public BaseAsync(Context context) {
        super(context);
    }

    public BaseAsync(Context context, APIResponse<Response> apiResponse) {
        super(context, apiResponse);
    }


    @Override
    public String getBaseUrl() {
        return getContext().getString(R.string.af_base_url);
    }

    @Override
    public String getEndPoint() {
        return "";
    }
}
