/*
 * Builds two discover cards straight on the Robolectric application, with no activity, and checks
 * what they show for given data. The knowledge guide card is rebound for several trial states and
 * progress values. Its listener records, in order, the deep link each click passes. The plan card
 * is measured and laid out at a fixed width, to check that its plan list hides the empty-state
 * view.
 */
package com.oplus.studycenter.discover

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity.KnowledgeGraphDTO
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity.LastStudyProgress
import com.oplus.studycenter.data.entity.AIKnowledgeAndTextReadingEntity.ProbationInfo
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.discover.cards.AIKnowledgeGuideRealCard
import com.oplus.studycenter.discover.cards.PlanCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // All three listener methods append to this one list, so the assertion at the end checks
        // both the links and their order.
        val opened = mutableListOf<String?>()
        card.setListener(object : AIKnowledgeGuideRealCard.ICardClickListener {
            override fun onCardClicked(deepLink: String?) { opened += deepLink }
            override fun onContinueStudyButtonClicked(deepLink: String?) { opened += deepLink }
            override fun onFreeReceiveAwardButtonClicked(deepLink: String?) { opened += deepLink }
        })
        val remain = card.rootView.findViewById<View>(R.id.remain_free_time_wrapper)
        fun bind(trial: Int, progress: Int = 0) = card.bindData(KnowledgeGraphDTO("guide://home",
            ProbationInfo(trial, "剩余3天", "AI图谱", "免费试用", "guide://trial"), LastStudyProgress(progress, subject = "数学")))

        // Trial state 0 shows the fourth ProbationInfo string as the title and hides the
        // remaining-time wrapper.
        bind(0)
        assertEquals("免费试用" to View.GONE, card.defaultContentTitle02.text to remain.visibility)
        // Clicked in state 0, the free-receive button records the trial's link, which is the first
        // entry expected at the end.
        card.btnFreeReceiveAwardView.performClick()
        // State 1 shows 去学习 with the remaining time visible. State 2, below, keeps the text but
        // hides the remaining time.
        bind(1)
        assertEquals("去学习" to View.VISIBLE, card.defaultContentTitle02.text to remain.visibility)
        bind(2)
        assertEquals("去学习" to View.GONE, card.defaultContentTitle02.text to remain.visibility)
        // A progress value of 1 shows the progress view, with the subject taken from
        // LastStudyProgress.
        bind(2, progress = 1)
        assertEquals(View.VISIBLE to "数学", card.studyProgressView.visibility to card.subjectView.text)
        // This click records null, which is the second entry in the expected list.
        card.btnStudyProgressView.performClick()
        assertEquals(listOf("guide://trial", null), opened)
    }

    @Test
    fun thePlanCardsPlansCoverItsEmptyText() {
        val card = PlanCard(app)
        card.setPlanData(listOf(SchedulePlanEntity(title = "背单词", begin = "2026-12-18T19:00:00", end = "2026-12-18T19:30:00")))
        // The width is an exact 600 px and the height is left unspecified, so the card takes its
        // own height. The layout call then gives the child views positions for the top and bottom
        // checks.
        card.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        card.layout(0, 0, 600, card.measuredHeight)
        val plans = card.findViewById<RecyclerView>(R.id.rv_schedule_plan)
        val empty = card.findViewById<View>(R.id.schedule_no_plan_wrapper)
        // One child row means the single plan passed in was bound.
        assertEquals(1, plans.childCount)
        // drawn after the empty text, opaque, and over all of it
        assertTrue((plans.parent as ViewGroup).indexOfChild(plans) > (plans.parent as ViewGroup).indexOfChild(empty))
        // An alpha of 255 makes the background fully opaque, so no part of the empty text shows
        // through the list.
        assertEquals(255, (plans.background as ColorDrawable).alpha)
        assertTrue(plans.top <= empty.top && plans.bottom >= empty.bottom)
    }
}
