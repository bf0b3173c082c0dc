package com.garsavel.oppo.sdk

import android.content.Intent
import com.garsavel.oppo.sdk.data.bean.AlbumTreeBean
import com.garsavel.oppo.sdk.data.db.AppDataBase
import com.garsavel.oppo.sdk.data.db.DataHelp
import com.garsavel.oppo.sdk.data.db.table.AssociationBean
import com.garsavel.oppo.sdk.data.db.table.VipInfoBean
import com.garsavel.oppo.sdk.data.mmkv.MMKVUtil
import com.garsavel.oppo.sdk.data.network.AppRepository
import com.garsavel.oppo.sdk.interfaces.IBuyVipListener
import com.garsavel.oppo.sdk.interfaces.IJxwCallback
import com.qihoo.droidplugin.DPCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The SDK's one view model: its calls to its server, the plug-ins' state and what it tells them. */
val appViewModel by lazy { AppViewModel() }

class AppViewModel {
    companion object {
        const val ACTION_VIP_WINDOW = "com.garsavel.oppo.sdk.VIP_WINDOW"
        const val ACTION_PERMISSIONS_RESULT = "com.garsavel.oppo.sdk.PERMISSIONS_RESULT"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The host's pages that the plug-ins ask for (membership, permissions). */
    var buyVipListener: IBuyVipListener? = null
        private set

    /** When the user last put off a plug-in update. */
    var lastIgnoreUpdateTime = 0L

    private fun <T> call(callback: IJxwCallback<T>?, request: () -> AppRepository.Response<T>, onData: (T) -> Unit = {}) {
        scope.launch {
            val response = withContext(Dispatchers.IO) { request() }
            val data = response.data
            if (response.code == AppRepository.CODE_OK && data != null) {
                onData(data)
                callback?.onSuccess(data)
            } else {
                callback?.onFailure(response.code, response.msg)
            }
        }
    }

    /** Registers the device and the child with the server: the token, or the refusal, goes to the auth listener. */
    fun checkRegister(openId: String, childId: String, environment: String?, notify: Boolean) {
        call(object : IJxwCallback<String> {
            override fun onSuccess(t: String) {
                if (notify) JxwManager.getListener()?.onAuthSuccess()
            }

            override fun onFailure(errCode: Int, errorMsg: String?) {
                if (notify) JxwManager.getListener()?.onAuthFail(errCode, errorMsg)
            }
        }, { AppRepository.register(openId, childId, environment ?: "release") }) { MMKVUtil.token = it }
    }

    fun albumTreeList(albumId: String, callback: IJxwCallback<List<AlbumTreeBean>>) =
        call(callback, { AppRepository.albumTreeList(albumId, MMKVUtil.token) })

    fun vipInfo(openId: String, promotionMode: Int, callback: IJxwCallback<VipInfoBean>) =
        call(callback, { AppRepository.vipInfo(openId, promotionMode, MMKVUtil.token) })

    /** A book's association data from the server, kept in the database. */
    fun associationData(bookIsbn: String, callback: IJxwCallback<AssociationBean>?) =
        call(callback, { AppRepository.associationData(bookIsbn, MMKVUtil.token) }) {
            AppDataBase.getDatabase(App.instance).associationDao().addData(it)
        }

    fun setBuyVipListener(listener: IBuyVipListener) {
        buyVipListener = listener
    }

    /** Tells the plug-ins that the membership window opened or closed (status). */
    fun sendNotify(status: Int) {
        App.instance.sendBroadcast(Intent(ACTION_VIP_WINDOW).putExtra("status", status))
    }

    fun sendRequestPermissionsResultNotify(permissions: Array<out String>?, status: Int) {
        App.instance.sendBroadcast(Intent(ACTION_PERMISSIONS_RESULT).putExtra("permissions", permissions).putExtra("status", status))
    }

    /**
     * Whether the plug-ins last ran for another user (device and child) than the current one (the
     * launch then gives them longer to take the new user); the current user is recorded.
     */
    fun dataClear(pkgName: String?): Boolean {
        val user = DataHelp.getDataUserId()
        val last = MMKVUtil.dataUserId
        MMKVUtil.dataUserId = user
        return last.isNotEmpty() && last != user
    }

    fun getNotInstallApk(pkgs: ArrayList<String>): ArrayList<String> =
        pkgs.filterTo(arrayListOf()) { !DPCore.isInstalled(it, JxwManager.getChannelId()) }

    /** The plug-ins whose installed version is older than the latest one known. */
    fun getUpdateApk(pkgs: ArrayList<String>): ArrayList<String> {
        val appInfoDao = AppDataBase.getDatabase(App.instance).appInfoDao()
        return pkgs.filterTo(arrayListOf()) { pkg ->
            val latest = appInfoDao.queryDataByIsbn(pkg)?.versionCode ?: return@filterTo false
            val installed = DPCore.getPackageInfo(pkg, 0, JxwManager.getChannelId())?.versionCode ?: return@filterTo false
            latest > installed
        }
    }
}
