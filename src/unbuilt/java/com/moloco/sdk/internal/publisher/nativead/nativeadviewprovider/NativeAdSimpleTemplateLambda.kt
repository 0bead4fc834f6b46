/*
 * Builds a composable that lays out a card-style native ad by packing the given templates and
 * handlers into a d3_2 value and passing it, with the modifier, to CardTemplate.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.appcompat.widget.d3_2
import androidx.compose.runtime.Composable
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CardTemplate
import com.moloco.sdk.internal.publisher.nativead.ui.templates.CtaData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.ImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateParams
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextData
import i1.b0_2
import o0.m_2

/**
 * Every argument is captured as given and forwarded in the same order, so a null ctaTemplate
 * reaches d3_2 unchanged. The privacy handler is passed unconditionally here, with no show flag.
 */
fun NativeAdSimpleTemplateLambda(
    titleTemplate: TextData,
    bodyTemplate: TextData,
    iconTemplate: ImageData,
    sponsoredTemplate: NativeTemplateParams,
    ctaTemplate: CtaData?,
    onPrivacyClick: () -> Unit,
    onClick: b0_2,
): @Composable (m_2) -> Unit = { modifier ->
    CardTemplate(
        modifier,
        d3_2(
            titleTemplate,
            bodyTemplate,
            iconTemplate,
            sponsoredTemplate,
            ctaTemplate,
            onPrivacyClick,
            onClick,
        )
    )
}
