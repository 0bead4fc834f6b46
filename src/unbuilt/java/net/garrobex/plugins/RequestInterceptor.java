package net.garrobex.plugins;

import app.coroutines.Continuation;
import net.request.RequestBuilder;

/**
 * Suspending hook that receives the builder of an outgoing request.
 */
public interface RequestInterceptor {

    /**
     * @param requestBuilder Builder for the outgoing request.
     * @param continuation   Continuation of the request processing.
     */
    Object intercept(RequestBuilder requestBuilder, Continuation continuation);

}
