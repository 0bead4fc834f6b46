// Stand-in for a Firebase Remote Config value.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /** 0: static default, 1: local default, 2: server. */
    public int getSource() {
        return source;
    }
}
