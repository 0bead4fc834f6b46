/*
 * Keeps two untyped slots, owner and holder, that each method casts to the type it needs, so the
 * constructor mode and the later calls must agree. addHitPath grows a tree of HitNode under an
 * owner HitNodeParent, and dispatchChanges runs that parent's cache, main and final passes against
 * holder's ProviderState. createTracks fills the owner TrackOutput array from holder's list of
 * caption formats. The object also logs purchase consumption, with holder as the text logged, and
 * implements ReviewManager, with holder as a Context and owner as the last ReviewInfo. getInstance
 * lazily builds a single mode-0 instance.
 */
package cn.thinkingdata.strategy.core.result

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import billing.PayManager
import check.Assertions
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import extractor.ExtractorOutput
import extractor.TrackOutput
import format.Format2
import format.FormatBuilder
import layout.ProviderState
import app.log.AdLog
import node.Renderer
import pointer.HitNode
import pointer.HitNodeParent
import pointer.PointerId
import pointer.PointerInputFilter
import pointer.PublisherContentLambda
import ts.ParserState

class ReviewHelper() : ReviewManager, ConsumeResponseListener {

    @JvmField
    var owner: Any? = null

    @JvmField
    var holder: Any? = null

    // Modes 4 and 5 start empty, mode 9 starts with a map, any other mode with a main-thread handler and a list
    constructor(mode: Int) : this() {
        when (mode) {
            4, 5 -> {
            }
            9 -> {
                holder = HashMap<Any?, Any?>()
                owner = null
            }
            else -> {
                // The Handler is bound to the main looper, so work posted to it runs on the UI
                // thread whichever thread built the object.
                owner = Handler(Looper.getMainLooper())
                holder = ArrayList<Any?>()
            }
        }
    }

    // Follows the existing nodes as long as they match, then appends new nodes for the rest of the path
    fun addHitPath(pointerId: Long, pointerInputFilters: Renderer) {
        // owner must already hold the root HitNodeParent; parent then moves down one level for
        // each filter in the path.
        var parent = owner as HitNodeParent
        val size = pointerInputFilters.size
        var merging = true
        for (i in 0 until size) {
            val filter = pointerInputFilters.content[i] as PointerInputFilter
            // merging stays true only while every earlier filter found a matching child; after the
            // first miss, each remaining filter becomes a new node chained under the previous one.
            // Example: with an existing path A-B and a new path A-C-D, A is reused, and C and D
            // are appended as a chain under A.
            if (merging) {
                val children = parent.children
                val childCount = children.size
                var match: HitNode? = null
                for (j in 0 until childCount) {
                    val child = children.content[j] as HitNode
                    if (child.filter == filter) {
                        match = child
                        break
                    }
                }
                if (match != null) {
                    match.isIn = true
                    val id = PointerId(pointerId)
                    val pointerIds = match.pointerIds
                    // A pointer id is added only once per node, so adding the same pointer along
                    // the same path again leaves the id lists unchanged.
                    if (!pointerIds.contains(id)) {
                        pointerIds.add(PointerId(pointerId))
                    }
                    parent = match
                    continue
                }
                merging = false
            }
            val node = HitNode(filter)
            node.pointerIds.add(PointerId(pointerId))
            parent.children.add(node)
            parent = node
        }
    }

    /**
     * Clears both slots; afterwards any method that casts owner or holder to a non-null type
     * throws until they are set again.
     */
    fun reset() {
        this.holder = null
        this.owner = null
    }

