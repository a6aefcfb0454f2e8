package com.torbevo.animation;

import android.app.Activity;

import com.torbevo.R;

/**
 * The slide that BaseActivity plays when it goes back: the screen leaves to the right.
 */
public class SlideOut {

    /**
     * Holds no state, so one shared instance serves every activity.
     */
    private static final SlideOut INSTANCE = new SlideOut();

    public static SlideOut getInstance() {
        return INSTANCE;
    }

    public void startAnimation(Activity activity) {
        // Takes effect only when called right after the activity's finish() or startActivity.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
