package com.heytap.nearx.uikit.utils

import android.graphics.Color

/**
 * Color 工具类
 */
object NearColorUtil {

    /**
     * 计算两个颜色之间的中间色
     *
     * @param fromColor 起始颜色
     * @param toColor 终止颜色
     * @param fraction 当前动画完成比例 (0~1)
     * @return 中间色
     */
    @JvmStatic
    fun computeColor(fromColor: Int, toColor: Int, fraction: Float): Int {
        var fract = fraction
        // Clamping to [0, 1] keeps every channel between the two input channels, so it stays
        // within 0..255.
        fract = Math.max(Math.min(fract, 1.0F), 0.0F)
        val fromA = Color.alpha(fromColor)
        // toInt truncates toward zero. For alpha 0 to 255 at 0.5, this gives 0 + 127 = 127.
        val resultA = fromA + ((Color.alpha(toColor) - fromA) * fract).toInt()

        val fromR = Color.red(fromColor)
        val resultR = fromR + ((Color.red(toColor) - fromR) * fract).toInt()

        val fromG = Color.green(fromColor)
        val resultG = fromG + ((Color.green(toColor) - fromG) * fract).toInt()

        val fromB = Color.blue(fromColor)
        val resultB = fromB + ((Color.blue(toColor) - fromB) * fract).toInt()

        return Color.argb(resultA, resultR, resultG, resultB)
    }


    /**
     * Helper method for converting a color to a hex string.
     *
     * @param color The color which will be converted to hex string.
     * @return The hex string of the color.
     */
    @JvmStatic
    fun colorToString(color: Int): String {
        // %08X prints all 32 bits in uppercase with alpha first, padded to eight digits. For
        // example, opaque red gives "#FFFF0000".
        return String.format("#%08X", color)
    }

    /**
     * set the alpha for the color.
     *
     * @param color     The color to set the alpha for.
     * @param alpha     The alpha fraction [0..1].
     * @param override  Flag that dictates whether the previous alpha should be ignored.
     * @return The new color with the applied opacity.
     */
    @JvmStatic
    @JvmOverloads
    fun setColorAlpha(color: Int, alpha: Float, override: Boolean = true): Int {
        val prevAlpha: Int
        if (override) {
            prevAlpha = 255
        } else {
            // shr is arithmetic, so the 0xFF mask drops the sign bits copied in when alpha is 0x80
            // or more.
            prevAlpha = color.shr(24) and 0xFF
        }
        // With override, alpha is a fraction of 255 (0.5 gives 127). Without it, alpha scales the
        // existing alpha (0x80 at 0.5 gives 64).
        val newAlpha = (prevAlpha * alpha).toInt()

        // The RGB bits are kept and only the top byte is replaced.
        return (newAlpha shl 24) or (color and 0x00FFFFFF)
    }

}
