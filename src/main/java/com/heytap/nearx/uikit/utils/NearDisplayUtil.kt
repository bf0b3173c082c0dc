package com.heytap.nearx.uikit.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.log.NearLog

/**
 * 分辨率单位转换
 */
object NearDisplayUtil {

    /**
     * 小窗
     */
    const val SMALL_WINDOW_TYPE = 0

    /**
     * 标准窗口
     */
    const val NORMAL_WINDOW_TYPE = 1

    /**
     * 中窗
     */
    const val MIDDLE_WINDOW_TYPE = 2

    /**
     * 大窗
     */
    const val LARGE_WINDOW_TYPE = 3

    /**
     * 像素密度
     */
    val DENSITY: Float

    /**
     * Read once, from system resources, when the object is first used. dpToPx and pxToDp use it,
     * while dp2px and related methods use the density of the given context.
     */
    init {
        DENSITY = Resources.getSystem().displayMetrics.density
    }

    /**
     * Get the DisplayMetrics, a class containing the device's display information.
     *
     * @param context your current context
     * @return the resources' display metrics
     */
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /**
     * Get the pixel density factor of the device to convert px to dip or dip to px.
     *
     * @param context your current context
     * @return the pixel density factor of the device.
     */
    @JvmStatic
    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * Get the pixel density factor of the device to convert px to sp or sp to px.
     *
     * @param context your current context
     * @return the pixel density factor of the device to convert px to sp.
     */
    @JvmStatic
    fun getFontDensity(context: Context): Float {
        return context.resources.displayMetrics.scaledDensity
    }

    /**
     * Convert Device independent pixels to Pixels
     * @param dpValue device independent pixels
     * @return Pixels
     */
    @JvmStatic
    fun dpToPx(dpValue: Int): Int {
        // Adding 0.5 rounds halves up for non-negative values. For example, density 2.75 with 3dp
        // gives 8.25 + 0.5, which truncates to 8.
        return (dpValue * DENSITY + 0.5f).toInt()
    }

    /**
     * Convert Pixels to Device independent pixels
     * @param pxValue Pixels
     * @return device independent pixels
     */
    @JvmStatic
    fun pxToDp(pxValue: Float): Int {
        return (pxValue / DENSITY + 0.5f).toInt()
    }

    /**
     * Convert dp unit to px unit.
     * @param context your current context
     * @param dp the dp value.
     *
     * @return the px value.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * getDensity(context) + 0.5).toInt()
    }

    /**
     * Convert sp unit to px unit.
     * @param context your current context
     * @param sp the sp value.
     *
     * @return the px value.
     */
    @JvmStatic
    fun sp2px(context: Context, sp: Int): Int {
        // scaledDensity includes the user's font scale, so results change with the font-size
        // setting.
        return (sp * getFontDensity(context) + 0.5).toInt()
    }

    /**
     * Convert px unit to dp unit.
     * @param context your current context
     * @param px the px value.
     *
     * @return the dp value.
     */
    @JvmStatic
    fun px2dp(context: Context, px: Int): Int {
        // For example, 100px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (px / getDensity(context) + 0.5).toInt()
    }

    /**
     * Convert px unit to sp unit.
     * @param context your current context
     * @param px the px value.
     *
     * @return the sp value.
     */
    @JvmStatic
    fun px2sp(context: Context, px: Int): Int {
        return (px / getFontDensity(context) + 0.5).toInt()
    }

    /**
     * get the width of current device screen, like "1080".
     *
     * @param context your current context
     * @return the width of current device screen in pixels
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // This is the width from the context's resource metrics, which can be smaller than the
        // physical display. getRealScreenSize reports the full size.
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * get the height of current device screen, like "1920".
     *
     * @param context your current context
     * @return the height of current device screen in pixels
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        return getDisplayMetrics(context).heightPixels
    }

    /**
     * Returns [width, height] in pixels.
     */
    @JvmStatic
    fun getRealScreenSize(context: Context): IntArray {
        return doGetRealScreenSize(context)
    }

    /**
     * 获取 NearX 预设窗口类型
     */
    @JvmStatic
    fun getWindowType(context: Context): Int {
        // The window-type string depends on resource qualifiers. The first matching name wins, and
        // any unmatched value counts as normal.
        return when (context.resources.getString(R.string.nx_responsive_ui_window_type)) {
            context.resources.getString(R.string.nx_small_window_name) -> {
                SMALL_WINDOW_TYPE
            }
            context.resources.getString(R.string.nx_middle_window_name) -> {
                MIDDLE_WINDOW_TYPE
            }
            context.resources.getString(R.string.nx_large_window_name) -> {
                LARGE_WINDOW_TYPE
            }
            context.resources.getString(R.string.nx_normal_window_name) -> {
                NORMAL_WINDOW_TYPE
            }
            else -> {
                NORMAL_WINDOW_TYPE
            }
        }
    }

