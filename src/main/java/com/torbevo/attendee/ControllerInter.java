/*
 * Loads people lists from the server or the database, filtered by category and search term,
 * reporting through onTaskComplete.
 */
package com.torbevo.attendee;

import java.util.List;

public interface ControllerInter {

    public void  fetchListFromServer(onTaskComplete listner);

    public void fetchListFromDB(String categry,String searchTerm,onTaskComplete listner);

    public interface onTaskComplete{

       public void onListFetch(List<? extends Person> mList);

        public void onCategoryFetch(List<String> list);

        public void onFailure(String a);
    }

}
