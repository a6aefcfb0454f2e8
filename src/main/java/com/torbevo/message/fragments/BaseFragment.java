/*
 * Base fragment that keeps the soft keyboard hidden when its view is created and forwards shared
 * screen helpers to the hosting activity. Every helper casts getActivity() to BaseActivity, so a
 * subclass must be attached to a BaseActivity; calling a helper while detached or hosted by
 * another activity fails at runtime.
 */
package com.torbevo.message.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torbevo.BaseActivity;

public class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The soft input mode is set on the activity's window, so it affects the whole screen, not
        // only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The plain Fragment default returns null, so a subclass must override this to show any
        // layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void doInitialThings(View mainLayout) {
        ((BaseActivity) getActivity()).doInitialThings(mainLayout);
    }

    protected void sendReport(String screenName) {
        ((BaseActivity) getActivity()).sendReport(screenName);
    }

    protected void startBanner(String screen) {
        ((BaseActivity) getActivity()).startBanner(screen);
    }

    protected void setUpSearchBar(boolean isShow, String title) {
        ((BaseActivity) getActivity()).setUpSearchBar(isShow, title);
    }

    protected void addFilter(TextWatcher filter) {
        ((BaseActivity) getActivity()).addFilter(filter);
    }

    public void showProgress(String message) {
        ((BaseActivity) getActivity()).showProgress(message);
    }

    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }
}
