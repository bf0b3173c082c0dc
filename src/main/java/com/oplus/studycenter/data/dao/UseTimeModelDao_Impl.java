/*
 * Maps UseTimeModelEntity objects, keyed by a numeric mid, to rows of the UseTimeModelEntity
 * table, storing their list of day rules as a single text column. A DayRulesConverter owned by
 * this class turns the rule list into a string when the insert and update adapters bind, and turns
 * the string back into a list when rows are read. Writes go through Room's statement adapters
 * inside one transaction each. The protected do* methods run queries from the UseTimeModelDao base
 * class and convert the cursor into an int, one entity or a list.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.UseTimeModelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UseTimeModelDao_Impl extends UseTimeModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UseTimeModelEntity> __insertionAdapterOfUseTimeModelEntity;

  private final EntityDeletionOrUpdateAdapter<UseTimeModelEntity> __deletionAdapterOfUseTimeModelEntity;

  private final EntityDeletionOrUpdateAdapter<UseTimeModelEntity> __updateAdapterOfUseTimeModelEntity;

  // One converter instance serves both write adapters and the cursor reader, so serializing and
  // parsing use the same format.
  private final UseTimeModelEntity.DayRulesConverter __dayRulesConverter = new UseTimeModelEntity.DayRulesConverter();

  public UseTimeModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUseTimeModelEntity = new EntityInsertionAdapter<UseTimeModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UseTimeModelEntity` (`mid`,`dayRules`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UseTimeModelEntity value) {
        // mid is a primitive long, so it is bound with no null check and every entity writes a
        // concrete key; INSERT OR REPLACE overwrites any row that already has the same mid.
        stmt.bindLong(1, value.getMid());
        final String _tmp;
        // The rule list is serialized first; if the converter returns null, the column is stored
        // as SQL NULL.
        _tmp = __dayRulesConverter.objectToString(value.getDayRules());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfUseTimeModelEntity = new EntityDeletionOrUpdateAdapter<UseTimeModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UseTimeModelEntity` WHERE `mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UseTimeModelEntity value) {
        // Only mid is bound, so dayRules play no part in choosing the row to delete.
        stmt.bindLong(1, value.getMid());
      }
    };
    this.__updateAdapterOfUseTimeModelEntity = new EntityDeletionOrUpdateAdapter<UseTimeModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UseTimeModelEntity` SET `mid` = ?,`dayRules` = ? WHERE `mid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UseTimeModelEntity value) {
        stmt.bindLong(1, value.getMid());
        final String _tmp;
        _tmp = __dayRulesConverter.objectToString(value.getDayRules());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Position 3 is the WHERE key and repeats mid from position 1, so update finds the row by
        // the entity's mid and leaves the key unchanged; if no row has that mid, update returns 0.
        stmt.bindLong(3, value.getMid());
      }
    };
  }

  // Returns the row id the adapter reports; the write commits only when setTransactionSuccessful
  // is reached, otherwise the finally block ends the transaction and it rolls back.
  @Override
  public long insert(final UseTimeModelEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUseTimeModelEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UseTimeModelEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfUseTimeModelEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UseTimeModelEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfUseTimeModelEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first column of the first result row as an int, or 0 for an empty result;
  // doDeleteAll behaves the same way.
  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      int _result = 0;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
      int _result = 0;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UseTimeModelEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The presized list is filled by visiting each row once; no rows give an empty list, never
      // null.
      final List<UseTimeModelEntity> _result = new ArrayList<UseTimeModelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UseTimeModelEntity _item;
        _item = __entityCursorConverter_comOplusCytaliaDataEntityUseTimeModelEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps the first row only; returns null when the query yields nothing.
  @Override
  protected UseTimeModelEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final UseTimeModelEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comOplusCytaliaDataEntityUseTimeModelEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UseTimeModelEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UseTimeModelEntity> _result = new ArrayList<UseTimeModelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UseTimeModelEntity _item;
        _item = __entityCursorConverter_comOplusCytaliaDataEntityUseTimeModelEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UseTimeModelEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UseTimeModelEntity> _result = new ArrayList<UseTimeModelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UseTimeModelEntity _item;
        _item = __entityCursorConverter_comOplusCytaliaDataEntityUseTimeModelEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Reads the cursor's current row. A missing mid column gives 0 rather than null because the
  // field is primitive, and a missing dayRules column gives a null list without calling the
  // converter.
  private UseTimeModelEntity __entityCursorConverter_comOplusCytaliaDataEntityUseTimeModelEntity(
      final Cursor cursor) {
    final int _columnIndexOfMid = cursor.getColumnIndex("mid");
    final int _columnIndexOfDayRules = cursor.getColumnIndex("dayRules");
    final long _tmpMid;
    if (_columnIndexOfMid == -1) {
      _tmpMid = 0;
    } else {
      _tmpMid = cursor.getLong(_columnIndexOfMid);
    }
    final ArrayList<UseTimeModelEntity.DayRule> _tmpDayRules;
    if (_columnIndexOfDayRules == -1) {
      _tmpDayRules = null;
    } else {
      final String _tmp;
      // When the column exists but holds SQL NULL, null is still handed to stringToObject, so the
      // resulting list is whatever the converter returns for null.
      if (cursor.isNull(_columnIndexOfDayRules)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_columnIndexOfDayRules);
      }
      _tmpDayRules = __dayRulesConverter.stringToObject(_tmp);
    }
    return new UseTimeModelEntity(_tmpMid,_tmpDayRules);
  }
}
