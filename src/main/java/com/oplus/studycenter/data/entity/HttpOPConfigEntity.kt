/*
 * Pairs a copywriting code with its content text as one immutable value.
 */
package com.oplus.studycenter.data.entity

data class HttpOPConfigEntity(val copywritingCode: String, val content: String)
