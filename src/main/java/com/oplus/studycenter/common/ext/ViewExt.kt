/*
 * Provides data-binding adapters and view extension functions that turn XML attribute values into
 * listeners, layout changes, text styling, image loads, RecyclerView and TabLayout setup, and a
 * multi-state overlay container. The binding framework calls each adapter whenever its attribute
 * value changes. Most adapters pass a Kotlin lambda into a platform listener, so a new binding
 * either replaces the earlier listener (set… calls) or stacks another one (add… calls). statusView
 * keeps no fields: it tracks state only through view tags, marking the original single child
 * "view_success" and each overlay with its state name, and the next status call removes or reveals
 * views by those tags.
 */
package com.oplus.studycenter.common.ext

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.couiswitch.COUISwitch
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.oplus.studycenter.common.widget.CubicBezierInterpolator
import java.util.regex.Pattern

/**
 * View单击事件，避免双击
 * @param onClickCommand
 * @param isThrottleFirst  是否第一次立刻执行
 */
@BindingAdapter(value = ["app:onClickCommand", "app:isThrottleFirst"], requireAll = false)
fun View.onClickCommand(onClickCommand: () -> Any?, isThrottleFirst: Boolean) {
    // lastTime lives in the listener's closure, so each binding keeps its own throttle clock. It
    // starts at 0, so the first click always passes the 500 ms check.
    var lastTime = 0L
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        // With isThrottleFirst true, the first branch runs on every click and lastTime is never
        // updated. Otherwise a click is accepted only when more than 500 ms have passed since the
        // last accepted one. For example, with clicks at T, T+300 and T+600, the click at T+300 is
        // dropped (300 is not > 500) and the click at T+600 runs.
        when {
            isThrottleFirst -> onClickCommand.invoke()
            currentTime - lastTime > 500 -> {
                onClickCommand.invoke()
                lastTime = currentTime
            }
        }
    }
}


/**
 * View长按
 * @param onLongClickCommand
 */
@BindingAdapter("app:onLongClickCommand")
fun View.onLongClickCommand(onLongClickCommand: () -> Any?) {
    // Returning true consumes the long press, so no ordinary click is delivered after it.
    setOnLongClickListener { view ->
        onLongClickCommand.invoke()
        true
    }
}

/**
 * EditText text改变
 * @param onTextChangedCommand
 */
@BindingAdapter("app:onTextChangedCommand")
fun EditText.onTextChangedCommand(
    onTextChangedCommand: (s: CharSequence, start: Int, before: Int, count: Int) -> Any?
) {
    // addTextChangedListener adds a watcher rather than replacing one, so each new binding of this
    // attribute stacks another watcher on the same EditText.
    this.addTextChangedListener(object : TextWatcher {
        // afterTextChanged and beforeTextChanged stay empty. Only onTextChanged forwards the
        // current text with its start, before and count values.
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(
            charSequence: CharSequence, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            onTextChangedCommand.invoke(text, start, before, count)
        }
    })
}

/**
 * 监听CheckBox选择状态
 * @param onCheckedChangedCommand
 */
@BindingAdapter(value = ["app:onCheckedChangedCommand"])
fun CheckBox.onCheckedChangedCommand(onCheckedChangedCommand: (buttonView: CompoundButton, isChecked: Boolean) -> Any?) {
    // setOnCheckedChangeListener replaces any earlier listener, so only the latest bound command
    // receives check changes.
    this.setOnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChangedCommand.invoke(buttonView, isChecked)
    }
}

/**
 * 监听CheckBox选择状态
 * @param couiStateChangeCommand
 */
@BindingAdapter(value = ["app:onStateChangeCommand"])
fun COUICheckBox.onStateChangeCommand(couiStateChangeCommand: (buttonView: COUICheckBox, state: Int) -> Any?) {
    // Forwards the checkbox's integer state unchanged; its meaning comes from that widget's own
    // state constants.
    this.setOnStateChangeListener { checkbox, checkBoxState ->
        couiStateChangeCommand.invoke(checkbox, checkBoxState)
    }
}

/**
 * 监听couiswitch选择状态
 * @param onCheckedChangedCommand
 */
