/*
 * Wraps a single kid id in its own object.
 */
package com.oplus.studycenter.data.entity

data class HttpChildrenKidId(var id: Long)
