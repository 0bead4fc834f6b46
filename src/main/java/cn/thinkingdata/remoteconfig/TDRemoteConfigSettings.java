package cn.thinkingdata.remoteconfig;

import org.json.JSONObject;

/**
 * One remote-config template of an app: where to fetch it and in which mode.
 */
public class TDRemoteConfigSettings {
    public enum TDRemoteConfigMode { NORMAL, DEBUG }

    public String appId;
    public String serverUrl;
    /** Empty or "default" selects the app's default template. */
    public String templateCode;
    public TDRemoteConfigMode mode = TDRemoteConfigMode.NORMAL;
    private JSONObject customFetchParams;

    public JSONObject getCustomFetchParams() {
        return customFetchParams;
    }

    public void setCustomFetchParams(JSONObject params) {
        customFetchParams = params;
    }
}
