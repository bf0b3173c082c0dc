package com.oplus.studycenter.messagefromparents.cards

/** The file message's card; its download states, as TabRepository keeps them in the download record. */
class TabFileCard {
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_PAUSED = 2
    }
}
