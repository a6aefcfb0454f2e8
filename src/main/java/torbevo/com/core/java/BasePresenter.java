/*
 * Base presenter holding a view and an interactor; it forwards screen reports to the interactor
 * and turns interactor failures into view updates.
 */
package torbevo.com.core.java;

import android.content.Context;

import torbevo.com.core.interfaces.IBaseInteractor;
import torbevo.com.core.interfaces.IBaseOnInteraction;
import torbevo.com.core.interfaces.IBasePresenter;
import torbevo.com.core.interfaces.IBaseView;

public class BasePresenter<View extends IBaseView, Interactor extends IBaseInteractor> implements IBasePresenter, IBaseOnInteraction {

    private View view;
    private Interactor interactor;

    public BasePresenter(View view) {
        this.view = view;
    }

    @Override
    public void onFailure(String message) {

        // Progress is hidden before the failure message is shown, so any progress indicator closes
        // first.
        view.hideProgress();
        view.onFailure(message);

    }

    @Override
    public void sendReport(String screenName, Context context) {
        // setInteractor must be called first; the presenter passes itself as the failure callback.
        interactor.sendReport(screenName, context, this);
    }

    public View getView() {
        return view;
    }

    public void setInteractor(Interactor mInteractor) {
        this.interactor = mInteractor;
    }

    public Interactor getInteractor() {
        return interactor;
    }

}
