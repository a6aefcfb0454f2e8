/*
 * Builds one chat channel name for a pair of numeric attendee ids, smaller id first, so both users
 * get the same name whichever of them starts. Non-numeric input gives an empty string.
 */
package com.torbevo.pubnubcore;

public class ChannelOperation
{
    public static String createChannel(String loggedId, String attendeeId)
    {
        String channelName = "";
        try
        {
            int mLoggedUserAttendeeId = Integer.parseInt(loggedId);
            int mClickedUserAttendeeId = Integer.parseInt(attendeeId);
            // For ids 42 and 7 this gives "7GPSP42", whichever argument holds which id.
            if (mLoggedUserAttendeeId < mClickedUserAttendeeId)
            {
                channelName = mLoggedUserAttendeeId + "GPSP" + mClickedUserAttendeeId;
            }
            else
            {
                channelName = mClickedUserAttendeeId + "GPSP" + mLoggedUserAttendeeId;
            }
        }
        catch (NumberFormatException except)
        {
            except.printStackTrace();
        }
        return channelName;
    }
}
