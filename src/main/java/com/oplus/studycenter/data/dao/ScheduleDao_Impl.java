/*
 * Maps ScheduleEntity objects to rows of the ScheduleEntity table and back, using Room's statement
 * adapters for writes and one shared cursor reader for reads. The constructor builds three
 * adapters from the given database, each pairing a fixed SQL statement with a bind method that
 * fills its placeholders from an entity. insert, update and delete each run their adapter inside a
 * transaction of its own. The protected do* methods run a SupportSQLiteQuery supplied by the
 * ScheduleDao base class and turn the returned cursor into an int, one entity or a list. Every
 * read path builds entities through the same column-name lookup, so columns missing from a query's
 * result come back as null fields.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDao_Impl extends ScheduleDao {
  // Database used by every adapter and query; each public and protected method first asserts it is
  // not inside a suspending transaction before touching it.
  private final RoomDatabase __db;

  // Writes a full row; because the statement is INSERT OR REPLACE, inserting an entity whose id
  // already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<ScheduleEntity> __insertionAdapterOfScheduleEntity;

  // Deletes by id alone, so fields other than id on the passed entity have no effect on which row
  // is removed.
  private final EntityDeletionOrUpdateAdapter<ScheduleEntity> __deletionAdapterOfScheduleEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ScheduleEntity> __updateAdapterOfScheduleEntity;

  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleEntity = new EntityInsertionAdapter<ScheduleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ScheduleEntity` (`id`,`begin`,`calendarDate`,`content`,`createTime`,`deleted`,`end`,`ext`,`modifyTime`,`remindTime`,`source`,`title`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleEntity value) {
        // Placeholders are 1-based and follow the column order in createQuery, from id at 1 to
        // userId at 13. Each field is checked before binding because passing a null Integer to
        // bindLong would throw on unboxing; null fields are stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBegin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBegin());
        }
        if (value.getCalendarDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCalendarDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        // deleted, like id and userId, is stored as an integer through bindLong, while begin, end,
        // the time fields and the text fields are bound as strings.
        if (value.getDeleted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDeleted());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getExt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt());
        }
        if (value.getModifyTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifyTime());
        }
        if (value.getRemindTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemindTime());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUserId());
        }
      }
    };
    this.__deletionAdapterOfScheduleEntity = new EntityDeletionOrUpdateAdapter<ScheduleEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScheduleEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleEntity value) {
        // A null id binds NULL, and in SQL `id = NULL` is never true, so deleting an entity
        // without an id matches no row and delete returns 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfScheduleEntity = new EntityDeletionOrUpdateAdapter<ScheduleEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ScheduleEntity` SET `id` = ?,`begin` = ?,`calendarDate` = ?,`content` = ?,`createTime` = ?,`deleted` = ?,`end` = ?,`ext` = ?,`modifyTime` = ?,`remindTime` = ?,`source` = ?,`title` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleEntity value) {
        // Positions 1 to 13 fill the SET list in the same order as the insert adapter's column
        // list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBegin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBegin());
        }
        if (value.getCalendarDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCalendarDate());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDeleted());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnd());
        }
        if (value.getExt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getExt());
        }
        if (value.getModifyTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifyTime());
        }
        if (value.getRemindTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemindTime());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getUserId());
        }
        // Position 14 is the WHERE key and reuses the same id as position 1, so the row is found
        // by the entity's current id and its id is rewritten to itself; update cannot move a row
        // to a new id. With a null id nothing matches and update returns 0.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
  }

  // Returns the row id that the insert adapter reports for the written row.
  @Override
  public long insert(final ScheduleEntity entity) {
    __db.assertNotSuspendingTransaction();
    // The write sits between beginTransaction and setTransactionSuccessful so it commits only when
    // it returns normally; if it throws, the finally block ends the transaction without the
    // success mark and the change is rolled back. setTransactionSuccessful must stay after the
    // write and before endTransaction.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfScheduleEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the affected-row count reported by the adapter; 0 when no row has the entity's id.
  @Override
  public int delete(final ScheduleEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfScheduleEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction pattern as delete; returns the count of changed rows, 0 when no row has the
  // entity's id. Under UPDATE OR ABORT a constraint violation aborts the statement and the
  // exception propagates, so the transaction rolls back.
  @Override
  public int update(final ScheduleEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfScheduleEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base class's query and returns the int in the first column of its first row; an empty
  // result yields 0. doDeleteAll works the same way.
  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in the finally block so it is released even when reading a row throws.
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

  // The list is presized from getCount, and moveToNext starts before the first row, so the loop
  // maps each row once; an empty cursor gives an empty list, never null. doFindByParams and
  // doQueryByCustomSql build their lists the same way.
  @Override
  protected List<ScheduleEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = __entityCursorConverter_comOplusCytaliaDataEntityScheduleEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps only the first row of the result; any further rows are ignored and an empty result
  // returns null.
  @Override
  protected ScheduleEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final ScheduleEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comOplusCytaliaDataEntityScheduleEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<ScheduleEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = __entityCursorConverter_comOplusCytaliaDataEntityScheduleEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<ScheduleEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<ScheduleEntity> _result = new ArrayList<ScheduleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleEntity _item;
        _item = __entityCursorConverter_comOplusCytaliaDataEntityScheduleEntity(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Reports that this class needs no type converters by returning an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one entity from the cursor's current row, so the caller must already have moved the
  // cursor onto a row. Column indexes are looked up by name on every call, which lets the reader
  // handle any projection or column order, such as one from a custom SQL query.
  private ScheduleEntity __entityCursorConverter_comOplusCytaliaDataEntityScheduleEntity(
      final Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfBegin = cursor.getColumnIndex("begin");
    final int _columnIndexOfCalendarDate = cursor.getColumnIndex("calendarDate");
    final int _columnIndexOfContent = cursor.getColumnIndex("content");
    final int _columnIndexOfCreateTime = cursor.getColumnIndex("createTime");
    final int _columnIndexOfDeleted = cursor.getColumnIndex("deleted");
    final int _columnIndexOfEnd = cursor.getColumnIndex("end");
    final int _columnIndexOfExt = cursor.getColumnIndex("ext");
    final int _columnIndexOfModifyTime = cursor.getColumnIndex("modifyTime");
    final int _columnIndexOfRemindTime = cursor.getColumnIndex("remindTime");
    final int _columnIndexOfSource = cursor.getColumnIndex("source");
    final int _columnIndexOfTitle = cursor.getColumnIndex("title");
    final int _columnIndexOfUserId = cursor.getColumnIndex("userId");
    final Integer _tmpId;
    // getColumnIndex returns -1 for a column absent from the result, so a missing column and a SQL
    // NULL both give null; for example, a query selecting only id and title yields an entity whose
    // other eleven fields are null.
    if(_columnIndexOfId == -1 || cursor.isNull(_columnIndexOfId)) {
      _tmpId = null;
    } else {
      // id, deleted and userId are read with getInt to fill the entity's Integer fields.
      _tmpId = cursor.getInt(_columnIndexOfId);
    }
    final String _tmpBegin;
    if(_columnIndexOfBegin == -1 || cursor.isNull(_columnIndexOfBegin)) {
      _tmpBegin = null;
    } else {
      _tmpBegin = cursor.getString(_columnIndexOfBegin);
    }
    final String _tmpCalendarDate;
    if(_columnIndexOfCalendarDate == -1 || cursor.isNull(_columnIndexOfCalendarDate)) {
      _tmpCalendarDate = null;
    } else {
      _tmpCalendarDate = cursor.getString(_columnIndexOfCalendarDate);
    }
    final String _tmpContent;
    if(_columnIndexOfContent == -1 || cursor.isNull(_columnIndexOfContent)) {
      _tmpContent = null;
    } else {
      _tmpContent = cursor.getString(_columnIndexOfContent);
    }
    final String _tmpCreateTime;
    if(_columnIndexOfCreateTime == -1 || cursor.isNull(_columnIndexOfCreateTime)) {
      _tmpCreateTime = null;
    } else {
      _tmpCreateTime = cursor.getString(_columnIndexOfCreateTime);
    }
    final Integer _tmpDeleted;
    if(_columnIndexOfDeleted == -1 || cursor.isNull(_columnIndexOfDeleted)) {
      _tmpDeleted = null;
    } else {
      _tmpDeleted = cursor.getInt(_columnIndexOfDeleted);
    }
    final String _tmpEnd;
    if(_columnIndexOfEnd == -1 || cursor.isNull(_columnIndexOfEnd)) {
      _tmpEnd = null;
    } else {
      _tmpEnd = cursor.getString(_columnIndexOfEnd);
    }
    final String _tmpExt;
    if(_columnIndexOfExt == -1 || cursor.isNull(_columnIndexOfExt)) {
      _tmpExt = null;
    } else {
      _tmpExt = cursor.getString(_columnIndexOfExt);
    }
    final String _tmpModifyTime;
    if(_columnIndexOfModifyTime == -1 || cursor.isNull(_columnIndexOfModifyTime)) {
      _tmpModifyTime = null;
    } else {
      _tmpModifyTime = cursor.getString(_columnIndexOfModifyTime);
    }
    final String _tmpRemindTime;
    if(_columnIndexOfRemindTime == -1 || cursor.isNull(_columnIndexOfRemindTime)) {
      _tmpRemindTime = null;
    } else {
      _tmpRemindTime = cursor.getString(_columnIndexOfRemindTime);
    }
    final String _tmpSource;
    if(_columnIndexOfSource == -1 || cursor.isNull(_columnIndexOfSource)) {
      _tmpSource = null;
    } else {
      _tmpSource = cursor.getString(_columnIndexOfSource);
    }
    final String _tmpTitle;
    if(_columnIndexOfTitle == -1 || cursor.isNull(_columnIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_columnIndexOfTitle);
    }
    final Integer _tmpUserId;
    if(_columnIndexOfUserId == -1 || cursor.isNull(_columnIndexOfUserId)) {
      _tmpUserId = null;
    } else {
      _tmpUserId = cursor.getInt(_columnIndexOfUserId);
    }
    // Argument order must match ScheduleEntity's constructor; all thirteen values are passed,
    // nulls included.
    return new ScheduleEntity(_tmpId,_tmpBegin,_tmpCalendarDate,_tmpContent,_tmpCreateTime,_tmpDeleted,_tmpEnd,_tmpExt,_tmpModifyTime,_tmpRemindTime,_tmpSource,_tmpTitle,_tmpUserId);
  }
}
