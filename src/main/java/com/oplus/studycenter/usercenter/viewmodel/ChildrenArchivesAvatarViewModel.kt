package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import org.greenrobot.eventbus.EventBus

/**
 * The avatar picker: the server's avatars with the chosen one marked; confirming hands the choice to
 * the child's edit page (MessageEvent 18) and closes.
 */
class ChildrenArchivesAvatarViewModel(private val childrenArchivesRepository: ChildrenArchivesRepository) : BaseViewModel() {
    val avatarUrl = SingleLiveData<String?>()
    private var avatars: List<String> = emptyList()

    /** Each avatar and whether it is the chosen one. */
    val avatarItems = SingleLiveData<List<Pair<String, Boolean>>>()

    override fun onCreate() {
        launchIO {
            val result = childrenArchivesRepository.queryHttpChildrenArchivesAvatars()
            if (result is Result.Success) {
                avatars = result.data
                avatarItems.postValue(avatars.map { it to (it == avatarUrl.value) })
            }
        }
    }

    fun refreshSelect() {
        avatarItems.value = avatars.map { it to (it == avatarUrl.value) }
    }

    fun select(url: String) {
        avatarUrl.value = url
    }

    fun confirm(): () -> Unit = {
        avatarUrl.value?.let { EventBus.getDefault().post(MessageEvent(18, it)) }
        uc.backEvent?.call()
    }

    fun cancel(): () -> Unit = { uc.backEvent?.call() }
}
