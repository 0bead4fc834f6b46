/*
 * Holds one static ih.m_2 handle built by y9.m_2.o1 from the CrashHandlerFactory singleton.
 */
package com.moloco.sdk.service_locator;

public abstract class DependencyServiceLocator {

    public static final ih.m_2 lazyDependency = y9.m_2.o1(CrashHandlerFactory.INSTANCE);
}
