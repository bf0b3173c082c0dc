/*
 * Holds the state of the child profile edit form, where each chooseX field keeps the user's edit
 * and an empty string or 0 means the field is unchanged. On creation it follows the current child
 * from childrenManager and posts each non-null child to currentChildrenSelectedLiveData. In guest
 * mode it loads a default avatar instead of posting the child. It also seeds the default use-time
 * rules on the IO dispatcher. updateChild merges the edits over the posted child and passes the
 * result to childrenManager.
 */
package com.oplus.studycenter.main.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.oplus.studycenter.account.manager.AccountManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.MessageEvent
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.getDrawableUri
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchUI
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.usercenter.R

/**
 * @Description 儿童设置模块
 *
 */
class ChildrenSettingViewModel(
    private val accountManager: AccountManager,
    private val childrenManager: ChildrenManager,
    private val userModeManager: UserModeManager,
    private val useTimeModelRepository: UseTimeModelRepository
) : BaseViewModel() {

    /**
     * 当前要编辑的孩子
     */
    val currentChildrenSelectedLiveData: MutableLiveData<ChildrenArchivesEntity> = SingleLiveData()

    /**
     * 选择孩子年级
     */
    var chooseGrade = 0

    /**
     * 选择孩子学期（A 上，B 下）
     */
    var chooseTerm = ""

    /**
     * 选择孩子头像
     */
    var chooseHead = ""

    /**
     * 选择孩子昵称
     */
    var chooseName = ""

    /**
     * 选择地区
     */
    var chooseArea = ""

    /**
     * 选择学校
     */
    var chooseSchool = ""

    /**
     * 展示头像选择对话框
     */
    val showAvatarDialog = SingleLiveData<String>()

    /**
     * 头像url(本地或网络）
     */
    val headUrlLiveData = MutableLiveData<String>()

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG,"-------------onCreate-------------------")
        // childCollect suspends for as long as the collection runs, so it gets its own coroutine
        // and the IO seeding below never waits for it.
        launchUI {
            childCollect()
        }
        launchIO {
            //初始化默认时长统计数据(时间统计）
            useTimeModelRepository.addDefaultUseTimeDayRules()
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        when (event.type) {

        }
    }

    companion object {
        internal val TAG = "ChildrenSettingViewModel"
    }

    /**
     * 点击头像
     */
    fun toSelectAvatar() {
        // The dialog receives the current head URL, which is null until updateAvatar or
        // getDefaultIcon has set one.
        showAvatarDialog.value = headUrlLiveData.value
    }

    /**
     * 更新头像，可以是本地或者网络地址
     */
    fun updateAvatar(url: String) {
        // chooseHead is what updateChild submits, and headUrlLiveData is what gets displayed. Both
        // are set with .value, so this must be called on the main thread.
        chooseHead = url
        headUrlLiveData.value = url
    }

    /**
     * 当前选择了那个孩子
     */
    private suspend fun childCollect() {
        // Each non-null emission starts a separate IO job, so the guest-mode check runs again for
        // every child emitted.
        childrenManager.currentChild.collect { child ->
            if (child == null) {
                return@collect
            }
            Log.d(TAG, "当前孩子信息: ${child.cid}")
            launchIO{
                if (userModeManager.isInGuestMode()) {
                    Log.d(TAG,"当前是访客模式")
                    //不再更新
                    // (a new child's form starts with the default avatar)
                    if (chooseHead.isEmpty()) getDefaultIcon()
                    return@launchIO
                }
                // postValue is needed because this runs off the main thread.
                currentChildrenSelectedLiveData.postValue(child)
            }
        }
    }

    /**
     * 更新当前孩子资料
     */
    fun updateChild(){
        launchIO {
            Log.d(TAG,"updateChild")
            val childInfo = HttpChildrenArchivesEntity()
            // This is null when no child has been posted, for example in guest mode. In that case
            // id, sid and encodeId stay null and only the form choices fill the entity.
            val child = currentChildrenSelectedLiveData.value
            childInfo.id = child?.cid
            childInfo.sid = child?.sid
            childInfo.nick = if (chooseName.isEmpty()) child?.name else chooseName
            // With chooseGrade 0 and a child grade of 3 the result is 3; with no child it is 0;
            // with chooseGrade 5 it is 5.
            childInfo.grade = if(chooseGrade == 0) child?.grade ?: 0 else  chooseGrade
            childInfo.term = if (chooseTerm.isEmpty()) child?.gradeTerm else chooseTerm
            childInfo.head = if(chooseHead.isEmpty()) child?.headImg else chooseHead
            childInfo.encodeId = child?.encodeId
            childInfo.region = if (chooseArea.isEmpty()) child?.area else chooseArea
            childInfo.school = if (chooseSchool.isEmpty()) child?.school else chooseSchool
            childInfo.selected = true
            // This is true only when a child exists and its formal value is 1.
            childInfo.init = child != null && child.formal == 1
            childInfo.initKidInfo = 1
            //更新孩子档案到数据库与配置表
            childrenManager.updateCurrentChildInfo(childInfo)
            //更新临时配置表-时长统计）
            childrenManager.updateCurrentChildConfigAndResetSingleTime(1L)

        }
    }

    /**
     * 获取默认头像
     *
     */
    fun getDefaultIcon(){
        launchIO {
            val resp = childrenManager.queryChildrenArchivesDefaultAvatar()
            if (resp.isNullOrEmpty()) {
                //本地的处理
                val app = BaseApp.instance.getContext()
                // chooseHead is left empty here, so updateChild falls back to the child's headImg
                // rather than this local drawable URI.
                headUrlLiveData.postValue(app?.getDrawableUri(R.drawable.icon_user_head_default))
            } else {
                // Storing the server default in chooseHead makes updateChild submit it as the
                // head.
                chooseHead = resp
                headUrlLiveData.postValue(resp)
            }
        }
    }

}
