package com.moloco.sdk.internal.publisher.nativead.ui;

import com.moloco.sdk.internal.publisher.nativead.NativeAdUtils;

/**
 * Holds the [NativeAdComposableContent] composable lambda.
 */
public abstract class NativeAdComposeCache {

    /** Composable lambda wrapping the content. */
    public static final k0.d_2 cachedComposable = NativeAdUtils.createComposableLambda(
            1019496058,
            NativeAdComposableContent.INSTANCE,
            false
    );
}
