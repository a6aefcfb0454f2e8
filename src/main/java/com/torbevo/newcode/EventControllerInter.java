/*
 * Contract for fetching events matching a keyword, delivered through the nested onEventController
 * callback.
 */
package com.torbevo.newcode;

import com.torbevo.data.EventData;

import java.util.List;

public interface EventControllerInter {
    void fetchEventListFromServer(String keyword, onEventController eventController);

    public interface onEventController {
        void onEventListFetch(List<EventData> mListEventData);
    }
}
