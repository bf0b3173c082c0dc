package com.oplus.studycenter.common.base.repository.datasource.entity

/** EventBus: the parent's membership changed (the member page reloads it). */
class MemberChangeEvent
