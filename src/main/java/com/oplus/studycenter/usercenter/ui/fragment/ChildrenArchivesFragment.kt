/*
 * Shows a list of child profiles as rows and lets the user switch the selected child, edit one, or
 * add a new one, with a confirm dialog before switching or adding. Data flows through the view
 * model. loadData runs when the fragment becomes visible or when certain EventBus messages arrive,
 * and the live-data observer then rebuilds every row from viewModel.childrenArchivesEntity. Editor
 * fragments are fetched from ARouter by path and added into the sub_content container through the
 * child fragment manager. EventBus registration is tied to the view lifecycle: it happens in
 * onViewCreated and is undone in onDestroyView.
 */
package com.oplus.studycenter.usercenter.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.ui.BaseFragment
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.usercenter.BR
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.databinding.FragmentChildrenArchivesBinding
import com.oplus.studycenter.usercenter.ui.views.ChildrenArchiveItemView
import com.oplus.studycenter.usercenter.viewmodel.ChildrenArchivesListViewModel
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChildrenArchivesFragment : BaseFragment<FragmentChildrenArchivesBinding,ChildrenArchivesListViewModel>(){
    companion object {
        internal val TAG: String = "ChildrenArchivesFragment"
        /**
         * Once the list holds this many children (5) or more, showChildren hides the add button.
         */
        internal val MAX_CHILDREN_COUNT: Int = 5
    }

    private var subFragment : Fragment? = null
    /**
     * Every row built in showChildren shares this listener, and each callback finds its child
     * through the uid in the row's Config.
     */
    private val itemListener = object : ChildrenArchiveItemView.IListener {
        override fun onItemClicked(config: ChildrenArchiveItemView.Config) {
            //不处理
        }

        // Asks for confirmation before changing the selected child, so cancelling leaves the
        // selection unchanged.
        override fun onSwitchClicked(config: ChildrenArchiveItemView.Config) {
            COUIAlertDialogBuilder(requireContext())
                .setTitle(requireContext().string(R.string.tip))
                .setMessage(requireContext().string(R.string.select_child_body))
                .setNegativeButton(requireContext().string(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(requireContext().string(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                    // Resolves the row's uid to its child entity and hands it to the view model to
                    // become the selected child.
                    viewModel.selectHttpChildrenArchives(viewModel.getChildWithUid(config.uid))
                }
                .create()
                .apply {
                    // The flag is set on the dialog window before show(), so the displayed window
                    // already carries it.
                    window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    show()
                }
        }

        override fun onEditClicked(config: ChildrenArchiveItemView.Config) {
            // If no entity matches the uid, no editor is opened.
            viewModel.getHttpChildrenArchivesEntity(config.uid)?.let {
                // Passes the existing entity as Serializable together with the edit type, so the
                // editor opens pre-filled.
                val editFragment = ARouter.getInstance().build("/userCenter/ChildrenArchivesEditFragment")
                    .withString(ChildrenArchivesEditFragment.KEY_CHILDREN_TYPE,ChildrenArchivesEditFragment.KEY_TYPE_EDIT)
                    .withSerializable(ChildrenArchivesEditFragment.KEY_CHILDREN_ENTITY,it as Serializable)
                    .navigation() as Fragment
                // add() instead of replace() puts the editor over this fragment's rows inside
                // sub_content.
                childFragmentManager.beginTransaction()
                    .add(R.id.sub_content,editFragment)
                    .commit()
            }
        }

    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_children_archives
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        //添加孩子
        binding.btnAddChildArchive.setOnClickListener {
            COUIAlertDialogBuilder(requireContext())
                .setTitle(requireContext().string(R.string.tip))
                .setMessage(requireContext().string(R.string.add_children_archives_tip))
                .setNegativeButton(requireContext().string(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(requireContext().string(R.string.go_build)) { dialog, _ ->
                    dialog.dismiss()
                    // The add type sends no entity, so the editor starts empty.
                    val addFragment = ARouter.getInstance().build("/userCenter/ChildrenArchivesEditFragment")
                        .withString(ChildrenArchivesEditFragment.KEY_CHILDREN_TYPE,ChildrenArchivesEditFragment.KEY_TYPE_ADD)
                        .navigation() as Fragment
                    childFragmentManager.beginTransaction()
                        .add(R.id.sub_content,addFragment)
                        .commit()
                }
                .create()
                .apply {
                    window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    show()
                }
        }
    }

    private fun showChildren(childList: List<HttpChildrenArchivesEntity>) {
        // Rows are appended in list order, so the caller must clear the wrapper first, as the
        // observer does, or rows would be duplicated.
        childList.forEachIndexed { index, httpChildrenArchivesEntity ->
            val itemView = ChildrenArchiveItemView(requireContext())
            Log.d(
                TAG, "showChildren id:" + httpChildrenArchivesEntity.id.toString()
                        + " selected:" + httpChildrenArchivesEntity.selected
                        + " name:" + httpChildrenArchivesEntity.nick
                        + " grade:" + httpChildrenArchivesEntity.grade
            )

            // id and nick are force-unwrapped, so each entity must carry both; a missing head
            // becomes an empty string.
            val config = ChildrenArchiveItemView.Config(
                httpChildrenArchivesEntity.selected,
                httpChildrenArchivesEntity.id!!, httpChildrenArchivesEntity.nick!!,
							httpChildrenArchivesEntity.head ?: ""
            )
            // The second argument is true for every row except the last. For example, with 3
            // children rows 0 and 1 get true and row 2 gets false.
            itemView.updateView(config, index != childList.size - 1, itemListener)
            binding.fragmentChildrenArchivesWrapper.addView(itemView)
        }

        // With 4 children the add button stays visible; with 5 or more it is hidden.
        if (childList.size >= MAX_CHILDREN_COUNT) {
            binding.btnAddChildArchive.visibility = View.GONE
        } else {
            binding.btnAddChildArchive.visibility = View.VISIBLE
        }
    }

    override fun initViewObservable() {
        // The emitted value is ignored and rows are read from viewModel.childrenArchivesEntity, so
        // that property must be updated before the live data fires.
        viewModel.childrenArchivesEntityLiveData.observe(this) {
            binding.fragmentChildrenArchivesWrapper.removeAllViews()

            showChildren(viewModel.childrenArchivesEntity)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Data is reloaded only when the fragment becomes visible through a hide/show change, not
        // when it is hidden.
        if(!hidden) {
            // Uses 0 when the key is missing. If there are no arguments at all, the value is null.
            viewModel.firstEnterUser.value = arguments?.getInt("type_children_archives_tip_jump",0)

            Log.d(TAG, "onHiddenChanged hidden:${hidden} first:${viewModel.firstEnterUser.value.toString()}")
            viewModel.loadData()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery means loadData and the resulting row rebuild run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent){
        when(event.type){
            // Only these two types trigger a reload; all other event types are ignored.
            68,
            69 -> {
                // Reload the children list for these event types
                viewModel.loadData()
            }
        }
    }

}
