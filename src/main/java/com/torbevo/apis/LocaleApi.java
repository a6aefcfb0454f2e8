/*
 * Background call that only logs its name and returns null.
 */
package com.torbevo.apis;

import android.util.Log;

public class LocaleApi extends BaseApiCall{
    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        Log.i("API", "LocaleApi");
        return null;
    }
}
