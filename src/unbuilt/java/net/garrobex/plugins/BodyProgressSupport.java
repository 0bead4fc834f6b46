/*
 * Holds the shared BodyProgress attribute key and a default Priority, both created once when the
 * class loads.
 */
package net.garrobex.plugins;

import net.attributes.AttributeKey;

public final class BodyProgressSupport {

    public static final AttributeKey key;
    public static final Priority defaultConfig = new Priority(0, 0);

    static {
        key = new AttributeKey("BodyProgress");
    }

}
