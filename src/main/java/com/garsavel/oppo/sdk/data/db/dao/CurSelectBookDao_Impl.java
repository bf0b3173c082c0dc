/*
 * Implements a Room DAO over the table t_cur_select_book, whose rows hold a user id, subject name,
 * grade name, book ISBN, two catalog ids, create and update times and two extension strings, keyed
 * by _id. Writes insert or replace one bean, delete by _id, or delete every row that matches a
 * user, subject and grade. Reads return the first row that matches an ISBN, a user, a user and
 * subject, or the newest row for a user, subject and grade, and they return null when nothing
 * matches. Every method runs against the one RoomDatabase passed to the constructor, and each
 * write commits in its own transaction.
 */
package com.garsavel.oppo.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garsavel.oppo.sdk.data.db.table.CurSelectBookBean;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CurSelectBookDao_Impl implements CurSelectBookDao {
  /**
   * Shared database handle. Each method checks that it is not inside a suspending transaction
   * before touching it, and each write opens its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert-or-replace SQL and binds a bean's eleven fields to it, in the same order as
   * the column list.
   */
  private final EntityInsertionAdapter<CurSelectBookBean> __insertionAdapterOfCurSelectBookBean;

  /**
   * Deletes by primary key only, so every bean field except the id is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<CurSelectBookBean> __deletionAdapterOfCurSelectBookBean;

  /**
   * One reusable compiled statement for the three-string delete. Callers must acquire it and then
   * release it, in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  /**
   * Builds the three statement holders from the same database. Each one supplies its SQL text
   * through createQuery.
   */
  public CurSelectBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurSelectBookBean = new EntityInsertionAdapter<CurSelectBookBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. A bean with id 0 is therefore inserted without
        // a key, so SQLite can pick one when _id is an integer primary key. Any other id replaces
        // the conflicting row through OR REPLACE.
        return "INSERT OR REPLACE INTO `t_cur_select_book` (`_id`,`_user_id`,`_subject_name`,`_grade_name`,`_book_isbn`,`_catalog_id`,`_catalog_child_id`,`_create_time`,`_update_time`,`_extend1`,`_extend2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurSelectBookBean value) {
        // The id is bound as a plain long. The value 0 becomes NULL only through the nullif in the
        // SQL, not here.
        stmt.bindLong(1, value.getId());
        // Nullable strings go through bindNull, because SQLite statements reject a null passed to
        // bindString. A null field is stored as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getSubjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubjectName());
        }
        if (value.getGradeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGradeName());
        }
        if (value.getBookIsbn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBookIsbn());
        }
        // Numeric fields have no null branch and are bound straight into slots 6 to 9. These
        // indexes must stay aligned with the column order in createQuery.
        stmt.bindLong(6, value.getCatalogId());
        stmt.bindLong(7, value.getCatalogChildId());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getUpdateTime());
        if (value.getExtend1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtend1());
        }
        if (value.getExtend2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtend2());
        }
      }
    };
    this.__deletionAdapterOfCurSelectBookBean = new EntityDeletionOrUpdateAdapter<CurSelectBookBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `t_cur_select_book` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurSelectBookBean value) {
        // Slot 1 is the only placeholder in the delete SQL.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL bound to any placeholder makes its == comparison unknown, so a null argument
        // matches no row and deletes nothing.
        final String _query = "DELETE  FROM t_cur_select_book WHERE _user_id == ? AND  _subject_name==?  AND  _grade_name == ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one bean and returns the rowid that insertAndReturnId reports for the
   * written row.
   */
  @Override
  public long addData(final CurSelectBookBean data) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the work back. Otherwise endTransaction commits.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCurSelectBookBean.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose _id equals the bean's id and returns the number of rows removed, which
   * is 0 when no row has that id.
   */
  @Override
  public int deleteData(final CurSelectBookBean data) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected-row count for this one bean. Adding it to the zeroed total
      // gives the result.
      _total +=__deletionAdapterOfCurSelectBookBean.handle(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose user id, subject name and grade name all equal the arguments, and
   * returns how many rows went.
   */
  @Override
  public int deleteData(final String userId, final String subjectName, final String gradeName) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The release in finally must always run so
    // later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // Placeholder positions follow the WHERE clause: user id first, then subject (2), then grade
    // (3).
    _argIndex = 2;
    if (subjectName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subjectName);
    }
    _argIndex = 3;
    if (gradeName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gradeName);
    }
    // Binding is done before the transaction opens, so only the execution itself is inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, and this still happens
      // when executeUpdateDelete throws.
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  /**
   * Returns the row whose ISBN matches, or null. LIMIT 1 has no ORDER BY, so when several rows
   * share an ISBN, which one comes back is left to SQLite. A null isbn matches nothing, because ==
   * with NULL is never true.
   */
  @Override
  public CurSelectBookBean queryDataByIsbn(final String isbn) {
    final String _sql = "SELECT * FROM t_cur_select_book WHERE _book_isbn == ?  LIMIT 1";
    // Takes a pooled query object sized for one argument. The release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (isbn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isbn);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag asks for no cursor copy, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per call. getColumnIndexOrThrow throws if the
      // result set lacks a column, so a table missing one fails here instead of reading wrong
      // data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
      final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "_subject_name");
      final int _cursorIndexOfGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "_grade_name");
      final int _cursorIndexOfBookIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "_book_isbn");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_id");
      final int _cursorIndexOfCatalogChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_child_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend2");
      final CurSelectBookBean _result;
      // moveToFirst is false on an empty result. That is the only case that yields null.
      if(_cursor.moveToFirst()) {
        _result = new CurSelectBookBean();
        // The id, the catalog ids and the times are read without a null check. Only the six string
        // columns are mapped back to Java null.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setSubjectName(_cursor.isNull(_cursorIndexOfSubjectName) ? null : _cursor.getString(_cursorIndexOfSubjectName));
        _result.setGradeName(_cursor.isNull(_cursorIndexOfGradeName) ? null : _cursor.getString(_cursorIndexOfGradeName));
        _result.setBookIsbn(_cursor.isNull(_cursorIndexOfBookIsbn) ? null : _cursor.getString(_cursorIndexOfBookIsbn));
        // Catalog ids are bound as long on insert and read back here with getInt.
        _result.setCatalogId(_cursor.getInt(_cursorIndexOfCatalogId));
        _result.setCatalogChildId(_cursor.getInt(_cursorIndexOfCatalogChildId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setExtend1(_cursor.isNull(_cursorIndexOfExtend1) ? null : _cursor.getString(_cursorIndexOfExtend1));
        _result.setExtend2(_cursor.isNull(_cursorIndexOfExtend2) ? null : _cursor.getString(_cursorIndexOfExtend2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool. Both run in finally,
      // so an exception from the column lookup still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row for the user, or null. There is no ORDER BY, so with several rows for that
   * user, which row comes back is not fixed.
   */
  @Override
  public CurSelectBookBean queryData(final String userId) {
    // The SQL has one placeholder, matching the argument count of 1 passed to acquire on the next
    // line.
    final String _sql = "SELECT * FROM t_cur_select_book WHERE _user_id == ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
      final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "_subject_name");
      final int _cursorIndexOfGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "_grade_name");
      final int _cursorIndexOfBookIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "_book_isbn");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_id");
      final int _cursorIndexOfCatalogChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_child_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend2");
      final CurSelectBookBean _result;
      if(_cursor.moveToFirst()) {
        _result = new CurSelectBookBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setSubjectName(_cursor.isNull(_cursorIndexOfSubjectName) ? null : _cursor.getString(_cursorIndexOfSubjectName));
        _result.setGradeName(_cursor.isNull(_cursorIndexOfGradeName) ? null : _cursor.getString(_cursorIndexOfGradeName));
        _result.setBookIsbn(_cursor.isNull(_cursorIndexOfBookIsbn) ? null : _cursor.getString(_cursorIndexOfBookIsbn));
        _result.setCatalogId(_cursor.getInt(_cursorIndexOfCatalogId));
        _result.setCatalogChildId(_cursor.getInt(_cursorIndexOfCatalogChildId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setExtend1(_cursor.isNull(_cursorIndexOfExtend1) ? null : _cursor.getString(_cursorIndexOfExtend1));
        _result.setExtend2(_cursor.isNull(_cursorIndexOfExtend2) ? null : _cursor.getString(_cursorIndexOfExtend2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the one-argument lookup, but the row must also match the subject name. Both arguments
   * must be non-null to match anything.
   */
  @Override
  public CurSelectBookBean queryData(final String userId, final String subjectName) {
    final String _sql = "SELECT * FROM t_cur_select_book WHERE _user_id == ? AND  _subject_name == ?  LIMIT 1";
    // The argument count of 2 must equal the number of ? placeholders in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The subject name fills the second placeholder, matching its place in the WHERE clause.
    _argIndex = 2;
    if (subjectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
      final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "_subject_name");
      final int _cursorIndexOfGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "_grade_name");
      final int _cursorIndexOfBookIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "_book_isbn");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_id");
      final int _cursorIndexOfCatalogChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_child_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend2");
      final CurSelectBookBean _result;
      if(_cursor.moveToFirst()) {
        _result = new CurSelectBookBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setSubjectName(_cursor.isNull(_cursorIndexOfSubjectName) ? null : _cursor.getString(_cursorIndexOfSubjectName));
        _result.setGradeName(_cursor.isNull(_cursorIndexOfGradeName) ? null : _cursor.getString(_cursorIndexOfGradeName));
        _result.setBookIsbn(_cursor.isNull(_cursorIndexOfBookIsbn) ? null : _cursor.getString(_cursorIndexOfBookIsbn));
        _result.setCatalogId(_cursor.getInt(_cursorIndexOfCatalogId));
        _result.setCatalogChildId(_cursor.getInt(_cursorIndexOfCatalogChildId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setExtend1(_cursor.isNull(_cursorIndexOfExtend1) ? null : _cursor.getString(_cursorIndexOfExtend1));
        _result.setExtend2(_cursor.isNull(_cursorIndexOfExtend2) ? null : _cursor.getString(_cursorIndexOfExtend2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Among rows matching all three strings, ORDER BY _update_time DESC with LIMIT 1 returns the one
   * with the largest update time. For example, rows with update times 100 and 250 yield the 250
   * row. On equal update times, which row wins is left to SQLite.
   */
  @Override
  public CurSelectBookBean queryData(final String userId, final String subjectName,
      final String gradeName) {
    // This is the only lookup with an ORDER BY. The other reads return whichever matching row
    // SQLite yields first.
    final String _sql = "SELECT * FROM t_cur_select_book WHERE _user_id == ? AND  _subject_name == ? AND  _grade_name == ? ORDER BY _update_time DESC   LIMIT 1";
    // The argument count of 3 matches the three placeholders for user, subject and grade.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (subjectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectName);
    }
    _argIndex = 3;
    if (gradeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gradeName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "_user_id");
      final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "_subject_name");
      final int _cursorIndexOfGradeName = CursorUtil.getColumnIndexOrThrow(_cursor, "_grade_name");
      final int _cursorIndexOfBookIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "_book_isbn");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_id");
      final int _cursorIndexOfCatalogChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_child_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_update_time");
      final int _cursorIndexOfExtend1 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend1");
      final int _cursorIndexOfExtend2 = CursorUtil.getColumnIndexOrThrow(_cursor, "_extend2");
      final CurSelectBookBean _result;
      // Every read maps a row the same way. A change to the table's columns must be repeated in
      // all four readers and in the insert binder.
      if(_cursor.moveToFirst()) {
        _result = new CurSelectBookBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserId(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        _result.setSubjectName(_cursor.isNull(_cursorIndexOfSubjectName) ? null : _cursor.getString(_cursorIndexOfSubjectName));
        _result.setGradeName(_cursor.isNull(_cursorIndexOfGradeName) ? null : _cursor.getString(_cursorIndexOfGradeName));
        _result.setBookIsbn(_cursor.isNull(_cursorIndexOfBookIsbn) ? null : _cursor.getString(_cursorIndexOfBookIsbn));
        _result.setCatalogId(_cursor.getInt(_cursorIndexOfCatalogId));
        _result.setCatalogChildId(_cursor.getInt(_cursorIndexOfCatalogChildId));
        _result.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.setExtend1(_cursor.isNull(_cursorIndexOfExtend1) ? null : _cursor.getString(_cursorIndexOfExtend1));
        _result.setExtend2(_cursor.isNull(_cursorIndexOfExtend2) ? null : _cursor.getString(_cursorIndexOfExtend2));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters. Every column maps to a long, int or String
   * directly, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
