/*
 * Groups three static handles for event services with a factory that wires a new EventRepository
 * from handles in this locator and in the tracking, persistence and renderer locators.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.Clock;
import com.moloco.sdk.internal.services.ClockService;
import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.internal.services.events.EventRepository;
import com.moloco.sdk.internal.services.events.EventStore;
import com.moloco.sdk.internal.services.proto.ProtoService;
import com.moloco.sdk.internal.services.usertracker.UserTracker;

public abstract class EventsServiceLocator {

    public static final ih.m_2 eventsLazy = y9.m_2.o1(UserTrackerServiceProvider.INSTANCE);
    public static final ih.m_2 userTrackerLazy = y9.m_2.o1(UserTrackerCompositeProvider.INSTANCE);
    public static final ih.m_2 eventStoreLazy = y9.m_2.o1(EventsServiceProvider.INSTANCE);

    /**
     * Each call builds a fresh repository. Argument order must match the constructor, and two
     * different clock handles feed it: PersistenceServiceLocator.clockLazy cast to ClockService
     * and TrackingServiceLocator.clockLazy cast to Clock. A handle holding another type throws
     * ClassCastException here.
     */
    public static EventRepository createEventsService() {
        return new EventRepository(TrackingServiceLocator.getEventTracker(), (ClockService) PersistenceServiceLocator.clockLazy.getValue(), TrackingServiceLocator.getNetworkConfig(), (Clock) TrackingServiceLocator.clockLazy.getValue(), (UserTracker) userTrackerLazy.getValue(), (NetworkService) RendererServiceLocator.networkService.getValue(), (ProtoService) RendererServiceLocator.protoService.getValue(), (EventStore) eventStoreLazy.getValue());
    }
}
