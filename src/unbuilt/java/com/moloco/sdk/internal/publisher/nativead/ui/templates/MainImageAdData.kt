/*
 * Bundles a native ad's content for the templates. Title, description, icon, rating, CTA and the
 * click handlers go to the d3_2 constructor, and the media is kept in its own field. One
 * constructor stores a VastAdData as media and the other stores an ImageData, so code reading
 * media must check its type.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.appcompat.widget.d3_2
import i1.b0_2

internal class MainImageAdData: d3_2 {
    val media: Any?

    internal constructor(
        vastAd: VastAdData?,
        title: TextData,
        description: TextData?,
        icon: ImageData,
        rating: NativeTemplateParams?,
        cta: CtaData,
        onAdClick: (() -> Unit)?,
        onAdLongClick: b0_2?,
    ) : super(title, description, icon, rating, cta, onAdClick, onAdLongClick) {
        media = vastAd
    }

    internal constructor(
        mainImage: ImageData,
        title: TextData,
        description: TextData?,
        icon: ImageData,
        rating: NativeTemplateParams?,
        cta: CtaData,
        onAdClick: (() -> Unit)?,
        onAdLongClick: (() -> Unit)?,
    ) : super(title, description, icon, rating, cta, onAdClick, onAdLongClick) {
        media = mainImage
    }
}