@BindingAdapter(value = ["app:onCheckedChangedCommand"])
fun COUISwitch.onCheckedChangeListener(onCheckedChangedCommand: (buttonView: CompoundButton, isChecked: Boolean) -> Any?) {
    // Same forwarding as the CheckBox adapter; binding again replaces the earlier switch listener.
    this.setOnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChangedCommand.invoke(buttonView, isChecked)
    }
}

/**
 * ScrollView滑动监听
 * @param onScrollChangedCommand
 */
@BindingAdapter(value = ["app:onScrollChangedCommand"])
fun ScrollView.onScrollChangedCommand(onScrollChangedCommand: (view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Any?) {
    // Forwards both the new and the previous scroll offsets in pixels, so the caller can compute
    // the delta itself, e.g. scrollY 300 and oldScrollY 250 means 50 px down.
    this.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        onScrollChangedCommand.invoke(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}

/**
 * viewpager适配器
 * @param items
 */
@BindingAdapter(value = ["app:viewpagerItems"])
fun ViewPager.setAdapter(items: ArrayList<Fragment>?) {
    // A null list returns early and leaves any existing adapter in place.
    if (items == null) {
        return
    }
    // The adapter is built only when the view's context is itself a FragmentActivity. In any other
    // context the ViewPager keeps whatever adapter it had.
    if (context is FragmentActivity) {
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        // getItem and getCount read the captured list by position; the list is referenced, not
        // copied.
        this.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return items!![position]
            }

            override fun getCount(): Int {
                return items!!.size
            }

        }
    }
}

/**
 * viewpager页面变化监听
 * @param onPageScrolledCommand
 * @param onPageSelectedCommand
 * @param onPageScrollStateChangedCommand
 */
@BindingAdapter(
    value = ["onPageScrolledCommand", "onPageSelectedCommand", "onPageScrollStateChangedCommand"],
    requireAll = false
)
fun ViewPager.onPageChangeCommand(
    onPageScrolledCommand: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Any?)?,
    onPageSelectedCommand: ((position: Int) -> Any?)?,
    onPageScrollStateChangedCommand: ((state: Int) -> Any?)?
) {
    // Each call adds another page listener. A null command simply skips that event, which fits
    // requireAll = false, where unbound attributes arrive as null.
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            onPageScrolledCommand?.invoke(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            onPageScrollStateChangedCommand?.invoke(state)
        }

        override fun onPageSelected(position: Int) {
            onPageSelectedCommand?.invoke(position)
        }
    })
}

/**
 * Status codes read by statusView. Only LOADING, NODATA and ERROR (1 to 3) hide the content; IDLE,
 * SUCCESS and any other number show it.
 */
const val IDLE = 0 //未开始/空闲状态
const val LOADING = 1//加载中
const val NODATA = 2 //无数据
const val ERROR = 3  //加载失败，点击重新加载
const val SUCCESS = 4 //加载成功
//多状态view
@BindingAdapter(
    value = ["app:status", "app:view_loading", "app:view_nodata", "app:view_error", "app:error_click"],
    requireAll = false
)
/**
 * Switches the container between its content child and one inflated overlay per status. For status
 * 1 to 3 it removes the overlays of the other two states, sets the "view_success" child to GONE
 * and adds the new overlay. For any other status it removes all three overlay kinds and makes the
 * content VISIBLE again.
 */
