/*
 * Presenter linking a login view to a LoginController it creates itself. Each user action goes to
 * the controller with the presenter as its listener, and controller results are passed on to the
 * view, or dropped when the view given was null.
 */
package com.torbevo.newcode;

import android.content.Context;

public class LoginPresenter implements LoginPresenterImp, LoginControllerImp.onLoginCompleted {
    Context mContext;
    LoginViewImp mListener;
    LoginController mController;

    public LoginPresenter(Context mContext, LoginViewImp listener) {
        this.mContext = mContext;
        this.mListener = listener;
        mController = new LoginController(mContext);
    }

    @Override
    public void doLogin() {
        mController.doLogin(this);
    }

    @Override
    public void doRegister() {
        mController.getRegister(this);
    }

    @Override
    public void forgetPassword() {
        mController.forgotPassword(this);

    }

    @Override
    public void onFailure(String msg) {
        if (mListener != null) {
            mListener.errorMessage(msg);
        }
    }

    @Override
    public void goToNextScreen(Class<?> mClass) {
        if (mListener != null) {
            mListener.goToNextScreen(mClass);
        }
    }
}
