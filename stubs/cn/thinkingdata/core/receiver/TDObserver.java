// Stand-in for ThinkingData core's analytics observer: told of the analytics SDK's start, account
// changes, each tracked event and time calibration.
package cn.thinkingdata.core.receiver;

import org.json.JSONObject;

public interface TDObserver {
    void onSdkInitReceived(String appId);

    void onLoginReceived(String accountId, String distinctId, String appId);

    void onDistinctIdReceived(String accountId, String distinctId, String appId);

    void onLogoutReceived(String distinctId, String appId);

    void onDataEnqueued(String appId, JSONObject data);

    void onTimeCalibrated();
}
