// Stand-in for Firebase Crashlytics: prints and keeps what it is handed.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps logs and exceptions in records and prints them, reporting nothing to Crashlytics.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    public final List<String> records = new ArrayList<>();
    public boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void log(String message) {
        records.add("log " + message);
        System.out.println("Crashlytics log " + message);
    }

    public void recordException(Throwable throwable) {
        records.add("exception " + throwable);
        System.out.println("Crashlytics recordException " + throwable);
    }
}
