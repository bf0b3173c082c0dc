/*
 * Shows a floating card inside a Snackbar anchored to parent that reports download tips, progress,
 * install success, failure and cancellation for the knowledge guide and textbook reading packages.
 * Each show method rebuilds the card through generationSnackBarView, sets mode, and posts the text
 * change to the Core main-thread executor. The mode field decides which calls may build a card:
 * install success and downloading tips act only in MODE_INVALID, the init tip also continues in
 * MODE_DOWNLOAD_TIP_VISIBLE, and the exception and cancelled views rebuild without checking.
 * showDownloadProgress must be set, by the init tip or exception view, before
 * updateDownloadProgress does anything; it then sums both packages' sizes into one progress line.
 */
package com.oplus.studycenter.discover

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.oplus.studycenter.core.Core

/**
 * parent is the view Snackbar.make anchors every card to, and cardsCallback receives taps on the
 * card's cancel button.
 */
class DownloadProgressFloatCard(
    val context: Context,
    val parent: View,
    val cardsCallback: ICardCallBack
) {
    val TAG = javaClass.canonicalName
    /**
     * These durations are passed to Snackbar.make in milliseconds: 4000 for progress cards, 2000
     * for one-off tips.
     */
    val DURATION_SHOW_PROGRESS = 4 * 1000
    val DURATION_SHOW_TIP = 2 * 1000
    /**
     * These titles are resolved once at construction and reused by every message except the init
     * tip, which looks them up again.
     */
    val knowledgeGuideTitle = context.resources.getString(R.string.ai_knowledge_guide_title)
    val textBookReadingTitle = context.resources.getString(R.string.textbook_reading_title)

    /**
     * These four fields are replaced on each generationSnackBarView call. Text tasks read
     * tvContent when they run, so they write into whichever card is newest at that moment.
     */
    var snackbar: Snackbar? = null
    var btnCancel: View? = null
    private var rootView: View? = null
    var tvContent: TextView? = null

    /**
     * This is the gate for updateDownloadProgress. Only a dismissed card in
     * MODE_DOWNLOADING_VISIBLE clears it.
     */
    var showDownloadProgress = false
    var mode = MODE_INVALID
    /**
     * pkgStr collects the package names seen by updateDownloadProgress, and contentStr is the
     * title text derived from it. Nothing in this class resets either one.
     */
    var contentStr: String? = null
    var pkgStr: String? = null
    /**
     * These hold the latest sizes reported per package, and the progress text shows their sums.
     * For example, 30 of 100 plus 10 of 50 displays 40 and 150.
     */
    var knowledgeGuideDownloadedSize: Long = 0
    var knowledgeGuideTotalSize: Long = 0
    var textbookReadingGuideDownloadedSize: Long = 0
    var textbookReadingGuideTotalSize: Long = 0


    /**
     * onDismissClicked is called when the card's cancel button is tapped. The card itself does not
     * dismiss the snackbar on that tap.
     */
    interface ICardCallBack {
        fun onDismissClicked()
    }

    /**
     * MODE_INVALID means no current card holds the state. Each MODE_ constant is set by exactly
     * one method.
     */
    private companion object {
        const val MODE_INVALID = -1
        const val MODE_DOWNLOAD_TIP_VISIBLE = 1
        const val MODE_INSTALL_SUCCESS_TIP = 2
        const val MODE_DOWNLOADING_TIP = 3
        const val MODE_DOWNLOAD_EXCEPTION = 4
        const val MODE_DOWNLOADING_VISIBLE = 5
        const val MODE_DOWNLOAD_CANCELLED = 6
    }


    /**
     * pkg holds one package name or two joined by "|". A null pkg, or a snackbar already showing,
     * returns without change.
     */
    fun showInitDownloadTip(pkg: String?) {
        Log.d(
            TAG,
            "showInitDownloadTip :$pkg mode:$mode showDownloadProgress:$showDownloadProgress"
        )
        pkg?.let {
            if (snackbar?.isShown == true) {
                return
            }
            // From MODE_INVALID, this branch sets the mode so that the next branch runs in the
            // same call. In any other mode except MODE_DOWNLOAD_TIP_VISIBLE, nothing is built or
            // written.
            if (mode == MODE_INVALID) {
                mode = MODE_DOWNLOAD_TIP_VISIBLE
                generationSnackBarView(DURATION_SHOW_PROGRESS)
                btnCancel?.setVisibility(View.VISIBLE)
            }
            if (mode == MODE_DOWNLOAD_TIP_VISIBLE) {
                showDownloadProgress = true
                Core.getInstance().executorSupplier.forMainThreadTasks().execute {
                    var contentTip: String? = context.resources.getString(
                        R.string.ai_knowledge_guide_title
                    );
                    val tempTextbookReadingTitle =
                        context.resources.getString(R.string.textbook_reading_title)
                    // With two parts, the text becomes "knowledge title、textbook title" without
                    // checking the parts against the constants. A single part matching neither
                    // constant sets the text to null, so tvContent is left as the layout made it.
                    val array = pkg.split("|")
                    if (array.size == 2) {
                        contentTip += ("、" + tempTextbookReadingTitle)
                    } else if (array.size == 1 &&
                        array.get(0) == KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE
                    ) {
                        // the knowledge guide title is already set
                    } else if (array.size == 1 &&
                        array.get(0) == KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING
                    ) {
                        contentTip = tempTextbookReadingTitle
                    } else {
                        contentTip = null
                    }
                    // The placeholder sizes "0" and "0" show the starting progress before any
                    // updateDownloadProgress call.
                    contentTip?.let { it ->
                        tvContent?.setText(
                            context.resources.getString(
                                R.string.knowledge_textbook_reading_download_progress_tip,
                                it, "0", "0"
                            )
                        );
                    }

                }
            }
        }
    }

    /**
     * This acts only in MODE_INVALID. A pkg matching neither constant still builds a card but
     * leaves the layout's own text.
     */
    fun showInstallSuccessView(pkg: String) {
        Log.d(TAG, "showInstallSuccessView pkg:$pkg")
        if (mode == MODE_INVALID) {
            generationSnackBarView(DURATION_SHOW_TIP)
            mode = MODE_INSTALL_SUCCESS_TIP
            Core.getInstance().executorSupplier.forMainThreadTasks().execute {
                if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) {
                    tvContent?.setText(
                        context.resources.getString(
                            R.string.ai_textbook_reading_installed_success_tip,
                            knowledgeGuideTitle
                        )
                    )
                } else if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) {
                    tvContent?.setText(
                        context.resources.getString(
                            R.string.ai_textbook_reading_installed_success_tip,
                            textBookReadingTitle
                        )
                    )
                }
            }
            // The success, failure, cancelled and downloading tips hide the cancel button, and
            // only the init tip makes it visible.
            btnCancel?.setVisibility(View.GONE)
        }
    }

    /**
     * With no mode check, this replaces any visible card. Setting showDownloadProgress lets later
     * progress updates switch the card back to progress mode.
     */
    fun showDownloadExceptionView(pkg: String) {
        Log.d(
            TAG, "showDownloadExceptionView pkg:$pkg mode:$mode showDownloadProgress:$showDownloadProgress"
        )
        generationSnackBarView(DURATION_SHOW_TIP)
        mode = MODE_DOWNLOAD_EXCEPTION
        Core.getInstance().executorSupplier.forMainThreadTasks().execute {
            if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) {
                tvContent?.setText(
                    context.resources.getString(
                        R.string.ai_textbook_reading_download_failed_tip, knowledgeGuideTitle
                    )
                )
            } else if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) {
                tvContent?.setText(
                    context.resources.getString(
                        R.string.ai_textbook_reading_download_failed_tip, textBookReadingTitle
                    )
                )
            }
        }

        btnCancel?.setVisibility(View.GONE)
        showDownloadProgress = true
    }

    /**
     * Like the exception view, this rebuilds unconditionally. It leaves showDownloadProgress as it
     * was.
     */
    fun showDownloadCancelledView(pkg: String) {
        Log.d(
            TAG,
            "showDownloadCancelledView pkg:$pkg mode:$mode showDownloadProgress:$showDownloadProgress"
        )
        generationSnackBarView(DURATION_SHOW_TIP)
        mode = MODE_DOWNLOAD_CANCELLED


        Core.getInstance().executorSupplier.forMainThreadTasks().execute {
            if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) {
                tvContent?.setText(
                    context.resources.getString(
                        R.string.ai_textbook_reading_download_cancelled, knowledgeGuideTitle
                    )
                )
            } else if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) {
                tvContent?.setText(
                    context.resources.getString(
                        R.string.ai_textbook_reading_download_cancelled,
                        textBookReadingTitle
                    )
                )
            }
        }

        btnCancel?.setVisibility(View.GONE)
    }

    /**
     * 用于构建弹出的提示和进度条的Snackbar
     */
    private fun generationSnackBarView(duration: Int) {
        // A fresh layout is built on each call. The previous snackbar is not dismissed here, so
        // its later callback fails the identity check and leaves mode alone.
        rootView = View.inflate(context, R.layout.download_app_float_view, null)
        tvContent = rootView!!.findViewById(R.id.tv_float) as TextView
        btnCancel = rootView!!.findViewById(R.id.btn_cancel)
        snackbar = Snackbar.make(parent, "", duration)
        // A color of 0 makes the default background transparent, so only the inflated layout is
        // seen. The layout is also made non-clickable, non-focusable and disabled.
        snackbar!!.view.setBackgroundColor(0)
        val snackbarLayout = snackbar!!.view as Snackbar.SnackbarLayout
        snackbarLayout.isClickable = false
        snackbarLayout.isFocusable = false
        snackbarLayout.isEnabled = false
        snackbarLayout.setPadding(0, 0, 0, 20)
        btnCancel?.setOnClickListener(View.OnClickListener {
            cardsCallback.onDismissClicked()
        })
        // The inflated view goes in at index 0, ahead of the SnackbarLayout's default children.
        snackbarLayout.addView(rootView, 0)
        snackbar!!.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                Log.d(TAG, "generationSnackBar onDismissed")
                // Views are cleared for every dismissed card, including stale ones, before the
                // identity check.
                snackbarLayout.removeAllViews()
                if (transientBottomBar !== snackbar) {
                    return
                }
                if (mode == MODE_DOWNLOADING_VISIBLE) {
                    showDownloadProgress = false
                }
                // Dismissing the current card returns to MODE_INVALID, and the mode-guarded show methods need
                // that to build a new card.
                mode = MODE_INVALID
            }
        })
        // WRAP_CONTENT makes the card only as wide as its content.
        snackbar!!.view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        snackbar!!.show()

    }


    /**
     * The mode switch happens even when no card is rebuilt, so dismissing the current card later
     * clears showDownloadProgress. If the snackbar exists but is no longer shown, a new 4-second
     * card is built.
     */
    fun updateDownloadProgress(pkg: String, downloadedSize: Long, total: Long) {
        if (!showDownloadProgress) {
            return
        }

        mode = MODE_DOWNLOADING_VISIBLE
        // When snackbar is null, the comparison sees null and fails, so no card is built here. The
        // text task below then writes into whatever tvContent the last built card left.
        if (snackbar?.isShown == false) {
            generationSnackBarView(DURATION_SHOW_PROGRESS)
        }
        if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) {
            knowledgeGuideDownloadedSize = downloadedSize
            knowledgeGuideTotalSize = total
            Log.d(
                TAG,
                "updateDownloadProgress pkg:$pkg knowledgeGuideDownloadedSize:$knowledgeGuideDownloadedSize  total:$knowledgeGuideTotalSize"
            )
        }
        if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) {
            textbookReadingGuideDownloadedSize = downloadedSize
            textbookReadingGuideTotalSize = total
            Log.d(
                TAG,
                "updateDownloadProgress pkg:$pkg textbookReadingGuideDownloadedSize:$textbookReadingGuideDownloadedSize  total:$textbookReadingGuideTotalSize"
            )
        }
        // New names are prepended and tested with substring contains. For example, a textbook
        // update followed by a knowledge guide update gives both names, so the title becomes
        // "knowledge title、textbook title".
        if (pkgStr == null) {
            pkgStr = pkg
        } else {
            if (pkgStr?.contains(pkg) == false) {
                pkgStr = pkg + pkgStr
            }
        }
        if (pkgStr?.contains(KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) == true &&
            pkgStr?.contains(KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) == true
        ) {
            contentStr = knowledgeGuideTitle + "、" + textBookReadingTitle
        } else {
            if (pkgStr?.contains(KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) == true) {
                contentStr = knowledgeGuideTitle
            } else if (pkgStr?.contains(KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) == true) {
                contentStr = textBookReadingTitle
            }
        }

        // The task reads contentStr and the four sizes when it runs, not when it is posted, so it
        // shows the latest values.
        Core.getInstance().executorSupplier.forMainThreadTasks().execute {
            tvContent?.setText(
                context.resources.getString(
                    R.string.knowledge_textbook_reading_download_progress_tip,
                    contentStr,
                    (knowledgeGuideDownloadedSize + textbookReadingGuideDownloadedSize).toString(),
                    (knowledgeGuideTotalSize + textbookReadingGuideTotalSize).toString()
                )
            )
        }
    }


    /**
     * Dismissing a shown card triggers the onDismissed callback. That resets mode to MODE_INVALID
     * and, in progress mode, clears showDownloadProgress.
     */
    fun remove() {
        if (snackbar != null) {
            if (snackbar?.isShown == true) {
                snackbar!!.dismiss()
            }
        }
    }

    /**
     * This acts only in MODE_INVALID and builds a 2-second tip without the cancel button. A pkg
     * matching neither constant keeps the layout's text.
     */
    fun showPkgDownloadingTip(pkg: String) {
        Log.d(TAG, "showPkgDownloadingTip pkg:$pkg")
        if (mode == MODE_INVALID) {
            mode = MODE_DOWNLOADING_TIP

            generationSnackBarView(DURATION_SHOW_TIP)
            btnCancel?.setVisibility(View.GONE)

            Core.getInstance().executorSupplier.forMainThreadTasks().execute {
                if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_AI_KNOWLEDGE_GUIDE) {
                    tvContent?.setText(
                        context.resources.getString(
                            R.string.ai_textbook_reading_downloading_tip, knowledgeGuideTitle
                        )
                    )
                } else if (pkg == KnowledgeGuideAndTextReadingHelper.PKG_TEXTBOOK_READING) {
                    tvContent?.setText(
                        context.resources.getString(
                            R.string.ai_textbook_reading_downloading_tip, textBookReadingTitle
                        )
                    )
                }
            }
        }
    }

}
