/*
 * Six private String fields describing a download, each defaulting to an empty string.
 */
package com.torbevo.data;

public class DownloadPojo {

    private String sectionName = "";
    private String loaderName = "";
    private String name = "";
    private String url = "";
    private String logistics_id = "";
    private String doctype = "";
}
