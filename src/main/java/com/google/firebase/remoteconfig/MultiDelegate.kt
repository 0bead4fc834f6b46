/*
 * Forwards three callbacks to the single target, casting it in each method to the type that
 * callback needs, so a target of the wrong type throws ClassCastException at the first call. A
 * ThinkingData super-property request reads the target tracker's properties. An update-flow
 * activity result is forwarded to the update controller only on success. A Singular attribution
 * result is logged, may mark a paid channel, is pushed to two analytics sinks and is then sent as
 * JSON to the tracker's callback.
 */
package com.google.firebase.remoteconfig

import analytics.ThinkingDataTracker
import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import cn.thinkingdata.analytics.TDAnalytics
import com.ixrilin.util.IxriLinStarBundle
import com.singular.sdk.SingularDeviceAttributionHandler
import app.keys.AdEventKeys
import app.main.MainActivityBase
import app.log.AdLog
import mb.SingularTracker
import org.json.JSONObject
import xa.AnalyticsEventType
import app.util.StringUtils

/**
 * Each instance wraps a single target, and kind chooses which call an interface method forwards
 * to. The built copy keeps the roles the program creates: 4, the update flow's activity result;
 * 5, ThinkingData's dynamic super properties; 6, Singular's attribution. The other roles stay in
 * src/unbuilt/java with the SDKs they need.
 */
class MultiDelegate(@JvmField val target: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?>,
        TDAnalytics.TDDynamicSuperPropertiesHandler, SingularDeviceAttributionHandler {

    /**
     * The target must be a ThinkingDataTracker, and its publicEventProperties are read again on
     * every call rather than copied once.
     */
    override fun getDynamicSuperProperties(): JSONObject? {
        return (target as ThinkingDataTracker).publicEventProperties
    }

    override fun onActivityResult(result: Any?) {
        // This bare cast only checks that the target is a MainActivityBase, throwing otherwise;
        // the cast value is not used.
        target as MainActivityBase
        val activityResult = result as ActivityResult
        // Only RESULT_OK results reach the controller, with request code 0; cancelled or failed
        // results are dropped without notice.
        if (activityResult.resultCode == RESULT_OK) {
            com.google.android.play.core.appupdate.ServiceRegistry.getController().onActivityResult(0,
                    activityResult.resultCode, activityResult.data)
        }
    }

    override fun onDeviceAttributionInfoReceived(attributionInfo: MutableMap<Any?, Any?>?) {
        val handler = target as SingularTracker
        AdLog.logDebugFields3("live_singular", "Attribution=",
                AdLog.formatObject(attributionInfo))
        // A null map throws here after it has been logged, and a map without "network" does
        // nothing further.
        if (attributionInfo!!.containsKey("network")) {
            val network = attributionInfo["network"]!!.toString()
            // Example: "Facebook" sets the channel to "C", while "Organic" or an empty string
            // leaves the channel as it was.
            if (!StringUtils.isNullOrEmpty(network) &&
                    network != "Organic"
            ) {
                SingularTracker.setChannel("C")
            }
            val logBundle: IxriLinStarBundle =
                    IxriLinStarBundle.ofString(AdEventKeys.ATTRIBUTION_NETWORK, network)
            // One bundle feeds both pushes, so it is recycled only after the second push has taken
            // it.
            com.google.android.play.core.appupdate.ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.DataTower, "UserPropertiesOnceNBundle",
                    logBundle)
            com.google.android.play.core.appupdate.ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.ShuShuEvent, "UserPropertiesOnceNBundle",
                    logBundle)
            logBundle.recycle()
            val listener = handler.callback
            // The whole attribution map, not just the network, is serialized for the callback;
            // with no callback set, nothing is sent.
            if (listener != null) listener.onResult(com.alibaba.fastjson2.JSON.toJSONString(attributionInfo))
        }
    }

}
