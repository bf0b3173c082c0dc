/*
 * Builds a textbook-reading card from an inflated layout and switches it among three panels: a
 * no-network placeholder, a default tips panel and a study-progress panel. bindData picks the
 * panel from the bound entity and fills it. The click handlers set in init read their deeplinks
 * from that same stored entity when clicked, so a click always uses whatever was bound last.
 * Clicks go to an ICardClickListener, and nothing is reported until setListener has been called.
 */
package com.oplus.studycenter.discover.cards

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity
import com.oplus.studycenter.discover.R

class TextBookReadingRealCard(val context: Context) {
    val rootView: View =
        View.inflate(context, R.layout.grid_item_textbook_reading, null)

    var bgView: View = rootView.findViewById(R.id.bg)
    var iconView: ImageView = rootView.findViewById(R.id.icon)
    var jump2HomeView: View =
        rootView.findViewById(R.id.item_messages_from_parent_to_detail_iv)
    var defaultContentTitle01: TextView = rootView.findViewById(R.id.default_content_title01)
    private val coverTitleTv: TextView = rootView.findViewById(R.id.textbook_reading_subject_title_tv)
    var defaultContentTitle02: TextView = rootView.findViewById(R.id.default_content_title02)
    val titleView: TextView = rootView.findViewById(R.id.study_progress_title_tv)
    var noNetView: View = rootView.findViewById(R.id.default_no_net_ph)
    val continueStudyView: TextView = rootView.findViewById(R.id.tv_continue_study)
    val descView: TextView = rootView.findViewById(R.id.study_progress_tv)
    var defaultContentView: View = rootView.findViewById(R.id.default_content_wrapper)
    var studyProgressView: View = rootView.findViewById(R.id.study_progress_content_wrapper)
    var subjectIconView: ImageView =
        rootView.findViewById(R.id.textbook_reading_subject_icon_iv)
    var btnFreeReadView: ImageView = rootView.findViewById(R.id.button_free_read)
    var btnStudyProgressView: View = rootView.findViewById(R.id.button_study_progress)
    /**
     * Written by bindData and read by every click handler at click time; while it is null, each
     * handler still calls the listener, but with a null deeplink.
     */
    var textBookReading: AIKnowledgeAndTextReadingEntity.ClickReadingDTO? = null
    private var listener: ICardClickListener? = null

    init {
        btnFreeReadView.setOnClickListener {
            listener?.onFreeReadButtonClicked(textBookReading?.probationInfo?.buttonDeeplink)
        }
        btnStudyProgressView.setOnClickListener {
            listener?.onContinueStudyButtonClicked(textBookReading?.lastStudyProgress?.deeplink)
        }
        // The jump-home view and the whole root view both report onCardClicked with the same home
        // deeplink.
        jump2HomeView.setOnClickListener {
            listener?.onCardClicked(textBookReading?.homeDeeplink)
        }
        rootView.setOnClickListener {
            listener?.onCardClicked(textBookReading?.homeDeeplink)
        }
    }

    fun setBgDrawable(bg: Drawable) {
        bgView.background = bg
    }

    fun setIconDrawable(bg: Drawable) {
        iconView.setImageDrawable(bg)
    }

    fun setButtonDrawable(bg: Drawable) {
        btnFreeReadView.setImageDrawable(bg)
    }

    fun setListener(listener: ICardClickListener) {
        this.listener = listener
    }

    /**
     * Only changes visibility and leaves textBookReading alone, so clicks on the card still carry
     * the deeplinks from the last bind.
     */
    fun showNoNetPlaceHolder() {
        noNetView.visibility = View.VISIBLE
        studyProgressView.visibility = View.GONE
        defaultContentView.visibility = View.GONE
    }

    /**
     * Uses fixed string resources, unlike bindData's status-0 branch, which fills the same two
     * titles from the entity's probation copy.
     */
    fun showDefaultPlaceHolder() {
        noNetView.visibility = View.GONE
        studyProgressView.visibility = View.GONE
        defaultContentView.visibility = View.VISIBLE
        defaultContentTitle01.text = context.resources.getString(R.string.textbook_reading_default_tip01)
        defaultContentTitle02.text = context.resources.getString(R.string.textbook_reading_default_tip02)
    }

    fun setTVColor(color: Int) {
        continueStudyView.setTextColor(color)
    }

    /**
     * A null entity clears the stored one and shows the default tips. Otherwise the status picks
     * the panel: exactly 0 shows the default panel filled with probation copy, and any other
     * value, null included, shows progress with subject, grade, unit and cover. For example,
     * status 0 gives the default panel, while status 2 or null gives the progress panel.
     */
    fun bindData(textBookReading: AIKnowledgeAndTextReadingEntity.ClickReadingDTO?) {
        if (textBookReading == null) {
            this.textBookReading = null
            showDefaultPlaceHolder()
            return
        }

        this.textBookReading = textBookReading
        val status = textBookReading.lastStudyProgress.status
        if (status == null || status != 0) {
            val titleText =
                context.resources.getString(R.string.ai_textbook_reading_subject_title,
                    textBookReading.lastStudyProgress.subject,
                    textBookReading.lastStudyProgress.grade)
            titleView.text = titleText
            descView.text = textBookReading.lastStudyProgress.unit
            coverTitleTv.text = textBookReading.probationInfo.adCopywrite
            val imgUrl = textBookReading.lastStudyProgress.coverImg
            // A null cover URL clears the image from an earlier bind.
            if (imgUrl != null) {
                // Glide ties the load to the context and replaces any earlier request on the same
                // view, so quick rebinds do not show a stale cover.
                Glide.with(context).load(imgUrl).into(subjectIconView)
            } else {
                Glide.with(context).clear(subjectIconView)
                subjectIconView.setImageDrawable(null)
            }
            studyProgressView.visibility = View.VISIBLE
            defaultContentView.visibility = View.GONE
        } else {
            defaultContentView.visibility = View.VISIBLE
            studyProgressView.visibility = View.GONE
            defaultContentTitle01.text = textBookReading.probationInfo.adCopywrite
            defaultContentTitle02.text = textBookReading.probationInfo.buttonCopywrite
        }
        // Runs after both non-null branches, so a card that was showing the no-net placeholder
        // switches back to content once data is bound.
        noNetView.visibility = View.GONE
    }

    /**
     * Every callback may receive a null deeplink when no entity is bound or the link field itself
     * is null.
     */
    interface ICardClickListener {
        fun onFreeReadButtonClicked(deepLink: String?)
        fun onContinueStudyButtonClicked(deepLink: String?)

        fun onCardClicked(deepLink: String?)
    }
}
