/*
 * Gives access to t_app_info, one row per package name. queryDataByIsbn is called with a package
 * name and may return null.
 */
package com.garsavel.oppo.sdk.data.db.dao

import com.garsavel.oppo.sdk.data.db.table.AppInfoBean

interface AppInfoDao {
    fun addData(data: AppInfoBean): Long
    fun addData(data: List<AppInfoBean>): List<Long>
    fun deleteData(data: AppInfoBean): Int
    fun queryDataByIsbn(pkgName: String): AppInfoBean?
}
