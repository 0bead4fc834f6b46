package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import o0.m_2
import app.dispatch3.w0_2

/**
 *  Renders [content] inside the wrapping composable, passing it the modifier built from the default one.
 */
fun NativeAdContentLambda(content: @Composable (m_2) -> Unit): @Composable () -> Unit = {
    u4.f_2.M {
        // The content always receives the modifier built here. No modifier from the caller reaches
        // it.
        content(w0_2.a(o0.k_2.b))
    }
}
