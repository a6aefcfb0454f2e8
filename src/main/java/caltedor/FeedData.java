/*
 * Serializable record of one activity-feed entry. Every field is a public string that starts as
 * "", so a field is never null unless a caller assigns null. Counts and flags are stored as text
 * too.
 */
package caltedor;

import com.torbevo.pubnub.db.DTO;

import java.io.Serializable;

public class FeedData implements DTO,Serializable {

    public String activity_id = "";
    public String type = ""; 
    public String type_id = "";
    public String modified = "";
    public String comments_count = "";
    public String likes_count = "";
    public String comments = "";
    public String status = "";
    public String image = "";
    public String attendee_id = "";
    public String attendee_name = "";
    public String attendee_image = ""; 
    public String liked="";
    public String mFeedData="";
    public String caption="";
    public String tag="";
   public FeedData(){
             
   }
}
