package com.garsavel.oppo.sdk.enums

/** The modes of the SDK's dialog activity (its extra "dialog_type"). */
enum class DialogType(val value: Int) {
    DOWNLOAD_APP(1),
    UPDATE_APP(2),
    SELECT_BOOK(3),
    NOT_INIT(4),
    NOT_NETWORK(5),
    REQUEST_PERMISSION(6)
}
