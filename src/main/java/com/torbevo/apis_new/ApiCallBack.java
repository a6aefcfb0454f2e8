/*
 * Generic callback reporting a result of type T as success or failure.
 */
package com.torbevo.apis_new;

public interface ApiCallBack <T>{

    void onSuccess(T t);

    void onFailure(T t);
}
