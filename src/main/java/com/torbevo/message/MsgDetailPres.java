/*
 * Operations offered by a presenter for one message thread: load its messages, pass a list to
 * show, mark a message read, and send.
 */
package com.torbevo.message;

import com.torbevo.data.MessageData;

import java.util.List;

public interface MsgDetailPres {
    public void fetchMessageOfThisThread(String threadId);

    public void showMsgList(List<MessageData> mList);

    public void markThisMsgRead(String receiver_id, String thread_id);

    public void sendMessage(MessageData msgData);
}
