/*
 * Recycles BalanceEvent objects through a shared lock-free queue: obtainEvent reuses a pooled
 * instance or builds a new one, and release clears some fields before offering the instance back.
 */
package com.oplus.nearx.track.internal.balance

import com.oplus.nearx.track.internal.common.UploadType
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 平衡时间信息，减少对象的创建，保持运行时效率
 */
class BalanceEvent {

    //标记是否为实时事件
    var isRealTime = false
    //事件类型
    var uploadType = UploadType.TIMING.value()
    //所有的在该缓存中，创建时间
    var createList: List<Long>? = listOf<Long>()
    //所有的在该缓存中的可以上传的数据的上传时间
    var uploadSuccessList: List<Long>? = listOf<Long>()

    @Synchronized
    fun release() {
        isRealTime = false
        // Lists become null, not empty, so a recycled event, unlike a fresh one, has null lists
        // until reassigned.
        createList = null
        uploadSuccessList = null
        Companion.release(this)
    }

    companion object {

        private val pool by lazy { ConcurrentLinkedQueue<BalanceEvent>() }

        private fun getEmptyEvent(): BalanceEvent? = pool.poll()

        private fun release(event: BalanceEvent) = pool.offer(event)

        fun obtainEvent(): BalanceEvent = getEmptyEvent() ?: BalanceEvent()
    }
}
