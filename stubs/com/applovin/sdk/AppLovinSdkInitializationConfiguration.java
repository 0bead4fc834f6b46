// Stand-in for AppLovin's start configuration.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.mediation.MaxSegmentCollection;

public final class AppLovinSdkInitializationConfiguration {
    /**
     * AppLovin exposes these through getters, not public fields.
     */
    public final String sdkKey;
    public final String mediationProvider;
    public final MaxSegmentCollection segments;

    private AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider, MaxSegmentCollection segments) {
        this.sdkKey = sdkKey;
        this.mediationProvider = mediationProvider;
        this.segments = segments;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    /**
     * Only the provider and segments can be set, unlike AppLovin's builder, which also takes ad
     * unit ids and test device ids.
     */
    public static final class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private MaxSegmentCollection segments;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String provider) {
            mediationProvider = provider;
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection collection) {
            segments = collection;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider, segments);
        }
    }
}
