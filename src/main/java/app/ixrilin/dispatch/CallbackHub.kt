/*
 * Routes many unrelated callback and helper interfaces through one class. An integer type code and
 * an untyped delegate decide what each instance serves. The built copy keeps the role the program
 * uses: the tracker map (type 1) that gates and dispatches pooled analytics events, and the
 * interstitial unit's MAX listener (delegate the unit); the other roles stay in src/unbuilt/java
 * with the SDKs they need.
 */
package app.ixrilin.dispatch

import app.ixrilin.applovin.MaxAdapter
import app.log.AdLog
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial
import com.ixrilin.event.IxriLinStarEvent
import events.EventHandler
import pool.ObjectPool
import xa.AnalyticsEventType

class CallbackHub : MaxAdListener {

    /**
     * Fixed at construction.
     */
    val type: Int
    var delegate: Any? = null

    // The type code picks the delegate this instance wraps.
    constructor(type: Int) {
        this.type = type
        when (type) {
            1 -> delegate = TrackerMap()
        }
    }

    /**
     * Wraps an existing object, such as the interstitial, under a caller-chosen code.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    override fun onAdLoaded(ad: MaxAd) {
        // All MAX callbacks below expect the delegate to be the interstitial. Its mType
        // only selects the label in log lines and the value passed to reports.
        val interstitial = delegate as IxriLinStarAdInterstitial

        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(interstitial.mType), " onAdLoaded: Loaded successfully ", ad.adUnitId)
        // Hands the network that won the load back to the interstitial. Nothing is reported from this
        // callback.
        interstitial.onAdSdkLoaded(ad.networkName)
    }

    override fun onAdClicked(ad: MaxAd) {
        // A click reports code 9, with the report's fourth argument false.
        val interstitial = delegate as IxriLinStarAdInterstitial

        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(interstitial.mType), " onAdClicked: ", ad.adUnitId)
        interstitial.onAdSdkClick(ad.networkName)
        // The extra payload comes from the interstitial's clickExtra helper. Each callback below uses
        // its own helper and report code.
        MaxAdapter.notifyAdEvent(
            9,
            interstitial.mType,
            interstitial.mPlaceId,
            false,
            ad, false
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A display failure logs the error, tells the interstitial, starts a fresh load, and then
        // reports code 21 with true.
        val interstitial = delegate as IxriLinStarAdInterstitial

        AdLog.logWarningFields11(
            "live_max", AdLog.getAdTypeName(interstitial.mType), " onAdDisplayFailed: code :",
            AdLog.describeCode(error.code), ", msg : ", error.message,
            "adUnitId: ",
            ad.adUnitId,
            "", "", ""
        )
        interstitial.onSdkImpressionFailed(
            ad.networkName,
            Integer.toString(error.code),
            error.message
        )
        // Requests a new ad immediately after the failed display. onAdHidden() and
        // onAdLoadFailed() do the same, so each of these three ends starts the next load.
        interstitial.tryLoadAd(0)

        MaxAdapter.notifyAdEvent(
            21,
            interstitial.mType,
            interstitial.mPlaceId,
            true,
            ad, false
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val interstitial = delegate as IxriLinStarAdInterstitial

        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(interstitial.mType), " onAdDisplayed: ", ad.adUnitId)

        // Passes revenue multiplied by 1000. For example, a revenue of 0.002 becomes 2.0.
        interstitial.onAdSdkImpression(ad.networkName, ad.revenue * 1000)

        MaxAdapter.notifyAdEvent(
            18,
            interstitial.mType,
            interstitial.mPlaceId,
            false,
            ad, false
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        val interstitial = delegate as IxriLinStarAdInterstitial
        AdLog.logDebugFields4("live_max", AdLog.getAdTypeName(interstitial.mType), " onAdHidden: Closed  ", ad.adUnitId)

        // Reports the dismissal (code 1, true) before telling the interstitial the ad closed and before
        // reloading.
        MaxAdapter.notifyAdEvent(
            1,
            interstitial.mType,
            interstitial.mPlaceId,
            true,
            ad, false
        )

        interstitial.onAdSdkClose(ad.networkName)
        interstitial.tryLoadAd(0)
    }

    /**
     * Load failures get no MaxAd, so only the ad unit id string is logged.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        val interstitial = delegate as IxriLinStarAdInterstitial

        AdLog.logWarningFields11(
            "live_max", AdLog.getAdTypeName(interstitial.mType), " onAdLoadFailed: code :",
            AdLog.describeCode(error.code), ", msg : ", error.message, "adUnitId: ",
            adUnitId, "", "", ""
        )

        interstitial.onAdSdkLoadFailed(
            error.code.toString(),
            error.message
        )

        // Called for its side effect of creating or fetching the singleton before the static
        // failure report runs.
        MaxAdapter.getInstance()
        MaxAdapter.logAdLoadFailure(error, interstitial.mType)
        // Requests another load right after a failure. Nothing shown limits the retries.
        interstitial.tryLoadAd(0)
    }

    /** One registered tracker of a channel. */
    class TrackerEntry {
        @JvmField
        var adapter: EventHandler? = null
    }

