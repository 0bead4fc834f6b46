package cn.thinkingdata.strategy;

/**
 * Where the strategy module fetches an app's tasks from, and in which mode.
 */
public class TDStrategySettings {
    public String appId;
    public String serverUrl;
    public TDStrategy.TDStrategyMode mode = TDStrategy.TDStrategyMode.NORMAL;

    public TDStrategySettings(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }
}
