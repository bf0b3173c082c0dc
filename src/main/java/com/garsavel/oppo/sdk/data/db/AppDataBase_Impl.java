/*
 * Supplies Room's concrete AppDataBase. createOpenHelper creates or opens jxw_sdk.db at schema
 * version 1, and the three Room DAOs are made lazily, once per instance. TABLES is the single list
 * shared by dropping, clearing and invalidation tracking. createAllTables writes the three entity
 * tables out in full and builds the three JSON-row tables from one shared shape, which JsonRowDao
 * reads and writes.
 */
package com.garsavel.oppo.sdk.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garsavel.oppo.sdk.data.db.dao.AppInfoDao;
import com.garsavel.oppo.sdk.data.db.dao.AppInfoDao_Impl;
import com.garsavel.oppo.sdk.data.db.dao.CatalogDao;
import com.garsavel.oppo.sdk.data.db.dao.CatalogDao_Impl;
import com.garsavel.oppo.sdk.data.db.dao.CurSelectBookDao;
import com.garsavel.oppo.sdk.data.db.dao.CurSelectBookDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The SDK's database as Room builds it: the tables of the three Room DAOs and the JSON row tables. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
    // Lists every table the schema creates. A table created but missing here would survive
    // clearAllTables and dropAllTables and would never reach the tracker.
    private static final String[] TABLES = {"t_app_info", "t_catalog", "t_cur_select_book", "t_down_app_task", "t_association", "t_vip_info"};

    // These are volatile and paired with the synchronized getters below, so a DAO built on one
    // thread is seen fully built on another.
    private volatile AppInfoDao _appInfoDao;
    private volatile CatalogDao _catalogDao;
    private volatile CurSelectBookDao _curSelectBookDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // Version 1 is the value RoomOpenHelper records in the file and compares against when the
        // file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Keyed by _package_name, so each plug-in package has at most one row holding its
                // latest version.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_app_info` (`_file_name` TEXT, `_apk_isbn` TEXT, `_update_flag` INTEGER NOT NULL, `_file_size` INTEGER NOT NULL, `_sign` TEXT, `_package_name` TEXT NOT NULL, `_force_update` INTEGER NOT NULL, `_version_name` TEXT, `_update_content` TEXT, `_version_code` INTEGER NOT NULL, `_url` TEXT, `_create_time` INTEGER NOT NULL, `_update_time` INTEGER NOT NULL, `_extend1` TEXT, `_extend2` TEXT, PRIMARY KEY(`_package_name`))");
                // Keyed by _book_isbn, so a book has a single row, with its whole chapter tree
                // kept as text in _children.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_catalog` (`_catalog_id` INTEGER NOT NULL, `_leaf` INTEGER NOT NULL, `_catalog_name` TEXT, `_lesson_id` TEXT, `_children` TEXT, `_book_isbn` TEXT NOT NULL, `_page_num` INTEGER NOT NULL, `_page_end_num` INTEGER NOT NULL, `_position` INTEGER NOT NULL, PRIMARY KEY(`_book_isbn`))");
                // Rows get an auto-increment _id, and the DAO finds them by the user, subject and
                // grade columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `t_cur_select_book` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_user_id` TEXT, `_subject_name` TEXT, `_grade_name` TEXT, `_book_isbn` TEXT, `_catalog_id` INTEGER NOT NULL, `_catalog_child_id` INTEGER NOT NULL, `_create_time` INTEGER NOT NULL, `_update_time` INTEGER NOT NULL, `_extend1` TEXT, `_extend2` TEXT)");
                // All three JSON tables share one shape. _id is the primary key that JsonRowDao's
                // INSERT OR REPLACE overwrites on, and _key groups rows for lookups. For example,
                // DownAppTaskDao stores id "task/package" under key "task".
                for (String table : new String[]{"t_down_app_task", "t_association", "t_vip_info"}) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`_id` TEXT NOT NULL, `_key` TEXT NOT NULL, `_info` TEXT, PRIMARY KEY(`_id`))");
                }
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Stores the opened connection on RoomDatabase before the tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Every schema passes, so an existing file is opened without its tables being
                // compared with those created above.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "jxw_sdk_1", "jxw_sdk_1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, only the six names, so observers are told of
        // changes to exactly those tables.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // This is Room's main-thread check, which the allowMainThreadQueries set in getDatabase
        // switches off.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes run in one transaction, so either every table is emptied or, if an
            // exception occurs, none is.
            super.beginTransaction();
            for (String table : TABLES) _db.execSQL("DELETE FROM `" + table + "`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction rolls back whenever setTransactionSuccessful was
            // not reached.
            super.endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Only the three Room DAOs declare converters. The JSON-row DAOs do their own Gson work.
        final HashMap<Class<?>, List<Class<?>>> _map = new HashMap<>();
        _map.put(AppInfoDao.class, AppInfoDao_Impl.getRequiredConverters());
        _map.put(CatalogDao.class, CatalogDao_Impl.getRequiredConverters());
        _map.put(CurSelectBookDao.class, CurSelectBookDao_Impl.getRequiredConverters());
        return _map;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public synchronized AppInfoDao appInfoDao() {
        // Built on the first call. synchronized stops two threads from each making one.
        if (_appInfoDao == null) _appInfoDao = new AppInfoDao_Impl(this);
        return _appInfoDao;
    }

    @Override
    public synchronized CatalogDao catalogDao() {
        if (_catalogDao == null) _catalogDao = new CatalogDao_Impl(this);
        return _catalogDao;
    }

    @Override
    public synchronized CurSelectBookDao curSelectBookDao() {
        if (_curSelectBookDao == null) _curSelectBookDao = new CurSelectBookDao_Impl(this);
        return _curSelectBookDao;
    }
}
