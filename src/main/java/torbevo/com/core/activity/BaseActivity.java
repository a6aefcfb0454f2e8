package torbevo.com.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import torbevo.com.core.R;
import torbevo.com.core.animation.SlideIn;
import torbevo.com.core.interfaces.IBaseView;

/**
 * Subclasses supply the layout, presenter and setup hooks, and onCreate calls them in a fixed
 * order.
 */
public abstract class BaseActivity<Presenter> extends FragmentActivity implements IBaseView ,View.OnClickListener{


    private Presenter presenter;

    private ImageView leftBtn;
    private TextView header, rightBtn;

    public static final String REFRESH = "refresh";

    // Change this only if you want to change the layout
    public abstract int getLayout();


    // Are You calling this activity from Home screen ? If set to true you will get a home button in your left header button.

    public abstract boolean isFromGridHome();



    // Here You will create your Objects and other variables and intialize them with any default value if needed. globals also.
    public abstract void init();

    // Presenter will be setup here.
    public abstract Presenter setPresenter();

    // Make UI of this screen. Save reference of the UI. And also make listeners.
    public abstract void setUps();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, or the header lookups return null.
        setContentView(getLayout());
        initViews();
        registerListener();
        setUps();
        handleLeftBtn(isFromGridHome());
    }

    public void initViews() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (TextView) findViewById(R.id.rightBtn);
        header = (TextView) findViewById(R.id.header);
        // Runs after the shared header views are looked up, so init can use them.
        init();
    }

    public void registerListener() {
        // Set after init, so init must not read getPresenter.
        presenter = setPresenter();
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void startBanner(String bannerName){

    }

    public void sendReport(String screenName){

    }



    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }


    // Show progress while you are getting data from network.
    @Override
    public void showProgress(String msg) {
        // Only one dialog at a time; a second call while one exists keeps the first message.
        if (mProgressDialog == null) {
            setProgressDialog(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Cleared only when the dialog was showing, otherwise a later showProgress would be
            // skipped.
            mProgressDialog = null;
        }
    }

    /******* Make progress bar here ****************/
    private ProgressDialog mProgressDialog;

    private void setProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(this);
        // Touching outside the dialog does not dismiss it, so only hideProgress closes it.
        mProgressDialog.setCancelable(false); // disable dismiss by tapping
        // outside of the dialog
        mProgressDialog.setMessage(message);
    }


    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.rightBtn) {
            handleRightBtnClick();
        }
    }

    public void handleRightBtnClick() {

    }

    protected void handleRightBtn(boolean showBtn, String whichBtn) {
        if (showBtn) {
            rightBtn.setVisibility(View.VISIBLE);
            // REFRESH is the only recognised key; any other shows the button with its background
            // unchanged.
            switch (whichBtn){
                case REFRESH:
                    rightBtn.setBackgroundResource(R.drawable.refresh);
                    break;
            }
            rightBtn.setOnClickListener(this);
        } else {
            rightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Overload that may hide the left button; the one-argument form always shows it.
     */
    public void handleLeftBtn(boolean showBtn,boolean isFromGridScreen) {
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
     * A layout without leftBtn throws NullPointerException here, which is caught and logged.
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

    // Animation handling-*

    public void goToNextScreen(Bundle bundle, Class<?> className) {
        // A null bundle just starts the activity with no extras.
        Intent mIntent = new Intent(BaseActivity.this, className);
        if (bundle != null)
            mIntent.putExtras(bundle);

        startActivity(mIntent);

        SlideIn.getInstance().startAnimation(this);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, then the slide animation is applied.
        super.onBackPressed();

        SlideIn.getInstance().startAnimation(this);
    }
}
