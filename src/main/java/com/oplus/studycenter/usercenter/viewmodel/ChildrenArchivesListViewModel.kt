/*
 * Loads the children through ChildrenManager into a cached list and a LiveData, and answers
 * lookups by id from that cache. A chosen child is made current through the same three steps the
 * add page uses.
 */
package com.oplus.studycenter.usercenter.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import org.greenrobot.eventbus.EventBus

/** The parent's children as the server keeps them; switching the current child. */
class ChildrenArchivesListViewModel(private val childrenManager: ChildrenManager) : BaseViewModel() {
    var childrenArchivesEntity: List<HttpChildrenArchivesEntity> = emptyList()
    val childrenArchivesEntityLiveData = MutableLiveData<List<HttpChildrenArchivesEntity>>()
    val firstEnterUser = MutableLiveData<Int?>()

    fun loadData() {
        launchIO {
            // A failure is logged and leaves both the cache and the LiveData as they were.
            val children = runCatching { childrenManager.syncChildrenFromServer() }
                .onFailure { Log.e(TAG, "loadData failed", it) }.getOrNull() ?: return@launchIO
            childrenArchivesEntity = children
            childrenArchivesEntityLiveData.postValue(children)
        }
    }

    /**
     * Searches only the last loaded list. Before loadData finishes, or for an unknown uid, it
     * returns null.
     */
    fun getHttpChildrenArchivesEntity(uid: Long): HttpChildrenArchivesEntity? =
        childrenArchivesEntity.firstOrNull { it.id == uid }

    fun getChildWithUid(uid: Long): HttpChildrenArchivesEntity? = getHttpChildrenArchivesEntity(uid)

    /** Selects the child on the server, keeps it locally and makes it the current child. */
    fun selectHttpChildrenArchives(entity: HttpChildrenArchivesEntity?) {
        // A null entity or id does nothing.
        val id = entity?.id ?: return
        launchIO {
            runCatching {
                val selected = childrenManager.selectChild(id)
                childrenManager.saveChildToLocal(entity, selected)
                // Must come after saveChildToLocal, because it reads the saved child back.
                childrenManager.setCurrentChild(childrenManager.queryLocalChild(id))
                selected
            }.onFailure { Log.e(TAG, "select $id failed", it) }.onSuccess {
                EventBus.getDefault().post(MessageEvent(68, it))
            }
        }
    }

    companion object {
        private const val TAG = "ChildrenArchivesListVM"
    }
}
