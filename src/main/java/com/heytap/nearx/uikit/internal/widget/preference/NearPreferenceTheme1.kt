/*
 * Holds one preference row's look in private fields and applies them to its views on each bind.
 * loadFromAttribute fills the fields from the NearPreference styleable, the setters replace single
 * fields, and onBindViewHolder writes them to the views it finds by id. A view that is missing or
 * of another type is skipped, so layouts without a sub-summary or end icon still bind. Colours
 * fall back to library colour resources, and the end icon is a custom drawable or one of two
 * built-in ones picked by number. The base delegate's bind runs only after these changes.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPreferenceTheme1 : NearPreferenceDelegate() {

    /**
     * Null or empty hides the sub-summary view on bind; any other text shows it.
     */
    private var subSummary: String? = null
    private var iconDrawable: Drawable? = null
    /**
     * Only 1 and 2 pick a built-in end icon; 0, the attribute default, and any other value leave
     * the image as it was.
     */
    private var iconType: Int = 0
    private var titleTextColor: ColorStateList? = null
    /**
     * Both force-dark flags default to true, as do their attributes, and are applied only on API
     * 29 and up.
     */
    private var nxTitleForceDarkAllowed = true
    private var mSummaryForceDarkAllowed = true
    private var summaryTextColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null
    /**
     * Stays null until loadFromAttribute runs; after that 0 means the attribute was absent and no
     * background is set.
     */
    private var itemBackgroundResource: Int? = null
    private var paddingStart: Int = 0
    private var paddingEnd: Int = 0

    override fun setPreferenceSubSummary(summary: String?) {
        this.subSummary = summary
    }

    override fun setEndIcon(endIcon: Int) {
        this.iconType = endIcon
    }

    @Deprecated("")
    override fun setItemBackgroundResource(drawableRes: Int) {
    }

    override fun setHorizontalPadding(left: Int, right: Int) {
        this.paddingStart = left
        this.paddingEnd = right
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleTextColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        this.nxTitleForceDarkAllowed = darkAllowed
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        this.mSummaryForceDarkAllowed = darkAllowed
    }

    override fun loadFromAttribute(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // The base class reads its own attributes first; this class then reads the same styleable
        // again for the theme fields.
        super.loadFromAttribute(context, attrs, defStyleAttr, defStyleRes)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference, defStyleAttr, defStyleRes
        )
        subSummary = array.getString(R.styleable.NearPreference_nxSubSummary)
        // A custom end icon wins over iconType on bind, so when it is set the number read next has
        // no effect.
        iconDrawable = NearDrawableUtil.getCompatDrawable(context,
            array, R.styleable.NearPreference_nxCustomEndIcon)
        iconType = array.getInt(R.styleable.NearPreference_nxEndIcon, 0)

        titleTextColor = array.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        nxTitleForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        mSummaryForceDarkAllowed = array.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryTextColor = array.getColorStateList(R.styleable.NearPreference_nxSummaryColor)
        subSummaryColor = array.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // A resource id of 0 is the "not given" value that onBindViewHolder checks for.
        itemBackgroundResource =
            array.getResourceId(R.styleable.NearPreference_itemBackgroundResource, 0)

        // Without an android:paddingStart or paddingEnd attribute, both sides use the theme
        // dimension, so a row is symmetric unless one side is overridden.
        paddingStart = array.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        paddingEnd = array.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        // The typed array is returned to the system here and must not be read after this call.
        array.recycle()
    }


    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        // In effect the background is set only for a non-null, non-zero id, so rows without the
        // attribute keep their layout's background.
        if (itemBackgroundResource == null || itemBackgroundResource != 0) {
            itemBackgroundResource?.let {
                view.itemView.setBackgroundResource(it)
            }
        }
        val mSubSummary = view.findViewById(R.id.sub_summary)
        val mDoubleRowWidget = view.findViewById(R.id.double_row_widget)
        val mTitle = view.findViewById(android.R.id.title)
        val mSummary = view.findViewById(android.R.id.summary)
        val mContainer = view.findViewById(R.id.nx_preference)

        // Start and end are relative paddings, so they swap sides in right-to-left layouts, while
        // top and bottom stay as the layout had them.
        mContainer?.let {
            it.setPaddingRelative(paddingStart, it.paddingTop, paddingEnd, it.paddingBottom)
        }

        val context = preference.context
        if (mTitle is TextView) {
            if (titleTextColor != null) {
                mTitle.setTextColor(titleTextColor)
            } else {
                // Resolved each bind from the context, so it follows the current theme.
                mTitle.setTextColor(getColorStateList(context, R.color.nx_color_preference_title_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mTitle.isForceDarkAllowed = nxTitleForceDarkAllowed
            }
        }
        if (mSummary is TextView) {
            if (summaryTextColor != null) {
                mSummary.setTextColor(summaryTextColor)
            } else {
                mSummary.setTextColor(getColorStateList(context, R.color.nx_preference_secondary_text_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mSummary.isForceDarkAllowed = mSummaryForceDarkAllowed
            }
        }
        if (mSubSummary is TextView) {
            // TextUtils.isEmpty treats null and "" alike, so both hide the view with GONE and free
            // its space.
            if (TextUtils.isEmpty(subSummary)) {
                mSubSummary.visibility = View.GONE
            } else {
                mSubSummary.visibility = View.VISIBLE
                mSubSummary.text = this.subSummary
                if (subSummaryColor != null) {
                    mSubSummary.setTextColor(subSummaryColor)
                } else {
                    mSubSummary.setTextColor(getColorStateList(context, R.color.nx_preference_sub_summary_text_color))
                }
            }
        }
        if (mDoubleRowWidget is ImageView) {
            // A custom icon keeps the layout's own margins; only the built-in path below replaces
            // the layout params.
            if (iconDrawable != null) {
                mDoubleRowWidget.setImageDrawable(iconDrawable)
            } else {
                val mParamsDoubleRow = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // dp become pixels by screen density and are truncated, e.g. at density 1.5 the
                // start margin is 16 × 1.5 = 24 px and the end margin 0.
                mParamsDoubleRow.marginEnd = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (0).toFloat(), context.resources.displayMetrics).toInt()
                mParamsDoubleRow.marginStart = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (16).toFloat(), context.resources.displayMetrics).toInt()
                // New LinearLayout params replace any earlier ones, so the layout's own gravity or
                // weight for this view is lost.
                mDoubleRowWidget.layoutParams = mParamsDoubleRow
                if (iconType == 1) {
                    mDoubleRowWidget.setImageDrawable(NearDrawableUtil.getCompatDrawable(
                        context, R.drawable.nx_color_btn_next))
                } else if (iconType == 2) {
                    mDoubleRowWidget.setImageDrawable(NearDrawableUtil.getCompatDrawable(
                        context, R.drawable.nx_color_btn_more))
                    val mParamsIcon = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    // At density 1.5 this gives -4 × 1.5 = -6 px, pulling the icon 6 px past the
                    // end edge.
                    mParamsIcon.marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (-4).toFloat(), context.resources.displayMetrics).toInt()
                    mParamsIcon.marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (16).toFloat(), context.resources.displayMetrics).toInt()
                    mDoubleRowWidget.layoutParams = mParamsIcon
                }
            }
        }
        // Called last, so anything the base delegate sets on the same views overrides the values
        // set above.
        super.onBindViewHolder(preference, view)
    }

    /**
     * On API 23 and up the context version resolves theme attributes in the colour list; older
     * versions use the Resources call without a theme.
     */
    private fun getColorStateList(context: Context, @ColorRes colorResId: Int): ColorStateList {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
    }
}
