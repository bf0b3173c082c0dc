/*
 * initView reads the subject code from the arguments, gives the three lists their layout managers
 * and wires the AI and change-book buttons. initData asks the view model to load. Each changeData
 * emission then runs showCells, which reads the view model's transfers again. It shows or hides
 * each section, fills its texts and gives the lists new adapters. Every tap goes through open,
 * which hands the deep link to DpUtil.
 */
package com.oplus.studycenter.study_service.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.data.entity.CellListItem
import com.oplus.studycenter.data.utils.DpUtil
import com.oplus.studycenter.study_service.BR
import com.oplus.studycenter.study_service.R
import com.oplus.studycenter.study_service.databinding.FragmentStudyTabServiceBinding
import com.oplus.studycenter.study_service.viewmodel.StudyServiceTabViewModel

/**
 * A subject's study page in the home tab: the study service's cells for the current child (last lesson, AI
 * learning, textbooks, targeted practice, more courses, open classes, other series); a tap opens the content
 * in the study service's app (GoodBaba) by its deep link, or asks to install it.
 */
class StudyServiceTabFragment : BaseFragment<FragmentStudyTabServiceBinding, StudyServiceTabViewModel>() {
    override fun initLayoutId(): Int = R.layout.fragment_study_tab_service

    /**
     * The binding accepts only this id in setVariable, so the view model reaches the layout under
     * it.
     */
    override fun initVariableId(): Int = BR.viewModel

    override fun initView(savedInstanceState: Bundle?) {
        // If the argument is absent, the view model's current subject id is kept; requireArguments
        // throws if there is no bundle at all, and newInstance always sets one.
        viewModel.curSubjectId = requireArguments().getString(KEY_SUBJECT, viewModel.curSubjectId)
        listOf(binding.rvTeachingMaterialTools, binding.rvInitiate, binding.rvOther).forEach {
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        // aidp and replaceDp are read at tap time, so values loaded after initView are used.
        binding.btAi.setOnClickListener { open(viewModel.aidp) }
        binding.replaceBook.setOnClickListener { open(viewModel.replaceDp) }
    }

    override fun initData() = viewModel.initData()

    override fun initViewObservable() {
        // Tied to the view's lifecycle so the observer goes when the view is destroyed; each
        // emission redraws every section.
        viewModel.changeData.observe(viewLifecycleOwner) { showCells() }
    }

    private fun showCells() {
        // Only the first item of the last-learn transfer is shown.
        val last = viewModel.lastLearnTransfer?.items?.firstOrNull()
        binding.teachingMaterialSync.isVisible = last != null
        binding.tvBookInfoName.text = last?.bookName ?: last?.name
        binding.tvBookGradeName.text = last?.gradeName
        binding.tvBookLastLearnUnitName.text = last?.unitName
        // The item's book link comes before the transfer's link; if both are null, open still
        // receives null.
        binding.clickStudy.setOnClickListener { open(last?.bookDeepLink ?: viewModel.lastLearnTransfer?.deepLink) }

        val ai = viewModel.aiTransfer
        binding.aiPrecision.isVisible = ai != null
        binding.tvAiTitle.text = ai?.name
        binding.tvAiDesc.text = ai?.items?.firstOrNull()?.name

        val books = viewModel.recommendTeachingMaterialTransfer?.items.orEmpty()
        binding.recommendTeachingMaterial.isVisible = books.isNotEmpty()
        // A new adapter is set on every refresh; an empty list leaves the section hidden with an
        // empty adapter.
        binding.rvTeachingMaterialTools.adapter = CellAdapter(books)

        val practice = viewModel.navigationTargetedEnhancementTransfer
        binding.specializedEnhancement.isVisible = practice != null
        binding.tvSpecializedEnhancementTitle.text = practice?.name
        binding.tvSpecializedEnhancementDesc.text = practice?.items?.firstOrNull()?.name
        binding.specializedEnhancement.setOnClickListener { open(practice?.deepLink ?: practice?.items?.firstOrNull()?.bookDeepLink) }

        val more = viewModel.navigationMoreTransfer
        binding.moreCourses.isVisible = more != null
        binding.tvMoreCoursesTitle.text = more?.name
        binding.moreCourses.setOnClickListener { open(more?.deepLink ?: more?.items?.firstOrNull()?.bookDeepLink) }

        // Items of all initiate transfers are joined in list order into one list.
        binding.rvInitiate.adapter = CellAdapter(viewModel.initiateTransfers.flatMap { it.items })
        binding.rvOther.adapter = CellAdapter(viewModel.otherTransfer?.items.orEmpty())
        // The default view shows only when every section is absent. Initiate and other are tested
        // by transfer, not by item count, so an otherTransfer with no items still keeps it hidden.
        binding.clDefault.isVisible = last == null && ai == null && books.isEmpty() && practice == null && more == null &&
            viewModel.initiateTransfers.isEmpty() && viewModel.otherTransfer == null
    }

    private fun open(deepLink: String?) {
        // The link is passed on as given, null included.
        DpUtil.executeGoodFatherDp(requireContext(), deepLink)
    }

    /** A list of a cell's items: cover and name; a tap opens the item. */
    private inner class CellAdapter(private val items: List<CellListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_study_cell, parent, false)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // name is shown first, else bookName; the cover uses bgUrl first, else bookCover.
            holder.itemView.findViewById<TextView>(R.id.tv_cell_name).text = item.name ?: item.bookName
            Glide.with(holder.itemView).load(item.bgUrl ?: item.bookCover).into(holder.itemView.findViewById<ImageView>(R.id.iv_cell_cover))
            // Here bookDeepLink is tried before deepLink, the reverse of the order used for the
            // practice and more-courses cells.
            holder.itemView.setOnClickListener { open(item.bookDeepLink ?: item.deepLink) }
        }
    }

    companion object {
        private const val KEY_SUBJECT = "key_subject"

        /** The study page of the subject [subjectCode] (a subject tab's code). */
        fun newInstance(subjectCode: String) = StudyServiceTabFragment().apply { arguments = bundleOf(KEY_SUBJECT to subjectCode) }
    }
}
