/*
 * Holds one user-agent string, plus a shared default Priority and the UserAgent attribute key.
 */
package net.garrobex.plugins;

import net.attributes.AttributeKey;

public final class UserAgentConfig {

    public static final Priority defaultConfig;
    public static final AttributeKey key;
    public final String userAgent;

    static {
        defaultConfig = new Priority(7, 0);
        key = new AttributeKey("UserAgent");
    }

    public UserAgentConfig(String userAgent) {
        this.userAgent = userAgent;
    }

}
