/*
 * Login controller contract; each operation reports through onLoginCompleted with a failure text
 * or a class to open.
 */
package com.torbevo.newcode;

public interface LoginControllerImp {

    interface onLoginCompleted {
        void onFailure(String msg);

        void goToNextScreen(Class<?> mClass);
    }

    void doLogin(onLoginCompleted mListener);

    void getRegister(onLoginCompleted mListener);

    void forgotPassword(onLoginCompleted mListener);
}
