/*
 * Timeout helpers: clamping long values to int, and storing a timeout builder for each request in
 * that request's plugin registry map.
 */
package net.garrobex.plugins;

import java.util.Map;

import app.keys.PluginKey;
import net.garrobex.ClientAttributes;
import net.request.MapFactory;
import net.request.RequestBuilder;

public abstract class HttpTimeoutSupport {

    public static final PluginKey key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.HttpTimeout");

    /**
     * Long.MAX_VALUE maps to 0, and other values outside int range clamp to the nearer int bound;
     * for example, 3000000000L gives 2147483647 and 500L stays 500.
     */
    public static final int toIntClamped(long l) {
        return l == Long.MAX_VALUE ? 0 : l < -2147483648L ? Integer.MIN_VALUE : l > 2147483647L ? Integer.MAX_VALUE : (int) l;
    }

    public static final void configure(RequestBuilder requestBuilder, com.moloco.sdk.acm.http.h_2 block) {
        TimeoutPlugin plugin = TimeoutConfig.defaultInstance;
        TimeoutConfigBuilder builder = new TimeoutConfigBuilder();
        // The block fills in the new builder before the builder is stored.
        block.invoke(builder);
        TimeoutPlugin plugin2 = TimeoutConfig.defaultInstance;
        // The registry map is created on first use; calling configure again on the same request
        // replaces the builder stored under the same plugin instance.
        Map plugins = (Map) requestBuilder.attributes.computeIfAbsent(ClientAttributes.PLUGIN_REGISTRY_KEY, MapFactory.MUTABLE_MAP);
        plugins.put(plugin2, builder);
    }

}