fun ViewGroup.statusView(
    status: Int,
    view_loading: Int?,
    view_nodata: Int?,
    view_error: Int?,
    errorClick: (() -> Any?)?
) {
    // The content child is tagged only when it is the sole child. Later calls, made while overlays
    // are attached, rely on the tag set here earlier.
    if (this.getChildCount() == 1) {
        this.getChildAt(0).tag = "view_success"
    }
    // The inflater is used only for the three overlay layouts.
    var inflater: LayoutInflater = LayoutInflater.from(this.context)
    when (status) {
        //IDLE、SUCCESS及其他未知状态
        !in LOADING..ERROR -> {
            // Walking from the last index down to 0 keeps the remaining indices valid while
            // children are removed.
            for (i in this.getChildCount() - 1 downTo 0) {
                val view = this.getChildAt(i)
                if (TextUtils.equals(view.tag as String, "view_loading") || TextUtils.equals(
                        view.tag as String, "view_nodata"
                    ) || TextUtils.equals(view.tag as String, "view_error")
                ) {
                    this.removeView(view)
                } else if (TextUtils.equals(view.tag as String, "view_success")) {
                    view.visibility = View.VISIBLE
                }

            }
        }
        LOADING -> {
            // Loading removes the no-data and error overlays and hides the content before adding
            // its own overlay.
            for (i in this.getChildCount() - 1 downTo 0) {
                val view = this.getChildAt(i)
                if (TextUtils.equals(view.tag as String, "view_nodata") || TextUtils.equals(
                        view.tag as String, "view_error"
                    )
                ) {
                    this.removeView(view)
                } else if (TextUtils.equals(view.tag as String, "view_success")) {
                    view.visibility = View.GONE
                }

            }

            // Inflated with no parent and then added with -1 by -1 (MATCH_PARENT) params, so the
            // overlay fills the container. When no layout id is bound, the content is only hidden.
            view_loading?.let {
                val view = inflater.inflate(view_loading, null, false)
                view.tag = "view_loading"
                this.addView(view, ViewGroup.LayoutParams(-1, -1))
            }

        }
        NODATA -> {
            for (i in this.getChildCount() - 1 downTo 0) {
                val view = this.getChildAt(i)
                if (TextUtils.equals(view.tag as String, "view_loading") || TextUtils.equals(
                        view.tag as String, "view_error"
                    )
                ) {
                    this.removeView(view)
                } else if (TextUtils.equals(view.tag as String, "view_success")) {
                    view.visibility = View.GONE
                }
            }

            // Same as loading: a fill-parent overlay tagged so the next status call can find and
            // remove it.
            view_nodata?.let {
                val view = inflater.inflate(view_nodata, null, false)
                view.tag = "view_nodata"
                this.addView(view, ViewGroup.LayoutParams(-1, -1))
            }

        }
        ERROR -> {
            for (i in this.getChildCount() - 1 downTo 0) {
                val view = this.getChildAt(i)
                if (TextUtils.equals(view.tag as String, "view_loading") || TextUtils.equals(
                        view.tag as String, "view_nodata"
                    )
                ) {
                    this.removeView(view)
                } else if (TextUtils.equals(view.tag as String, "view_success")) {
                    view.visibility = View.GONE
                }
            }

            // The error overlay stays until a later call with another status removes it.
            view_error?.let {
                val view = inflater.inflate(view_error, null, false)
                view.tag = "view_error"
                this.addView(view, ViewGroup.LayoutParams(-1, -1))
                // Taps on the error overlay go through onClickCommand with isThrottleFirst false,
                // so retries are accepted at most once per 500 ms.
                errorClick?.let { view.onClickCommand(it, false) }
            }

        }
    }

}

/**
 * 获取焦点
 * @param needRequestFocus
 */
@BindingAdapter(value = ["app:requestFocus"])
fun View.requestFocusCommand(needRequestFocus: Boolean) {
    // Focusable-in-touch-mode is set before requestFocus so the request can succeed on a touch
    // device. false only clears focus and leaves focusability unchanged.
    if (needRequestFocus) {
        this.isFocusableInTouchMode = true
        this.requestFocus()
    } else this.clearFocus()
}

/**
 * 焦点改变后回调
 * @param onFocusChangeCommand
 */
@BindingAdapter(value = ["app:onFocusChangeCommand"])
fun View.onFocusChangeCommand(onFocusChangeCommand: (v: View, hasFocus: Boolean) -> Any?) {
    // Replaces any earlier focus listener and forwards the view and its new focus flag.
    this.setOnFocusChangeListener { view, b -> onFocusChangeCommand.invoke(view, b) }
}

/**
 * 隐藏显示
 * @param visibility
 */
