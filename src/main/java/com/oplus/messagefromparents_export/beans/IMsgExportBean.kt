package com.oplus.messagefromparents_export.beans

/**
 * Fields shared by every export bean; type holds one EXPORT_TYPE_* value.
 */
interface IMsgExportBean {
    val id: Int
    val type: String
    val hasRead: Boolean
}
