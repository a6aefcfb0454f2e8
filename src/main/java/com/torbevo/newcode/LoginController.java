/*
 * Holds a Context and implements the login, register and forgot-password operations of
 * LoginControllerImp, each taking the listener it reports to.
 */
package com.torbevo.newcode;

import android.content.Context;

public class LoginController implements LoginControllerImp {

    private Context mContext;

    public LoginController(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void doLogin(onLoginCompleted mListener) {

    }

    @Override
    public void getRegister(onLoginCompleted mListener) {

    }

    @Override
    public void forgotPassword(onLoginCompleted mListener) {

    }
}
