// Stand-in for ThinkingData core's settings.
package cn.thinkingdata.core;

public class TDSettings {
    public enum TDMode { NORMAL, DEBUG }

    public String appId;
    public String serverUrl;
    public TDMode mode = TDMode.NORMAL;
    public boolean enableLog;
}
