package cn.thinkingdata.remoteconfig.sysconfig;

import java.util.HashSet;
import java.util.Set;

/**
 * The switch that stops remote config or strategy for an app. No stop is configured for this
 * program, so both run.
 */
public final class SystemConfigManager {
    private static final SystemConfigManager instance = new SystemConfigManager();
    private final Set<String> stopped = new HashSet<>();

    public static SystemConfigManager getInstance() {
        return instance;
    }

    public synchronized boolean isRCCStop(String appId) {
        return stopped.contains(appId);
    }

    public synchronized boolean isStrategyStop(String appId, String version) {
        return stopped.contains(appId);
    }

    public void loadLocalConfig(String appId, String serverUrl) {
    }
}
