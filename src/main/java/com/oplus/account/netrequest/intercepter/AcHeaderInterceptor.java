/*
 * Adds device, locale, system, app and safety headers to every outgoing OkHttp request, plus a
 * signature header. The signature is an HMAC-SHA1 over a sorted string built from the body's MD5,
 * the request time and the algorithm name. It is keyed by a secret held in static fields. Those
 * fields (app key, secret, oversea flag) are process-wide and set through the static setters, so
 * they must be set before requests pass through intercept. getHeaderSign is public and static, and
 * uses calculateBodyMd5 and hmacSHA1Encrypt to produce the value sent as X-Sign.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.utils.AcDeviceInfoUtil;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcMd5Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * add url header
 */
public class AcHeaderInterceptor extends AcBaseInterceptor {

    private static final String TAG = "AcIntercept.AcHeader";

    /**
     * Sent as X-Sign-Algorithm and passed to getHeaderSign; when the algorithm argument matches
     * this value ignoring case, the app key is appended to the signed string.
     */
    public static final String SIGN_ALGORITHM = "HMAC1_SK";

    private Context mContext;

    public static String HEADER_KEY_SOURCE_PKG_NAME = "X-App-AppPackage";

    public static String HEADER_KEY_SOURCE_VERSION_CODE = "X-App-AppVersion";

    /**
     * Process-wide and false until setIsPkgAccountOversea is called; read on every request for
     * X-App-OverseaClient and to pick the Accept-Language value.
     */
    private static boolean IS_PKG_ACCOUNT_OVERSEA = false;

    /**
     * Null until setAppKey runs; OkHttp rejects a null header value, so it must be set before the
     * first request reaches this interceptor. It also feeds the signed string.
     */
    private static String APP_KEY;

    /**
     * HMAC key for X-Sign; while it is null, hmacSHA1Encrypt fails inside its try block and the
     * signature header is sent empty.
     */
    private static String APP_SECRET;

    private static String REGISTER_ID_PUSH = "";

    public AcHeaderInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Headers go onto a builder copy of the incoming request, so URL, method and body are
        // forwarded unchanged; addHeader appends, so a header the request already carries would be
        // sent twice.
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();

        // device params.
        newBuilder.addHeader("X-Device-Model", URLEncoder.encode("" + AcDeviceInfoUtil.getDeviceModel(), StandardCharsets.UTF_8.name()));
        newBuilder.addHeader("X-Device-HT", "" + AcDeviceInfoUtil.getPhysicalScreenHeight(mContext));
        newBuilder.addHeader("X-Device-WD", "" + AcDeviceInfoUtil.getPhysicalScreenWidth(mContext));
        // Free-text values are URL-encoded as UTF-8 so non-ASCII names fit in a header, and the ""
        // + prefix turns a null into the text "null" instead of failing.
        newBuilder.addHeader("X-Device-Brand", URLEncoder.encode("" + AcDeviceInfoUtil.getBrand(), StandardCharsets.UTF_8.name()));
        newBuilder.addHeader("X-Device-HardwareType", URLEncoder.encode("" + AcDeviceInfoUtil.getDeviceCategory(mContext), StandardCharsets.UTF_8.name()));
        newBuilder.addHeader("X-Device-LSD", AcDeviceInfoUtil.isLargeScreenDevice(mContext)+"");

        // context params.
        newBuilder.addHeader("X-Context-Country", AcDeviceInfoUtil.getRegionUserSet());
        newBuilder.addHeader("X-Context-TimeZone", AcDeviceInfoUtil.getTimeZone());
        newBuilder.addHeader("X-Context-MaskRegion", AcDeviceInfoUtil.getRegionMark());
        newBuilder.addHeader("X-Context-Locale", AcDeviceInfoUtil.getLocal());

