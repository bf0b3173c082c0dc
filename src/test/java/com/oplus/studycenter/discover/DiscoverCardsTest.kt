package com.oplus.studycenter.discover

import android.view.View
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity.KnowledgeGraphDTO
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity.LastStudyProgress
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity.ProbationInfo
import com.oplus.studycenter.discover.cards.AIKnowledgeGuideRealCard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The discover cards: what each shows for the child's trial state and where its buttons lead. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCardsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun knowledgeGuideCardFollowsTheTrialState() {
        val card = AIKnowledgeGuideRealCard(app)
        val opened = mutableListOf<String?>()
        card.setListener(object : AIKnowledgeGuideRealCard.ICardClickListener {
            override fun onCardClicked(deepLink: String?) { opened += deepLink }
            override fun onContinueStudyButtonClicked(deepLink: String?) { opened += deepLink }
            override fun onFreeReceiveAwardButtonClicked(deepLink: String?) { opened += deepLink }
        })
        val remain = card.rootView.findViewById<View>(R.id.remain_free_time_wrapper)
        fun bind(trial: Int, progress: Int = 0) = card.bindData(KnowledgeGraphDTO("guide://home",
            ProbationInfo(trial, "剩余3天", "AI图谱", "免费试用", "guide://trial"), LastStudyProgress(progress, subject = "数学")))

        bind(0)
        assertEquals("免费试用" to View.GONE, card.defaultContentTitle02.text to remain.visibility)
        card.btnFreeReceiveAwardView.performClick()
        bind(1)
        assertEquals("去学习" to View.VISIBLE, card.defaultContentTitle02.text to remain.visibility)
        bind(2)
        assertEquals("去学习" to View.GONE, card.defaultContentTitle02.text to remain.visibility)
        bind(2, progress = 1)
        assertEquals(View.VISIBLE to "数学", card.studyProgressView.visibility to card.subjectView.text)
        card.btnStudyProgressView.performClick()
        assertEquals(listOf("guide://trial", null), opened)
    }
}
