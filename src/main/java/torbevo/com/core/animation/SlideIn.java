package torbevo.com.core.animation;

import android.app.Activity;

import torbevo.com.core.R;

/**
 * The slide that BaseActivity plays when it opens the next screen or goes back.
 */
public class SlideIn {

    /**
     * A single shared instance; it holds no state.
     */
    private static final SlideIn INSTANCE = new SlideIn();

    public static SlideIn getInstance() {
        return INSTANCE;
    }

    public void startAnimation(Activity activity) {
        // Takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
