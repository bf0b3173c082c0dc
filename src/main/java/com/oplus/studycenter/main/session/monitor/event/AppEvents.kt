package com.oplus.studycenter.main.session.monitor.event

/** A monitored app came to the foreground. */
data class AppEnterEvent(val packageName: String)

/** A monitored app went to the background. */
data class AppBackgroundEvent(val packageName: String)

/** A monitored app was closed. */
data class AppExitEvent(val packageName: String)
