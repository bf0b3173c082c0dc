/*
 * Holds a single nullable token string, defaulting to null.
 */
package com.oplus.studycenter.data.entity

data class TokenEntity(var token: String? = null)
