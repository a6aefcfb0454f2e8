/*
 * Generic callback whose success and failure paths both carry a typed result.
 */
package com.torbevo.apis;

public interface ApiCallBack<T> {
    public void onSuccess(T result);
    public void onFailure(T result);
}
