/*
 * Stores DeviceUsageEntity rows of cid, day and time with the same layout as the other DAO here.
 * Three adapters are built once: INSERT OR REPLACE, and a DELETE and an UPDATE OR ABORT both keyed
 * on id. The public methods each run one adapter in its own transaction. The protected do* methods
 * run queries they are given and map rows by column name. The key is a nullable Long, so a null id
 * reaches the SQL as NULL. entityFromCursor builds the entity from cid, day and time first and
 * sets id separately.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.DeviceUsageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceUsageDao_Impl extends DeviceUsageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceUsageEntity> __insertionAdapterOfDeviceUsageEntity;

  private final EntityDeletionOrUpdateAdapter<DeviceUsageEntity> __deletionAdapterOfDeviceUsageEntity;

  private final EntityDeletionOrUpdateAdapter<DeviceUsageEntity> __updateAdapterOfDeviceUsageEntity;

  public DeviceUsageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceUsageEntity = new EntityInsertionAdapter<DeviceUsageEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceUsageEntity` (`id`,`cid`,`day`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DeviceUsageEntity value) {
        // id is a nullable Long; a null id binds as SQL NULL, not as 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // cid is a primitive long and always binds a number.
        stmt.bindLong(2, value.getCid());
        if (value.getDay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDay());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfDeviceUsageEntity = new EntityDeletionOrUpdateAdapter<DeviceUsageEntity>(__db) {
      @Override
      public String createQuery() {
        // If a null id is bound here, WHERE id = NULL never matches, because NULL compares as
        // unknown in SQL. Deleting an entity whose id is null therefore removes 0 rows.
        return "DELETE FROM `DeviceUsageEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DeviceUsageEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDeviceUsageEntity = new EntityDeletionOrUpdateAdapter<DeviceUsageEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is index 5, after the four SET values.
        return "UPDATE OR ABORT `DeviceUsageEntity` SET `id` = ?,`cid` = ?,`day` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DeviceUsageEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCid());
        if (value.getDay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDay());
        }
        stmt.bindLong(4, value.getTime());
        // Index 5 repeats the id from index 1, so an update can never change a row's id. An entity
        // with a null id, or an id that has no row, updates nothing and returns 0.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  // One insert in its own transaction; if it throws, the write is rolled back, and otherwise the
  // insert's row id is returned.
  @Override
  public long insert(final DeviceUsageEntity o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceUsageEntity.insertAndReturnId(o);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rows removed by id: 1 for a stored id, 0 for an unknown or null one.
  @Override
  public int delete(final DeviceUsageEntity o) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDeviceUsageEntity.handle(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the rows changed. A constraint violation under OR ABORT throws and rolls back instead.
  @Override
  public int update(final DeviceUsageEntity o) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDeviceUsageEntity.handle(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads one integer from the first column of the first row, or returns 0 when the query yields
  // no rows; the SQL passed in decides what it counts.
  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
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

  // Same single-integer read as doDeleteByParams.
  @Override
  protected int doDeleteAll(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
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

  // Maps every row in order; no rows gives an empty list, never null.
  @Override
  protected List<DeviceUsageEntity> doFindAll(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final List<DeviceUsageEntity> _result = new ArrayList<DeviceUsageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceUsageEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps the first row only; later rows are ignored and no rows returns null.
  @Override
  protected DeviceUsageEntity doFind(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final DeviceUsageEntity _result;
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

  // Same mapping as doFindAll for a query built from parameters.
  @Override
  protected List<DeviceUsageEntity> doFindByParams(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final List<DeviceUsageEntity> _result = new ArrayList<DeviceUsageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceUsageEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Works with custom SQL that selects any subset of the four columns, because entityFromCursor
  // finds columns by name.
  @Override
  protected List<DeviceUsageEntity> doQueryByCustomSql(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final List<DeviceUsageEntity> _result = new ArrayList<DeviceUsageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceUsageEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No converters are needed: id, cid and time bind as longs and day as a string or NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null or zero; the id is only set when present.
  private DeviceUsageEntity entityFromCursor(final Cursor _cursor) {
    // getColumnIndex returns -1 for a column the query did not select, which each branch below
    // checks first.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfCid = _cursor.getColumnIndex("cid");
    final int _cursorIndexOfDay = _cursor.getColumnIndex("day");
    final int _cursorIndexOfTime = _cursor.getColumnIndex("time");
    final long _tmpCid;
    if (_cursorIndexOfCid == -1) {
      _tmpCid = 0L;
    } else {
      _tmpCid = _cursor.getLong(_cursorIndexOfCid);
    }
    final String _tmpDay;
    if (_cursorIndexOfDay == -1 || _cursor.isNull(_cursorIndexOfDay)) {
      _tmpDay = null;
    } else {
      _tmpDay = _cursor.getString(_cursorIndexOfDay);
    }
    final long _tmpTime;
    if (_cursorIndexOfTime == -1) {
      _tmpTime = 0L;
    } else {
      _tmpTime = _cursor.getLong(_cursorIndexOfTime);
    }
    // Only cid, day and time go through the constructor. When the query omits id, the entity keeps
    // whatever id the constructor gave it.
    final DeviceUsageEntity _entity = new DeviceUsageEntity(_tmpCid,_tmpDay,_tmpTime);
    if (_cursorIndexOfId != -1) {
      final Long _tmpId;
      // A column that is present but NULL sets id to null explicitly, rather than leaving the
      // constructor's value.
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getLong(_cursorIndexOfId);
      }
      _entity.setId(_tmpId);
    }
    return _entity;
  }
}
