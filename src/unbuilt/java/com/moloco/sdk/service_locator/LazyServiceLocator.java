/*
 * Holds one static ih.m_2 handle built by y9.m_2.o1 from the PreferencesServiceFactory singleton.
 */
package com.moloco.sdk.service_locator;

public abstract class LazyServiceLocator {

    public static final ih.m_2 lazyService = y9.m_2.o1(PreferencesServiceFactory.INSTANCE);
}
