/*
 * Encrypts POST bodies of Retrofit calls whose service method carries AcNeedEncrypt. It sends
 * "<RSA-encrypted AES key>.<RSA-encrypted IV>.<AES/CTR ciphertext>" as the new body. intercept
 * runs a series of checks first; a request that is ignored by the base class, lacks the
 * annotation, has neither a GET nor a POST annotation, or is skipped for debug is forwarded as is.
 * GET requests are rebuilt as body-less GETs. The AES key and IV are the constants in AcAesUtils,
 * which the response decrypt interceptor also uses.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.util.Base64;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.utils.AcAesUtils;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.account.netrequest.utils.AcRsaUtils;
import com.oplus.account.netrequest.utils.AcStringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * request encrypt interceptor.
 */
public class AcReqEncryptInterceptor extends AcBaseInterceptor {

    private static final String TAG = "AcIntercept.Encrypt";

    private Context mContext;

    public AcReqEncryptInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The checks run in a fixed order and each returns early, so only an annotated POST that
        // passes every skip check reaches encryption.
        Request request = chain.request();
        // 忽略拦截器
        if (isIgnoreIntercept(request)) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept!");
            return chain.proceed(request);
        }

        AcNeedEncrypt acNeedEncrypt = (AcNeedEncrypt) AcInterceptorUtils.getAnnotation(request, AcNeedEncrypt.class);
        if (acNeedEncrypt == null) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept! AcNeedEncrypt null");
            return chain.proceed(request);
        }

        // Looks up GET first and falls back to POST, so annotation ends up as a GET, a POST or
        // null; any other HTTP method annotation counts as null and the request goes out
        // unencrypted.
        Annotation annotation = AcInterceptorUtils.getAnnotation(request, GET.class);
        if (annotation != null) {
            annotation = AcInterceptorUtils.getAnnotation(request, GET.class);
        } else {
            annotation = AcInterceptorUtils.getAnnotation(request, POST.class);
        }

        if (annotation == null) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept! httpMethodAnno null");
            return chain.proceed(request);
        }

        if (isDebugSkipInterceptor(request)) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept! debug skip");
            return chain.proceed(request);
        }

        if (annotation instanceof GET) {
            AcNetRequestLogUtil.i(TAG, "ignore intercept! Get Method Request");
            // get() rebuilds the request with method GET and no body, so GET calls are never
            // encrypted.
            return chain.proceed(request.newBuilder().get().build());
        }

        AcNetRequestLogUtil.i(TAG, "Post Method Request prepare to encrypt body:" + request.body());
        if (annotation instanceof POST && request.body() != null) {
            AcNetRequestLogUtil.i(TAG, "begin encrypt........");
            // The encrypted string replaces the body and is labelled JSON in UTF-8, whatever the
            // original media type was; if encryption failed, the empty string is sent as the body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), generateEncryptV1Body(request.body()));
            return chain.proceed(request.newBuilder().post(body).build());
        }
        // Reached for a POST with no body, which is forwarded unchanged.
        return chain.proceed(request);
    }

    /**
     * @Desc 实现自己的AES/CTR/NoPadding加密方式, 密钥作为参数
     */
    private String generateEncryptV1Body(RequestBody requestBody) {

        // The AES key and IV are each encrypted with RSA-OAEP under the public key from
        // AcRsaUtils, so a holder of the matching private key can recover them and decrypt the
        // third, dot-separated part.
        AcNetRequestLogUtil.i(TAG, "generateEncryptV1Body begin!!!!");

        byte[] aesSecretKey = AcAesUtils.NET_REQ_AES_SECRET_KEY;
        byte[] aesIV = AcAesUtils.NET_REQ_AES_IV;
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // The body is read back as UTF-8 text; the logged length counts characters, not bytes.
            String content = buffer.readString(StandardCharsets.UTF_8);
            buffer.close();

            AcNetRequestLogUtil.i(TAG, "read body content length is:" + content.length());

            // The public key is supplied as a hexadecimal string and is converted to raw bytes
            // here.
            byte[] rsaPublicKey = AcStringUtils.hexdecimal2bytes(AcRsaUtils.getNetRequestRsaPublicKey(mContext));
            byte[] encryptedKeyData = AcRsaUtils.encryptByPublicKey("RSA/NONE/OAEPPadding", aesSecretKey, rsaPublicKey);
            byte[] encryptedIVDATA = AcRsaUtils.encryptByPublicKey("RSA/NONE/OAEPPadding", aesIV, rsaPublicKey);
            String castStr = Base64.encodeToString(encryptedKeyData, Base64.NO_WRAP) + "."
                    + Base64.encodeToString(encryptedIVDATA, Base64.NO_WRAP) + "."
                    + AcAesUtils.encrypt("AES/CTR/NoPadding", content, aesSecretKey, aesIV);
            AcNetRequestLogUtil.i(TAG, "Encrypt result is:" + castStr);
            return castStr;
        } catch (Exception e) {
            AcNetRequestLogUtil.i(TAG, "generateEncryptV1Body error：" + e.getMessage());
            e.printStackTrace();
            // Any failure in reading, RSA or AES makes the whole body an empty string.
            return "";
        }
    }

}
