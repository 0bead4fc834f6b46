/*
 * Holds two static handles, built by y9.m_2.o1 from the ConfigMediaProvider and
 * LegacyMediaDownloaderProvider singletons.
 */
package com.moloco.sdk.service_locator;

public abstract class MiscServiceLocator {

    public static final ih.m_2 networkLazy = y9.m_2.o1(ConfigMediaProvider.INSTANCE);
    public static final ih.m_2 cacheLazy = y9.m_2.o1(LegacyMediaDownloaderProvider.INSTANCE);
}
