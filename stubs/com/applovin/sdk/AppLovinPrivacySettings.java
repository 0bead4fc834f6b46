// Stand-in for AppLovin's privacy settings: keeps what the app tells it.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    public static boolean hasUserConsent;
    public static boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }
}
