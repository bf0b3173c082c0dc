/*
 * Reads values from a Context's theme and converts them into colors, color lists, drawables,
 * floats and pixel sizes, and picks an Activity theme by matching a marker attribute against
 * NearManager.themeType. Each reader resolves its attribute through the context's theme, so
 * results follow the theme currently set. The TypedArray readers recycle their array before
 * returning. setTheme must run before the activity inflates its content.
 */
package com.heytap.nearx.uikit.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

object NearThemeUtil {

    /**
     * With a single id the theme is set directly; otherwise the first theme whose
     * [R.attr.NearThemeTypePleaseDoNotModify] matches [NearManager.themeType] is set.
     * Must be executed before [Activity.setContentView].
     */
    @JvmStatic
    fun setTheme(activity: Activity, vararg activityThemeResIds: Int) {
        // With exactly one id no matching is done; with no ids the loop below runs zero times and
        // the theme is left unchanged.
        if (activityThemeResIds.size == 1) {
            activity.setTheme(activityThemeResIds[0])
        } else {
            for (themeId in activityThemeResIds) {
                // Each candidate is layered onto the live theme with force=true so the marker
                // attribute reads that style's value; styles tried before a match stay applied.
                activity.theme.applyStyle(themeId, true)
                val typedValue = TypedValue()
                activity.theme.resolveAttribute(
                    R.attr.NearThemeTypePleaseDoNotModify,
                    typedValue,
                    true
                )
                if (NearManager.themeType == typedValue.data) {
                    activity.setTheme(themeId)
                    break
                }
            }
        }
    }

    @JvmStatic
    fun getAttrFloatValue(context: Context, attrRes: Int): Float {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrRes, typedValue, true)
        // Reads the raw data as a float, which is meaningful only when the attribute resolves to a
        // float value.
        return typedValue.float
    }

    @JvmStatic
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attrRes: Int): Int {
        return getAttrColor(context, attrRes, 0)
    }

    @JvmStatic
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attrRes: Int, @ColorInt defValue: Int): Int {
        val attrs = intArrayOf(attrRes)
        // The attribute array has one element, so the color sits at index 0.
        val array = context.theme.obtainStyledAttributes(attrs)
        val color = array.getColor(0, defValue)
        array.recycle()
        return color
    }

    @JvmStatic
    fun getAttrColorStateList(context: Context, @AttrRes attrRes: Int): ColorStateList? {
        val value = TypedValue()
        context.theme.resolveAttribute(attrRes, value, true)
        val resourceId = value.resourceId
        // A zero resource id means the attribute held an inline value rather than a reference, so
        // only a literal color can be wrapped into a single-color list.
        if (resourceId == 0) {
            return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                ColorStateList.valueOf(value.data)
            } else {
                null
            }
        }
        return ContextCompat.getColorStateList(context, resourceId)
    }

    @JvmStatic
    fun getAttrDrawable(context: Context, @AttrRes attrRes: Int): Drawable? {
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        val drawable = getAttrDrawable(context, array, 0)
        array.recycle()
        return drawable
    }

    @JvmStatic
    fun getAttrDrawable(
        context: Context,
        typedArray: TypedArray,
        @StyleableRes index: Int
    ): Drawable? {
        val peekValue = typedArray.peekValue(index)
        // TYPE_ATTRIBUTE marks a theme reference left unresolved, and a zero id means no drawable
        // resource, so both yield null.
        if (peekValue != null && peekValue.type != TypedValue.TYPE_ATTRIBUTE && peekValue.resourceId != 0) {
            return AppCompatResources.getDrawable(context, peekValue.resourceId)
        }
        return null
    }

    @JvmStatic
    @Dimension
    fun getAttrDimen(context: Context, @AttrRes attrRes: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrRes, typedValue, true)
        // Converts the complex dimension to whole pixels, for example 16dp at density 2.0 gives
        // 32.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
    }

    @JvmStatic
    fun getCustomAccentColor(context: Context): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TODO("VERSION.SDK_INT < M")
        }
        // nxColorPrimary is a theme attribute, so it is resolved through the theme
        return getAttrColor(context, R.attr.nxColorPrimary)
    }
}
