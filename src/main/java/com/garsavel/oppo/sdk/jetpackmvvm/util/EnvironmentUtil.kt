package com.garsavel.oppo.sdk.jetpackmvvm.util

/**
 * The SDK's server environment: null uses the one the host gives to setAuth ("release"). The
 * album ids are those of the server's albums (primary school, preschool, English writing, the
 * middle and high school exam videos).
 */
object EnvironmentUtil {
    var environment: String? = null
    const val xxsyId = "xxsy"
    const val yesyId = "yesy"
    const val yyzwId = "yyzw"
    const val zgkspId = "zgksp"
}
