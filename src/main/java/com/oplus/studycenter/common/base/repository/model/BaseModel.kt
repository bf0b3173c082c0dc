package com.oplus.studycenter.common.base.repository.model

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.ResultException
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResponse
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResultCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Base of the data models: runs a call off the main thread and turns its answer into a [Result]. */
open class BaseModel {

    /** Runs [block] on the IO dispatcher; a thrown error becomes [Result.Failed], shown as a toast when [showToast]. */
    suspend fun <T> callRequest(showToast: Boolean = true, block: suspend () -> Result<T>): Result<T> {
        val result = try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            Result.Failed(ResultException(e.code(), e.message()))
        } catch (e: Exception) {
            Log.e("BaseModel", "callRequest failed", e)
            Result.Failed(ResultException(HttpResultCode.LOCAL_NETWORK_ERROR, e.message))
        }
        if (showToast && result is Result.Failed) {
            val context = BaseApp.instance?.context
            val msg = result.exception.msg
            if (context != null && !msg.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
            }
        }
        return result
    }

    /** The server's answer: its data when it says done, else the code and message it refused with. */
    @Suppress("UNCHECKED_CAST")
    fun <T> handleHttpResponse(response: HttpResponse<T>): Result<T> =
        if (response.code == HttpResultCode.SUCCESS) {
            Result.Success(response.data as T)
        } else {
            Result.Failed(ResultException(response.code, response.msg))
        }

    @JvmName("handleHttpResponseOf")
    fun <T> HttpResponse<T>.handleHttpResponse(): Result<T> = handleHttpResponse(this)

    /** A value read from or written to this device. */
    fun <T> handleLocalResponse(localResponse: T): Result<T> = Result.Success(localResponse)
}
