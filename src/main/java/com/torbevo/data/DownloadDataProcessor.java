/*
 * Builds a map of downloadable documents grouped by section label by reading six cached JSON text
 * files (logistics, exhibitors, speakers, sponsors, attendees and sessions) through their data
 * processors. It keeps only links whose file extension passes isValidType. prepareResource calls
 * the six section builders in a fixed order; each replaces the shared templist with a fresh list,
 * fills it with LogisticsData entries that carry the owner's name, and puts it under its label in
 * downloadQue. The logistics and session builders also overwrite GridHome.logisticsList and
 * GridHome.scheduleList. parseData separately turns a JSON array into DownloadData objects.
 */
package com.torbevo.data;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.torbevo.GridHome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadDataProcessor {

    /**
     * Maps each section label to its document list. Because it is a HashMap, iterating it does not
     * follow the order in which prepareResource fills it. Every prepareResource call returns this
     * same instance, and a rerun replaces a label's list only if that section succeeds again.
     */
    Map<String, List<LogisticsData>> downloadQue = new HashMap<String, List<LogisticsData>>();
    Context context;
    /**
     * Working list for whichever section builder is running. Each builder assigns a new list
     * before filling it, so every map entry keeps its own list instead of all labels sharing one.
     */
    List<LogisticsData> templist = new ArrayList<LogisticsData>();

    /**
     * Leaves context null. parseData and isValidType do not use it, but the prepare methods pass
     * context to the file reader and the processors.
     */
    public DownloadDataProcessor()
    {

    }

    public DownloadDataProcessor(Context context) {
        this.context = context;
    }

    /**
     * Runs the six builders one after another and returns downloadQue. When a builder throws, it
     * only prints the stack trace and skips its put, so that label is missing from the map while
     * the other sections are still filled.
     */
    public Map<String, List<LogisticsData>> prepareResource() {

        prepareLogistics();
        prepareExhibitorsDoc();
        speakersDocs();
        sponsorsDoc();
        attendeesDoc();
        sessionDocs();

        return downloadQue;
    }

    /**
     * Reads logistics.txt with the static Utility.getFromSD, while the other builders go through
     * GridHome.ut_obj.
     */
    public void prepareLogistics() {

        try {
            templist = new ArrayList<LogisticsData>();
            String result = Utility.getFromSD(context, "logistics.txt");

            LogisticsDataProcessor ldp = new LogisticsDataProcessor(context);
            // Stores the parsed list in the static GridHome.logisticsList, so other code sees the
            // fresh logistics data even if no entry passes the type filter.
            GridHome.logisticsList = ldp
                    .getFullLogisticsListFromJSON(result);

            for (int i = 0; i < GridHome.logisticsList.size(); i++) {
                Uri uri = Uri.parse(GridHome.logisticsList.get(i).getUrl());
                // getLastPathSegment leaves out any query string, so a URL ending in
                // files/deck.pptx?v=2 gives deck.pptx. It returns null for a URL with no path, and
                // such entries are skipped.
                String fileName = uri.getLastPathSegment();

                if (fileName != null) {
                    // Takes the text after the last dot, so deck.pptx gives pptx and
                    // archive.tar.gz gives gz. With no dot, lastIndexOf returns -1, the start
                    // index becomes 0, and the whole name, such as readme, is tested as the type
                    // and rejected.
                    String type = fileName.substring(fileName.lastIndexOf(".") + 1,
                            fileName.length());
                    if (isValidType(type)) {
                        LogisticsData mLogisticsData = new LogisticsData();
                        // Logistics entries have no owner, so the user name is empty. The other
                        // sections store the exhibitor, speaker, sponsor, attendee or session name
                        // here.
                        mLogisticsData.setUserName("");
                        mLogisticsData.setName(GridHome.logisticsList.get(i).getName());
                        mLogisticsData.setLogistics_id(GridHome.logisticsList.get(i).getLogistics_id());
                        mLogisticsData.setUrl(GridHome.logisticsList.get(i).getUrl());
                        mLogisticsData.setDoctype(GridHome.logisticsList.get(i).getDoctype());
                        templist.add(mLogisticsData);
                        Log.i("Download", "[ Logiistics: " + GridHome.logisticsList.get(i).getName() + " Doc Type:" + GridHome.logisticsList.get(i).getDoctype() + "]");
                    }
                }
            }
            // Reached only when parsing and the whole loop have finished; an exception anywhere
            // above skips this put.
            downloadQue.put("Logistics Resources", templist);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public void prepareExhibitorsDoc() {
        try {
            templist = new ArrayList<LogisticsData>();
            String result = GridHome.ut_obj.getFromSD(context, "exhibitors.txt");
            ExhibitorDataProcessor edp = new ExhibitorDataProcessor(context);
            ArrayList<ExhibitorData> mmapdata = edp.getExhibitorListFromJSON(result);

            for (int i = 0; i < mmapdata.size(); i++) {

                List<LogisticsData> mResourcesList = mmapdata.get(i)
                        .getExhibitorslinks();

                // Each exhibitor may contribute several documents, and every accepted link becomes
                // one entry labelled with that exhibitor's name.
                for (int j = 0; j < mResourcesList.size(); j++) {
                    Uri uri = Uri.parse(mResourcesList.get(j).getUrl());
                    String fileName = uri.getLastPathSegment();

                    if (fileName != null) {
                        String type = fileName.substring(fileName.lastIndexOf(".") + 1,
                                fileName.length());
                        if (isValidType(type)) {
                            LogisticsData mLogisticsData = new LogisticsData();
                            mLogisticsData.setUserName(mmapdata.get(i).name);
                            mLogisticsData.setName(mResourcesList.get(j).getName());
                            mLogisticsData.setLogistics_id(mResourcesList.get(j).getLogistics_id());
                            mLogisticsData.setUrl(mResourcesList.get(j).getUrl());
                            mLogisticsData.setDoctype(mResourcesList.get(j).getDoctype());
                            templist.add(mLogisticsData);
                            Log.i("Download", "[ Exhibitor: " + mResourcesList.get(j).getName() + " Doc Type:" + mResourcesList.get(j).getDoctype() + "]");
                        }
                    }
                }
            }
            downloadQue.put("Exhibitor Resources", templist);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public void speakersDocs() {
        try {
            templist = new ArrayList<LogisticsData>();
            String result = GridHome.ut_obj.getFromSD(context, "speakers.txt");
            SpeakerDataProcessor sdp = new SpeakerDataProcessor(context);
            ArrayList<SpeakerData> mmapdata = sdp.getSpeakersListFromJSON(result);

            for (int i = 0; i < mmapdata.size(); i++) {

                List<LogisticsData> mResourcesList = mmapdata.get(i)
                        .getSpeakerlinks();

                for (int j = 0; j < mResourcesList.size(); j++) {
                    Uri uri = Uri.parse(mResourcesList.get(j).getUrl());
                    String fileName = uri.getLastPathSegment();

                    if (fileName != null) {
                        String type = fileName.substring(fileName.lastIndexOf(".") + 1,
                                fileName.length());
                        if (isValidType(type)) {
                            LogisticsData mLogisticsData = new LogisticsData();
                            // The owner label is the first and last name joined by one space, so A
                            // and B give "A B".
                            mLogisticsData.setUserName(mmapdata.get(i).first_name + " " + mmapdata.get(i).last_name);
                            mLogisticsData.setName(mResourcesList.get(j).getName());
                            mLogisticsData.setLogistics_id(mResourcesList.get(j).getLogistics_id());
                            mLogisticsData.setUrl(mResourcesList.get(j).getUrl());
                            mLogisticsData.setDoctype(mResourcesList.get(j).getDoctype());
                            templist.add(mLogisticsData);
                            Log.i("Download", "[ Speaker: " + mResourcesList.get(j).getName() + " Doc Type:" + mResourcesList.get(j).getDoctype() + "]");
                        }
                    }
                }
            }
            downloadQue.put("Speakers Resources", templist);
        } catch (Exception ex) {
            ex.printStackTrace();


        }
    }

    public void sponsorsDoc() {
        try {
            templist = new ArrayList<LogisticsData>();
            String result = GridHome.ut_obj.getFromSD(context, "sponsors.txt");
            // SponsorDataProcessor is built without a Context, unlike the other processors used
            // here.
            SponsorDataProcessor edp = new SponsorDataProcessor();
            ArrayList<SponsorData> mmapdata = edp.getSponsorListFromJSON(result);

            for (int i = 0; i < mmapdata.size(); i++) {

                List<LogisticsData> mResourcesList = mmapdata.get(i).getSponsorslinks();

                for (int j = 0; j < mResourcesList.size(); j++) {
                    Uri uri = Uri.parse(mResourcesList.get(j).getUrl());
                    String fileName = uri.getLastPathSegment();

                    if (fileName != null) {
                        String type = fileName.substring(fileName.lastIndexOf(".") + 1,
                                fileName.length());
                        if (isValidType(type)) {
                            LogisticsData mLogisticsData = new LogisticsData();
                            mLogisticsData.setUserName(mmapdata.get(i).getName());
                            mLogisticsData.setName(mResourcesList.get(j).getName());
                            mLogisticsData.setLogistics_id(mResourcesList.get(j).getLogistics_id());
                            mLogisticsData.setUrl(mResourcesList.get(j).getUrl());
                            mLogisticsData.setDoctype(mResourcesList.get(j).getDoctype());
                            templist.add(mLogisticsData);
                            Log.i("Download", "[ Sponsor: " + mResourcesList.get(j).getName() + " Doc Type:" + mResourcesList.get(j).getDoctype() + "]");
                        }
                    }
                }
            }
            downloadQue.put("Sponsors Resources", templist);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public void attendeesDoc() {
        try {
            templist = new ArrayList<LogisticsData>();
            String result = GridHome.ut_obj.getFromSD(context, "attendees.txt");
            AttendeesDataProcessor adp = new AttendeesDataProcessor(context);
            ArrayList<AttendeesData> mmapdata = adp.getAttendeesListFromJSON(result);

            for (int i = 0; i < mmapdata.size(); i++) {

                // Attendee documents come from map list items read through getMapUrl, getMapName,
                // getMapId and getMapType. They are copied into the same LogisticsData shape, so
                // every section holds one entry type.
                List<mapList> mResourcesList = mmapdata.get(i).getMapListOfAttendee();
                // A null map list means the attendee has no documents; the attendee is skipped
                // without ending the section.
                if (mResourcesList != null) {
                    for (int j = 0; j < mResourcesList.size(); j++) {
                        Uri uri = Uri.parse(mResourcesList.get(j).getMapUrl());
                        String fileName = uri.getLastPathSegment();

                        if (fileName != null) {
                            String type = fileName.substring(fileName.lastIndexOf(".") + 1,
                                    fileName.length());
                            if (isValidType(type)) {
                                LogisticsData mLogisticsData = new LogisticsData();
                                mLogisticsData.setUserName(mmapdata.get(i).first_name + " " + mmapdata.get(i).getLast_name());
                                mLogisticsData.setName(mResourcesList.get(j).getMapName());
                                mLogisticsData.setLogistics_id(mResourcesList.get(j).getMapId());
                                mLogisticsData.setUrl(mResourcesList.get(j).getMapUrl());
                                mLogisticsData.setDoctype(mResourcesList.get(j).getMapType());
                                templist.add(mLogisticsData);
                                Log.i("Download", "[ Attendee: " + mResourcesList.get(j).getMapName() + " Doc Type:" + mResourcesList.get(j).getMapType() + "]");
                            }
                        }
                    }
                }
            }
            downloadQue.put("Attendee Resources", templist);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public void sessionDocs() {
        try {
            templist = new ArrayList<LogisticsData>();
            String result = GridHome.ut_obj.getFromSD(context, "sessions.txt");
            scheduleDataProcesser schdp = new scheduleDataProcesser(context);
            // As in the logistics builder, this replaces the static GridHome.scheduleList with the
            // freshly parsed sessions.
            GridHome.scheduleList = schdp
                    .getScheduleListFromJSON(result);

            for (int i = 0; i < GridHome.scheduleList.size(); i++) {

                List<mapList> mResourcesList = GridHome.scheduleList.get(i).getMapListOfSche();
                if (mResourcesList != null) {
                    for (int j = 0; j < mResourcesList.size(); j++) {
                        Uri uri = Uri.parse(mResourcesList.get(j).getMapUrl());
                        String fileName = uri.getLastPathSegment();
                        if (fileName != null) {

                            String type = fileName.substring(fileName.lastIndexOf(".") + 1,
                                    fileName.length());
                            if (isValidType(type)) {
                                LogisticsData mLogisticsData = new LogisticsData();
                                // Labels each document with the name of the session it belongs to.
                                mLogisticsData.setUserName(GridHome.scheduleList.get(i).getName());
                                mLogisticsData.setName(mResourcesList.get(j).getMapName());
                                mLogisticsData
                                        .setLogistics_id(mResourcesList.get(j).getMapId());
                                mLogisticsData.setUrl(mResourcesList.get(j).getMapUrl());
                                mLogisticsData.setDoctype(mResourcesList.get(j).getMapType());
                                templist.add(mLogisticsData);
                                Log.i("Download", "[ Session: " + mResourcesList.get(j).getMapName() + " Doc Type:" + mResourcesList.get(j).getMapType() + "]");
                            }
                        }
                    }
                }
            }
            downloadQue.put("Session Resources", templist);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches case-insensitively against a fixed list of eight extension spellings, so PDF and Pdf
     * pass as well as pdf. Anything else returns false, including the empty string produced by a
     * name that ends in a dot.
     */
    public Boolean isValidType(String type) {
        if ((type.equalsIgnoreCase("ppt")) || (type.equalsIgnoreCase("pdf")) || (type.equalsIgnoreCase("pptx")) || (type.equalsIgnoreCase("xls")) || (type.equalsIgnoreCase("xlxs")) || (type.equalsIgnoreCase("xlsx")) || (type.equalsIgnoreCase("doc")) || (type.equalsIgnoreCase("docx")))
            return true;
        else
            return false;

    }

    /**
     * Parses a JSON array of objects into DownloadData, reading all seven keys as strings.
     * getString throws JSONException when a key is missing. The catch sits outside the loop, so
     * items parsed before the bad element are returned and the rest are dropped.
     */
    public List<DownloadData> parseData(String str) {
        List<DownloadData> mList = new ArrayList<DownloadData>();

        try {
            JSONArray mJson = new JSONArray(str);

            if (mJson != null && mJson.length() > 0) {
                for (int i = 0; i < mJson.length(); i++) {

                    DownloadData mDownloadData = new DownloadData();

                    mDownloadData.id = mJson.getJSONObject(i).getString("id");
                    mDownloadData.name = mJson.getJSONObject(i).getString("name");
                    mDownloadData.url = mJson.getJSONObject(i).getString("url");
                    mDownloadData.event_id = mJson.getJSONObject(i).getString("event_id");
                    mDownloadData.session_id = mJson.getJSONObject(i).getString("session_id");
                    mDownloadData.type = mJson.getJSONObject(i).getString("type");
                    mDownloadData.typeName = mJson.getJSONObject(i).getString("typeName");

                    mList.add(mDownloadData);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Never null. Text that is not a JSON array fails in the constructor and yields an empty
        // list, as does an empty array.
        return mList;
    }

}
