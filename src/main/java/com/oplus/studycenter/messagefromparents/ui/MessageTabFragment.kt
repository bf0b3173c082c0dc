/*
 * Each page builds a TabGeneralViewModel for the request type its index picks from TYPES, hands
 * that view model's list to a MessageListAdapter, and on every scroll passes the last visible
 * position to try2LoadMoreData. The first load and later loads both report a code through
 * LiveData, and one observer refreshes the whole list and sets the state line. Taps reach
 * onMessageClick, which opens the player for a video, passes a file message's first file to a
 * TabFileCard bound to the parent fragment, and marks unread messages read through TabRepository.
 */
package com.oplus.studycenter.messagefromparents.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.studycenter.messagefromparents.Constants
import com.oplus.studycenter.messagefromparents.R
import com.oplus.studycenter.messagefromparents.beans.FileBean
import com.oplus.studycenter.messagefromparents.beans.IDataBean
import com.oplus.studycenter.messagefromparents.beans.VideosBean
import com.oplus.studycenter.messagefromparents.cards.TabFileCard
import com.oplus.studycenter.messagefromparents.repository.TabRepository
import com.oplus.studycenter.messagefromparents.viewmodels.TabGeneralViewModel
import kotlinx.coroutines.launch

/**
 * One page of the message tab: the messages of one type, newest first, loading the next page when
 * the last two show. Tapping a message marks it read; a video also opens the player, a file is
 * downloaded (for as long as the message tab lives) and opened.
 */
class MessageTabFragment : Fragment() {
    /**
     * Set in onViewCreated; reading it before then throws.
     */
    lateinit var viewModel: TabGeneralViewModel
    private lateinit var adapter: MessageListAdapter
    /**
     * Built at the first tap, when a parent is certain to exist. The parent is
     * MessageFromParentsFragment, so a download started here keeps running after this page's view
     * is destroyed by paging away.
     */
    private val fileCard by lazy { TabFileCard(requireParentFragment()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_message_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val index = requireArguments().getInt(Constants.KEY_INDEX)
        // ViewModelProvider(this) keeps one view model per page across configuration changes; the
        // factory runs only when none exists yet, so the type is fixed at the first creation.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = TabGeneralViewModel(TYPES[index]) as T
        })[TabGeneralViewModel::class.java]
        view.findViewById<TextView>(R.id.message_tab_title).setText(TITLES[index])
        val state = view.findViewById<TextView>(R.id.message_tab_state)
        val list = view.findViewById<RecyclerView>(R.id.message_tab_list)
        val layoutManager = LinearLayoutManager(requireContext())
        // The adapter keeps this one list reference and is never given another, so loaded messages
        // reach the screen only through it.
        adapter = MessageListAdapter(viewModel.getDataList(), ::onMessageClick)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled also fires after layout with no movement, so this check runs even
                // before the user scrolls; whether to load is left to the view model.
                viewModel.try2LoadMoreData(layoutManager.findLastVisibleItemPosition())
            }
        })
        // Shared by both LiveData sources, so the first load and later loads update the list and
        // state line the same way.
        val show = Observer<Int> { code ->
            adapter.notifyDataSetChanged()
            val text = when (code) {
                IDataBean.CODE_FAILED -> R.string.message_load_failed
                // The same code means an empty page when nothing is loaded yet and the end of the
                // list once messages are shown; CODE_SUCCESS, CODE_NO_MORE_DATA and any other code
                // fall to 0.
                IDataBean.CODE_EMPTY -> if (viewModel.getDataSize() == 0) R.string.message_empty else R.string.message_no_more
                else -> 0
            }
            // 0 stands for no text, which hides the state line.
            state.visibility = if (text == 0) View.GONE else View.VISIBLE
            if (text != 0) state.setText(text)
        }
        viewModel.initDataResult.observe(viewLifecycleOwner, show)
        viewModel.loadDataResult.observe(viewLifecycleOwner, show)
        // Loads only while initDataResult holds no value, so a view rebuilt over a kept view model
        // does not start the first load again.
        if (viewModel.initDataResult.value == null) viewModel.initData()
    }

    /**
     * position comes from the holder's bindingAdapterPosition at the time of the tap.
     */
    private fun onMessageClick(message: IDataBean, position: Int) {
        if (message is VideosBean) {
            startActivity(Intent(requireContext(), VideoPlayerActivity::class.java)
                .putExtra(VideoPlayerActivity.KEY_URL, message.url)
                .putExtra(VideoPlayerActivity.KEY_TIMESTAMP, message.timeStamp))
        }
        // Only the first file of a file message is used; each change of the download record
        // redraws just this row so its progress bar follows.
        if (message is FileBean) message.content.firstOrNull()?.let { fileCard.onClick(it) { adapter.notifyItemChanged(position) } }
        // None of the branches above returns, so video and file taps also mark the message read
        // here.
        if (!message.hasRead) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The message is marked read only when the repository reports success; otherwise
                // the dot stays and the next tap tries again.
                if (TabRepository.readSpecifiedMessage(message.id.toString())) {
                    message.hasRead = true
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    companion object {
        /** The request type of each page, in the order of Constants.VALUE_*. */
        val TYPES = listOf(
            TabRepository.REQUEST_TYPE_ALL, TabRepository.REQUEST_TYPE_TEXT, TabRepository.REQUEST_TYPE_IMG,
            TabRepository.REQUEST_TYPE_VIDEO, TabRepository.REQUEST_TYPE_DOC
        )
        /**
         * Same order as TYPES, so one index picks both a page's request type and its title.
         */
        private val TITLES = intArrayOf(
            R.string.message_tab_all, R.string.message_tab_text, R.string.message_tab_images,
            R.string.message_tab_videos, R.string.message_tab_files
        )

        /**
         * The index travels in the arguments, so a page the framework recreates keeps its type.
         */
        fun newInstance(index: Int) = MessageTabFragment().apply { arguments = bundleOf(Constants.KEY_INDEX to index) }
    }
}
