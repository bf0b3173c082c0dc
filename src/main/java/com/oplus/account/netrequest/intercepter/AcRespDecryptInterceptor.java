/*
 * Decrypts the response bodies of requests whose service method carries AcNeedEncrypt, using
 * AES/CTR with the same key and IV constants the request encrypt interceptor uses. The decrypted
 * text replaces the body as UTF-8 JSON. Requests ignored by the base class or skipped for debug,
 * and unannotated requests, return the server's response untouched.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.utils.AcAesUtils;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 响应体解密.
 */
public class AcRespDecryptInterceptor extends AcBaseInterceptor {

    private static final String TAG = "AcIntercept.Decrypt";

    /**
     * These are the same AcAesUtils constants used to encrypt request bodies, so one key and IV
     * pair serves both directions.
     */
    private static byte[] AES_SECRET_KEY = AcAesUtils.NET_REQ_AES_SECRET_KEY;
    private static byte[] AES_IV = AcAesUtils.NET_REQ_AES_IV;

    private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    private final String aesTransformation = "AES/CTR/NoPadding";

    public AcRespDecryptInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // 忽略拦截器
        if (isIgnoreIntercept(request)) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept!");
            return chain.proceed(request);
        }
        // The request is sent before the annotation checks, so every request that is not ignored
        // reaches the server; only the handling of its response depends on the checks below.
        Response response = chain.proceed(request);

        AcNeedEncrypt acNeedEncrypt = (AcNeedEncrypt) AcInterceptorUtils.getAnnotation(request, AcNeedEncrypt.class);
        if (acNeedEncrypt == null) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept! AcNeedEncrypt null");
            return response;
        }

        if (isDebugSkipInterceptor(request)) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept! debug skip");
            return response;
        }
        // 233 and 222 responses are passed through without decryption
        if (response != null && 233 != response.code()) {
            if (222 == response.code()) {
                return response;
            }
            // string() reads the whole body and closes it, so the original body cannot be read
            // again and must be replaced below.
            String decryptedBody = AcAesUtils.decrypt(aesTransformation, response.body().string(), AES_SECRET_KEY, AES_IV);

            // An empty result is only logged; the empty string still becomes the body, so callers
            // see an empty JSON body rather than an error.
            if (TextUtils.isEmpty(decryptedBody)) {
                AcNetRequestLogUtil.e(TAG, "intercept decryptedBody is empty");
            }
            ResponseBody body = ResponseBody.create(mediaType, decryptedBody);
            // The rebuilt response keeps the original status code and headers, with only the body
            // swapped.
            return response.newBuilder().body(body).build();
        } else {
            AcNetRequestLogUtil.i(TAG, "not intercept!, response http code is: " + (response != null ? response.code() : "null"));
        }
        return response;
    }
}
