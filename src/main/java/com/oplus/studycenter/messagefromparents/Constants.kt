package com.oplus.studycenter.messagefromparents

/** Keys and values of the messages screens' extras: KEY_INDEX picks the page (VALUE_*). */
object Constants {
    const val KEY_INDEX = "key_index"

    const val VALUE_ALL = 0
    const val VALUE_TEXT = 1
    const val VALUE_IMG = 2
    const val VALUE_VIDEO = 3
    const val VALUE_FILES = 4

    const val KEY_ID = "key_id"
    const val KEY_HAS_PENDING_ACTION = "key_has_pending_action"
    const val KEY_IMG_COVER_URL_LIST = "key_img_cover_url_list"
    const val KEY_TIME_STAMP = "key_timestamp"
    const val KEY_TYPE = "key_type"
    const val KEY_TEXT_CONTENT = "key_text_content"
    const val KEY_VIDEO_URL = "key_url"
}
