package sdk;

import android.util.Log;

import cn.thinkingdata.core.router.TRouter;
import cn.thinkingdata.core.router.TRouterMap;
import cn.thinkingdata.core.router.provider.IAnalyticsProvider;

/**
 * What the ThinkingData modules need of the running analytics SDK: its provider, the time, and
 * where to report a bad signature ("1" a fetch answer, "2" the stored config).
 */
public final class SdkRuntime {
    public static IAnalyticsProvider getAnalyticsProvider() {
        return (IAnalyticsProvider) TRouter.getInstance().build(TRouterMap.ANALYTIC_PROVIDER_ROUTE_PATH).navigation();
    }

    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static void onSignIllegal(String appId, String source) {
        Log.e("TDRemoteConfigSDK", "[ThinkingData] Error: sign illegal, appId = " + appId + ", source = " + source);
    }
}
