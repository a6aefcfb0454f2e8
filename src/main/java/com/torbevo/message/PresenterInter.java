/*
 * Requests a message list presenter accepts: the count, per-user inbox and sent fetches, and
 * loading more.
 */
package com.torbevo.message;

public interface PresenterInter {
    void fetchMessageCount();

    void loadMoreMsgs(boolean isInbox);
    void fetchInboxMsgs(String userId);
    void fetchSentMsgs(String userId);
}
