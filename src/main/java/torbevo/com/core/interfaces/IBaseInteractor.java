/*
 * Interactor contract: send a screen report and report failures back through the given callback.
 */
package torbevo.com.core.interfaces;

import android.content.Context;

public interface IBaseInteractor {

    void sendReport(String screenName, Context context, IBaseOnInteraction iBaseOnInteraction);

}
