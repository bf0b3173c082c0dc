/*
 * Tracks the system user that holds the study space, and creates and removes it. initCytaLiaUserId
 * reads the id from OplusMultiUserManager and must run before getCytaLiaUserId or
 * isCytaLiaUserExist, which throw otherwise. createStudyUser creates the user on an IO coroutine
 * and reports back on the main thread. removeUser and firePendingAction remove the user on the
 * caller's thread and then read the id again. mStudyUserId is the shared state, and any value
 * above 0 counts as an existing user.
 */
package com.oplus.studycenter.usercenter

import android.content.Context
import android.os.UserManager
import android.util.Log

import com.oplus.multiuser.OplusMultiUserManager
import com.oplus.os.OplusBuild
import com.oplus.studycenter.common.utils.AppUtil
import com.oplus.studycenter.common.utils.StudyCenterGlobalConfig
import com.oplus.wrapper.content.pm.UserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The one shared instance is built when the companion is first used, and the system UserManager is
 * fetched then, so AppUtil.appContext must already be set.
 */
class CytaLiaUserManager private constructor() {
    private var hasInited = false
    var pendingRemoveUserAction = false
    /**
     * Stays -1 until init reads it, or until createStudyUser stores a new positive id.
     */
    private var mStudyUserId = -1
    val originUserManager: UserManager = AppUtil.appContext.getSystemService(Context.USER_SERVICE) as UserManager
    private val scope = MainScope()

    interface ICreateUserCallback {
        fun onCreateUserSuccess(userId: Int)
        fun onCreateUserFailed()
    }

    interface IRemoveUserCallback {
        fun onRemoveUserSuccess()
        fun onRemoveUserFailed()
    }

    fun initCytaLiaUserId() {
        if (!StudyCenterGlobalConfig.isEnableLightSpotShowVersion) {
            throw IllegalStateException("OsdkVersionCodes must be larger than OS_13_2")
        }
        mStudyUserId = OplusMultiUserManager.getStudyUserId(AppUtil.appContext)
        hasInited = true
    }

    fun getCytaLiaUserId(): Int {
        if (!hasInited) {
            throw IllegalStateException("you should init first")
        }
        return mStudyUserId
    }

    fun isCytaLiaUserExist(): Boolean {
        // On OS versions below 29 this returns false before the init check, so callers there need
        // not init.
        if (OplusBuild.getOplusOSVERSION() < 29) {
            return false
        }
        if (!hasInited) {
            throw IllegalStateException("you should init first")
        }
        return mStudyUserId > 0
    }

    fun hasUserCenterInited(): Boolean {
        return hasInited
    }

    fun createStudyUser(callback: ICreateUserCallback) {
        scope.launch(Dispatchers.IO) {
            // Runs on the IO thread; if a user already exists it returns without calling either
            // callback.
            if (mStudyUserId > 0) {
                Log.d(TAG, "createStudyUser user exists:$mStudyUserId")
                return@launch
            }
            val info: UserInfo? = com.oplus.wrapper.os.UserManager(originUserManager).createUser(
                "study-center", 1073741824
            )
            Log.d(TAG, "createStudyUser info:$info")

            // A null info and an id of 0 or less both count as failure, and every callback is
            // posted to the main thread.
            if (info == null) {
                scope.launch(Dispatchers.Main) {
                    callback.onCreateUserFailed()
                }
            } else {
                Log.d(TAG, "createStudyUser id:${info.id}")
                if (info.id > 0) {
                    mStudyUserId = info.id
                    scope.launch(Dispatchers.Main) {
                        callback.onCreateUserSuccess(mStudyUserId)
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        callback.onCreateUserFailed()
                    }
                }
            }
        }
    }

    fun firePendingAction( callback: IRemoveUserCallback?) {
        Log.d(TAG, "firePendingAction pendingRemoveUserAction  :$pendingRemoveUserAction mStudyUserId:$mStudyUserId")

        // The pending flag is cleared only on success, so a failed removal stays pending for the
        // next call.
        if (pendingRemoveUserAction && mStudyUserId > 0) {
            val result: Boolean =  removeUserInternal(mStudyUserId)
            // The id is read again whatever the result, so later checks against 0 see the system's
            // current value.
            mStudyUserId = OplusMultiUserManager.getStudyUserId(AppUtil.appContext)
            Log.d(TAG, "firePendingAction result  :$result")
            if(result) {
                pendingRemoveUserAction = false
                callback?.onRemoveUserSuccess()
            } else {
                callback?.onRemoveUserFailed()
            }
        }
    }

    // UserManager.removeUser(int) is not public API, so it is called through reflection
    private fun removeUserInternal(id: Int): Boolean {
        // getMethod or invoke throws if the method is missing or the call fails, and that
        // exception reaches the caller.
        return (originUserManager.javaClass.getMethod(
            "removeUser", Int::class.java
        ).invoke(originUserManager, id) as Boolean)
    }

    /**
     * Works like firePendingAction but ignores and keeps the pending flag.
     */
    fun removeUser(callback: IRemoveUserCallback?){
        if (mStudyUserId > 0) {
            val result: Boolean =  removeUserInternal(mStudyUserId)
            mStudyUserId = OplusMultiUserManager.getStudyUserId(AppUtil.appContext)
            Log.d(TAG, "removeUser result  :$result")
            if(result) {
                callback?.onRemoveUserSuccess()
            } else {
                callback?.onRemoveUserFailed()
            }
        }
    }

    fun removePendingAction(){
        pendingRemoveUserAction = false
        Log.d(TAG, "removePendingAction pendingRemoveUserAction :$pendingRemoveUserAction")
    }

    companion object{
        internal val TAG = "CytaLiaUserManager"
        val instance = SingletonHolder.holder
    }

    private object SingletonHolder {
        val holder = CytaLiaUserManager()
    }

}
