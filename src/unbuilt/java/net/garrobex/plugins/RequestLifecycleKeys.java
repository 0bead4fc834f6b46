/*
 * Holds the RequestLifecycle attribute key and a shared Priority, both set in the static
 * initialiser.
 */
package net.garrobex.plugins;

import net.attributes.AttributeKey;

public final class RequestLifecycleKeys {

    public static final Priority priority;
    public static final AttributeKey key;

    static {
        priority = new Priority(4, 0);
        key = new AttributeKey("RequestLifecycle");
    }

}
