/*
 * Holds four parental-control feature flags, all off unless set when created.
 */
package com.oplus.studycenter.usercenter.viewmodel.entity

data class ParentProtectStatus(
    val timeControl: Boolean = false,
    val appManager: Boolean = false,
    val remoteAssist: Boolean = false,
    val appDownload: Boolean = false
)
