/*
 * Runs a network request in a background AsyncTask and hands the outcome to an APIResponse
 * listener on the main thread. Subclasses supply the base URL and the endpoint, which are joined
 * into the request URL. They perform the request in handleRequest and turn a successful body into
 * the Response type in parseData. doCall starts the task, doInBackground calls handleRequest, and
 * onPostExecute sends the NetworkParams to onSuccess or onFailure.
 */
package torbevo.com.core.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public abstract class BaseAsyncTask<Request, Response> extends AsyncTask<Request, Void, NetworkParams> {

    private Context mContext;
    private APIResponse<Response> listener;

    public BaseAsyncTask(Context context) {
        mContext = context;
    }

    public BaseAsyncTask(Context context, APIResponse<Response> listener) {
        this(context);
        this.listener = listener;
    }

    public abstract String getBaseUrl();

    public abstract String getEndPoint();

    public abstract NetworkParams handleRequest(String Url, Request... requests);

    public abstract Response parseData(String json);

    @Override
    protected NetworkParams doInBackground(Request... requests) {
        // handleRequest receives the full URL built from the base URL and the endpoint.
        String url = prepareUrl();
        return handleRequest(url, requests);
    }

    public String prepareUrl() {
        return getBaseUrl() + getEndPoint();
    }

    public Context getContext() {
        return mContext;
    }

    public APIResponse getListener() {
        return listener;
    }

    @Override
    protected void onPostExecute(NetworkParams networkParams) {
        super.onPostExecute(networkParams);

        // A null result, or one whose isSuccess stayed false, goes to onFailure, which can
        // therefore receive null.
        if (networkParams == null || !networkParams.isSuccess) {
            listener.onFailure(networkParams);
        } else {
            listener.onSuccess(parseData(networkParams.body));
        }

    }

    @SuppressLint("NewApi")
    public void doCall(Request... requests) {

            // From API 11 the thread pool executor lets several tasks run in parallel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
            else
                execute(requests);

    }

}
