/*
 * Turns a tapped title of the basic information tab into the personal-information item pushed on
 * uc.jumpEvent. The title is matched against the account and child title strings, and any other
 * title gets the WeChat item.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.R

/** The basic information tab: the account, the child's archive and the WeChat binding. */
class UserBaseInfoViewModel : BaseViewModel() {
    /**
     * The title must equal the localized string exactly; anything else falls through to the WeChat
     * item.
     */
    fun jump(title: String): () -> Unit = {
        val res = AppUtil.appContext.resources
        uc.jumpEvent?.value = when (title) {
            res.getString(R.string.user_base_info_account_title) ->
                userInfoItem(title, R.array.user_base_info_account, JumpFragmentEntity.ITEM_TYPE_LOGIN, "account_use_count")
            res.getString(R.string.user_base_info_child_title) ->
                userInfoItem(title, R.array.user_base_info_child, JumpFragmentEntity.ITEM_TYPE_CHILDREN_ARCHIVES, "child_edit_use_count")
            else -> userInfoItem(title, R.array.user_base_info_wx, null, "wx_use_count")
        }
    }
}
