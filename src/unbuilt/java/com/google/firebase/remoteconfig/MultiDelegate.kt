/*
 * Adapts one target object to many callback interfaces, and each method casts the target, and
 * often its argument, to the types its callback needs. Where one interface method serves several
 * roles, kind picks the call to forward to. Any kind not listed falls to the else branch, so an
 * unexpected kind fails only at that branch's cast. Most methods pass the target and arguments to
 * a function on another class; the builder, activity-result and attribution callbacks do their own
 * work. A target or argument of the wrong type throws ClassCastException.
 */
package com.google.firebase.remoteconfig

import analytics.ThinkingDataTracker
import android.app.Activity.RESULT_OK
import android.app.usage.UsageStatsManager
import android.location.LocationManager
import androidx.activity.result.ActivityResult
import attribution.AttributionHandler
import callback.SuccessCallback
import cn.thinkingdata.analytics.TDAnalytics
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.inmobi.media.S0
import com.ironsource.b0_2
import com.ironsource.bn
import com.ironsource.fs
import com.ironsource.i6
import com.ironsource.k6_2
import com.ironsource.md_2
import com.ironsource.mediationsdk.p_2
import com.ironsource.s5_2
import com.ironsource.y_2
import com.ironsource.z_2
import com.ixrilin.util.IxriLinStarBundle
import com.monetization.ads.exo.offline.e_2
import com.singular.sdk.SingularDeviceAttributionHandler
import com.vungle.ads.internal.platform.AndroidPlatform
import com.yandex.mobile.ads.impl.hl
import com.yandex.mobile.ads.impl.hl1
import delegate.DelegateCallback
import events.AdEventKeys
import handler.CompletionHandler
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.C2
import io.appmetrica.analytics.impl.N5
import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.location.impl.u_2
import io.bidmachine.Executable
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkConfig
import io.bidmachine.TrackEventType
import io.bidmachine.ads.networks.adaptiverendering.j_2
import io.bidmachine.g4_2
import io.bidmachine.l4_2
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.t_2
import io.bidmachine.media3.exoplayer.w_2
import io.bidmachine.protobuf.RequestTokenPayload
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.protobuf.sdk.Session
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.v1_2
import kotlin.jvm.internal.e0_2
import listener.ResultListener
import app.log.AdLog
import app.main.MainActivityBase
import org.json.JSONObject
import result.ResultCallback
import tracking.AnalyticsEventType
import app.util.StringUtils

