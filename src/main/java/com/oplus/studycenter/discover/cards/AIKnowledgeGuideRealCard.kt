/*
 * Builds a discover-page card from an inflated layout that shows one of three panels (a default
 * promotional panel, a study-progress panel or a no-network placeholder) by switching their
 * visibility. bindData stores the entity and picks a panel from lastStudyProgress.status, with
 * probationInfo.status choosing the trial banner and the default panel's second line. The click
 * handlers read the stored entity only when tapped and pass its deeplinks to the listener, so taps
 * before any bind, or after a null bind, pass null. The drawable and colour setters restyle the
 * card without touching its data.
 */
package com.oplus.studycenter.discover.cards

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.oplus.studycenter.common.widget.CommonRoundLayout
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity
import com.oplus.studycenter.discover.R

class AIKnowledgeGuideRealCard(val context: Context) {
    companion object {
        val TAG = AIKnowledgeGuideRealCard::class.java.canonicalName
    }
    /**
     * Inflated with no parent, so the caller must add rootView to a container before it shows.
     */
    val rootView: View = View.inflate(context, R.layout.grid_item_ai_knowledge_guide, null)

    /**
     * The !! on each lookup makes construction throw if the layout lacks any of these ids.
     */
    var bgView = rootView.findViewById<View>(R.id.bg)!!
    var jump2HomeView = rootView.findViewById<View>(R.id.item_messages_from_parent_to_detail_iv)!!
    val subjectView = rootView.findViewById<TextView>(R.id.ai_knowledge_guide_subject_tv)!!
    val unitView = rootView.findViewById<TextView>(R.id.ai_knowledge_guide_unit_tv)!!

    private val coverTitleTv = rootView.findViewById<TextView>(R.id.ai_knowledge_guide_subject_title_tv)!!
    private val remainTimeWrapper = rootView.findViewById<CommonRoundLayout>(R.id.remain_free_time_wrapper)!!
    private val remainTimeTv = rootView.findViewById<TextView>(R.id.remain_free_time_tv)!!


    var defaultContentView = rootView.findViewById<View>(R.id.default_content_wrapper)!!
    var defaultContentTitle01 = rootView.findViewById<TextView>(R.id.default_content_title01)!!
    var defaultContentTitle02 = rootView.findViewById<TextView>(R.id.default_content_title02)!!
    val continueStudyView = rootView.findViewById<TextView>(R.id.tv_continue_study)!!

    var noNetView = rootView.findViewById<View>(R.id.default_no_net_ph)!!

    var studyProgressView = rootView.findViewById<View>(R.id.study_progress_content_wrapper)!!
    val contentView = rootView.findViewById<TextView>(R.id.ai_knowledge_guide_content_tv)!!

    var iconView = rootView.findViewById<ImageView>(R.id.icon)!!

    var subjectIconView = rootView.findViewById<ImageView>(R.id.ai_knowledge_guide_subject_icon_iv)!!

    /**
     * The lambda reads listener and aiKnowledgeGuide at tap time, so the fact that those fields
     * are declared further down does not matter.
     */
    var btnFreeReceiveAwardView = rootView.findViewById<ImageView>(R.id.button_free_receive_award)!!.apply {
        setOnClickListener {
            listener?.onFreeReceiveAwardButtonClicked(aiKnowledgeGuide?.probationInfo?.buttonDeeplink)
        }
    }

    var btnStudyProgressView = rootView.findViewById<View>(R.id.button_study_progress)!!.apply {
        setOnClickListener {
            listener?.onContinueStudyButtonClicked(aiKnowledgeGuide?.lastStudyProgress?.deeplink)
        }
    }

    /**
     * The arrow view and the whole card both route to homeDeeplink, so a tap on either has the
     * same effect.
     */
    init {
        jump2HomeView.setOnClickListener {
            listener?.onCardClicked(aiKnowledgeGuide?.homeDeeplink)
        }
        rootView.setOnClickListener {
            listener?.onCardClicked(aiKnowledgeGuide?.homeDeeplink)
        }
    }

    /**
     * Only bindData assigns this, and the click handlers read it.
     */
    var aiKnowledgeGuide: AIKnowledgeAndTextReadingEntity.KnowledgeGraphDTO? = null

    fun setBgDrawable(bg: Drawable) {
        bgView.background = bg
    }

    fun setIconDrawable(bg: Drawable) {
        iconView.setImageDrawable(bg)
    }

    fun setTVColor(@ColorInt color:Int) {
        continueStudyView.setTextColor(color)
    }

    fun setButtonDrawable(bg: Drawable) {
        btnFreeReceiveAwardView.setImageDrawable(bg)
    }

