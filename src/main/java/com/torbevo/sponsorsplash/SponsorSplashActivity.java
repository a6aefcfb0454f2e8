/*
 * Shows the downloaded sponsor images in a pager that advances on its own, then opens the home
 * grid. onCreate loads the image files; with none it goes straight to GridHome. Otherwise one
 * Handler drives two runnables: Update moves to the next page every 3000 ms, and updateLastImage,
 * queued once the last page shows, opens GridHome and finishes. The page listener keeps
 * currentPage in step with the pager and restarts the advance timer on each scroll. onDestroy
 * removes both runnables so neither fires after the activity is gone.
 */
package com.torbevo.sponsorsplash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.torbevo.EventList;
import com.torbevo.GridHome;
import com.torbevo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SponsorSplashActivity extends Activity {

    private ViewPager mPager;
    /**
     * Index of the page on screen; both runnables and the page listener read and write it.
     */
    private int currentPage = 0;
    private Handler handler;
    /* Sponsor List  */
    List<File> sponsorList = new ArrayList<File>();

    /**
     * Moves one page and reschedules itself every 3000 ms, so it keeps repeating until removed.
     */
    final Runnable Update = new Runnable() {
        public void run() {
            currentPage++;
                mPager.setCurrentItem(currentPage, true);
                handler.postDelayed(this, 3000);
        }
    };
    /**
     * Leaves only when currentPage has reached the last index; if the user scrolled back, it just
     * cancels itself. With 3 images it exits only when currentPage is 2 or more.
     */
    Runnable updateLastImage = new Runnable() {

        @Override
        public void run() {

            if (currentPage < sponsorList.size() - 1) {
                // Removes any other pending copies, because the listener may have queued this
                // runnable more than once.
                handler.removeCallbacks(updateLastImage);
            } else {
                Intent intent = new Intent(SponsorSplashActivity.this, GridHome.class);
                startActivity(intent);
                handler.removeCallbacks(Update);
                handler.removeCallbacks(updateLastImage);
                SponsorSplashActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsor_splash);

        mPager = (ViewPager) findViewById(R.id.pagerSponsorSplash1);

        try {
            // If loading throws, sponsorList keeps its empty initial list, and the check below
            // sends the user home.
            sponsorList = fetchResourceList(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
//no sponsor images available: go straight to the home screen
        if (sponsorList.size() == 0) {

            Intent intent = new Intent(SponsorSplashActivity.this, GridHome.class);
            intent.putExtra("app_entry_message", EventList.app_entry_message);
            startActivity(intent);
            finish();
            return;
        }

        mPager.setAdapter(new SponsorSplashAdapter(SponsorSplashActivity.this, sponsorList));

        // Created only after the empty check, which is why onDestroy must test it for null.
        handler = new Handler();
        handler.postDelayed(Update, 3000);
        // one image is the last page from the start: no page change will queue the exit
        if (sponsorList.size() == 1) {
            handler.postDelayed(updateLastImage, 3000);
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Each arrival on the last page starts a 3000 ms countdown to leave.
                if (currentPage == sponsorList.size() - 1) {

                    handler.postDelayed(updateLastImage, 3000);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Also called many times during a swipe and during the automatic smooth scroll, so
                // each call pushes the next advance 3000 ms past the latest movement.
                currentPage = position;
                handler.removeCallbacks(Update);
                handler.postDelayed(Update, 3000);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // handler is still null when onCreate returned early because there were no images.
        if (handler != null) {
            handler.removeCallbacks(Update);
            handler.removeCallbacks(updateLastImage);
        }
        super.onDestroy();
    }

    /**
     * Returns the image files from the sponsor folder on external storage, or from the app's
     * internal files when external storage isn't mounted; it creates the folder if it is missing.
     */
    public List<File> fetchResourceList(Context mContext) {

        File dir;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))// yes sdcard is present
        {
            // Same folder that SponsorUtility downloads into.
            dir =
                    new File(
                            Environment.getExternalStorageDirectory(),
                            ".Resourcess" + File.separator + "SponsorImage");
        } else// no its not.
            dir = mContext.getFilesDir();

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // listFiles returns null when the directory cannot be read; Arrays.sort would then
        // throw, caught by onCreate.
        File[] file = dir.listFiles();
        // With this order 10.jpg comes after 9.jpg, where plain string order would put it before
        // 2.jpg.
        Arrays.sort(file, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Named 1.jpg, 2.jpg and so on, so a shorter name is a smaller number.
                int byLength = a.getName().length() - b.getName().length();
                return byLength != 0 ? byLength : a.getName().compareTo(b.getName());
            }
        });
        // Arrays.asList returns a fixed-size list backed by the array, so elements cannot be added
        // to or removed from it.
        return Arrays.asList(file);
    }

}
