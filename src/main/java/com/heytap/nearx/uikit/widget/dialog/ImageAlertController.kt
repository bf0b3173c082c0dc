/*
 * Builds the image-headed variant of the alert dialog on top of AlertController. The init block
 * takes the dialog layout from the image dialog style, and AppendParams.apply copies the title
 * image, the header flag and the image-only flag into the controller. setupTitleImg then finds the
 * template views in the window and sets up one of three layouts: a header image with a close
 * button, no header with a top margin and its own close button, or an image only with a close icon
 * floated below it. setupTitleImg must run after the window content exists, and before
 * setTheme2Dimen, which reads the lateinit mClose.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatDialog

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.dialog.AutoImageView
import com.heytap.nearx.uikit.internal.widget.rebound.ui.Util
import com.heytap.nearx.uikit.utils.NearDrawableUtil

@Deprecated("已过时")
class ImageAlertController(context: Context, di: AppCompatDialog, window: Window) : AlertController(context, di, window) {

    /**
     * Drawable resource for the top image. It stays 0 until AppendParams.apply sets it.
     */
    private var mImgTitleResource: Int = 0
    private var mHasHeader: Boolean = false
    private var imgOnly: Boolean = false
    private lateinit var mContainer: RelativeLayout
    private lateinit var mTitleImg: ImageView
    private lateinit var mClose: View
    private lateinit var mNoHeaderClose: ImageView
    private lateinit var mTitleContainer: FrameLayout
    private lateinit var parentPanel:LinearLayout


    init {
        // Reads android:layout from the AlertDialog styleable, with NearImageDialogStyle as the
        // default style attribute. If the attribute is missing, the layout id becomes 0. Recycling
        // returns the TypedArray to the pool.
        val array = context.obtainStyledAttributes(null,
                R.styleable.AlertDialog, R.attr.NearImageDialogStyle, 0
        )
        mAlertDialogLayout = array.getResourceId(R.styleable.AlertDialog_android_layout, 0)
        array.recycle()
    }

    fun setupTitleImg() {
        parentPanel = mWindow.findViewById(R.id.parentPanel) as LinearLayout
        mContainer = mWindow.findViewById(R.id.image_template) as RelativeLayout
        mTitleImg = mWindow.findViewById(R.id.top_img) as ImageView
        mClose = mWindow.findViewById(R.id.iv_close)
        mNoHeaderClose = mWindow.findViewById(R.id.no_heard_close) as ImageView
        mTitleContainer = mWindow.findViewById(R.id.fl_container_title) as FrameLayout
        // Header layout: shows the image container and the header close button, and hides the
        // close button used when there is no header.
        if (mHasHeader) {
            if (!imgOnly) {
                mTitleImg.scaleType = ImageView.ScaleType.FIT_XY
                // The 82dp height cap applies only when the image is not image-only.
                mTitleImg.maxHeight = Util.dpToPx(82f, mContext.resources)

            }
            mContainer.visibility = View.VISIBLE
            mTitleImg.visibility = View.VISIBLE
            mClose.visibility = View.VISIBLE
            mNoHeaderClose.visibility = View.GONE
            mTitleImg.setImageResource(mImgTitleResource)
            mClose.setOnClickListener {
                mDialog.dismiss()
            }
        } else {
            // 不需要标题栏
            mContainer.visibility = View.GONE
            mTitleImg.visibility = View.GONE
            mClose.visibility = View.GONE

            val margin = mContext.resources.getDimensionPixelSize(R.dimen.NXM5)

            // The cast assumes the title container sits inside a LinearLayout; any other parent
            // throws ClassCastException.
            val params = mTitleContainer.layoutParams as LinearLayout.LayoutParams

            params.setMargins(0, margin, 0, 0)
            mTitleContainer.layoutParams = params

            mNoHeaderClose.setOnClickListener {
                mDialog.dismiss()
            }
        }
        // Runs after the header branch, so it overrides the visibility of mClose and mTitleImg
        // that was set there.
        if (imgOnly) {
            mClose.visibility = View.GONE
            mTitleImg.visibility = View.VISIBLE
            (mTitleImg as AutoImageView).setBottomLeftRadius(true)
            (mTitleImg as AutoImageView).setBottomRightRadius(true)
            (mTitleImg as AutoImageView).setTopLeftRadius(true)
            (mTitleImg as AutoImageView).setTopRightRadius(true)
            mTitleImg.setImageResource(mImgTitleResource)
            val close = ImageView(mContext)

            parentPanel.clipChildren = true
            parentPanel.clipToPadding = true
            // Keeps the start and end padding but drops the top and bottom padding, so the rounded
            // image fills the panel vertically.
            parentPanel.setPaddingRelative(parentPanel.paddingStart, 0, parentPanel.paddingEnd, 0)

            close.setImageDrawable(NearDrawableUtil.getCompatDrawable(mContext, R.drawable.nx_close_only_image_icon))
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            close.setOnClickListener { mDialog.dismiss() }
            params.gravity = Gravity.CENTER_HORIZONTAL
            // Posting defers the work until after layout, so measuredHeight is no longer 0. If
            // mHandler is null, the close icon is never added. Example: a 300px container at
            // density 2 gives a topMargin of 100 + 300 = 400px.
            mHandler?.post {
                // On API 21 and below, the offset uses the image height instead of the container
                // height.
                if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP){
                    params.topMargin = Util.dpToPx(50f, mContext.resources) + mTitleImg.measuredHeight
                }else{
                    params.topMargin = Util.dpToPx(50f, mContext.resources) + mContainer.measuredHeight
                }
                mWindow.addContentView(close, params)
            }
        }
    }

    /**
     * Has an effect only under theme 2, where it hides the header close button and resizes the
     * panel padding.
     */
    fun setTheme2Dimen() {
        if (NearManager.isTheme2()) {
            mClose.visibility = View.GONE
            val topLayout = mWindow.findViewById<ViewGroup>(R.id.topPanel)
            val scrollLayout = mWindow.findViewById<FrameLayout>(R.id.scrollView)
            val margin = mContext.resources.getDimensionPixelSize(R.dimen.nx_dialog_margin_horizontal_theme2)
            // With no message, the top panel gets the theme margin on both sides. Otherwise its
            // bottom padding uses the smaller child margin.
            if (TextUtils.isEmpty(mMessage)) {
                topLayout.setPadding(0, margin, 0, margin)
            } else {
                topLayout.setPadding(0, margin, 0, mContext.resources.getDimensionPixelSize(R.dimen.nx_dialog_child_margin_theme2))
            }
            if (!TextUtils.isEmpty(mTitle)) {
                scrollLayout.setPadding(0, 0, 0, margin)
            }
        }
    }

    /**
     * Gives the negative and neutral buttons the image-dialog cancel background.
     */
    fun chargeButtons() {
        mButtonNegative.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
        mButtonNeutral.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
    }

    fun chargeButtonTextColor() {
        mButtonPositive.setTextColor(Color.WHITE)
    }

    /**
     * The private setters are reached only through AppendParams.apply.
     */
    private fun setImgResource(resId: Int) {
        this.mImgTitleResource = resId
    }

    private fun setHasHeader(hasHeader: Boolean) {
        this.mHasHeader = hasHeader
    }

    fun setImgOnly(imgOnly: Boolean) {
        this.imgOnly = imgOnly
    }


    /**
     * Collects the image settings before the controller exists. apply pushes them into it, and
     * this must happen before setupTitleImg reads them.
     */
    class AppendParams {
        var mTitleResource:Int = 0
        var mHasHeader: Boolean = false
        var imgOnly: Boolean = false
        fun apply(dialogController: ImageAlertController) {
            dialogController.setImgResource(mTitleResource)
            dialogController.setHasHeader(mHasHeader)
            dialogController.setImgOnly(imgOnly)
        }
    }
}
