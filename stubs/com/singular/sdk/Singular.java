// Stand-in for the Singular SDK: prints what it is handed.
package com.singular.sdk;

import android.content.Context;

/**
 * Only stores the config and prints; nothing is tracked or sent.
 */
public class Singular {
    public static SingularConfig config;
    private static boolean trackingStopped;

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        System.out.println("Singular init " + singularConfig.apiKey);
        return true;
    }

    public static boolean isAllTrackingStopped() {
        return trackingStopped;
    }

    public static void resumeAllTracking() {
        trackingStopped = false;
    }

    public static void event(String name) {
        System.out.println("Singular event " + name);
    }
}
