/*
 * Reads and sets AppCompat night mode, either app-wide or for one activity, and reads the
 * dark-mode style from system settings. It also toggles force dark on views from API 29. The color
 * helpers convert a color to HSL or LAB and rewrite only its lightness, so hue and saturation are
 * kept. A single lighting filter darkens images and drawables the same way.
 */
package com.heytap.nearx.uikit.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import kotlin.math.max

/**
 *
 * @Description: 夜间模式工具类
 */
object NearDarkModeUtil {

    /** 夜间模式样式 */
    const val KEY_DARK_MODE_STYLE = "DarkMode_style_key"

    /** 判断是否处于夜间模式 */
    @JvmStatic
    fun isNightMode(context: Context): Boolean {
        var curMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()
        // An explicit MODE_NIGHT_NO wins over the configuration. Every other default mode defers
        // to the current uiMode night bits.
        if (defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false
        } else if (Configuration.UI_MODE_NIGHT_YES == curMode) {
            return true
        }
        return false
    }

    /** 设置全局app夜间模式样式*/
    @JvmStatic
    fun setDarkMode(mode: Int) {
        // Applies to all activities; the overload below sets a per-activity mode that overrides
        // this one.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    /** 设置当前 Activity 夜间模式样式*/
    fun setDarkMode(activity: AppCompatActivity, mode: Int) {
        activity.delegate.localNightMode = mode
    }

    /** 获取设置中夜间模式样式 */
    @JvmStatic
    fun nightModeStyle(context: Context): Int {
        // Returns 1 when the setting has never been written.
        return Settings.System.getInt(
            context.contentResolver,
            KEY_DARK_MODE_STYLE,
            1
        )
    }

    /** 开启关闭View force dark*/
    @JvmStatic
    fun setForceDarkAllow(view: View, allow: Boolean) {
        // isForceDarkAllowed exists only from API 29, so older devices are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.isForceDarkAllowed = allow
        }
    }

    /** 制作最小对比度颜色
     * @param minLight 最小亮度
     * */
    @JvmStatic
    fun makeDarkLimit(color: Int, minLight: Float): Int {
        val tempHsl = FloatArray(3);
        ColorUtils.colorToHSL(color, tempHsl)
        // The candidate lightness is the mirror 1 - L, floored at minLight, and it is applied only
        // if it darkens the color. With L=0.8 and minLight=0.3, max(0.3, 0.2)=0.3 < 0.8, so L
        // becomes 0.3. With L=0.4, the result is 0.6, which is not below 0.4, so the color is
        // returned unchanged.
        val saturation =
            max(minLight, 1 - tempHsl[2])

        if (saturation < tempHsl[2]) {
            tempHsl[2] = saturation;
            return ColorUtils.HSLToColor(tempHsl);
        }

        return color;
    }

    /** 使颜色变亮
     * @param color
     * */
    @JvmStatic
    fun makeLight(color: Int): Int {
        val tempHsl = FloatArray(3);
        ColorUtils.colorToHSL(color, tempHsl);
        val saturation = 1 - tempHsl[2];
        // Mirrors only colors darker than mid-gray: L=0.2 becomes 0.8, while L=0.5 or above is
        // returned as is.
        if (saturation > tempHsl[2]) {
            tempHsl[2] = saturation;
            return ColorUtils.HSLToColor(tempHsl);
        }
        return color;
    }

    /** 使一个颜色变暗
     * @param color
     * */
    @JvmStatic
    fun makeDark(color: Int): Int {
        val tempHsl = FloatArray(3)
        ColorUtils.colorToHSL(color, tempHsl)
        val saturation = 1 - tempHsl[2]
        // The opposite of makeLight: L=0.9 becomes 0.1, while L at or below 0.5 is kept.
        if (saturation < tempHsl[2]) {
            tempHsl[2] = saturation
            return ColorUtils.HSLToColor(tempHsl)
        }
        return color
    }

    /** 制作与 HSL 对比的颜色 */
    @JvmStatic
    fun makeContrastHSL(color: Int): Int {
        val tempHsl = FloatArray(3)
        ColorUtils.colorToHSL(color, tempHsl)
        // Mirrors unconditionally, so a mid-gray lightness of 0.5 maps to itself.
        tempHsl[2] = 1 - tempHsl[2]
        return ColorUtils.HSLToColor(tempHsl)
    }

    /** 根据LAB制作对比色 */
    @JvmStatic
    fun makeContrastLAB(color: Int): Int {
        val tempArray = DoubleArray(3)
        ColorUtils.colorToLAB(color, tempArray)
        // LAB lightness runs from 0 to 100, so mirroring is 100 - L, with a and b kept.
        tempArray[0] = 100 - tempArray[0]
        return ColorUtils.LABToColor(tempArray[0], tempArray[1], tempArray[2])
    }

    /** 变暗使用的颜色过滤器 */
    private fun getDarkFilter(): ColorFilter {
        // Multiplies each RGB channel by the matching channel of the multiply color and adds
        // nothing. A new instance is made on each call.
        return LightingColorFilter(-0x222223, 0);
    }

    /** 使ImageView变暗，采用统一的算法 */
    @JvmStatic
    fun makeImageViewDark(imageView: ImageView?) {
        // A null view is ignored.
        imageView?.run {
            setColorFilter(getDarkFilter())
        }
    }

    /** 使Drawable变暗，采用统一的算法 */
    @JvmStatic
    fun makeDrawableDark(drawable: Drawable?){
        drawable?.colorFilter = getDarkFilter()
    }
}
