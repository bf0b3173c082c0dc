/*
 * Builds the discover page. onViewCreated finds each card in the layout and wires its clicks to
 * the view model, to item view models or to app helpers. It observes the DiscoverViewModel's live
 * data with the view's lifecycle owner, so each card is refilled when its data changes and the
 * observers end with the view. onResume asks the view model to reload plans, recent apps, messages
 * and recommendations each time the page returns, and runs a study plan or work help deep link
 * left in the activity's intent. The plan item view model built in onViewCreated is shared with
 * onResume.
 */
package com.oplus.studycenter.discover.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.common.utils.NetworkUtils
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.utils.DpUtil
import com.oplus.studycenter.data.utils.StartAppUtil
import com.oplus.studycenter.discover.DownloadProgressFloatCard
import com.oplus.studycenter.discover.KnowledgeGuideAndTextReadingHelper
import com.oplus.studycenter.discover.MessageFromParentsHelper
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.adapters.AiToolsAdapter
import com.oplus.studycenter.discover.adapters.DiscoverRecommendAdapter
import com.oplus.studycenter.discover.adapters.UsualToolsAdapter
import com.oplus.studycenter.discover.cards.AIKnowledgeGuideRealCard
import com.oplus.studycenter.discover.cards.MessageFromParentsCard
import com.oplus.studycenter.discover.cards.PlanCard
import com.oplus.studycenter.discover.cards.RecommendAppsCard
import com.oplus.studycenter.discover.cards.StudyStateCard
import com.oplus.studycenter.discover.cards.TextBookReadingRealCard
import com.oplus.studycenter.discover.cards.UsualToolsCard
import com.oplus.studycenter.discover.entity.DiscoverTitleEntity
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import com.oplus.studycenter.discover.viewmodel.item.MessageFromParentsViewModel
import com.oplus.studycenter.discover.viewmodel.item.RecommendItemViewModel
import com.oplus.studycenter.discover.viewmodel.item.ScheduleItemViewModel
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The home tab's discover page: the study cards (health guardian, study state, plans, recently used apps, usual
 * and AI tools, AI knowledge guide, textbook reading, messages from parents) and the recommendation columns.
 */
class DiscoverFragment : Fragment() {
    /**
     * Obtained through Koin's viewModel delegate. This one view model feeds every card.
     */
    private val viewModel: DiscoverViewModel by viewModel()
    /**
     * Set before the download service is started, so both its start callback and the card's own
     * dismiss callback find it.
     */
    private lateinit var downloadCard: DownloadProgressFloatCard
    /**
     * Set in onViewCreated and read in onResume, which runs after it.
     */
    private lateinit var planItem: ScheduleItemViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_discover, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model receives the fragment's lifecycle events, not the view's.
        lifecycle.addObserver(viewModel)
        val context = requireContext()
        // Initialized before the download service starts and before any card tap calls its jump
        // methods.
        KnowledgeGuideAndTextReadingHelper.init(context)
        // The partner apps (AI knowledge guide, textbook reading) that are missing download in the background.
        downloadCard = DownloadProgressFloatCard(context, view, object : DownloadProgressFloatCard.ICardCallBack {
            override fun onDismissClicked() = downloadCard.remove()
        })
        KnowledgeGuideAndTextReadingHelper.startDownloadService(object : KnowledgeGuideAndTextReadingHelper.IKnowledgeGuideAndTextBookDownloadCallback {
            override fun onDownloadServiceStart(pkgString: String) = downloadCard.showInitDownloadTip(pkgString)
        })

        val studyState = view.findViewById<StudyStateCard>(R.id.card_study_state)
        viewModel.usedTime.observe(viewLifecycleOwner) { studyState.setTodayTime(it) }
        viewModel.singleCanUseTime.observe(viewLifecycleOwner) { studyState.setRestTime(it) }
        viewModel.usedDaysOfWeek.observe(viewLifecycleOwner) { studyState.setTotalDay(it) }
        viewModel.usedTimeOfWeekLiveData.observe(viewLifecycleOwner) { studyState.setUsageInfoOfBar(it) }

