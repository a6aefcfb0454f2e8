/*
 * Actions a login screen asks its presenter for: sign in, register and password reset.
 */
package com.torbevo.newcode;

public interface LoginPresenterImp {
    void doLogin();

    void doRegister();

    void forgetPassword();
}
