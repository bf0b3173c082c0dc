/*
 * Uploads the app list for one child under a given version string through UploadAppListManager and
 * maps the Result to a Response. On success it returns true with a placeholder payload;
 * uploadedCount and newVersion are logged and then dropped. Failed and None return an Error with
 * code 1.
 */
package com.oplus.studycenter.applist.task

import android.content.Context
import android.util.Log

import com.oplus.studycenter.applist.manager.UploadAppListManager
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.core.Error
import com.oplus.studycenter.core.Response
import com.oplus.studycenter.core.internal.StudyCenterTask

/**
 * 任务：上传应用列表
 */
class UploadAppListTask(
    private val context: Context,
    private val childId: Long,
    private val isGuestMode: Boolean,
    private val version: String
) : StudyCenterTask<Any> {

    companion object {
        private const val TAG = "UploadAppListTask"
    }

    override suspend fun runTask(): Response<Any> {
        Log.d(TAG, "========================================")
        Log.d(TAG, "UploadAppListTask 启动")
        Log.d(TAG, "childId=$childId, version=$version")
        Log.d(TAG, "========================================")

        // 通过 UploadAppListManager 上传应用列表
        return when (val result = UploadAppListManager.uploadAppList(context, childId, isGuestMode, version)) {
            is Result.Success -> {
                val uploadResult = result.data
                Log.d(TAG, "========================================")
                Log.d(TAG, "UploadAppListTask 完成")
                Log.d(TAG, "uploadedCount=${uploadResult.uploadedCount}")
                Log.d(TAG, "newVersion=${uploadResult.newVersion}")
                Log.d(TAG, "========================================")
                
                // The newVersion from the upload is not put into the Response, so a caller cannot
                // read the resulting version from this task.
                Response(true, data = Any())
            }
            is Result.Failed -> {
                Log.e(TAG, "========================================")
                Log.e(TAG, "UploadAppListTask 失败")
                Log.e(TAG, "error: ${result.exception.message}")
                Log.e(TAG, "========================================")
                // When the exception carries no message, a fixed fallback text keeps the Error
                // message non-null.
                Response(Error(1, result.exception.message ?: "UploadAppListTask failed"))
            }
            is Result.None -> {
                Log.e(TAG, "========================================")
                Log.e(TAG, "UploadAppListTask 失败")
                Log.e(TAG, "error: result.data = null")
                Log.e(TAG, "========================================")
                // None carries no exception, so its Error uses fixed text naming the null data
                // case, with the same code 1 as Failed.
                Response(Error(1, "UploadAppListTask failed: result.data is null"))
            }
        }
    }
}
