/*
 * Maps UserEntity rows to and from SQLite through Room, with uid as the key that both delete and
 * update match on. The constructor builds three adapters holding the insert, delete and update
 * statements. Each public write runs one adapter and commits only if that adapter returns
 * normally. The protected do* methods run a query they are given on a Cursor, map rows through
 * entityFromCursor, and close the cursor in finally. The key here is a primitive long, so it is
 * always bound and never NULL.
 */
package com.oplus.studycenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oplus.studycenter.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for UserEntity, keyed by uid. Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  // The database that every adapter, transaction and query in this class uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means that a second insert with a uid already stored, say 7, overwrites the row
        // for 7 instead of failing.
        return "INSERT OR REPLACE INTO `UserEntity` (`uid`,`token`,`name`,`headImg`,`phone`,`cid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserEntity value) {
        // uid and cid are primitives and always bound. token, name, headImg and phone are bound as
        // NULL when null, and entityFromCursor reads them back as null, so they round-trip
        // unchanged.
        stmt.bindLong(1, value.getUid());
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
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
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        stmt.bindLong(6, value.getCid());
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // uid is always bound, so delete removes the row with that uid if there is one; with no
        // such row it returns 0.
        return "DELETE FROM `UserEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserEntity value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserEntity` SET `uid` = ?,`token` = ?,`name` = ?,`headImg` = ?,`phone` = ?,`cid` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserEntity value) {
        stmt.bindLong(1, value.getUid());
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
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
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        stmt.bindLong(6, value.getCid());
        // Parameter 7 is the WHERE key and comes from the same getUid as parameter 1, so the row
        // keeps its uid. An unknown uid changes nothing and returns 0, so update never inserts.
        stmt.bindLong(7, value.getUid());
      }
    };
  }

  @Override
  public long insert(final UserEntity entity) {
    // A blocking call; Room throws if it is made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserEntity.insertAndReturnId(entity);
      // Reached only if the insert didn't throw; otherwise the finally block ends the transaction
      // unmarked and the row is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the delete removed.
      _total +=__deletionAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUserEntity.handle(entity);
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
    // Reads its result in the same way as doDeleteByParams: the first column of the first row,
    // otherwise 0.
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
  protected List<UserEntity> doFindAll(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // The list is sized from getCount, and the loop runs from before the first row, so an empty
      // result gives an empty list.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected UserEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final UserEntity _result;
      // Only the first row is mapped; no row gives null.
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
  protected List<UserEntity> doFindByParams(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<UserEntity> doQueryByCustomSql(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Custom SQL may select only some columns; entityFromCursor fills in a default for each
    // missing one.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every UserEntity field is a long or a String that Room binds directly.
    return Collections.emptyList();
  }

  // Columns missing from the cursor fall back to null, zero or an empty text.
  private UserEntity entityFromCursor(final Cursor _cursor) {
    // Indices are found by name, with -1 for a column the query did not select.
    final int _cursorIndexOfUid = _cursor.getColumnIndex("uid");
    final int _cursorIndexOfToken = _cursor.getColumnIndex("token");
    final int _cursorIndexOfName = _cursor.getColumnIndex("name");
    final int _cursorIndexOfHeadImg = _cursor.getColumnIndex("headImg");
    final int _cursorIndexOfPhone = _cursor.getColumnIndex("phone");
    final int _cursorIndexOfCid = _cursor.getColumnIndex("cid");
    final long _tmpUid;
    // uid and cid default to 0 when the column is missing and are read without an isNull check.
    if (_cursorIndexOfUid == -1) {
      _tmpUid = 0L;
    } else {
      _tmpUid = _cursor.getLong(_cursorIndexOfUid);
    }
    final String _tmpToken;
    // A missing or NULL token gives null, unlike the text columns of UsageRecordDao_Impl, which
    // become "".
    if (_cursorIndexOfToken == -1 || _cursor.isNull(_cursorIndexOfToken)) {
      _tmpToken = null;
    } else {
      _tmpToken = _cursor.getString(_cursorIndexOfToken);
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
    final String _tmpPhone;
    if (_cursorIndexOfPhone == -1 || _cursor.isNull(_cursorIndexOfPhone)) {
      _tmpPhone = null;
    } else {
      _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
    }
    final long _tmpCid;
    if (_cursorIndexOfCid == -1) {
      _tmpCid = 0L;
    } else {
      _tmpCid = _cursor.getLong(_cursorIndexOfCid);
    }
    // The argument order must match the UserEntity constructor and the insert column list.
    return new UserEntity(_tmpUid,_tmpToken,_tmpName,_tmpHeadImg,_tmpPhone,_tmpCid);
  }
}
