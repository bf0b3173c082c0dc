/*
 * Each window's view is inflated once, cached, and reused. show() sets the text and attaches the
 * view only when it is detached. hide() detaches it but keeps it for the next show. All public
 * calls go through onMain, so window changes happen on the main thread and keep the order they
 * were posted in.
 */
package com.oplus.studycenter.main.ui.service.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.oplus.studycenter.common.ext.DateExt
import com.oplus.studycenter.main.R

/**
 * The two floating countdown windows over every app: the study center's (its kind of limit and
 * the time left) and a third-party app's. Window work runs on the main thread.
 */
class FloatingWindowManager(private val context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This stays non-null after hide, so the next show re-adds the same view rather than inflating
     * a new one.
     */
    private var floatView: View? = null
    private var otherAppFloatingView: View? = null

    /** The text of the study center's countdown: type 0 time slot, 1 daily, 2 single use, 3 extra time. */
    fun getFloatText(type: Int, timeInMillis: Long): CharSequence =
        context.getString(TIPS[type], DateExt.timeStamp2DurationSub(timeInMillis))

    fun showFloatingWindow(text: CharSequence) = onMain { floatView = show(floatView, text) }

    fun hideFloatingWindow() = onMain { hide(floatView) }

    /**
     * Seconds are turned into milliseconds for the duration text, so 90 becomes 90000. The app
     * name is the second format argument.
     */
    fun showOtherAppFloatingView(appName: String, remainingSeconds: Long) = onMain {
        val text = context.getString(
            R.string.other_app_time_consumed_title, DateExt.timeStamp2DurationSub(remainingSeconds * 1000), appName
        )
        otherAppFloatingView = show(otherAppFloatingView, text)
    }

    fun hideOtherAppFloatingView() = onMain { hide(otherAppFloatingView) }

    /**
     * On the first call the view is inflated and added. Later calls update the text and add the
     * view again only if hide removed it.
     */
    private fun show(existing: View?, text: CharSequence): View {
        val view = existing ?: View.inflate(context, R.layout.float_view, null)
        view.findViewById<TextView>(R.id.tv_float).text = text
        if (view.parent == null) windowManager.addView(view, layoutParams())
        return view
    }

    private fun hide(view: View?) {
        if (view?.parent != null) windowManager.removeView(view)
    }

    /**
     * The window is neither focusable nor touchable, so touches and keys go to the app underneath.
     * It sits in the top-end corner.
     */
    private fun layoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.END }

    /**
     * On the main thread the block runs at once. From any other thread it is posted and runs
     * later.
     */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    private companion object {
        /**
         * getFloatText indexes this array by type, so type must be 0 to 3 and any other value
         * throws.
         */
        val TIPS = intArrayOf(R.string.float_time_slot_tip, R.string.float_daily_tip, R.string.float_single_tip, R.string.float_extra_tip)
    }
}
