/*
 * Groups shared string key constants; being const val, each literal is inlined into callers at
 * compile time, so changing one means rebuilding those callers.
 */
package com.heytap.httpdns.env

object HeaderField {
    const val HEYTAP_GSLB = "TAP-GSLB"
    const val HEADER_DN_UNIT_SET = "TAP-SET"
    const val HEYTAP_RETRY_IP = "TAP-RETRY-IP"
    const val HEYTAP_APP = "TAP-APP"
    const val PACKAGE_NAME = "Package-Name"
    const val ROUTE_DATA = "Route-Data"
    const val MAX_RETRY = "MAX-RETRY"
    const val LAST_IP = "Last-Ip"
    const val HTTP_DNS_SERVER_PORT_DEBUG = "httpdns_debug_port"
    const val KEY_GSLB_FORCE_LOCAL_DNS = "gslb_force_local_dns_"
    const val LOCAL_DNS = "LOCAL-DNS"
    const val TRACE_ID = "traceId"
    const val HTTPDNS_SIGNATURE = "httpdns-signature"
    const val LEVEL = "level"

    // 强制HTTPS
    const val FORCE_HTTPS = "forceHttps"
    const val GSLB_OKHTTP = "GSLB-OKHTTP"

}
