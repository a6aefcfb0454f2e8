/*
 * Base fragment that builds its view in a fixed order and forwards view callbacks to the host
 * activity. onCreateView inflates getLayout and lets the subclass bind views in init. It then
 * creates the presenter through setPresenter, wires listeners and runs setUps, so the presenter
 * and the views both exist before listener and setup code run. Failure, progress and toast calls
 * are passed on to the host, which must be a BaseActivity.
 */
package torbevo.com.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torbevo.com.core.activity.BaseActivity;
import torbevo.com.core.interfaces.IBaseView;

public abstract class BaseFragment<Presenter> extends Fragment
        implements IBaseView {

    private Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        registerListener();
        setUps();
        return view;
    }

    public abstract int getLayout();

    public abstract void init(View view);

    public abstract void setUps();

    public abstract Presenter setPresenter();

    public abstract void setListeners();

    public void initViews(View view) {
        init(view);
    }

    public void registerListener() {
        presenter = setPresenter();
        setListeners();
    }

    /**
     * The cast throws ClassCastException if the host activity is not a BaseActivity.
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

    public Presenter getPresenter() {
        return presenter;
    }

}
