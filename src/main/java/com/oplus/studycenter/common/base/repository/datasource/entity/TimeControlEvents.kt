package com.oplus.studycenter.common.base.repository.datasource.entity

/** The screen went on or off. */
class ScreenEvent(val isScreenOn: Boolean)

/** The child asks for [time] more seconds of the app [pkgName]. */
class ApplyForNewTimeMessageEvent(val pkgName: String, val time: Int)

/** The study center's use today and the time left (seconds). */
class ChildUsageMessageEvent(val usedDuration: Long, val remainingDuration: Long) {
    /** The use today (seconds), as the screens read it. */
    val seconds: Long get() = usedDuration
}

/** The time the child may still use the study center now (milliseconds). */
class RefreshRestTimeEvent(val duration: Long)

/** Close the rest page: the child may use the device again. */
class FinishCannotUseMessageEvent

/** The parents started a rest of [durationMinutes] (message [uuid]). */
class ForceRestStartedMessageEvent(val durationMinutes: Int?, val uuid: String?)

/** Another child was selected. */
class ChildSelectedMessageEvent
