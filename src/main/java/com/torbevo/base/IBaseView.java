/*
 * Progress and error display that every screen or fragment must provide.
 */
package com.torbevo.base;

public interface IBaseView {
    public void showProgress(String msg);

    public void hideProgress();

    public void onFailure(String msg);
}
