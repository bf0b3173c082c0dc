/*
 * Maps GlobalConfigEntity objects to and from rows of the GlobalConfigEntity table through Room.
 * Insert, delete and update each run a prepared statement from one of three adapters, inside a
 * transaction on the shared database handle. The find and delete-by-query methods take a ready
 * SupportSQLiteQuery, run it on that same handle and read the cursor. Each row read goes through
 * entityFromCursor, which turns the columns into an entity. Columns absent from the result are
 * left at zero.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.GlobalConfigEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GlobalConfigDao_Impl extends GlobalConfigDao {
  // Shared by the three adapters and every query method; all transactions and cursors in this
  // class are opened on it.
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public GlobalConfigDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR REPLACE means inserting an entity whose id already exists overwrites that row
    // instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<GlobalConfigEntity>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GlobalConfigEntity` (`id`,`currentUid`,`authority`,`sittingPostureReminder`,`distanceReminder`,`darkLightReminder`,`eyeProtectionMode`,`rhythmHealthMode`,`readMode`,`longSitReminder`,`syncAppUsageInfoTime`,`requestUsageStatsPermissionTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalConfigEntity value) {
        // Parameter positions 1 to 12 must follow the column order in the INSERT text above;
        // reordering either side silently stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrentUid());
        stmt.bindLong(3, value.getAuthority());
        stmt.bindLong(4, value.getSittingPostureReminder());
        stmt.bindLong(5, value.getDistanceReminder());
        stmt.bindLong(6, value.getDarkLightReminder());
        stmt.bindLong(7, value.getEyeProtectionMode());
        stmt.bindLong(8, value.getRhythmHealthMode());
        stmt.bindLong(9, value.getReadMode());
        stmt.bindLong(10, value.getLongSitReminder());
        stmt.bindLong(11, value.getSyncAppUsageInfoTime());
        stmt.bindLong(12, value.getRequestUsageStatsPermissionTime());
      }
    };
    // Deletion matches on id alone, so only the entity's id matters here; the other fields are
    // ignored.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GlobalConfigEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GlobalConfigEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalConfigEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GlobalConfigEntity>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and raise an error rather than
        // replace or skip rows.
        return "UPDATE OR ABORT `GlobalConfigEntity` SET `id` = ?,`currentUid` = ?,`authority` = ?,`sittingPostureReminder` = ?,`distanceReminder` = ?,`darkLightReminder` = ?,`eyeProtectionMode` = ?,`rhythmHealthMode` = ?,`readMode` = ?,`longSitReminder` = ?,`syncAppUsageInfoTime` = ?,`requestUsageStatsPermissionTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlobalConfigEntity value) {
        // Positions 1 to 12 fill the SET list in the order of the UPDATE text above, and must stay
        // aligned with it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrentUid());
        stmt.bindLong(3, value.getAuthority());
        stmt.bindLong(4, value.getSittingPostureReminder());
        stmt.bindLong(5, value.getDistanceReminder());
        stmt.bindLong(6, value.getDarkLightReminder());
        stmt.bindLong(7, value.getEyeProtectionMode());
        stmt.bindLong(8, value.getRhythmHealthMode());
        stmt.bindLong(9, value.getReadMode());
        stmt.bindLong(10, value.getLongSitReminder());
        stmt.bindLong(11, value.getSyncAppUsageInfoTime());
        stmt.bindLong(12, value.getRequestUsageStatsPermissionTime());
        // The 13th parameter is the WHERE id, so the id is bound twice; for an entity with id 5
        // this runs SET id = 5 ... WHERE id = 5.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public long insert(final GlobalConfigEntity mEntity) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is
    // open.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = insertionAdapter.insertAndReturnId(mEntity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached, for example because the statement threw,
      // ending the transaction here rolls the write back.
      db.endTransaction();
    }
  }

  @Override
  public int delete(final GlobalConfigEntity mEntity) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, so an entity whose id has no row yields 0.
      _total += deletionAdapter.handle(mEntity);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final GlobalConfigEntity mEntity) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // Returns the number of rows changed; 0 when no row has the entity's id.
      _total += updateAdapter.handle(mEntity);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    // The false argument reads the cursor directly instead of copying it first, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final int _result;
      // The result is the first column of the first row read as an int; a query that returns no
      // rows gives 0.
      if(_cursor.moveToFirst()) {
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
    db.assertNotSuspendingTransaction();
    // Same steps as doDeleteByParams: first column of the first row as an int, or 0 when the
    // cursor is empty.
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  protected List<GlobalConfigEntity> doFindAll(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // The list is sized to the row count up front. An empty result gives an empty list, never
      // null.
      List<GlobalConfigEntity> _result = new ArrayList<GlobalConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalConfigEntity mEntity =  entityFromCursor(_cursor);
        _result.add(mEntity);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected GlobalConfigEntity doFind(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final GlobalConfigEntity _result;
      // Only the first row is converted; any further rows are ignored, and an empty result returns
      // null.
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
  protected List<GlobalConfigEntity> doFindByParams(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // Same row-by-row conversion as doFindAll, with a possibly empty list returned.
      List<GlobalConfigEntity> _result = new ArrayList<GlobalConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalConfigEntity mEntity =  entityFromCursor(_cursor);
        _result.add(mEntity);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<GlobalConfigEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // Every row of the custom query goes through entityFromCursor, so its result needs no
      // particular column set.
      List<GlobalConfigEntity> _result = new ArrayList<GlobalConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlobalConfigEntity mEntity =  entityFromCursor(_cursor);
        _result.add(mEntity);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Every column is bound and read as a plain long or int, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private GlobalConfigEntity entityFromCursor(Cursor _cursor) {
    final GlobalConfigEntity _entity;
    // getColumnIndex returns -1 for a column the query did not select. Each field below tests for
    // that, so partial projections still produce an entity.
    final int _idCursorIndex = _cursor.getColumnIndex("id");
    final int _currentUidCursorIndex = _cursor.getColumnIndex("currentUid");
    final int _authorityCursorIndex = _cursor.getColumnIndex("authority");
    final int _sittingPostureReminderCursorIndex = _cursor.getColumnIndex("sittingPostureReminder");
    final int _distanceReminderCursorIndex = _cursor.getColumnIndex("distanceReminder");
    final int _darkLightReminderCursorIndex = _cursor.getColumnIndex("darkLightReminder");
    final int _eyeProtectionModeCursorIndex = _cursor.getColumnIndex("eyeProtectionMode");
    final int _rhythmHealthModeCursorIndex = _cursor.getColumnIndex("rhythmHealthMode");
    final int _readModeCursorIndex = _cursor.getColumnIndex("readMode");
    final int _longSitReminderCursorIndex = _cursor.getColumnIndex("longSitReminder");
    final int _syncAppUsageInfoTimeCursorIndex = _cursor.getColumnIndex("syncAppUsageInfoTime");
    final int _requestUsageStatsPermissionTimeCursorIndex = _cursor.getColumnIndex("requestUsageStatsPermissionTime");
    // A missing column becomes 0. For example, selecting only id and readMode yields currentUid 0,
    // authority 0 and both times 0.
    final long _currentUid;
    if (_currentUidCursorIndex == -1) {
      _currentUid = 0;
    } else {
      _currentUid = _cursor.getLong(_currentUidCursorIndex);
    }
    final int _authority;
    if (_authorityCursorIndex == -1) {
      _authority = 0;
    } else {
      _authority = _cursor.getInt(_authorityCursorIndex);
    }
    final int __sittingPostureReminder;
    if (_sittingPostureReminderCursorIndex == -1) {
      __sittingPostureReminder = 0;
    } else {
      __sittingPostureReminder = _cursor.getInt(_sittingPostureReminderCursorIndex);
    }
    final int __distanceReminder;
    if (_distanceReminderCursorIndex == -1) {
      __distanceReminder = 0;
    } else {
      __distanceReminder = _cursor.getInt(_distanceReminderCursorIndex);
    }
    final int __darkLightReminder;
    if (_darkLightReminderCursorIndex == -1) {
      __darkLightReminder = 0;
    } else {
      __darkLightReminder = _cursor.getInt(_darkLightReminderCursorIndex);
    }
    final int __eyeProtectionMode;
    if (_eyeProtectionModeCursorIndex == -1) {
      __eyeProtectionMode = 0;
    } else {
      __eyeProtectionMode = _cursor.getInt(_eyeProtectionModeCursorIndex);
    }
    final int __readMode;
    if (_readModeCursorIndex == -1) {
      __readMode = 0;
    } else {
      __readMode = _cursor.getInt(_readModeCursorIndex);
    }
    final int __longSitReminder;
    if (_longSitReminderCursorIndex == -1) {
      __longSitReminder = 0;
    } else {
      __longSitReminder = _cursor.getInt(_longSitReminderCursorIndex);
    }
    final long _syncAppUsageInfoTime;
    if (_syncAppUsageInfoTimeCursorIndex == -1) {
      _syncAppUsageInfoTime = 0;
    } else {
      _syncAppUsageInfoTime = _cursor.getLong(_syncAppUsageInfoTimeCursorIndex);
    }
    final long _requestUsageStatsPermissionTime;
    if (_requestUsageStatsPermissionTimeCursorIndex == -1) {
      _requestUsageStatsPermissionTime = 0;
    } else {
      _requestUsageStatsPermissionTime = _cursor.getLong(_requestUsageStatsPermissionTimeCursorIndex);
    }
    // The constructor takes ten values, leaving out id and rhythmHealthMode. Those two are applied
    // by setters afterwards.
    _entity = new GlobalConfigEntity(_currentUid,_authority,__sittingPostureReminder,__distanceReminder,__darkLightReminder,__eyeProtectionMode,__readMode,__longSitReminder,_syncAppUsageInfoTime,_requestUsageStatsPermissionTime);
    // When id is not selected, the entity keeps whatever id the constructor gives it, rather than
    // an explicit 0.
    if (_idCursorIndex != -1)
    {
      _entity.setId(_cursor.getLong(_idCursorIndex));
    }
    // rhythmHealthMode is set only when its column is present; otherwise the entity keeps its
    // constructor default.
    if (_rhythmHealthModeCursorIndex != -1)
    {
      final int _rhythmHealthMode;
      _rhythmHealthMode = _cursor.getInt(_rhythmHealthModeCursorIndex);
      _entity.setRhythmHealthMode(_rhythmHealthMode);
    }
    return _entity;
  }
}
