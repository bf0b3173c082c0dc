/*
 * Wraps a nullable list of config entries, and is Serializable for Java object serialization.
 */
package com.oplus.studycenter.data.entity

import java.io.Serializable

data class HttpOPConfigInfo(val configList: List<HttpOPConfigEntity>?) : Serializable
