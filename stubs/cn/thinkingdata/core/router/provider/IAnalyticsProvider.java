// Stand-in for ThinkingData core's view of the analytics SDK, as the modules ask it.
package cn.thinkingdata.core.router.provider;

import android.util.Pair;

import java.util.Map;

public interface IAnalyticsProvider {
    String getLoginId(String appId);

    String getDistinctId(String appId);

    Map<String, Object> getAnalyticsProperties(String appId);

    /** The analytics time and whether it was calibrated with a server. */
    Pair<Long, Boolean> getCurrentTimeStamp();
}
