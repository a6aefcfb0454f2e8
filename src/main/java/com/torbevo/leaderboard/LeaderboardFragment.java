/*
 * Fragment that shows either a game picker or a leaderboard in one list view, chosen from its
 * arguments. setData parses the raw game list it receives. With several games and isForGame set,
 * it hands them to GameCore to render. Otherwise it asks its own presenter for the chosen game's
 * leaderboard, which arrives parsed through showLeaderBoard(List) and is bound to a
 * LeaderboardAdapter.
 */
package com.torbevo.leaderboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.GameCore;
import com.torbevo.R;
import com.torbevo.data.GameData;
import com.torbevo.data.GameDataProcessor;
import com.torbevo.message.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/*
*  MVP Implementation
*/
public class LeaderboardFragment extends BaseFragment implements LeaderboardContract.View {

    private View view;
    private LeaderboardPresenter mPresenter;
    private ListView mLIstView;
    private GameCore gameCore;
    private TextView noData;

    public static LeaderboardFragment newInstance() {

        LeaderboardFragment fragment = new LeaderboardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_leaderboard, container, false);
        initIds(view);
        // Created before setData, which may call it straight away.
        mPresenter = new LeaderboardPresenter(getActivity(), this);
        setData();
        return view;
    }

    private void setData() {

        boolean isForGame = false;
        String resposne = "";
        int position = 0;
        Bundle bundle = getArguments();
        if(bundle!=null) {
            isForGame = bundle.getBoolean("isForGame");
            resposne = bundle.getString("data");
            position = bundle.getInt("pos", 0);
        }
        GameDataProcessor gdp = new GameDataProcessor();
        List<GameData> gameList = new ArrayList<>();
        try {
            // A parse failure, or a position past the list's end, is caught below and only
            // printed, and the list stays empty.
            gameList.addAll(gdp.processData(resposne));
            // With exactly one game, the picker is skipped and that game's leaderboard loads
            // directly, whatever isForGame says.
            if(gameList.size()==1){
                mPresenter.fetchLeaderList(gameList.get(position).gameId, getActivity());
            }else if (isForGame){
                gameCore.setData(gameList);
                gameCore.setRawData(resposne);
                // GameCore is told it serves the leaderboard before its adapter is built.
                gameCore.setForLeaderBoard(true);
                gameCore.setAdapter();
            }else{
                mPresenter.fetchLeaderList(gameList.get(position).gameId, getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initIds(View view){

        noData = (TextView) view.findViewById(R.id.txtNoData);
        mLIstView = (ListView)view.findViewById(R.id.attendeeList);
        // The list shows noData whenever its adapter is empty.
        mLIstView.setEmptyView(noData);
        gameCore = new GameCore(getActivity(), mLIstView);
    }

    @Override
    public void showProgress() {
        showProgress("Fetching data...");
    }

    @Override
    public void showGameList(String gameList) {

    }

    @Override
    public void showLeaderBoard(String leaderList, int pos) {

    }
    private void setGame(){
    }

    private void setLeaderBoard(){

    }

    @Override
    public void showLeaderBoard(List<LeaderData> mList) {
        LeaderboardAdapter mAdapter = new LeaderboardAdapter(getActivity());
        mAdapter.addAll(mList);
        mLIstView.setAdapter(mAdapter);
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
