// Stand-in for Singular's resolved deep link.
package com.singular.sdk;

import java.util.HashMap;

public class SingularLinkParams {
    private final String deeplink;
    private final String passthrough;
    private final boolean deferred;
    private final HashMap<String, String> urlParameters;

    public SingularLinkParams(String deeplink, String passthrough, boolean deferred, HashMap<String, String> urlParameters) {
        this.deeplink = deeplink;
        this.passthrough = passthrough;
        this.deferred = deferred;
        this.urlParameters = urlParameters;
    }

    public String getDeeplink() { return deeplink; }

    public String getPassthrough() { return passthrough; }

    public boolean isDeferred() { return deferred; }

    public HashMap<String, String> getUrlParameters() { return urlParameters; }
}