@BindingAdapter(value = ["app:isVisible"])
fun View.isVisible(visibility: Boolean) {
    // false maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
    if (visibility) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

/**
 * 设置view宽高
 * @param width: Float
 * @param height: Float
 */
@BindingAdapter(value = ["app:layout_width", "app:layout_height"], requireAll = false)
fun View.setLayoutWidth(width: Float, height: Float) {
    // 0 means "leave this dimension alone", which is what an unbound attribute passes when
    // requireAll is false. Pixel values are truncated, e.g. 120.7f becomes 120. The view must
    // already have layout params.
    if (width != 0f) {
        var layoutParams = this.getLayoutParams()
        layoutParams.width = width.toInt()
        this.layoutParams = layoutParams
    }
    if (height != 0f) {
        var layoutParams = this.getLayoutParams()
        layoutParams.height = height.toInt()
        this.layoutParams = layoutParams
    }
}

/**
 * 设置状态
 * @param selected: Boolean
 */
@BindingAdapter(value = ["app:selected"])
fun View.setSeleted(selected: Boolean) {
    this.isSelected = selected
}

/**
 * 设置状态
 * @param enable: Boolean
 */
@BindingAdapter(value = ["app:enable"])
fun View.setEnable(enable: Boolean) {
    this.isEnabled = enable
}

/**
 * 设置margin
 * @param marginTop: Int
 * @param marginBottom: Int
 * @param marginLeft: Int
 * @param marginRight: Int
 */
@BindingAdapter(
    value = ["app:margin_top", "app:margin_bottom", "app:margin_left", "app:margin_right", "app:layout_gravity"],
    requireAll = false
)
fun View.setLayoutMargins(
    marginTop: Int, marginBottom: Int, marginLeft: Int, marginRight: Int, layoutGravity: Int
) {
    // For the four handled param types, all four margins are overwritten. An unbound margin
    // arrives as 0 and clears any margin set in XML. Gravity is written only for LinearLayout and
    // FrameLayout params. Any other params type passes through unchanged.
    val params = this.layoutParams
    if (params is LinearLayout.LayoutParams) {
        params.topMargin = marginTop
        params.bottomMargin = marginBottom
        params.leftMargin = marginLeft
        params.rightMargin = marginRight
        params.gravity = layoutGravity
    } else if (params is RelativeLayout.LayoutParams) {
        params.topMargin = marginTop
        params.bottomMargin = marginBottom
        params.leftMargin = marginLeft
        params.rightMargin = marginRight
    } else if (params is FrameLayout.LayoutParams) {
        params.topMargin = marginTop
        params.bottomMargin = marginBottom
        params.leftMargin = marginLeft
        params.rightMargin = marginRight
        params.gravity = layoutGravity
    } else if (params is RecyclerView.LayoutParams) {
        params.topMargin = marginTop
        params.bottomMargin = marginBottom
        params.leftMargin = marginLeft
        params.rightMargin = marginRight
    }
    // Reassigning the params makes the view request a new layout with the changed margins.
    this.layoutParams = params
}


/**
 * 自动控制增加顶部状态栏高度
 * @param auto: Bollean
 */
@BindingAdapter(value = ["app:anchoViewPaddingTop"])
fun View.setAnchoViewPaddingTop(auto: Boolean = true) {
    // Padding is applied only when the context is an Activity. It replaces all four paddings, so
    // left, right and bottom become 0, and top becomes getStatusBarHeight's result or 0.
    if (context is Activity) {
        var height = if (auto) getStatusBarHeight(context as Activity) else 0
        this.setPadding(0, height, 0, 0)
    }
}

/**
 * 设置字体颜色
 * @param colorId: Int
 */
@BindingAdapter("app:text_color")
fun TextView.setTextColor(colorId: Int) {
    // Inside the extension this resolves to TextView's member setTextColor(int), because members
    // win over extensions, so it does not recurse. The value is used as a color integer.
    setTextColor(colorId)
}

/**
 * 设置字体大小
 * @param size: Int
 */
@BindingAdapter("app:textSize")
fun TextView.setTextSize(size: Int) {
    // Calls the member setTextSize(Float), which interprets the value in sp units.
    setTextSize(size.toFloat())
}

/**
 * 设置字体style
 * @param style: Int
 */
@BindingAdapter("app:textStyle")
fun TextView.setTextStyle(style: Int) {
    // Only 1 gives bold; 0 and every other value give the default typeface.
    when (style) {
        0 -> setTypeface(Typeface.DEFAULT)
        1 -> setTypeface(Typeface.DEFAULT_BOLD)
        else -> setTypeface(Typeface.DEFAULT)
    }
}


/**
 * 有大字，无大字
 * @param numBigText: String
 * @param numBigSize: Int
 * @param numNormalSize: Int
 */
@BindingAdapter("app:numBigText", "app:numBigSize", "app:numNormalSize")
fun TextView.setAutoBigSize(
    numBigText: String?,
    numBigSize: Int,
    numNormalSize: Int
) {
    // Three paths. Null or empty text is set at the normal size. Text with no digit is set
    // entirely at the big size. Text with digits uses the normal size, and each digit run is
    // enlarged by a span.
    if (!TextUtils.isEmpty(numBigText)) {
        // matches needs the whole string to match, and the leading and trailing .* make any single
        // digit anywhere enough.
        if (numBigText!!.matches(Regex(".*\\d+.*"))) {
            val pattern = "\\D"
            val p = Pattern.compile(pattern)
            // Splitting on each single non-digit character leaves the digit runs plus empty
            // pieces, e.g. "a12b3" yields "", "12", "3"; the empty pieces are skipped below.
            var bigNumber = numBigText?.split(p)
            if (bigNumber != null && bigNumber.size > 0) {
                // The base size set here applies to every character that gets no span.
                setTextSize(numNormalSize.toFloat())
                val spanableInfo = SpannableString(numBigText)
                var searchFrom = 0
                for (index in bigNumber) {
                    if (index.isNotEmpty()) {
                        // searchFrom moves past each match so repeated runs land on later
                        // positions. For "3x3", the first "3" is at 0 (searchFrom becomes 1) and
                        // the second is found at 2.
                        val start = numBigText.indexOf(index, searchFrom)
                        searchFrom = start + index.length
                        // AbsoluteSizeSpan with a single int is in pixels, hence the sp-to-pixel
                        // conversion. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from
                        // being enlarged.
                        spanableInfo.setSpan(
                            AbsoluteSizeSpan(
                                context.sp2px(
                                    numBigSize.toFloat()
                                )
                            ),
                            start,
                            start + index.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                this.setText(spanableInfo)
            }
        } else {
            setText(numBigText)
            setTextSize(numBigSize.toFloat())
        }
    } else {
        setText(numBigText)
        setTextSize(numNormalSize.toFloat())
    }
}

/**
 * 支持文字内容跳转
 * @param movementMethod: Boolean
 */
@BindingAdapter(value = ["app:movementMethod"])
fun TextView.setMovementMethod(movementMethod: Boolean) {
    // false leaves the current movement method as it is; only true installs link handling.
    if (movementMethod) {
        this.movementMethod = LinkMovementMethod.getInstance()
    }
}

/**
 * 设置下划线
 * @param flag: Int
 */
@BindingAdapter(value = ["app:flag"])
fun TextView.setFlag(flag: Int) {
    // The whole flag set is replaced, with anti-aliasing always added. Passing
    // Paint.UNDERLINE_TEXT_FLAG gives underlined anti-aliased text, while 0 clears every flag
    // except anti-aliasing.
    this.paint.flags = flag or Paint.ANTI_ALIAS_FLAG
}

/**
 * EditText设置焦点
 * @param needRequestFocus
 */
@BindingAdapter(value = ["app:requestFocus"])
fun EditText.requestFocusCommand(needRequestFocus: Boolean) {
    if (needRequestFocus) {
        // The caret moves to the end of the text first, so typing continues after the existing
        // content once the keyboard is shown.
        setSelection(this.getText().length)  //将光标移至文字末尾
        this.requestFocus()
        context.showSoftKeyboard(this)//主动弹出软键盘
    }
    // Touch focusability follows the flag after any request. false makes the field unfocusable by
    // touch without explicitly clearing its current focus.
    this.isFocusableInTouchMode = needRequestFocus
}

/**
 * EditText监听text改变
 * @param textChanged
 */
@BindingAdapter(value = ["app:textChanged"])
fun EditText.addTextChangedListener(textChanged: () -> Any?) {
    // Adds another watcher on every binding; the command gets no arguments and fires on each text
    // change.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(
            charSequence: CharSequence, start: Int, count: Int, after: Int
        ) {

        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            textChanged.invoke()
        }
    })
}

/**
 *设置图片
 * @param url Any
 * @param placeholderRes Any
 * @param roundedCorners Int  圆角
 * @param strategy DiskCacheStrategy
 */
@BindingAdapter(
    value = ["app:url", "app:placeholderRes", "app:roundedCorners", "app:strategy"],
    requireAll = false
)
fun ImageView.setImageUri(
    url: Any?,
    placeholderRes: Any?,
    roundedCorners: Int = 0,
    strategy: DiskCacheStrategy?
) {
    // Glide.with(context) ties the request to the lifecycle of this view's context.
    val requestManager = Glide.with(context)
    val requestBuilder = if (url != null) {
        requestManager.load(url)
    } else {
        requestManager.load("")
    }

    requestBuilder?.let {
        // dontAnimate suppresses Glide's transition, so the image replaces the placeholder without
        // a fade.
        it.dontAnimate()
        placeholderRes?.let { placeholderRes ->
            when (placeholderRes) {
                is Drawable -> requestBuilder.apply(RequestOptions().placeholder(placeholderRes))
                is Int -> requestBuilder.apply(RequestOptions().placeholder(placeholderRes))
            }
        }
        // Corners are rounded only for a positive radius, given in pixels to RoundedCorners.
        if (roundedCorners > 0) {
            requestBuilder.apply(
                RequestOptions.bitmapTransform(RoundedCorners(roundedCorners))
            )
        }
        // A null strategy keeps Glide's default disk caching.
        strategy?.let {
            requestBuilder.diskCacheStrategy(strategy)
        }
        // into(this) starts the load for this ImageView and takes the place of any earlier request
        // Glide held for it.
        requestBuilder.into(this)
    }
}

/**
 *RecyclerView 常用的 LayoutManager 做了下快捷定义
 * @param type 布局样式
 * @param orientation 方向 默认竖向
 * @param spanCount 列数
 * @param itemDecoration 布局间隔
 * @receiver RecyclerView
 */
const val RECYCLERVIEW_LINEAR = 0
const val RECYCLERVIEW_GRID = 1
@BindingAdapter(
    value = ["app:type", "app:orientation", "app:spanCount", "app:itemDecoration"],
    requireAll = false
)
fun RecyclerView.setLayoutManager(
    type: Int,
    orientation: Int? = null,
    spanCount: Int = 1,
    itemDecoration: RecyclerView.ItemDecoration?
) {
    // Each call builds a fresh layout manager. A type other than 0 or 1 leaves the current manager
    // untouched, though the item decoration is still added.
    when (type) {
        RECYCLERVIEW_LINEAR -> {
            this.layoutManager = LinearLayoutManager(this.context)
            // A null orientation falls back to VERTICAL; any other value is passed straight to the
            // LinearLayoutManager.
            if (orientation == null) {
                (this.layoutManager as LinearLayoutManager).orientation = RecyclerView.VERTICAL
            } else {
                (this.layoutManager as LinearLayoutManager).orientation = orientation

            }
        }

        RECYCLERVIEW_GRID -> {
            // A span count of 0 or less becomes 1, so an unset value yields a single-column grid
            // instead of a constructor error.
            this.layoutManager = GridLayoutManager(this.context, if (spanCount > 0) spanCount else 1)
        }

    }
    // Decorations are appended, so binding again adds another one; removeAllItemDecoration below
    // strips them all.
    if (itemDecoration != null) {
        this.addItemDecoration(itemDecoration)
    }
}

/**
 * 处理recyclerView  设置滚动到一半可以进行handler滚动
 * @param snapHelper Boolean 是否需要
 */
@BindingAdapter(value = ["app:linearSnapHelper"])
fun RecyclerView.setLinearSnapHelper(
    snapHelper: Boolean
) {
    if (snapHelper) {
        // LinearSnapHelper settles scrolling with the item nearest the RecyclerView's center
        // aligned to it. false attaches nothing and detaches nothing.
        val linearSnapHelper = LinearSnapHelper()
        linearSnapHelper.attachToRecyclerView(this)
    }

}

/**
 * 设置item变化动画
 * @param supportsChangeAnimations Boolean 是否需要
 */
@BindingAdapter(value = ["app:supportsChangeAnimations"])
fun RecyclerView.setSupportsChangeAnimations(
    supportsChangeAnimations: Boolean
) {
    // Applies only when the current item animator is a SimpleItemAnimator. false turns off the
    // cross-fade that notifyItemChanged would otherwise play.
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = supportsChangeAnimations
    }
}

