/*
 * Builds a composable that renders a native ad with an ImageData as its main media. It collects
 * the caller's templates into MainImageAdData and delegates the layout to
 * NativeAdUtils.RenderTemplateContent.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CtaData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.ImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MainImageAdData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateParams
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import i1.b0_2
import o0.m_2

/**
 * Unlike NativeAdPrivacyLambda, every template comes ready-made from the caller and the privacy
 * handler is always passed. A fresh MainImageAdData is built each time the returned lambda runs.
 */
fun NativeAdTemplateLambda(
    mediaTemplate: ImageData,
    titleTemplate: TextData,
    bodyTemplate: TextData,
    iconTemplate: ImageData,
    sponsoredTemplate: NativeTemplateParams,
    ctaTemplate: CtaData?,
    onPrivacyClick: () -> Unit,
    onClick: b0_2,
): @Composable (m_2) -> Unit = { modifier ->
    val adData = MainImageAdData(
        mediaTemplate,
        titleTemplate,
        bodyTemplate,
        iconTemplate,
        sponsoredTemplate,
        ctaTemplate,
        onPrivacyClick,
        onClick,
    )
    NativeAdUtils.RenderTemplateContent(modifier, adData)
}
