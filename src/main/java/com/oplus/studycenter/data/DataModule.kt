/*
 * Registers the data layer in a Koin module: one Room database, one preferences file, one HTTP
 * client and one Retrofit instance, then the server interfaces, the device-side services, the
 * models and the repositories. Every entry is a single, made the first time its type is asked for
 * and shared after that, so the order of the entries does not matter, and a definition that cannot
 * be resolved fails only when first requested. Each get() is filled by type from the container.
 */
package com.oplus.studycenter.data

import android.content.Context
import androidx.room.Room
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.data.datasource.IAppListLocalService
import com.oplus.studycenter.data.datasource.IAppListRemoteService
import com.oplus.studycenter.data.datasource.IChildSwitchRecordLocalService
import com.oplus.studycenter.data.datasource.IChildrenArchivesLocalService
import com.oplus.studycenter.data.datasource.IChildrenArchivesRemoteService
import com.oplus.studycenter.data.datasource.IDeleteAccountRemoteService
import com.oplus.studycenter.data.datasource.IDeviceUsageLocalService
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import com.oplus.studycenter.data.datasource.IGoodFatherRemoteService
import com.oplus.studycenter.data.datasource.IMemberCenterRemoteService
import com.oplus.studycenter.data.datasource.IPageDurationLocalService
import com.oplus.studycenter.data.datasource.IPkgsLocalService
import com.oplus.studycenter.data.datasource.IPkgsRemoteService
import com.oplus.studycenter.data.datasource.IRecommendLocalService
import com.oplus.studycenter.data.datasource.IRecommendRemoteService
import com.oplus.studycenter.data.datasource.IRegionRemoteService
import com.oplus.studycenter.data.datasource.IReportRemoteService
import com.oplus.studycenter.data.datasource.IScheduleLocalService
import com.oplus.studycenter.data.datasource.IScheduleRemoteService
import com.oplus.studycenter.data.datasource.IUsageQuotaLocalService
import com.oplus.studycenter.data.datasource.IUsageRecordLocalService
import com.oplus.studycenter.data.datasource.IUseTimeModelLocalService
import com.oplus.studycenter.data.datasource.IUserLocalService
import com.oplus.studycenter.data.datasource.IUserRemoteService
import com.oplus.studycenter.data.datasource.local.AppListLocalService
import com.oplus.studycenter.data.datasource.local.ChildrenArchivesLocalService
import com.oplus.studycenter.data.datasource.local.DeviceUsageLocalService
import com.oplus.studycenter.data.datasource.local.GlobalConfigLocalService
import com.oplus.studycenter.data.datasource.local.PageDurationLocalService
import com.oplus.studycenter.data.datasource.local.PkgsLocalService
import com.oplus.studycenter.data.datasource.local.ScheduleLocalService
import com.oplus.studycenter.data.datasource.local.UsageQuotaLocalService
import com.oplus.studycenter.data.datasource.local.UsageRecordLocalService
import com.oplus.studycenter.data.datasource.local.UseTimeModelLocalService
import com.oplus.studycenter.data.datasource.local.UserLocalService
import com.oplus.studycenter.data.repository.AppListRepository
import com.oplus.studycenter.data.repository.ChildSwitchRecordRepository
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.GoodFatherRepository
import com.oplus.studycenter.data.repository.MemberCenterRepository
import com.oplus.studycenter.data.repository.PkgsRepository
import com.oplus.studycenter.data.repository.RecommendRepository
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.data.repository.UsageQuotaRepository
import com.oplus.studycenter.data.repository.UsageRecordRepository
import com.oplus.studycenter.data.repository.UseTimeModelRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.data.repository.model.AppListModel
import com.oplus.studycenter.data.repository.model.ChildSwitchRecordModel
import com.oplus.studycenter.data.repository.model.ChildrenArchivesModel
import com.oplus.studycenter.data.repository.model.DeleteAccountModel
import com.oplus.studycenter.data.repository.model.GlobalConfigModel
import com.oplus.studycenter.data.repository.model.PageDurationModel
import com.oplus.studycenter.data.repository.model.PkgsModel
import com.oplus.studycenter.data.repository.model.RecommendModel
import com.oplus.studycenter.data.repository.model.RegionModel
import com.oplus.studycenter.data.repository.model.ReportModel
import com.oplus.studycenter.data.repository.model.ScheduleModel
import com.oplus.studycenter.data.repository.model.UsageQuotaModel
import com.oplus.studycenter.data.repository.model.UsageRecordModel
import com.oplus.studycenter.data.repository.model.UseTimeModelModel
import com.oplus.studycenter.data.repository.model.UserModel
import com.oplus.studycenter.usercenter.AccountManager
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** The data layer: the database, the server's client, the datasources, models and repositories. */
val dataModule = module {
    // The one database of the process; every DAO below comes from this instance, so all of them
    // work on the same file.
    single {
        // When the stored schema version has no migration to the current one, the fallback drops
        // every table and creates them empty, so local data is lost instead of the database
        // failing to open.
        Room.databaseBuilder(androidContext(), DBFactory::class.java, DBFactory.DB_NAME)
            .fallbackToDestructiveMigration()
            .build()
    }
    // The app's private preferences file, named after its package; every get() of
    // SharedPreferences receives this one instance.
    single { androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE) }
    // A call fails with a timeout after 10 s without a connection or 15 s without data to read,
    // instead of waiting forever.
    single { OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build() }
    // Built on first use, so the base address from UrlConfig is read once; services already
    // created keep that address for the life of the process.
    single {
        // Retrofit rejects a base address that does not end with "/"; Gson turns the JSON bodies
        // into the interfaces' declared types.
        Retrofit.Builder()
            .baseUrl(UrlConfig.getBaseUrl(androidContext()))
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // the server's calls
    single { get<Retrofit>().create(IAppListRemoteService::class.java) }
    // Each remote service is a Retrofit proxy of its interface, so all of them share the one
    // client and its timeouts.
    single { get<Retrofit>().create(IChildrenArchivesRemoteService::class.java) }
    single { get<Retrofit>().create(IDeleteAccountRemoteService::class.java) }
    single { get<Retrofit>().create(IGoodFatherRemoteService::class.java) }
    single { get<Retrofit>().create(IMemberCenterRemoteService::class.java) }
    single { get<Retrofit>().create(IPkgsRemoteService::class.java) }
    single { get<Retrofit>().create(IRecommendRemoteService::class.java) }
    single { get<Retrofit>().create(IRegionRemoteService::class.java) }
    single { get<Retrofit>().create(IReportRemoteService::class.java) }
    single { get<Retrofit>().create(IScheduleRemoteService::class.java) }
    // Each is registered under its own interface type, which is what any get() of that interface
    // resolves to.
    single { get<Retrofit>().create(IUserRemoteService::class.java) }

    // this device's data
    single<IAppListLocalService> { AppListLocalService(get<DBFactory>().getAppInfoDao()) }
    // Bound to the interface type, so a get() for the interface receives this implementation.
    single<IChildrenArchivesLocalService> { ChildrenArchivesLocalService(get<DBFactory>().getChildrenArchivesDao()) }
    // An anonymous object with no members of its own: it compiles only because the interface gives
    // every member a body, and those bodies are what run.
    single<IChildSwitchRecordLocalService> { object : IChildSwitchRecordLocalService {} }
    single<IDeviceUsageLocalService> { DeviceUsageLocalService(get<DBFactory>().getDeviceUsageDao()) }
    // Takes one more dependency by type besides its DAO; GuideModeHelper reads the show-guide flag
    // through this interface.
    single<IGlobalConfigLocalService> { GlobalConfigLocalService(get<DBFactory>().getGlobalConfigDao(), get()) }
    single<IPageDurationLocalService> { PageDurationLocalService(get()) }
    // Works on the AppInfoEntity table like AppListLocalService; the last argument is a function
    // giving the current child archive's cid, or 0 when none is current, read each time it is
    // called.
    single<IPkgsLocalService> { PkgsLocalService(get<DBFactory>().getAppInfoDao(), get()) { AccountManager.instance.getCurrentChildArchive()?.cid ?: 0L } }
    // Same pattern as the child switch record service: no members of its own, only the interface's
    // bodies.
    single<IRecommendLocalService> { object : IRecommendLocalService {} }
    single<IScheduleLocalService> { ScheduleLocalService(get<DBFactory>().getScheduleDao()) }
    single<IUsageQuotaLocalService> { UsageQuotaLocalService(get<DBFactory>().getUsageQuotaDao()) }
    single<IUsageRecordLocalService> { UsageRecordLocalService(get<DBFactory>().getUsageRecordDao()) }
    single<IUseTimeModelLocalService> { UseTimeModelLocalService(get<DBFactory>().getUseTimeModelDao()) }
    // Each of these wraps the DAO of its name from the same database.
    single<IUserLocalService> { UserLocalService(get<DBFactory>().getUserDao()) }

    // models
    single { AppListModel(get(), get()) }
    // The only model given a DAO directly, the child switch record one, with one more dependency
    // resolved by type.
    single { ChildSwitchRecordModel(get(), get<DBFactory>().getChildSwitchRecordDao()) }
    single { ChildrenArchivesModel(get(), get(), get()) }
    single { DeleteAccountModel(get()) }
    single { GlobalConfigModel(get()) }
    single { PageDurationModel(get()) }
    // The only model handed the application context, alongside two other dependencies.
    single { PkgsModel(androidContext(), get(), get()) }
    single { RecommendModel(get(), get()) }
    single { RegionModel(get()) }
    single { ReportModel(get()) }
    single { ScheduleModel(get(), get()) }
    single { UsageQuotaModel(get()) }
    single { UsageRecordModel(get()) }
    single { UseTimeModelModel(get()) }
    single { UserModel(get(), get()) }

    // repositories
    single { AppListRepository(get()) }
    // Repositories, like everything here, are made on first request, after whatever they need has
    // been built.
    single { ChildSwitchRecordRepository(get()) }
    single { ChildrenArchivesRepository(get(), get(), get()) }
    single { GlobalConfigRepository(get(), get(), get()) }
    single { GoodFatherRepository(get()) }
    single { MemberCenterRepository(get()) }
    single { PkgsRepository(get()) }
    single { RecommendRepository(get()) }
    single { ScheduleRepository(get(), get()) }
    single { UsageQuotaRepository(get()) }
    single { UsageRecordRepository(get()) }
    single { UseTimeModelRepository(get(), get()) }
    single { UserRepository(get(), get()) }
}
