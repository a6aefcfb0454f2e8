package torbevo.com.core.api;

import android.content.Context;

import java.util.Map;

/**
 * A blocking HTTP request: call it off the main thread. The answer comes back as NetworkParams,
 * whose isSuccess is set only for a 2xx response.
 */
public abstract class APICall {

    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected Context mContext;

    public APICall(Context context) {
        mContext = context;
    }

    /**
     * Failures come back in the returned NetworkParams, not as thrown exceptions.
     */
    public abstract NetworkParams makeRequest(String url, Map<String, String> params);

    public abstract NetworkParams uploadImage(String url, String imagePath, String caption);

}
