/*
 * Re-exports NativeAdIconDefaults.iconLambda under the name defaultLambda.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

public abstract class NativeAdDefaults
{
    public static final L.d_2 defaultLambda = NativeAdIconDefaults.iconLambda;
}
