/*
 * Shows a bottom dialog for choosing an avatar in two stages. The dialog opens at once with its
 * content view in the loading state. A coroutine then fetches the URL list off the main thread and
 * either hands it to the view or closes the dialog. The caller's OnClickListener receives
 * onConfirm with the chosen URL, or onDismiss on cancel or a failed load. Every close path in this
 * class goes through dismissInternal, which cancels the fetch and drops the dialog and view, so a
 * later show builds everything anew.
 */
package com.oplus.studycenter.account.dialog

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.account.R
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.ext.string

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

class ChildrenArchivesAvatarDialog : KoinComponent {

    private val childrenManager: ChildrenManager by inject()

    private var dialog: AlertDialog? = null
    private var isShowing = false
    private var loadJob: Job? = null
    internal var avatarContentView: AvatarContentView? = null

    fun show(
        context: Context,
        currentAvatarUrl: String?,
        listener: (OnClickListener)
    ) {
        // 防止重复弹窗
        if (isShowing && dialog?.isShowing == true) {
            // Skips only when both the flag and the live dialog report showing. If the flag is
            // stale and no dialog is visible, a new one is built.
            Log.d(TAG, "Dialog is already showing, skip")
            return
        }
        isShowing = true

        // 第一阶段：立即弹窗显示加载状态
        showDialogWithLoading(context, currentAvatarUrl, listener)

        // 第二阶段：异步请求数据
        loadAvatarData(context, currentAvatarUrl, listener)
    }

    private fun showDialogWithLoading(
        context: Context,
        currentAvatarUrl: String?,
        listener: (OnClickListener)
    ) {
        // 创建 AvatarContentView
        avatarContentView = AvatarContentView(context)
        avatarContentView?.initView(currentAvatarUrl)

        val alertDialogBuilder =
            COUIAlertDialogBuilder(
                context,
                R.style.COUIAlertDialog_BottomAssignment
            )
        alertDialogBuilder.apply {
            setTitle(context.string(R.string.select_avatar))
            setView(avatarContentView)
            setCancelable(false)
            // Cancel reports onDismiss before tearing down, while the failure paths below tear
            // down first.
            setNegativeButton(context.string(R.string.cancel)) { _, _ ->
                Log.d(TAG, "User clicked cancel")
                listener.onDismiss()
                dismissInternal()
            }
            // Registered with a null handler here. The real handler is attached to the button
            // after show.
            setPositiveButton(context.string(R.string.confirm), null)
        }

        dialog = alertDialogBuilder.create()
        dialog?.setOnDismissListener {
            // Keeps the flag in step however the dialog closes, including through dismissInternal.
            isShowing = false
        }
        dialog?.show()
        // Attaching this listener after show replaces the dialog's own button handling. As a
        // result, the dialog stays open with a toast when no URL is selected, and it closes only
        // through dismissInternal.
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            val selectedAvatarUrl = avatarContentView?.getSelectedAvatarUrl()
            if (selectedAvatarUrl != null) {
                Log.d(TAG, "User selected: $selectedAvatarUrl")
                listener.onConfirm(selectedAvatarUrl)
                dismissInternal()
            } else {
                Toast.makeText(context, "请选择头像", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadAvatarData(
        context: Context,
        currentAvatarUrl: String?,
        listener: (OnClickListener)
    ) {
        // Runs on the IO dispatcher in a scope tied to no lifecycle. The Job is kept so that
        // dismissInternal can cancel it.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // 调用API获取头像列表
                val avatars = childrenManager.queryChildrenArchivesAvatars()

                // 在主线程更新UI
                withContext(Dispatchers.Main) {
                    // A null list and an empty list both count as failure, since an empty strip
                    // would leave nothing to pick.
                    if (avatars != null && avatars.isNotEmpty()) {
                        // 加载成功
                        avatarContentView?.loadData(avatars)
                    } else {
                        // 加载失败，显示错误并关闭弹窗
                        Toast.makeText(context, "加载头像列表失败", Toast.LENGTH_SHORT).show()
                        dismissInternal()
                        // dismissInternal has just cancelled this job, but onDismiss is a plain
                        // call with no suspension point, so it still runs.
                        listener.onDismiss()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e(TAG, "Request avatar data error", e)
                    Toast.makeText(context, "加载头像列表失败", Toast.LENGTH_SHORT).show()
                    dismissInternal()
                    listener.onDismiss()
                }
            }
        }
    }

    private fun dismissInternal() {
        // Cancelling first keeps a fetch that is still in flight from going on to fill a view that
        // is about to be dropped.
        loadJob?.cancel()
        loadJob = null
        dialog?.dismiss()
        dialog = null
        avatarContentView = null
        isShowing = false
    }

    fun dismiss() {
        // Public entry to the same teardown. It does not call the listener.
        dismissInternal()
    }

    interface OnClickListener {
        fun onConfirm(avatarUrl:String)
        fun onDismiss()
    }

    companion object {
        private const val TAG = "AvatarDialog"
    }
}
