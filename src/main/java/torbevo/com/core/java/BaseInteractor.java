/*
 * Default IBaseInteractor for subclasses to extend; its sendReport body performs no work and
 * invokes no callback.
 */
package torbevo.com.core.java;

import android.content.Context;

import torbevo.com.core.interfaces.IBaseInteractor;
import torbevo.com.core.interfaces.IBaseOnInteraction;

public class BaseInteractor implements IBaseInteractor {

    @Override
    public void sendReport(String screenName, Context context, IBaseOnInteraction iBaseOnInteraction) {
    }
}
