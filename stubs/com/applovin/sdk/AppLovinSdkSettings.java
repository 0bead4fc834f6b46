// Stand-in for AppLovin's SDK settings.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public boolean verboseLogging;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }
}
