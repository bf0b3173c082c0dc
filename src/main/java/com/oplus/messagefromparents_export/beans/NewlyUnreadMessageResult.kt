/*
 * Bundles a result code, total and unread counts with message beans.
 */
package com.oplus.messagefromparents_export.beans

data class NewlyUnreadMessageResult (
    val code: Int,
    val total: Int,
    val unreadNums: Int,
    val data: List<IMsgExportBean>
)
