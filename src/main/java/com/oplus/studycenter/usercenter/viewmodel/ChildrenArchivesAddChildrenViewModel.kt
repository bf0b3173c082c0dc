/*
 * Collects a child's name through text callbacks, the grade and term through setters, and the
 * avatar from an event the avatar picker posts. createChild then validates them, saves the child
 * on the server, selects it and closes the page. Selection follows the same order as the children
 * list: server select, local save, then the current child read back from local storage.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.showToast
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.usercenter.R
import org.greenrobot.eventbus.EventBus

/**
 * A new child: name, grade and avatar; created on the server, then selected as the current child
 * (as a switch in the children list does), and the page closes.
 */
class ChildrenArchivesAddChildrenViewModel(
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val childrenManager: ChildrenManager
) : BaseViewModel() {
    val avatarLiveData = MutableLiveData<String>()
    val gradeLiveData = MutableLiveData(0)
    val toSelectGrade = SingleLiveData<Any>()
    val backPressedLiveData = SingleLiveData<Any>()
    private var nick: String? = null
    /**
     * Zero means no grade has been chosen yet, which createChild rejects.
     */
    private var gradeValue = 0
    private var gradeTermValue = "A"

    val grade: Int get() = gradeValue
    val gradeTerm: String get() = gradeTermValue

    fun setGrade(grade: Int) {
        gradeValue = grade
    }

    fun setGradeTerm(term: String) {
        gradeTermValue = term
    }

    override fun onMessageEvent(event: MessageEvent) {
        // Type 18 carries the avatar picked in ChildrenArchivesAvatarActivity.
        if (event.type == 18) {
            // The event source must be a String URL. postValue lets this run from any thread.
            avatarLiveData.postValue(event.src as String)
        }
    }

    fun back(): () -> Unit = { backPressedLiveData.call() }

    /**
     * Each keystroke replaces nick with the field's whole text.
     */
    fun textChanged(): ((CharSequence, Int, Int, Int) -> Unit)? = { s, _, _, _ -> nick = s.toString() }

    /**
     * The picker gets the current avatar, or null if none, so it can mark it.
     */
    fun toSelectAvatar(): (() -> Any?)? = {
        ARouter.getInstance().build("/userCenter/ChildrenArchivesAvatarActivity")
            .withString("avatar_url", avatarLiveData.value).navigation()
    }

    fun toSelectGrade(): (() -> Unit)? = { toSelectGrade.call() }

    fun createChild() {
        val context = BaseApp.instance.getContext()
        // Checks the name first, then the grade. Each failure shows its own tip and stops. With no
        // context the tip is skipped, but the stop still holds.
        if (TextUtils.isEmpty(nick)) {
            context?.run { showToast(getString(R.string.input_nick_tip)) }
            return
        }
        if (gradeValue <= 0) {
            context?.run { showToast(getString(R.string.input_grade_tip)) }
            return
        }
        // The avatar may be null when none was picked.
        val entity = HttpChildrenArchivesEntity(avatarLiveData.value, false, nick, gradeValue, gradeTermValue)
        launchIO {
            val result = childrenArchivesRepository.saveChildrenArchives(entity)
            // A failed save is only logged, and the page stays open.
            if (result !is Result.Success) {
                Log.e(TAG, "createChild failed: $result")
                return@launchIO
            }
            val created = result.data as HttpChildrenArchivesEntity
            // Any throw from these steps, a null id included, lands in onFailure and skips event
            // 68.
            runCatching {
                val selected = childrenManager.selectChild(created.id!!)
                childrenManager.saveChildToLocal(created, selected)
                // Reads back the child just saved, so this must follow saveChildToLocal.
                childrenManager.setCurrentChild(childrenManager.queryLocalChild(created.id!!))
                selected
            }.onFailure { Log.e(TAG, "select ${created.id} failed", it) }.onSuccess {
                EventBus.getDefault().post(MessageEvent(68, it))
            }
            // The page closes once the server has the child, whether or not selecting it
            // succeeded.
            backPressedLiveData.postValue(null)
        }
    }

    companion object {
        private const val TAG = "ChildrenArchivesAddChildrenVM"
    }
}
