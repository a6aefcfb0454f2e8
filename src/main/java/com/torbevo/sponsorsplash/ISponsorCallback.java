/*
 * Callback that takes a list of sponsor file names.
 */
package com.torbevo.sponsorsplash;

import java.util.List;

public interface ISponsorCallback {

    void sponsorCallback(List<String> fileNamesList);
}
