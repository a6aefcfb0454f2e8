/*
 * Base IBaseInteractor for presenters to hold and for subclasses to extend.
 */
package com.torbevo.base;

import android.content.Context;

public class BaseInteractor implements IBaseInteractor {

    @Override
    public void sendReport(String screenName, Context context, IBaseOnInteraction listener) {
        
    }
}
