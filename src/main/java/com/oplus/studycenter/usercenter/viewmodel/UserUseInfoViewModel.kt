/*
 * Maps a tapped title of the usage information tab to its personal-information item and pushes it
 * on uc.jumpEvent. Each item carries its string array, the page type to open and the key its uses
 * are counted under.
 */
package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.common.utils.StudyCenterGlobalConfig
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.usercenter.R

/** The usage information tab: app list, study posture, WeChat, today's use, sensors, member centre. */
class UserUseInfoViewModel : BaseViewModel() {
    /**
     * Reads the flag from StudyCenterGlobalConfig on each call.
     */
    fun isEnableLightSpotShowVersion(): Boolean = StudyCenterGlobalConfig.isEnableLightSpotShowVersion

    /**
     * The lookup runs on each tap, and it compares the title with the localized strings; any title
     * that matches none of them gets the WeChat item.
     */
    fun jump(title: String): () -> Unit = {
        val res = AppUtil.appContext.resources
        uc.jumpEvent?.value = when (title) {
            res.getString(R.string.user_use_info_app_list_title) ->
                userInfoItem(title, R.array.user_use_info_app_list, JumpFragmentEntity.ITEM_TYPE_PARENT_CONTROL_APP, "app_list_count")
            res.getString(R.string.user_use_info_user_stadia_title) ->
                userInfoItem(title, R.array.user_use_info_user_stadia, JumpFragmentEntity.ITEM_TYPE_PROTECT_MODEL, "stadia_purpose_use_count")
            res.getString(R.string.user_use_info_today_title) ->
                userInfoItem(title, R.array.user_use_info_today, JumpFragmentEntity.ITEM_TYPE_USAGE_INFO, "today_use_count")
            // The sensor and member items name no page to open, so their jump tag is null.
            res.getString(R.string.user_use_info_sensor_title) ->
                userInfoItem(title, R.array.user_use_info_sensor, null, "sensor_use_count")
            res.getString(R.string.user_use_info_member_title) ->
                userInfoItem(title, R.array.user_use_info_member, null, "open_member_count")
            else -> userInfoItem(title, R.array.user_use_info_wx, null, "wx_use_count")
        }
    }
}
