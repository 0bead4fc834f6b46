/*
 * Holds the VAST sequence controller, exposed through its VastAdPlaybackController type, together
 * with an optional click handler for video media.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPlaybackController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdSequenceController

internal class VastAdData(vastAdViewModel: VastAdSequenceController, onAdClick: (() -> Unit)?) {
    val vastAd: VastAdPlaybackController = vastAdViewModel
    val onClick = onAdClick
}
