// Stand-in for Firebase Analytics: prints and keeps what it is handed.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps events and user properties in public fields and prints them, uploading nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public boolean collectionEnabled;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Kept even while collectionEnabled is false, unlike Firebase.
        events.add(name + (params != null ? " " + params : ""));
        System.out.println("Firebase logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        System.out.println("Firebase setUserProperty " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    public static final class Event {
        public static final String AD_IMPRESSION = "ad_impression";
    }
}
