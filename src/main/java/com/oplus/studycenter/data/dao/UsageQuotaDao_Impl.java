/*
 * Maps UsageQuotaEntity rows to and from SQLite through Room, following the same pattern for nine
 * columns. Three statement adapters are built once in the constructor. insert, delete and update
 * each bind one entity to an adapter and run it in a transaction of their own on the shared
 * RoomDatabase. The read methods receive a finished query from BaseDao, iterate its cursor and
 * build entities with entityFromCursor, closing the cursor in a finally block. Writes and reads
 * share no state beyond the database handle, so calls may come in any order.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.UsageQuotaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for UsageQuotaEntity; a null id on insert gets the next one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsageQuotaDao_Impl extends UsageQuotaDao {
  // Database that all statements and queries here run on; the adapters are bound to it as well.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and binds all nine fields of an entity to it
  // per insert.
  private final EntityInsertionAdapter<UsageQuotaEntity> __insertionAdapterOfUsageQuotaEntity;

  // Deletes by id alone; the quota values of the entity are ignored.
  private final EntityDeletionOrUpdateAdapter<UsageQuotaEntity> __deletionAdapterOfUsageQuotaEntity;

  // Holds the compiled UPDATE statement, which binds ten values because the id appears in both SET
  // and WHERE.
  private final EntityDeletionOrUpdateAdapter<UsageQuotaEntity> __updateAdapterOfUsageQuotaEntity;

  public UsageQuotaDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUsageQuotaEntity = new EntityInsertionAdapter<UsageQuotaEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that conflicts on a unique key such as id before inserting,
        // so re-inserting an entity with an existing id overwrites that row rather than failing.
        return "INSERT OR REPLACE INTO `UsageQuotaEntity` (`id`,`childId`,`quotaType`,`appPackage`,`dailyQuota`,`extraTime`,`dailyQuotaWhenExtraTimeGranted`,`createdTime`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions follow the column list one to one. quotaType and appPackage are written
      // as SQL NULL when null, and the five long fields are primitives that are always bound.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsageQuotaEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getChildId());
        if (value.getQuotaType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuotaType());
        }
        if (value.getAppPackage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppPackage());
        }
        // The quota and time values are stored exactly as held, with no unit conversion or range
        // check.
        stmt.bindLong(5, value.getDailyQuota());
        stmt.bindLong(6, value.getExtraTime());
        stmt.bindLong(7, value.getDailyQuotaWhenExtraTimeGranted());
        stmt.bindLong(8, value.getCreatedTime());
        stmt.bindLong(9, value.getUpdatedTime());
      }
    };
    this.__deletionAdapterOfUsageQuotaEntity = new EntityDeletionOrUpdateAdapter<UsageQuotaEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UsageQuotaEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsageQuotaEntity value) {
        // A null id gives id = NULL, which never matches in SQL, so delete then removes nothing
        // and returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUsageQuotaEntity = new EntityDeletionOrUpdateAdapter<UsageQuotaEntity>(__db) {
      @Override
      public String createQuery() {
        // The key is set to the value it is matched on, for example SET id = 12 ... WHERE id = 12,
        // so an update never moves a row to a new id. OR ABORT undoes the statement and throws on
        // a constraint conflict.
        return "UPDATE OR ABORT `UsageQuotaEntity` SET `id` = ?,`childId` = ?,`quotaType` = ?,`appPackage` = ?,`dailyQuota` = ?,`extraTime` = ?,`dailyQuotaWhenExtraTimeGranted` = ?,`createdTime` = ?,`updatedTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UsageQuotaEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getChildId());
        if (value.getQuotaType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuotaType());
        }
        if (value.getAppPackage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppPackage());
        }
        stmt.bindLong(5, value.getDailyQuota());
        stmt.bindLong(6, value.getExtraTime());
        stmt.bindLong(7, value.getDailyQuotaWhenExtraTimeGranted());
        stmt.bindLong(8, value.getCreatedTime());
        stmt.bindLong(9, value.getUpdatedTime());
        // Position 10 is the WHERE id; with a null id no row matches and update returns 0.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
  }

  // Runs the insert in its own transaction and returns the row id of the written row.
  @Override
  public long insert(final UsageQuotaEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or the statement throws here, setTransactionSuccessful is never reached, so the
      // finally block's endTransaction rolls the insert back.
      long _result = __insertionAdapterOfUsageQuotaEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the count of rows removed, either 0 or the rows whose id equals the entity's.
  @Override
  public int delete(final UsageQuotaEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfUsageQuotaEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the count of rows changed, which is 0 when the id is null or absent from the table.
  @Override
  public int update(final UsageQuotaEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUsageQuotaEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery query) {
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

  // Starts before the first row, so moveToNext reaches every row. The result is presized to the
  // cursor count and is an empty list, never null, when the table has no rows.
  @Override
  protected List<UsageQuotaEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UsageQuotaEntity> _result = new ArrayList<UsageQuotaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageQuotaEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reads the first cursor row only; BaseDao.find limits the query to one row. Returns null when
  // nothing matches.
  @Override
  protected UsageQuotaEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final UsageQuotaEntity _result;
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

  // Same row mapping as doFindAll, over the rows chosen by the WHERE text and bound arguments that
  // findByParams supplies.
  @Override
  protected List<UsageQuotaEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UsageQuotaEntity> _result = new ArrayList<UsageQuotaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageQuotaEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // The SQL after the table name comes from findByCustomSql unchanged; each returned row is mapped
  // as in doFindAll.
  @Override
  protected List<UsageQuotaEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UsageQuotaEntity> _result = new ArrayList<UsageQuotaEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UsageQuotaEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Empty because every column is stored as a long or a String directly, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null, zero or an empty text.
  private UsageQuotaEntity entityFromCursor(final Cursor _cursor) {
    // Columns are found by name on each call, so the mapping does not depend on column order; -1
    // marks a column the query did not return.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfChildId = _cursor.getColumnIndex("childId");
    final int _cursorIndexOfQuotaType = _cursor.getColumnIndex("quotaType");
    final int _cursorIndexOfAppPackage = _cursor.getColumnIndex("appPackage");
    final int _cursorIndexOfDailyQuota = _cursor.getColumnIndex("dailyQuota");
    final int _cursorIndexOfExtraTime = _cursor.getColumnIndex("extraTime");
    final int _cursorIndexOfDailyQuotaWhenExtraTimeGranted = _cursor.getColumnIndex("dailyQuotaWhenExtraTimeGranted");
    final int _cursorIndexOfCreatedTime = _cursor.getColumnIndex("createdTime");
    final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndex("updatedTime");
    final Long _tmpId;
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
    final String _tmpQuotaType;
    // A NULL quotaType, not only an absent column, reads back as empty text, while appPackage in
    // the same case stays null.
    if (_cursorIndexOfQuotaType == -1 || _cursor.isNull(_cursorIndexOfQuotaType)) {
      _tmpQuotaType = "";
    } else {
      _tmpQuotaType = _cursor.getString(_cursorIndexOfQuotaType);
    }
    final String _tmpAppPackage;
    // appPackage keeps SQL NULL as null, so rows written without a package come back without one.
    if (_cursorIndexOfAppPackage == -1 || _cursor.isNull(_cursorIndexOfAppPackage)) {
      _tmpAppPackage = null;
    } else {
      _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
    }
    final long _tmpDailyQuota;
    // The long columns get no isNull check; only an absent column falls back to 0.
    if (_cursorIndexOfDailyQuota == -1) {
      _tmpDailyQuota = 0L;
    } else {
      _tmpDailyQuota = _cursor.getLong(_cursorIndexOfDailyQuota);
    }
    final long _tmpExtraTime;
    if (_cursorIndexOfExtraTime == -1) {
      _tmpExtraTime = 0L;
    } else {
      _tmpExtraTime = _cursor.getLong(_cursorIndexOfExtraTime);
    }
    final long _tmpDailyQuotaWhenExtraTimeGranted;
    if (_cursorIndexOfDailyQuotaWhenExtraTimeGranted == -1) {
      _tmpDailyQuotaWhenExtraTimeGranted = 0L;
    } else {
      _tmpDailyQuotaWhenExtraTimeGranted = _cursor.getLong(_cursorIndexOfDailyQuotaWhenExtraTimeGranted);
    }
    final long _tmpCreatedTime;
    if (_cursorIndexOfCreatedTime == -1) {
      _tmpCreatedTime = 0L;
    } else {
      _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
    }
    final long _tmpUpdatedTime;
    if (_cursorIndexOfUpdatedTime == -1) {
      _tmpUpdatedTime = 0L;
    } else {
      _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
    }
    return new UsageQuotaEntity(_tmpId,_tmpChildId,_tmpQuotaType,_tmpAppPackage,_tmpDailyQuota,_tmpExtraTime,_tmpDailyQuotaWhenExtraTimeGranted,_tmpCreatedTime,_tmpUpdatedTime);
  }
}
