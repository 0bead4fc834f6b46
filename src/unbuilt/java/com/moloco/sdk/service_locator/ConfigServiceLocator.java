/*
 * Holds one static ih.m_2 handle built by y9.m_2.o1 from the ConfigFactory singleton.
 */
package com.moloco.sdk.service_locator;

public abstract class ConfigServiceLocator {

    public static final ih.m_2 configLazy = y9.m_2.o1(ConfigFactory.INSTANCE);
}
