/*
 * Contract for reacting when the network is unavailable, given a callback.
 */
package com.torbevo.apis_new;

public interface ApiInter {

    void netNotAvailable(ApiCallBack apiCallBack);
}
