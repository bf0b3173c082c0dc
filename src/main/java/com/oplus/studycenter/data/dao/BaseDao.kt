package com.oplus.studycenter.data.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * The DAOs' common part: insert (replacing), update and delete of one row, and reads of [table]
 * by a WHERE clause whose values are bound as parameters. The `*_Impl` classes run the queries.
 */
abstract class BaseDao<T>(private val table: String) {
    abstract fun insert(entity: T): Long

    abstract fun delete(entity: T): Int

    abstract fun update(entity: T): Int

    protected abstract fun doDeleteByParams(query: SupportSQLiteQuery): Int

    protected abstract fun doDeleteAll(query: SupportSQLiteQuery): Int

    protected abstract fun doFindAll(query: SupportSQLiteQuery): List<T>?

    protected abstract fun doFind(query: SupportSQLiteQuery): T?

    protected abstract fun doFindByParams(query: SupportSQLiteQuery): List<T>?

    protected abstract fun doQueryByCustomSql(query: SupportSQLiteQuery): List<T>?

    fun findAll(): List<T>? = doFindAll(SimpleSQLiteQuery("SELECT * FROM `$table`"))

    /** The first row matching [where] (e.g. "cid = ?"), its values in [args]. */
    fun find(where: String, vararg args: Any?): T? =
        doFind(SimpleSQLiteQuery("SELECT * FROM `$table` WHERE $where LIMIT 1", args))

    fun findByParams(where: String, vararg args: Any?): List<T>? =
        doFindByParams(SimpleSQLiteQuery("SELECT * FROM `$table` WHERE $where", args))

    /** Rows by a clause that follows the table name, e.g. "where x > 1 ORDER BY x". */
    fun findByCustomSql(sql: String): List<T>? = doQueryByCustomSql(SimpleSQLiteQuery("SELECT * FROM `$table` $sql"))
}
