/*
 * Keeps one shared instance that forwards an attendee position and its data to the listener set
 * most recently; setListener must run before notifyUpdate, which calls the listener without a null
 * check.
 */
package com.torbevo.pubnub.apicalls;

import com.torbevo.data.AttendeesData;

public class AttendeeUpdateModel {

    private static AttendeeUpdateModel mInstance;
    private UpdateCallBack mListener;

    private AttendeeUpdateModel(){

    }

    public static AttendeeUpdateModel getInstance(){
        if(mInstance == null){
            mInstance = new AttendeeUpdateModel();
        }
        return mInstance;
    }

    public void setListener(UpdateCallBack listener){
        mListener = listener;
    }

    public void notifyUpdate(int position, AttendeesData mAttendeeData){
        mListener.updateList(position, mAttendeeData);
    }

    public interface UpdateCallBack{
        void updateList(int position, AttendeesData attendeeData);
    }
}
