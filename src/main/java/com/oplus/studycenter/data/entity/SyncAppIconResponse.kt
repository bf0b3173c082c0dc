/*
 * Pairs an md5 with an icon URL, both defaulting to null.
 */
package com.oplus.studycenter.data.entity

data class SyncAppIconResponse(var md5: String? = null, var iconUrl: String? = null)
