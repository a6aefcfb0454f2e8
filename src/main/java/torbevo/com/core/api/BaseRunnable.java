/*
 * When run, joins the base URL and endpoint and passes them with the subclass's parameters to
 * callApi, on whichever thread runs it.
 */
package torbevo.com.core.api;

import java.util.Map;

public abstract class BaseRunnable implements Runnable{

    public abstract void callApi(String url, Map<String,String> params);
    public abstract String getBaseUrl();
    public abstract Map<String,String> getParams();
    public abstract String getEndPoint();

    private String url;

    @Override
    public void run() {
         url = getBaseUrl() + getEndPoint();
        callApi(url, getParams());
    }
}