/**
 * tabLayout添加tab
 * @param tabs
 * @param tabTextSize
 * @param tabTextStyle
 * @param tabLeftMargin
 * @param tabRightMargin
 */
@BindingAdapter(
    value = ["app:tabs", "app:tabTextSize", "app:tabTextStyle", "app:tabLeftMargin", "app:tabRightMargin"],
    requireAll = false
)
/**
 * Reads private fields of the TabLayout, its Tab and the tab's view by reflection. These
 * exceptions are thrown when such a field is not found or not accessible.
 */
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
fun TabLayout.addTabs(
    tabs: ArrayList<String>?,
    tabTextSize: Int,
    tabTextStyle: Typeface? = Typeface.DEFAULT,
    tabLeftMargin: Int,
    tabRightMargin: Int

) {
    if (tabs == null) {
        return
    }

    //反射修改tabTextSize字段，字体过大会造成折行显示
    val f = javaClass.getDeclaredField("tabTextSize")
    // getDeclaredField looks only at the exact runtime class, so the lookup above finds the field
    // only when this view is TabLayout itself and not a subclass.
    f.isAccessible = true
    // The field receives a pixel size converted from the sp value, matching the sp size set on
    // each tab's TextView below.
    f.set(this, context.sp2px(tabTextSize.toFloat()).toFloat())

    // Tabs are appended, but getTabAt uses the list index from 0, so this assumes the TabLayout
    // starts with no tabs.
    for ((index, value) in tabs.withIndex()) {
        this.addTab(this.newTab())
        getTabAt(index)?.apply {
            text = value
            //反射获取view
            val viewField = javaClass.getDeclaredField("view").apply { isAccessible = true }
            val view = viewField.get(this)
            //反射获取textView
            val textField =
                view.javaClass.getDeclaredField("textView").apply { isAccessible = true }
            val textView = textField.get(view)
            //字体过大不能自动折行，需要设置字体大小（注意单位）与TabTextSize一样
            if (textView is TextView) {
                // The TextView's textSize setter takes sp, so its text matches the size written to
                // the layout's field above.
                textView.textSize = tabTextSize.toFloat()
                textView.setTypeface(tabTextStyle)
            }
        }
    }
    // Posted so the margins are applied to tab views already in the strip. Only the first tab gets
    // the left margin, every tab gets the right margin, and both are converted from dp to pixels.
    post {
        val tabStrip = getChildAt(0)
        if (tabStrip is LinearLayout) {
            for (index in 0 until tabStrip.childCount) {  //遍历所有tab设置内外边距
                val tabView = tabStrip.getChildAt(index)
                val layoutParams = tabView.layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    if (index == 0) {
                        layoutParams.leftMargin = context.dp2px(tabLeftMargin.toFloat())
                    }
                    layoutParams.rightMargin = context.dp2px(tabRightMargin.toFloat())
                    tabView.layoutParams = layoutParams
                    tabView.invalidate()
                }
            }
        }
    }
}


