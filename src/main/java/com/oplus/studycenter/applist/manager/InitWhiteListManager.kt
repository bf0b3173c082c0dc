package com.oplus.studycenter.applist.manager

import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.entity.InitWhiteListEntity
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.model.PkgsModel
import org.koin.java.KoinJavaComponent

/**
 * The apps a child's list starts with when neither the server nor this device has one: the
 * server's initial white list (normal and guest), else the app's own inside white list.
 */
object InitWhiteListManager {
    private val appListRepository: AppListRepository get() = run { KoinJavaComponent.get(AppListRepository::class.java) }
    private val pkgsModel: PkgsModel get() = run { KoinJavaComponent.get(PkgsModel::class.java) }

    @Volatile
    private var serverList: InitWhiteListEntity? = null

    suspend fun syncInitWhiteListFromServer() {
        val result = appListRepository.getInitWhiteList()
        if (result is Result.Success && result.data != null) serverList = result.data
    }

    fun getNormalInitWhiteList(): List<String> = serverList?.normalList.orEmpty().ifEmpty { pkgsModel.getInsideWhiteListPkgs() }

    fun getGuestInitWhiteList(): List<String> = serverList?.guestList.orEmpty().ifEmpty { pkgsModel.getInsideWhiteListPkgs() }
}
