/*
 * Background call that only logs its name and returns null.
 */
package com.torbevo.apis;

import android.util.Log;

public class SessionsAPI extends BaseApiCall {
    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        Log.i("API", "SessionsAPI");
        return null;
    }
}
