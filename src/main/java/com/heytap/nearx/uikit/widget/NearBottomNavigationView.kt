/*
 * A bottom navigation bar that hosts one of three menu views, chosen by the nxNavigationType
 * attribute, and keeps a MenuBuilder, a NavigationPresenter and that menu view wired together. The
 * init block reads styled attributes, binds the presenter to both the menu and the view,
 * optionally inflates a menu, then installs a MenuBuilder callback that routes taps to the
 * selected or reselected listener. Later menu changes go through inflateMenu or initMenu, which
 * push items to the view through the presenter. The whole bar fades in or out through two alpha
 * animators whose end events go to an optional listener. Presenter state is saved and restored
 * through a Bundle kept in SavedState.
 */
package com.heytap.nearx.uikit.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.EnlargeNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.NavigationPresenter
import com.heytap.nearx.uikit.internal.widget.navigation.TabNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.navigation.ToolNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

/**
 * defStyle defaults to a theme attribute so themed values apply when XML gives no style;
 * JvmOverloads generates the one-, two- and three-argument View constructors needed for XML
 * inflation.
 */
class NearBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.NearBottomNavigationViewStyle
) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned once in init to the variant picked by nxNavigationType; calls that only some
     * variants support, such as setEnlargeIndex, check its runtime type first.
     */
    val mMenuView: BottomNavigationMenuView

    /**
     * Shared by mMenu and mMenuView: the menu reports item changes to it and it updates the view;
     * initMenu rebinds it to a replacement menu.
     */
    private val mPresenter = NavigationPresenter()

    /**
     * Set on mMenu at the end of init, and given by initMenu to a supplied BottomNavigationMenu
     * that has no callback yet.
     */
    private val mMenuCallBack: MenuBuilder.Callback

    private var mSelectedListener: OnNavigationItemSelectedListener? = null

    private var mReselectedListener: OnNavigationItemReselectedListener? = null

    private var mEnterAnimation: Animator? = null
    private var mExitAnimation: Animator? = null


    /**
     * Fade range for the animators: enter runs START_ALPHA to END_ALPHA (0 to 1), exit runs the
     * same pair reversed.
     */
    private var START_ALPHA = 0f
    private val END_ALPHA = 1f

    /**
     * Supplies defaults when attributes are absent: icon-to-text padding, icon tint and text
     * color.
     */
    private val nearNavigationViewProxy: NearBottomNavigationViewDelegate =
        Delegates.createNearBottomNavigationViewDelegateDelegate() as NearBottomNavigationViewDelegate

    /**
     * Created on first use with this view's context; inflateMenu is its only user.
     */
    private val menuInflater: MenuInflater by lazy { MenuInflater(context) }

    private var mMenuInflater: MenuInflater? = null

    /**
     * -1 means no menu resource is known yet; reloadMenu does nothing in that case. Written by
     * init and by every inflateMenu call.
     */
    private var menuId: Int = -1

    private var mScale: Int = 0

    private var mBitmap: Bitmap? = null

    /**
     * 导航栏类型
     */
    private var mNavigationType: Int? = null

    /**
     * Replaced by initMenu; every other method works on whichever menu is current.
     */
    private var mMenu: MenuBuilder = BottomNavigationMenu(context)

    /**
     * Stays null unless init found no background and added the divider, so setDividerColor has
     * nothing to recolor otherwise.
     */
    private var mDivider: ImageView? = null

    init {
        setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.NearBottomNavigationView, defStyle, 0
        )

        // Value 0 picks the tool view and 1 the tab view (also the default); any other value falls
        // to the else branch and builds the enlarge view.
        mNavigationType = typedArray.getInt(
            R.styleable.NearBottomNavigationView_nxNavigationType,
            MENU_VIEW_NAVIGATION_TYPE_DEFAULT
        )
        // Read for every type but applied only when the chosen view is a TabNavigationMenuView.
        val navigationIconTextSpace: Int = typedArray.getDimension(
            R.styleable.NearBottomNavigationView_nxNavigationIconTextSpace,
            nearNavigationViewProxy.getImageTextPadding(context)
        ).toInt()
        val navigationMenuView: BottomNavigationMenuView = when (mNavigationType) {
            TOOL_VIEW_NAVIGATION_TYPE -> {
                ToolNavigationMenuView(context)
            }
            TAB_VIEW_NAVIGATION_TYPE -> {
                TabNavigationMenuView(context)
            }
            else -> {
                EnlargeNavigationMenuView(context)
            }
        }
        if (navigationMenuView is TabNavigationMenuView) {
            navigationMenuView.navigationIconTextSpace = navigationIconTextSpace
        }
        mMenuView = navigationMenuView
        val params = LayoutParams(
            LayoutParams
                .WRAP_CONTENT,
            LayoutParams
                .WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        navigationMenuView.layoutParams = params
        // The presenter must be linked to the view and the menu before inflateMenu runs further
        // down, otherwise inflated items would not reach the view.
        mPresenter.setBottomNavigationMenuView(navigationMenuView)
        mPresenter.id = MENU_PRESENTER_ID
        navigationMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.initForMenu(getContext(), mMenu)

        // Children may draw beyond this view's bounds and padding.
        setClipChildren(false)
        setClipToPadding(false)

        // An explicit attribute wins; without it the delegate applies its own default to the menu
        // view.
        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            navigationMenuView.setIconTintList(
                typedArray.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxIconColor
                )
            )
        } else {
            nearNavigationViewProxy.initIconColor(navigationMenuView)
        }

        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            navigationMenuView.setItemTextColor(
                typedArray
                    .getColorStateList(R.styleable.NearBottomNavigationView_nxTextColor)
            )
        } else {
            nearNavigationViewProxy.initTextColor(mMenuView)
        }

        val itemHeight: Int
        // Tool bars use the tool item height; tab and enlarge bars share the general item height.
        // initItemHeight repeats this choice after configuration changes.
        if (mNavigationType == TOOL_VIEW_NAVIGATION_TYPE) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_tool_navigation_item_height)
        } else {
            itemHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_item_height)
        }
        val defaultTextSize = resources.getDimensionPixelSize(R.dimen.NXcolor_navigation_tip_text_size)
        val textSize = typedArray.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize, defaultTextSize)
        val fontScale = resources.configuration.fontScale

        // Defaults to a tool background drawable for the tool type and 0 otherwise; the value is
        // applied only for the tool type below.
        val backgroundResId = typedArray.getResourceId(
            R.styleable.NearBottomNavigationView_nxBackground,
            if (mNavigationType == TOOL_VIEW_NAVIGATION_TYPE)
                R.drawable.nx_color_bottom_tool_navigation_item_bg else 0
        )

        // tipsType defaults to -1 and tipsNumber to 0; both are used only when a menu is inflated
        // from nxMenu.
        val tipsType = typedArray.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val tipsNumber = typedArray.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0)

        navigationMenuView.setItemTextSize(textSize)
        navigationMenuView.setItemHeight(itemHeight)

        if (mNavigationType == TOOL_VIEW_NAVIGATION_TYPE) {
            navigationMenuView.setItemBackgroundRes(backgroundResId)
        }
        // Tips are set after inflation so the menu view already holds the items they apply to.
        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            menuId = typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0)
            inflateMenu(menuId)
            navigationMenuView.setTipsView(tipsNumber, tipsType)
        }
        val toolNavigationBgFromStyle = typedArray.getResourceId(
            R.styleable.NearBottomNavigationView_nxToolNavigationViewBg,
            0
        )
        val tabNavigationBgFromStyle = typedArray.getResourceId(
            R.styleable.NearBottomNavigationView_nxTabNavigationViewBg,
            0
        )
        // Runs only when no background came through the View constructor's own attribute handling;
        // the style backgrounds default to 0, which leaves no background. The top divider is added
        // only in this branch.
        if (background == null) {
            if (mNavigationType == TOOL_VIEW_NAVIGATION_TYPE) {
                setBackgroundResource(toolNavigationBgFromStyle)

            } else {
                setBackgroundResource(tabNavigationBgFromStyle)
            }
            addCompatibilityTopDivider(context)
        }
        // Recycled after the last attribute read; nothing below uses typedArray.
        typedArray.recycle()
        mMenuCallBack = object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // Reselection: with a reselect listener set and the tapped id equal to the current
                // selection, only that listener runs and true is returned, so the position is not
                // updated. Example: items 1 and 2 with 1 selected; tapping 1 reaches the reselect
                // listener, tapping 2 takes the else branch.
                return if (mReselectedListener != null && item.itemId == selectedItemId) {
                    mReselectedListener!!.onNavigationItemReselected(item)
                    true
                } else {
                    // Returns true only when a selected listener exists and rejects the item by
                    // returning false; through the selectedItemId setter a false callback result
                    // leads to setChecked(true), so a listener returning true gets its item
                    // checked.
                    mMenuView.updateSelectPosition(item)
                    mSelectedListener != null && !mSelectedListener!!.onNavigationItemSelected(
                        item
                    )
                }
            }

            override fun onMenuModeChange(menu: MenuBuilder) {

            }
        }
        mMenu.setCallback(mMenuCallBack)
        // The divider, if any, was added earlier, so the menu view is drawn above it.
        addView(navigationMenuView, params)
        // Animators are built last; setAnimationType relies on them being non-null.
        initAnimation()
    }

    fun getMenu(): Menu {
        return mMenu
    }

    /**
     * Fixed by BottomNavigationMenu, independent of the current menu's size.
     */
    fun getMaxItemCount(): Int {
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }


    var itemIconTintList: ColorStateList?
        get() = mMenuView.getIconTintList()
        set(@Nullable tint) = mMenuView.setIconTintList(tint)


    var itemTextColor: ColorStateList?
        get() = mMenuView.getItemTextColor()
        set(@Nullable textColor) = mMenuView.setItemTextColor(textColor)


    fun getItemBackgroundResource(): Int {
        return this.mMenuView.getItemBackgroundRes()
    }


    fun setItemBackgroundResource(@DrawableRes resId: Int) {
        this.mMenuView.setItemBackgroundRes(resId)
    }


    /**
     * Reads the selection from the menu view. The setter ignores ids not in the menu and otherwise
     * goes through performItemAction, so the same callback and listeners run as for a tap.
     */
    var selectedItemId: Int
        @IdRes
        get() = mMenuView.getSelectedItemId()
        set(itemId) {
            val item: MenuItem? = mMenu.findItem(itemId)
            if (item != null && !mMenu.performItemAction((item as MenuItem), mPresenter, 0)) {
                item.setChecked(true)
            }
        }

    /**
     * Reloads the menu if the menuId is set.
     *
     * @param menuId a new menu id
     */
    fun reloadMenu(menuId: Int = this.menuId) {
        if (menuId != -1) {
            inflateMenu(menuId);
        }
    }

    /**
     * Item height is recomputed and the menu re-inflated so resource values for the new
     * configuration take effect, and only then is the external listener told.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        initItemHeight()
        reloadMenu()
        onConfigChangedListener?.onConfigChanged(newConfig)
    }

    /**
     * A null type is treated like the non-tool types.
     */
    private fun initItemHeight() {
        val itemHeight: Int
        if (mNavigationType == null || mNavigationType != TOOL_VIEW_NAVIGATION_TYPE) {
            itemHeight = resources.getDimensionPixelSize(
                    R.dimen.NXcolor_navigation_item_height
                )
        } else {
            itemHeight = resources.getDimensionPixelSize(
                    R.dimen.NXcolor_tool_navigation_item_height
                )
        }
        this.mMenuView.setItemHeight(itemHeight)
    }


    fun setOnNavigationItemSelectedListener(
        @Nullable listener: OnNavigationItemSelectedListener?
    ) {
        this.mSelectedListener = listener
    }


    fun setOnNavigationItemReselectedListener(
        @Nullable listener: OnNavigationItemReselectedListener?
    ) {
        this.mReselectedListener = listener
    }


    /**
     * Presenter updates stay suspended while items are cleared and re-inflated, then one forced
     * update pushes the final item set. An existing menu is cleared first so items are not
     * duplicated, and only in that case does the menu view start its enter animation.
     */
    fun inflateMenu(@MenuRes resId: Int) {
        this.menuId = resId
        this.mPresenter.setUpdateSuspended(true)
        if (this.mMenu.size() > 0) {
            this.mMenu.clear()
            this.mMenuView.startEnterAnimation()
        }
        this.menuInflater.inflate(resId, this.mMenu)
        this.mPresenter.setUpdateSuspended(false)
        this.mPresenter.updateMenuView(true)
    }


    /**
     * Adopts a caller-supplied menu: an existing callback on it is kept, otherwise this view's
     * callback is set. The presenter is initialised for the new menu before being added to it,
     * then a forced update fills the view.
     */
    fun initMenu(@NonNull context: Context, @NonNull menu: MenuBuilder) {
        if (menu is BottomNavigationMenu && (menu as BottomNavigationMenu).callback == null) {
            (menu as BottomNavigationMenu).setCallback(this.mMenuCallBack)
        }
        this.mMenu = menu
        this.mPresenter.initForMenu(context, menu)
        this.mMenuView.setPresenter(this.mPresenter)
        this.mMenu.addMenuPresenter(this.mPresenter)
        this.mPresenter.updateMenuView(true)
    }


    /**
     * Applies the background to the single item at position instead of every item.
     */
    fun setItemBackgroundResource(@DrawableRes resId: Int, position: Int) {
        this.mMenuView.setItemBackgroundRes(resId, position)
    }

    /**
     * Only ENTER_ANIMATION_TYPE (1) and EXIT_ANIMATION_TYPE (2) start an animator; any other value
     * does nothing.
     */
    fun setAnimationType(showOrHideType: Int) {
        if (showOrHideType == ENTER_ANIMATION_TYPE) {
            mEnterAnimation!!.start()
        } else if (showOrHideType == EXIT_ANIMATION_TYPE) {
            mExitAnimation!!.start()
        }
    }

    /**
     * 设置提示数字
     */

    fun setTipsView(position: Int, tips: Int, tipsType: Int) {
        this.mMenuView.setTipsView(position, tips, tipsType)
    }

    /**
     * 设置文本提示
     */

    fun setTipsView(position: Int, tips: String, tipsType: Int) {
        this.mMenuView.setTipsView(position, tips, tipsType)
    }

    /**
     * 清除提示
     */

    fun clearTips(position: Int) {
        this.mMenuView.clearTips(position)
    }

    fun clearTipsAll() {
        this.mMenuView.clearTipsAll()
    }

    /**
     * This and the following overloads forward every value unchanged to the menu view; they differ
     * only in how many layout values they pass.
     */
    fun setTipsView(
        position: Int, tips: Int,
        tipsType: Int,
        marginStart: Int,
        marginTop: Int, @DimenRes
        textSize: Int,
        radius: Int
    ) {
        this.mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setTipsView(
        position: Int, tips: String,
        tipsType: Int,
        marginStart: Int,
        marginTop: Int, @DimenRes
        textSize: Int,
        radius: Int
    ) {
        this.mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize, radius)
    }

    fun setTipsView(
        position: Int, tips: Int,
        tipsType: Int,
        width: Int,
        height: Int,
        marginStart: Int,
        marginTop: Int, @DimenRes
        textSize: Int,
        radius: Int
    ) {
        this.mMenuView.setTipsView(
            position, tips, tipsType, width, height, marginStart, marginTop,
            textSize, radius
        )
    }

    fun setTipsView(
        position: Int, tips: String,
        tipsType: Int,
        width: Int,
        height: Int,
        marginStart: Int,
        marginTop: Int, @DimenRes
        textSize: Int,
        radius: Int
    ) {
        this.mMenuView.setTipsView(
            position, tips, tipsType, width, height, marginStart, marginTop,
            textSize, radius
        )
    }

    /**
     * 根据菜单项，获取menuItemView
     */
    fun getMenuView(item: MenuItem): MenuView.ItemView {
        return this.mMenuView.getMenuItemView(item)
    }


    /**
     * 配置导航文字是否需要一起消失
     */
    fun setNeedTextAnim(needTextAnim: Boolean) {
        this.mMenuView.setNeedTextAnim(needTextAnim)
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener){
        mEndListener = listener
    }

    private var mEndListener: OnNavigationEnterHideListener? = null


    /**
     * Receives end events of the alpha animators started by setAnimationType.
     */
    interface OnNavigationEnterHideListener {
        fun onAnimationEnterEnd()
        fun onAnimationExitEnd()
    }

    /**
     * 在某些情况下需要临时中断菜单更新。通常在批量添加活删除菜单项时需要。当前所做的任何修改都将在调用此方法返回false后执行
     *
     * @param isSuspended 是否暂停菜单更新
     */
    fun setUpdateSuspended(isSuspended: Boolean) {
        mPresenter.setUpdateSuspended(isSuspended)
    }

    /**
     * A full-width strip, the navigation shadow dimension tall, filled with the divider color. Its
     * layout params set no gravity, so FrameLayout places it at the top-start corner.
     */
    private fun addCompatibilityTopDivider(context: Context) {
        val divider =
            ImageView(context)
        mDivider = divider
        divider.setImageResource(R.color.NXcolor_navigation_divider)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            divider.getResources().getDimensionPixelSize(R.dimen.NXcolor_navigation_shadow_height)
        )
        divider.setLayoutParams(layoutParams)
        addView(divider)
    }

    /**
     * Does nothing when the divider was never created.
     */
    fun setDividerColor(@ColorRes dividerColor: Int) {
        val divider = mDivider
        if (divider != null) {
            divider.setImageResource(dividerColor)
        }
    }

    /**
     * Both animators change this view's alpha linearly over the menu view's animation duration.
     * onAnimationEnd also runs after a cancel, so the end listener hears about cancelled fades
     * too.
     */
    private fun initAnimation() {
        mEnterAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA)
        mEnterAnimation!!.interpolator = LinearInterpolator()
        mEnterAnimation!!.duration = BottomNavigationMenuView.ACTIVE_ANIMATION_DURATION_MS
        mEnterAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (mEndListener != null) {
                    mEndListener!!.onAnimationEnterEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        mExitAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, END_ALPHA, START_ALPHA)
        mExitAnimation!!.interpolator = LinearInterpolator()
        mExitAnimation!!.duration = BottomNavigationMenuView.ACTIVE_ANIMATION_DURATION_MS
        mExitAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (mEndListener != null) {
                    mEndListener!!.onAnimationExitEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
    }

    /**
     * Presenter states go into a fresh Bundle, keyed by presenter id in the MenuBuilder; when the
     * superclass returns null, nothing is saved.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()
        if (superState != null) {
            val savedState: SavedState = SavedState(superState)
            savedState.menuPresenterState = Bundle()
            this.mMenu.savePresenterStates(savedState.menuPresenterState)
            return savedState
        }
        return null
    }

    /**
     * A plain Parcelable goes straight to the superclass; exceptions during restore are printed
     * instead of thrown, so a bad state leaves the view as it was.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
            } else {
                super.onRestoreInstanceState(state.getSuperState())
                this.mMenu.restorePresenterStates(state.menuPresenterState!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called by onConfigurationChanged after item height and menu have been reloaded.
     */
    var onConfigChangedListener: OnConfigChangedListener? = null

    /**
     * Return true to have the tapped item checked, false to leave the selection unchanged.
     */
    fun interface OnNavigationItemSelectedListener {
        fun onNavigationItemSelected(@NonNull item: MenuItem): Boolean
    }

    /**
     * Called instead of the selected listener, and only when the tapped item is already the
     * selected one.
     */
    fun interface OnNavigationItemReselectedListener {
        fun onNavigationItemReselected(@NonNull item: MenuItem)
    }

    fun interface OnConfigChangedListener {
        fun onConfigChanged(newConfig: Configuration?)
    }

    /**
     * The same index goes to both enlarge setters; tab and tool views ignore the call.
     */
    fun setEnlargeIndex(iconIndex: Int) {
        if (this.mMenuView is EnlargeNavigationMenuView) {
            (this.mMenuView as EnlargeNavigationMenuView).setEnlargeIndex(iconIndex)
            (this.mMenuView as EnlargeNavigationMenuView).setEnlargeItemIndex(iconIndex)
        }
    }

    /**
     * Stores the menu presenter Bundle after the superclass state.
     */
    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null

        constructor(superState: Parcelable) : super(superState) {}

        /**
         * Reads the Bundle with this class's class loader.
         */
        constructor(superState: Parcel) : super(superState) {
            menuPresenterState = superState.readBundle(javaClass.getClassLoader())
        }

        /**
         * Write order must match the read order in the constructors: superclass state first, then
         * the Bundle.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeBundle(menuPresenterState)
        }

        /**
         * The given loader is used for the superclass state, while readFromParcel reads the Bundle
         * with this class's own class loader.
         */
        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            readFromParcel(source, loader)
        }

        private fun readFromParcel(source: Parcel, loader: ClassLoader) {
            menuPresenterState = source.readBundle(javaClass.getClassLoader())
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(`in`: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(`in`, loader)
                }

                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * ENTER_ANIMATION_TYPE is 1 and EXIT_ANIMATION_TYPE is 2, the only values setAnimationType
     * acts on.
     */
    companion object {
        /**
         *
         * Indicates that the View shows with an enter animation.
         * Used in [setAnimationType].
         */
        val ENTER_ANIMATION_TYPE = 1

        /**
         *
         * Indicates that the View shows with an exit animation.
         * Used in [setAnimationType].
         */
        val EXIT_ANIMATION_TYPE = 2
        private  val CHECKED_STATE_SET = intArrayOf(
            android.R.attr
                .state_checked
        )
        private  val DISABLED_STATE_SET = intArrayOf(
            -android.R.attr.state_enabled
        )
        /**
         * The presenter's id, also the key of its entry in the saved presenter Bundle.
         */
        private  val MENU_PRESENTER_ID = 3
        /**
         * Values of the nxNavigationType attribute; the default is the tab type.
         */
        private const val TOOL_VIEW_NAVIGATION_TYPE = 0
        private const val TAB_VIEW_NAVIGATION_TYPE = 1
        private const val MENU_VIEW_NAVIGATION_TYPE_DEFAULT = TAB_VIEW_NAVIGATION_TYPE
    }
}