        val planCard = view.findViewById<PlanCard>(R.id.card_plan)
        planItem = ScheduleItemViewModel(viewModel, DiscoverTitleEntity(getString(R.string.schedule_title)))
        planCard.setListener(object : PlanCard.ICardClickListener {
            // toAddPlan and toScheduleActivity each return a command, and the trailing call runs
            // it.
            override fun onAddPlanClicked() = planItem.toAddPlan()()
            // The tapped plan is ignored: any row opens the schedule page.
            override fun onCardClicked(entity: SchedulePlanEntity?) = planItem.toScheduleActivity()()
        })
        viewModel.hasPlan.observe(viewLifecycleOwner) {
            // The title is given the plan count, for example 2 for a two-plan list, and the rows
            // get the list itself.
            planCard.setTitle(it.size)
            planCard.setPlanData(it)
        }

        val recentApps = view.findViewById<RecommendAppsCard>(R.id.card_recommend_apps)
        val usualTools = view.findViewById<UsualToolsCard>(R.id.card_usual_tools)
        // Tiles of recent apps and of usual tools open the app by its package. AI tool tiles run a
        // deep link instead.
        recentApps.clickListener = object : RecommendAppsCard.ICardClickListener {
            override fun onItemClicked(pkg: String) {
                StartAppUtil.openApp(pkg, context)
            }
        }
        usualTools.setPkgClick(object : UsualToolsAdapter.ICallback {
            override fun onPkgClicked(pkg: String) {
                StartAppUtil.openApp(pkg, context)
            }
        })
        usualTools.setDpClick(object : AiToolsAdapter.ICallback {
            override fun onDpClicked(dp: String) {
                DpUtil.executeGoodFatherDp(context, dp)
            }
        })
        // The signal carries no list. Both cards read the view model's mAppList when it fires, so
        // each gets the same apps.
        viewModel.appListChanged.observe(viewLifecycleOwner) {
            recentApps.updateItems(viewModel.mAppList)
            usualTools.updateData(viewModel.mAppList)
        }
        viewModel.aioolsLiveData.observe(viewLifecycleOwner) { usualTools.updateAiData(it) }

        // These two cards are built in code and added to the layout's frame holders.
        val knowledgeGuide = AIKnowledgeGuideRealCard(context)
        val textBookReading = TextBookReadingRealCard(context)
        view.findViewById<FrameLayout>(R.id.card_ai_knowledge_guide).addView(knowledgeGuide.rootView)
        view.findViewById<FrameLayout>(R.id.card_textbook_reading).addView(textBookReading.rootView)
        // Shared by both cards. A missing app brings up an install hint with its deep link,
        // package, cover and description. A successful jump needs nothing more.
        val installCallback = object : KnowledgeGuideAndTextReadingHelper.IKnowledgeGuideAndTextBookCallback {
            override fun packageNotInstalled(pkg: String, appDesc: String, coverUrl: String, dpLink: String) =
                DpUtil.hintInstallApp(dpLink, pkg, coverUrl, appDesc, false, context = context)

            override fun jump2AppSuccess(pkg: String) {}
        }
        knowledgeGuide.setListener(object : AIKnowledgeGuideRealCard.ICardClickListener {
            override fun onCardClicked(deepLink: String?) = KnowledgeGuideAndTextReadingHelper.jump2KnowledgeGuideApp(deepLink, installCallback)
            // Both buttons act like a tap on the card.
            override fun onContinueStudyButtonClicked(deepLink: String?) = onCardClicked(deepLink)
            override fun onFreeReceiveAwardButtonClicked(deepLink: String?) = onCardClicked(deepLink)
        })
        textBookReading.setListener(object : TextBookReadingRealCard.ICardClickListener {
            // This onCardClicked is the listener's own, so each button opens textbook reading.
            override fun onFreeReadButtonClicked(deepLink: String?) = onCardClicked(deepLink)
            override fun onContinueStudyButtonClicked(deepLink: String?) = onCardClicked(deepLink)
            override fun onCardClicked(deepLink: String?) = KnowledgeGuideAndTextReadingHelper.jump2TextBookReadingApp(deepLink, installCallback)
        })
        viewModel.knowledgeGuideAndTextReadingLiveData.observe(viewLifecycleOwner) {
            // No data means a placeholder chosen by the network state at that moment: the default
            // one when connected, otherwise the no-network one.
            if (it == null) {
                val connected = NetworkUtils.isConnected(context)
                if (connected) knowledgeGuide.showDefaultPlaceHolder() else knowledgeGuide.showNoNetPlaceHolder()
                if (connected) textBookReading.showDefaultPlaceHolder() else textBookReading.showNoNetPlaceHolder()
            } else {
                knowledgeGuide.bindData(it.knowledgeGraphDTO)
                textBookReading.bindData(it.clickReadingDTO)
            }
        }

