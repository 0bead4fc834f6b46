/*
 * Holds a single shared instance, a volatile Sdk reference and three static handles.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.Sdk;

public final class SingletonServiceLocator {

    public static final SingletonServiceLocator instance = new SingletonServiceLocator();
    /**
     * volatile makes a write to this reference from one thread visible to reads on other threads;
     * nothing in this class sets it.
     */
    public static volatile Sdk sdkInstance;

    public static final ih.m_2 settingsLazy              = y9.m_2.o1(InitConfigProvider.INSTANCE);
    public static final ih.m_2 loggerLazy                = y9.m_2.o1(InitServiceProvider.INSTANCE);
    public static final ih.m_2 timerLazy                 = y9.m_2.o1(InitFactoryProvider.INSTANCE);
}