    fun createTracks(data: ExtractorOutput, timestampAdjuster: ParserState) {
        // The loop runs over the owner array's length, so holder's format list needs at least that
        // many entries or indexing throws.
        for (i in (owner as Array<TrackOutput?>).indices) {
            timestampAdjuster.generateNewId()
            timestampAdjuster.maybeThrowUninitializedError()
            val output = data.track(timestampAdjuster.trackId, 3)
            val format = (holder as List<*>)[i] as Format2
            val sampleMimeType = format.sampleMimeType
            // Only CEA-608 or CEA-708 mime types pass; any other value makes checkArgument fail
            // with the message naming that type.
            Assertions.checkArgument(
                "application/cea-608" == sampleMimeType ||
                        "application/cea-708" == sampleMimeType,
                "Invalid closed caption mime type provided: $sampleMimeType"
            )
            var formatId: String? = format.id
            // A format without an id takes the adjuster's current formatId, which is read only
            // after the uninitialized check has run.
            if (formatId == null) {
                timestampAdjuster.maybeThrowUninitializedError()
                formatId = timestampAdjuster.formatId
            }
            // The rebuilt format copies id, mime type, selection flags, language, accessibility
            // channel and initialization data; other fields of the source format are not carried
            // over.
            val newFormat = FormatBuilder()
            newFormat.id = formatId
            newFormat.sampleMimeType = sampleMimeType
            newFormat.selectionFlags = format.selectionFlags
            newFormat.language = format.language
            newFormat.accessibilityChannel = format.accessibilityChannel
            newFormat.initializationData = format.initializationData
            // The new output replaces slot i of the owner array, so every slot holds the track
            // built on this call.
            output.format(Format2(newFormat))
            (owner as Array<TrackOutput?>)[i] = output
        }
    }

    fun dispatchChanges(
        offlineContent: PublisherContentLambda,
        isNRTAndApplicable: Boolean
    ): Boolean {
        // When buildCache returns false, neither dispatch pass runs and the method returns false.
        val isClosedVisualAndApplicable = (owner as HitNodeParent).buildCache(
            offlineContent.changes as Map<*, *>,
            holder as ProviderState,
            offlineContent,
            isNRTAndApplicable
        )
        if (!isClosedVisualAndApplicable) {
            return false
        }

        val state1 = (owner as HitNodeParent).dispatchMainEventPass(
            offlineContent.changes as Map<*, *>,
            holder as ProviderState,
            offlineContent,
            isNRTAndApplicable
        )
        // The final pass runs even when the main pass already returned true, because both results
        // are computed before they are combined.
        val isForeignAudioTrackAndApplicable = (owner as HitNodeParent).dispatchFinalEventPass(offlineContent)
        return state1 || isForeignAudioTrackAndApplicable
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?) {
        // On success, holder is read as the text to log, so it must be a String or null; failures
        // go to PayManager with code 4 and the billing result.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            AdLog.logDebugFields3("live_google_pay", "Consumption of item successful:", holder as String?)
        } else {
            PayManager.logPayFailure(
                4,
                billingResult
            )
        }

    }

    // ReviewManager interface

    override fun requestReviewFlow(): Task<ReviewInfo> {
        // Each request replaces owner, so launchReviewFlow accepts only the ReviewInfo from the
        // latest request.
        owner = ReviewInfo.e(
            PendingIntent.getBroadcast(
                (holder as Context),
                0,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        return Tasks.forResult(owner as ReviewInfo)
    }

    override fun launchReviewFlow(activity: Activity?, reviewInfo: ReviewInfo?): Task<Void> {
        // The check compares identity, not equality: a ReviewInfo from an earlier request fails
        // with ReviewException(-2), and a match completes at once with a null result.
        if (reviewInfo !== owner) {
            return Tasks.forException(ReviewException(-2))
        }
        return Tasks.forResult<Void>(null)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ReviewHelper? = null

        @JvmStatic
        fun getInstance(): ReviewHelper {
            // Double-checked locking on the class object; @Volatile lets the unlocked first check
            // see a fully built instance, so only one mode-0 helper is created.
            if (instance == null) {
                synchronized(ReviewHelper::class.java) {
                    if (instance == null) {
                        instance = ReviewHelper(0)
                    }
                }
            }
            return instance!!
        }
    }
}
