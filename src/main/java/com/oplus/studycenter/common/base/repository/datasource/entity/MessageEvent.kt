package com.oplus.studycenter.common.base.repository.datasource.entity

/** An app-wide EventBus message: its type and what it carries. */
open class MessageEvent(val type: Int, val src: Any? = null)
