/*
 * Presenter operations that views can trigger, such as sending screen reports.
 */
package com.torbevo.base;

import android.content.Context;

public interface IBasePresenter {
    public void sendReport(String screenName, Context context);
}
