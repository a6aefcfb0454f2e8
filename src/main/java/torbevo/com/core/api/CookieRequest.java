/*
 * Adds a Cookie header to each POST that PostRequest sends. openConnection reads the map stored by
 * setHeader every time it builds a connection, so one map set beforehand applies to both
 * makeRequest and uploadImage. With no map, or an empty one, the request goes out with no Cookie
 * header.
 */
package torbevo.com.core.api;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * A PostRequest that also sends the map given to setHeader as the Cookie header, "name=value"
 * pairs joined by "; ".
 */
public class CookieRequest extends PostRequest {

    /**
     * Null until setHeader is called; the caller's map itself is stored, so changes the caller
     * makes to it show up in the next request.
     */
    private Map<String, String> cookies;

    public CookieRequest(Context context) {
        super(context);
    }

    public void setHeader(Map<String, String> cookies) {
        this.cookies = cookies;
    }

    @Override
    protected HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = super.openConnection(url);
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                // The separator goes only between pairs, in the map's iteration order: {a=1, b=2}
                // gives "a=1; b=2".
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                cookie.append(entry.getKey()).append('=').append(entry.getValue());
            }
            connection.setRequestProperty("Cookie", cookie.toString());
        }
        return connection;
    }

}
