package com.cdo.oaps.api.callback;

/**
 * Stand-in for the app store's OAPS SDK (the maker's, which can't be had): the answer to a call
 * made to the store. Code 1 is done, others refuse.
 */
public abstract class Callback {
    public static class Response {
        public final int code;

        public Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public abstract void onResponse(Response response);
}
