package com.oplus.studycenter.messagefromparents.beans

/** The newest unread messages, with the count of all messages (total) and of the unread ones. */
class NewlyUnreadDataResult<T : IDataBean> : AbstractDataResult<T>() {
    var total: Int = 0
    var unreadNums: Int = 0
}
