// Stand-in for Singular's configuration: keeps what it is given.
package com.singular.sdk;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Only stores each setting for the Singular stub to read.
 */
public class SingularConfig {
    public final String apiKey;
    public final String secret;
    public final Map<String, String> globalProperties = new HashMap<>();
    public SingularDeviceAttributionHandler attributionHandler;
    public SingularLinkHandler linkHandler;
    public Intent linkIntent;
    public boolean oaidCollection;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withGlobalProperty(String key, String value, boolean overrideExisting) {
        if (overrideExisting || !globalProperties.containsKey(key)) globalProperties.put(key, value);
        return this;
    }

    public SingularConfig withSingularDeviceAttribution(SingularDeviceAttributionHandler handler) {
        attributionHandler = handler;
        return this;
    }

    /**
     * The timeout is ignored; Singular uses it to bound short-link resolution.
     */
    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler, long timeoutSec) {
        linkIntent = intent;
        linkHandler = handler;
        return this;
    }

    public SingularConfig withOAIDCollection() {
        oaidCollection = true;
        return this;
    }
}
