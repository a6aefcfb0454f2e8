/*
 * Callbacks a login screen implements for progress, errors, outcome and opening another screen.
 */
package com.torbevo.newcode;

public interface LoginViewImp {
    void showProgress();

    void errorMessage(String msg);

    void onSuccess();

    void onFailure();

    void goToNextScreen(Class<?> mClass);

    void hideProgress();
}
