/*
 * Connects a leaderboard view with LeaderboardInteractor. Each fetch shows progress and starts the
 * interactor with this presenter as listener. Each result callback hides progress before
 * forwarding to the matching view method. The constructor's context is not stored; fetches take
 * their own.
 */
package com.torbevo.leaderboard;

import android.content.Context;

import java.util.List;

public class LeaderboardPresenter implements  LeaderboardContract.Presenter, LeaderboardContract.OnInteraction {

    LeaderboardContract.View mListener;
    LeaderboardInteractor mInteractor;

    public LeaderboardPresenter(Context mContext, LeaderboardContract.View mListener){
        this.mListener = mListener;
        mInteractor = new LeaderboardInteractor();
    }

    @Override
    public void onGameListFetch(String data) {
        mListener.hideProgress();
        mListener.showGameList(data);

    }

    @Override
    public void onLeaderListFetch(String list) {

        mListener.hideProgress();
        // Raw leaderboard text is always shown at position 0.
        mListener.showLeaderBoard(list, 0);

    }

    @Override
    public void onLeaderBoard(List<LeaderData> data) {

        mListener.hideProgress();
        mListener.showLeaderBoard(data);
    }

    @Override
        public void onFailure(String msg) {
        mListener.hideProgress();
        mListener.onFailure(msg);
    }

    @Override
    public void fetchGamelist(Context mContext) {
        mListener.showProgress();
        mInteractor.fetchGamelist(mContext, this);
    }

    @Override
    public void fetchLeaderList(String gamId, Context mContext) {
        mListener.showProgress();
        mInteractor.fetchLeaderList(gamId, mContext, this);
    }
}
