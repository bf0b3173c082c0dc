/*
 * Talks to a video-call backend for the signed-in account on this device. It checks registration,
 * registers, fetches a call token, and starts, ends and checks calls, and it also handles avatar
 * and call-address lookups. The first six network methods build a JSON POST by hand with Gson,
 * send it on the injected OkHttpClient and read the reply with fastjson. The last three go through
 * the remote service interface and callRequest. Each hand-built body carries the time in seconds
 * and a fresh genCode value. The call methods take a token as a parameter rather than fetching one
 * themselves.
 */
package com.oplus.studycenter.data.repository.model

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.datasource.IVideoCallRemoteService
import com.oplus.studycenter.data.entity.HttpVideoCallAddrsEntity
import com.oplus.studycenter.data.entity.HttpVideoCallEntity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.security.SecureRandom

/**
 * The OkHttpClient sends the hand-built requests, the local service supplies the stored user info,
 * and the remote service covers avatars and call addresses.
 */
class VideoCallModel(
    private val videoCallOkHttpClient: OkHttpClient,
    private val iGlobalConfigLocalService: IGlobalConfigLocalService,
    private val iVideoCallRemoteService: IVideoCallRemoteService,
) : BaseModel() {
    /**
     * Shared content type for every hand-built POST body, so the Gson JSON strings are sent as
     * UTF-8 JSON.
     */
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * Builds a random lowercase alphanumeric code for each request. The range 0..16 is inclusive,
     * so the result has 17 characters, each picked by SecureRandom from the 36 symbols.
     */
    private fun genCode(): String {
        val chars = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray()
        val random = SecureRandom()
        var s = ""
        for (i in 0..16) {
            s += chars[random.nextInt(chars.size)]
        }
        return s
    }

    //判断账号设备匹配、未关闭且已注册
    suspend fun ifCloseOrRegister(): Boolean {
        // Stays empty when the stored user info has a non-zero code, is empty or cannot be parsed,
        // and the request is then sent with an empty token.
        var userToken = ""
        val userInfo = iGlobalConfigLocalService.syncGetHuantaiUserInfo(
            "")
        if (userInfo.code == 0 && !TextUtils.isEmpty(userInfo.data)) {
            try {
                // Only the token field of the stored account JSON is used; a parse failure is
                // printed and swallowed.
                userToken = Gson().fromJson(userInfo.data, SignInAccount::class.java)
                    .token
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The body holds the package name, the StdIDSDK device id, the user token, the time in
        // whole seconds (1700000000123 ms becomes 1700000000) and a genCode value.
        val request = Request.Builder()
            .url("${VIDEO_CALL_URL}v1/ortc/ifCloseOrRegister")
            .post(
                Gson().toJson(
                    HttpVideoCallEntity(
                        BaseApp.getInstance().context?.packageName,
                        StdIDSDK.getDUID(BaseApp.getInstance().context),
                        userToken,
                        System.currentTimeMillis() * 1L / 1000,
                        genCode())
                ).toRequestBody(mediaType)
            )
            .build()
        var result = false
        // execute() runs the call synchronously, blocking the current thread until the reply
        // arrives.
        val json = JSONObject.parseObject(
            videoCallOkHttpClient.newCall(request).execute().body?.string())
        // This endpoint reports through a code and a nested data object, while the other
        // hand-built calls read a success flag.
        val code = json.getInteger("code")
        val data = json.getString("data")
        json.getString("desc")
        if (code == 0) {
            val dtJson = JSONObject.parseObject(data)
            val accountDeviceMatch = dtJson.getBoolean("accountDeviceMatch")
            val close = dtJson.getBoolean("close")
            val register = dtJson.getBoolean("register")
            // Only a matching account and device with the feature not closed let the register flag
            // decide; any other case, or a non-zero code, leaves false.
            if (accountDeviceMatch && !close) {
                result = register//注册成功且没有关闭
            }
        }
        return result
    }

    //注册
    suspend fun register(): Boolean {
        var userToken = ""
        // Same token lookup as in ifCloseOrRegister, with the same empty-token fallback.
        val userInfo = iGlobalConfigLocalService.syncGetHuantaiUserInfo(
            "")
        if (userInfo.code == 0 && !TextUtils.isEmpty(userInfo.data)) {
            try {
                userToken = Gson().fromJson(userInfo.data, SignInAccount::class.java)
                    .token
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Same fields as the check call, followed by an extra empty string argument.
        val request = Request.Builder()
            .url("${VIDEO_CALL_URL}v1/ortc/register")
            .post(
                Gson().toJson(
                    HttpVideoCallEntity(
                        BaseApp.getInstance().context?.packageName,
                        StdIDSDK.getDUID(BaseApp.getInstance().context),
                        userToken,
                        System.currentTimeMillis() * 1L / 1000,
                        genCode(),
                        "")
                ).toRequestBody(mediaType)
            )
            .build()
        val json = JSONObject.parseObject(
            videoCallOkHttpClient.newCall(request).execute().body?.string())
        // The reply's success flag is returned as is.
        val success = json.getBoolean("success")
        json.getString("message")
        return success
    }

    //获取token
    suspend fun getToken(): String? {
        var userToken = ""
        val userInfo = iGlobalConfigLocalService.syncGetHuantaiUserInfo(
            "")
        if (userInfo.code == 0 && !TextUtils.isEmpty(userInfo.data)) {
            try {
                userToken = Gson().fromJson(userInfo.data, SignInAccount::class.java)
                    .token
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Unlike the two calls above, this body has no package name or device id and ends with a
        // fixed string argument.
        val request = Request.Builder()
            .url("${VIDEO_CALL_URL}v1/ortc/token")
            .post(
                Gson().toJson(
                    HttpVideoCallEntity(
                        userToken,
                        System.currentTimeMillis() * 1L / 1000,
                        genCode(),
                        "xxkjMan")
                ).toRequestBody(mediaType)
            )
            .build()
        val json = JSONObject.parseObject(
            videoCallOkHttpClient.newCall(request).execute().body?.string())
        val success = json.getBoolean("success")
        json.getString("message")
        val token = json.getString("token")
        // A failed reply yields null even when a token field is present.
        return if (!success) null else token
    }

    //拨打视频电话
    suspend fun startVideoCall(token: String, targetId: String, userImage: String): String? {
        // The caller's token, targetId and userImage are sent with the package name, time and
        // code.
        val request = Request.Builder()
            .url("${VIDEO_CALL_URL}v1/ortc/invoke")
            .post(
                Gson().toJson(
                    HttpVideoCallEntity(
                        BaseApp.getInstance().context?.packageName,
                        token,
                        System.currentTimeMillis() * 1L / 1000,
                        genCode(),
                        targetId,
                        userImage)
                ).toRequestBody(mediaType)
            )
            .build()
        val json = JSONObject.parseObject(
            videoCallOkHttpClient.newCall(request).execute().body?.string())
        val success = json.getBoolean("success")
        json.getString("message")
        val roomId = json.getString("roomId")
        // On success the roomId field is returned, which is still null if the reply lacks it.
        return if (success) roomId else null
    }

    //结束视频电话
    suspend fun endVideoCall(token: String, targetId: String, userType: String): Boolean {
        // Here targetId and userType are passed before the timestamp and code.
        val request = Request.Builder()
            .url("${VIDEO_CALL_URL}v1/ortc/endcall")
            .post(
                Gson().toJson(
                    HttpVideoCallEntity(
                        BaseApp.getInstance().context?.packageName,
                        token,
                        targetId,
                        userType,
                        System.currentTimeMillis() * 1L / 1000,
                        genCode())
                ).toRequestBody(mediaType)
            )
            .build()
        // The result is the reply's success flag.
        val json = JSONObject.parseObject(
            videoCallOkHttpClient.newCall(request).execute().body?.string())
        val success = json.getBoolean("success")
        json.getString("message")
        return success
    }

    //视频电话状态
    suspend fun checkVideoCallStatus(token: String, targetId: String): Boolean {
        // Same body as startVideoCall but without an image.
        val request = Request.Builder()
            .url("${VIDEO_CALL_URL}v1/ortc/call/status")
            .post(
                Gson().toJson(
                    HttpVideoCallEntity(
                        BaseApp.getInstance().context?.packageName,
                        token,
                        System.currentTimeMillis() * 1L / 1000,
                        genCode(),
                        targetId)
                ).toRequestBody(mediaType)
            )
            .build()
        val json = JSONObject.parseObject(
            videoCallOkHttpClient.newCall(request).execute().body?.string())
        val success = json.getBoolean("success")
        json.getString("message")
        val code = json.getInteger("code")
        // Passes only when success is true and code is present and equal to 0, so a missing code
        // gives false instead of failing.
        return success && code != null && code == 0
    }

    //视频电话头像
    suspend fun queryVideoCallAvatars(): Result<List<String>?> =
        callRequest {
            // These three methods use the injected remote service, and callRequest produces the
            // Result the caller receives.
            val coinResp = iVideoCallRemoteService.queryVideoCallAvatars()
            coinResp.handleHttpResponse()
        }

    //设置视频电话呼叫地址
    suspend fun saveVideoCallAddrs(httpVideoCallAddrsEntity: HttpVideoCallAddrsEntity): Result<Any?> =
        callRequest {
            // The given entity is forwarded to the service unchanged.
            iVideoCallRemoteService
                .saveVideoCallAddrs(httpVideoCallAddrsEntity)
                .handleHttpResponse()
        }

    //获取视频电话呼叫地址
    suspend fun queryVideoCallAddrs(page: Int,size:Int): Result<List<String>?> =
        callRequest {
            // page and size go straight through to the service.
            iVideoCallRemoteService
                .queryVideoCallAddrs(page,size)
                .handleHttpResponse()
        }

    companion object {
        /**
         * Base address that every hand-built endpoint path, such as v1/ortc/token, is appended to.
         */
        const val VIDEO_CALL_URL = "https://videocall.example/prod/"
    }
}
