/*
 * Presenter entry point that starts an event search for a keyword.
 */
package com.torbevo.newcode;

public interface EventListPresenterImp {
    void fetchEventListFromServer(String keyword);
}
