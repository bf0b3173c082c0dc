/*
 * Builds a short toast of the text and shows it at once.
 */
package com.garsavel.oppo.sdk.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun makeText(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
