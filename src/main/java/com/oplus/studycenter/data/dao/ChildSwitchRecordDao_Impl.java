/*
 * Maps ChildSwitchRecordEntity rows to and from SQLite through Room. The constructor builds three
 * statement adapters once, and insert, delete and update each run one of them against a single
 * entity inside their own transaction on the shared RoomDatabase. The do* read methods take the
 * query that BaseDao built, walk the returned cursor and turn each row into an entity through
 * entityFromCursor. Every path closes its cursor or ends its transaction in a finally block.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.ChildSwitchRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for ChildSwitchRecordEntity; a null id on insert gets the next one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildSwitchRecordDao_Impl extends ChildSwitchRecordDao {
  // Database that every statement and query here runs on; the three adapters are bound to it too.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement once and binds an entity's four fields to it on each
  // insert.
  private final EntityInsertionAdapter<ChildSwitchRecordEntity> __insertionAdapterOfChildSwitchRecordEntity;

  // Deletes by id alone; no other field of the entity takes part.
  private final EntityDeletionOrUpdateAdapter<ChildSwitchRecordEntity> __deletionAdapterOfChildSwitchRecordEntity;

  private final EntityDeletionOrUpdateAdapter<ChildSwitchRecordEntity> __updateAdapterOfChildSwitchRecordEntity;

  public ChildSwitchRecordDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChildSwitchRecordEntity = new EntityInsertionAdapter<ChildSwitchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that clashes on a unique key such as id, so inserting an
        // entity whose id already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `ChildSwitchRecordEntity` (`id`,`cid`,`switchTime`,`deviceId`) VALUES (?,?,?,?)";
      }

      // Positions 1 to 4 follow the column list. The nullable id and deviceId go in as SQL NULL
      // when absent, while cid and switchTime are primitives and are always bound.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildSwitchRecordEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCid());
        stmt.bindLong(3, value.getSwitchTime());
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
      }
    };
    this.__deletionAdapterOfChildSwitchRecordEntity = new EntityDeletionOrUpdateAdapter<ChildSwitchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChildSwitchRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildSwitchRecordEntity value) {
        // With a null id the clause becomes id = NULL, which matches no row in SQL, so delete then
        // returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfChildSwitchRecordEntity = new EntityDeletionOrUpdateAdapter<ChildSwitchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The same id is both set and matched: an entity with id 7 gives SET id = 7 ... WHERE id =
        // 7, so the key never changes. OR ABORT undoes this statement and throws on a constraint
        // conflict.
        return "UPDATE OR ABORT `ChildSwitchRecordEntity` SET `id` = ?,`cid` = ?,`switchTime` = ?,`deviceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildSwitchRecordEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getCid());
        stmt.bindLong(3, value.getSwitchTime());
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        // Position 5 is the WHERE id; a null id matches no row, so update returns 0.
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  // Returns the row id from insertAndReturnId. If binding or the statement throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
  @Override
  public long insert(final ChildSwitchRecordEntity entity) {
    // Throws if called from inside a suspending Room transaction, because this blocking path opens
    // its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChildSwitchRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, which is 0 when no row has the entity's id.
  @Override
  public int delete(final ChildSwitchRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfChildSwitchRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, which is 0 when the entity's id is null or not in the
  // table.
  @Override
  public int update(final ChildSwitchRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfChildSwitchRecordEntity.handle(entity);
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

  // A fresh cursor sits before its first row, so moveToNext visits every row. The list is presized
  // to the cursor count and comes back empty, never null, when nothing matches.
  @Override
  protected List<ChildSwitchRecordEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ChildSwitchRecordEntity> _result = new ArrayList<ChildSwitchRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildSwitchRecordEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Uses only the first cursor row, and BaseDao.find adds LIMIT 1 so there is at most one. Returns
  // null when no row matches.
  @Override
  protected ChildSwitchRecordEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ChildSwitchRecordEntity _result;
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

  // Maps rows the same way as doFindAll, for the query that findByParams builds from its WHERE
  // text and bound arguments.
  @Override
  protected List<ChildSwitchRecordEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ChildSwitchRecordEntity> _result = new ArrayList<ChildSwitchRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildSwitchRecordEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Runs the query from findByCustomSql, whose clause text is appended to the SELECT exactly as
  // given, and maps each row as doFindAll does.
  @Override
  protected List<ChildSwitchRecordEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ChildSwitchRecordEntity> _result = new ArrayList<ChildSwitchRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildSwitchRecordEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Empty because each column maps straight to a long or a String, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null, zero or an empty text.
  private ChildSwitchRecordEntity entityFromCursor(final Cursor _cursor) {
    // Column positions are looked up by name on every call, so the mapping follows whatever column
    // order the query returns; getColumnIndex yields -1 for an absent column.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfCid = _cursor.getColumnIndex("cid");
    final int _cursorIndexOfSwitchTime = _cursor.getColumnIndex("switchTime");
    final int _cursorIndexOfDeviceId = _cursor.getColumnIndex("deviceId");
    final Long _tmpId;
    if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final long _tmpCid;
    // cid and switchTime get no isNull check; only an absent column falls back to 0 here.
    if (_cursorIndexOfCid == -1) {
      _tmpCid = 0L;
    } else {
      _tmpCid = _cursor.getLong(_cursorIndexOfCid);
    }
    final long _tmpSwitchTime;
    if (_cursorIndexOfSwitchTime == -1) {
      _tmpSwitchTime = 0L;
    } else {
      _tmpSwitchTime = _cursor.getLong(_cursorIndexOfSwitchTime);
    }
    final String _tmpDeviceId;
    if (_cursorIndexOfDeviceId == -1 || _cursor.isNull(_cursorIndexOfDeviceId)) {
      _tmpDeviceId = null;
    } else {
      _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
    }
    return new ChildSwitchRecordEntity(_tmpId,_tmpCid,_tmpSwitchTime,_tmpDeviceId);
  }
}
