/*
 * Backs one recommended-app card whose RecommendItem sits in the base class's data, and hands out
 * click actions as lambdas. jumpStore posts a privacy-dialog event in visiting mode; otherwise it
 * opens the app detail page when the package is missing, or passes the item to ThirdAppHelper when
 * it is installed. recommendList opens the list for the item's parent group, and getImgBg picks
 * the badge drawable from the tag.
 */
package com.oplus.studycenter.discover.viewmodel.item

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.ShowPrivatePolicyDialogEvent
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.TAG
import com.oplus.studycenter.common.ext.isPackageInstalled
import com.oplus.studycenter.data.entity.RecommendItem
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.ThirdAppHelper
import com.oplus.studycenter.usercenter.UserManager
import org.greenrobot.eventbus.EventBus

class RecommendItemViewModel(viewModel: BaseViewModel, t: RecommendItem) :
    BaseMultiItemViewModel<BaseViewModel, RecommendItem>(viewModel, t) {

    var type: Int = 0

    fun jumpStore(): () -> Unit {
        return {
            // The cast needs data to hold a RecommendItem when the card is tapped; a null or other
            // value throws.
            val item = data.value as RecommendItem
            Log.d(TAG, "jumpStore result:$item")
            // Visiting mode is checked first, so no install lookup or navigation happens there.
            if (UserManager.isInVisitingMode()){
                EventBus.getDefault().post(ShowPrivatePolicyDialogEvent())
            }else {
                // pkgName must be non-null; the result is null if the app context is null, which
                // makes the next line's !! throw.
                val isInstartApp = BaseApp.instance.context?.isPackageInstalled(item.pkgName!!)
                if (!isInstartApp!!) {
                    // Extras carry package name, id (-1 when null), cover, tag and subtitle.
                    ARouter.getInstance().build("/discover/AppDetailActivity")
                        .withString("package_name_key", item.pkgName).withInt(
                            "package_id_key",
                            item.id ?: -1)
                        .withString("cover_url_key", item.cover)
                        .withString("type_app_tag", item.tag)
                        .withString("type_app_desc", item.subTitle)
                        .navigation()
                } else {
                    ThirdAppHelper.jump(item)
                }
            }

        }
    }


    /**
     * recommend list click
     */
    fun recommendList(): () -> Unit {
        return {
            val item = data.value as RecommendItem
            // superId and superType fall back to 0 when null; superName is passed even if null.
            ARouter.getInstance().build("/discover/RecommendListActiivty")
                .withString("TITLE_commend_list", item.superName)
                .withInt("id_commend_list", item.superId ?: 0)
                .withInt("type_commend_list", item.superType ?: 0)
                .navigation()
        }
    }


    /**
     * Only the exact, case-sensitive tag "VIP" gets the VIP image; "vip", null or anything else
     * gets the free image.
     */
    fun getImgBg(tag: String?): Drawable? {
        if (tag == "VIP") {
            return ContextCompat.getDrawable(BaseApp.instance.context!!, R.drawable.image_vip)
        }
        return ContextCompat.getDrawable(BaseApp.instance.context!!, R.drawable.image_free)
    }
}
