/*
 * Shows member goods as selectable cards in a RecyclerView, choosing one of three layouts from
 * each entity's template string and styling the chosen card with gradient frames.
 * onCreateViewHolder inflates the layout and then calls setLayoutManager, which sizes the item so
 * up to three cards share the list width. onBindViewHolder reads that size back to inset the inner
 * frame. Amounts are divided by 100 and formatted with the locale's currency helpers, colors come
 * from entity strings with fixed fallbacks through parseColor, and background images load
 * asynchronously through Glide. The only shared state is selectedPosition: a click calls
 * setSelectedPosition, which rebinds the old and new cards so their styling swaps, then reports
 * the click through onItemClickListener.
 */
package com.oplus.studycenter.usercenter.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garberex.appcompat.textview.COUITextView
import com.oplus.studycenter.common.base.ui.widge.wheelview.util.WheelUtils
import com.oplus.studycenter.data.entity.MemberGoodsEntity
import com.oplus.studycenter.usercenter.R
import java.text.NumberFormat
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * dataList is read by position in getItemViewType, onBindViewHolder and getItemCount, and nothing
 * in this class reassigns it, so the list passed in is the one shown.
 */
class MemberSkuAdapter(private var dataList: List<MemberGoodsEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked after the selection has moved, with the position and entity captured at bind time;
     * when null, clicks only change the selection.
     */
    var onItemClickListener: ((position: Int, item: MemberGoodsEntity) -> Unit)? = null

    /**
     * Index of the highlighted card. It starts at 0, so the first item is selected before any
     * click, and only setSelectedPosition changes it.
     */
    private var selectedPosition = 0

    /**
     * 根据 viewType 创建对应的 ViewHolder
     * - ITEM_IMAGE_TYPE: 图片模板（使用 ImageTypeViewHolder）
     * - ITEM_TEXT_TYPE: 文本模板（使用 TextTypeViewHolder）
     * - 其他值: 补贴模板（使用 SubsidyTypeViewHolder）
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_IMAGE_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_vip_sku, parent, false)
                // Runs before the holder exists, so the item's layoutParams already carry the
                // shared width and height when onBindViewHolder subtracts its insets from them.
                setLayoutManager(parent, view)
                ImageTypeViewHolder(view)
            }

            ITEM_TEXT_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_sku, parent, false)
                setLayoutManager(parent, view)
                TextTypeViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_se_sku, parent, false)
                setLayoutManager(parent, view)
                SubsidyTypeViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val goodsEntity = dataList[position]
        // A null templateType falls to the base adapter, which returns 0, the same value as
        // ITEM_IMAGE_TYPE, so such items get the image layout; any non-null string other than the
        // two known names gets the subsidy layout.
        return goodsEntity.templateType?.let { template ->
            when (template) {
                "text_template" -> { ITEM_TEXT_TYPE }
                "image_template" -> { ITEM_IMAGE_TYPE }
                else -> { ITEM_SUBSIDY_TYPE }
            }
        } ?: super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Each branch follows the same steps: inset the frame, fill the texts, set the backgrounds,
     * apply selected or transparent styling, and install a click listener that captures this
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goodsEntity = dataList[position]
        val isSelected = position == selectedPosition
        // These are the sizes setLayoutManager wrote in onCreateViewHolder. For a horizontal card
        // 308 px wide, the text card's frame becomes 308 px minus 5 dp wide.
        val parentWidth = holder.itemView.layoutParams.width
        val parentHeight = holder.itemView.layoutParams.height
        if (holder is TextTypeViewHolder) {
            holder.flParentBackground.layoutParams.width = parentWidth - (dip2px(holder.flParentBackground.context, 5f))
            holder.flParentBackground.layoutParams.height = parentHeight - (dip2px(holder.flParentBackground.context, 6f))
            holder.tvTitle.text = goodsEntity.name
            // The price is divided by 100 before formatting, so a payAmount of 1990 becomes 19.9
            // and shows with the locale symbol, for example "$ 19.90" in a US locale.
            holder.tvPrice.text = goodsEntity.payAmount?.toDouble()?.div(100)?.formatCurrencyAndroid(holder.tvPrice.context).toString()
            // Shows the struck-through original price, or hides the view when price is null or
            // empty.
            holder.tvOriginalPrice.addPaintFlags(goodsEntity)

            // Each optional text view is hidden when its value is null or empty, so a recycled
            // card does not keep text from a previous item.
            holder.tvComment.setSkuInfo(goodsEntity.copywriting)
            holder.tvLabel.setSkuInfo(goodsEntity.tagName)
            holder.tvSubscript.setSkuInfo(goodsEntity.cornerName)

            // With an image URL, the background is set only when Glide delivers the drawable;
            // without one, a rounded color from skuBackgroundColor is applied at once.
            val bgImage = goodsEntity.skuBackgroundPic
            if (!bgImage.isNullOrEmpty()) {
                preloadImage(holder.clBackground.context, bgImage) { drawable ->
                    holder.clBackground.background = drawable
                }
            } else {
                holder.clBackground.background = createBackground(goodsEntity, holder.clBackground.context)
            }

            holder.itemView.isSelected = isSelected

            // Selected cards get a gradient outer frame and a translucent inner fill. Unselected
            // cards reset both to transparent, which also clears styling left on a recycled
            // selected holder.
            if (isSelected) {
                holder.flParentBackground.background = createSelectedStockBackground(goodsEntity, holder.flParentBackground.context)
                holder.container.background = createSelectedBackground(goodsEntity, holder.container.context)
            } else {
                holder.flParentBackground.background = holder.flParentBackground.context.getDrawable(R.color.transparent)
                holder.container.background = holder.container.context.getDrawable(R.color.transparent)
            }



            // The comment strip is restyled only when copywriting is non-null; setSkuInfo above
            // has already decided whether it is visible.
            goodsEntity.copywriting?.let { _ ->
                if (isSelected) {
                    // Both custom colors must be non-empty to replace the fixed pair. If one is
                    // present but cannot be parsed, that side falls back through parseColor with
                    // id 11 or 12.
                    val (colorStart, colorEnd) = if (goodsEntity.selectedColorLeft.isNullOrEmpty() || goodsEntity.selectedColorRight.isNullOrEmpty()) {
                        Pair(
                            Color.parseColor("#E8523B"),
                            Color.parseColor("#F9834C")
                        )
                    } else {
                        Pair(
                            parseColor(goodsEntity.selectedColorLeft!!, 11),
                            parseColor(goodsEntity.selectedColorRight!!, 12)
                        )
                    }
                    val density = holder.tvComment.context.resources.displayMetrics.density
                    val radius = 16f * density

                    // Only the bottom corners are rounded, each 16 dp converted with the screen
                    // density, and the gradient runs left to right.
                    val drawable = GradientDrawable().apply {
                        cornerRadii = floatArrayOf(
                            0f, 0f,      // top-left
                            0f, 0f,      // top-right
                            radius, radius,     // bottom-right
                            radius, radius      // bottom-left
                        )
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf(colorStart, colorEnd)
                    }
                    holder.tvComment.background = drawable
                    // Id 9 has no branch in parseColor and would use its last fallback, but these
                    // fixed literals parse directly.
                    holder.tvComment.setTextColor(parseColor("#FFFFFF", 9))
                } else {
                    // Unselected strips use the static drawable and a dark text color.
                    holder.tvComment.background = holder.tvComment.context.getDrawable(R.drawable.bg_member_bottom_comment)
                    holder.tvComment.setTextColor(parseColor("#624500", 9))
                }
            }

            // The listener captures the position from this bind. Selection changes first, so the
            // callback runs after both cards have been notified.
            holder.itemView.setOnClickListener {
                setSelectedPosition(position)
                onItemClickListener?.invoke(position, goodsEntity)
            }
        } else if (holder is ImageTypeViewHolder) {
            // The image card insets its frame by 5 dp on both axes, while the other two layouts
            // use 5 dp by 6 dp.
            holder.flParentBackground.layoutParams.width = parentWidth - (dip2px(holder.flParentBackground.context, 5f))
            holder.flParentBackground.layoutParams.height = parentHeight - (dip2px(holder.flParentBackground.context, 5f))

            val density = holder.clBg.context.resources.displayMetrics.density
            val radius = 16f * density
            // The image goes straight into clBg with corners rounded by 16 dp converted to pixels
            // and no margin.
            Glide.with(holder.clBg.context)
                .load(goodsEntity.skuBackgroundPic)
                .transform(RoundedCornersTransformation(radius.toInt(), 0))
                .into(holder.clBg)

            // 设置文案信息
            holder.tvSubscript.setSkuInfo(goodsEntity.cornerName)

            holder.itemView.isSelected = isSelected

            if (isSelected) {
                holder.flParentBackground.background = createSelectedStockBackground(goodsEntity, holder.flParentBackground.context)
                holder.container.background = createSelectedBackground(goodsEntity, holder.container.context)
            } else {
                holder.flParentBackground.background = holder.flParentBackground.context.getDrawable(R.color.transparent)
                holder.container.background = holder.container.context.getDrawable(R.color.transparent)
            }
            holder.itemView.setOnClickListener {
                setSelectedPosition(position)
                onItemClickListener?.invoke(position, goodsEntity)
            }
        } else if (holder is SubsidyTypeViewHolder) {
            holder.flParentBackground.layoutParams.width = parentWidth - (dip2px(holder.flParentBackground.context, 5f))
            holder.flParentBackground.layoutParams.height = parentHeight - (dip2px(holder.flParentBackground.context, 6f))
            holder.tvTitle.text = goodsEntity.name
            holder.tvPrice.text =
                goodsEntity.payAmount?.toDouble()?.div(100)?.formatCurrencyAndroid(holder.tvPrice.context).toString()
            holder.tvOriginalPrice.addPaintFlags(goodsEntity)
            holder.tvLabel.setSkuInfo(goodsEntity.tagName)
            holder.tvSubscript.setSkuInfo(goodsEntity.cornerName)

            val bgImage = goodsEntity.skuBackgroundPic
            if (!bgImage.isNullOrEmpty()) {
                preloadImage(holder.clBackground.context, bgImage) { drawable ->
                    holder.clBackground.background = drawable
                }
            } else {
                holder.clBackground.background = createBackground(goodsEntity, holder.clBackground.context)
            }

            holder.itemView.isSelected = isSelected
            if (isSelected) {
                holder.flParentBackground.background = createSelectedStockBackground(goodsEntity, holder.flParentBackground.context)
                holder.container.background = createSelectedBackground(goodsEntity, holder.container.context)
            } else {
                holder.flParentBackground.background = holder.flParentBackground.context.getDrawable(R.color.transparent)
                holder.container.background = holder.container.context.getDrawable(R.color.transparent)
            }
            // 设置补贴相关金额
            val tvSubsidrate = goodsEntity.convertAmount?.toDouble()?.div(100)?.formatCurrencyAndroid(holder.tvSubsidrate.context)
            val tvInstantDiscount = goodsEntity.instantDiscount?.toDouble()?.div(100)?.formatCurrencyAndroid(holder.tvInstantDiscount.context)
            val tv_total_number = goodsEntity.deductionAmount?.toDouble()?.div(100)?.formatCurrencyAndroid(holder.tv_total_number.context)
            // Each amount above was divided by 100 and currency-formatted, so the labels embed
            // text such as "$ 12.50"; subsidyRate is inserted unchanged before the percent sign.
            holder.tvSubsidrate.text = "折旧${tvSubsidrate}￥×补贴" + goodsEntity.subsidyRate + "%"
            holder.tvInstantDiscount.text = "立减" + tvInstantDiscount + "￥"
            holder.tv_total_number.text = "抵扣" + tv_total_number + "￥"
            holder.itemView.setOnClickListener {
                setSelectedPosition(position)
                onItemClickListener?.invoke(position, goodsEntity)
            }
        }

    }

    /**
     * Does nothing when the position is already selected; otherwise it rebinds the old and the new
     * item. This adapter does not override the payload version of onBindViewHolder, so
     * RecyclerView's default forwards to the full bind, which redraws each card with its new
     * styling.
     */
    fun setSelectedPosition(position: Int) {
        val previousSelected = selectedPosition
        if (previousSelected != position) {
            selectedPosition = position
            notifyItemChanged(previousSelected, PAYLOAD_UPDATE_SELECTION)
            notifyItemChanged(position, PAYLOAD_UPDATE_SELECTION)
        }
    }

    /**
     * Joins the symbol and the number with a space; in a US locale, 19.0 yields "$ 19".
     */
    private fun Double.formatCurrencyAndroid(context: Context): String {
        return "${this.getAmountSign(context)} ${this.getPrice(context)}"
    }

    /**
     * Formats the full currency string and keeps only its first character, so it relies on the
     * locale putting a one-character symbol before the digits.
     */
    private fun Double.getAmountSign(context: Context): String {
        val locale = context.resources.configuration.locale
        val nfCurrency = NumberFormat.getCurrencyInstance(locale)
        val formattedString = nfCurrency.format(this)

        return formattedString.substring(0, 1)
    }

    /**
     * Whole values drop fraction digits: 19.0 formats as "$19" and returns "19", while 19.9 keeps
     * the locale's default digits and "$19.90" returns "19.90". It removes the first character on
     * the same assumption as getAmountSign.
     */
    private fun Double.getPrice(context: Context): String {
        val locale = context.resources.configuration.locale
        val isIntTypeValue = (this % 1 == 0.0)
        val nfCurrency = if (isIntTypeValue) {
            NumberFormat.getCurrencyInstance(locale).apply {
                // 设置小数位数为0
                maximumFractionDigits = 0
            }
        } else {
            NumberFormat.getCurrencyInstance(locale)
        }
        val formattedString = nfCurrency.format(this)

        return formattedString.substring(1)
    }

    /**
     * Divides price by 100 like the other amounts and ORs the strike-through flag into the
     * existing flags; nothing here removes the flag once it is set.
     */
    private fun TextView.addPaintFlags(goodsEntity: MemberGoodsEntity) {
        if (goodsEntity.price.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            this.text = goodsEntity.price?.toDouble()?.div(100)?.formatCurrencyAndroid(this.context).toString()
            this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * 设置额外添加的 TextView 内容和可见性
     * 根据 msg 是否有值来决定显示或隐藏
     */
    private fun TextView.setSkuInfo(msg: String?) {
        if (msg.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            this.text = msg
        }
    }

    /**
     * 根据 copywriting 是否为空，动态调整 cl_content 在 parentLayout 中的约束关系
     *
     * - copywriting 不为空时：cl_content 的顶部连接到 tv_subscript 的底部，底部连接到 tv_comment 的顶部
     * - copywriting 为空时：cl_content 的顶部和底部都连接到 parentLayout
     *
     * @param clContent    需要调整的内容 ConstraintLayout
     * @param parentLayout 包含 clContent 的父级 ConstraintLayout
     * @param copywriting  额外显示的文案（nullable）
     */
    private fun setClContentConstraints(
        clContent: ConstraintLayout,
        parentLayout: ConstraintLayout,
        copywriting: String?
    ) {
        // Errors from ConstraintSet are caught and logged. Because applyTo is the last step, a
        // failure before it leaves parentLayout's constraints as they were.
        try {
            val constraintSet = ConstraintSet()
            // 克隆当前约束
            constraintSet.clone(parentLayout)
            // 清除 clContent 现有的顶部和底部约束，重新设置
            constraintSet.clear(clContent.id, ConstraintSet.TOP)
            // Both vertical anchors are cleared before reconnecting, so no earlier constraint
            // stays next to the new one.
            constraintSet.clear(clContent.id, ConstraintSet.BOTTOM)
            if (!copywriting.isNullOrEmpty()) {
                // 文案不为空时，尝试连接到 tv_subscript 的底部
                // 如果连接失败，退化为顶部连接到 parentLayout
                try {
                    constraintSet.connect(
                        clContent.id, ConstraintSet.TOP,
                        R.id.tv_subscript, ConstraintSet.BOTTOM
                    )
                } catch (e: Exception) {
                    // 退化方案：直接将 clContent 的顶部对齐 parentLayout 的顶部
                    constraintSet.connect(
                        clContent.id, ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID, ConstraintSet.TOP
                    )
                }
                // clContent 底部连接到 tvComment 的顶部
                constraintSet.connect(
                    clContent.id, ConstraintSet.BOTTOM,
                    R.id.tv_comment, ConstraintSet.TOP
                )
            } else {
                // 文案为空时，顶部和底部都对齐到 parentLayout
                constraintSet.connect(
                    clContent.id, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP
                )
                constraintSet.connect(
                    clContent.id, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                )
            }
            // 应用约束调整
            constraintSet.applyTo(parentLayout)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error setting cl_content constraints", e)
        }
    }

    // 创建选中状态的外框渐变背景
    private fun createSelectedStockBackground(goodsEntity: MemberGoodsEntity, context: Context): Drawable {
        // Builds the selected frame: a left-to-right gradient with 16 dp corners on all sides,
        // chosen by the same color rule as the selected comment strip.
        val density = context.resources.displayMetrics.density
        val radius = 16f * density
        val (colorStart, colorEnd) = if (goodsEntity.selectedColorLeft.isNullOrEmpty() || goodsEntity.selectedColorRight.isNullOrEmpty()) {
            Pair(
                Color.parseColor("#E8523B"),
                Color.parseColor("#F9834C")
            )
        } else {
            Pair(
                parseColor(goodsEntity.selectedColorLeft!!, 11),
                parseColor(goodsEntity.selectedColorRight!!, 12)
            )
        }
        return GradientDrawable().apply {
            cornerRadius = radius
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = intArrayOf(colorStart, colorEnd)
        }
    }

    // 创建选中状态的动态背景
    private fun createSelectedBackground(goodsEntity: MemberGoodsEntity, context: Context): Drawable {
        // Keeps the RGB of the mask color and replaces its alpha with one derived from
        // selectedColorTransparency. A missing color string uses a fixed fallback, and one that
        // cannot be parsed reaches the same fallback through parseColor id 13.
        val density = context.resources.displayMetrics.density
        val radius = 16f * density

        // 获取背景色和透明度
        val maskColor = goodsEntity.skuSelectedBackgroundColor?.let { parseColor(it, 13) } ?: Color.parseColor("#FCF6EA")
        // A missing percentage defaults to 10. Alpha is round(percent / 100 * 255): 10 gives
        // round(25.5) = 26, 100 gives 255, and out-of-range values such as 150 (383) are clamped
        // to 0..255.
        val transparencyPercent = goodsEntity.selectedColorTransparency ?: 10 // 支持0~100

        // 转换为 Android 透明度 alpha (0~255)
        val alpha = Math.round(transparencyPercent / 100.0 * 255).toInt().coerceIn(0, 255)

        // 创建半透明颜色
        val semiTransparentColor = Color.argb(alpha, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor))

        // Logs the base color, the percentage and the resulting ARGB on every selected bind.
        Log.d("MemberSkuAdapter", "baseColor = #${Integer.toHexString(maskColor).uppercase()}, " +
                "transparency = $transparencyPercent, alpha = $alpha, " +
                "color = #${String.format("%08X", semiTransparentColor)}")

        // Start and end colors are equal, so the gradient draws a flat translucent fill with 16 dp
        // corners.
        return GradientDrawable().apply {
            cornerRadius = radius
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = intArrayOf(semiTransparentColor, semiTransparentColor) // 渐变起始与结束同色
        }
    }

    // 创建背景
    private fun createBackground(goodsEntity: MemberGoodsEntity, context: Context): Drawable {
        val density = context.resources.displayMetrics.density
        val radius = 16f * density
        // A non-empty skuBackgroundColor fills both ends, giving a flat color. One that cannot be
        // parsed falls back through id 10, and an empty one uses the fixed fallback directly.
        val (colorStart, colorEnd) = if (!goodsEntity.skuBackgroundColor.isNullOrEmpty()) {
            Pair(
                parseColor(goodsEntity.skuBackgroundColor!!, 10),
                parseColor(goodsEntity.skuBackgroundColor!!, 10)
            )
        } else {
            Pair(
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF")
            )
        }
        return GradientDrawable().apply {
            // All four corners take the same 16 dp radius, given as x,y pairs in the order
            // top-left, top-right, bottom-right, bottom-left.
            cornerRadii = floatArrayOf(
                radius, radius,   
                radius, radius,   
                radius, radius,   
                radius, radius    
            )
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            colors = intArrayOf(colorStart, colorEnd)
        }
    }

    /**
     * Only IllegalArgumentException is caught, which Color.parseColor throws for formats it does
     * not recognize; typeId then picks the fallback. Ids 10 to 13 match the color constants in the
     * companion, and any other id, such as 9, takes the last branch.
     */
    private fun parseColor(colorStr: String, typeId: Int): Int {
        return try {
            Color.parseColor(colorStr)
        } catch (e: IllegalArgumentException) {
            when (typeId) {
                10 -> Color.parseColor("#FFFFFF")
                11 -> Color.parseColor("#E8523B")
                12 -> Color.parseColor("#F9834C")
                13 -> Color.parseColor("#FCF6EA")
                else -> Color.parseColor("#FCF6EA")
            }
        }
    }

    private fun setLayoutManager(parent: ViewGroup, view: View) {
        // Only a RecyclerView parent with a LinearLayoutManager is sized; any other parent or
        // manager leaves the inflated layoutParams unchanged.
        val layoutManager = (parent as? androidx.recyclerview.widget.RecyclerView)?.layoutManager
        if (layoutManager != null) {
            when (layoutManager) {
                is androidx.recyclerview.widget.LinearLayoutManager -> {
                    Log.d(TAG, "onCreateViewHolder: LinearLayoutManager")
                    val spacing = dip2px(parent.context, spaceItemDecoration)

                    val orientation = layoutManager.orientation
                    // 最多按 3 个条目平分宽度
                    val spanCount = if (itemCount <= 3) itemCount else 3

                    // The width left after the gaps is split evenly among at most three cards,
                    // using the adapter's item count at creation time. For 3 items with 26 dp
                    // converting to 78 px, a 1080 px list gives (1080 - 156) / 3 = 308 px per
                    // card.
                    val totalSpacing = spacing * (spanCount - 1)
                    val parentWidth = parent.width - totalSpacing
                    val parentHeight = parent.height

                    val layoutParams = view.layoutParams
                    // A count of zero skips sizing, which avoids dividing by zero. A vertical
                    // orientation reaches this block but changes no size.
                    if (spanCount > 0) {
                        if (orientation == LinearLayoutManager.HORIZONTAL) {
                            layoutParams.width = parentWidth / spanCount
                            layoutParams.height = parentHeight
                            Log.i(
                                TAG,
                                "LinearLayoutManager.HORIZONTAL  parentWidth   $parentWidth "
                            )
                        }
                        view.layoutParams = layoutParams
                    }
                    Log.d(
                        TAG,
                        "onCreateViewHolder: parentWidth   $parentWidth  parentHeight  $parentHeight  View"
                    )
                }

                else -> {
                    Log.d(TAG, "onCreateViewHolder: LinearLayoutManager  else  else else ")
                }
            }
        }
    }

    /**
     * Holds only the corner badge, the image and the two frames; the image layout shows no prices.
     */
    class ImageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSubscript: COUITextView = itemView.findViewById(R.id.tv_subscript)
        val clBg: ImageView = itemView.findViewById(R.id.cl_bg)
        val container: FrameLayout = itemView.findViewById(R.id.container)
        val flParentBackground: FrameLayout = itemView.findViewById(R.id.fl_parent_background)
    }

    /**
     * tvTitle, tvPrice and tvOriginalPrice map to the member_time_left_* views of the text layout.
     */
    class TextTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.member_time_left_top_tv)
        val tvPrice: TextView = itemView.findViewById(R.id.member_time_left_center_tv)
        val tvOriginalPrice: TextView = itemView.findViewById(R.id.member_time_left_bottom_tv)
        val tvLabel: TextView = itemView.findViewById(R.id.tv_label)
        val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
        val tvSubscript: COUITextView = itemView.findViewById(R.id.tv_subscript)
        val container: FrameLayout = itemView.findViewById(R.id.container)
        val clBackground: ConstraintLayout = itemView.findViewById(R.id.cl_background)
        val clContent: ConstraintLayout = itemView.findViewById(R.id.cl_content)
        val flParentBackground: FrameLayout = itemView.findViewById(R.id.fl_parent_background)
    }

    /**
     * Uses the text card's ids for the title and prices, and adds three subsidy amount views; it
     * has no comment strip.
     */
    class SubsidyTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flParentBackground: FrameLayout = itemView.findViewById(R.id.fl_parent_background)
        val clBackground: ConstraintLayout = itemView.findViewById(R.id.cl_background)
        val clContent: ConstraintLayout = itemView.findViewById(R.id.cl_content)
        val tvTitle: TextView = itemView.findViewById(R.id.member_time_left_top_tv)
        val tvPrice: TextView = itemView.findViewById(R.id.member_time_left_center_tv)
        val tvLabel: TextView = itemView.findViewById(R.id.tv_label)
        val tvOriginalPrice: TextView = itemView.findViewById(R.id.member_time_left_bottom_tv)
        val tvSubsidrate: TextView = itemView.findViewById(R.id.tv_subsidrate)
        val tvInstantDiscount: TextView = itemView.findViewById(R.id.tv_instant_discount)
        val tv_total_number: TextView = itemView.findViewById(R.id.tv_total_number)
        val container: FrameLayout = itemView.findViewById(R.id.container)
        val tvSubscript: COUITextView = itemView.findViewById(R.id.tv_subscript)

    }

    /**
     * 预加载图片的通用方法
     * @param context Context用于创建Glide请求
     * @param url 图片URL
     * @param onSuccess 加载成功的回调，传入Drawable
     */
    private fun preloadImage(context: Context, url: String, onSuccess: (Drawable) -> Unit) {
        // preload() fetches and transforms the image without a target view. The listener passes
        // the drawable to onSuccess and returns true, which tells Glide the resource was handled.
        // On failure it returns false and onSuccess is not called, so the existing background
        // stays.
        Glide.with(context)
            .load(url)
            .transform(RoundedCornersTransformation(16, 0))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onSuccess(resource)
                    return true
                }
            })
            .preload()
    }



    /**
     * Converts dp to whole pixels through WheelUtils; used for the card insets and the gap between
     * cards.
     */
    fun dip2px(context: Context, dp: Float): Int {
        return WheelUtils.dip2px(context, dp)
    }

    companion object {
        const val TAG = "MemberSkuAdapter"

        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val ITEM_IMAGE_TYPE = 0  // 图片模板
        const val ITEM_TEXT_TYPE = 1   // 文本纯色模板
        const val ITEM_SUBSIDY_TYPE = 2 // 补贴类型模板

        /**
         * The same values as the typeId literals passed to parseColor; 9 has no branch there.
         */
        const val ITEM_EMPTY_TYPE = 9
        const val ITEM_BACKGROUND_COLOR_TYPE = 10
        const val ITEM_SELECT_COLOR_LEFT_TYPE = 11
        const val ITEM_SELECT_COLOR_RIGHT_TYPE = 12
        const val ITEM_SELECT_BACKGROUND_COLOR_TYPE = 13

        /**
         * Payload sent with both selection notifications; nothing in this adapter reads it, so
         * full binds run.
         */
        private const val PAYLOAD_UPDATE_SELECTION = "update_selection"

    }

    /**
     * Gap in dp assumed between cards when setLayoutManager splits the list width.
     */
    private var spaceItemDecoration: Float = 26F
}
