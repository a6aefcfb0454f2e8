/*
 * Presenter base that holds its view and an interactor, and serves as the IBaseOnInteraction
 * listener it hands to that interactor.
 */
package com.torbevo.base;

import android.content.Context;

public class BasePresenter<View extends IBaseView, Interactor extends IBaseInteractor> implements IBasePresenter, IBaseOnInteraction {
    private View view;
    private Interactor interactor;

    public BasePresenter(View view) {
        this.view = view;
    }

    @Override
    public void onFailure(String msg) {
        // Progress is hidden before the error is shown, so a failure always closes the dialog
        // first.
        view.hideProgress();
        view.onFailure(msg);
    }

    @Override
    public void sendReport(String screenName, Context context) {
        // setInteractor must be called first, or this throws NullPointerException.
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
