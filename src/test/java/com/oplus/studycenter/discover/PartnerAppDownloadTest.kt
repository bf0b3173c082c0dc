/*
 * Starts partner app downloads through startNewDownload with the class name of
 * ThirdCooperateDownloadingTask. DownloadInfo changes are then fed straight into the returned
 * task, as if from the store. The observer turns every callback into one line in heard, so each
 * test compares the callbacks and their order as a list of strings.
 * DownloadApi.getInstance(context) reads, and syncs, the store's state for a package.
 */
package com.oplus.studycenter.discover

import org.robolectric.RuntimeEnvironment
import com.cdo.oaps.api.download.DownloadApi
import com.cdo.oaps.api.download.DownloadInfo
import com.oplus.studycenter.core.DownloadTask
import com.oplus.studycenter.core.TaskInfo
import com.oplus.studycenter.core.data.DownloadTaskParameters
import com.oplus.studycenter.core.extensions.startNewDownload
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A partner app's download through the app store's download service (its stand-in). */
@RunWith(RobolectricTestRunner::class)
class PartnerAppDownloadTest {
    /**
     * One line is recorded per callback, in the order the callbacks arrive.
     */
    private val heard = mutableListOf<String>()
    private val observer = object : DownloadTask.Observer {
        override fun onProgress(info: TaskInfo) { heard += "progress ${info.pkg} ${info.downloaded}/${info.total}" }
        override fun onSuccess(info: TaskInfo) { heard += "success ${info.pkg}" }
        override fun onError(info: TaskInfo, exception: Exception) { heard += "error ${info.pkg} ${exception.message}" }
    }
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The package is passed as both of the last two parameters. The cast throws if
     * startNewDownload returns any other task type.
     */
    private fun start(pkg: String) = context.startNewDownload(
        DownloadTaskParameters(ThirdCooperateDownloadingTask::class.java.name, pkg, pkg), observer) as ThirdCooperateDownloadingTask

    @Test
    fun downloadBeginsInTheStoreAndEndsWithItsChanges() {
        val task = start("com.partner.reading")
        assertEquals(DownloadInfo.STATUS_DOWNLOADING, DownloadApi.getInstance(context).get("com.partner.reading").status)
        // A change for another package adds nothing, as the expected list shows.
        task.onDownloadChange(DownloadInfo("com.partner.other", 50f, 200, 0, 0))
        task.onDownloadChange(DownloadInfo("com.partner.reading", 50f, 200, 0, 0))
        task.onDownloadChange(DownloadInfo("com.partner.reading", 100f, 200, 5, 0))
        // Starting the task already reports 0/0. The 50f change with 200 is then reported as
        // 100/200, half of 200. The last change reports success with no progress line.
        assertEquals(listOf("progress com.partner.reading 0/0", "progress com.partner.reading 100/200",
            "success com.partner.reading"), heard)
    }

    @Test
    fun storeTimeoutStopsListeningAndCancelIsNoError() {
        // The same package is started twice. Only the second task gets the changes below, and the
        // first task's lines are cleared.
        start("com.partner.guide")
        heard.clear()
        val api = DownloadApi.getInstance(context)
        // A change whose last field is -10004 ends in an error carrying the message 商店连接超时.
        start("com.partner.guide").onDownloadChange(DownloadInfo("com.partner.guide", 0f, 10, 0, -10004))
        assertEquals("error com.partner.guide 商店连接超时", heard.last())
        heard.clear()
        // A sync after that error brings no callback, so the task has stopped listening.
        api.sync("com.partner.guide")
        assertEquals(emptyList<String>(), heard)

        // Cancelling removes the package from the store. Only the start's 0/0 progress is heard,
        // with no error.
        start("com.partner.other").cancel()
        assertNull(api.get("com.partner.other"))
        assertEquals(listOf("progress com.partner.other 0/0"), heard)
    }
}
