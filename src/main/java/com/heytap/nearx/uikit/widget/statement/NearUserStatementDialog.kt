/*
 * Shows a bottom sheet that cannot be dragged, with a title, a scrollable statement, a fixed
 * protocol text and confirm and exit buttons, and passes taps to an OnButtonClickListener. The
 * constructor inflates the layout and records whether the screen is small in landscape or small in
 * portrait. It then calls initView, which styles the texts, caps the scroll height and wires the
 * clicks. There are two button sets: a stacked pair and a small-landscape row, which call the same
 * listener methods, and updateBottomButton shows exactly one of them. updateUI checks the flags
 * again on attach and on configuration changes, and changes views only when a flag flips.
 */
package com.heytap.nearx.uikit.widget.statement

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearChangeTextUtil
import com.heytap.nearx.uikit.utils.NearContextUtil
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils

open class NearUserStatementDialog(context: Context) :
    NearBottomSheetDialog(context, R.style.NXDefaultBottomSheetDialog) {

    private lateinit var appStatement: TextView
    private lateinit var bottomButton: NearButton
    private lateinit var scrollView: NearMaxHeightScrollView
    private lateinit var exitButton: TextView
    private lateinit var titleView: TextView
    private lateinit var protocolStatement: TextView
    private lateinit var smallLandButtonLayout: LinearLayout
    private lateinit var smallLandExitButton: NearButton
    private lateinit var smallLandConfirmButton: NearButton

    /**
     * Nullable; every click handler uses a safe call, so taps do nothing while no listener is set.
     */
    private var onButtonClickListener: OnButtonClickListener? = null

    /**
     * Both flags are set in init before initView reads them; after that only updateUI changes
     * them.
     */
    private var isInSmallLand = false //小屏横屏状态
    private var isInSmallPortrait = false //小屏竖屏状态

    init {
        //声明一个LayoutInflater
        val inflater = LayoutInflater.from(context)
        val contentView: View? =
            inflater.inflate(R.layout.nx_component_full_page_statement_with_protocol, null)
        // The !! throws if inflation returns null; every lateinit view must be found here before
        // initView and the property setters use it.
        appStatement = contentView!!.findViewById(R.id.txt_statement)
        bottomButton = contentView.findViewById(R.id.btn_confirm)
        scrollView = contentView.findViewById(R.id.scroll_text)

        NearDarkModeUtil.setForceDarkAllow(scrollView, false)
        exitButton = contentView.findViewById(R.id.txt_exit)
        titleView = contentView.findViewById(R.id.txt_title)
        protocolStatement = contentView.findViewById(R.id.statement_protocol)
        smallLandButtonLayout = contentView.findViewById(R.id.small_land_button_layout)
        smallLandConfirmButton = contentView.findViewById(R.id.small_land_btn_confirm)
        smallLandExitButton = contentView.findViewById(R.id.small_land_btn_exit)
        setContentView(contentView)
        // Outside taps do not cancel the dialog, and with dragging off and the drag handle hidden
        // below, the sheet cannot be swiped away either.
        super.setCanceledOnTouchOutside(false)
        // Small means smallestScreenWidthDp under 480. A 411 dp phone held sideways gives
        // isInSmallLand true and isInSmallPortrait false, while a 600 dp tablet gives false for
        // both.
        isInSmallLand = context.resources.configuration.isSmallScreen &&
                !NearPanelMultiWindowUtils.isPortrait(context)
        isInSmallPortrait = context.resources.configuration.isSmallScreen &&
                NearPanelMultiWindowUtils.isPortrait(context)
        behavior.setDraggable(false)
        dragableLinearLayout.dragView.visibility = View.INVISIBLE
        // Must run last, because it reads the views and both flags assigned above.
        initView()
    }

    /**
     * The setters push the value straight into the view; the null initializers set only the
     * backing field, so each view keeps its layout text until its setter runs.
     */
    var titleText: CharSequence? = null
        set(value) {
            field = value
            titleView.text = value
        }

    /**
     * Both confirm buttons get the same text, so they match whichever button set
     * updateBottomButton shows.
     */
    var bottomButtonText: CharSequence? = null
        set(value) {
            field = value
            bottomButton.text = value
            smallLandConfirmButton.text = value
        }

    /**
     * Both exit buttons get the same text, for the same reason as the confirm buttons.
     */
    var exitButtonText: CharSequence? = null
        set(value) {
            field = value
            exitButton.text = value
            smallLandExitButton.text = value
        }

    var protocolText: CharSequence? = null
        set(value) {
            field = value
            protocolStatement.text = value
        }

    var statement: CharSequence? = null
        set(value) {
            field = value
            appStatement.text = value
        }

    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    fun getOnButtonClickListener(): OnButtonClickListener? {
        return onButtonClickListener
    }

    /**
     * Each resource overload resolves the string once and assigns it through the property setter,
     * so it acts the same as setting the text directly.
     */
    fun setTitleText(@StringRes titleText: Int) {
        this.titleText = context.getString(titleText)
    }

    fun setBottomButtonText(@StringRes bottomButtonText: Int) {
        this.bottomButtonText = context.getString(bottomButtonText)
    }

    fun setExitButtonText(@StringRes exitButtonText: Int) {
        this.exitButtonText = context.getString(exitButtonText)
    }

    fun setStatement(@StringRes statement: Int) {
        this.statement = context.getString(statement)
    }

    fun setProtocolText(@StringRes protocolText: Int) {
        this.protocolText = context.getString(protocolText)
    }

    private fun initView() {
        appStatement.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            setTextColor(
                NearContextUtil.getAttrColor(
                    context,
                    R.attr.nxColorSecondNeutral
                )
            )
            NearChangeTextUtil.adaptFontSize(this, 2)
            movementMethod = NearLinkMovementMethod
        }

        protocolStatement.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            // Made visible whatever the layout says, since its measured height is taken off the
            // scroll cap below.
            visibility = View.VISIBLE
            setTextColor(
                NearContextUtil.getAttrColor(
                    context,
                    R.attr.nxColorSecondNeutral
                )
            )
            NearChangeTextUtil.adaptFontSize(this, 2)
            movementMethod = NearLinkMovementMethod
        }

        // The statement scroll area plus the fixed protocol text must fit within the max-height
        // dimension. With a 900 px dimension, a measured protocol height of 60 and a paddingTop of
        // 12, maxHeight is 828. The height is measured with UNSPECIFIED specs because no layout
        // pass has run yet, and it is taken only once here.
        scrollView.apply {

            //去协议title高度
            protocolStatement.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            //滚动区域最大高度减去固定的协议文本高度
            maxHeight =
                scrollView.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_max_height) -
                        protocolStatement.measuredHeight - protocolStatement.paddingTop
            setProtocolFixed(true)
        }

        exitButton.apply {
            NearChangeTextUtil.adaptFontSize(this, 4)
            setOnClickListener {
                onButtonClickListener?.onExitButtonClick()
            }
            NearTextViewCompatUtil.setPressRippleDrawable(this)
        }

        bottomButton.apply {
            // If layoutParams is null the width is left as it is. The narrow width applies only in
            // small portrait, and the large width applies everywhere else.
            layoutParams = layoutParams?.apply {
                width = if (isInSmallPortrait) {
                    context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_button_width)
                } else {
                    context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_large_button_width)
                }
            }
            // Both confirm buttons call onBottomButtonClick and both exit buttons call
            // onExitButtonClick, so the listener does not need to know which button set is shown.
            setOnClickListener { onButtonClickListener?.onBottomButtonClick() }
        }

        smallLandConfirmButton.apply {
            setOnClickListener { onButtonClickListener?.onBottomButtonClick() }
        }

        smallLandExitButton.apply {
            setOnClickListener { onButtonClickListener?.onExitButtonClick() }
        }

        // Applies the starting landscape flag; later only updateUI changes which button set is
        // shown.
        updateBottomButton(isInSmallLand)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checks the flags again against the current configuration, in case it changed between
        // construction and attach.
        updateUI(context.resources.configuration)
    }

    private fun updateBottomButton(isSmallLandScreen: Boolean) {
        // Exactly one button set is visible: either the stacked exit and confirm pair or the
        // small-landscape row.
        exitButton.visibility = if (isSmallLandScreen) View.GONE else View.VISIBLE
        bottomButton.visibility = if (isSmallLandScreen) View.GONE else View.VISIBLE
        smallLandButtonLayout.visibility = if (isSmallLandScreen) View.VISIBLE else View.GONE
    }

    /**
     * Lets the base dialog update its layout first, then adjusts this dialog's buttons to the new
     * configuration.
     */
    override fun updateLayoutWhileConfigChange(configuration: Configuration) {
        super.updateLayoutWhileConfigChange(configuration)
        updateUI(configuration)
    }

    private val Configuration.isSmallScreen: Boolean
        get() {
            return smallestScreenWidthDp < 480
        }

    /**
     * Compares freshly computed flags with the stored ones and changes views only on a difference.
     * Rotating a 411 dp phone from portrait to landscape flips isInSmallLand to true, which swaps
     * the button sets. It also flips isInSmallPortrait to false, which gives bottomButton the
     * large width.
     */
    private fun updateUI(configuration: Configuration) {
        val tempIsInSmallLand =
            configuration.isSmallScreen && !NearPanelMultiWindowUtils.isPortrait(configuration)
        if (isInSmallLand != tempIsInSmallLand) {
            isInSmallLand = tempIsInSmallLand
            updateBottomButton(isInSmallLand)
        }

        val tmpIsInSmallPortrait =
            configuration.isSmallScreen && NearPanelMultiWindowUtils.isPortrait(configuration)
        if (isInSmallPortrait != tmpIsInSmallPortrait) {
            isInSmallPortrait = tmpIsInSmallPortrait
            bottomButton.layoutParams = bottomButton.layoutParams?.apply {
                width = if (isInSmallPortrait) {
                    bottomButton.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_button_width)
                } else {
                    bottomButton.context.resources.getDimensionPixelOffset(R.dimen.nx_component_statement_large_button_width)
                }
            }
        }
    }


    /**
     * Implemented by callers; each callback fires from either button set.
     */
    interface OnButtonClickListener {
        fun onBottomButtonClick()
        fun onExitButtonClick()
    }


}