        // system params.
        newBuilder.addHeader("X-Sys-RomVersion", URLEncoder.encode("" + AcDeviceInfoUtil.getOplusOsRomVersion(), StandardCharsets.UTF_8.name()));
        newBuilder.addHeader("X-Sys-OsVersion", AcDeviceInfoUtil.getAndroidOsVersion());
        newBuilder.addHeader("X-Sys-AndroidVersion", AcDeviceInfoUtil.getAndroidSDKVersion());
        newBuilder.addHeader("X-Sys-OsVersionCode", "" + AcDeviceInfoUtil.getOplusOsRomVersionCode());
        newBuilder.addHeader("X-Sys-OsBuildTime", "" + AcDeviceInfoUtil.getOsBuildTime());
        newBuilder.addHeader("X-Sys-RpName", URLEncoder.encode("" + AcDeviceInfoUtil.getOsProductName(), StandardCharsets.UTF_8.name()));
        newBuilder.addHeader("X-Sys-Rotaver", URLEncoder.encode("" + AcDeviceInfoUtil.getOsOtaVersion(), StandardCharsets.UTF_8.name()));

        // app params.
        newBuilder.addHeader("X-App-AcPackage", "" + AcDeviceInfoUtil.getAccountAppPackageName(mContext));
        newBuilder.addHeader("X-App-AcVersion", "" + AcDeviceInfoUtil.getAccountAppVersionCode(mContext));
        // The same static flag also selects the language sent in Accept-Language below.
        newBuilder.addHeader("X-App-OverseaClient", "" + IS_PKG_ACCOUNT_OVERSEA);
        newBuilder.addHeader("X-App-HostPackage", AcDeviceInfoUtil.getHostAppPackageName(mContext));
        newBuilder.addHeader("X-App-HostVersion", AcDeviceInfoUtil.getHostAppVersionCode(mContext));
        newBuilder.addHeader("X-App-FoldMode", AcDeviceInfoUtil.getFoldPhoneMode(mContext));

        // safety params.
        newBuilder.addHeader("X-Safety-DeviceName", URLEncoder.encode("" + AcDeviceInfoUtil.getDeviceName(mContext), StandardCharsets.UTF_8.name()));
        newBuilder.addHeader("X-Safety-MarketName", URLEncoder.encode("" + AcDeviceInfoUtil.getPhoneMarketName(), StandardCharsets.UTF_8.name()));

        // need envelope.
        newBuilder.addHeader("X-Envelope-Version", getEncryptVersion(request));
        newBuilder.addHeader("X-Sign-Key", APP_KEY);
        newBuilder.addHeader("X-App-AcAppKey", APP_KEY); // 保持和Sign-Key一效
        newBuilder.addHeader("X-Sign-Algorithm", SIGN_ALGORITHM);

        // One timestamp is both sent in X-RequestTime and signed, so the server can rebuild the
        // signed string from the header; reading the clock twice could make the two differ.
        long requestTime = System.currentTimeMillis();
        newBuilder.addHeader("X-RequestTime", "" + requestTime);
        // Signs the body of the incoming request, which is the same body forwarded below since
        // this interceptor does not replace it.
        newBuilder.addHeader("X-Sign", "" + getHeaderSign(request, SIGN_ALGORITHM, "" + requestTime));

        // language and location
        newBuilder.addHeader("X-LanguageTag", ""+AcDeviceInfoUtil.getDeviceLanguageTag());
        newBuilder.addHeader("Accept-Language", "" + AcDeviceInfoUtil.getDeviceLanguage(mContext, IS_PKG_ACCOUNT_OVERSEA));

