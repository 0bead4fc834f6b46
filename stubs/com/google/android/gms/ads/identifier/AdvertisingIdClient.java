// Stand-in for Play services' advertising-id client: the device's id, made once per process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static Info info;

    /**
     * This runs on any thread, whereas Play services throws when called on the main thread.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        if (context == null) throw new IllegalStateException("no context");
        if (info == null) info = new Info(UUID.randomUUID().toString());
        return info;
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
