// Stand-in for AppLovin's SDK configuration after start.
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
