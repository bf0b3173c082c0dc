/*
 * Stores and reads rows of the t_app_info table through Room for AppInfoBean records. Writes use
 * two adapters built once in the constructor: an INSERT OR REPLACE that binds all fifteen bean
 * fields, and a DELETE that binds only the package name. addData and deleteData wrap each write in
 * a transaction that commits only if the adapter call returns normally. queryDataByIsbn runs a
 * one-row SELECT by package name outside any transaction and maps the cursor back into a new bean.
 * The column names in the insert text, the bind positions and the cursor lookups must stay in step
 * with one another.
 */
package com.garsavel.oppo.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garsavel.oppo.sdk.data.db.table.AppInfoBean;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AppInfoDao_Impl implements AppInfoDao {
    /**
     * This one database handle is used by every method, and both adapters are created against it.
     */
    private final RoomDatabase db;

    /**
     * Created once and reused for every insert, with its SQL given by createQuery below.
     */
    private final EntityInsertionAdapter<AppInfoBean> __insertionAdapterOfAppInfoBean;

    /**
     * Reused for every delete.
     */
    private final EntityDeletionOrUpdateAdapter<AppInfoBean> __deletionAdapterOfAppInfoBean;

    public AppInfoDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfAppInfoBean = new EntityInsertionAdapter<AppInfoBean>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite deletes a row that conflicts on a unique constraint and
                // inserts the new one, so the insert does not fail. The column order written here
                // fixes what placeholders 1 to 15 mean.
                return "INSERT OR REPLACE INTO `t_app_info` (`_file_name`,`_apk_isbn`,`_update_flag`,`_file_size`,`_sign`,`_package_name`,`_force_update`,`_version_name`,`_update_content`,`_version_code`,`_url`,`_create_time`,`_update_time`,`_extend1`,`_extend2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfoBean value) {
                // Each nullable String field is bound as NULL when absent. The positional index
                // must match that field's place in the column list above.
                if (value.getFileName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFileName());
                }
                if (value.getApkIsbn() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getApkIsbn());
                }
                // The int fields are widened to long, because SQLite binds integers only through
                // bindLong. They are primitives, so they are never null.
                stmt.bindLong(3, value.getUpdateFlag());
                stmt.bindLong(4, value.getFileSize());
                if (value.getSign() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSign());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPackageName());
                }
                stmt.bindLong(7, value.getForceUpdate());
                if (value.getVersionName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVersionName());
                }
                if (value.getUpdateContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUpdateContent());
                }
                stmt.bindLong(10, value.getVersionCode());
                if (value.getUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUrl());
                }
                // Both times are long values and are stored as given, with no conversion.
                stmt.bindLong(12, value.getCreateTime());
                stmt.bindLong(13, value.getUpdateTime());
                if (value.getExtend1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExtend1());
                }
                if (value.getExtend2() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExtend2());
                }
            }
        };
        this.__deletionAdapterOfAppInfoBean = new EntityDeletionOrUpdateAdapter<AppInfoBean>(__db) {
            @Override
            public String createQuery() {
                // The row to delete is matched only on _package_name, so no other field of the
                // bean passed in affects which row is removed.
                return "DELETE FROM `t_app_info` WHERE `_package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppInfoBean value) {
                // A null package name binds NULL. In SQL, "= NULL" is never true, so nothing is
                // deleted and the count is 0.
                if (value.getPackageName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPackageName());
                }
            }
        };
    }

    @Override
    public long addData(final AppInfoBean data) {
        // Fails fast if the current thread is inside a suspending Room transaction. It runs before
        // beginTransaction so nothing is opened in that case.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Returns the row id SQLite assigns to the inserted or replacing row.
            long _result = this.__insertionAdapterOfAppInfoBean.insertAndReturnId(data);
            // Marks the transaction for commit. If the insert throws, this line is skipped and
            // endTransaction in the finally block rolls the transaction back.
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Long> addData(final List<AppInfoBean> data) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so if any row fails, none are kept.
            // The ids come back in the same order as the input list.
            List<Long> _result = this.__insertionAdapterOfAppInfoBean.insertAndReturnIdsList(data);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public int deleteData(final AppInfoBean data) {
        this.db.assertNotSuspendingTransaction();
        // Accumulates the affected-row count from handle. This is 0 when no row has the bean's
        // package name.
        int _total = 0;
        this.db.beginTransaction();
        try {
            _total += __deletionAdapterOfAppInfoBean.handle(data);
            this.db.setTransactionSuccessful();
            return _total;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Despite its name, this filters on _package_name. LIMIT 1 returns at most one row even if
     * several match.
     */
    @Override
    public AppInfoBean queryDataByIsbn(final String pkgName) {
        final String _sql = "SELECT * FROM t_app_info WHERE _package_name == ?  LIMIT 1";
        // Takes a pooled query object with room for one argument. It must go back to the pool
        // through release, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pkgName binds NULL. Since "== NULL" never matches in SQLite, the method then
        // returns null.
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        this.db.assertNotSuspendingTransaction();
        // The false and null arguments ask for no copied cursor and no cancellation signal. The
        // read runs outside a transaction.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Each column index is looked up once before any row is read. getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks that column.
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "_file_name");
            final int _cursorIndexOfApkIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "_apk_isbn");
            final int _cursorIndexOfUpdateFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_flag");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_file_size");
            final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "_sign");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "_package_name");
            final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "_force_update");
            final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "_version_name");
            final int _cursorIndexOfUpdateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_content");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "_version_code");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "_url");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
            final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend1");
            final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend2");
            final AppInfoBean _result;
            // When no row matches, the result is null, so callers must handle a missing package.
            if(_cursor.moveToFirst()) {
                _result = new AppInfoBean();
                final String _tmpFileName;
                // String columns are checked for NULL so the bean gets null rather than a stored
                // value.
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _result.setFileName(_tmpFileName);
                final String _tmpApkIsbn;
                if (_cursor.isNull(_cursorIndexOfApkIsbn)) {
                    _tmpApkIsbn = null;
                } else {
                    _tmpApkIsbn = _cursor.getString(_cursorIndexOfApkIsbn);
                }
                _result.setApkIsbn(_tmpApkIsbn);
                final int _tmpUpdateFlag;
                // Numeric columns are read straight into primitives with no NULL check, because
                // the matching bean fields are int or long.
                _tmpUpdateFlag = _cursor.getInt(_cursorIndexOfUpdateFlag);
                _result.setUpdateFlag(_tmpUpdateFlag);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.setFileSize(_tmpFileSize);
                final String _tmpSign;
                if (_cursor.isNull(_cursorIndexOfSign)) {
                    _tmpSign = null;
                } else {
                    _tmpSign = _cursor.getString(_cursorIndexOfSign);
                }
                _result.setSign(_tmpSign);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result.setPackageName(_tmpPackageName);
                final int _tmpForceUpdate;
                _tmpForceUpdate = _cursor.getInt(_cursorIndexOfForceUpdate);
                _result.setForceUpdate(_tmpForceUpdate);
                final String _tmpVersionName;
                if (_cursor.isNull(_cursorIndexOfVersionName)) {
                    _tmpVersionName = null;
                } else {
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                }
                _result.setVersionName(_tmpVersionName);
                final String _tmpUpdateContent;
                if (_cursor.isNull(_cursorIndexOfUpdateContent)) {
                    _tmpUpdateContent = null;
                } else {
                    _tmpUpdateContent = _cursor.getString(_cursorIndexOfUpdateContent);
                }
                _result.setUpdateContent(_tmpUpdateContent);
                final int _tmpVersionCode;
                _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
                _result.setVersionCode(_tmpVersionCode);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _result.setUrl(_tmpUrl);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final String _tmpExtend1;
                if (_cursor.isNull(_cursorIndexOfExtend1)) {
                    _tmpExtend1 = null;
                } else {
                    _tmpExtend1 = _cursor.getString(_cursorIndexOfExtend1);
                }
                _result.setExtend1(_tmpExtend1);
                final String _tmpExtend2;
                if (_cursor.isNull(_cursorIndexOfExtend2)) {
                    _tmpExtend2 = null;
                } else {
                    _tmpExtend2 = _cursor.getString(_cursorIndexOfExtend2);
                }
                _result.setExtend2(_tmpExtend2);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even if a read throws. The cursor is closed first, then the statement is
            // returned to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because every column maps to a String, int or long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
