/*
 * Declares the app's Room database: ten abstract DAO getters and the file name it is stored under;
 * DataModule builds it once and takes every DAO from that instance.
 */
package com.oplus.studycenter.data

import androidx.room.RoomDatabase
import com.oplus.studycenter.data.dao.AppInfoDao
import com.oplus.studycenter.data.dao.ChildSwitchRecordDao
import com.oplus.studycenter.data.dao.ChildrenArchivesDao
import com.oplus.studycenter.data.dao.DeviceUsageDao
import com.oplus.studycenter.data.dao.GlobalConfigDao
import com.oplus.studycenter.data.dao.ScheduleDao
import com.oplus.studycenter.data.dao.UsageQuotaDao
import com.oplus.studycenter.data.dao.UsageRecordDao
import com.oplus.studycenter.data.dao.UseTimeModelDao
import com.oplus.studycenter.data.dao.UserDao

/** The app's database; Room builds it as [DBFactory_Impl]. */
abstract class DBFactory : RoomDatabase() {
    /**
     * Room supplies each getter's body; because DataModule calls them on one database, every DAO
     * works on the same file.
     */
    abstract fun getAppInfoDao(): AppInfoDao
    abstract fun getGlobalConfigDao(): GlobalConfigDao
    abstract fun getUserDao(): UserDao
    abstract fun getChildrenArchivesDao(): ChildrenArchivesDao
    abstract fun getUseTimeModelDao(): UseTimeModelDao
    abstract fun getDeviceUsageDao(): DeviceUsageDao
    abstract fun getScheduleDao(): ScheduleDao
    abstract fun getChildSwitchRecordDao(): ChildSwitchRecordDao
    abstract fun getUsageQuotaDao(): UsageQuotaDao
    abstract fun getUsageRecordDao(): UsageRecordDao

    companion object {
        /**
         * Changing this name opens a different file and leaves the old data behind.
         */
        const val DB_NAME = "study_center.db"
    }
}
