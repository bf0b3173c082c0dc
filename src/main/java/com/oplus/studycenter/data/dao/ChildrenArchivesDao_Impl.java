/*
 * Maps ChildrenArchivesEntity objects to rows of the ChildrenArchivesEntity table through Room.
 * The constructor builds three statement adapters once: an INSERT OR REPLACE, a DELETE keyed on
 * cid, and an UPDATE OR ABORT keyed on cid. Each adapter binds entity fields to placeholders. The
 * public insert, delete and update methods each run one adapter inside their own transaction. The
 * protected do* methods run whatever SupportSQLiteQuery they are given, outside any transaction
 * opened here. Each one either reads a single integer from the first row, or turns rows into
 * entities with entityFromCursor, which finds every column by name.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.ChildrenArchivesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildrenArchivesDao_Impl extends ChildrenArchivesDao {
  // The single database that every adapter statement and every do* query in this class runs
  // against.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; each call rebinds the entity's
  // values through bind.
  private final EntityInsertionAdapter<ChildrenArchivesEntity> __insertionAdapterOfChildrenArchivesEntity;

  private final EntityDeletionOrUpdateAdapter<ChildrenArchivesEntity> __deletionAdapterOfChildrenArchivesEntity;

  // Shares the adapter type with the delete adapter; only its SQL and its bind differ.
  private final EntityDeletionOrUpdateAdapter<ChildrenArchivesEntity> __updateAdapterOfChildrenArchivesEntity;

  public ChildrenArchivesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChildrenArchivesEntity = new EntityInsertionAdapter<ChildrenArchivesEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a row that clashes with an existing one on a uniqueness
        // constraint removes the old row and writes this one instead of failing. That lets insert
        // act as an upsert for a repeated key.
        return "INSERT OR REPLACE INTO `ChildrenArchivesEntity` (`cid`,`sid`,`name`,`headImg`,`grade`,`gradeTerm`,`lockAppMarket`,`remoteControl`,`schoolPush`,`mid`,`weekOfControl`,`deviceUsageTime`,`startUseTime`,`recoveryUseTime`,`extraUseTime`,`skipResetTime`,`forceSleepTime`,`syncCytaLiaUsageInfoTime`,`gradeCode`,`encodeId`,`inForceRest`,`area`,`school`,`formal`,`initKidInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildrenArchivesEntity value) {
        // Indexes are 1-based and follow the column list above, so 1 is cid and 25 is
        // initKidInfo. Adding a column shifts every later index, both here and in
        // the update adapter.
        stmt.bindLong(1, value.getCid());
        // Android's bindString rejects null, so each nullable object field is split into bindNull
        // and bindString.
        if (value.getSid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImg());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(5);
        } else {
          // grade is an Integer, so a null grade is stored as SQL NULL and a value such as 3 is
          // widened to long for bindLong.
          stmt.bindLong(5, value.getGrade());
        }
        if (value.getGradeTerm() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGradeTerm());
        }
        // Primitive fields cannot be null and bind directly; int getters widen to long.
        stmt.bindLong(7, value.getLockAppMarket());
        stmt.bindLong(8, value.getRemoteControl());
        stmt.bindLong(9, value.getSchoolPush());
        stmt.bindLong(10, value.getMid());
        stmt.bindLong(11, value.getWeekOfControl());
        stmt.bindLong(12, value.getDeviceUsageTime());
        stmt.bindLong(13, value.getStartUseTime());
        stmt.bindLong(14, value.getRecoveryUseTime());
        stmt.bindLong(15, value.getExtraUseTime());
        stmt.bindLong(16, value.getSkipResetTime());
        stmt.bindLong(17, value.getForceSleepTime());
        stmt.bindLong(18, value.getSyncCytaLiaUsageInfoTime());
        if (value.getGradeCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGradeCode());
        }
        if (value.getEncodeId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEncodeId());
        }
        stmt.bindLong(21, value.getInForceRest());
        if (value.getArea() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArea());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSchool());
        }
        stmt.bindLong(24, value.getFormal());
        stmt.bindLong(25, value.getInitKidInfo());
      }
    };
    // The delete statement reads only cid from the entity and ignores every other field, so an
    // entity built with just the right cid deletes the stored row.
    this.__deletionAdapterOfChildrenArchivesEntity = new EntityDeletionOrUpdateAdapter<ChildrenArchivesEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChildrenArchivesEntity` WHERE `cid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildrenArchivesEntity value) {
        stmt.bindLong(1, value.getCid());
      }
    };
    this.__updateAdapterOfChildrenArchivesEntity = new EntityDeletionOrUpdateAdapter<ChildrenArchivesEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint violation and throws. The WHERE
        // placeholder is index 26.
        return "UPDATE OR ABORT `ChildrenArchivesEntity` SET `cid` = ?,`sid` = ?,`name` = ?,`headImg` = ?,`grade` = ?,`gradeTerm` = ?,`lockAppMarket` = ?,`remoteControl` = ?,`schoolPush` = ?,`mid` = ?,`weekOfControl` = ?,`deviceUsageTime` = ?,`startUseTime` = ?,`recoveryUseTime` = ?,`extraUseTime` = ?,`skipResetTime` = ?,`forceSleepTime` = ?,`syncCytaLiaUsageInfoTime` = ?,`gradeCode` = ?,`encodeId` = ?,`inForceRest` = ?,`area` = ?,`school` = ?,`formal` = ?,`initKidInfo` = ? WHERE `cid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChildrenArchivesEntity value) {
        stmt.bindLong(1, value.getCid());
        if (value.getSid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadImg());
        }
        if (value.getGrade() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getGrade());
        }
        if (value.getGradeTerm() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGradeTerm());
        }
        stmt.bindLong(7, value.getLockAppMarket());
        stmt.bindLong(8, value.getRemoteControl());
        stmt.bindLong(9, value.getSchoolPush());
        stmt.bindLong(10, value.getMid());
        stmt.bindLong(11, value.getWeekOfControl());
        stmt.bindLong(12, value.getDeviceUsageTime());
        stmt.bindLong(13, value.getStartUseTime());
        stmt.bindLong(14, value.getRecoveryUseTime());
        stmt.bindLong(15, value.getExtraUseTime());
        stmt.bindLong(16, value.getSkipResetTime());
        stmt.bindLong(17, value.getForceSleepTime());
        stmt.bindLong(18, value.getSyncCytaLiaUsageInfoTime());
        if (value.getGradeCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGradeCode());
        }
        if (value.getEncodeId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEncodeId());
        }
        stmt.bindLong(21, value.getInForceRest());
        if (value.getArea() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArea());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSchool());
        }
        stmt.bindLong(24, value.getFormal());
        stmt.bindLong(25, value.getInitKidInfo());
        // Indexes 1 and 26 both take the same cid, so update can never change a row's key. To move
        // a row, delete it and insert it under the new cid. An entity whose cid has no row updates
        // nothing and returns 0.
        stmt.bindLong(26, value.getCid());
      }
    };
  }

  // Wraps the one insert in its own transaction. If insertAndReturnId throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back. On success it
  // returns the row id reported by the insert.
  @Override
  public long insert(final ChildrenArchivesEntity o) {
    // Room's guard that throws if this blocking call is made from the context of a suspending
    // transaction, rather than letting it run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfChildrenArchivesEntity.insertAndReturnId(o);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path; without the success mark set above, ending the transaction discards
      // the write.
      __db.endTransaction();
    }
  }

  // handle returns how many rows the DELETE removed: 1 when a row has this cid, 0 when none does.
  @Override
  public int delete(final ChildrenArchivesEntity o) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfChildrenArchivesEntity.handle(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed. If OR ABORT trips on a constraint, handle throws and the
  // transaction is rolled back, so nothing is returned.
  @Override
  public int update(final ChildrenArchivesEntity o) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfChildrenArchivesEntity.handle(o);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the integer in the first column of the first row the query yields, or 0 when it yields
  // no rows. What that number counts depends entirely on the SQL passed in.
  @Override
  protected int doDeleteByParams(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // maybeCopy false keeps the live cursor instead of copying it, and the null cancellation
    // signal means the query cannot be cancelled.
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
      // Closing in finally releases the cursor even when reading it throws.
      _cursor.close();
    }
  }

  // Same single-integer read as doDeleteByParams, with 0 for an empty result.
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

  // The list is pre-sized from getCount, and the loop starts before the first row, so moveToNext
  // visits every row once. No rows gives an empty list, never null.
  @Override
  protected List<ChildrenArchivesEntity> doFindAll(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final List<ChildrenArchivesEntity> _result = new ArrayList<ChildrenArchivesEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildrenArchivesEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Only the first row is mapped and any later rows are ignored. An empty result returns null, so
  // callers must check for it.
  @Override
  protected ChildrenArchivesEntity doFind(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final ChildrenArchivesEntity _result;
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

  // Same row-by-row mapping as doFindAll; an empty result gives an empty list.
  @Override
  protected List<ChildrenArchivesEntity> doFindByParams(
      final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final List<ChildrenArchivesEntity> _result = new ArrayList<ChildrenArchivesEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildrenArchivesEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Custom SQL may select only some columns or alias them. entityFromCursor looks columns up by
  // name, so any column it cannot find falls back to its default instead of shifting the others.
  @Override
  protected List<ChildrenArchivesEntity> doQueryByCustomSql(
      final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final List<ChildrenArchivesEntity> _result = new ArrayList<ChildrenArchivesEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChildrenArchivesEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because every field here binds as a plain long, a string or NULL, so no
  // type converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null or zero.
  private ChildrenArchivesEntity entityFromCursor(final Cursor _cursor) {
    // Looked up by name on every call, so the mapping works for any column order the query
    // returns. getColumnIndex gives -1 for a column the cursor lacks.
    final int _cursorIndexOfCid = _cursor.getColumnIndex("cid");
    final int _cursorIndexOfSid = _cursor.getColumnIndex("sid");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfHeadImg = _cursor.getColumnIndex("headImg");
    final int _cursorIndexOfGrade = _cursor.getColumnIndex("grade");
    final int _cursorIndexOfGradeTerm = _cursor.getColumnIndex("gradeTerm");
    final int _cursorIndexOfLockAppMarket = _cursor.getColumnIndex("lockAppMarket");
    final int _cursorIndexOfRemoteControl = _cursor.getColumnIndex("remoteControl");
    final int _cursorIndexOfSchoolPush = _cursor.getColumnIndex("schoolPush");
    final int _cursorIndexOfMid = _cursor.getColumnIndex("mid");
    final int _cursorIndexOfWeekOfControl = _cursor.getColumnIndex("weekOfControl");
    final int _cursorIndexOfDeviceUsageTime = _cursor.getColumnIndex("deviceUsageTime");
    final int _cursorIndexOfStartUseTime = _cursor.getColumnIndex("startUseTime");
    final int _cursorIndexOfRecoveryUseTime = _cursor.getColumnIndex("recoveryUseTime");
    final int _cursorIndexOfExtraUseTime = _cursor.getColumnIndex("extraUseTime");
    final int _cursorIndexOfSkipResetTime = _cursor.getColumnIndex("skipResetTime");
    final int _cursorIndexOfForceSleepTime = _cursor.getColumnIndex("forceSleepTime");
    final int _cursorIndexOfSyncCytaLiaUsageInfoTime = _cursor.getColumnIndex("syncCytaLiaUsageInfoTime");
    final int _cursorIndexOfGradeCode = _cursor.getColumnIndex("gradeCode");
    final int _cursorIndexOfEncodeId = _cursor.getColumnIndex("encodeId");
    final int _cursorIndexOfInForceRest = _cursor.getColumnIndex("inForceRest");
    final int _cursorIndexOfArea = _cursor.getColumnIndex("area");
    final int _cursorIndexOfSchool = _cursor.getColumnIndex("school");
    final int _cursorIndexOfFormal = _cursor.getColumnIndex("formal");
    final int _cursorIndexOfInitKidInfo = _cursor.getColumnIndex("initKidInfo");
    // Primitive fields check only for a missing column, not for NULL, because the target type
    // cannot hold null.
    final long _tmpCid;
    if (_cursorIndexOfCid == -1) {
      _tmpCid = 0L;
    } else {
      _tmpCid = _cursor.getLong(_cursorIndexOfCid);
    }
    final String _tmpSid;
    if (_cursorIndexOfSid == -1 || _cursor.isNull(_cursorIndexOfSid)) {
      _tmpSid = null;
    } else {
      _tmpSid = _cursor.getString(_cursorIndexOfSid);
    }
    final String _tmpName;
    if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    final String _tmpHeadImg;
    if (_cursorIndexOfHeadImg == -1 || _cursor.isNull(_cursorIndexOfHeadImg)) {
      _tmpHeadImg = null;
    } else {
      _tmpHeadImg = _cursor.getString(_cursorIndexOfHeadImg);
    }
    // Read into a boxed Integer so that a stored NULL stays null. Writing the entity back then
    // binds NULL again at index 5, so the value survives a round trip.
    final Integer _tmpGrade;
    if (_cursorIndexOfGrade == -1 || _cursor.isNull(_cursorIndexOfGrade)) {
      _tmpGrade = null;
    } else {
      _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
    }
    final String _tmpGradeTerm;
    if (_cursorIndexOfGradeTerm == -1 || _cursor.isNull(_cursorIndexOfGradeTerm)) {
      _tmpGradeTerm = null;
    } else {
      _tmpGradeTerm = _cursor.getString(_cursorIndexOfGradeTerm);
    }
    final int _tmpLockAppMarket;
    if (_cursorIndexOfLockAppMarket == -1) {
      _tmpLockAppMarket = 0;
    } else {
      _tmpLockAppMarket = _cursor.getInt(_cursorIndexOfLockAppMarket);
    }
    final int _tmpRemoteControl;
    if (_cursorIndexOfRemoteControl == -1) {
      _tmpRemoteControl = 0;
    } else {
      _tmpRemoteControl = _cursor.getInt(_cursorIndexOfRemoteControl);
    }
    final int _tmpSchoolPush;
    if (_cursorIndexOfSchoolPush == -1) {
      _tmpSchoolPush = 0;
    } else {
      _tmpSchoolPush = _cursor.getInt(_cursorIndexOfSchoolPush);
    }
    final long _tmpMid;
    if (_cursorIndexOfMid == -1) {
      _tmpMid = 0L;
    } else {
      _tmpMid = _cursor.getLong(_cursorIndexOfMid);
    }
    final int _tmpWeekOfControl;
    if (_cursorIndexOfWeekOfControl == -1) {
      _tmpWeekOfControl = 0;
    } else {
      _tmpWeekOfControl = _cursor.getInt(_cursorIndexOfWeekOfControl);
    }
    final long _tmpDeviceUsageTime;
    if (_cursorIndexOfDeviceUsageTime == -1) {
      _tmpDeviceUsageTime = 0L;
    } else {
      _tmpDeviceUsageTime = _cursor.getLong(_cursorIndexOfDeviceUsageTime);
    }
    final long _tmpStartUseTime;
    if (_cursorIndexOfStartUseTime == -1) {
      _tmpStartUseTime = 0L;
    } else {
      _tmpStartUseTime = _cursor.getLong(_cursorIndexOfStartUseTime);
    }
    final long _tmpRecoveryUseTime;
    if (_cursorIndexOfRecoveryUseTime == -1) {
      _tmpRecoveryUseTime = 0L;
    } else {
      _tmpRecoveryUseTime = _cursor.getLong(_cursorIndexOfRecoveryUseTime);
    }
    final long _tmpExtraUseTime;
    if (_cursorIndexOfExtraUseTime == -1) {
      _tmpExtraUseTime = 0L;
    } else {
      _tmpExtraUseTime = _cursor.getLong(_cursorIndexOfExtraUseTime);
    }
    final int _tmpSkipResetTime;
    if (_cursorIndexOfSkipResetTime == -1) {
      _tmpSkipResetTime = 0;
    } else {
      _tmpSkipResetTime = _cursor.getInt(_cursorIndexOfSkipResetTime);
    }
    final long _tmpForceSleepTime;
    if (_cursorIndexOfForceSleepTime == -1) {
      _tmpForceSleepTime = 0L;
    } else {
      _tmpForceSleepTime = _cursor.getLong(_cursorIndexOfForceSleepTime);
    }
    final long _tmpSyncCytaLiaUsageInfoTime;
    if (_cursorIndexOfSyncCytaLiaUsageInfoTime == -1) {
      _tmpSyncCytaLiaUsageInfoTime = 0L;
    } else {
      _tmpSyncCytaLiaUsageInfoTime = _cursor.getLong(_cursorIndexOfSyncCytaLiaUsageInfoTime);
    }
    // Unlike the other nullable text columns, gradeCode falls back to an empty string, and so do
    // area and school. An entity read here never holds null in these three fields, and saving it
    // again stores an empty string where the row had NULL.
    final String _tmpGradeCode;
    if (_cursorIndexOfGradeCode == -1 || _cursor.isNull(_cursorIndexOfGradeCode)) {
      _tmpGradeCode = "";
    } else {
      _tmpGradeCode = _cursor.getString(_cursorIndexOfGradeCode);
    }
    final String _tmpEncodeId;
    if (_cursorIndexOfEncodeId == -1 || _cursor.isNull(_cursorIndexOfEncodeId)) {
      _tmpEncodeId = null;
    } else {
      _tmpEncodeId = _cursor.getString(_cursorIndexOfEncodeId);
    }
    final int _tmpInForceRest;
    if (_cursorIndexOfInForceRest == -1) {
      _tmpInForceRest = 0;
    } else {
      _tmpInForceRest = _cursor.getInt(_cursorIndexOfInForceRest);
    }
    final String _tmpArea;
    if (_cursorIndexOfArea == -1 || _cursor.isNull(_cursorIndexOfArea)) {
      _tmpArea = "";
    } else {
      _tmpArea = _cursor.getString(_cursorIndexOfArea);
    }
    final String _tmpSchool;
    if (_cursorIndexOfSchool == -1 || _cursor.isNull(_cursorIndexOfSchool)) {
      _tmpSchool = "";
    } else {
      _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
    }
    final int _tmpFormal;
    if (_cursorIndexOfFormal == -1) {
      _tmpFormal = 0;
    } else {
      _tmpFormal = _cursor.getInt(_cursorIndexOfFormal);
    }
    final int _tmpInitKidInfo;
    if (_cursorIndexOfInitKidInfo == -1) {
      _tmpInitKidInfo = 0;
    } else {
      _tmpInitKidInfo = _cursor.getInt(_cursorIndexOfInitKidInfo);
    }
    // Arguments follow the constructor's parameter order, not the column order. weekOfControl
    // comes after recoveryUseTime, and gradeTerm after syncCytaLiaUsageInfoTime. A new column must
    // therefore be placed to match the constructor signature.
    final ChildrenArchivesEntity _entity = new ChildrenArchivesEntity(_tmpCid,_tmpSid,_tmpName,_tmpHeadImg,_tmpGrade,_tmpLockAppMarket,_tmpRemoteControl,_tmpSchoolPush,_tmpMid,_tmpDeviceUsageTime,_tmpStartUseTime,_tmpRecoveryUseTime,_tmpWeekOfControl,_tmpExtraUseTime,_tmpSkipResetTime,_tmpForceSleepTime,_tmpSyncCytaLiaUsageInfoTime,_tmpGradeTerm,_tmpGradeCode,_tmpEncodeId,_tmpInForceRest,_tmpArea,_tmpSchool,_tmpFormal,_tmpInitKidInfo);
    return _entity;
  }
}
