package com.oplus.studycenter.messagefromparents.ui

import android.os.Bundle
import com.oplus.studycenter.messagefromparents.Constants

/** The messages from the parents as a screen of its own (route `/messageFromParents/MessageFromParentsActivity`), opened at the page [Constants.KEY_INDEX]. */
class MessageFromParentsActivity : MessageBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = MessageFromParentsFragment().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
