package com.heytap.nearx.uikit.widget.navigation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuView
import androidx.customview.view.AbsSavedState
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenu

/**
 * @description 底部导航栏+放大停靠结合的导航栏
 *
 */
open class NearBottomNavigationEnlargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                      defStyleAttr: Int = R.attr.NearBottomNavigationViewStyle) : FrameLayout(context, attrs, defStyleAttr) {

    private val mPresenter: NavigationPresenter = NavigationPresenter()
    private val mMenuView: BottomNavigationMenuView
    private var mMenu: MenuBuilder
    private val mMenuCallBack: MenuBuilder.Callback
    private var mSelectedListener: OnNavigationItemSelectedListener? = null
    private var mReselectedListener: OnNavigationItemReselectedListener? = null
    private var mEndListener: OnNavigationEnterHideListener? = null
    private var mEnlargeCheckListener: OnEnlargeCheckListener? = null
    private var mDivider: ImageView? = null
    private var mEnterAnimation: Animator? = null
    private var mExitAnimation: Animator? = null
    private var flContent: FrameLayout? = null
    /**
     * Read only once, in initAnimation. Changing it later does not affect the animators already
     * built.
     */
    private var START_ALPHA = 0f
    private val END_ALPHA = 1f
    private val menuInflater: MenuInflater by lazy { SupportMenuInflater(context) }
    private var isCheckEnlarge = false
    private var enlargeNavigationViewBg: Int? = null
    private var tabNavigationViewBg: Int? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.nx_bottom_navigation_enlarge, this)
        // FrameLayout skips drawing by default; this makes onDraw run.
        setWillNotDraw(false)
        flContent = findViewById(R.id.fl_content)


        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearBottomNavigationView, defStyleAttr, 0)

        mMenu = BottomNavigationMenu(context)
        mMenuView = EnlargeNavigationMenuView(context)


        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }
        mMenuView.layoutParams = params

        mPresenter.setBottomNavigationMenuView(mMenuView)
        // MenuBuilder saves and restores presenter state keyed by this id, and only for ids above
        // zero. Changing it to 0 or a negative value would stop the presenter state from surviving
        // recreation.
        mPresenter.setId(MENU_PRESENTER_ID)
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.initForMenu(getContext(), mMenu)
        // Children may draw outside this view's bounds and padding.
        setClipChildren(false)
        setClipToPadding(false)

        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxIconColor)) {
            mMenuView.setIconTintList(
                typedArray.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxIconColor))
        }

        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxTextColor)) {
            mMenuView.setItemTextColor(
                typedArray.getColorStateList(
                    R.styleable.NearBottomNavigationView_nxTextColor))
        }
        // The value of nx_navigation_enlarge_height is used as the item height, not as a text
        // size.
        val nx_navigation_enlarge_text_size = resources.getDimensionPixelSize(
            R.dimen.nx_navigation_enlarge_height)
        val itemTextSize = resources.getDimensionPixelSize(
            R.dimen.NXcolor_navigation_tip_text_size)
        val textSize = typedArray.getDimensionPixelSize(R.styleable.NearBottomNavigationView_nxTextSize,
            itemTextSize)

        // Type defaults to -1 and count to 0. They are applied only after a menu is inflated from
        // the attribute, because tips attach to existing items.
        val type: Int = typedArray.getInteger(R.styleable.NearBottomNavigationView_nxTipsType, -1)
        val tips: Int = typedArray.getInteger(R.styleable.NearBottomNavigationView_nxTipsNumber, 0);
        mMenuView.setItemTextSize(textSize)
        mMenuView.setItemHeight(nx_navigation_enlarge_text_size)

        if (typedArray.hasValue(R.styleable.NearBottomNavigationView_nxMenu)) {
            val id: Int = typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxMenu, 0)
            inflateMenu(id)
            mMenuView.setTipsView(tips, type)
        }

        // getResourceId returns 0 when the attribute is absent, so both fields are never null and
        // the let blocks always run. setBackgroundResource(0) removes the content background.
        tabNavigationViewBg = typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)
        enlargeNavigationViewBg = typedArray.getResourceId(R.styleable.NearBottomNavigationView_nxEnlargeNavigationViewBg, 0)

        // The tab background goes onto the content frame only when this view itself has no
        // background from the style or layout.
        if (this.background == null) {
            tabNavigationViewBg?.let { flContent?.setBackgroundResource(it) }
        }

        // Every attribute read must happen before this recycle.
        typedArray.recycle()


        mMenuCallBack = object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // An item counts as enlarged when its order, not its position in the menu, equals
                // the enlarge item index. The flag is recomputed on every selection, including
                // reselection of the current item.
                isCheckEnlarge = mMenuView.getEnlargeItemIndex() == item.order
                checkEnlargeState()

                // This fires before the reselect check, so the enlarge listener hears about every
                // tap, including taps that only reselect.
                mEnlargeCheckListener?.onEnlargeCheck(mMenuView.getEnlargeItemIndex() == item.order)

                // Reselection short-circuits only when a reselect listener is set. Without one, a
                // reselected item falls through to updateSelectPosition and the selected listener
                // like a new selection.
                if (mReselectedListener != null && item.itemId == selectedItemId) {
                    mReselectedListener!!.onNavigationItemReselected(item)
                    return true
                }
                mMenuView.updateSelectPosition(item)
                // Returning true tells MenuBuilder the event was handled, so the menu does not
                // check the item. That happens only when a selected listener exists and rejects
                // the item. With no listener, false is returned and the item gets checked.
                return mSelectedListener != null && !mSelectedListener!!.onNavigationItemSelected(
                    item)
            }

            override fun onMenuModeChange(menu: MenuBuilder) {

            }
        }
        mMenu.setCallback(mMenuCallBack)
        // The menu view is added with the bottom-gravity, wrap-content params built above.
        addView(mMenuView, params)
        initAnimation()

    }

    fun checkEnlargeState() {
        if (isCheckEnlarge) {
            setItemForEnlargeColor()
            enlargeNavigationViewBg?.let { flContent?.setBackgroundResource(it) }

        } else {
            // Below Android Q the colour filter and text colour are left untouched, matching
            // setItemForEnlargeColor, which also only acts on Q and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mMenuView.clearColorFilter()
                mMenuView.setItemTextColor(getItemTextColor())
            }
            tabNavigationViewBg?.let { flContent?.setBackgroundResource(it) }
        }

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Backgrounds and colours come from resources, so they are reapplied for the new
        // configuration.
        checkEnlargeState()
    }

    /**
     * Returns the [Menu] instance associated with this navigation view.
     */
    fun getMenu(): Menu {
        return mMenu
    }

    /**
     * Returns the maximum number of items that can be shown in [BottomNavigationView].
     * Useful when display rules are needed in [Activity.onCreateOptionsMenu] or
     * [Activity.onPrepareOptionsMenu].
     */
    fun getMaxItemCount(): Int {
        return BottomNavigationMenu.MAX_ITEM_COUNT
    }

    /**
     * Set the tint which is applied to the menu items' icons.
     *
     * @param tint the tint to apply.
     * @see .getItemIconTintList
     */
    fun setItemIconTintList(tint: ColorStateList?) {
        mMenuView.setIconTintList(tint)
    }

    /**
     * Return the tint which is applied to menu items' icons.
     *
     * @return the ColorStateList that is used to tint menu items' icons.
     * @see .setItemIconTintList
     */
    fun getItemIconTintList(): ColorStateList? {
        return mMenuView.getIconTintList()
    }

    /**
     * Set the text color to be used on the menu items.
     *
     * @param textColor the ColorStateList for items' title text color, or null
     */
    fun setItemTextColor(textColor: ColorStateList?) {
        mMenuView.setItemTextColor(textColor)
    }

    /**
     * Get the text color used on the menu items.
     *
     * @return the ColorStateList used for the items' title text color
     */
    fun getItemTextColor(): ColorStateList? {
        return mMenuView.getItemTextColor()
    }

    /**
     * Set the resource ID to be used for item background.
     *
     * @param resId The resource ID of the background
     * @see .getItemBackgroundResource
     */
    fun setItemBackgroundResource(@DrawableRes resId: Int) {
        mMenuView.setItemBackgroundRes(resId)
    }

    /**
     * Get the resource ID for the item background.
     *
     * @return The resource ID of the background or 0 if bg is a color or null
     * @see .setItemBackgroundResource
     */
    @DrawableRes
    fun getItemBackgroundResource(): Int {
        return mMenuView.getItemBackgroundRes()
    }

    /**
     * The id of the selected menu item. Setting it performs the item's action,
     * or checks the item when the action is not handled.
     */
    var selectedItemId: Int
        get() = mMenuView.getSelectedItemId()
        set(itemId) {
            val item = mMenu.findItem(itemId)
            // performItemAction runs the callback above. Only when it reports "not handled" is the
            // item checked directly, which keeps the setter consistent with taps. An unknown id
            // does nothing.
            if (item != null && !mMenu.performItemAction(item, mPresenter, 0)) {
                item.isChecked = true
            }
        }

    /**
     * Set listener that will be called when a bottom navigation item is selected.
     *
     * @param listener The listener to notify
     */
    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        mSelectedListener = listener
    }

    /**
     * Set a listener that will be called when the currently selected bottom navigation item is
     * reselected. This does not require a listener set through
     * [.setOnNavigationItemSelectedListener].
     *
     * @param listener The listener to notify
     */
    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener?) {
        mReselectedListener = listener
    }

    /**
     * Inflate a menu resource into this navigation view.
     *
     *
     * Existing items in the menu are cleared first.
     *
     * @param resId Menu resource to inflate
     */
    fun inflateMenu(resId: Int) {
        // Updates stay suspended while the menu is cleared and refilled, so the presenter does not
        // rebuild once per added item. A single full update follows at the end.
        mPresenter.setUpdateSuspended(true)
        if (mMenu.size() > 0) {
            mMenu.clear()
            // The enter animation of the menu view runs only when an existing menu is replaced,
            // not on the first inflate.
            mMenuView.startEnterAnimation()
        }
        menuInflater.inflate(resId, mMenu)
        mPresenter.setUpdateSuspended(false)
        mPresenter.updateMenuView(true)
    }

    /**
     * Init MenuBuilder menu inflate it.
     *
     * @param menuBuilder menu builder
     */
    fun initMenu(context: Context, menuBuilder: MenuBuilder) {
        // This view's callback goes only onto a BottomNavigationMenu that has none yet. Any other
        // builder, or one with its own callback, keeps its current callback.
        if (menuBuilder is BottomNavigationMenu) {
            if (menuBuilder.callback == null) {
                menuBuilder.setCallback(mMenuCallBack)
            }
        }
        mMenu = menuBuilder
        mPresenter.initForMenu(context, menuBuilder)
        mMenuView.setPresenter(mPresenter)
        mMenu.addMenuPresenter(mPresenter)
        mPresenter.updateMenuView(true)
    }

    /**
     * Set the item background according to position
     *
     * @param resId    background resId
     * @param position index in menu
     */
    fun setItemBackgroundResource(resId: Int, position: Int) {
        mMenuView.setItemBackgroundRes(resId, position)
    }

    /**
     * 在 Android Q 及以上设置item的放大状态颜色
     */
    fun setItemForEnlargeColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mMenuView.setItemForEnlargeColor()
        }
    }


    /**
     * Types other than ENTER_ANIMATION_TYPE and EXIT_ANIMATION_TYPE are ignored.
     */
    fun setAnimationType(type: Int) {
        if (type == ENTER_ANIMATION_TYPE) {
            mEnterAnimation!!.start()
        } else if (type == EXIT_ANIMATION_TYPE) {
            mExitAnimation!!.start()
        }
    }

    /**
     * 设置角标
     */
    fun setTipsView(position: Int, tips: Int, tipsType: Int) {
        mMenuView.setTipsView(position, tips, tipsType)
    }

    /**
     * 重载
     */
    fun setTipsView(position: Int, tips: String, tipsType: Int) {
        mMenuView.setTipsView(position, tips, tipsType)
    }

    /**
     * 清除某个角标
     */
    fun clearTips(position: Int) {
        mMenuView.clearTips(position)
    }

    /**
     * 清除全部角标
     */
    fun clearTipsAll() {
        mMenuView.clearTipsAll()
    }

    /**
     * 设置绝对布局
     */
    fun setTipsView(
        position: Int,
        tips: Int,
        tipsType: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int,
    ) {
        mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize,
            radius)
    }

    /**
     * 重载
     */
    fun setTipsView(
        position: Int,
        tips: String,
        tipsType: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int,
    ) {
        mMenuView.setTipsView(position, tips, tipsType, marginStart, marginTop, textSize,
            radius)
    }

    /**
     * 设置绝对布局2
     */
    fun setTipsView(
        position: Int,
        tips: Int,
        tipsType: Int,
        width: Int,
        height: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int,
    ) {
        mMenuView.setTipsView(position, tips, tipsType, width, height, marginStart, marginTop,
            textSize,
            radius)
    }

    /**
     * 重载
     */
    fun setTipsView(
        position: Int,
        tips: String,
        tipsType: Int,
        width: Int,
        height: Int,
        marginStart: Int,
        marginTop: Int,
        textSize: Int,
        radius: Int,
    ) {
        mMenuView.setTipsView(position, tips, tipsType, width, height, marginStart, marginTop,
            textSize,
            radius)
    }

    /***
     * 返回某个item对应的itemView
     *
     * @param item
     */
    fun getMenuView(item: MenuItem): MenuView.ItemView? {
        return mMenuView.getMenuItemView(item)
    }

    fun setNeedTextAnim(needTextAnim: Boolean) {
        mMenuView.setNeedTextAnim(needTextAnim)
    }

    fun setOnAnimatorListener(listener: OnNavigationEnterHideListener) {
        mEndListener = listener
    }

    fun setOnEnlargeCheckListener(listener: OnEnlargeCheckListener) {
        mEnlargeCheckListener = listener
    }

    fun setUpdateSuspended(isSuspended: Boolean) {
        mPresenter.setUpdateSuspended(isSuspended)
    }

    fun setDividerColor(@ColorRes dividerColorRes: Int) {
        mDivider?.setBackgroundResource(dividerColorRes)
    }

    /**
     * Both animators fade this view's alpha linearly over 100 ms, from 0 to 1 on enter and from 1
     * to 0 on exit. The alpha the view has when an animation starts is overwritten by the start
     * value.
     */
    private fun initAnimation() {
        val enterAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(this, View.ALPHA, START_ALPHA, END_ALPHA)
        mEnterAnimation = enterAnim
        mEnterAnimation!!.interpolator = LinearInterpolator()
        mEnterAnimation!!.duration = 100
        mEnterAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Animator calls onAnimationEnd after a cancel too, so this callback also fires for a
            // cancelled enter animation.
            override fun onAnimationEnd(animation: Animator) {
                //动画结束回调
                mEndListener?.onAnimationEnterEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        val exitAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(this, View.ALPHA, END_ALPHA, START_ALPHA)
        mExitAnimation = exitAnim
        mExitAnimation!!.interpolator = LinearInterpolator()
        mExitAnimation!!.duration = 100
        mExitAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mEndListener?.onAnimationExitEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass saves nothing, no state is kept at all, including the enlarge flag.
        val superState = super.onSaveInstanceState() ?: return null
        val savedState = SavedState(superState)
        // The enlarge flag shares one Bundle with the presenter states, so the "isCheckEnlarge"
        // key must not collide with keys the presenters write.
        savedState.menuPresenterState = Bundle().apply {
            putBoolean("isCheckEnlarge", isCheckEnlarge)
        }
        mMenu.savePresenterStates(savedState.menuPresenterState)
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any exception during restore is only printed. Whatever was restored before the failure
        // stays applied.
        try {
            if (state !is SavedState) {
                super.onRestoreInstanceState(state)
                return
            }
            super.onRestoreInstanceState(state.superState)
            // The enlarge flag, and the background and colours that follow from it, are restored
            // before the presenter states.
            state.menuPresenterState?.getBoolean("isCheckEnlarge", false)?.let {
                isCheckEnlarge = it
                checkEnlargeState()
            }
            mMenu.restorePresenterStates(state.menuPresenterState!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Listener for handling selection events on bottom navigation items.
     */
    interface OnNavigationItemSelectedListener {

        /**
         * Called when an item in the bottom navigation menu is selected.
         *
         * @param item The selected item
         *
         * @return true to display the item as the selected item and false if the item should not
         * be selected. Consider setting non-selectable items as disabled preemptively to
         * make them appear non-interactive.
         */
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }

    /**
     * Listener for handling reselection events on bottom navigation items.
     */
    interface OnNavigationItemReselectedListener {

        /**
         * Called when the currently selected item in the bottom navigation menu is selected again.
         *
         * @param item The selected item
         */
        fun onNavigationItemReselected(item: MenuItem)
    }

    /**
     * 入场动画end、退场动画end回调
     */
    interface OnNavigationEnterHideListener {
        fun onAnimationEnterEnd()
        fun onAnimationExitEnd()

    }

    /**
     * 放大选择状态回调
     */
    interface OnEnlargeCheckListener {
        fun onEnlargeCheck(isCheck: Boolean)
    }

    class SavedState : AbsSavedState {
        var menuPresenterState: Bundle? = null

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(source, loader)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor(superState: Parcelable) : super(superState)

        constructor(superState: Parcel) : super(superState) {
            menuPresenterState = superState.readBundle(javaClass.classLoader)
        }

        constructor(source: Parcel, loader: ClassLoader) : super(source, loader) {
            readFromParcel(source, loader)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // The bundle is written after the superclass fields; readFromParcel must read in the
            // same order.
            dest.writeBundle(menuPresenterState)
        }

        private fun readFromParcel(source: Parcel, loader: ClassLoader) {
            // The bundle is read with this class's own loader, not the loader passed in.
            menuPresenterState = source.readBundle(javaClass.classLoader)
        }
    }

    fun setEnlargeIndex(enlargeIndex: Int) {
        // mMenuView is assigned an EnlargeNavigationMenuView in init, so this branch always runs.
        // The item index set here is the one the selection callback compares against item.order.
        if (mMenuView is EnlargeNavigationMenuView) {
            mMenuView.setEnlargeIndex(enlargeIndex)

            mMenuView.setEnlargeItemIndex(enlargeIndex)
        }
    }

    companion object {
        val ENTER_ANIMATION_TYPE = 1
        val EXIT_ANIMATION_TYPE = 2
        private val MENU_PRESENTER_ID = 3
    }
}
