/*
 * Holds one shared composable lambda that sa.d_2.t wraps around ClickableSwitchLambda.Instance.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

public abstract class NativeAdIconDefaults
{
    public static final L.d_2 iconLambda = sa.d_2.t(
            1019496058,
            false,
            ClickableSwitchLambda.Instance
    );
}
