/*
 * Wraps a single child record id in its own object.
 */
package com.oplus.studycenter.data.entity

data class HttpChildrenArchivesId(var id: Long)
