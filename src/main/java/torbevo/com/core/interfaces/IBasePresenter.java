/*
 * Presenter contract for sending a screen report using an Android Context.
 */
package torbevo.com.core.interfaces;

import android.content.Context;

public interface IBasePresenter {

    void sendReport(String screenName, Context context);

}
