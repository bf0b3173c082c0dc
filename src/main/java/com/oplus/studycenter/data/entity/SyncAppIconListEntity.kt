/*
 * Pairs an icon with its md5, both nullable.
 */
package com.oplus.studycenter.data.entity

data class SyncAppIconListEntity(var md5: String?, var icon: String?)
