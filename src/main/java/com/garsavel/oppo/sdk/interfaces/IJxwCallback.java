package com.garsavel.oppo.sdk.interfaces;

/** The result of an SDK call: the data, or an error code with its message. */
public interface IJxwCallback<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errorMsg);
}
