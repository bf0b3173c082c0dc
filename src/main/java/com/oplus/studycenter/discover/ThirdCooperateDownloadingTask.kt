/*
 * Downloads a third-party app through the store's download API and relays progress to the task's
 * observers. download registers a DownloadInterceptor, then syncs and starts the package. The
 * interceptor forwards each change to onDownloadChange, which drops changes for other packages and
 * maps error and status codes to onProgress, onSuccess or onError. Completion, failure and cancel
 * unregister the interceptor held in the field.
 */
package com.oplus.studycenter.discover

import com.cdo.oaps.api.callback.Callback
import com.cdo.oaps.api.download.DownloadInfo
import com.cdo.oaps.api.download.DownloadParams
import com.cdo.oaps.api.download.IDownloadIntercepter
import com.oplus.studycenter.core.DownloadServiceLogger
import com.oplus.studycenter.core.DownloadTask
import com.oplus.studycenter.core.TaskInfo

/**
 * 负责下载的 task，通过商店提供下载服务
 */
class ThirdCooperateDownloadingTask : DownloadTask() {
    companion object {
        val TAG: String = "ThirdCooperateDownloadingTask"
    }
    /**
     * Kept so the same instance registered in download can be unregistered on completion, failure
     * or cancel.
     */
    private var downloadInterceptor: DownloadInterceptor?=null
    override fun download() {
        // When the store API is unsupported, the method returns without notifying any observer.
        if(!downloadApi.support()){
            return
        }

        //开始下载第三方APP
        downloadInterceptor=DownloadInterceptor()
        // Registration comes before sync and start so the interceptor is in place for the changes
        // they produce; this callback only logs the registration result code.
        downloadApi.register(downloadInterceptor, object : Callback(){
            override fun onResponse(response: Callback.Response?) {
                DownloadServiceLogger.info(TAG,params.id,{ "startDownload register onResponse:${response?.code}"})
            }
        })
        downloadApi.sync(params.pkg)

        val downloadParams =  DownloadParams.newBuilder().setPkgName(params.pkg).setReserve(false).build()
        downloadApi.start(downloadParams)
    }

    inner class DownloadInterceptor :IDownloadIntercepter(){
        override fun onChange(downloadInfo: DownloadInfo?) {
            onDownloadChange(downloadInfo)
        }
    }

    fun onDownloadChange(change: DownloadInfo?){
        if(change==null){
            return
        }

        if(params.pkg!=change.pkgName) {
            return
        }

        DownloadServiceLogger.info(TAG,params.id,{"startDownload  onChange pkg:${params.pkg} percent:${change.percent} code:${change.errorCode} status:${change.status}"})

        // These two error codes are checked before the status, so they end the task as a store
        // connection timeout whatever status the change reports.
        if(change.errorCode==-10004||change.errorCode==-10006){
            doForEachObserver {
                it.onError(TaskInfo(
                    params.id,change.pkgName, ((change.percent/100)*change.totalLength).toLong(),change.totalLength
                ), Exception("商店连接超时"))
            }
            downloadApi.unRegister(downloadInterceptor)
            return;
        }

        when (change.status) {
            0 -> {
                //下载中
                doForEachObserver {
                    // The downloaded amount is derived as percent divided by 100 times
                    // totalLength; every TaskInfo built here uses the same formula.
                    it.onProgress(TaskInfo(
                        params.id,change.pkgName, ((change.percent/100)*change.totalLength).toLong(),change.totalLength
                    ))
                }
            }
            5 -> {
                //下载完成
                doForEachObserver {
                    it.onSuccess(TaskInfo(
                        params.id,change.pkgName, ((change.percent/100)*change.totalLength).toLong(),change.totalLength
                    ))
                }
                downloadApi.unRegister(downloadInterceptor)
            }
            // With error code -10002 no onError is sent, but the interceptor is still unregistered
            // either way.
            8 -> {
                //下载失败
                if(change.errorCode!=-10002) {
                    doForEachObserver {
                        it.onError(
                            TaskInfo(
                                params.id,
                                change.pkgName,
                                ((change.percent / 100) * change.totalLength).toLong(),
                                change.totalLength
                            ), Exception("oaps原因下载失败")
                        )
                    }
                }
                downloadApi.unRegister(downloadInterceptor)
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Stops the store download for the package and unregisters the interceptor; no observer
     * callback is sent from here.
     */
    override fun cancel() {
        downloadApi.cancel(params.pkg)
        downloadApi.unRegister(downloadInterceptor)

        DownloadServiceLogger.info(TAG,params.id,{ "cancel task plg:${params.pkg}"})
    }

}
