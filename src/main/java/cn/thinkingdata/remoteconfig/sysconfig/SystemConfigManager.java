package cn.thinkingdata.remoteconfig.sysconfig;

/**
 * The switch that stops remote config or strategy for an app. No stop is configured for this
 * program, so both run.
 */
public final class SystemConfigManager {
    private static final SystemConfigManager instance = new SystemConfigManager();

    public static SystemConfigManager getInstance() {
        return instance;
    }

    public boolean isRCCStop(String appId) {
        return false;
    }

    public boolean isStrategyStop(String appId, String version) {
        return false;
    }

    public void loadLocalConfig(String appId, String serverUrl) {
    }
}