    @SuppressLint("SetTextI18n")
    fun bindData(aiKnowledgeGuide: AIKnowledgeAndTextReadingEntity.KnowledgeGraphDTO?) {
        // A null entity swaps in the placeholder and clears the stored entity, so clicks pass
        // null deeplinks.
        if (null == aiKnowledgeGuide) {
            this.aiKnowledgeGuide = null
            showDefaultPlaceHolder()
            return
        }
        this.aiKnowledgeGuide = aiKnowledgeGuide
        // Hidden first so a reused card does not keep the trial banner from an earlier bind,
        // because only probation status 1 turns it back on.
        remainTimeWrapper.visibility = View.GONE
        if (aiKnowledgeGuide.probationInfo.status == 1) {  // 正在试用，试用期内
            remainTimeWrapper.visibility = View.VISIBLE
            remainTimeTv.text = aiKnowledgeGuide.probationInfo.attentionCopywrite
        }
        // Status 0 selects the default panel, and every other status value shows the progress
        // panel.
        if (aiKnowledgeGuide.lastStudyProgress.status == 0) {  // 未试用
            studyProgressView.visibility = View.GONE
            defaultContentView.visibility = View.VISIBLE
            defaultContentTitle01.text = aiKnowledgeGuide.probationInfo.adCopywrite
            // Status 0 uses the server's button copy; status 1 and any other value both show the
            // same fixed label.
            if (aiKnowledgeGuide.probationInfo.status == 0) {  // 尚未试用
                defaultContentTitle02.text = aiKnowledgeGuide.probationInfo.buttonCopywrite
            } else if (aiKnowledgeGuide.probationInfo.status == 1) {  // 正在试用，试用期内
                defaultContentTitle02.text = "去学习"
            } else {  // 已试用，过期
                defaultContentTitle02.text = "去学习"
            }
        } else {
            // For example, subject "Math" and grade "5" give "Math(5)". An empty grade shows the
            // subject alone and hides unitView, so any unit text set below stays invisible.
            if (!TextUtils.isEmpty(aiKnowledgeGuide.lastStudyProgress.grade)) {
                subjectView.text =
                    aiKnowledgeGuide.lastStudyProgress.subject + "(" + aiKnowledgeGuide.lastStudyProgress.grade + ")"
                unitView.visibility = View.VISIBLE
            } else {
                subjectView.text = aiKnowledgeGuide.lastStudyProgress.subject
                unitView.visibility = View.GONE
            }
            // An empty unit clears any unit text an earlier bind set.
            if (!TextUtils.isEmpty(aiKnowledgeGuide.lastStudyProgress.unit)) {
                unitView.text = aiKnowledgeGuide.lastStudyProgress.unit
            } else {
                unitView.text = ""
            }
            contentView.text = aiKnowledgeGuide.lastStudyProgress.title
            coverTitleTv.text = aiKnowledgeGuide.probationInfo.adCopywrite
            // A null cover clears the image from an earlier bind.
            aiKnowledgeGuide.lastStudyProgress.coverImg?.let {
                Glide.with(context).load(it).into(subjectIconView)
            } ?: run {
                Glide.with(context).clear(subjectIconView)
                subjectIconView.setImageDrawable(null)
            }

            studyProgressView.visibility = View.VISIBLE
            defaultContentView.visibility = View.GONE
        }
        // Every non-null bind hides the no-network placeholder, so binding after
        // showNoNetPlaceHolder brings content back.
        noNetView.visibility = View.GONE
    }

    /**
     * Replaces any earlier listener, so only one receiver gets the callbacks.
     */
    fun setListener(listener: ICardClickListener) {
        this.listener = listener
    }
    interface ICardClickListener {
        fun onCardClicked(deepLink: String?)
        fun onContinueStudyButtonClicked(deepLink: String?)
        fun onFreeReceiveAwardButtonClicked(deepLink: String?)
    }

    private var listener: ICardClickListener? = null

    /**
     * Does not clear aiKnowledgeGuide, so taps still pass the deeplinks from the last bind.
     */
    fun showNoNetPlaceHolder() {
        noNetView.visibility = View.VISIBLE
        studyProgressView.visibility = View.GONE
        defaultContentView.visibility = View.GONE
        remainTimeWrapper.visibility = View.GONE
    }

    /**
     * bindData(null) also calls this. It overwrites both titles with string resources, which
     * replaces any copy from an earlier bind.
     */
    fun showDefaultPlaceHolder() {
        noNetView.visibility = View.GONE
        studyProgressView.visibility = View.GONE
        remainTimeWrapper.visibility = View.GONE
        defaultContentView.visibility = View.VISIBLE
        defaultContentTitle01.text = context.resources.getString(R.string.ai_knowledge_graph_default_tip01)
        defaultContentTitle02.text = context.resources.getString(R.string.ai_knowledge_graph_default_tip02)
    }

}