class MultiDelegate(@JvmField val target: Any, @JvmField val kind: Int) : Continuation<Any?, Any?>,
        SuccessContinuation<Any?, Any?>, DelegateCallback, OnSuccessListener<Any?>, ResultCallback<Any?>,
        TDAnalytics.TDDynamicSuperPropertiesHandler, SingularDeviceAttributionHandler, hl1.b_2, hl.a_2,
        ResultListener, FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback, LazyValue<Any?>,
        Executable<Any?>, CompletionHandler, ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>,
        b0_2, p_2.c_2, k6_2 {

    /**
     * The target must be an s5_2; kind is not read here.
     */
    override fun a(flag: Boolean): i6 {
        return s5_2.b(target as s5_2, flag)
    }

    override fun a(input: z_2): y_2 {
        // Example: kind 0 goes to bn.n and kind 2 to i6.n, while kind 1 or any other value goes to
        // md_2.j with the target cast to md_2.
        return when (kind) {
            0 -> bn.n(target as bn, input)
            2 -> i6.n(target as i6, input)
            else -> md_2.j(target as md_2, input)
        }
    }

    /**
     * The three byte counts are passed on unchanged and in the same order, with the target as the
     * first argument.
     */
    override fun a(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        e_2.a(target as e_2, requestLength, bytesCached, newBytesCached)
    }

    override fun a(source: hl1, value: Int) {
        com.monetization.ads.exo.offline.c_2.b(target as com.monetization.ads.exo.offline.c_2, source, value)
    }

    /**
     * The target must be an e0_2 even though the call is made on fs.
     */
    override fun a(p0: String?) {
        fs.b(target as e0_2, p0)
    }

    override fun apply(input: Any?): Any? {
        // Kind 2 expects a SessionEvent input, kind 11 a UsageStatsManager, and any other kind a
        // LocationManager, so an input that does not match its kind throws at the cast.
        return when (kind) {
            2 -> EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
            11 -> C2.b(target as e2_2, input as UsageStatsManager)
            else -> u_2.a(target as u_2, input as LocationManager)
        }
    }

    /**
     * Each branch attaches the given builder to the target builder in place: kind 15 sets device
     * data on a token payload, kind 18 sets a session context, and any other kind adds contextual
     * data.
     */
    override fun execute(value: Any?) {
        when (kind) {
            15 -> (target as RequestTokenPayload.Builder).setDeviceData(value as Device.Builder)
            18 -> (target as Session.Builder).setContext(value as Session.Context.Builder)
            else -> (target as Session.Context.Builder).addData(value as ContextualData.Builder)
        }
    }

    /**
     * The target's type must fit the kind: 14 a TrackEventType, 16 a NetworkConfig, 17 a
     * NetworkAdapter, 20 and 21 rendering task and view types, and any other kind a rendering
     * event name. The value is computed again on each call, with no caching here.
     */
    override fun get(): Any? {
        return when (kind) {
            14 -> v1_2.b(target as TrackEventType)
            16 -> g4_2.c(target as NetworkConfig)
            17 -> l4_2.b(target as NetworkAdapter)
            20 -> j_2.d(target as Rendering.Phase.Event.Task.TaskName)
            21 -> j_2.h(target as Rendering.Phase.ViewComponent.ViewComponentType)
            else -> j_2.j(target as Rendering.Phase.Event.EventName)
        }
    }

    override fun getDynamicSuperProperties(): JSONObject? {
        return (target as ThinkingDataTracker).publicEventProperties
    }

    /**
     * Delivers the player state held in the target to one listener; for example, kind 25 needs
     * Tracks and kind 28 a CueGroup, and the listener must be a Player.Listener.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            25 -> SimpleBasePlayer.v(target as Tracks, listener as Player.Listener)
            26 -> w_2.o(target as TrackSelectionParameters, listener as Player.Listener)
            27 -> w_2.x(target as AudioAttributes, listener as Player.Listener)
            28 -> t_2.c(target as CueGroup, listener as Player.Listener)
            else -> t_2.d(target as VideoSize, listener as Player.Listener)
        }
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
        // The target must be the SimpleBasePlayer itself, and the flags are passed through
        // unchanged.
        SimpleBasePlayer.Y(target as SimpleBasePlayer, listener as Player.Listener, flags)
    }

    override fun onActivityResult(result: Any?) {
        // This bare cast only checks that the target is a MainActivityBase, throwing otherwise;
        // the cast value is not used.
        target as MainActivityBase
        val activityResult = result as ActivityResult
        // Only RESULT_OK results are forwarded, with request code 0; other result codes are
        // dropped.
        if (activityResult.resultCode == RESULT_OK) {
            com.google.android.play.core.appupdate.c_2.g().onActivityResult(0,
                    activityResult.resultCode, activityResult.data)
        }
    }

    override fun onDeviceAttributionInfoReceived(attributionInfo: MutableMap<Any?, Any?>?) {
        val handler = target as AttributionHandler
        AdLog.logDebugFields3("live_singular", "Attribution=",
                AdLog.formatObject(attributionInfo))
        // A null map throws here after it has been logged, and a map without "network" stops after
        // the log.
        if (attributionInfo!!.containsKey("network")) {
            val network = attributionInfo["network"]!!.toString()
            // Example: "Facebook" sets the channel to "C", while "Organic" or an empty string
            // leaves the channel as it was.
            if (!StringUtils.isNullOrEmpty(network) &&
                    network != "Organic"
            ) {
                AttributionHandler.setChannel("C")
            }
            val logBundle: IxriLinStarBundle =
                    IxriLinStarBundle.ofString(AdEventKeys.ATTRIBUTION_NETWORK, network)
            // The same bundle goes to DataTower and then to ShuShuEvent, and it is recycled only
            // after both have taken it.
            com.google.android.play.core.appupdate.c_2.d().f(AnalyticsEventType.DataTower, "UserPropertiesOnceNBundle",
                    logBundle)
            com.google.android.play.core.appupdate.c_2.d().f(AnalyticsEventType.ShuShuEvent, "UserPropertiesOnceNBundle",
                    logBundle)
            logBundle.recycle()
            val listener = handler.listener
            // The full attribution map is serialized for the listener, which is skipped when it is
            // null.
            if (listener != null) listener.onResult(com.alibaba.fastjson2.a_2.c(attributionInfo))
        }
    }

    override fun onSuccess(model: Any?) {
        when (kind) {
            // Kind 3 passes any model on with the target as a SuccessCallback; every other kind
            // requires an AppSetIdInfo model.
            3 -> S0.a(target as SuccessCallback, model)
            else -> AndroidPlatform.a(target as AndroidPlatform, model as AppSetIdInfo)
        }
    }

    override fun onWaitFinished() {
        N5.a(target as N5)
    }

    /**
     * The target must be a fetch response and the result a ConfigContainer; the returned Task is
     * cast unchecked to Task<Any?>.
     */
    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>
    }

    /**
     * This Continuation receives the finished Task itself and passes it on together with the
     * target, which must also be a Task.
     */
    override fun then(tasks: Task<Any?>): Any? {
        return FirebaseRemoteConfig.h(target as Task<*>, tasks)
    }
}
