/*
 * Builds SDK services on demand. Each ServiceFactory instance holds a fixed key, and invoke runs
 * the when branch for that key, building the object from dependencies it pulls from other modules
 * such as NetworkModule, DeviceModule and ReportingModule. The companion object keeps one instance
 * for each key from 0 to 27, so callers choose a service by field rather than by number.
 * Dependencies are read when invoke runs, so a branch works only once the modules it reads can
 * supply their values. Key 24 creates a second factory, with key 28, to supply the preferences
 * file for the data store.
 */
package com.moloco.sdk.service_locator

import B9.G_2
import B9.P_2
import Y5.r_2
import androidx.compose.ui.platform.D_2
import androidx.lifecycle.H_2
import appcontext.ApplicationContext
import cache.DefaultFileCacheService
import com.moloco.sdk.internal.InternalDeviceInfo
import com.moloco.sdk.internal.bidtoken.BidTokenSource
import com.moloco.sdk.internal.error.ErrorReportingServiceImpl
import com.moloco.sdk.internal.error.crash.CrashReportHandler
import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.filters.SdkCrashFilter
import com.moloco.sdk.internal.http.HttpClientConfigurator
import com.moloco.sdk.internal.publisher.MediaStreamDownloader
import com.moloco.sdk.internal.services.AppLifecycleObserver
import com.moloco.sdk.internal.services.AppLifecycleTrackerService
import com.moloco.sdk.internal.services.ClockService
import com.moloco.sdk.internal.services.ConnectivityService
import com.moloco.sdk.internal.services.ContextDeviceInfo
import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.EventStore
import com.moloco.sdk.internal.services.FileSystemService
import com.moloco.sdk.internal.services.NetworkInfoService
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.StorageInfo
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.events.DefaultEventsProvider
import com.moloco.sdk.internal.services.events.EventsConfig
import com.moloco.sdk.internal.services.init.InitConfig
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.UserTrackerInitService
import com.moloco.sdk.internal.services.proto.ProtoService
import com.moloco.sdk.internal.services.usertracker.UserIdProvider
import com.moloco.sdk.internal.services.usertracker.UserIdStorage
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportWorker
import e9.v_2
import kotlin.jvm.internal.l_2
import reporting.ErrorReportingApi

/**
 * Creates the SDK's services: [key] selects the service that [invoke] builds.
 */
