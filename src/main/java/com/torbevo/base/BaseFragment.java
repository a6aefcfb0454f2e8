/*
 * Template fragment that mirrors BaseActivity's startup sequence. onCreateView inflates the
 * subclass layout, then runs init, registerListener and setUps. Unlike the activity, its presenter
 * is passed in from outside through setPresenter. Progress, errors and toasts are forwarded to the
 * host activity.
 */
package com.torbevo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<Presenter> extends Fragment implements IBaseView {
    private Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        registerListener();
        setUps();
        return view;
    }

    public void initViews(View view) {
        init(view);
    }

    public void registerListener() {

    }

    public abstract void init(View view);

    public abstract int getLayout();

    public abstract void setUps();

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * All four delegating methods need the fragment to be attached to a BaseActivity: a detached
     * fragment gets a null activity, and any other host type throws ClassCastException.
     */
    @Override
    public void onFailure(String msg) {
        ((BaseActivity) getActivity()).onFailure(msg);
    }

    @Override
    public void showProgress(String msg) {
        ((BaseActivity) getActivity()).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }
}
