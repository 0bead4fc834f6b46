/*
 * A FrameLayout whose only addition is a public ComposeView field, which starts null and is never
 * assigned inside this class.
 */
package com.moloco.sdk.internal.publisher.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

@SuppressLint("ViewConstructor")
public final class NativeAdComposeContainer extends FrameLayout {
    public ComposeView composeView;

    public NativeAdComposeContainer(Context context) {
        super(context);
    }
}
