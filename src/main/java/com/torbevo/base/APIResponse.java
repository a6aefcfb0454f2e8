/*
 * Callback for an asynchronous call whose successful result has type S.
 */
package com.torbevo.base;

public interface APIResponse<S> {
    void onSuccess(S response);

    void onFailure(String message);
}
