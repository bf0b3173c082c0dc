package com.garsavel.oppo.sdk.data.network

import com.garsavel.oppo.sdk.data.bean.AlbumTreeBean
import com.garsavel.oppo.sdk.data.db.table.AssociationBean
import com.garsavel.oppo.sdk.data.db.table.VipInfoBean

/**
 * Stand-in for the JXW SDK's client of its maker's server, which can't be had. Device
 * registration there is a licence check (an app key, the device's SN, activation codes): this
 * stand-in has no key and refuses it, as a licence server that can't be reached must (436, the
 * app key is invalid). The maker's content comes back empty (album trees, a book's association
 * data), and membership answers unpaid.
 */
object AppRepository {
    const val MODULE_ID_TBDD = "tbdd"
    const val CODE_OK = 0
    const val CODE_APP_KEY_INVALID = 436
    const val CODE_NO_DATA = 404

    class Response<T>(val code: Int, val msg: String?, val data: T?)

    /** Registers the device (openId) and the child; gives the token. */
    fun register(openId: String, childId: String, environment: String): Response<String> =
        Response(CODE_APP_KEY_INVALID, "app key invalid", null)

    fun albumTreeList(albumId: String, token: String): Response<List<AlbumTreeBean>> =
        Response(CODE_OK, null, emptyList())

    fun vipInfo(openId: String, promotionMode: Int, token: String): Response<VipInfoBean> =
        Response(CODE_OK, null, VipInfoBean(openId, emptyList(), null, false))

    fun associationData(bookIsbn: String, token: String): Response<AssociationBean> =
        Response(CODE_NO_DATA, "no data for $bookIsbn", null)
}
