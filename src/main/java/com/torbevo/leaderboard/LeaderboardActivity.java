/*
 * Screen that hosts a LeaderboardFragment and decides what it first shows. With intent extras, it
 * forwards the given data and position to a leaderboard-mode fragment. Without extras, it asks the
 * presenter for the game list, and the presenter later calls showGameList, which loads the
 * fragment in game mode. In both cases the fragment gets the raw response text in its arguments
 * and parses it itself.
 */
package com.torbevo.leaderboard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.BaseActivity;
import com.torbevo.GridHome;
import com.torbevo.R;

import java.util.List;

/*
*  MVP Implementation
*/
public class LeaderboardActivity extends BaseActivity implements LeaderboardContract.View {

    private LeaderboardPresenter  presenter   ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container);

        init();
        setUpHeader();
        handleLeftBtn(true);
        handleRightBtn(false, null);

        presenter = new LeaderboardPresenter(this, this);
        if (savedInstanceState != null && getFragmentManager().findFragmentById(R.id.container) != null)
            return; // the fragment manager restores the shown fragment

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            boolean isForLeaderList = bundle.getBoolean("fromLeaderboard");
            String data = bundle.getString("data");
            // Position defaults to 0, the first game in the list.
            int pos = bundle.getInt("pos",0);
            showLeaderBoard(data, pos);
        }else {
            presenter.fetchGamelist(this);
        }
    }

    private void init() {
        header = (TextView) findViewById(R.id.header);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
    }

    @Override
    protected void setUpHeader() {
        // With no event colour, the header keeps its layout styling and gets no title.
        if (!GridHome.event_color.equals("")) {
            // The hex colour gets alpha AA at both ends and FF in the middle, giving a vertical
            // gradient that is translucent at the edges and opaque in the centre; e.g. #1E88E5
            // yields #AA1E88E5, #FF1E88E5, #AA1E88E5.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#AA"+GridHome.event_color.replace("#","")),
                            Color.parseColor("#FF"+GridHome.event_color.replace("#","")),
                            Color.parseColor("#AA"+GridHome.event_color.replace("#",""))});
            gd.setCornerRadius(0f);
            header.setBackgroundDrawable(gd);
            header.setText("Leader Board");
            header.setTextColor(Color.WHITE);
            header.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void showProgress() {
        showProgress("Please wait");
    }

    @Override
    public void showGameList(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        bundle.putBoolean("isForGame", true);
        loadFragment(bundle);
    }

    @Override
    public void showLeaderBoard(String data,int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        bundle.putBoolean("isForGame", false);
        bundle.putInt("pos", pos);
        loadFragment(bundle);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The isForGame flag in the bundle tells the new fragment which mode to use; the fragment is
     * added to the container under its class name as tag.
     */
    public void loadFragment(Bundle bundle){
        LeaderboardFragment leaderboardFragment = new LeaderboardFragment();
        leaderboardFragment = LeaderboardFragment.newInstance();
        leaderboardFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.container, leaderboardFragment, leaderboardFragment.getClass().getName()).commit();
    }

    /**
     * This overload does nothing here; parsed lists are shown by the fragment.
     */
    @Override
    public void showLeaderBoard(List<LeaderData> data){}
}
