/*
 * Holds a nullable list of address strings, null by default.
 */
package com.oplus.studycenter.data.entity

data class HttpVideoCallAddrsEntity(var addrs: List<String>? = null)
