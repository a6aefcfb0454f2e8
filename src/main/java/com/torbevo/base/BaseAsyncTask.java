/*
 * Generic AsyncTask base that holds a context, an optional typed APIResponse listener, and
 * subclass-declared request details: apiType is compared against the GET and POST constants, and
 * getEndPoint names the endpoint.
 */
package com.torbevo.base;

import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseAsyncTask<Request, Response> extends AsyncTask<Request, Void, Response> {
    private APIResponse<Response> listener;
    private Context mContext;
    private String url;

    protected final String GET = "get";
    protected final String POST = "post";

    public BaseAsyncTask(Context context) {
        mContext = context;
    }

    /**
     * The one-argument constructor leaves the listener null, so getListener may return null.
     */
    public BaseAsyncTask(Context context, APIResponse<Response> listener) {
        this(context);
        this.listener = listener;
    }

    public abstract String apiType();

    public abstract String getEndPoint();

    @Override
    protected Response doInBackground(Request... params) {
        if (apiType().equals(GET)) {

        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public APIResponse getListener() {
        return listener;
    }
}
