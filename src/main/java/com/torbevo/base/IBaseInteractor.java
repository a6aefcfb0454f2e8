/*
 * Work a presenter delegates; failures are reported back through the listener.
 */
package com.torbevo.base;

import android.content.Context;

public interface IBaseInteractor {
    public void sendReport(String screenName, Context context, IBaseOnInteraction listener);
}
