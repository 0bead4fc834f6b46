package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.config.ConfigServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults

/**
 * Lazy provider for MediaConfig.
 *
 * Retrieves MediaConfig from the config service with fallback to the default MediaConfig.
 */
internal object ConfigMediaProvider : () -> MediaConfig {

    override fun invoke(): MediaConfig {
        // The cast requires the config locator to hold a ConfigServiceImpl; any other type throws
        // ClassCastException before defaultMediaConfig can apply.
        return (ConfigServiceLocator.configLazy.value as ConfigServiceImpl).getConfig(
            MediaConfig::class.java,
            MediaConfigDefaults.defaultMediaConfig
        )
    }
}
