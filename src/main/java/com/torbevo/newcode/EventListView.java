/*
 * Callbacks an event list screen implements for progress, search errors, showing fetched events
 * and hiding the keyboard.
 */
package com.torbevo.newcode;

import android.view.View;

import com.torbevo.data.EventData;

import java.util.List;

public interface EventListView {
    void showProgess();

    void hideProgress();

    void onSearchError(String errorMessage);

    void showEventList(List<EventData> mListEventData);

    void hideKeyboard(View view);
}
