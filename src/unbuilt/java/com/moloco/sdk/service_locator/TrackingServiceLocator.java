/*
 * Keeps five static handles, with typed getters for the event tracker and network config;
 * EventsServiceLocator.createEventsService consumes the tracker, config and clock handles.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventTracker;
import com.moloco.sdk.internal.services.NetworkConfig;

public abstract class TrackingServiceLocator {

    public static final ih.m_2 eventTrackerLazy = y9.m_2.o1(ContextServiceProvider.INSTANCE);
    public static final ih.m_2 networkConfigLazy = y9.m_2.o1(ContextAuxServiceProvider.INSTANCE);
    public static final ih.m_2 threadLazy = y9.m_2.o1(ContextSessionServiceProvider.INSTANCE);
    /**
     * EventsServiceLocator casts this to Clock, unlike PersistenceServiceLocator.clockLazy, which
     * it casts to ClockService.
     */
    public static final ih.m_2 clockLazy = y9.m_2.o1(ContextStorageServiceProvider.INSTANCE);
    public static final ih.m_2 storageLazy = y9.m_2.o1(ContextBoundServiceProvider.INSTANCE);

    public static EventTracker getEventTracker() {
        return (EventTracker) eventTrackerLazy.getValue();
    }

    public static NetworkConfig getNetworkConfig() {
        return (NetworkConfig) networkConfigLazy.getValue();
    }
}
