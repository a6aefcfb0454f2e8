/*
 * Turns a sponsor API reply into numbered image files on external storage. imageDownload recreates
 * the sponsor folder and passes it to Utility.deleteRecursive. It saves the raw reply, then parses
 * it with parseAPIResponse, which also stores the reply's version in preferences. It sorts the
 * entries by display order and downloads each image under the names 1, 2, 3 and so on with
 * extension jpg, the numbering SponsorSplashActivity sorts by. A null or empty reply downloads
 * nothing.
 */
package com.torbevo.sponsorsplash;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.torbevo.activity_feed.prefs.Preferences;
import com.torbevo.data.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorUtility {

    /**
     * Returns the entries in reply order. A reply that isn't valid JSON gives an empty list; a
     * JSONException partway through keeps the entries already read.
     */
    private List<SponsorSplashDataModel> parseAPIResponse(String jsonString, Context mContext) {

        List<SponsorSplashDataModel> sponsorList = new ArrayList<SponsorSplashDataModel>();
        // Blank display orders get 100, 101 and so on in turn, so two blank entries become 100 and
        // 101 and sort after small orders in reply order.
        int ifOrderNotAvailable = 100;
        JSONObject sponsorBodyObject = null;

        try {
            sponsorBodyObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (sponsorBodyObject != null) {
            try {
                // parse version id
                String version = sponsorBodyObject.getString("version");

                // save version id
                Preferences.getInstance(mContext).setSponsorSplashVersion(version);

                JSONArray dataJsonArray = sponsorBodyObject.getJSONArray("data");

                for (int i = 0; i < dataJsonArray.length(); i++) {

                    SponsorSplashDataModel obj = new SponsorSplashDataModel();
                    JSONObject jsonObject = (JSONObject) dataJsonArray.get(i);

                    String imageUrl = jsonObject.getString("imageUrl");
                    String orderSequence = jsonObject.getString("display_order");

                    if (orderSequence.equals("")) {
                        orderSequence = String.valueOf(ifOrderNotAvailable);
                        ifOrderNotAvailable++;
                    }

                    obj.setmSponsorDisplayOrder(Integer.parseInt(orderSequence));
                    obj.setmSponsorImageUrl(imageUrl);

                    sponsorList.add(obj);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sponsorList;
    }

    public void imageDownload(String mResponse, Context mContext) {
        Log.d("SImages", "Image downloading");
        File mTorbevo = new File(Environment.getExternalStorageDirectory(), ".Resourcess" + File.separator + "SponsorImage");
        mTorbevo.mkdirs();
        Utility.deleteRecursive(mTorbevo);
        Log.d("SImages", "Folder exits " + mTorbevo.exists());

        List<SponsorSplashDataModel> sponsorList = new ArrayList<SponsorSplashDataModel>();

        // The raw reply is saved only when it is non-empty.
        if (mResponse != null && !mResponse.equals("")) {
            Utility.saveInSD(mContext, "sponsorSplash.txt", mResponse);

            sponsorList = parseAPIResponse(mResponse, mContext);

        }

        if (sponsorList != null && sponsorList.size() > 0) {
            if (sponsorList != null && sponsorList.size() > 0) {

                // sort the sponsor list on the basis of display order
                Collections.sort(sponsorList, new Comparator<SponsorSplashDataModel>() {
                    @Override
                    public int compare(SponsorSplashDataModel lhs, SponsorSplashDataModel rhs) {
                        // Ascending order, so 3, 1, 100 becomes 1, 3, 100; Collections.sort is
                        // stable, so equal orders keep their reply order.
                        return lhs.getmSponsorDisplayOrder() - rhs.getmSponsorDisplayOrder();
                    }
                });

            }
        }

        // File numbers follow the sorted position, not display_order: orders 5 and 20 become files
        // 1 and 2.
        int fileNameInt = 1;

        for (int i = 0; i < sponsorList.size(); i++) {
            // files are named 1, 2, 3 ... in display order
            String fileName = String.valueOf(fileNameInt);

            // The folder path matches the one SponsorSplashActivity reads when external storage is
            // mounted.
            com.torbevo.newcode.Utility.downloadFileSPonsor(mContext, sponsorList.get(i).getmSponsorImageUrl(), fileName, ".Resourcess" + File.separator + "SponsorImage", "jpg");
            fileNameInt++;
            Log.e("SImages", "iamges count " + fileNameInt);
        }

        Log.e("","Downloaded sponsor images");
    }

    /**
     * An inner (non-static) class, so each instance belongs to a SponsorUtility instance; it holds
     * one parsed entry's order and image URL.
     */
    public class SponsorSplashDataModel {

        private int mSponsorDisplayOrder;
        private String mSponsorImageUrl;

        public String getmSponsorImageUrl() {
            return mSponsorImageUrl;
        }

        public void setmSponsorImageUrl(String mSponsorImageUrl) {
            this.mSponsorImageUrl = mSponsorImageUrl;
        }

        public int getmSponsorDisplayOrder() {
            return mSponsorDisplayOrder;
        }

        public void setmSponsorDisplayOrder(int mSponsorDisplayOrder) {
            this.mSponsorDisplayOrder = mSponsorDisplayOrder;
        }
    }

}
