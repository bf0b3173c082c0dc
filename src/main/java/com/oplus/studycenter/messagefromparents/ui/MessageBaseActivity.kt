package com.oplus.studycenter.messagefromparents.ui

import androidx.appcompat.app.AppCompatActivity

/** The base of the messages' screens. */
open class MessageBaseActivity : AppCompatActivity() {
    val TAG: String = javaClass.simpleName
}
