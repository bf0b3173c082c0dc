package com.garsavel.oppo.sdk.interfaces;

/** Told when the device's registration (setAuth) succeeds or fails. */
public interface IJxwAuthListener {
    void onAuthSuccess();

    void onAuthFail(int errCode, String errMsg);
}
