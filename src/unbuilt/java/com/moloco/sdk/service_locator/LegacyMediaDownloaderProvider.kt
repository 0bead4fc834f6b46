/*
 * Builds a new MediaCacheRepository on each invoke and assembles a MediaDownloader, a
 * ServiceHolder and a NativeAdViewController for it. The media config comes from
 * MiscServiceLocator.networkLazy, the connectivity argument from
 * TrackingServiceLocator.storageLazy, the error reporter from FrameworkServiceLocator and the HTTP
 * client from PersistenceServiceLocator.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.crash.NativeAdViewController
import com.moloco.sdk.internal.publisher.BoxHelpers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaDownloader
import app.core2.ServiceHolder

/**
 * Lazy provider for the media cache.
 *
 * Dependencies:
 * - MediaConfig (from MiscServiceLocator)
 * - ConnectivityService (from TrackingServiceLocator)
 * - ErrorReporter (from FrameworkServiceLocator)
 * - HttpClient (from PersistenceServiceLocator)
 * - Media cache location provider
 */
internal object LegacyMediaDownloaderProvider : () -> MediaCacheRepository {

    override fun invoke(): MediaCacheRepository {
        // The repository and its downloader both receive the networkLazy value as their media
        // config.
        return MediaCacheRepository(
            mediaConfig = MiscServiceLocator.networkLazy.value,
            mediaDeps = MediaDownloader(
                mediaConfig = MiscServiceLocator.networkLazy.value,
                connectivityService = TrackingServiceLocator.storageLazy.value,
                errorReporter = FrameworkServiceLocator.getErrorReporter(),
                httpClient = PersistenceServiceLocator.getStorage()
            ),
            dispatcher = ServiceHolder().apply {
                // The holder's slots repeat the downloader's connectivity service, error reporter
                // and HTTP client, plus a fixed label string.
                primary = TrackingServiceLocator.storageLazy.value
                secondary = FrameworkServiceLocator.getErrorReporter()
                tertiary = PersistenceServiceLocator.getStorage()
                quaternary = "LegacyMediaDownloader"
            },
            mediaCacheLocationProvider = NativeAdViewController().apply {
                // The location provider gets the context from BoxHelpers along with fixed scope
                // and render-target strings.
                host = BoxHelpers.ApplicationContext(null)
                scope = "com.moloco.sdk.xenoss.sdkdevkit.android.cache"
                renderTarget = "MediaCacheLocationProviderImpl"
            }
        )
    }
}
