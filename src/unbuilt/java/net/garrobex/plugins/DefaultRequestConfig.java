/*
 * Wraps an HttpRequestBuilder in the headers field, with a shared default Priority and the
 * DefaultRequest attribute key set when the class loads.
 */
package net.garrobex.plugins;

import app.callbacks.HttpRequestBuilder;
import net.attributes.AttributeKey;

public final class DefaultRequestConfig {

    public static final Priority defaultConfig;
    public static final AttributeKey key;
    public final HttpRequestBuilder headers;

    static {
        defaultConfig = new Priority(1, 0);
        key = new AttributeKey("DefaultRequest");
    }

    public DefaultRequestConfig(HttpRequestBuilder httpRequestBuilder) {
        this.headers = httpRequestBuilder;
    }

}
