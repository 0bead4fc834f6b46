/*
 * Keeps four static service handles, a getter for the core service and a factory for click
 * handlers; EventsServiceLocator.createEventsService also reads the network and proto handles.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.publisher.BoxHelpers;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeClickHandler;

public abstract class RendererServiceLocator {

    public static final ih.m_2 coreService = y9.m_2.o1(CoreServiceProvider.INSTANCE);
    public static final ih.m_2 protoService = y9.m_2.o1(ProtoServiceProvider.INSTANCE);
    public static final ih.m_2 networkService = y9.m_2.o1(ConnectivityServiceProvider.INSTANCE);
    public static final ih.m_2 sessionService = y9.m_2.o1(BasicServiceProvider.INSTANCE);

    /**
     * Builds a new NativeClickHandler on every call from BoxHelpers.create(null), so callers never
     * share a handler.
     */
    public static NativeClickHandler createRenderer() {
        return new NativeClickHandler(BoxHelpers.create(null));
    }

    public static CoreService getCoreService() {
        return (CoreService) coreService.getValue();
    }
}
