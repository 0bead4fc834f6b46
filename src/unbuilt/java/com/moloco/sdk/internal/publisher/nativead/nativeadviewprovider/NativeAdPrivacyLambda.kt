/*
 * Builds a composable that renders a native ad whose main media is a VAST asset, along with title,
 * text, rating, icon, CTA and an optional privacy action. The raw media asset is made clickable
 * through NativeAdUtils and wrapped with the controller in VastAdData. That becomes the media slot
 * of MainImageAdData, which is passed with the caller's modifier and callback to the rendering
 * call. The clickable asset, the text and rated templates and the last MainImageAdData argument
 * all route clicks to the one onAssetClick.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import com.moloco.sdk.internal.publisher.NativeAdCallback
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CtaData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.ImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MainImageAdData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.VastAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdMediaAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdSequenceController
import i1.b0_2
import o0.m_2

/**
 * Nothing is built until the returned lambda is invoked. The clickable asset, VastAdData and
 * derived templates are then rebuilt on every invocation. Argument positions match
 * NativeAdTemplateLambda's MainImageAdData call: the text-asset template takes the body slot, and
 * the rated-asset template takes the slot that function fills with sponsoredTemplate.
 */
fun NativeAdPrivacyLambda(
    vastAdController: VastAdSequenceController,
    asset: NativeAdMediaAsset,
    onAssetClick: (Any?) -> Unit,
    titleTemplate: TextData,
    templateAsset: NativeAdAssets,
    iconTemplate: ImageData,
    ctaTemplate: CtaData?,
    showPrivacy: Boolean,
    onPrivacyClick: () -> Unit,
    callback: NativeAdCallback,
): @Composable (m_2) -> Unit = { modifier ->
        val clickAsset = NativeAdUtils.buildClickableAsset(asset, onAssetClick)
        val vastAdData = VastAdData(vastAdController, clickAsset)

        com.google.android.play.core.appupdate.c_2.B(
            modifier,
            MainImageAdData(
                vastAdData,
                titleTemplate,
                NativeAdUtils.buildTextAssetTemplate(templateAsset, onAssetClick),
                iconTemplate,
                NativeAdUtils.buildRatedAssetTemplate(templateAsset, onAssetClick),
                ctaTemplate,
                // The privacy action is only offered when privacy is shown
                onPrivacyClick.takeIf { showPrivacy },
                b0_2(1, onAssetClick),
            ),
            callback,
        )
    }
