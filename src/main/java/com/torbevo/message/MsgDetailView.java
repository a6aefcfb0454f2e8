/*
 * Callbacks a thread detail screen implements to receive messages, toggle progress and show an
 * error text.
 */
package com.torbevo.message;

import com.torbevo.data.MessageData;

import java.util.List;

public interface MsgDetailView {
    public void showMsgList(List<MessageData> mList);

    public void showProgress();

    public void hideProgress();

    public void failure(String error);
}
