package com.heytap.usercenter.accountsdk.http;

/** Stand-in for the account SDK's account request task: only its callback type is used. */
public class AccountNameTask {
    /** Told of an account request: started, loading, and finished with its result. */
    public interface onReqAccountCallback<T> {
        void onReqStart();

        void onReqLoading();

        void onReqFinish(T result);
    }
}