/**
 * 点击动画缩小放大
 * @param animClick
 */
@BindingAdapter(value = ["app:animClick"], requireAll = false)
fun TextView.animClick(
    animClick: Boolean
) {
    // On press the text shrinks to 0.90 in 120 ms, rebounds to 0.95 in 100 ms and settles at 0.90
    // in 120 ms, for 340 ms in all. On release it returns to 1.0 in 120 ms, then holds 1.0 for
    // another 120 ms.
    if (animClick) {
        this.includeFontPadding = false
        val downAnimatorSet = AnimatorSet()
        val scaleXDown = ObjectAnimator.ofFloat(
            this,
            "scaleX", 1.0f, 0.90f
        ).apply { duration = 120 }
        val scaleYDown = ObjectAnimator.ofFloat(
            this,
            "scaleY", 1.0f, 0.90f
        ).apply { duration = 120 }
        val scaleXDown2 = ObjectAnimator.ofFloat(
            this,
            "scaleX", 0.9f, 0.95f
        ).apply { duration = 100 }
        val scaleYDown2 = ObjectAnimator.ofFloat(
            this,
            "scaleY", 0.9f, 0.95f
        ).apply { duration = 100 }

        val scaleXDown3 = ObjectAnimator.ofFloat(
            this,
            "scaleX", 0.95f, 0.90f
        ).apply { duration = 120 }
        val scaleYDown3 = ObjectAnimator.ofFloat(
            this,
            "scaleY", 0.95f, 0.90f
        ).apply { duration = 120 }
        // An interpolator set on the AnimatorSet is passed to every child animator, so all steps
        // share this curve.
        downAnimatorSet.interpolator = CubicBezierInterpolator(0.17f, 0.00f, 0.3f, 1.00f)
        downAnimatorSet.play(scaleXDown).with(scaleYDown)
        // after() chains the steps: each X animator starts when the previous X step ends, and its
        // Y twin runs alongside through with().
        downAnimatorSet.play(scaleXDown2).with(scaleYDown2).after(scaleXDown)
        downAnimatorSet.play(scaleXDown3).with(scaleYDown3).after(scaleXDown2)

        val upAnimatorSet = AnimatorSet()
        val scaleXUp = ObjectAnimator.ofFloat(
            this,
            "scaleX", 0.90f, 1.0f
        ).apply { duration = 120 }
        val scaleYUp = ObjectAnimator.ofFloat(
            this,
            "scaleY", 0.90f, 1.0f
        ).apply { duration = 120 }

        val scaleXUp2 = ObjectAnimator.ofFloat(
            this,
            "scaleX", 1.0f, 1.0f
        ).apply { duration = 120 }
        val scaleYUp2 = ObjectAnimator.ofFloat(
            this,
            "scaleY", 1.0f, 1.0f
        ).apply { duration = 120 }

        upAnimatorSet.interpolator = CubicBezierInterpolator(0.17f, 0.00f, 0.3f, 1.00f)
        upAnimatorSet.play(scaleXUp).with(scaleYUp)
        upAnimatorSet.play(scaleXUp2).with(scaleYUp2).after(scaleXUp)
        this.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Only ACTION_DOWN starts the press animation; move events change nothing.
                        downAnimatorSet.start()
                    } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        // The press set is cancelled before the release set starts. The release
                        // animators begin from an explicit 0.90, so scale restarts there wherever
                        // the press had reached.
                        downAnimatorSet.cancel()
                        upAnimatorSet.cancel()  //点击事件可能一闪而过，必须cancel，不然动画会延时
                        upAnimatorSet.start()
                    }
                }
                // Returning false lets the view's normal touch and click handling run as well.
                return false
            }

        })

    }
}


/**
 * 设置输入错误信息
 * @param errorStr 错误信息
 */
@BindingAdapter("app:error")
fun TextInputLayout.setErrorMsg(errorStr: String?) {
    // A null value leaves the current error message unchanged.
    if (errorStr != null) {
        this.error = errorStr
    }
}

/**
 *移除全部itemDecoration
 * @receiver RecyclerView
 */
fun RecyclerView.removeAllItemDecoration() {
    try {
        // Decorations are removed from the last index down so the remaining indices stay valid.
        // Any exception is printed and swallowed, leaving whatever was not yet removed.
        var index = itemDecorationCount - 1
        while (index >= 0) {
            removeItemDecoration(getItemDecorationAt(index))
            index--
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


@BindingAdapter(value = ["app:onRecyclerViewClickCommand"], requireAll = false)
fun RecyclerView.setOnRecyclerViewClickListener(onRecyclerViewClickCommand: () -> Any?) {
}
