/*
 * Fetches the event's graphics list, which is parsed into a map of file names to download URLs.
 * One thread is started for each non-empty URL to save that file under .Resources.
 */
package com.torbevo.apis;

import android.util.Log;

import com.torbevo.GridHome;
import com.torbevo.data.ConstantData;
import com.torbevo.newcode.GraphicsProcessor;
import com.torbevo.newcode.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class GraphicsAPI extends BaseApiCall {

    @Override
    protected Object doInBackground(Object[] params) {
        super.doInBackground(params);
        String graphicUrl = "https://api.conference-host.example/conf/v1/main/event_graphics.php?event_id=" + ConstantData.EVENT_Id + "&format=json";
        String response = GridHome.ut_obj.postData(graphicUrl, new ArrayList<>(), mContext);
        // Checking response
        Boolean b = null;
        if (response != null) {
            GraphicsProcessor gp = new GraphicsProcessor();
            Map<String, String> mUrlList = gp.parseResult(response, mContext);
            Iterator it = mUrlList.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry) it.next();
                String fileName = pair.getKey();
                String fileUrl = pair.getValue();
                if(fileUrl != null && !fileUrl.equals(""))
                    downloadResource(fileName, fileUrl);
            }
            // Set before any download finishes, since each download runs on its own thread.
            b = true;
        } else {
            Log.i("API", "GraphicsAPI");
        }
        return b;
    }

    /**
     * Returns at once and reports no result; each call starts a new thread, so three URLs start
     * three concurrent downloads.
     */
    public void downloadResource(final String fileName, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utility.downloadFile(mContext, url, fileName, ".Resources", "");
            }
        }).start();
    }
}
