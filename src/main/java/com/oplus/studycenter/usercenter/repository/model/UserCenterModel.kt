/*
 * Builds the user center's menu as a fixed list of entries, each pairing an icon, a title,
 * optional subtitle text, an optional destination fragment and a "select" flag. getUserCenterList
 * constructs every entry fresh on each call, resolving destination fragments through ARouter paths
 * as it goes. The caller's index picks at most the usage-info and about entries as preselected.
 * Every text and icon is read from BaseApp.instance.context, so a null context leaves those fields
 * null.
 */
package com.oplus.studycenter.usercenter.repository.model

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.model.BaseModel
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.JumpFragmentEntity
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_CHILDREN_ARCHIVES
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_INFOS_ABOUTUS
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_INFOS_AGREEMENT
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_INFOS_BLUETOOTH
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_INFOS_WIFI
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_LOGIN
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_MEMBER_CENTER
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_PARENT_CONTROL
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_PROTECT_MODEL
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_THIRD_AGREEMENT
import com.oplus.studycenter.data.entity.JumpFragmentEntity.Companion.ITEM_TYPE_USAGE_INFO
import com.oplus.studycenter.usercenter.R
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity.Companion.INDEX_ABOUT
import com.oplus.studycenter.usercenter.ui.activity.UserCenterActivity.Companion.INDEX_USAGE_INFO

class UserCenterModel : BaseModel() {

    /**
     * Returns a new list of 11 entries on every call, so fragment instances are never shared
     * between calls. Only index == INDEX_USAGE_INFO or index == INDEX_ABOUT changes the result;
     * any other value leaves every "select" flag false.
     */
    fun getUserCenterList(index: Int): List<JumpFragmentEntity> {
        //用户配置列表
        val entryList = mutableListOf<JumpFragmentEntity>()
        // The login entry carries no fragment, only its type, and uses the "time" field for a
        // descriptive second line rather than a timestamp.
        val accountEntranceItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.graph),
            desc = BaseApp.instance.context?.getString(R.string.login),

            time = BaseApp.instance.context?.string(R.string.login_desc),
            map = mapOf("select" to false),
            type = ITEM_TYPE_LOGIN
        )
        // navigation() on a fragment route returns an instance, which is cast here; if the path
        // does not resolve to a Fragment, the cast throws and no list is returned.
        val childrenFilingItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.information),
            desc = BaseApp.instance.context?.getString(R.string.children_archives),
            time = BaseApp.instance.context?.string(R.string.need_login),
            fragment = ARouter.getInstance().build("/userCenter/ChildrenArchivesFragment").navigation() as Fragment,
            map = mapOf("select" to false),
            type = ITEM_TYPE_CHILDREN_ARCHIVES,
        )
        // Unlike the entries around it, parental control gets no second line of text.
        val parentalControlItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.parents_control),
            desc = BaseApp.instance.context?.getString(R.string.parent_control),
            fragment = ARouter.getInstance().build("/userCenter/ParentControlFragment").navigation() as Fragment,

            map = mapOf("select" to false),
            type = ITEM_TYPE_PARENT_CONTROL
        )

        // Protect mode is the only entry with descEmphasize, a subtitle kept apart from the plain
        // "time" text the other entries use.
        val protectModeItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.protect),
            desc = BaseApp.instance.context?.getString(R.string.protect_model),
            descEmphasize = BaseApp.instance.context?.getString(R.string.protect_model_sub_title),
            fragment = ARouter.getInstance().build("/userCenter/ProtectModeFragment").navigation() as Fragment,
            map = mapOf("select" to false),
            type = ITEM_TYPE_PROTECT_MODEL
        )

        // Preselected only when the caller asks for usage info. For example, with index equal to
        // INDEX_USAGE_INFO this map holds true while the about entry's holds false.
        val usageItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.find),
            desc = BaseApp.instance.context?.getString(R.string.usage_info),
            fragment = ARouter.getInstance().build("/userCenter/UsageInfoFragment").navigation() as Fragment,
            map = mapOf("select" to (index == INDEX_USAGE_INFO)),
            type = ITEM_TYPE_USAGE_INFO
        )
        // This icon comes from getDrawable, not getDrawableUri, so the icon field holds a
        // different kind of value here than in the URI-based entries.
        val thirdAgreementItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawable(R.drawable.icon_third_agreement),
            desc = BaseApp.instance.context?.getString(R.string.third_agreement),
            map = mapOf("select" to false),
            type = ITEM_TYPE_THIRD_AGREEMENT
        )

        val infoAgreementItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawable(R.drawable.icon_info_agreement),
            desc = BaseApp.instance.context?.getString(R.string.infos_agreement),
            fragment = ARouter.getInstance().build("/userCenter/UserInfoAgreementFragment").navigation() as Fragment,
            map = mapOf("select" to false),
            type = ITEM_TYPE_INFOS_AGREEMENT
        )

        // Like the third-party agreement entry, Wi-Fi has no fragment and is identified only by
        // its type.
        val infoWifiItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawable(R.drawable.icon_wifi),
            desc = BaseApp.instance.context?.getString(R.string.wlan),
            map = mapOf("select" to false),
            type = ITEM_TYPE_INFOS_WIFI

        )
        // Bluetooth also has no fragment, but its icon is a URI, unlike the Wi-Fi entry above.
        val infoBlueToothItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.icon_bluetooth),
            desc = BaseApp.instance.context?.getString(R.string.blue_tooth),
            map = mapOf("select" to false),
            type = ITEM_TYPE_INFOS_BLUETOOTH
        )
        // Preselected only when index equals INDEX_ABOUT, mirroring the usage-info rule. An index
        // matching neither constant leaves all entries unselected.
        val infoAboutUsItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.icon_aboutus),
            desc = BaseApp.instance.context?.getString(R.string.about),
            fragment = ARouter.getInstance().build("/userCenter/AboutFragment").navigation() as Fragment,
            map = mapOf("select" to (index == INDEX_ABOUT)),
            type = ITEM_TYPE_INFOS_ABOUTUS
        )

        // 会员中心入口布局
        val memberCenterItem = JumpFragmentEntity(
            icon = BaseApp.instance.context?.getDrawableUri(R.drawable.sticker_crown_icon),
            desc = BaseApp.instance.context?.getString(R.string.member_title),
            time = BaseApp.instance.context?.string(R.string.member_title_desc),
            map = mapOf("select" to false),
            type = ITEM_TYPE_MEMBER_CENTER
        )

        // The add order sets the display order: account, children archives, parental control,
        // protect mode, usage info, third-party agreement, info agreement, Wi-Fi, Bluetooth,
        // about, and member center last, even though member center is built right after about.
        entryList.add(accountEntranceItem)
        entryList.add(childrenFilingItem)
        entryList.add(parentalControlItem)
        entryList.add(protectModeItem)
        entryList.add(usageItem)
        entryList.add(thirdAgreementItem)
        entryList.add(infoAgreementItem)
        entryList.add(infoWifiItem)
        entryList.add(infoBlueToothItem)
        entryList.add(infoAboutUsItem)
        entryList.add(memberCenterItem)

        // The list is returned as the mutable instance it was built in, typed as a read-only List.
        return entryList
    }
}
