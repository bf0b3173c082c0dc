package com.oplus.messagefromparents_export.beans

import com.oplus.studycenter.messagefromparents.Constants

/**
 * Re-exposes Constants entries one-for-one under this package; each holds the same value as its
 * Constants counterpart, so changes belong in Constants.
 */
interface MessageFromParentsExportConstants {
    companion object {
        val KEY_INDEX = Constants.KEY_INDEX

        val VALUE_ALL = Constants.VALUE_ALL
        val VALUE_TEXT = Constants.VALUE_TEXT
        val VALUE_IMG = Constants.VALUE_IMG
        val VALUE_VIDEO = Constants.VALUE_VIDEO
        val VALUE_FILES = Constants.VALUE_FILES

        val KEY_ID = Constants.KEY_ID
        val KEY_HAS_PENDING_ACTION = Constants.KEY_HAS_PENDING_ACTION
        val KEY_IMG_COVER_URL_LIST = Constants.KEY_IMG_COVER_URL_LIST
        val KEY_TIME_STAMP = Constants.KEY_TIME_STAMP
        val KEY_TYPE = Constants.KEY_TYPE
        val KEY_TEXT_CONTENT = Constants.KEY_TEXT_CONTENT
        val KEY_VIDEO_URL = Constants.KEY_VIDEO_URL
    }
}
