/*
 * Holds one leaderboard row as strings plus an integer progress that the adapter uses as a bar
 * weight. The constructor starts every field empty or zero so none is null.
 */
package com.torbevo.leaderboard;

public class LeaderData {

    public String id;
    public String eventId;
    public String totalPoints;
    public String attendeeId;
    public String firstName;
    public String lastName;
    public String imageUrl;
    public int progress;

    public LeaderData(){

        id ="";
        eventId ="";
        totalPoints ="";
        attendeeId ="";
        firstName ="";
        lastName ="";
        imageUrl ="";
        progress = 0;
    }

}
