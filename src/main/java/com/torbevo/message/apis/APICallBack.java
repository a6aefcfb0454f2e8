/*
 * Listener for message API calls: success carries nothing, failure carries a text.
 */
package com.torbevo.message.apis;

public interface APICallBack {
    void onSuccess();

    void onFailure(String message);
}
