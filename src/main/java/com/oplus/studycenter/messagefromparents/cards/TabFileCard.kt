package com.oplus.studycenter.messagefromparents.cards

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.oplus.studycenter.messagefromparents.R
import com.oplus.studycenter.messagefromparents.beans.FileItem
import com.oplus.studycenter.messagefromparents.repository.TabRepository
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.java.KoinJavaComponent

/**
 * The file message's card. A tap on a file fetches it from its URL into the app's files, one file at
 * a time, keeping TabRepository's download record, and then opens it with the system's viewer; a file
 * fetched before opens at once. A tap while it downloads pauses it, the next one goes on from the
 * bytes held. Downloads last as long as [fragment] (the message tab, whose end clears the record);
 * [onChanged] is told of each change of the record.
 */
class TabFileCard(private val fragment: Fragment) {
    private val client by KoinJavaComponent.inject(OkHttpClient::class.java)

    fun onClick(file: FileItem, onChanged: () -> Unit) {
        val target = File(fragment.requireContext().filesDir, "message_files/${file.id}/${File(file.fileName).name}")
        val record = TabRepository.downloadFileInfo
        when {
            record?.id == file.id && record.status == STATUS_DOWNLOADING -> {
                TabRepository.updateDownloadPauseStatus(STATUS_PAUSED)
                onChanged()
            }
            target.exists() -> open(target)
            !TabRepository.hasUnCompletedDownloadInfo() -> {
                // A paused file that is left for another starts over when it is taken up again.
                record?.takeIf { it.id != file.id }?.let { TabRepository.resetBeanDownloadInfo(it.id) }
                download(file, target, onChanged)
            }
        }
    }

    private fun download(file: FileItem, target: File, onChanged: () -> Unit) {
        val part = File(target.path + ".part")
        TabRepository.initDownloadFileInfo(file.id, 0, 0, file.fileName, target.path, STATUS_DOWNLOADING)
        TabRepository.resetDownloadInfoStatus(false)
        val from = TabRepository.downloadFileInfo!!.downloadedBytes
        onChanged()
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            var done = false
            try {
                part.parentFile!!.mkdirs()
                val request = Request.Builder().url(file.url).header("Range", "bytes=$from-").build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    // A server that ignores the range sends the whole file again.
                    var bytes = if (response.code == 206) from else 0L
                    val body = response.body!!
                    withContext(Dispatchers.Main) {
                        TabRepository.updateDownloadFileInfoProgress(bytes, STATUS_DOWNLOADING)
                        TabRepository.updateDownloadStartStatus(STATUS_DOWNLOADING, body.contentLength())
                    }
                    RandomAccessFile(part, "rw").use { out ->
                        out.setLength(bytes)
                        out.seek(bytes)
                        val input = body.byteStream()
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) {
                                done = true
                                break
                            }
                            out.write(buffer, 0, read)
                            bytes += read
                            // Progress is kept on the main thread, where a tap pauses the download.
                            val going = withContext(Dispatchers.Main) {
                                val record = TabRepository.downloadFileInfo
                                (record?.id == file.id && record.status == STATUS_DOWNLOADING).also {
                                    if (it) TabRepository.updateDownloadFileInfoProgress(bytes, STATUS_DOWNLOADING)
                                    onChanged()
                                }
                            }
                            if (!going) break
                        }
                    }
                }
                if (done) part.renameTo(target)
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    TabRepository.updateDownloadErrorProgress(STATUS_FAILED)
                    Toast.makeText(fragment.context, R.string.message_file_download_failed, Toast.LENGTH_SHORT).show()
                }
            } finally {
                TabRepository.resetDownloadInfoStatus(true)
            }
            if (done) withContext(Dispatchers.Main) {
                TabRepository.updateDownloadCompleteStatus(STATUS_FINISHED)
                onChanged()
                open(target)
            }
        }
    }

    /** Hands the file to the app that views its type. */
    private fun open(file: File) {
        val context = fragment.requireContext()
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.message_file_no_viewer, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val STATUS_INIT = 0
        const val STATUS_DOWNLOADING = 1
        const val STATUS_PAUSED = 2
        const val STATUS_FINISHED = 3
        const val STATUS_FAILED = 4
    }
}
