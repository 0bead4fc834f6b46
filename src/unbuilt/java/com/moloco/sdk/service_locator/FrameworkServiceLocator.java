/*
 * Keeps four static service handles, two of which have typed getters.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.services.SdkService;

public abstract class FrameworkServiceLocator {

    public static final ih.m_2 appLazy = y9.m_2.o1(AnalyticsServiceFactory.INSTANCE);
    public static final ih.m_2 sessionLazy = y9.m_2.o1(AnalyticsObserverFactory.INSTANCE);
    public static final ih.m_2 sdkLazy = y9.m_2.o1(AnalyticsListenerFactory.INSTANCE);
    public static final ih.m_2 errorLazy = y9.m_2.o1(CrashErrorHandlerFactory.INSTANCE);

    /**
     * The cast throws ClassCastException if the handle yields something other than an SdkService;
     * getErrorReporter does the same for errorLazy.
     */
    public static SdkService getSdkService() {
        return (SdkService) sdkLazy.getValue();
    }

    public static ErrorReporter getErrorReporter() {
        return (ErrorReporter) errorLazy.getValue();
    }
}
