/*
 * Callbacks a message list screen implements so a presenter can toggle the count, progress and
 * empty text, deliver message lists, and report failures.
 */
package com.torbevo.message;

import com.torbevo.data.MessageData;

import java.util.List;

public interface MessageListFragInter {
    public void showMessageCount();

    public void hideMessageCount();

    public void showMessageList(List<MessageData> mListMessages);

    public void sentMessageList();

    public void notifyAdapter();

    public void hideProgress();

    public void showProgress();

    public void showNoTxt();

    public void onFailure(String message);
}
