/*
 * Builds, caches and runs a per-product cloud configuration controller. It keeps local config
 * copies, checks a remote gateway for newer versions and hands out typed proxies that read those
 * configs. The nested Builder collects settings and either returns a live cached instance for the
 * same build key or constructs a new one. For a new instance it registers pluggable components and
 * then calls init, which finishes setup on the IO scheduler and sets isInitialized once local
 * configs are validated. Update requests go through checkUpdate or notifyProductUpdated into
 * DataSourceManager, gated by network availability and minimum intervals measured from the last
 * successful update. Proxies resolve entity providers through newEntityProvider, which caches one
 * provider per config id, and pick converters and adapters by walking ordered factory lists.
 */
package com.oplus.nearx.cloudconfig

import android.content.Context

import com.oplus.common.LogLevel
import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.anotation.AnnotationParser
import com.oplus.nearx.cloudconfig.api.AreaCode
import com.oplus.nearx.cloudconfig.api.AreaHost
import com.oplus.nearx.cloudconfig.api.ConfigParser
import com.oplus.nearx.cloudconfig.api.DefaultStatisticHandler
import com.oplus.nearx.cloudconfig.api.EntityAdapter
import com.oplus.nearx.cloudconfig.api.EntityConverter
import com.oplus.nearx.cloudconfig.api.EntityProvider
import com.oplus.nearx.cloudconfig.api.ExceptionHandler
import com.oplus.nearx.cloudconfig.api.ICloudConfig
import com.oplus.nearx.cloudconfig.api.ICloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.IConfigStateListener
import com.oplus.nearx.cloudconfig.api.IHardcodeSources
import com.oplus.nearx.cloudconfig.api.StatisticHandler
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import com.oplus.nearx.cloudconfig.bean.CoreEntity
import com.oplus.nearx.cloudconfig.bean.QueryBuilder
import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import com.oplus.nearx.cloudconfig.device.ApkBuildInfo
import com.oplus.nearx.cloudconfig.device.BuildKey
import com.oplus.nearx.cloudconfig.device.MatchConditions
import com.oplus.nearx.cloudconfig.device.buildCustomParams
import com.oplus.nearx.cloudconfig.impl.EntitiesAdapterImpl
import com.oplus.nearx.cloudconfig.impl.EntityConverterImpl
import com.oplus.nearx.cloudconfig.impl.EntityDBProvider
import com.oplus.nearx.cloudconfig.impl.EntityFileProvider
import com.oplus.nearx.cloudconfig.impl.EntityPluginFileProvider
import com.oplus.nearx.cloudconfig.impl.FileServiceImpl
import com.oplus.nearx.cloudconfig.impl.FixedAreaCodeHost
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.proxy.ParameterHandler
import com.oplus.nearx.cloudconfig.proxy.ProxyManager
import com.oplus.nearx.cloudconfig.receiver.NetStateReceiver
import com.oplus.nearx.cloudconfig.retry.DefaultRetryPolicy
import com.oplus.nearx.cloudconfig.retry.IRetryPolicy
import com.oplus.nearx.cloudconfig.util.LogUtils
import com.oplus.nearx.net.ICloudHttpClient
import com.oplus.nearx.net.INetworkCallback

import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max

/**
 * Only Builder can construct this, and it always passes the application context. localConfigs and
 * adapterFactories are the Builder's own list objects, not copies, so appendHardcodeSource and
 * appendEntityAdapter add to those same lists.
 */
