package com.oplus.studycenter.main.session.monitor.event

/**
 * 缩放模式事件
 */
data class ZoomStateChangedEvent(
    val packageName: String,
    val isZoomMode: Boolean,
    val windowType: Int,
    val timestamp: Long = System.currentTimeMillis()
)