    /**
     * Three sources are tried in turn, each overriding the previous one: getMetrics, then
     * getRawWidth/getRawHeight by reflection, then getRealSize. Any failure keeps the value
     * already held.
     */
    private fun doGetRealScreenSize(context: Context): IntArray {
        val result = IntArray(2)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        var widthPixels = metrics.widthPixels
        var heightPixels = metrics.heightPixels
        try {
            // raw size via reflection
            val getRawW = Display::class.java.getMethod("getRawWidth")
            widthPixels = getRawW.invoke(display) as Int
            val getRawH = Display::class.java.getMethod("getRawHeight")
            heightPixels = getRawH.invoke(display) as Int
        } catch (ignored: Exception) {
        }

        // getRealSize exists from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                // real size, including window decorations (status bar/menu bar)
                val realSize = Point()
                display.getRealSize(realSize)
                val getRealSize = Display::class.java.getMethod("getRealSize", Point::class.java)
                getRealSize.invoke(display, realSize)
                widthPixels = realSize.x
                heightPixels = realSize.y
            } catch (ignored: Exception) {
            }

        }

        result[0] = widthPixels
        result[1] = heightPixels
        return result
    }

    @JvmStatic
    fun isNavMenuExist(context: Context): Boolean {
        // True only when the device reports neither a permanent menu key nor a hardware back key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(
            KeyEvent.KEYCODE_BACK
        )
    }

    /**
     * 判断该设备是否有 statusBar
     */
    @JvmStatic
    fun hasStatusBar(context: Context): Boolean {
        // Only FLAG_FULLSCREEN is checked. A context that is not an Activity always reports true.
        if (context is Activity) {
            val window: Window = context.window
            val isFullScreen =
                (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
            return !isFullScreen
        }
        return true
    }

    /**
     * 获取 StatusBar Height
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to
        // 0.
        val heightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (heightId > 0) resources.getDimensionPixelSize(heightId) else 0
    }

    /**
     * 获取 actionBarHeight
     */
    @JvmStatic
    fun getActionBarHeight(context: Context) =
        TypedValue().run {
            // Returns 0 when the theme lacks actionBarSize. Otherwise data holds a complex
            // dimension, which is converted with the context's metrics.
            if (context.theme.resolveAttribute(
                    android.R.attr.actionBarSize,
                    this,
                    true
                )
            ) TypedValue.complexToDimensionPixelSize(data, context.resources.displayMetrics) else 0
        }

    /**
     *  true if the device has navigation bar, false otherwise.
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        return deviceHasNavigationBar()
    }

    /**
     * True if the device has a navigation bar; false if it does not.
     *
     * @return true if the device has a navigation bar; false if it does not.
     */
    private fun deviceHasNavigationBar(): Boolean {
        // Reads a hidden window-manager method by reflection. Any failure is logged and the result
        // stays false.
        var hasNavigationBar = false
        try {
            val windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal")
            val windowManagerServiceMethod =
                windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService")
            windowManagerServiceMethod.isAccessible = true
            val windowManagerServiceObj = windowManagerServiceMethod.invoke(null)
            if (windowManagerServiceObj != null) {
                val hasNavigationBarMethod =
                    windowManagerServiceObj.javaClass.getDeclaredMethod("hasNavigationBar")
                hasNavigationBarMethod.isAccessible = true
                hasNavigationBar = hasNavigationBarMethod.invoke(windowManagerServiceObj) as Boolean
            } else {
                // A null service is turned into an exception so it takes the same log-and-false
                // path.
                throw NullPointerException()
            }
        } catch (e: Exception) {
            NearLog.e(e)
        }

        return hasNavigationBar
    }

    /**
     * Set full screen to hide the status bar.
     */
    @JvmStatic
    fun setFullScreen(activity: Activity) {
        val window = activity.window
        // cancelFullScreen clears these same two flags, but isFullScreen looks only at
        // FLAG_FULLSCREEN.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * cancel full screen to show the status bar.
     */
    @JvmStatic
    fun cancelFullScreen(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * 根据 flag 判断是否为全屏
     */
    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean {
        val isFullScreen =
            (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
        return isFullScreen
    }
}
