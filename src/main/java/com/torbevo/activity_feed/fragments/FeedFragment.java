/*
 * Shows activity-feed items in a RecyclerView. The list is filled first from the local database,
 * then extended page by page from the server as the user scrolls down. The boolean stored under
 * "bundle_key" in the arguments picks the source: true uses FeedDAO and the getWallData operation,
 * false uses MyPostDAO and the allActivitiesOfLoggedIn operation. PaginationFeedAsync fetches each
 * page, stores the rows in the matching table and reads them back before appending them to the
 * adapter. The loading flag and pastCounts are shared by the scroll listener and the task;
 * together they keep one request in flight at a time and stop paging after an empty page.
 */
package com.torbevo.activity_feed.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbevo.R;
import com.torbevo.activity_feed.Utility;
import com.torbevo.activity_feed.activity.ActivityFeed;
import com.torbevo.activity_feed.adapter.ActvityFeedAdapter;
import com.torbevo.activity_feed.data.AFData;
import com.torbevo.activity_feed.db.FeedDAO;
import com.torbevo.activity_feed.db.MyPostDAO;
import com.torbevo.activity_feed.helper.MainFeedHelper;
import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.ConstantData;

import torbevo.com.core.api.APICall;
import torbevo.com.core.api.NetworkParams;
import torbevo.com.core.api.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedFragment extends Fragment {
    /**
     * Null until the arguments are read; true selects the FeedDAO source and false the MyPostDAO
     * source, both here and in the paging task.
     */
    Boolean fragmentToggle;
    private RecyclerView feedRecyclerView;
    private ActvityFeedAdapter feedAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Cleared while a page request runs and set again when it ends, so the scroll listener starts
     * no second request in the meantime.
     */
    boolean loading = true;
    static boolean isLoadingBackground = true;
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;
    PaginationFeedAsync paginationAPI;
    TextView txtEmptyList;
    /**
     * Starts empty, so when there are no arguments the empty-state check below still works and
     * shows the placeholder.
     */
    List<AFData> tempList = new ArrayList<>();
    /**
     * Row count of the last page loaded; it starts at 1 so the first scroll may request a page,
     * and a page of 0 rows blocks all further requests.
     */
    private int pastCounts=1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedRecyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        txtEmptyList=(TextView)view.findViewById(R.id.txtFeedEmptyList);
        mLayoutManager=new LinearLayoutManager(getActivity());
        feedAdapter=new ActvityFeedAdapter(getActivity());
        feedRecyclerView.setLayoutManager(mLayoutManager);
        Bundle args=getArguments();
        // Without arguments no rows are loaded and only the empty-state handling runs.
        if(args!=null) {
            fragmentToggle = getArguments().getBoolean("bundle_key");
            // Both branches call enableRefresh on the host, so this fragment must be hosted by an
            // ActivityFeed whenever arguments are present.
            if (fragmentToggle) {
                tempList = FeedDAO.getInstane(getActivity()).joinStatusFeedTable();
                ((ActivityFeed) getActivity()).enableRefresh(true);
            } else {
                // Loads rows for the attendee id saved in Preferences; they are appended to the
                // field list rather than replacing it.
                List<AFData> temp = MyPostDAO.getInstane(getActivity()).fetchMyLikedQuery(Preferences.getInstance(getActivity()).getAttendeeId(), false);
                    //the liked list may be null
                    if (temp != null) {
                        tempList.addAll(temp);
                    } else {
                        if (tempList.isEmpty()) {
                            txtEmptyList.setVisibility(View.VISIBLE);
                            feedRecyclerView.setVisibility(View.GONE);
                        }
                    }
                ((ActivityFeed) getActivity()).enableRefresh(true);
            }
        }
        // With no stored rows the placeholder text is shown and the list view is hidden.
        if(tempList.isEmpty()){
            txtEmptyList.setVisibility(View.VISIBLE);
            feedRecyclerView.setVisibility(View.GONE);
        }
        feedAdapter.addElement(tempList);
        feedAdapter.notifyDataSetChanged();
        feedRecyclerView.setAdapter(feedAdapter);

        feedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 100 pixels in one callback run the page test.
                if(dy>100){

                    // The visible count is fixed at 9 rather than measured. Example: 20 items with
                    // the first visible at position 11 gives 9 + 11 = 20 >= 20, so a page is
                    // requested.
                    visibleItemCount = 9;
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            Map<String,String> paramList=new HashMap<>();

                            if (fragmentToggle) {
                                paramList.put("operation","getWallData");
                            }
                            else {
                                paramList.put("operation","allActivitiesOfLoggedIn");
                            }
                            // A request needs a network connection and a non-empty last page;
                            // execute(true) makes the task page from the smallest stored id.
                            if (Utility.haveNetwork(getActivity()) && pastCounts!=0) {
                                paginationAPI = new PaginationFeedAsync(paramList);
                                paginationAPI.execute(true);

                                Log.d("counts", "total count : " + totalItemCount +"  past item"+pastCounts);
                            }
                        }
                    }
                }

            }
        });
    }

    public void textFeedUpdate(){
        List<AFData> feedList = new ArrayList<>();
        // Loads only rows above the top row shown (the poll has already stored the new ones) and
        // inserts them at the top in order, so the newest items end up first.
        String shownTopId = feedAdapter.getList().isEmpty() ? null : feedAdapter.getList().get(0).activityid;
        // With an empty adapter the top id is null and is passed to the DAO as is.
        feedList.addAll(FeedDAO.getInstane(getActivity()).joinStatusFeedTable(shownTopId, true));

        // Putting item i at index i keeps the DAO's order: rows a, b, c land at positions 0, 1, 2,
        // ahead of the rows already shown.
        for (int i = 0; i < feedList.size(); i++) {
            feedAdapter.addElement(feedList.get(i), i);
        }
        feedAdapter.notifyDataSetChanged();
        // Scrolls back to the top so the inserted rows are in view.
        feedRecyclerView.smoothScrollToPosition(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Replaces the first item whose activityid matches, keeping its position and redrawing only
     * that row; if nothing matches, the item goes to the top and the whole list is redrawn.
     */
    public void updatePoistionComment(AFData commnet,int position){
        boolean flag=false;
        for (int i = 0 ; i < feedAdapter.getList().size() ; i++) {
            if(feedAdapter.getList().get(i).activityid.equals(commnet.activityid)){
                feedAdapter.removeElement(i);
                FeedDAO.getInstane(getActivity()).joinStatusFeedTable(null,false);
                MyPostDAO.getInstane(getActivity()).joinMyPostStatusTable(null, false);
                feedAdapter.addElement(commnet, i);
                feedAdapter.notifyItemChanged(i);
                flag=true;
                break;
            }
        }
        if(!flag){
            feedAdapter.getList().add(0,commnet);
            feedAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all other
     * state comes through the arguments bundle.
     */
    public FeedFragment(){

    }

    /**
     * The new item always goes to position 0 and is reported as an inserted item.
     */
    public  void  onUpdateStatus(AFData data){
        MyPostDAO.getInstane(getActivity()).joinMyPostStatusTable();
        List<AFData> tempListAfData = FeedDAO.getInstane(getActivity()).joinStatusFeedTable();
       feedAdapter.addElement(data,0);
        feedAdapter.notifyItemInserted(0);

    }

    /**
     * Returns a fragment with no arguments bundle, so onViewCreated loads no rows unless arguments
     * are set before the fragment is shown.
     */
    public static FeedFragment getInstance(){
        FeedFragment feedFragment=new FeedFragment();
        return feedFragment;
    }

    /**
     * Rereads the toggle, loads the record for activityID from the matching DAO and passes it to
     * the adapter's updateElement; nothing changes if there are no arguments or no stored record.
     */
    public void notifyList(String activityID){
        AFData afData=null;
        Bundle args=getArguments();
        if(args!=null) {
            fragmentToggle = getArguments().getBoolean("bundle_key");
            if (fragmentToggle) {
                afData = FeedDAO.getInstane(getActivity()).getAfdataObject(activityID);
            } else {
                afData = MyPostDAO.getInstane(getActivity()).getAfdataObject(activityID);
            }
            if(afData!=null)
            feedAdapter.updateElement(afData);
        }
    }


    /**
     * Fetches one page off the UI thread; the result is the list read back from the local table,
     * or null when the request fails.
     */
    public class PaginationFeedAsync extends AsyncTask<Boolean,Void,List<AFData>>{
        Map<String,String> paramList;
        Context context;
        String url;

        public PaginationFeedAsync(Map<String, String> paramList) {
            this.paramList = paramList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before the request starts, so clearing loading here
            // blocks further scroll-triggered requests at once. The context and URL are taken here
            // because getActivity and getString need the fragment to be attached.
            loading=false;
            context=getActivity();
            url=getString(R.string.pagination_base_url);
        }

        @Override
        protected List<AFData> doInBackground(Boolean... booleen) {
            String id = "";
            // event_id goes in first and the caller's entries are added after it, so a caller key
            // of the same name would replace it.
            Map<String,String> paramList=new HashMap<>();
            paramList.put("event_id", ConstantData.EVENT_Id);
            paramList.putAll(this.paramList);
            // With false, id stays empty and no pullType is sent, but activity_id is still added
            // as an empty string.
            if(booleen[0]){
                if(fragmentToggle){
                    id= String.valueOf(FeedDAO.getInstane(context).getleastId());
                }else{
                    id= String.valueOf(MyPostDAO.getInstane(context).getleastId());
                }
                paramList.put("pullType", "up");
            }

            Log.d("feedId","doInBackground: id is"+id);

            paramList.put("activity_id", id);
            NetworkParams apiResponse;
            APICall apiCall=new PostRequest(context);
            apiResponse=apiCall.makeRequest(url,paramList);

            List<AFData> list = null;
            // On failure list stays null and onPostExecute leaves the adapter unchanged.
            if(apiResponse.isSuccess){
               MainFeedHelper helper=new MainFeedHelper();
                List<AFData> mList=new ArrayList<>();
                // parseData returns an empty list when the body is not a JSON array.
                mList.addAll(helper.parseData(apiResponse.body,false));

                try {
                    JSONObject Jobject= new JSONObject(apiResponse.body);
                    String status;
                    status = Jobject.getString("status");

                    // A status of "0" clears loading on the background thread.
                    if (status.equals("0")) {
                        loading=false;
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The parsed rows are stored first, then read back through the join query with the
                // same id, so the rows shown come from the table rather than straight from the
                // response.
                if(fragmentToggle){
                    FeedDAO.getInstane(context).insertData(mList, "feed_table");
                    list=FeedDAO.getInstane(context).joinStatusFeedTable(id,false);
                }else{
                    MyPostDAO.getInstane(context).insertData(mList, "mypost_table");
                    list=MyPostDAO.getInstane(context).joinMyPostStatusTable(id,false);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<AFData> mList) {
            super.onPostExecute(mList);
            // Set again on success and on failure, so a failed request can be retried on a later
            // scroll.
            loading=true;
            if(mList!=null){
                // Recording the page size lets an empty page of 0 rows stop further requests from
                // the scroll listener.
                pastCounts=mList.size();

                Log.e("counts"," list size "+mList.size());
                feedAdapter.addElement(mList);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

}
