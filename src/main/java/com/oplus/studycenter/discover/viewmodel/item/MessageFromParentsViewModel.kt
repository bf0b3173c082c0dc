/*
 * Backs a discover-page item built from a DiscoverTitleEntity, exposing two observable
 * RecommendItem slots and a click action that opens the parents' message screen through ARouter.
 * The constructor passes the DiscoverViewModel and entity to BaseMultiItemViewModel and also keeps
 * both as public properties. The recommend and package repositories are resolved lazily from Koin.
 * The paging fields start from the companion constants: offsetIndex at OFFSET and size at
 * PAGE_FIRST.
 */
package com.oplus.studycenter.discover.viewmodel.item

import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.repository.RecommendRepository
import com.oplus.studycenter.discover.entity.DiscoverTitleEntity
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent

class MessageFromParentsViewModel(
    discoverViewModel: DiscoverViewModel,
    val titleEntity: DiscoverTitleEntity
) :
    BaseMultiItemViewModel<BaseViewModel, DiscoverTitleEntity>(discoverViewModel, titleEntity) {

    companion object {
        const val PAGE_FIRST = 2
        const val OFFSET = 0
        const val DELAYED_TIME = 30 * 1000L

    }

    private var requesting = false
    /**
     * Koin resolves this on first access, so RecommendRepository must be registered by then.
     */
    private val recommendRepository by KoinJavaComponent.inject<RecommendRepository>(RecommendRepository::class.java)

    var offsetIndex: Int = OFFSET

    private val pkgsRepository by KoinJavaComponent.inject<PkgsRepository>(PkgsRepository::class.java)

    var job: Job? = null
    var size: Int = PAGE_FIRST
    private var grade = 1

    val discoverViewModel: DiscoverViewModel = discoverViewModel

    /**
     * Holders for the left and right recommend cards; both start with no value.
     */
    val itemLeft: SingleLiveData<RecommendItem> = SingleLiveData()
    val itemRight: SingleLiveData<RecommendItem> = SingleLiveData()


    /**
     * Returns a lambda so the binding can keep it as a click action; each call builds a new route.
     */
    fun jump2Detail(): () -> Unit {
        return {
            ARouter.getInstance().build("/messageFromParents/MessageFromParentsActivity").navigation()
        }
    }
}
