package com.oplus.studycenter.common.base.repository.datasource.entity

/** An app-wide EventBus message: its type, what it carries and its named parameters. */
open class MessageEvent(val type: Int, val src: Any? = null, val extra: Map<String, Any>? = null)
