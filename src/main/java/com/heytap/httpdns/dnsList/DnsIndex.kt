/*
 * Data-class key for a host; equality and hashing also cover the mutable dnUnit and carrier.
 */
package com.heytap.httpdns.dnsList

data class DnsIndex(val host: String,
                    val port: Int? = null,
                    val tags: HashMap<String, String>? = null,
                    var dnUnit: String? = null,
                    var carrier: String? = null
                    )
