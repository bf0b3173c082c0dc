package com.garsavel.oppo.sdk.data.db.dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.garsavel.oppo.sdk.data.db.table.AssociationBean
import com.garsavel.oppo.sdk.data.db.table.DownAppTaskBean
import com.garsavel.oppo.sdk.data.db.table.VipInfoBean
import com.google.gson.Gson

/** A table of beans kept as JSON (`_id` unique, `_key` to find them by, `_info`), as AppDataBase creates them. */
abstract class JsonRowDao<T>(private val db: RoomDatabase, private val table: String, private val type: Class<T>) {
    private val gson = Gson()

    protected fun put(key: String, id: String, bean: T) {
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO `$table` (`_id`, `_key`, `_info`) VALUES (?, ?, ?)", arrayOf(id, key, gson.toJson(bean)))
    }

    protected fun get(key: String): List<T> =
        db.query(SimpleSQLiteQuery("SELECT `_info` FROM `$table` WHERE `_key` = ?", arrayOf(key))).use { c ->
            generateSequence { if (c.moveToNext()) gson.fromJson(c.getString(0), type) else null }.toList()
        }
}

/** The queued plug-in downloads (t_down_app_task), by task name (the module's name). */
class DownAppTaskDao(db: RoomDatabase) : JsonRowDao<DownAppTaskBean>(db, "t_down_app_task", DownAppTaskBean::class.java) {
    fun addData(data: DownAppTaskBean) = put(data.taskName, data.taskName + "/" + data.packageName, data)
    fun queryDataByTaskName(taskName: String): List<DownAppTaskBean> = get(taskName)
}

/** A book's association data (t_association): which study functions have data for which chapters. */
class AssociationDao(db: RoomDatabase) : JsonRowDao<AssociationBean>(db, "t_association", AssociationBean::class.java) {
    fun addData(data: AssociationBean) = put(data.bookIsbn, data.bookIsbn, data)
    fun queryDataByIsbn(bookIsbn: String): AssociationBean? = get(bookIsbn).firstOrNull()
}

/** The membership of each openId (t_vip_info). */
class VipInfoDao(db: RoomDatabase) : JsonRowDao<VipInfoBean>(db, "t_vip_info", VipInfoBean::class.java) {
    fun addData(data: VipInfoBean) = put(data.openId, data.openId, data)
}
