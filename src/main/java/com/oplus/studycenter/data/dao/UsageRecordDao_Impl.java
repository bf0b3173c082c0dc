/*
 * Maps UsageRecordEntity rows to and from SQLite through Room, using the RoomDatabase passed to
 * the constructor. The constructor builds three statement adapters, and in each one the SQL text
 * and the bind order must agree column by column. insert, delete and update each wrap one adapter
 * call in a transaction of their own. The protected do* methods run a SupportSQLiteQuery they are
 * given, read it through one Cursor, and turn rows into entities with entityFromCursor, closing
 * the cursor on every path. All of these calls block.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.UsageRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for UsageRecordEntity; a null id on insert gets the next one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsageRecordDao_Impl extends UsageRecordDao {
  // Every adapter, transaction and query in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UsageRecordEntity> __insertionAdapterOfUsageRecordEntity;

  private final EntityDeletionOrUpdateAdapter<UsageRecordEntity> __deletionAdapterOfUsageRecordEntity;

  private final EntityDeletionOrUpdateAdapter<UsageRecordEntity> __updateAdapterOfUsageRecordEntity;

  public UsageRecordDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a row that clashes on a key be removed and the new one written in
    // its place, so insert also acts as an upsert; insertAndReturnId then returns the id of the
    // written row.
    this.__insertionAdapterOfUsageRecordEntity = new EntityInsertionAdapter<UsageRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UsageRecordEntity` (`id`,`childId`,`appPackage`,`sessionType`,`sessionStart`,`sessionEnd`,`durationMs`,`date`,`hasPause`,`totalPauseDurationMs`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders 1 to 11 follow the column list in createQuery, so adding or reordering a
      // column means changing both in the same order.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsageRecordEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getChildId());
        // appPackage and date are bound as NULL when null, but entityFromCursor reads NULL back as
        // "", so a record saved with a null date comes back with date "".
        if (value.getAppPackage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppPackage());
        }
        stmt.bindLong(4, value.getSessionType());
        stmt.bindLong(5, value.getSessionStart());
        stmt.bindLong(6, value.getSessionEnd());
        stmt.bindLong(7, value.getDurationMs());
        if (value.getDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate());
        }
        // The boolean is stored as an integer, true as 1 and false as 0, and entityFromCursor
        // reads it back as not equal to 0.
        final int _tmpHasPause = value.getHasPause() ? 1 : 0;
        stmt.bindLong(9, _tmpHasPause);
        stmt.bindLong(10, value.getTotalPauseDurationMs());
        stmt.bindLong(11, value.getCreatedAt());
      }
    };
    // Matches on id only; with a null id, the comparison id = NULL is never true in SQL, so
    // nothing is removed and delete returns 0.
    this.__deletionAdapterOfUsageRecordEntity = new EntityDeletionOrUpdateAdapter<UsageRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UsageRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsageRecordEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // OR ABORT makes a constraint violation fail the statement. The exception then skips
    // setTransactionSuccessful in update, so the change is rolled back.
    this.__updateAdapterOfUsageRecordEntity = new EntityDeletionOrUpdateAdapter<UsageRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UsageRecordEntity` SET `id` = ?,`childId` = ?,`appPackage` = ?,`sessionType` = ?,`sessionStart` = ?,`sessionEnd` = ?,`durationMs` = ?,`date` = ?,`hasPause` = ?,`totalPauseDurationMs` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsageRecordEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getChildId());
        if (value.getAppPackage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppPackage());
        }
        stmt.bindLong(4, value.getSessionType());
        stmt.bindLong(5, value.getSessionStart());
        stmt.bindLong(6, value.getSessionEnd());
        stmt.bindLong(7, value.getDurationMs());
        if (value.getDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate());
        }
        final int _tmpHasPause = value.getHasPause() ? 1 : 0;
        stmt.bindLong(9, _tmpHasPause);
        stmt.bindLong(10, value.getTotalPauseDurationMs());
        stmt.bindLong(11, value.getCreatedAt());
        // Parameter 12 is the WHERE key and comes from the same getId as parameter 1, so the row
        // keeps its id. A null id matches no row, and update returns 0 without inserting anything.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(final UsageRecordEntity entity) {
    // Room throws here if this blocking call is made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUsageRecordEntity.insertAndReturnId(entity);
      // Marked successful only after the adapter returns; if the adapter throws, the finally block
      // ends the transaction unmarked and the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UsageRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the statement changed, and that number becomes the
      // method's result.
      _total +=__deletionAdapterOfUsageRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UsageRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUsageRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // false and null mean the query runs with no sync handling and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int doDeleteAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UsageRecordEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list once. A fresh cursor sits before the first row, so moveToNext
      // visits every row from the first, and an empty result gives an empty list rather than null.
      final List<UsageRecordEntity> _result = new ArrayList<UsageRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageRecordEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected UsageRecordEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final UsageRecordEntity _result;
      // Only the first row is mapped and any further rows are ignored; no row yields null.
      if (_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UsageRecordEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UsageRecordEntity> _result = new ArrayList<UsageRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageRecordEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UsageRecordEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UsageRecordEntity> _result = new ArrayList<UsageRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageRecordEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Empty because every field is a number, a boolean or a String that Room binds directly, so no
  // type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null, zero or an empty text.
  private UsageRecordEntity entityFromCursor(final Cursor _cursor) {
    // Indices are found by name, so the column order of the query doesn't matter; -1 marks a
    // column the query did not select.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfChildId = _cursor.getColumnIndex("childId");
    final int _cursorIndexOfAppPackage = _cursor.getColumnIndex("appPackage");
    final int _cursorIndexOfSessionType = _cursor.getColumnIndex("sessionType");
    final int _cursorIndexOfSessionStart = _cursor.getColumnIndex("sessionStart");
    final int _cursorIndexOfSessionEnd = _cursor.getColumnIndex("sessionEnd");
    final int _cursorIndexOfDurationMs = _cursor.getColumnIndex("durationMs");
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    final int _cursorIndexOfHasPause = _cursor.getColumnIndex("hasPause");
    final int _cursorIndexOfTotalPauseDurationMs = _cursor.getColumnIndex("totalPauseDurationMs");
    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndex("createdAt");
    final Long _tmpId;
    // Only id, appPackage and date are checked with isNull; the numeric and boolean columns are
    // read directly, with no null check.
    if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpChildId;
    if (_cursorIndexOfChildId == -1) {
      _tmpChildId = 0L;
    } else {
      _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
    }
    final String _tmpAppPackage;
    // A NULL or missing appPackage becomes "" rather than null, unlike id, which stays null.
    if (_cursorIndexOfAppPackage == -1 || _cursor.isNull(_cursorIndexOfAppPackage)) {
      _tmpAppPackage = "";
    } else {
      _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
    }
    final int _tmpSessionType;
    if (_cursorIndexOfSessionType == -1) {
      _tmpSessionType = 0;
    } else {
      _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
    }
    final long _tmpSessionStart;
    if (_cursorIndexOfSessionStart == -1) {
      _tmpSessionStart = 0L;
    } else {
      _tmpSessionStart = _cursor.getLong(_cursorIndexOfSessionStart);
    }
    final long _tmpSessionEnd;
    if (_cursorIndexOfSessionEnd == -1) {
      _tmpSessionEnd = 0L;
    } else {
      _tmpSessionEnd = _cursor.getLong(_cursorIndexOfSessionEnd);
    }
    final long _tmpDurationMs;
    if (_cursorIndexOfDurationMs == -1) {
      _tmpDurationMs = 0L;
    } else {
      _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
    }
    final String _tmpDate;
    if (_cursorIndexOfDate == -1 || _cursor.isNull(_cursorIndexOfDate)) {
      _tmpDate = "";
    } else {
      _tmpDate = _cursor.getString(_cursorIndexOfDate);
    }
    final boolean _tmpHasPause;
    if (_cursorIndexOfHasPause == -1) {
      _tmpHasPause = false;
    } else {
      // Any nonzero stored value counts as true: for example, 2 gives true and 0 gives false.
      _tmpHasPause = _cursor.getInt(_cursorIndexOfHasPause) != 0;
    }
    final long _tmpTotalPauseDurationMs;
    if (_cursorIndexOfTotalPauseDurationMs == -1) {
      _tmpTotalPauseDurationMs = 0L;
    } else {
      _tmpTotalPauseDurationMs = _cursor.getLong(_cursorIndexOfTotalPauseDurationMs);
    }
    final long _tmpCreatedAt;
    if (_cursorIndexOfCreatedAt == -1) {
      _tmpCreatedAt = 0L;
    } else {
      _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
    }
    // The argument order must match the UsageRecordEntity constructor, with the same eleven fields
    // as the insert column list.
    return new UsageRecordEntity(_tmpId,_tmpChildId,_tmpAppPackage,_tmpSessionType,_tmpSessionStart,_tmpSessionEnd,_tmpDurationMs,_tmpDate,_tmpHasPause,_tmpTotalPauseDurationMs,_tmpCreatedAt);
  }
}
