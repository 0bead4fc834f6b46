/*
 * Timeout values for one request, held in three nullable Long fields, plus the shared
 * TimeoutPlugin instance and its attribute key.
 */
package net.garrobex.plugins;

import net.attributes.AttributeKey;

public final class TimeoutConfig {

    public static final TimeoutPlugin defaultInstance = new TimeoutPlugin();
    public static final AttributeKey key = new AttributeKey("TimeoutPlugin");
    public final Long connectTimeoutMs;
    public final Long requestTimeoutMs;
    public final Long socketTimeoutMs;

    /**
     * Arguments come in the order request, connect, socket, which differs from the field
     * declaration order; any of them may be null.
     */
    public TimeoutConfig(Long requestTimeoutMs, Long connectTimeoutMs, Long socketTimeoutMs) {
        this.requestTimeoutMs = requestTimeoutMs;
        this.connectTimeoutMs = connectTimeoutMs;
        this.socketTimeoutMs = socketTimeoutMs;
    }

}
