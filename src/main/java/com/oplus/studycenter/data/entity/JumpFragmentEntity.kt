package com.oplus.studycenter.data.entity

import androidx.fragment.app.Fragment
import java.util.function.Supplier

/**
 * An entry of the user center's menu and the page it opens: built with its title (`desc`) and
 * subtitle (`time`), read as [title] and [desc]; it holds its page until the hub drops the entry.
 */
class JumpFragmentEntity(
    var icon: Any? = null,
    desc: String? = null,
    time: String? = null,
    var descEmphasize: String? = null,
    fragment: Fragment? = null,
    var map: Map<String, Boolean> = emptyMap(),
    var type: String = ""
) {
    var title: String? = desc
    var desc: String? = time
    val fragment: Supplier<Fragment>? = fragment?.let { page -> Supplier { page } }
    var code: Int = 0
    var extra: Map<String, Any>? = null
    var itemSubType: String = ""
    val itemType: String get() = type

    companion object {
        const val ITEM_TYPE_LOGIN = "login"
        const val ITEM_TYPE_CHILDREN_ARCHIVES = "children_archives"
        const val ITEM_TYPE_PARENT_CONTROL = "parent_control"
        const val ITEM_TYPE_PARENT_CONTROL_APP = "parent_control_app"
        const val ITEM_TYPE_PROTECT_MODEL = "protect_model"
        const val ITEM_TYPE_USAGE_INFO = "usage_info"
        const val ITEM_TYPE_THIRD_AGREEMENT = "third_agreement"
        const val ITEM_TYPE_INFOS_AGREEMENT = "infos_agreement"
        const val ITEM_TYPE_INFOS_FEEDBACK = "infos_feedback"
        const val ITEM_TYPE_INFOS_WIFI = "infos_wifi"
        const val ITEM_TYPE_INFOS_BLUETOOTH = "infos_bluetooth"
        const val ITEM_TYPE_INFOS_ABOUTUS = "infos_aboutus"
        const val ITEM_TYPE_MEMBER_CENTER = "member_center"
        const val ITEM_TYPE_MEMBER = "member"
        const val ITEM_TYPE_NEWLY_MESSAGES = "newly_messages"
        const val ITEM_TYPE_PLAN_CARD = "plan_card"
    }
}
