/*
 * Template activity that the app's screens extend to share a standard startup sequence, a header
 * bar and a progress dialog. onCreate sets the subclass layout, looks up the header views, then
 * calls init, setPresenter, setUps and finally configures the left header button. A subclass
 * supplies its layout, views, presenter and whether it was opened from the grid home screen.
 * Navigation forward and back plays matching slide animations.
 */
package com.torbevo.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevo.R;
import torbevo.com.core.animation.SlideIn;
import com.torbevo.animation.SlideOut;
import com.torbevo.data.Utility;

public abstract class BaseActivity<Presenter> extends FragmentActivity implements IBaseView, View.OnClickListener {
    /**
     * Null until registerListener runs inside onCreate, so getPresenter returns null if called
     * earlier.
     */
    private Presenter presenter;

    private ImageView leftBtn;
    private TextView rightBtn;
    private TextView header;
    private ProgressDialog mProgressDialog;

    public static final String REFRESH = "refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or every findViewById returns null.
        setContentView(getLayout());
        initViews();
        registerListener();
        setUps();
        // Runs last, after the subclass setup, so the left button is always wired even if init did
        // nothing with it.
        handleLeftBtn(isFromGridHome());
    }

    public void initViews() {
        // Every screen's layout is expected to contain leftBtn, rightBtn and header; missing ids
        // leave these fields null.
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        header = (TextView) findViewById(R.id.header);
        init();
    }

    public void registerListener() {
        presenter = setPresenter();
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void startBanner(String bannerName) {
        Utility.sendThisReports(this, bannerName);
    }

    public void sendReport(String screenName) {

    }

    public abstract void init();

    public abstract int getLayout();

    public abstract void setUps();

    public abstract boolean isFromGridHome();

    public abstract Presenter setPresenter();

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    /**
     * Only one dialog exists at a time: while one is held, further calls are ignored and its
     * message is not updated.
     */
    @Override
    public void showProgress(String msg) {
        if (mProgressDialog == null) {
            setProgressDialog(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // The reference is cleared only when the dialog is showing, so the next showProgress
        // builds a fresh dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void setProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key cannot close it; only hideProgress does.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Only the two header button ids are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.rightBtn:
                handleRightBtnClick();
                break;
        }
    }

    public void handleRightBtnClick() {

    }

    /**
     * whichBtn must be non-null when showBtn is true, because switching on a null String throws.
     * Only REFRESH sets a background; other values keep the current one.
     */
    protected void handleRightBtn(boolean showBtn, String whichBtn) {
        if (showBtn) {
            rightBtn.setVisibility(View.VISIBLE);
            switch (whichBtn) {
                case REFRESH:
                    rightBtn.setBackgroundResource(R.drawable.refresh);
                    break;
            }
            rightBtn.setOnClickListener(this);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    public void handleLeftBtn(boolean showBtn, boolean isFromGridScreen) {
        // Exceptions are caught and printed, so a layout without leftBtn does not crash the
        // screen.
        try {
            if (showBtn) {
                handleLeftBtn(isFromGridScreen);
            } else {
                leftBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home icon when opened from the grid home screen, back icon otherwise; both icons trigger
     * onBackPressed through onClick.
     */
    protected void handleLeftBtn(boolean isFromGridScreen) {
        try {
            if (isFromGridScreen) {
                leftBtn.setImageResource(R.drawable.home1);
            } else {
                leftBtn.setImageResource(R.drawable.btn_back);
            }
            leftBtn.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bundle starts the activity with no extras. The slide-in plays after startActivity so
     * it applies to this transition.
     */
    public void goToNextScreen(Bundle bundle, Class<?> className) {
        Intent mIntent = new Intent(this, className);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        startActivity(mIntent);
        SlideIn.getInstance().startAnimation(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the superclass call, so the slide-out plays on the transition away from
        // this screen.
        SlideOut.getInstance().startAnimation(this);
    }
}
