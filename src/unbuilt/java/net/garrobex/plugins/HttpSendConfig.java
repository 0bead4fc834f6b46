/*
 * Send settings for each instance: an order value and an initially empty interceptor list, plus a
 * shared Priority and the HttpSend key.
 */
package net.garrobex.plugins;

import java.util.ArrayList;

import net.attributes.AttributeKey;

public final class HttpSendConfig {

    public static final Priority priority = new Priority(6, 0);
    public static final AttributeKey key = new AttributeKey("HttpSend");

    public final ArrayList interceptors;
    public final int order;

    public HttpSendConfig(int order) {
        this.order = order;
        this.interceptors = new ArrayList();
    }

}