    class TrackerMap : java.util.concurrent.ConcurrentHashMap<AnalyticsEventType, TrackerEntry>()

    /**
     * Registers a tracker once per channel. A second call for a channel that already has an entry
     * is ignored, even with a different tracker. The tracker must also be a TrackerAdapter or the
     * cast throws.
     */
    fun register(channel: AnalyticsEventType, tracker: EventHandler) {
        val trackers = delegate as TrackerMap
        if (!trackers.containsKey(channel)) {
            val entry = TrackerEntry()
            entry.adapter = tracker
            trackers.put(channel, entry)
        }
    }

    /**
     * Gate for the push methods. A channel without a registered entry logs a notice naming the
     * channel key and event and returns false.
     */
    fun isRegistered(channel: AnalyticsEventType, eventName: String): Boolean {
        return if ((delegate as TrackerMap).containsKey(channel)) {
            true
        } else {
            AdLog.logWarningFields5("live_common_notification", "push not find ", channel.key, " type:", eventName)
            false
        }
    }


    /**
     * Resets a pooled event to the channel and name with no payload and hands it to that channel's
     * tracker. Exceptions are logged instead of thrown.
     */
    fun pushEmptyEvent(channel: AnalyticsEventType, eventName: String) {
        val event = obtainEvent(channel, eventName)
        if (event != null) {
            event.resetData(channel, eventName, null, null, null, null)
            try {
                val entry = (delegate as TrackerMap)[event.mEventTrack] as TrackerEntry?
                if (entry != null) {
                    val adapter = entry.adapter
                    adapter?.handleEvent(event)
                }
            } catch (e: Exception) {
                AdLog.logException(e, "live_common")
            }
            event.clean()
            ObjectPool.release(event)
        }
    }


    /**
     * Both push helpers check registration first. An unregistered channel only produces the notice
     * from isRegistered().
     */
    fun pushEvent(channel: AnalyticsEventType, eventName: String, arg: Any?) {
        if (isRegistered(channel, eventName)) pushEventFull(channel, eventName, arg, null, null)
    }

    fun pushEventWithString(channel: AnalyticsEventType, eventName: String, args: String?, act: Any?) {
        if (isRegistered(channel, eventName)) {
            pushEventFull(channel, eventName, args, act, null)
        }
    }

    /**
     * Does not check registration itself. An unknown channel simply finds no entry, and the event
     * is still cleaned and recycled.
     */
    fun pushEventFull(
        channel: AnalyticsEventType,
        eventName: String,
        args: Any?,
        extra: Any?,
        action: Any?
    ) {
        val event = obtainEvent(channel, eventName)
        if (event != null) {
            // Resets the event's fields from the arguments. The entry is then found by the event's
            // mEventTrack, not directly by the channel argument.
            event.resetData(channel, eventName, args, extra, action, null)
            try {
                val entry = (delegate as TrackerMap)[event.mEventTrack] as TrackerEntry?
                if (entry != null) {
                    val adapter = entry.adapter
                    if (adapter != null) {
                        adapter.handleEvent(event)
                    }
                }
            } catch (e: Exception) {
                AdLog.logException(e, "IxriLinStarEventMgr push=")
            }

            // The event is cleaned before it goes back to the pool, so the next obtainEvent() does
            // not see stale data.
            event.clean()
            ObjectPool.release(event)
        }
    }

    companion object {
        @JvmStatic
        fun obtainEvent(channel: AnalyticsEventType, eventName: String): IxriLinStarEvent? {
            var event: IxriLinStarEvent? = null
            try {
                // Takes an event from the pool first and creates a new one from the channel key
                // and name only when the pool returns null.
                event = ObjectPool.obtain(IxriLinStarEvent::class.java)
                if (event == null) {
                    event = IxriLinStarEvent(channel.key, eventName)
                }
            } catch (e: Exception) {
                AdLog.logException(e, "IxriLinStarNotification getNFEvent=")
            }

            // Returns null when creation throws, after logging. The push and clear methods then do
            // nothing.
            return event
        }
    }
}
