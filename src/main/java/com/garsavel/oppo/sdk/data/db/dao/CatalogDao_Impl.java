/*
 * Writes, deletes and reads catalog tree entries in the t_catalog table through Room. The
 * constructor builds two statement adapters that bind a CatalogTreeBean's fields to SQL
 * placeholders. addData and deleteData each run one of these adapters inside a transaction, and
 * queryDataByIsbn maps one cursor row back into a new bean. The nested child list is stored as a
 * single string column: the shared Converter writes it on insert and parses it on read. A book
 * ISBN is the key for both lookup and deletion.
 */
package com.garsavel.oppo.sdk.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garsavel.oppo.sdk.data.db.Converter;
import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDao_Impl implements CatalogDao {
  // One instance is used for both directions, so the text fromCatalogTreeToString produces must be
  // readable by fromChildrenListJsonToCatalogTree.
  private final Converter converter = new Converter();

  private final RoomDatabase db;

  private final EntityInsertionAdapter<CatalogTreeBean> insertionAdapterOfCatalogTreeBean;

  private final EntityDeletionOrUpdateAdapter<CatalogTreeBean> deletionAdapterOfCatalogTreeBean;

  public CatalogDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfCatalogTreeBean = new EntityInsertionAdapter<CatalogTreeBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key overwrite the old row
        // instead of raising an error. The nine placeholders are filled by position in bind, so
        // the column order here and the index order there must change together.
        return "INSERT OR REPLACE INTO `t_catalog` (`_catalog_id`,`_leaf`,`_catalog_name`,`_lesson_id`,`_children`,`_book_isbn`,`_page_num`,`_page_end_num`,`_position`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogTreeBean value) {
        // Index 1 is _catalog_id and index 9 is _position. Each nullable String binds SQL NULL
        // when absent, and the int fields are bound as numbers.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLeaf());
        if (value.getCatalogName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCatalogName());
        }
        if (value.getMid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMid());
        }
        final String _tmp;
        // The whole child list is flattened into one text value, and a null result leaves the
        // column NULL.
        _tmp = converter.fromCatalogTreeToString(value.getChildren());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getBookIsbn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBookIsbn());
        }
        stmt.bindLong(7, value.getPageNum());
        stmt.bindLong(8, value.getPageEndNum());
        stmt.bindLong(9, value.getPosition());
      }
    };
    this.deletionAdapterOfCatalogTreeBean = new EntityDeletionOrUpdateAdapter<CatalogTreeBean>(__db) {
      @Override
      public String createQuery() {
        // The filter is the book ISBN, not the catalog id, so one call removes every row of that
        // book.
        return "DELETE FROM `t_catalog` WHERE `_book_isbn` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogTreeBean value) {
        // A null ISBN binds NULL, and because NULL never equals anything in SQL, the delete then
        // matches no rows.
        if (value.getBookIsbn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBookIsbn());
        }
      }
    };
  }

  @Override
  public long addData(final CatalogTreeBean data) {
    // Room checks that the call is not made from inside a suspending transaction before it opens a
    // blocking one.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row. If binding or the insert
      // throws, endTransaction in finally rolls the work back.
      long _result = insertionAdapterOfCatalogTreeBean.insertAndReturnId(data);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteData(final CatalogTreeBean data) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted. For example, a bean with ISBN "X" removes all 3
      // rows stored under "X" and returns 3.
      _total += deletionAdapterOfCatalogTreeBean.handle(data);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public CatalogTreeBean queryDataByIsbn(final String isbn) {
    // LIMIT 1 with no ORDER BY returns a single matching row, and which one is not defined when
    // several share the ISBN. A null isbn matches nothing.
    final String _sql = "SELECT * FROM t_catalog WHERE _book_isbn == ?  LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (isbn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, isbn);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result, rather than reading from a
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_id");
      final int _cursorIndexOfLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "_leaf");
      final int _cursorIndexOfCatalogName = CursorUtil.getColumnIndexOrThrow(_cursor, "_catalog_name");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_lesson_id");
      final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "_children");
      final int _cursorIndexOfBookIsbn = CursorUtil.getColumnIndexOrThrow(_cursor, "_book_isbn");
      final int _cursorIndexOfPageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "_page_num");
      final int _cursorIndexOfPageEndNum = CursorUtil.getColumnIndexOrThrow(_cursor, "_page_end_num");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "_position");
      final CatalogTreeBean _result;
      // An empty result leaves moveToFirst false, and the method then returns null instead of a
      // bean.
      if (_cursor.moveToFirst()) {
        _result = new CatalogTreeBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpLeaf;
        _tmpLeaf = _cursor.getInt(_cursorIndexOfLeaf);
        _result.setLeaf(_tmpLeaf);
        final String _tmpCatalogName;
        if (_cursor.isNull(_cursorIndexOfCatalogName)) {
          _tmpCatalogName = null;
        } else {
          _tmpCatalogName = _cursor.getString(_cursorIndexOfCatalogName);
        }
        _result.setCatalogName(_tmpCatalogName);
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
        }
        _result.setMid(_tmpMid);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChildren)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChildren);
        }
        final List<CatalogTreeBean> _tmpChildren;
        // The stored text is turned back into the child list by the same Converter that wrote it.
        _tmpChildren = converter.fromChildrenListJsonToCatalogTree(_tmp);
        _result.setChildren(_tmpChildren);
        final String _tmpBookIsbn;
        if (_cursor.isNull(_cursorIndexOfBookIsbn)) {
          _tmpBookIsbn = null;
        } else {
          _tmpBookIsbn = _cursor.getString(_cursorIndexOfBookIsbn);
        }
        _result.setBookIsbn(_tmpBookIsbn);
        final int _tmpPageNum;
        _tmpPageNum = _cursor.getInt(_cursorIndexOfPageNum);
        _result.setPageNum(_tmpPageNum);
        final int _tmpPageEndNum;
        _tmpPageEndNum = _cursor.getInt(_cursorIndexOfPageEndNum);
        _result.setPageEndNum(_tmpPageEndNum);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement return the query to Room's pool, even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No converter classes are requested from the database, because Converter is constructed
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
