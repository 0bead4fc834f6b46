// Stand-in for the AppLovin SDK: starts on the main looper and shows its mediation debugger as a
// printed line.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private boolean initialized;
    public AppLovinSdkInitializationConfiguration initConfiguration;
    public int debuggerShown;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * This only records the configuration, then on a later main-looper turn marks the SDK started
     * and calls back; AppLovin's also starts its mediated network adapters.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        initConfiguration = config;
        System.out.println("AppLovin initialize " + config.sdkKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void showMediationDebugger() {
        debuggerShown++;
        System.out.println("AppLovin showMediationDebugger");
    }
}
