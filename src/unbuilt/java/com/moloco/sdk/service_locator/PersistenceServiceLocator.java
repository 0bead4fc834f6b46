/*
 * Keeps four static handles, with typed getters for the storage handle (cast to ig.d_2) and for
 * the persistent transport.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

public abstract class PersistenceServiceLocator {

    public static final ih.m_2 storageLazy          = y9.m_2.o1(HttpServiceFactory.INSTANCE);
    /**
     * EventsServiceLocator.createEventsService reads this directly and casts its value to
     * ClockService, so whatever ServiceWrapperFactory supplies must be of that type.
     */
    public static final ih.m_2 clockLazy            = y9.m_2.o1(ServiceWrapperFactory.INSTANCE);
    public static final ih.m_2 dataLazy             = y9.m_2.o1(PersistentWorkerFactory.INSTANCE);
    public static final ih.m_2 persistentTransportLazy = y9.m_2.o1(PersistentTransportFactory.INSTANCE);

    public static ig.d_2 getStorage() {
        return (ig.d_2) storageLazy.getValue();
    }

    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) persistentTransportLazy.getValue();
    }
}
