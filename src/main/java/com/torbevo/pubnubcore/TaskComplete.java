/*
 * Completion callback; MyPubNub calls onTaskComplete once its presence table update is done.
 */
package com.torbevo.pubnubcore;

public interface TaskComplete
{
    public void onTaskComplete();
    public void onTaskCompleteResponse(String file) throws Exception;
}
