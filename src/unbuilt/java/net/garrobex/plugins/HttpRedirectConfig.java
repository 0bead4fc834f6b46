/*
 * Redirect settings: a shared plugin instance, an attribute key and a CountLimit of 20, plus an
 * enabled flag on each instance.
 */
package net.garrobex.plugins;

import app.accessors.CountLimit;
import net.attributes.AttributeKey;

public final class HttpRedirectConfig {

    public static final HttpRedirectPlugin plugin = new HttpRedirectPlugin();
    public static final AttributeKey key = new AttributeKey("HttpRedirect");
    public static final CountLimit maxRedirectCount = new CountLimit(20);
    public final boolean enabled;

    public HttpRedirectConfig(boolean checkHttpMethod) {
        // enabled stores the constructor's only argument unchanged.
        this.enabled = checkHttpMethod;
    }

}
