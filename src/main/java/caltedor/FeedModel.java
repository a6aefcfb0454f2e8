/*
 * Holds one process-wide list of feed listeners and broadcasts events to them. Screens register
 * with setListener. Each notify method then calls the matching method on every registered
 * listener, in the order they registered. removeListener drops all listeners at once.
 */
package caltedor;

import java.util.ArrayList;
import java.util.List;

public class FeedModel {
    /**
     * Duplicates are allowed: a listener registered twice gets each event twice.
     */
    List<FeedModelInterface> observerList = new ArrayList<FeedModelInterface>();
    private static FeedModel mFeedModel = new FeedModel();
    private FeedModelInterface mFeedModelInterface;

    private FeedModel() {
    }

    public static FeedModel getInstance() {
        return mFeedModel;
    }

    public void setListener(FeedModelInterface mFeedModelInterface) {
        observerList.add(mFeedModelInterface);
    }

    /**
     * Clears every listener, not just the caller, so any other screen stops getting events too.
     */
    public void removeListener() {
        observerList.clear();
    }

    public void updateStatus(FeedData mFeedData) {
        for (FeedModelInterface mFeedModelInterface : observerList) {
            mFeedModelInterface.updateStatus(mFeedData);
        }
    }

    public void updateFeedData(int postPosition) {
        for (FeedModelInterface mFeedModelInterface : observerList) {
            mFeedModelInterface.updateFeedData(postPosition);
        }
    }

    public void loadFragment() {
        for (FeedModelInterface mFeedModelInterface : observerList) {
            mFeedModelInterface.loadFragment();
        }
    }
    public void closePanel() {
        for (FeedModelInterface mFeedModelInterface : observerList) {
            mFeedModelInterface.closePanel();
        }
    }
    /**
     * Forwarded to each listener as removeOldFragment with the same flag.
     */
    public void removeFragment(boolean ifFromQrCode) {
        for (FeedModelInterface mFeedModelInterface : observerList) {
            mFeedModelInterface.removeOldFragment(ifFromQrCode);
        }
    }

    public interface FeedModelInterface {
        void updateStatus(FeedData mFeedData);

        void updateFeedData(int postPosition);

        void loadFragment();

        void removeOldFragment(boolean ifFromQrCode);
        void closePanel();
    }

}