        val messages = view.findViewById<MessageFromParentsCard>(R.id.card_messages_from_parents)
        // One command to the messages detail page, shared by the card and by every message kind.
        // Message ids, links and times aren't used.
        val toMessages = MessageFromParentsViewModel(viewModel, DiscoverTitleEntity(getString(R.string.messages_from_parents_title))).jump2Detail()
        messages.setListener(object : MessageFromParentsCard.ICardClickListener {
            override fun onCardClicked() = toMessages()
        })
        val messagesHelper = MessageFromParentsHelper(context, object : MessageFromParentsHelper.ICallback {
            override fun onTextItemClicked(id: Int, content: String, stamp: Long) = toMessages()
            override fun onVideoItemClicked(id: Int, url: String, stamp: Long) = toMessages()
            override fun onImageItemClicked(id: Int, urlList: ArrayList<String>, stamp: Long) = toMessages()
            override fun onFileItemClicked(id: Int, stamp: Long) = toMessages()
        })
        viewModel.newlyMessagesFromParentLiveData.observe(viewLifecycleOwner) {
            // For example, a failed load shows both the empty view and the no-network tip. Unread
            // messages hide the empty view and refill the rows. Any other code shows only the
            // empty view.
            val unread = it == DiscoverViewModel.CODE_HAS_UNREAD_MESSAGES_FROM_PARENT
            messages.emptyMessageContainer.visibility = if (unread) View.GONE else View.VISIBLE
            messages.noNetworkTipContainer.visibility = if (it == DiscoverViewModel.CODE_FAILED) View.VISIBLE else View.GONE
            // Old rows are removed on each notice, so repeated notices don't stack them.
            messages.removeContents()
            if (unread) messagesHelper.handleNewlyMessages(context, viewModel.getNewlyMessagesFromParent(), messages.contentContainer)
        }
        viewModel.pushedMessageFromParent.observe(viewLifecycleOwner) {
            // A pushed message is added after the rows already shown, without clearing them.
            messages.emptyMessageContainer.visibility = View.GONE
            messagesHelper.handlePushReceivedMsg(context, it, messages.contentContainer)
        }

        val recommendAdapter = DiscoverRecommendAdapter()
        recommendAdapter.mCallback = object : DiscoverRecommendAdapter.IClickCallback {
            // A tapped item opens through its item view model's jumpStore command.
            override fun onItemClicked(recommendItem: RecommendItem) =
                RecommendItemViewModel(viewModel, recommendItem).jumpStore()()

            // More builds an item holding only its column's name, id and type, and opens that
            // column's list through recommendList.
            override fun onMoreClicked(superName: String, superId: Int, superType: Int) =
                RecommendItemViewModel(viewModel, RecommendItem(superName = superName, superId = superId, superType = superType))
                    .recommendList()()
        }
        view.findViewById<RecyclerView>(R.id.rv_recommend).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recommendAdapter
        }
        viewModel.recommendLiveData.observe(viewLifecycleOwner) { recommendAdapter.updateRecommendEntity(it) }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the page reloads plans, recent apps and recommendations, and resets the
        // messages from parents.
        viewModel.initScheduleData()
        viewModel.refreshRecommendApps()
        viewModel.resetMessageFromParent()
        viewModel.requestRecommendData()
        // A deep link to the study plan or a work help tool (MainActivity's extras) opens it once.
        val intent = requireActivity().intent
        if (intent.getBooleanExtra("key_study_plan_trigger", false)) planItem.toScheduleActivity()()
        intent.getStringExtra("key_work_help_tool_page")?.let { DpUtil.executeWorkHelpDp(context, it) }
        // The extras are removed after use, so a later onResume on the same intent, such as after
        // coming back from the schedule page, doesn't open them again.
        intent.removeExtra("key_study_plan_trigger")
        intent.removeExtra("key_work_help_tool_page")
    }
}
