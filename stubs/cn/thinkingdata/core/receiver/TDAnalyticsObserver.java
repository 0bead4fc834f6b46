// Stand-in for ThinkingData core's analytics observer: told of each tracked event and of account
// changes.
package cn.thinkingdata.core.receiver;

import org.json.JSONObject;

public interface TDAnalyticsObserver {
    void onDataEnqueued(String appId, JSONObject event);

    void onAccountChanged(String appId, String accountId, String distinctId);
}
