package com.moloco.sdk.internal.ortb;

/**
 * Single shared holder for the request defaults produced by OrtbContextFactory.
 */
public abstract class OrtbRequestDefaults {

    // Lazily created on first access.
    public static final ih.m_2 requestDefaults = y9.m_2.o1(OrtbContextFactory.INSTANCE);
}
