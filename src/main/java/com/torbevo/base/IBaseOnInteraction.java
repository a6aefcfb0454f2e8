/*
 * Failure callback an interactor uses to report errors to its presenter.
 */
package com.torbevo.base;

public interface IBaseOnInteraction {
    public void onFailure(String msg);
}
