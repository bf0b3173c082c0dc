/*
 * Maps AppInfoEntity objects to rows of the AppInfoEntity table and back for Room. The constructor
 * builds three statement adapters once; insert, delete and update each hand one entity to its
 * adapter inside a transaction of their own. The five protected query methods run whatever query
 * they receive on the calling thread and turn rows into entities through entityFromCursor, which
 * finds columns by name, so a query that selects only some columns still maps. Each database
 * method refuses to run from a suspending transaction's coroutine context and closes its cursor
 * before it returns.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.AppInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for AppInfoEntity: one row per package and child, so deletes and updates match on
 * both. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInfoDao_Impl extends AppInfoDao {
  // The database all statements run on and all transactions are opened on; the adapters below
  // compile their SQL against it.
  private final RoomDatabase __db;

  // Writes all 23 columns of an entity with INSERT OR REPLACE; used by insert.
  private final EntityInsertionAdapter<AppInfoEntity> __insertionAdapterOfAppInfoEntity;

  // Binds only package name and child id, so the other fields of the entity passed to delete play
  // no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<AppInfoEntity> __deletionAdapterOfAppInfoEntity;

  // Binds all 23 columns for SET and the package and child id once more for WHERE; used by update.
  private final EntityDeletionOrUpdateAdapter<AppInfoEntity> __updateAdapterOfAppInfoEntity;

  public AppInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The insert statement's placeholder order is fixed by the column list in createQuery; bind
    // must fill positions 1 to 23 in exactly that order.
    this.__insertionAdapterOfAppInfoEntity = new EntityInsertionAdapter<AppInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that clashes on a unique key is deleted and the new one written in its
        // place, so inserting a row that already exists overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `AppInfoEntity` (`pkgName`,`childId`,`label`,`flagSystem`,`show`,`forbiden`,`startUseTime`,`shortcutBarCount`,`iconPath`,`isSystemApp`,`isHide`,`desktopShowTime`,`useDurationOneDay`,`extraUseDuration`,`availableUseDurationOneDay`,`consumedDurationOneDay`,`iconUrl`,`md5`,`usageTimes`,`appCategory`,`categoryNameV2`,`serverSyncTime`,`localModifyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppInfoEntity value) {
        // Nullable text fields get an explicit NULL, since bindString does not accept a null
        // value.
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        // Primitive fields are bound directly as integers; int fields widen to long, so a show
        // value of 1 is stored as 1.
        stmt.bindLong(2, value.getChildId());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getFlagSystem());
        stmt.bindLong(5, value.getShow());
        stmt.bindLong(6, value.getForbiden());
        stmt.bindLong(7, value.getStartUseTime());
        stmt.bindLong(8, value.getShortcutBarCount());
        if (value.getIconPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconPath());
        }
        stmt.bindLong(10, value.isSystemApp());
        stmt.bindLong(11, value.isHide());
        stmt.bindLong(12, value.getDesktopShowTime());
        stmt.bindLong(13, value.getUseDurationOneDay());
        stmt.bindLong(14, value.getExtraUseDuration());
        stmt.bindLong(15, value.getAvailableUseDurationOneDay());
        stmt.bindLong(16, value.getConsumedDurationOneDay());
        if (value.getIconUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIconUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMd5());
        }
        if (value.getUsageTimes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUsageTimes());
        }
        // appCategory is the only nullable number: null binds as NULL rather than 0, so "no
        // category" and category 0 stay apart.
        if (value.getAppCategory() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getAppCategory());
        }
        if (value.getCategoryNameV2() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCategoryNameV2());
        }
        // The two time stamps take the last placeholders, 22 and 23, matching the end of the
        // column list.
        stmt.bindLong(22, value.getServerSyncTime());
        stmt.bindLong(23, value.getLocalModifyTime());
      }
    };
    this.__deletionAdapterOfAppInfoEntity = new EntityDeletionOrUpdateAdapter<AppInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // For pkgName "a" and childId 3 only child 3's row for "a" goes; rows for "a" under other
        // children stay.
        return "DELETE FROM `AppInfoEntity` WHERE `pkgName` = ? AND `childId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppInfoEntity value) {
        // A null package binds NULL, and `pkgName = NULL` is never true in SQL, so such an entity
        // deletes no row.
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        stmt.bindLong(2, value.getChildId());
      }
    };
    this.__updateAdapterOfAppInfoEntity = new EntityDeletionOrUpdateAdapter<AppInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash undoes just this statement and raises an error, leaving the
        // row as it was; since the key is both set and matched, an update never moves a row to
        // another package or child.
        return "UPDATE OR ABORT `AppInfoEntity` SET `pkgName` = ?,`childId` = ?,`label` = ?,`flagSystem` = ?,`show` = ?,`forbiden` = ?,`startUseTime` = ?,`shortcutBarCount` = ?,`iconPath` = ?,`isSystemApp` = ?,`isHide` = ?,`desktopShowTime` = ?,`useDurationOneDay` = ?,`extraUseDuration` = ?,`availableUseDurationOneDay` = ?,`consumedDurationOneDay` = ?,`iconUrl` = ?,`md5` = ?,`usageTimes` = ?,`appCategory` = ?,`categoryNameV2` = ?,`serverSyncTime` = ?,`localModifyTime` = ? WHERE `pkgName` = ? AND `childId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final AppInfoEntity value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        stmt.bindLong(2, value.getChildId());
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getFlagSystem());
        stmt.bindLong(5, value.getShow());
        stmt.bindLong(6, value.getForbiden());
        stmt.bindLong(7, value.getStartUseTime());
        stmt.bindLong(8, value.getShortcutBarCount());
        if (value.getIconPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIconPath());
        }
        stmt.bindLong(10, value.isSystemApp());
        stmt.bindLong(11, value.isHide());
        stmt.bindLong(12, value.getDesktopShowTime());
        stmt.bindLong(13, value.getUseDurationOneDay());
        stmt.bindLong(14, value.getExtraUseDuration());
        stmt.bindLong(15, value.getAvailableUseDurationOneDay());
        stmt.bindLong(16, value.getConsumedDurationOneDay());
        if (value.getIconUrl() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIconUrl());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMd5());
        }
        if (value.getUsageTimes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUsageTimes());
        }
        if (value.getAppCategory() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getAppCategory());
        }
        if (value.getCategoryNameV2() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCategoryNameV2());
        }
        stmt.bindLong(22, value.getServerSyncTime());
        stmt.bindLong(23, value.getLocalModifyTime());
        // Positions 24 and 25 repeat the entity's package and child id, so the entity's own key
        // picks the row it rewrites.
        if (value.getPkgName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPkgName());
        }
        stmt.bindLong(25, value.getChildId());
      }
    };
  }

  @Override
  public long insert(final AppInfoEntity entity) {
    // Throws when called from a coroutine context inherited from a suspending transaction, where
    // this blocking call would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally commits only if setTransactionSuccessful was reached; an
    // exception from the adapter skips it and rolls the write back before propagating.
    __db.beginTransaction();
    try {
      // The row id of the row just written.
      long _result = __insertionAdapterOfAppInfoEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final AppInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    // The count starts at 0 and receives the adapter's number of affected rows: 1 when a row with
    // the entity's package and child existed, 0 when none did.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfAppInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AppInfoEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // 0 means no row had this entity's package and child id; that is returned as a count, not
      // raised as an error.
      _total +=__updateAdapterOfAppInfoEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Reads back a single integer: the first column of the first row, or 0 when the cursor has no
  // row at all.
  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The false asks for no in-memory copy of the cursor and the null passes no cancellation
    // signal, so the query runs to completion on this thread.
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
      // Closed in finally, so the cursor is released even when reading a row throws.
      _cursor.close();
    }
  }

  // Same reading as doDeleteByParams: the first column of the first row is the result, 0 for an
  // empty result.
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

  // Every row becomes an entity in cursor order; an empty result gives an empty list, never null.
  @Override
  protected List<AppInfoEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list up front, so adding the rows never grows it.
      final List<AppInfoEntity> _result = new ArrayList<AppInfoEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row one and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final AppInfoEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is read; any further rows are ignored, and an empty result gives null.
  @Override
  protected AppInfoEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final AppInfoEntity _result;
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

  // Same row mapping as doFindAll; which rows and columns come back is set entirely by the query
  // passed in.
  @Override
  protected List<AppInfoEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<AppInfoEntity> _result = new ArrayList<AppInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // A custom SELECT may name only some columns, e.g. pkgName and label; the lookup by name below
  // still builds entities, with the other fields at their defaults.
  @Override
  protected List<AppInfoEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<AppInfoEntity> _result = new ArrayList<AppInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Empty: every field maps straight to a SQLite integer or text, with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null, zero or an empty text.
  private AppInfoEntity entityFromCursor(final Cursor _cursor) {
    // Columns are found by name, so the query's column order does not matter; an absent column
    // yields -1, which each branch below checks.
    final int _cursorIndexOfPkgName = _cursor.getColumnIndex("pkgName");
    final int _cursorIndexOfChildId = _cursor.getColumnIndex("childId");
    final int _cursorIndexOfLabel = _cursor.getColumnIndex("label");
    final int _cursorIndexOfFlagSystem = _cursor.getColumnIndex("flagSystem");
    final int _cursorIndexOfShow = _cursor.getColumnIndex("show");
    final int _cursorIndexOfForbiden = _cursor.getColumnIndex("forbiden");
    final int _cursorIndexOfStartUseTime = _cursor.getColumnIndex("startUseTime");
    final int _cursorIndexOfShortcutBarCount = _cursor.getColumnIndex("shortcutBarCount");
    final int _cursorIndexOfIconPath = _cursor.getColumnIndex("iconPath");
    final int _cursorIndexOfIsSystemApp = _cursor.getColumnIndex("isSystemApp");
    final int _cursorIndexOfIsHide = _cursor.getColumnIndex("isHide");
    final int _cursorIndexOfDesktopShowTime = _cursor.getColumnIndex("desktopShowTime");
    final int _cursorIndexOfUseDurationOneDay = _cursor.getColumnIndex("useDurationOneDay");
    final int _cursorIndexOfExtraUseDuration = _cursor.getColumnIndex("extraUseDuration");
    final int _cursorIndexOfAvailableUseDurationOneDay = _cursor.getColumnIndex("availableUseDurationOneDay");
    final int _cursorIndexOfConsumedDurationOneDay = _cursor.getColumnIndex("consumedDurationOneDay");
    final int _cursorIndexOfIconUrl = _cursor.getColumnIndex("iconUrl");
    final int _cursorIndexOfMd5 = _cursor.getColumnIndex("md5");
    final int _cursorIndexOfUsageTimes = _cursor.getColumnIndex("usageTimes");
    final int _cursorIndexOfAppCategory = _cursor.getColumnIndex("appCategory");
    final int _cursorIndexOfCategoryNameV2 = _cursor.getColumnIndex("categoryNameV2");
    final int _cursorIndexOfServerSyncTime = _cursor.getColumnIndex("serverSyncTime");
    final int _cursorIndexOfLocalModifyTime = _cursor.getColumnIndex("localModifyTime");
    final String _tmpPkgName;
    // A NULL package also reads back as an empty text, unlike every other text column, which stays
    // null.
    if (_cursorIndexOfPkgName == -1 || _cursor.isNull(_cursorIndexOfPkgName)) {
      _tmpPkgName = "";
    } else {
      _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
    }
    final long _tmpChildId;
    // Number columns check only for absence; a NULL stored value is handed to getLong as is.
    if (_cursorIndexOfChildId == -1) {
      _tmpChildId = 0L;
    } else {
      _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
    }
    final String _tmpLabel;
    if (_cursorIndexOfLabel == -1 || _cursor.isNull(_cursorIndexOfLabel)) {
      _tmpLabel = null;
    } else {
      _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
    }
    final int _tmpFlagSystem;
    if (_cursorIndexOfFlagSystem == -1) {
      _tmpFlagSystem = 0;
    } else {
      _tmpFlagSystem = _cursor.getInt(_cursorIndexOfFlagSystem);
    }
    final int _tmpShow;
    if (_cursorIndexOfShow == -1) {
      _tmpShow = 0;
    } else {
      _tmpShow = _cursor.getInt(_cursorIndexOfShow);
    }
    final int _tmpForbiden;
    if (_cursorIndexOfForbiden == -1) {
      _tmpForbiden = 0;
    } else {
      _tmpForbiden = _cursor.getInt(_cursorIndexOfForbiden);
    }
    final long _tmpStartUseTime;
    if (_cursorIndexOfStartUseTime == -1) {
      _tmpStartUseTime = 0L;
    } else {
      _tmpStartUseTime = _cursor.getLong(_cursorIndexOfStartUseTime);
    }
    final int _tmpShortcutBarCount;
    if (_cursorIndexOfShortcutBarCount == -1) {
      _tmpShortcutBarCount = 0;
    } else {
      _tmpShortcutBarCount = _cursor.getInt(_cursorIndexOfShortcutBarCount);
    }
    final String _tmpIconPath;
    if (_cursorIndexOfIconPath == -1 || _cursor.isNull(_cursorIndexOfIconPath)) {
      _tmpIconPath = null;
    } else {
      _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath);
    }
    final int _tmpIsSystemApp;
    if (_cursorIndexOfIsSystemApp == -1) {
      _tmpIsSystemApp = 0;
    } else {
      _tmpIsSystemApp = _cursor.getInt(_cursorIndexOfIsSystemApp);
    }
    final int _tmpIsHide;
    if (_cursorIndexOfIsHide == -1) {
      _tmpIsHide = 0;
    } else {
      _tmpIsHide = _cursor.getInt(_cursorIndexOfIsHide);
    }
    final long _tmpDesktopShowTime;
    if (_cursorIndexOfDesktopShowTime == -1) {
      _tmpDesktopShowTime = 0L;
    } else {
      _tmpDesktopShowTime = _cursor.getLong(_cursorIndexOfDesktopShowTime);
    }
    final int _tmpUseDurationOneDay;
    if (_cursorIndexOfUseDurationOneDay == -1) {
      _tmpUseDurationOneDay = 0;
    } else {
      _tmpUseDurationOneDay = _cursor.getInt(_cursorIndexOfUseDurationOneDay);
    }
    final int _tmpExtraUseDuration;
    if (_cursorIndexOfExtraUseDuration == -1) {
      _tmpExtraUseDuration = 0;
    } else {
      _tmpExtraUseDuration = _cursor.getInt(_cursorIndexOfExtraUseDuration);
    }
    final int _tmpAvailableUseDurationOneDay;
    if (_cursorIndexOfAvailableUseDurationOneDay == -1) {
      _tmpAvailableUseDurationOneDay = 0;
    } else {
      _tmpAvailableUseDurationOneDay = _cursor.getInt(_cursorIndexOfAvailableUseDurationOneDay);
    }
    final int _tmpConsumedDurationOneDay;
    if (_cursorIndexOfConsumedDurationOneDay == -1) {
      _tmpConsumedDurationOneDay = 0;
    } else {
      _tmpConsumedDurationOneDay = _cursor.getInt(_cursorIndexOfConsumedDurationOneDay);
    }
    final String _tmpIconUrl;
    if (_cursorIndexOfIconUrl == -1 || _cursor.isNull(_cursorIndexOfIconUrl)) {
      _tmpIconUrl = null;
    } else {
      _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
    }
    final String _tmpMd5;
    if (_cursorIndexOfMd5 == -1 || _cursor.isNull(_cursorIndexOfMd5)) {
      _tmpMd5 = null;
    } else {
      _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
    }
    final String _tmpUsageTimes;
    if (_cursorIndexOfUsageTimes == -1 || _cursor.isNull(_cursorIndexOfUsageTimes)) {
      _tmpUsageTimes = null;
    } else {
      _tmpUsageTimes = _cursor.getString(_cursorIndexOfUsageTimes);
    }
    final Integer _tmpAppCategory;
    // appCategory also checks for NULL, so a stored NULL comes back as null instead of being read
    // as a number.
    if (_cursorIndexOfAppCategory == -1 || _cursor.isNull(_cursorIndexOfAppCategory)) {
      _tmpAppCategory = null;
    } else {
      _tmpAppCategory = _cursor.getInt(_cursorIndexOfAppCategory);
    }
    final String _tmpCategoryNameV2;
    if (_cursorIndexOfCategoryNameV2 == -1 || _cursor.isNull(_cursorIndexOfCategoryNameV2)) {
      _tmpCategoryNameV2 = null;
    } else {
      _tmpCategoryNameV2 = _cursor.getString(_cursorIndexOfCategoryNameV2);
    }
    // The two time stamps are read as long, matching the bindLong calls in both bind methods.
    final long _tmpServerSyncTime;
    if (_cursorIndexOfServerSyncTime == -1) {
      _tmpServerSyncTime = 0L;
    } else {
      _tmpServerSyncTime = _cursor.getLong(_cursorIndexOfServerSyncTime);
    }
    final long _tmpLocalModifyTime;
    if (_cursorIndexOfLocalModifyTime == -1) {
      _tmpLocalModifyTime = 0L;
    } else {
      _tmpLocalModifyTime = _cursor.getLong(_cursorIndexOfLocalModifyTime);
    }
    // The arguments follow the column order of the table; a new column must be added here, to both
    // column lists in the SQL and to both bind methods at matching positions.
    return new AppInfoEntity(_tmpPkgName,_tmpChildId,_tmpLabel,_tmpFlagSystem,_tmpShow,_tmpForbiden,_tmpStartUseTime,_tmpShortcutBarCount,_tmpIconPath,_tmpIsSystemApp,_tmpIsHide,_tmpDesktopShowTime,_tmpUseDurationOneDay,_tmpExtraUseDuration,_tmpAvailableUseDurationOneDay,_tmpConsumedDurationOneDay,_tmpIconUrl,_tmpMd5,_tmpUsageTimes,_tmpAppCategory,_tmpCategoryNameV2,_tmpServerSyncTime,_tmpLocalModifyTime);
  }
}