        return chain.proceed(newBuilder.build());
    }

    /**
     * Returns the version from the service method's AcNeedEncrypt annotation, or "V1" when the
     * method has none.
     */
    private String getEncryptVersion(Request request) {
        AcNeedEncrypt acNeedEncrypt = (AcNeedEncrypt) AcInterceptorUtils.getAnnotation(request, AcNeedEncrypt.class);
        String encryptVersion = "V1";
        if (acNeedEncrypt != null) {
            encryptVersion = acNeedEncrypt.version();
        }
        return encryptVersion;
    }

    /**
     * 公共配置信息签名key
     * 计算signature:key和secret是编解码key和Secret,sign=HMAC-SHA1(key=secret, data=3个参数组成的“请求串”)
     *
     * @param request
     * @param signAlgorithm
     * @param requestTime
     * @return
     */
    public static String getHeaderSign(Request request, String signAlgorithm, String requestTime) {
        // TreeMap按key排序拼接(requestBody, requestTime, signAlgorithm)
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The TreeMap orders keys alphabetically, so the joined string is always requestBody,
        // requestTime, signAlgorithm, whatever the insertion order; e.g. MD5 "ab12", time 1700 and
        // HMAC1_SK give "requestBody=ab12&requestTime=1700&signAlgorithm=HMAC1_SK", and then the
        // app key is appended with no separator.
        treeMap.put("signAlgorithm", signAlgorithm);
        treeMap.put("requestBody", calculateBodyMd5(request.body()));
        treeMap.put("requestTime", requestTime);
        // calculateBodyMd5 returns "" rather than null, so a body-less request still contributes
        // "requestBody=" with an empty value; only a null time or algorithm drops a pair.
        String headContent = treeMap.entrySet().stream().filter(map -> map.getValue() != null)
                .map((item) -> item.getKey() + "=" + item.getValue())
                .collect(Collectors.joining("&"));
        // Any other algorithm name signs the joined pairs alone, without the app key.
        if (SIGN_ALGORITHM.equalsIgnoreCase(signAlgorithm)) {
            // 另外一种新加签名方式
            headContent += APP_KEY;
        }
        return hmacSHA1Encrypt(headContent, APP_SECRET);
    }

    /**
     * 通常使用的加密
     *
     * @param encryptText 明文字符串
     * @param encryptKey  密钥
     * @return 秘文
     */
    private static String hmacSHA1Encrypt(String encryptText, String encryptKey) {
        // Uses the UTF-8 bytes of the key string as the raw HMAC-SHA1 key and Base64-encodes the
        // 20-byte digest without line breaks, giving a 28-character header value. Any failure,
        // including a null key, is logged and yields an empty string.
        String Algorithm = "HmacSHA1";
        try {
            byte[] data = encryptKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(data, Algorithm);
            Mac mac = Mac.getInstance(Algorithm);
            mac.init(secretKey);

            byte[] text = encryptText.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(mac.doFinal(text), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "hmacSHA1Encrypt Exception " + e.getMessage());
        }
        return "";
    }

    /**
     * body check sum.
     *
     * @param requestBody
     * @return
     */
    private static String calculateBodyMd5(RequestBody requestBody) {
        // Serialises the body into an in-memory buffer so the hash covers the bytes OkHttp will
        // send. A null body or a write failure yields an empty string, while a body with no bytes
        // gives a zero-length array and is still hashed.
        byte[] bytes = null;
        if (requestBody != null) {
            try {
                Buffer sink = new Buffer();
                requestBody.writeTo(sink);
                bytes = sink.getBuffer().readByteArray();
                sink.close();
            } catch (IOException e) {
                Log.e(TAG, "calculateBodyMd5 Exception " + e.getMessage());
            }
        }
        if (bytes != null) {
            String result = AcMd5Utils.calcMd5(bytes);
            Log.i(TAG, "calculate  bytes.length:" + bytes.length + ", md5:" + result);
            return result;
        } else {
            Log.e(TAG, "calculateBodyMd5 readByteArray empty");
        }
        return "";
    }

    /**
     * set push id
     *
     * @param registerId
     */
    public static void setRegisterIdPush(String registerId) {
        // Null or empty ids are ignored, keeping the previous value.
        if (!TextUtils.isEmpty(registerId)) {
            REGISTER_ID_PUSH = registerId;
        }
    }

    /**
     * set package is oversea
     *
     * @param oversea
     */
    public static void setIsPkgAccountOversea(boolean oversea) {
        IS_PKG_ACCOUNT_OVERSEA = oversea;
    }

    /**
     * set app key
     *
     * @param appKey
     */
    public static void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    /**
     * set app secret
     *
     * @param appSecret
     */
    public static void setAppSecret(String appSecret) {
        APP_SECRET = appSecret;
    }
}
