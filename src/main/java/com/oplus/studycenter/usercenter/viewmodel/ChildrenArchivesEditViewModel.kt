/*
 * Edits one child's archive (nickname, avatar, grade and term) and saves it. initEntity must run
 * first: it stores the entity and seeds the nickname and the grade and avatar LiveData from it.
 * The screen gets its listeners from the lambda factories, which either update tmpNick or fire
 * one-shot events, while a new avatar URL arrives as a type 18 message event. updateChild
 * validates the input and compares it with the entity, then either posts notEditLiveData or writes
 * the values into the entity and saves on an IO coroutine.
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
import com.oplus.studycenter.usercenter.AccountManager
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.ext.GradeExt
import com.oplus.studycenter.usercenter.ui.fragment.ChildrenArchivesEditFragment
import com.oplus.studycenter.usercenter.util.UserInfoDataUtil
import org.greenrobot.eventbus.EventBus

class ChildrenArchivesEditViewModel(
    private val childrenArchivesRepository: ChildrenArchivesRepository,
    private val childrenManager: ChildrenManager
) : BaseViewModel() {

    /**
     * Stays null until initEntity, and while it is null updateChild does nothing at all.
     */
    var entity: HttpChildrenArchivesEntity? = null
    var type: String? = null

    val toSelectGrade = SingleLiveData<Any>()
    val saveDataSuccess = SingleLiveData<Any>()
    val toEditName = SingleLiveData<Any>()
    val notEditLiveData = MutableLiveData<Any?>()
    /**
     * Holds the typed nickname: it starts as the entity's nick and is replaced on every text
     * change, so it is compared against entity.nick only when saving.
     */
    var tmpNick: String? = null

    val headUrlLiveData = MutableLiveData<String>()
    val gradeLiveData = MutableLiveData<GradeExt.GradeInfo>(GradeExt.GradeInfo())

    fun initEntity(entity: HttpChildrenArchivesEntity, type: String) {
        this.entity = entity
        this.type = type
        this.tmpNick = entity.nick
        // postValue delivers later on the main thread, so reading these values right after
        // initEntity can still return the earlier values.
        gradeLiveData.postValue(GradeExt.GradeInfo(entity.grade, entity.term))
        headUrlLiveData.postValue(entity.head)
    }

    override fun onMessageEvent(event: MessageEvent) {
        // A type 18 event's src is cast to String and taken as the new avatar URL.
        if (event.type == 18) {
            headUrlLiveData.postValue(event.src as String)
        }
    }

    fun textChanged(): ((CharSequence, Int, Int, Int) -> Unit)? { // onTextChange

        // Only the whole current text is kept; the start, before and count arguments are ignored.
        return { s, start, before, count -> tmpNick = s.toString() }
    }

    fun toSelectAvatar(): (() -> Any?)? {
        return {
            // The current avatar URL is passed to the avatar screen as the avatar_url extra.
            ARouter.getInstance().build("/userCenter/ChildrenArchivesAvatarActivity")
                .withString("avatar_url", headUrlLiveData.value).navigation()
        }
    }

    fun toSelectGrade(): (() -> Unit)? {
        // Without parentheses, this.toSelectGrade names the SingleLiveData property, not this
        // function, so the lambda fires the one-shot event.
        return { this.toSelectGrade.call() }
    }

    fun toEditName(): (() -> Unit)? {
        return { this.toEditName.call() }
    }

    fun updateChild() {
        val entity = this.entity
        if (entity != null) {
            // TextUtils.isEmpty is true for both null and "", so either case shows a toast and
            // stops before saving.
            if (TextUtils.isEmpty(tmpNick)) {
                BaseApp.instance.getContext()?.run {
                    showToast(getString(R.string.input_nick_tip))
                }
                return
            }

            // A grade of zero or below counts as not chosen.
            if (gradeLiveData.value?.grade!! <= 0) {
                BaseApp.instance.getContext()?.run {
                    showToast(getString(R.string.input_grade_tip))
                }
                return
            }

            // A save happens only when some field differs from the entity, or always in add mode.
            // For example, an unchanged nick, head, grade and term still saves when type is
            // KEY_TYPE_ADD.
            if (headUrlLiveData.value != entity.head ||
                tmpNick != entity.nick ||
                gradeLiveData.value?.grade != entity.grade ||
                type == ChildrenArchivesEditFragment.KEY_TYPE_ADD ||
                gradeLiveData.value?.gradeTerm != entity.term
            ) {
                // The values are taken here, on the main thread, not later on the IO thread (where
                // they raced with what the screen sets meanwhile).
                val nick = tmpNick
                val head = headUrlLiveData.value
                val grade = gradeLiveData.value!!
                launchIO {
                    Log.d(TAG, "grade : ${grade.grade} ,gradeTerm:${grade.gradeTerm!!}")
                    // The entity is updated before the save result is known, so it holds the new
                    // values even if saving fails.
                    entity.nick = nick
                    entity.head = head
                    entity.grade = grade.grade
                    entity.term = grade.gradeTerm!!
                    val result = childrenArchivesRepository.saveChildrenArchives(entity)
                    // On failure the usage count is still recorded and saveDataSuccess still
                    // fires, so the screen goes back either way.
                    if (result !is Result.Success) {

                        UserInfoDataUtil.putUserInfoUseCountByTimeType(
                            "child_edit_use_count"
                        )
                        saveDataSuccess.postValue(null) // 不管成功与否都回退
                        return@launchIO
                    }
                    // An edited child that is not the selected one only needs the list refresh
                    // signalled by event 69.
                    if (!entity.selected) {
                        // 通知界面刷新
                        EventBus.getDefault().post(MessageEvent(69))
                        UserInfoDataUtil.putUserInfoUseCountByTimeType(
                            "child_edit_use_count"
                        )
                        saveDataSuccess.postValue(null) // 不管成功与否都回退
                        return@launchIO
                    }
                    // For the selected child, the entity returned by the server is used to update
                    // the account and local storage, not the local copy.
                    val saved = result.data as HttpChildrenArchivesEntity
                    AccountManager.instance.onSelectedChildUpdate(saved)
                    // The edited child is kept and made current again, as a switch or an add does.
                    childrenManager.saveChildToLocal(saved, saved)
                    childrenManager.setCurrentChild(childrenManager.queryLocalChild(saved.id!!))
                    // 给app发广播，选中的child更新了
                    EventBus.getDefault().post(MessageEvent(68, saved))
                    UserInfoDataUtil.putUserInfoUseCountByTimeType(
                        "child_edit_use_count"
                    )
                    saveDataSuccess.postValue(null) // 不管成功与否都回退

                }
            } else {
                // Nothing changed, so the screen is told and no request is made.
                notEditLiveData.postValue(null)
            }
        }
    }

    companion object {
        private const val TAG = "ChildrenArchivesEditViewModel"
    }
}
