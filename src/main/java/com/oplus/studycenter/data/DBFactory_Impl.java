/*
 * Implements the abstract DBFactory as a Room database over ten tables, and hands out one DAO
 * object per table. createOpenHelper wires a RoomOpenHelper delegate into the SQLite open helper.
 * On a new file the delegate creates every table and stores the identity hash. On an existing file
 * it checks each table's live layout against the layout expected here. On open it records the
 * database and starts the invalidation tracker. createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables all name the same ten tables, so adding, removing
 * or renaming a table means editing each of these lists together. The DAO getters build their
 * objects lazily and lock on the same monitor.
 */
package com.oplus.studycenter.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oplus.studycenter.data.dao.AppInfoDao;
import com.oplus.studycenter.data.dao.AppInfoDao_Impl;
import com.oplus.studycenter.data.dao.ChildSwitchRecordDao;
import com.oplus.studycenter.data.dao.ChildSwitchRecordDao_Impl;
import com.oplus.studycenter.data.dao.ChildrenArchivesDao;
import com.oplus.studycenter.data.dao.ChildrenArchivesDao_Impl;
import com.oplus.studycenter.data.dao.DeviceUsageDao;
import com.oplus.studycenter.data.dao.DeviceUsageDao_Impl;
import com.oplus.studycenter.data.dao.GlobalConfigDao;
import com.oplus.studycenter.data.dao.GlobalConfigDao_Impl;
import com.oplus.studycenter.data.dao.ScheduleDao;
import com.oplus.studycenter.data.dao.ScheduleDao_Impl;
import com.oplus.studycenter.data.dao.UsageQuotaDao;
import com.oplus.studycenter.data.dao.UsageQuotaDao_Impl;
import com.oplus.studycenter.data.dao.UsageRecordDao;
import com.oplus.studycenter.data.dao.UsageRecordDao_Impl;
import com.oplus.studycenter.data.dao.UseTimeModelDao;
import com.oplus.studycenter.data.dao.UseTimeModelDao_Impl;
import com.oplus.studycenter.data.dao.UserDao;
import com.oplus.studycenter.data.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database subclass that supplies DBFactory's abstract DAO accessors plus the open helper,
 * invalidation tracker, converter and migration metadata Room asks for. Unchecked and deprecation
 * warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBFactory_Impl extends DBFactory {
    // Cached AppInfoDao, null until getAppInfoDao first runs. Being volatile lets the unlocked
    // read in the getter see an object fully built under the lock by another thread, never a
    // half-constructed one.
    private volatile AppInfoDao _appInfoDao;

    // Lazily filled by getGlobalConfigDao under the same volatile, double-checked scheme as the
    // other DAO fields.
    private volatile GlobalConfigDao _globalConfigDao;

    // Lazily filled by getUserDao; stays null until that getter is first called.
    private volatile UserDao _userDao;

    // Lazily filled by getChildrenArchivesDao; stays null until that getter is first called.
    private volatile ChildrenArchivesDao _childrenArchivesDao;

    // Lazily filled by getUseTimeModelDao; stays null until that getter is first called.
    private volatile UseTimeModelDao _useTimeModelDao;

    // Lazily filled by getDeviceUsageDao; stays null until that getter is first called.
    private volatile DeviceUsageDao _deviceUsageDao;

    // Lazily filled by getScheduleDao; stays null until that getter is first called.
    private volatile ScheduleDao _scheduleDao;

    // Lazily filled by getChildSwitchRecordDao; stays null until that getter is first called.
    private volatile ChildSwitchRecordDao _childSwitchRecordDao;

    // Lazily filled by getUsageQuotaDao; stays null until that getter is first called.
    private volatile UsageQuotaDao _usageQuotaDao;

    // Lazily filled by getUsageRecordDao; stays null until that getter is first called.
    private volatile UsageRecordDao _usageRecordDao;

    // Builds the helper that opens the file named in the configuration. The RoomOpenHelper
    // callback decides, from the stored version and identity hash, whether to create tables, run
    // migrations or validate the schema. The two hex strings after the delegate are the expected
    // identity hash and a legacy hash. The first must equal the value that createAllTables writes
    // into room_master_table.
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // Version 10 is the schema version that Room records in the file. If any table definition
        // below changes, this number must be raised and a migration supplied. getAutoMigrations
        // returns none, so upgrades from an older version rely on migrations or a destructive
        // fallback set on the builder. Without one of these, opening an older file fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            // Runs on a file that has no tables yet. Every statement uses IF NOT EXISTS, so a
            // table that is already there is left untouched rather than causing an error. Each
            // column's name, type, NOT NULL flag and key position must match the TableInfo built
            // for it in onValidateSchema, or the check fails on the next validation.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // The composite key (pkgName, childId) allows one row per package for each child.
                // Inserting the same pair twice is a key conflict, while the same package under
                // two childIds gives two rows. appCategory and the TEXT columns except pkgName
                // accept null; the other INTEGER columns do not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppInfoEntity` (`pkgName` TEXT NOT NULL, `childId` INTEGER NOT NULL, `label` TEXT, `flagSystem` INTEGER NOT NULL, `show` INTEGER NOT NULL, `forbiden` INTEGER NOT NULL, `startUseTime` INTEGER NOT NULL, `shortcutBarCount` INTEGER NOT NULL, `iconPath` TEXT, `isSystemApp` INTEGER NOT NULL, `isHide` INTEGER NOT NULL, `desktopShowTime` INTEGER NOT NULL, `useDurationOneDay` INTEGER NOT NULL, `extraUseDuration` INTEGER NOT NULL, `availableUseDurationOneDay` INTEGER NOT NULL, `consumedDurationOneDay` INTEGER NOT NULL, `iconUrl` TEXT, `md5` TEXT, `usageTimes` TEXT, `appCategory` INTEGER, `categoryNameV2` TEXT, `serverSyncTime` INTEGER NOT NULL, `localModifyTime` INTEGER NOT NULL, PRIMARY KEY(`pkgName`, `childId`))");
                // Keyed on id alone, and all twelve columns are NOT NULL, so every insert must
                // supply a value for each one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `GlobalConfigEntity` (`id` INTEGER NOT NULL, `currentUid` INTEGER NOT NULL, `authority` INTEGER NOT NULL, `sittingPostureReminder` INTEGER NOT NULL, `distanceReminder` INTEGER NOT NULL, `darkLightReminder` INTEGER NOT NULL, `eyeProtectionMode` INTEGER NOT NULL, `rhythmHealthMode` INTEGER NOT NULL, `readMode` INTEGER NOT NULL, `longSitReminder` INTEGER NOT NULL, `syncAppUsageInfoTime` INTEGER NOT NULL, `requestUsageStatsPermissionTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed on uid. token, name, headImg and phone may be null, but cid may not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`uid` INTEGER NOT NULL, `token` TEXT, `name` TEXT, `headImg` TEXT, `phone` TEXT, `cid` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                // Keyed on cid. grade is a nullable INTEGER, while gradeTerm, gradeCode, area and
                // school are NOT NULL TEXT, so inserting a null into any of those four fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChildrenArchivesEntity` (`cid` INTEGER NOT NULL, `sid` TEXT, `name` TEXT, `headImg` TEXT, `grade` INTEGER, `gradeTerm` TEXT NOT NULL, `lockAppMarket` INTEGER NOT NULL, `remoteControl` INTEGER NOT NULL, `schoolPush` INTEGER NOT NULL, `mid` INTEGER NOT NULL, `weekOfControl` INTEGER NOT NULL, `deviceUsageTime` INTEGER NOT NULL, `startUseTime` INTEGER NOT NULL, `recoveryUseTime` INTEGER NOT NULL, `extraUseTime` INTEGER NOT NULL, `skipResetTime` INTEGER NOT NULL, `forceSleepTime` INTEGER NOT NULL, `syncCytaLiaUsageInfoTime` INTEGER NOT NULL, `gradeCode` TEXT NOT NULL, `encodeId` TEXT, `inForceRest` INTEGER NOT NULL, `area` TEXT NOT NULL, `school` TEXT NOT NULL, `formal` INTEGER NOT NULL, `initKidInfo` INTEGER NOT NULL, PRIMARY KEY(`cid`))");
                // Two columns keyed on mid. dayRules is free TEXT and may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UseTimeModelEntity` (`mid` INTEGER NOT NULL, `dayRules` TEXT, PRIMARY KEY(`mid`))");
                // AUTOINCREMENT makes SQLite keep a per-table counter in sqlite_sequence. New ids
                // then always exceed any id ever used, even after deletes. For example, after rows
                // 1 to 5 exist and row 5 is deleted, the next insert gets 6. Inserting a null id
                // asks SQLite to assign one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceUsageEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cid` INTEGER NOT NULL, `day` TEXT, `time` INTEGER NOT NULL)");
                // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a null id becomes one more
                // than the current largest rowid, and ids freed by deleting the top row can be
                // handed out again. Every column here is nullable, and the time fields are stored
                // as TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleEntity` (`id` INTEGER, `begin` TEXT, `calendarDate` TEXT, `content` TEXT, `createTime` TEXT, `deleted` INTEGER, `end` TEXT, `ext` TEXT, `modifyTime` TEXT, `remindTime` TEXT, `source` TEXT, `title` TEXT, `userId` INTEGER, PRIMARY KEY(`id`))");
                // Auto-assigned id as in DeviceUsageEntity. cid and switchTime are required, and
                // deviceId may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChildSwitchRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cid` INTEGER NOT NULL, `switchTime` INTEGER NOT NULL, `deviceId` TEXT)");
                // Auto-assigned id. quotaType is required TEXT, while appPackage may be null here,
                // unlike the NOT NULL appPackage in UsageRecordEntity.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UsageQuotaEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `childId` INTEGER NOT NULL, `quotaType` TEXT NOT NULL, `appPackage` TEXT, `dailyQuota` INTEGER NOT NULL, `extraTime` INTEGER NOT NULL, `dailyQuotaWhenExtraTimeGranted` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `updatedTime` INTEGER NOT NULL)");
                // Auto-assigned id. Every other column, including appPackage and the date TEXT, is
                // NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UsageRecordEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `childId` INTEGER NOT NULL, `appPackage` TEXT NOT NULL, `sessionType` INTEGER NOT NULL, `sessionStart` INTEGER NOT NULL, `sessionEnd` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `date` TEXT NOT NULL, `hasPause` INTEGER NOT NULL, `totalPauseDurationMs` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
                // Bookkeeping table that holds the schema identity hash. It is not listed in
                // dropAllTables, clearAllTables or the invalidation tracker.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE against a fixed id keeps a single row, so rerunning it
                // overwrites rather than duplicates. The hash must stay identical to the first
                // hash string passed to RoomOpenHelper, or Room's identity check rejects the file
                // on the next open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1e0c3f2d7a4e8c9f6b2a1d0e3c7f10')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Called on a destructive migration. All ten tables are dropped before any
                // callback runs, so callbacks see an empty schema. The list must stay in step with
                // createAllTables, or a stale table survives the reset.
                db.execSQL("DROP TABLE IF EXISTS `AppInfoEntity`");
                db.execSQL("DROP TABLE IF EXISTS `GlobalConfigEntity`");
                db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
                db.execSQL("DROP TABLE IF EXISTS `ChildrenArchivesEntity`");
                db.execSQL("DROP TABLE IF EXISTS `UseTimeModelEntity`");
                db.execSQL("DROP TABLE IF EXISTS `DeviceUsageEntity`");
                db.execSQL("DROP TABLE IF EXISTS `ScheduleEntity`");
                db.execSQL("DROP TABLE IF EXISTS `ChildSwitchRecordEntity`");
                db.execSQL("DROP TABLE IF EXISTS `UsageQuotaEntity`");
                db.execSQL("DROP TABLE IF EXISTS `UsageRecordEntity`");
                // The null check covers a database configured without callbacks. The size is read
                // once before the loop, and callbacks are notified in list order.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Called once on a new file, after createAllTables has built the tables and the
            // identity row has been written. Each registered callback's onCreate then runs in list
            // order with the same connection.
            @Override
            protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // With no callbacks registered, opening a new file does nothing beyond creating
                // the schema.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open after creation or migration has finished. mDatabase is set and
            // the invalidation tracker initialised before the callbacks run, so a callback that
            // queries or registers observers finds both in place.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                mDatabase = db;
                // Sets up change tracking on this connection for the table names given by
                // createInvalidationTracker. Observers rely on it to hear about writes.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Runs before any migration step. It removes Room's FTS content-sync triggers so that
            // a migration can alter or drop tables without those triggers firing or getting in the
            // way.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing to rebuild after migrations, since no FTS tables appear in the schema
            // created above.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Checks, table by table in the order shown, that the live file matches the expected
            // layout. It returns false at the first mismatch, so later tables are not checked. The
            // message names that table and prints both the expected and found layouts, which
            // RoomOpenHelper then reports in the exception it throws.
            @NonNull
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull final SupportSQLiteDatabase db) {
                // Each Column takes the name, the SQL type, whether it is NOT NULL, and its
                // 1-based position in the primary key (0 means not part of the key), followed by
                // the expected default. Here the default is null because no column declares
                // DEFAULT. The map's initial capacity equals the column count, 15 for this table.
                // Each Column takes the name, the SQL type, whether it is NOT NULL, and its
                // 1-based position in the primary key (0 means not part of the key), followed by
                // the expected default. Here the default is null because no column declares
                // DEFAULT. The map's initial capacity equals the column count, 23 for this table.
                final HashMap<String, TableInfo.Column> _columnsAppInfoEntity = new HashMap<String, TableInfo.Column>(23);
                // Key positions follow the PRIMARY KEY clause order: pkgName is 1 and childId is
                // 2. Swapping the clause order in createAllTables without swapping these numbers
                // makes validation fail.
                _columnsAppInfoEntity.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("childId", new TableInfo.Column("childId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("flagSystem", new TableInfo.Column("flagSystem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("forbiden", new TableInfo.Column("forbiden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("startUseTime", new TableInfo.Column("startUseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("shortcutBarCount", new TableInfo.Column("shortcutBarCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("iconPath", new TableInfo.Column("iconPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("isSystemApp", new TableInfo.Column("isSystemApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("desktopShowTime", new TableInfo.Column("desktopShowTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("useDurationOneDay", new TableInfo.Column("useDurationOneDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("extraUseDuration", new TableInfo.Column("extraUseDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("availableUseDurationOneDay", new TableInfo.Column("availableUseDurationOneDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("consumedDurationOneDay", new TableInfo.Column("consumedDurationOneDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("usageTimes", new TableInfo.Column("usageTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // appCategory is the only INTEGER column here declared nullable, matching the
                // CREATE statement. If its entity field becomes non-null, both places must change
                // together.
                _columnsAppInfoEntity.put("appCategory", new TableInfo.Column("appCategory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("categoryNameV2", new TableInfo.Column("categoryNameV2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("serverSyncTime", new TableInfo.Column("serverSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppInfoEntity.put("localModifyTime", new TableInfo.Column("localModifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty because the table declares no foreign keys. The live side must also report
                // none for equals to hold.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
                // Empty because no index is created for this table. Adding one means a CREATE
                // INDEX in createAllTables and a matching entry here.
                final HashSet<TableInfo.Index> _indicesAppInfoEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppInfoEntity = new TableInfo("AppInfoEntity", _columnsAppInfoEntity, _foreignKeysAppInfoEntity, _indicesAppInfoEntity);
                final TableInfo _existingAppInfoEntity = TableInfo.read(db, "AppInfoEntity");
                // Columns compare by name, key position, NOT NULL flag and type affinity rather
                // than the exact type text. A live column declared INT still matches the expected
                // INTEGER, but a TEXT column does not.
                if (!_infoAppInfoEntity.equals(_existingAppInfoEntity)) {
                    // The text in parentheses only labels the error message; it plays no part in
                    // the comparison.
                    return new RoomOpenHelper.ValidationResult(false, "AppInfoEntity(com.oplus.studycenter.data.entity.AppInfoEntity).\n"
                            + " Expected:\n" + _infoAppInfoEntity + "\n"
                            + " Found:\n" + _existingAppInfoEntity);
                }
                // Twelve columns, with id as the only key column at position 1 and all of them NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsGlobalConfigEntity = new HashMap<String, TableInfo.Column>(12);
                _columnsGlobalConfigEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("currentUid", new TableInfo.Column("currentUid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("authority", new TableInfo.Column("authority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("sittingPostureReminder", new TableInfo.Column("sittingPostureReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("distanceReminder", new TableInfo.Column("distanceReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("darkLightReminder", new TableInfo.Column("darkLightReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("eyeProtectionMode", new TableInfo.Column("eyeProtectionMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("rhythmHealthMode", new TableInfo.Column("rhythmHealthMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("readMode", new TableInfo.Column("readMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("longSitReminder", new TableInfo.Column("longSitReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("syncAppUsageInfoTime", new TableInfo.Column("syncAppUsageInfoTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGlobalConfigEntity.put("requestUsageStatsPermissionTime", new TableInfo.Column("requestUsageStatsPermissionTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalConfigEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGlobalConfigEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGlobalConfigEntity = new TableInfo("GlobalConfigEntity", _columnsGlobalConfigEntity, _foreignKeysGlobalConfigEntity, _indicesGlobalConfigEntity);
                final TableInfo _existingGlobalConfigEntity = TableInfo.read(db, "GlobalConfigEntity");
                if (!_infoGlobalConfigEntity.equals(_existingGlobalConfigEntity)) {
                    // Only the label of the error message differs in package naming; the
                    // structural check above is what decides the result.
                    return new RoomOpenHelper.ValidationResult(false, "GlobalConfigEntity(com.oplus.cytalia.data.entity.GlobalConfigEntity).\n"
                            + " Expected:\n" + _infoGlobalConfigEntity + "\n"
                            + " Found:\n" + _existingGlobalConfigEntity);
                }
                // Six columns keyed on uid, four of them nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(6);
                _columnsUserEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntity.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntity.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserEntity.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
                final TableInfo _existingUserEntity = TableInfo.read(db, "UserEntity");
                if (!_infoUserEntity.equals(_existingUserEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.oplus.cytalia.data.entity.UserEntity).\n"
                            + " Expected:\n" + _infoUserEntity + "\n"
                            + " Found:\n" + _existingUserEntity);
                }
                // Twenty-five columns, with cid as the sole key column.
                final HashMap<String, TableInfo.Column> _columnsChildrenArchivesEntity = new HashMap<String, TableInfo.Column>(25);
                _columnsChildrenArchivesEntity.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("sid", new TableInfo.Column("sid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // grade is the one nullable INTEGER in this table; mixing up its flag with the NOT
                // NULL gradeTerm next to it would fail validation.
                _columnsChildrenArchivesEntity.put("grade", new TableInfo.Column("grade", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("gradeTerm", new TableInfo.Column("gradeTerm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("lockAppMarket", new TableInfo.Column("lockAppMarket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("remoteControl", new TableInfo.Column("remoteControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("schoolPush", new TableInfo.Column("schoolPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("weekOfControl", new TableInfo.Column("weekOfControl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("deviceUsageTime", new TableInfo.Column("deviceUsageTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("startUseTime", new TableInfo.Column("startUseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("recoveryUseTime", new TableInfo.Column("recoveryUseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("extraUseTime", new TableInfo.Column("extraUseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("skipResetTime", new TableInfo.Column("skipResetTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("forceSleepTime", new TableInfo.Column("forceSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("syncCytaLiaUsageInfoTime", new TableInfo.Column("syncCytaLiaUsageInfoTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // gradeCode, area and school are required TEXT, matching the NOT NULL clauses in
                // createAllTables.
                _columnsChildrenArchivesEntity.put("gradeCode", new TableInfo.Column("gradeCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("encodeId", new TableInfo.Column("encodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("inForceRest", new TableInfo.Column("inForceRest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("area", new TableInfo.Column("area", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("school", new TableInfo.Column("school", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("formal", new TableInfo.Column("formal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildrenArchivesEntity.put("initKidInfo", new TableInfo.Column("initKidInfo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChildrenArchivesEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChildrenArchivesEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChildrenArchivesEntity = new TableInfo("ChildrenArchivesEntity", _columnsChildrenArchivesEntity, _foreignKeysChildrenArchivesEntity, _indicesChildrenArchivesEntity);
                final TableInfo _existingChildrenArchivesEntity = TableInfo.read(db, "ChildrenArchivesEntity");
                if (!_infoChildrenArchivesEntity.equals(_existingChildrenArchivesEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChildrenArchivesEntity(com.oplus.cytalia.data.entity.ChildrenArchivesEntity).\n"
                            + " Expected:\n" + _infoChildrenArchivesEntity + "\n"
                            + " Found:\n" + _existingChildrenArchivesEntity);
                }
                // Two columns: mid as the key and nullable dayRules.
                final HashMap<String, TableInfo.Column> _columnsUseTimeModelEntity = new HashMap<String, TableInfo.Column>(2);
                _columnsUseTimeModelEntity.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUseTimeModelEntity.put("dayRules", new TableInfo.Column("dayRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUseTimeModelEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUseTimeModelEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUseTimeModelEntity = new TableInfo("UseTimeModelEntity", _columnsUseTimeModelEntity, _foreignKeysUseTimeModelEntity, _indicesUseTimeModelEntity);
                final TableInfo _existingUseTimeModelEntity = TableInfo.read(db, "UseTimeModelEntity");
                if (!_infoUseTimeModelEntity.equals(_existingUseTimeModelEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UseTimeModelEntity(com.oplus.cytalia.data.entity.UseTimeModelEntity).\n"
                            + " Expected:\n" + _infoUseTimeModelEntity + "\n"
                            + " Found:\n" + _existingUseTimeModelEntity);
                }
                // Four columns with an auto-assigned key.
                final HashMap<String, TableInfo.Column> _columnsDeviceUsageEntity = new HashMap<String, TableInfo.Column>(4);
                // notNull is false with key position 1 because the AUTOINCREMENT id column is
                // declared without NOT NULL. Marking it true here would no longer match the live
                // column.
                _columnsDeviceUsageEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceUsageEntity.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceUsageEntity.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceUsageEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceUsageEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceUsageEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceUsageEntity = new TableInfo("DeviceUsageEntity", _columnsDeviceUsageEntity, _foreignKeysDeviceUsageEntity, _indicesDeviceUsageEntity);
                final TableInfo _existingDeviceUsageEntity = TableInfo.read(db, "DeviceUsageEntity");
                if (!_infoDeviceUsageEntity.equals(_existingDeviceUsageEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DeviceUsageEntity(com.oplus.cytalia.data.entity.DeviceUsageEntity).\n"
                            + " Expected:\n" + _infoDeviceUsageEntity + "\n"
                            + " Found:\n" + _existingDeviceUsageEntity);
                }
                // Thirteen columns, all nullable, including the key.
                final HashMap<String, TableInfo.Column> _columnsScheduleEntity = new HashMap<String, TableInfo.Column>(13);
                // The key column id is nullable, as in the CREATE statement, which lets SQLite
                // assign a rowid when it is left null.
                _columnsScheduleEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("begin", new TableInfo.Column("begin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("calendarDate", new TableInfo.Column("calendarDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("remindTime", new TableInfo.Column("remindTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduleEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // userId is a nullable INTEGER, so rows can exist without an owning user value.
                _columnsScheduleEntity.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScheduleEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScheduleEntity = new TableInfo("ScheduleEntity", _columnsScheduleEntity, _foreignKeysScheduleEntity, _indicesScheduleEntity);
                final TableInfo _existingScheduleEntity = TableInfo.read(db, "ScheduleEntity");
                if (!_infoScheduleEntity.equals(_existingScheduleEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ScheduleEntity(com.oplus.cytalia.data.entity.ScheduleEntity).\n"
                            + " Expected:\n" + _infoScheduleEntity + "\n"
                            + " Found:\n" + _existingScheduleEntity);
                }
                // Four columns with an auto-assigned key; deviceId is the only nullable non-key
                // column.
                final HashMap<String, TableInfo.Column> _columnsChildSwitchRecordEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsChildSwitchRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildSwitchRecordEntity.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildSwitchRecordEntity.put("switchTime", new TableInfo.Column("switchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChildSwitchRecordEntity.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChildSwitchRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChildSwitchRecordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChildSwitchRecordEntity = new TableInfo("ChildSwitchRecordEntity", _columnsChildSwitchRecordEntity, _foreignKeysChildSwitchRecordEntity, _indicesChildSwitchRecordEntity);
                final TableInfo _existingChildSwitchRecordEntity = TableInfo.read(db, "ChildSwitchRecordEntity");
                if (!_infoChildSwitchRecordEntity.equals(_existingChildSwitchRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChildSwitchRecordEntity(com.oplus.studycenter.data.entity.ChildSwitchRecordEntity).\n"
                            + " Expected:\n" + _infoChildSwitchRecordEntity + "\n"
                            + " Found:\n" + _existingChildSwitchRecordEntity);
                }
                // Nine columns with an auto-assigned key.
                final HashMap<String, TableInfo.Column> _columnsUsageQuotaEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsUsageQuotaEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("quotaType", new TableInfo.Column("quotaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // appPackage is nullable in this table only; the same-named column in
                // UsageRecordEntity is NOT NULL.
                _columnsUsageQuotaEntity.put("appPackage", new TableInfo.Column("appPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("dailyQuota", new TableInfo.Column("dailyQuota", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("extraTime", new TableInfo.Column("extraTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("dailyQuotaWhenExtraTimeGranted", new TableInfo.Column("dailyQuotaWhenExtraTimeGranted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageQuotaEntity.put("updatedTime", new TableInfo.Column("updatedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsageQuotaEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsageQuotaEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsageQuotaEntity = new TableInfo("UsageQuotaEntity", _columnsUsageQuotaEntity, _foreignKeysUsageQuotaEntity, _indicesUsageQuotaEntity);
                final TableInfo _existingUsageQuotaEntity = TableInfo.read(db, "UsageQuotaEntity");
                if (!_infoUsageQuotaEntity.equals(_existingUsageQuotaEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UsageQuotaEntity(com.oplus.studycenter.data.entity.UsageQuotaEntity).\n"
                            + " Expected:\n" + _infoUsageQuotaEntity + "\n"
                            + " Found:\n" + _existingUsageQuotaEntity);
                }
                // Eleven columns with an auto-assigned key, all others NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsUsageRecordEntity = new HashMap<String, TableInfo.Column>(11);
                _columnsUsageRecordEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("appPackage", new TableInfo.Column("appPackage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("sessionStart", new TableInfo.Column("sessionStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("sessionEnd", new TableInfo.Column("sessionEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // date is required TEXT, so each usage record must carry its date string.
                _columnsUsageRecordEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("hasPause", new TableInfo.Column("hasPause", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("totalPauseDurationMs", new TableInfo.Column("totalPauseDurationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUsageRecordEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsageRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsageRecordEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsageRecordEntity = new TableInfo("UsageRecordEntity", _columnsUsageRecordEntity, _foreignKeysUsageRecordEntity, _indicesUsageRecordEntity);
                final TableInfo _existingUsageRecordEntity = TableInfo.read(db, "UsageRecordEntity");
                if (!_infoUsageRecordEntity.equals(_existingUsageRecordEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UsageRecordEntity(com.oplus.studycenter.data.entity.UsageRecordEntity).\n"
                            + " Expected:\n" + _infoUsageRecordEntity + "\n"
                            + " Found:\n" + _existingUsageRecordEntity);
                }
                // Reached only when all ten tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5b1e0c3f2d7a4e8c9f6b2a1d0e3c7f10", "cd43f9c866a2f630e9c9e9b8f0785978");
        // Passes the context, the file name from the configuration and the RoomOpenHelper
        // callback. On Android a null name gives an in-memory database, and the callback logic is
        // the same either way.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory comes from the database configuration, so the concrete SQLite helper class
        // can be swapped there without touching this code.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: the schema has no FTS tables, so no shadow-table mapping is needed,
        // and it has no views whose changes must map onto base tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables named here are watched. A table created in createAllTables but left out
        // of this list would never notify observers after a write.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AppInfoEntity","GlobalConfigEntity","UserEntity","ChildrenArchivesEntity","UseTimeModelEntity","DeviceUsageEntity","ScheduleEntity","ChildSwitchRecordEntity","UsageQuotaEntity","UsageRecordEntity");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        // Getting the writable database may first run creation or migration if the file has not
        // been opened yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All ten deletes run in one transaction. If any of them throws, none of the
            // deletions take effect.
            super.beginTransaction();
            // No foreign keys are declared, so the delete order carries no constraint. Deleting
            // rows does not reset sqlite_sequence. For example, if DeviceUsageEntity last used id
            // 40, the next insert after clearing still gets 41.
            _db.execSQL("DELETE FROM `AppInfoEntity`");
            _db.execSQL("DELETE FROM `GlobalConfigEntity`");
            _db.execSQL("DELETE FROM `UserEntity`");
            _db.execSQL("DELETE FROM `ChildrenArchivesEntity`");
            _db.execSQL("DELETE FROM `UseTimeModelEntity`");
            _db.execSQL("DELETE FROM `DeviceUsageEntity`");
            _db.execSQL("DELETE FROM `ScheduleEntity`");
            _db.execSQL("DELETE FROM `ChildSwitchRecordEntity`");
            _db.execSQL("DELETE FROM `UsageQuotaEntity`");
            _db.execSQL("DELETE FROM `UsageRecordEntity`");
            // Without this call, endTransaction rolls back and all ten tables keep their rows.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction in finally, so a failing delete still releases it, with a
            // rollback in that case.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller wrapped this call in an
            // outer transaction, that transaction is still open here, and VACUUM is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file to release the pages freed by the deletes, which shrinks it on
                // disk.
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports needing.
        // Room uses this to verify that the builder supplied each required converter before any
        // DAO is used.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AppInfoDao.class, AppInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GlobalConfigDao.class, GlobalConfigDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChildrenArchivesDao.class, ChildrenArchivesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UseTimeModelDao.class, UseTimeModelDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DeviceUsageDao.class, DeviceUsageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ScheduleDao.class, ScheduleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChildSwitchRecordDao.class, ChildSwitchRecordDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UsageQuotaDao.class, UsageQuotaDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UsageRecordDao.class, UsageRecordDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration spec classes are required.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @NonNull
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // An empty list, consistent with the empty spec set. Arrays.asList gives a fixed-size
        // list, so adding to the returned list throws.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    // Double-checked lazy creation. The unlocked read skips locking once the DAO exists, and the
    // second check inside the lock stops two racing threads from both building one. For example,
    // threads A and B both see null, A locks and creates it, then B locks, finds it set, and
    // returns A's instance.
    @Override
    public AppInfoDao getAppInfoDao() {
        if (_appInfoDao != null) {
            return _appInfoDao;
        } else {
            // Every DAO getter locks on this same instance, so a first-time creation briefly
            // blocks first-time creation of the other DAOs too.
            synchronized(this) {
                if(_appInfoDao == null) {
                    _appInfoDao = new AppInfoDao_Impl(this);
                }
                // Returned inside the lock, so the caller gets the value just written or the one
                // another thread stored before.
                return _appInfoDao;
            }
        }
    }

    // Same lazy pattern, creating at most one GlobalConfigDao_Impl per database instance.
    @Override
    public GlobalConfigDao getGlobalConfigDao() {
        if (_globalConfigDao != null) {
            return _globalConfigDao;
        } else {
            synchronized(this) {
                if(_globalConfigDao == null) {
                    _globalConfigDao = new GlobalConfigDao_Impl(this);
                }
                return _globalConfigDao;
            }
        }
    }

    // Same lazy pattern, creating at most one UserDao_Impl per database instance.
    @Override
    public UserDao getUserDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }

    // Same lazy pattern, creating at most one ChildrenArchivesDao_Impl per database instance.
    @Override
    public ChildrenArchivesDao getChildrenArchivesDao() {
        if (_childrenArchivesDao != null) {
            return _childrenArchivesDao;
        } else {
            synchronized(this) {
                if(_childrenArchivesDao == null) {
                    _childrenArchivesDao = new ChildrenArchivesDao_Impl(this);
                }
                return _childrenArchivesDao;
            }
        }
    }

    // Same lazy pattern, creating at most one UseTimeModelDao_Impl per database instance.
    @Override
    public UseTimeModelDao getUseTimeModelDao() {
        if (_useTimeModelDao != null) {
            return _useTimeModelDao;
        } else {
            synchronized(this) {
                if(_useTimeModelDao == null) {
                    _useTimeModelDao = new UseTimeModelDao_Impl(this);
                }
                return _useTimeModelDao;
            }
        }
    }

    // Same lazy pattern, creating at most one DeviceUsageDao_Impl per database instance.
    @Override
    public DeviceUsageDao getDeviceUsageDao() {
        if (_deviceUsageDao != null) {
            return _deviceUsageDao;
        } else {
            synchronized(this) {
                if(_deviceUsageDao == null) {
                    _deviceUsageDao = new DeviceUsageDao_Impl(this);
                }
                return _deviceUsageDao;
            }
        }
    }

    // Same lazy pattern, creating at most one ScheduleDao_Impl per database instance.
    @Override
    public ScheduleDao getScheduleDao() {
        if (_scheduleDao != null) {
            return _scheduleDao;
        } else {
            synchronized(this) {
                if(_scheduleDao == null) {
                    _scheduleDao = new ScheduleDao_Impl(this);
                }
                return _scheduleDao;
            }
        }
    }

    // Same lazy pattern, creating at most one ChildSwitchRecordDao_Impl per database instance.
    @Override
    public ChildSwitchRecordDao getChildSwitchRecordDao() {
        if (_childSwitchRecordDao != null) {
            return _childSwitchRecordDao;
        } else {
            synchronized(this) {
                if(_childSwitchRecordDao == null) {
                    _childSwitchRecordDao = new ChildSwitchRecordDao_Impl(this);
                }
                return _childSwitchRecordDao;
            }
        }
    }

    // Same lazy pattern, creating at most one UsageQuotaDao_Impl per database instance.
    @Override
    public UsageQuotaDao getUsageQuotaDao() {
        if (_usageQuotaDao != null) {
            return _usageQuotaDao;
        } else {
            synchronized(this) {
                if(_usageQuotaDao == null) {
                    _usageQuotaDao = new UsageQuotaDao_Impl(this);
                }
                return _usageQuotaDao;
            }
        }
    }

    // Same lazy pattern, creating at most one UsageRecordDao_Impl per database instance; each
    // implementation receives this database for its queries.
    @Override
    public UsageRecordDao getUsageRecordDao() {
        if (_usageRecordDao != null) {
            return _usageRecordDao;
        } else {
            synchronized(this) {
                if(_usageRecordDao == null) {
                    _usageRecordDao = new UsageRecordDao_Impl(this);
                }
                return _usageRecordDao;
            }
        }
    }
}