class CloudConfigCtrl private constructor(
    val context: Context,
    private val apiEnv: Env,
    val logger: Logger,
    statisticRatio: Int,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: CopyOnWriteArrayList<EntityAdapter.Factory>,
    internal val localConfigs: MutableList<IHardcodeSources>,
    internal val defaultConfigs: List<Class<*>>,
    private val productId: String,
    configRootDir: String,
    internal val matchConditions: MatchConditions,
    val fireUntilFetched: Boolean = false,
    internal val networkChangeUpdateSwitch: Boolean = false
) : ICloudConfigCtrl, ICloudConfig {

    /**
     * Wall-clock time of the last update for which DataSourceManager.checkUpdate returned true.
     * Both interval gates measure from here, so a failed check never starts a cooldown. It starts
     * at 0, so the first request passes the interval test.
     */
    private var lastCheckUpdateTime = 0L


    /**
     * Only one converter factory is listed, so nextEntityConverter either gets a converter from it
     * or throws.
     */
    private val converterFactories: List<EntityConverter.ConverterFactory> = listOf(EntityConverterImpl.coreEntityFactory)

    private val proxyManager = ProxyManager(this)
    /**
     * Type-keyed registry of the components registered by Builder.build; a lookup returns null
     * when nothing was registered, and callers here then skip the step.
     */
    private val runtimeComponents = NearXServiceManager()
    /**
     * Holds one provider per config id: newEntityProvider fills it, onConfigItemChecked may
     * replace entries and destroy clears it.
     */
    private val configsCache = ConcurrentHashMap<String, EntityProvider<*>>()

    internal val dirConfig: DirConfig = DirConfig(context, apiEnv, productId, configRootDir, matchConditions.toString(), logger, networkChangeUpdateSwitch)
    /**
     * Must stay below dirConfig because property initializers run top to bottom and
     * DataSourceManager.create receives dirConfig.
     */
    internal val dataSourceManager = DataSourceManager.create(this, productId, statisticRatio, dirConfig, matchConditions)
    /**
     * Set to true only from the validateLocalConfigs callback in init; until then preloading in
     * newEntityProvider and preloadIfConfigUnExists is skipped.
     */
    internal val isInitialized = AtomicBoolean(false)

    /**
     * Builder.build calls this after registering components, because it looks up AreaHost and
     * IRetryPolicy. The area host attaches on the caller thread, while the network receiver, retry
     * policy attachment and local config validation run on the IO scheduler, so build returns
     * before the instance counts as initialized.
     */
    private fun init() {

        getComponent(AreaHost::class.java)?.run {
            onAttach(this@CloudConfigCtrl)
        }
        Scheduler.executeIO(object : Runnable {
            override fun run() {
                if (networkChangeUpdateSwitch) {
                    NetStateReceiver.initReceiver(context, this@CloudConfigCtrl, dirConfig)
                }
                getComponent(IRetryPolicy::class.java)?.run {
                    attach(this@CloudConfigCtrl, context, matchConditions.toMap())
                }
                // Config ids of the default config classes, taken from the (id, type) pairs
                // ProxyManager has recorded for them.
                val ll = defaultConfigs.map { innerConfigInfo(it).first }
                // local configs have been checked, the instance is ready
                dataSourceManager.validateLocalConfigs(context, localConfigs, ll) { _, _ ->
                    isInitialized.set(true)
                }
            }
        })
    }

    /**
     * Pairs the product id with the product version that dirConfig currently holds locally.
     */
    override fun productVersion(): Pair<String, Int> {
        return productId to dirConfig.productVersion()
    }

    /**
     * Serialized with notifyConditionDimenChanged. Versions are compared only when the network is
     * up and more than 90 seconds have passed since the last successful update. Example: local
     * version 5, a notification of 6 arriving 100 s later triggers innerForceUpdate, while a
     * notification of 5 issues no request.
     */
    @Synchronized
    override fun notifyProductUpdated(version: Int) {
        print("notify Update :productId $productId, new version $version")
        if (isNetworkAvailable() && isMinGatewayRequestInterval()) {
            if (version > dirConfig.productVersion()) {
                innerForceUpdate()
            } else
                return
        }
    }

    /**
     * Switches the matching dimension, then requests an update, which still has to pass the
     * network and 120-second gates.
     */
    @Synchronized
    override fun notifyConditionDimenChanged(dimen: Int) {
        dataSourceManager.changeConditions(dimen)
        checkUpdate()
    }

    /**
     * True when more than MIN_REQUEST_INTERVAL_GATEWAY ms have passed since the last successful
     * update; otherwise it logs a warning and returns false. Example: last success at 1,000,000 ms
     * and now 1,080,000 gives 80,000, which is not over 90,000, so false.
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        return (System.currentTimeMillis() - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY).apply {
            if (!this) error("you has already requested in last 90 seconds [Gateway version checker] form Gateway", "Update($productId)")

        }
    }

    /**
     * Works like the gateway gate but uses MIN_UPDATE_INTERVAL, and retryState bypasses it: a
     * retry passes even 10 seconds after the last success.
     */
    private fun isMinCheckUpdateInterval(retryState: Boolean): Boolean {
        return (System.currentTimeMillis() - lastCheckUpdateTime > MIN_UPDATE_INTERVAL || retryState).apply {
            if (!this) error("you has already requested in last 120 seconds [Gateway version checker] from CheckUpdate", "Update($productId)")
        }
    }

    internal fun isInitialized(): Boolean {
        return isInitialized.get()

    }

    override fun debuggable(): Boolean = apiEnv.isDebug()

    override fun <T> regComponent(clazz: Class<T>, impl: T) {
        runtimeComponents.registerService(clazz, impl)
    }

    override fun <T> getComponent(clazz: Class<T>): T? {
        return runtimeComponents.getService(clazz)
    }

    /**
     * Returns a proxy without binding a config id; the three-argument overload binds one.
     */
    override fun <T> create(service: Class<T>): T {
        return proxyManager.newProxy(service)
    }

    fun from(configCode: String): QueryBuilder {
        return QueryBuilder.from(this, configCode)
    }

    /**
     * Records configId and configType for service before building the proxy, so innerConfigInfo
     * can later map the class back to its id. An empty id is only logged, and the proxy is still
     * created without registration.
     */
    fun <T> create(service: Class<T>, configId: String, configType:Int = 0): T {
        if (configId.isNotEmpty()) {
            proxyManager.registerConfigInfo(service, configId, configType)
        } else {
            logger.e("Create", "create方法中配置项config_code 参数没有设置，请检查设置...")

        }
        return proxyManager.newProxy(service, configId, configType)
    }

    @Deprecated(" use create(FileService::class.java)",
        ReplaceWith(" use create(FileService::class.java), this method will be remove on 2.4.0")
    )
    override fun fileService(): FileServiceImpl {
        return proxyManager.fileService
    }

    override fun conditions(): Map<String, String> {
        return dataSourceManager.matchConditionsMap()
    }


    /**
     * The conditions are evaluated left to right and stop at the first false. With no network the
     * interval is not checked and no warning is logged; a real update is issued only when both
     * gates pass.
     */
    internal fun checkUpdate(retryState: Boolean): Boolean {
        return isNetworkAvailable() && isMinCheckUpdateInterval(retryState) && innerForceUpdate()
    }

    override fun checkUpdate(): Boolean {
        return checkUpdate(false)
    }


    /**
     * Recomputed from matchConditions on every read.
     */
    val statisticMap: Map<String, String>
        get() = matchConditions.toMap()

    fun regionCode(): String {
        return matchConditions.regionAuto
    }

    /**
     * Only a true result from DataSourceManager.checkUpdate stamps lastCheckUpdateTime, so a
     * failed update leaves the next request free of the cooldown.
     */
    private fun innerForceUpdate(keyList: List<String> = CopyOnWriteArrayList()): Boolean {
        val res = dataSourceManager.checkUpdate(context, keyList)
        if (res) {
            lastCheckUpdateTime = System.currentTimeMillis()
        }
        return res
    }

    /**
     * Returns the cached provider unless newEntity is set or nothing is cached. Otherwise it
     * builds a fresh provider from the trace for moduleId and preloads when the instance is
     * initialized and the trace asks for it. It then logs trace changes, has the file service
     * watch the provider and overwrites the cache entry.
     */
    internal fun newEntityProvider(moduleId: String, type:Int, newEntity: Boolean = false): EntityProvider<*>? {
        var configProvider: EntityProvider<*>? = null
        if (!newEntity && configsCache.containsKey(moduleId)) {
            configProvider = configsCache[moduleId]
        } else {
            val configTrace = trace(moduleId)
            // A type already on the trace is kept: a trace with type 2 stays 2 even when the
            // caller passes 1.
            if (configTrace.configType == 0) {
                configTrace.configType = type
            }
            if (isInitialized.get() && configTrace.needPreload()) {
                preloadIfConfigUnExists(moduleId)
            }
            configProvider = providerFactory.newEntityProvider(context, configTrace)
            configTrace.registerObserver {
                print("config $moduleId of type $type changed: $it", "ConfigState")
            }
            proxyManager.fileService.watch(configProvider)
            configsCache[moduleId] = configProvider
        }
        return configProvider
    }

    internal fun <T> newEntityConverter(type: Type, annotations: Array<Annotation>): EntityConverter<CoreEntity, T> {
        return entityConverterFactory.entityConverter(type, annotations, this)
    }

    internal fun <H> parseParamsHandler(
        method: Method, p: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<H> {
        return proxyManager.parseParamsHandler(method, p, type, annotations, annotation)
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        proxyManager.registerAnnotationParser(annotationParser)
    }

    /**
     * A factory already present is ignored. An index at or past the end appends, and a negative
     * index is clamped to 0. Example: with one factory, index 5 appends and index -3 inserts at
     * the front.
     */
    fun appendEntityAdapter(index: Int, entityAdapterFactory: EntityAdapter.Factory) {
        if (adapterFactories.contains(entityAdapterFactory))
            return

        if (index >= adapterFactories.size)
            adapterFactories.add(entityAdapterFactory)
        else
            adapterFactories.add(max(0, index), entityAdapterFactory)
    }

    fun <In, Out> entityConverter(
        inType: Type,
        outType: Type
    ): EntityConverter<In, Out> {
        return nextEntityConverter(null, inType, outType)
    }

    /**
     * Starts after skipPast; indexOf(null) is -1, so a null skipPast starts at 0. Returns the
     * first non-null converter with an unchecked cast; if none is found, it throws
     * IllegalArgumentException listing the skipped and tried factories.
     */
    private fun <In, Out> nextEntityConverter(
        skipPast: EntityConverter.ConverterFactory?,
        inType: Type
        ,
        outType: Type
    ): EntityConverter<In, Out> {

        val start = converterFactories.indexOf(skipPast) + 1
        for (i in start until (converterFactories?.size ?: 0)) {
            val converter: EntityConverter<*, *>? = converterFactories?.get(i)?.createConverter(this, inType, outType)
            if (converter != null) {
                return converter as EntityConverter<In, Out>
            }
        }

        val builder = StringBuilder("Could not locate converter from ").append(inType)
            .append(" to ")
            .append(outType)
            .append(".\n")


        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(converterFactories?.get(i)?.javaClass?.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until (converterFactories?.size ?: 0)) {
            builder.append("\n   * ").append(converterFactories?.get(i)?.javaClass?.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    fun entityAdapter(returnType: Type, annotations: Array<Annotation>): EntityAdapter<*, *> {
        return nextEntityAdapter(null, returnType, annotations)
    }


    /**
     * Tracing state lives in the DataSourceManager's state listener, keyed by config id.
     */
    fun trace(configId: String): ConfigTrace =
        dataSourceManager.stateListener.trace(configId)

    fun configStateListener(): IConfigStateListener =
        dataSourceManager.stateListener

    /**
     * False when no INetworkCallback is registered; build always registers one, defaulting to
     * INetworkCallback.DEFAULT.
     */
    fun isNetworkAvailable(): Boolean {
        return getComponent(INetworkCallback::class.java)?.isNetworkAvailable() == true
    }


    /**
     * Searches the same way over adapterFactories, which starts with EntitiesAdapterImpl.FACTORY
     * and then holds Builder and appendEntityAdapter additions, so list order decides which
     * factory wins when several match.
     */
    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type,
        annotations: Array<Annotation>
    ): EntityAdapter<*, *> {

        require(returnType != null) { "returnType == null" }
        require(annotations != null) { "annotations == null" }

        val start = adapterFactories.indexOf(skipPast) + 1
        for (i in start until adapterFactories.size) {
            val adapter = adapterFactories[i].get(returnType, annotations, this)
            if (adapter != null) {
                return adapter
            }
        }

        val builder = StringBuilder("Could not locate call adapter for ").append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * Null or ConfigParser.DEFAULT is ignored, so only a custom parser is passed to ProxyManager
     * together with the classes it applies to.
     */
    fun registerConfigParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) {
        if (null == configParser || configParser == ConfigParser.DEFAULT) return
        proxyManager.registerConfigParser(configParser, apiEnv, logger, *clazz)
    }

    /**
     * Appends to localConfigs, the list that init hands to validateLocalConfigs, and returns this
     * for chaining.
     */
    fun appendHardcodeSource(iSource: IHardcodeSources) = apply {
        localConfigs.add(iSource)
    }

    @Deprecated(" use registerConfigParser",
        ReplaceWith(" use registerConfigParser")
    )
    fun registerModuleParser(configParser: ConfigParser? = null, vararg clazz: Class<*>) =
        registerConfigParser(configParser, *clazz)

    /**
     * Returns the (config id, config type) pair that ProxyManager holds for service; init and
     * appendDefaultConfigs use the id.
     */
    fun innerConfigInfo(service: Class<*>): Pair<String, Int> {
        return proxyManager.configInfo(service)
    }

    @Deprecated("this api will not support anymore",
        ReplaceWith("this api will not support anymore"))
    /**
     * False when no provider is cached for the service's config id; otherwise the cached provider
     * is asked whether it has initialized.
     */
    fun isModuleInitialized(service: Class<*>): Boolean {
        return (configsCache[innerConfigInfo(service).first] ?: return false).hasInit()
    }

    /**
     * Config types 1, 2 and 3 must be backed by EntityDBProvider, EntityFileProvider and
     * EntityPluginFileProvider. If the cached provider is absent or of another class, a new one is
     * forced with that type. Example: an id cached as a file provider but reported as type 1 is
     * rebuilt as type 1; unknown types are only logged.
     */
    override fun onConfigItemChecked(configType: Int, configId: String, version: Int) {
        print("onConfigChecked: NetWork configType:$configType, configId:$configId, version:$version", "ConfigState")
        when (configType) {
            1 -> {
                //数据库对象
                if (configsCache[configId] !is EntityDBProvider) {
                    newEntityProvider(configId, 1, true)
                }
            }
            2 -> {
                if (configsCache[configId] !is EntityFileProvider) {
                    newEntityProvider(configId, 2, true)
                }

            }
            3 -> {
                if (configsCache[configId] !is EntityPluginFileProvider) {
                    newEntityProvider(configId, 3, true)
                }

            }
            else -> {
                print("NewWork excation configType："
                    + configType + ",configId:" + configId + ",version:" + version,
                    "ConfigCheck")
            }
        }

    }

    /**
     * Does nothing before init finishes; afterwards DataSourceManager decides, given the current
     * network state.
     */
    internal fun preloadIfConfigUnExists(configId: String) {
        if (!isInitialized.get()) return
        dataSourceManager.preloadIfConfigUnExists(context, configId, isNetworkAvailable())
    }



    /**
     * Null or empty arrays do nothing. Otherwise it tells DataSourceManager about the ids and
     * requests an update, which the network and 120-second gates may still refuse.
     */
    private fun appendDefaultConfigs(configs: Array<out Class<*>>?) {
        configs?.run {
            if (isEmpty()) return
            dataSourceManager.onConfigBuild(configs.map { innerConfigInfo(it).first })
            checkUpdate()
        }
    }


    /**
     * Forwards to the registered StatisticHandler with a fixed numeric code; build always
     * registers one, defaulting to DefaultStatisticHandler.
     */
    override fun recordCustomEvent(
        context: Context,
        categoryId: String,
        eventId: String,
        map: Map<String, String>
    ) {
        getComponent(StatisticHandler::class.java)?.run {
            this.recordCustomEvent(context, 20246, categoryId, eventId, map)
        }

    }

    /**
     * Dropped silently when no ExceptionHandler was given to the Builder.
     */
    override fun onUnexpectedException(msg: String, throwable: Throwable) {
        getComponent(ExceptionHandler::class.java)?.run {
            onUnexpectedException(msg, throwable)
        }

    }


    /**
     * Debug-level log through the logger; calls to print in this class resolve to this member
     * rather than Kotlin's stdout print.
     */
    private fun print(message: Any, tag: String = "CloudConfig") {
        logger.d(tag, message.toString())
    }

    /**
     * Warning-level logs. Calls to error in this class and in Builder.mergeInstance resolve to
     * these members rather than Kotlin's throwing error, so they only log.
     */
    private fun error(message: Any, tag: String = "CloudConfig") {
        logger.w(tag, message.toString())
    }

    private fun error(message: String) {
        logger.w("CloudConfig", message)
    }


    /**
     * Removes every ccMap entry pointing to this instance, so the next build with the same key
     * creates a new controller. It then clears cached providers, proxy state and data sources.
     */
    override fun destroy() {
        ccMap.values.removeAll { it.get() === this }
        configsCache.clear()
        proxyManager.clear()
        dataSourceManager.destroy()
    }


    /**
     * Collects settings for build, which reuses a live instance for the same BuildKey or creates
     * one; every setter returns the Builder for chaining.
     */
    class Builder {
        private var apiEnv: Env = Env.RELEASE
        private var logLevel: LogLevel = LogLevel.LEVEL_ERROR
        private var logHooker: Logger.ILogHook? = null
        private var areaHost: AreaHost? = null
        private var areaCode: AreaCode = AreaCode.CN

        private var productId: String = ""

        private var configDir: String = ""


        private var localConfigs: CopyOnWriteArrayList<IHardcodeSources> = CopyOnWriteArrayList()


        private var statisticHandler: StatisticHandler? = null
        /**
         * Sampling percentage, clamped to 1..100 by statisticHandler.
         */
        private var statisticRatio = 100
        private var configParser: ConfigParser = ConfigParser.DEFAULT

        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT
        private var entityConverterFactory: EntityConverter.Factory = EntityConverterImpl.DEFAULT
        /**
         * Starts with EntitiesAdapterImpl.FACTORY; addAdapterFactory appends after it.
         */
        private var entityAdaptFactories = CopyOnWriteArrayList<EntityAdapter.Factory>().apply {
            add(EntitiesAdapterImpl.FACTORY)
        }

        private var apkBuildInfo: ApkBuildInfo = ApkBuildInfo()

        private var httpClient: ICloudHttpClient = ICloudHttpClient.DEFAULT
        private var exceptionHandler: ExceptionHandler? = null
        private var networkCallback: INetworkCallback = INetworkCallback.DEFAULT
        private var defaultModule: Array<out Class<*>>? = null

        private var fireUntilFetched: Boolean = false
        private var assetConfigs: Array<out String>? = null
        private var mIRetryPolicy: IRetryPolicy? = null
        private var networkChangeUpdateSwitch: Boolean = false

        /**
         * 是否是正式版本
         */
        fun apiEnv(env: Env) = apply {
            // A debug env raises the log level to verbose; a later logLevel call still overrides
            // it, so call order matters.
            this.apiEnv = env
            if (env.isDebug()) {
                logLevel(LogLevel.LEVEL_VERBOSE)
            }
        }

        /**
         * 日志打印级别
         */
        fun logLevel(logLevel: LogLevel) = apply {
            this.logLevel = logLevel
        }

        /**
         * 定制日志输出行为
         */
        fun logHook(hook: Logger.ILogHook) = apply {
            this.logHooker = hook
        }

        /**
         * 设置产品Id;用作区分不同产品的配置
         */
        fun productId(productId: String) = apply {
            this.productId = productId
        }

        /**
         * 配置云端配置文件存储的路径
         */
        fun configDir(dir: String) = apply {
            this.configDir = dir
        }

        /**
         * 传递assets中的assetConfigs名称
         */
        fun localAssetConfigs(vararg localConfigs: String) = apply {
            // Stored as names only; build turns each name into a hardcode source that reads the
            // asset when its bytes are requested.
            this.assetConfigs = localConfigs
        }

        /**
         *  传递硬编码的配置文件
         */
        fun hardcodeConfigs(vararg configs: IHardcodeSources) = apply {
            localConfigs.addAll(configs)
        }

        /**
         * 配置地区信息, 便于最近服务器选择.参考[AreaCode]
         */
        fun areaCode(areaCode: AreaCode) = apply {
            this.areaCode = areaCode
        }

        /**
         * 各地区有专属的云控网域名.
         */
        fun areaHost(areaHost: AreaHost) = apply {
            this.areaHost = areaHost
        }

        /**
         * 使用固定的配置更新地址, 替代按[areaCode]选择的域名.
         */
        fun configUpdateUrl(url: String) = apply {
            // Replaces any earlier areaHost, and areaHost replaces this in turn, so whichever is
            // called last wins; either one skips the areaCode default in build.
            this.areaHost = FixedAreaCodeHost(url)
        }

        /**
         * 首次拉取配置成功之前,接口返回的结果是否被拦截,默认值为false.
         */
        fun fireUntilFetched() = apply {
            fireUntilFetched = true
        }

        /**
         * 设置Apk相关信息
         */
        fun setBuildInfo(params: ApkBuildInfo) = apply {
            this.apkBuildInfo = params
        }

        /**
         * 预置配置列表
         */
        fun defaultConfigs(vararg clazz: Class<*>) = apply {
            this.defaultModule = clazz
        }
        /**
         * 预置配置列表
         */
        fun defaultConfigs(configParser: ConfigParser? = null, vararg clazz: Class<*>) = apply {
            // With a null parser the previously set parser is kept.
            this.defaultModule = clazz
            configParser?.let{this.configParser = configParser}

        }

        /**
         * 配置文件缓存策略
         */
        fun entityProviderFactory(factory: EntityProvider.Factory<*>) = apply {
            this.dataProviderFactory = factory
        }

        /**
         * 实体转换工厂, 默认为[EntityConverterImpl.DEFAULT]
         */
        fun convertFactory(factory: EntityConverter.Factory) = apply {
            this.entityConverterFactory = factory
        }

        /**
         * 追加返回值适配器工厂, 默认已包含[EntitiesAdapterImpl.FACTORY]
         */
        fun addAdapterFactory(factory: EntityAdapter.Factory) = apply {
            this.entityAdaptFactories.add(factory)

        }

        /**
         * 默认为[ICloudHttpClient.DEFAULT]
         */
        fun setHttpClient(client: ICloudHttpClient) = apply {
            this.httpClient = client
        }

        /**
         * 异常处理回调
         */
        fun exceptionHandler(exceptionHandler: ExceptionHandler) = apply {
            this.exceptionHandler = exceptionHandler
        }

        /**
         * 联动统计 默认实现:[DefaultStatisticHandler]
         */
        fun statisticHandler(handler: StatisticHandler) =
            statisticHandler(handler, 100)

        /**
         * [sampleRatio] 采样百分比
         */
        fun statisticHandler(statisticHandler: StatisticHandler, sampleRatio: Int) = apply {
            this.statisticHandler = statisticHandler
            // Example: 0 becomes 1 and 250 becomes 100.
            this.statisticRatio = sampleRatio.coerceIn(1, 100)
        }

        /**
         *  [INetworkCallback.DEFAULT]
         */
        fun networkCallback(networkCallback: INetworkCallback) = apply {
            this.networkCallback = networkCallback
        }


        /**
         * 配置IO线程池
         */
        fun executorService(executorService: ExecutorService) = apply {
            // Applies to Scheduler immediately when this setter runs, not at build.
            Scheduler.ioExecutor(executorService)
        }

        fun setRetryPolicy(mIRetryPolicy: IRetryPolicy) = apply {
            this.mIRetryPolicy = mIRetryPolicy
        }

        fun setNetWorkChangeUpdate() = apply {
            this.networkChangeUpdateSwitch = true
        }






        fun build(context: Context): CloudConfigCtrl {
            // productId must not be blank. A new Logger is created and attached to LogUtils on
            // every call, even when a cached instance is returned.
            require(productId.isNotBlank(), {
                "ensure you have set correct product id before use configs!"
            })
            val logger = Logger(logLevel,
                "NearX.CloudConfig($productId).${(if (apiEnv.isDebug()) "D" else "R")}").apply {
                logHooker?.run {
                    this@apply.logHook = logHooker
                }
            }
            LogUtils.attach(logger)
            if (null == areaHost) {
                // Without an explicit host, debug envs use the env's fixed test URL and release
                // envs use the host for areaCode.
                areaHost = if (apiEnv.isDebug()) {
                    FixedAreaCodeHost(apiEnv.testUpdateUrl())
                } else {
                    areaCode.areaHost()
                }

            }
            //需要处理的硬编码集合
            assetConfigs?.run {
                // Each source reopens the asset through the application context and reads it whole
                // on every sourceBytes call.
                val appContext = context.applicationContext
                localConfigs.addAll(map { assetName ->
                    object : IHardcodeSources {
                        override fun sourceBytes(): ByteArray =
                            appContext.assets.open(assetName).use { it.readBytes() }
                    }
                }.toMutableList())
            }


            // Instances are shared per BuildKey, derived from apkBuildInfo and productId. If the
            // weak reference still holds a live controller, mergeInstance reconciles it with this
            // Builder and it is returned instead of a new one.
            val key = apkBuildInfo.buildKey(productId)
            val cca = ccMap[key]?.get()
            if (ccMap[key] != null && cca != null) {
                cca.mergeInstance()
                return cca
            }
            // Default config classes are copied into a new list, or an empty list is used.
            return CloudConfigCtrl(context.applicationContext,
                apiEnv,
                logger,
                statisticRatio,
                dataProviderFactory,
                entityConverterFactory,
                entityAdaptFactories,
                localConfigs,
                (defaultModule?.toMutableList() ?: CopyOnWriteArrayList()),
                productId,
                configDir,
                buildCustomParams(apkBuildInfo, context, logger),
                fireUntilFetched,
                networkChangeUpdateSwitch
            ).also {
                // The instance is cached first, and components are registered here before the
                // following also block calls init, which looks them up.
                ccMap[key] = WeakReference(it)
                it.regComponent(StatisticHandler::class.java, statisticHandler
                    ?: DefaultStatisticHandler(context.applicationContext, logger))
                exceptionHandler?.run {
                    it.regComponent(ExceptionHandler::class.java, this)
                }
                it.regComponent(ICloudHttpClient::class.java, httpClient)
                areaHost?.run {
                    it.regComponent(AreaHost::class.java, this)
                }
                // Falls back to DefaultRetryPolicy, so init always finds a retry policy to attach.
                it.regComponent(IRetryPolicy::class.java, mIRetryPolicy ?: DefaultRetryPolicy())
                it.regComponent(INetworkCallback::class.java, networkCallback)
                // Custom parsers are registered only when default classes exist;
                // registerConfigParser also ignores the default parser.
                defaultModule?.also { ModuleSet ->
                    if (ModuleSet.isNotEmpty())
                        it.registerConfigParser(configParser, *ModuleSet)
                }
            }.also {
                it.init()
            }
        }

        /**
         * Reconciles a reused instance with this Builder. Differences in env, components and
         * factories are only logged as warnings and never replace what the instance uses. A new
         * log hook, a custom parser and default configs are applied. Components are compared with
         * equals.
         */
        private fun CloudConfigCtrl.mergeInstance() {
            if (this@Builder.apiEnv != this.apiEnv) {
                error("you have set different apiEnv with same cloudInstance[${this@Builder.productId}], current env is ${this.apiEnv.toString()}")
            }
            if (httpClient != getComponent(ICloudHttpClient::class.java)) {
                error("you have reset httpClient with cloudInstance[${this@Builder.productId}]")
            }
            exceptionHandler?.run {
                if (exceptionHandler != getComponent(ExceptionHandler::class.java)) {
                    error("you have reset ExceptionHandler with cloudInstance[${this@Builder.productId}]")
                }
            }

            statisticHandler?.run {
                if (statisticHandler != getComponent(StatisticHandler::class.java)) {
                    error("you have reset StatisticHandler with cloudInstance[${this@Builder.productId}]")
                }
            }

            mIRetryPolicy?.run {
                if (mIRetryPolicy != getComponent(IRetryPolicy::class.java)) {
                    error("you have reset IRetryPolicy with cloudInstance[${this@Builder.productId}]")
                }
            }

            networkCallback?.run {
                if (networkCallback != getComponent(INetworkCallback::class.java)) {
                    error("you have reset INetworkCallback with cloudInstance[${this@Builder.productId}]")
                }
            }

            if (dataProviderFactory != providerFactory)
                error("you have set different dataProviderFactory with same cloudInstance[${this@Builder.productId}]..")
            if (this@Builder.entityConverterFactory != entityConverterFactory)
                error("you have set different entityConverterFactory with same cloudInstance[${this@Builder.productId}]..")
            // CopyOnWriteArrayList equality compares elements in order, so a new Builder with the
            // same factories in the same order passes.
            if (entityAdaptFactories != adapterFactories)
                error("you have set different entityAdaptFactories with same cloudInstance[${this@Builder.productId}]..")
            logHooker?.run {
                logger.logHook = logHooker
            }
            if (configParser != ConfigParser.DEFAULT) {
                defaultModule?.run {
                    if (isNotEmpty()) {
                        registerConfigParser(configParser, *this)
                    }
                }
            }
            // Registers the default configs with the data source and requests an update, subject
            // to the usual gates.
            appendDefaultConfigs(defaultModule)

            logger.i("CloudConfig", "use cached cloudConfig Instance...")
        }


    }

    companion object {



        /**
         * 90,000 ms between gateway-triggered updates.
         */
        internal const val MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000

        /**
         * 120,000 ms between checkUpdate calls, unless it is a retry.
         */
        internal const val MIN_UPDATE_INTERVAL = 120 * 1000

        /**
         * 多次获取Instance对象,会浪费性能; 采用Map集合来缓存cc对象,减少生成.
         */
        internal val ccMap : ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> by lazy {
            // Values are weak references, so a controller nobody holds can be collected, after
            // which build creates a new one for that key.
            ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>>()
        }
    }
}
