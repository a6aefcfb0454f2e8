/*
 * Declares starting a call with or without a callback, reporting no network, and cancelling.
 */
package com.torbevo.apis;

import android.content.Context;

public interface ApiInter {

    public void doCall(Context mcontext);

    public void doCall(Context mcontext, ApiCallBack callback);

    public void netNotAvailable(ApiCallBack callback);

    public void cancelCall();
}