internal class ServiceFactory(params: Int, val key: Int) : l_2<Any?>(params),
    r9.a_2<Any?> {

    /**
     *  Builds the service selected by [key]
     */
    override fun invoke(): Any? {
        // Most branches call a constructor directly, so each invoke gives a new instance. Branches
        // 15 and 20 and else instead return whatever the function they call gives back. Any key
        // outside 0 to 27, such as the 28 used in branch 24, reaches else.
        return when (key) {
            0 -> {
                AnalyticsService(
                    NetworkModule.persistentTransport(),
                    TrackingModule.eventTracker(),
                    TrackingModule.eventsConfig
                )
            }

            1 -> {
                AppLifecycleTrackerService(
                    H_2.k.h, ReportingModule.analyticsListener
                )
            }

            // This branch builds its own ErrorReportingApi from the current clock and the shared
            // persistentHttpRequest. Branch 5 builds a separate one from the same two inputs.
            2 -> {
                ErrorReportingServiceImpl(
                    ConfigModule.configService,
                    ErrorReportingApi(
                        TimeModule.clockService(),
                        PersistentHttpRequestLocator.persistentHttpRequest
                    )
                )
            }

            // Takes the analytics service from ReportingModule plus a clock. Branch 1 in turn
            // hands ReportingModule.analyticsListener to the lifecycle tracker.
            3 -> {
                SingleObserverBackgroundThenForegroundAnalyticsListener(
                    ReportingModule.analyticsService, TimeModule.clockService()
                )
            }

            4 -> {
                ConfigService()
            }

            // The handler gets SdkCrashFilter, passed through r_2.k0, and a fresh
            // ErrorReportingApi. CrashReporter receives only that handler.
            5 -> {
                CrashReporter(
                    CrashReportHandler(
                        r_2.k0(SdkCrashFilter()),
                        ErrorReportingApi(
                            TimeModule.clockService(),
                            PersistentHttpRequestLocator.persistentHttpRequest
                        )
                    )
                )
            }

            // Keys 6 to 10 each build a device service from ApplicationContext() alone, with no
            // other module dependency.
            6 -> {
                ContextDeviceInfo(ApplicationContext())
            }

            7 -> {
                AppLifecycleObserver(ApplicationContext())
            }

            8 -> {
                ConnectivityService(ApplicationContext())
            }

            9 -> {
                StorageInfo(ApplicationContext())
            }

            10 -> {
                FileSystemService(ApplicationContext())
            }

            // Mixes dependencies obtained by calls (storageInfo(), contextDeviceInfo(),
            // httpClient()) with the property TrackingModule.userIdProvider, so each call here may
            // run its module's own logic.
            11 -> {
                UserTrackerInitService(
                    DeviceModule.storageInfo(),
                    DeviceModule.contextDeviceInfo(),
                    TrackingModule.userIdProvider,
                    NetworkModule.httpClient()
                )
            }

            12 -> {
                InitService(
                    InitModule.userTrackerInitService
                )
            }

            // Takes the app's package name from ApplicationContext(), together with the shared
            // persistent request object.
            13 -> {
                InitConfig(
                    ApplicationContext().packageName,
                    PersistentHttpRequestLocator.persistentHttpRequest
                )
            }

            14 -> {
                // The same MediaConfig goes to both the cache service and the renderer.
                // Connectivity, error reporting and the HTTP client are requested separately for
                // the cache and for the downloader, so whether they share instances depends on
                // those module members.
                val mediaConfig = MediaModule.mediaConfig
                val fileCacheService = DefaultFileCacheService(
                    mediaConfig,
                    DeviceModule.connectivityService,
                    ReportingModule.errorReportingService(),
                    NetworkModule.httpClient()
                )
                MediaAdRenderer(
                    mediaConfig,
                    MediaStreamDownloader(
                        DeviceModule.connectivityService,
                        ReportingModule.errorReportingService(),
                        NetworkModule.httpClient()
                    ),
                    fileCacheService,
                    D_2(ApplicationContext()),
                )
            }

            // Returns a configuration rather than a service. getConfig receives the MediaConfig
            // class and MediaConfigDefaults.defaultMediaConfig.
            15 -> {
                ConfigModule.configService.getConfig(
                    MediaConfig::class.java, MediaConfigDefaults.defaultMediaConfig
                )
            }

            16 -> {
                EventStore(ApplicationContext())
            }

            17 -> {
                ProtoService()
            }

            18 -> {
                ClockService()
            }

            19 -> {
                InternalDeviceInfo()
            }

            20 -> {
                // Device and storage info are read through DeviceModule every time this branch
                // runs. With Moloco.appKey and 2, they go into the HttpClientConfigurator that
                // C8.k_2.a receives.
                val deviceInfo = DeviceModule.contextDeviceInfo().readDeviceInfo()
                val storageInfo = DeviceModule.storageInfo().readStorageInfo()
                val appKey = Moloco.appKey
                C8.k_2.a(HttpClientConfigurator(deviceInfo, appKey, storageInfo, 2))
            }

            21 -> {
                // Besides the context, this takes DeviceModule.storageInfo(), so building it also
                // runs that module call.
                NetworkInfoService(ApplicationContext(), DeviceModule.storageInfo())
            }

            22 -> {
                // Key 22 builds the transport and key 23 builds the worker type it is given,
                // whatever the companion field names suggest.
                PersistentTransport(NetworkModule.persistentTransportWorker)
            }

            23 -> {
                PersistentTransportWorker(ApplicationContext())
            }

            24 -> {
                // Preferences data store whose file comes from the default branch
                val produceFile = ServiceFactory(0, 28)
                // Each invoke of key 24 makes a new scope and delegate, so two calls give two
                // DataStoreService objects built over the same file name.
                val scope = G_2.b(P_2.c.plus(G_2.e()))
                val delegate = c1.G_2(
                    Z9.r_2(2, produceFile),
                    f1.j.a,
                    r_2.k0(c1.d_2(v_2.b, null)),
                    BidTokenSource(8),
                    scope
                )
                DataStoreService(f1.d_2(delegate))
            }

            25 -> {
                EventsConfig().apply {
                    provider = DefaultEventsProvider
                }
            }

            26 -> {
                // Key 26 builds the UserIdStorage and key 27 builds the UserIdProvider that reads
                // through it. Each takes its dependency from a module property rather than
                // invoking the other key.
                UserIdStorage(DataStoreModule.dataStoreService)
            }

            27 -> {
                UserIdProvider(BidTokenSource(4), TrackingModule.userIdStorage)
            }

            else -> L5.b_2.H(ApplicationContext(), "moloco_sdk_preferences")
        }
    }

    /**
     * Factory instances, one per service
     */
    companion object {
        /**
         * Every field passes 0 for params, and only key varies, counting from 0 to 27 in
         * declaration order.
         */
        @JvmField val analyticsService = ServiceFactory(0, 0)
        @JvmField val analyticsListener = ServiceFactory(0, 1)
        @JvmField val errorReportingService = ServiceFactory(0, 2)
        /**
         * Key 3, so invoke returns a SingleObserverBackgroundThenForegroundAnalyticsListener.
         */
        @JvmField val analyticsEventListener = ServiceFactory(0, 3)
        @JvmField val configService = ServiceFactory(0, 4)
        @JvmField val crashReporter = ServiceFactory(0, 5)
        @JvmField val contextDeviceInfo = ServiceFactory(0, 6)
        @JvmField val appLifecycleObserver = ServiceFactory(0, 7)
        @JvmField val connectivityService = ServiceFactory(0, 8)
        @JvmField val storageInfo = ServiceFactory(0, 9)
        @JvmField val fileSystemService = ServiceFactory(0, 10)
        @JvmField val userTrackerInitService = ServiceFactory(0, 11)
        @JvmField val initService = ServiceFactory(0, 12)
        @JvmField val initConfig = ServiceFactory(0, 13)
        /**
         * Key 14 builds the file cache and downloader along with the MediaAdRenderer, and only the
         * renderer is returned.
         */
        @JvmField val mediaAdRenderer = ServiceFactory(0, 14)
        @JvmField val mediaConfigResolver = ServiceFactory(0, 15)
        @JvmField val eventStore = ServiceFactory(0, 16)
        @JvmField val protoService = ServiceFactory(0, 17)
        /**
         * Key 18, so invoke returns a ClockService.
         */
        @JvmField val bidTokenService = ServiceFactory(0, 18)
        @JvmField val internalDeviceInfo = ServiceFactory(0, 19)
        /**
         * Key 20 returns what C8.k_2.a gives for the configurator.
         */
        @JvmField val httpClientService = ServiceFactory(0, 20)
        @JvmField val networkService = ServiceFactory(0, 21)
        /**
         * Key 22 returns the PersistentTransport, and the next field, key 23, returns the
         * PersistentTransportWorker.
         */
        @JvmField val persistentTransportWorkerService = ServiceFactory(0, 22)
        @JvmField val persistentTransportWorker = ServiceFactory(0, 23)
        /**
         * Key 24 returns a DataStoreService and builds key 28 internally.
         */
        @JvmField val dataStoreHolder = ServiceFactory(0, 24)
        @JvmField val eventsService = ServiceFactory(0, 25)
        /**
         * Key 26 returns UserIdStorage, and the next field, key 27, returns UserIdProvider.
         */
        @JvmField val userTrackerService = ServiceFactory(0, 26)
        @JvmField val userTrackerWriter = ServiceFactory(0, 27)
    }

}
