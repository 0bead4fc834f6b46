/*
 * Exposes one shared defaults value that ia.l_2.y builds from OrtbDefaultsLambda.
 */
package com.moloco.sdk.internal.ortb;

import ia.l_2;

public abstract class OrtbDefaults {

    public static final d9.l_2 defaults = l_2.y(OrtbDefaultsLambda.INSTANCE);
}
