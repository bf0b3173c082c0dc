package com.oplus.studycenter.usercenter.viewmodel

import com.oplus.studycenter.common.base.data.UserInfoSubItemData
import com.oplus.studycenter.common.utils.AppUtil

/**
 * The item of the personal information list titled [title]: its texts are the string array
 * [arrayId] (content, purpose, scene, method); [jumpTag] names the page that shows the data,
 * [sceneType] the key its uses are counted under.
 */
internal fun userInfoItem(title: String, arrayId: Int, jumpTag: String?, sceneType: String?): UserInfoSubItemData {
    val texts = AppUtil.appContext.resources.getStringArray(arrayId)
    return UserInfoSubItemData(title, texts[0], texts[1], texts[2], texts[3], jumpTag, sceneType)
}
