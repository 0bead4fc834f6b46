/*
 * Runs several unrelated roles from one class: each constructor sets TYPE and fills the two
 * untyped slots, data and lock, and every interface method casts those slots to what its role
 * needs. The roles are cue lookup by time, crash reporting, reading program entries from stream
 * sections, trimming DASH manifests to chosen streams, caching serializers, creating codecs on two
 * handler threads, holding a state that is published to the main thread and completes a scheduler,
 * and forwarding ad callbacks. A method whose role does not match the constructor used fails on
 * its cast. INSTANCE is the only state shared between instances.
 */
package cn.thinkingdata.remoteconfig.task

import android.content.SharedPreferences
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import androidx.lifecycle.B_2
import androidx.lifecycle.C_2
import androidx.media3.common.StreamKey
import androidx.work.t_2
import androidx.work.v_2
import androidx.work.w_2
import callbacks.HandlerCallback
import cn.thinkingdata.analytics.TDPresetProperties
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.r_2
import codec.CodecAdapterFactory
import codec.CodecConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.h0_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.I_2
import compression.GzipCompressor
import compression.StreamListener
import dash.AdaptationSet
import dash.DashManifest
import dash.ManifestSource
import dash.Period
import dash.Representation
import datasource.DataSource
import dispatch.DecoderCounters
import app.dispatch.TaskRunnable
import executor.MainHandlerHolder
import executor.MainThreadHub
import extractor.ChunkHolder
import function.SerializerFactory
import function.ValueProvider
import futures.WorkerScheduler
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import loading.LoadableParser
import media.Assertions
import media.BinarySearchUtil
import media.BitReader
import media.StreamCallback
import mediacodec.AsyncCodec
import org.json.JSONException
import org.json.JSONObject
import output.TrackInfo
import parsing.ParsableByteBuffer
import parsing.StreamHandler
import serialization.SerializerCache
import serialization.SerializerLookup
import serialization.TypeKey
import state.ComposableLambdaHelper
import app.ixrilin.dispatch.CallbackHub
import tasks.PendingTaskRegistry
import text.Cue
import text.CueProvider
import threading.HandlerThreadSupplier
import tracking.AdFactory
import ts.EventListener
import ts.PayloadTable
import ts.PesReader

class RemoteConfigTask : CueProvider, LoadableParser, OnCompleteListener<Any?>, SerializerLookup, w_2,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2, CodecAdapterFactory, r_2, StreamListener, EventListener {

    /**
     * Returns data cast to String?, so it only works on instances whose data holds text or null.
     */
    override fun getReason(): String? = data as String?

    // Selects which of the merged behaviours this instance serves.
    @JvmField
    val TYPE: Int

    /**
     * Second slot for role data: cue times, a file, a map, a scheduler, thread suppliers or a
     * listener wrapper, depending on TYPE.
     */
    @JvmField
    val lock: Any?

    @JvmField
    var data: Any? = null

    /**
     * General form: the caller picks TYPE and both slots, and must match them to the methods it
     * will later call.
     */
    constructor(type: Int, data: Any?, lock: Any?) {
        TYPE = type
        this.data = data
        this.lock = lock
    }

    /**
     * Type 7 builds a state holder and scheduler; every other type gets a fresh object in lock and
     * null data, which is what the type 0 singleton and loadClientConfig expect.
     */
    constructor(flag: Byte, type: Int) {
        TYPE = type
        if (type == 7) {
            data = C_2()
            lock = WorkerScheduler()
            // Must come after both slots are assigned, because updateState casts data to C_2 and
            // may cast lock to WorkerScheduler.
            updateState(w_2.X7)
        } else {
            lock = Any()
        }
    }

    /**
     * Type 9 keeps the raw listener in data and puts the AdFactory.create result, built from all
     * six arguments, in lock for the notifyAd methods.
     */
    constructor(
        listener: BannerAdShowListener?,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.h_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        firstProvider: ValueProvider?,
        secondProvider: ValueProvider?,
        adType: AdFormatType
    ) {
        TYPE = 9
        data = listener
        lock = AdFactory.create(listener, appLifecycleTrackerService, customUserEventBuilderService, firstProvider, secondProvider, adType)
    }

    /**
     * Type 11 stores the pointer list and the event as given, without copying.
     */
    constructor(pointers: ArrayList<*>, motionEvent: MotionEvent) {
        TYPE = 11
        this.data = pointers
        this.lock = motionEvent
    }

    /**
     * Type 12 keeps two thread suppliers with the same priority; createCodec takes one
     * HandlerThread from each.
     */
    constructor(priority: Int) {
        TYPE = 12
        data = HandlerThreadSupplier(priority, 2)
        lock = HandlerThreadSupplier(priority, 3)
    }

    /**
     * Returns lock cast to Double?, valid only when lock holds a Double or null.
     */
    override fun getDoubleValue(): Double? = lock as Double?

    constructor(listener: SerializerFactory) {
        // Type 5: data holds the factory, and lock starts as an empty map that serializerFor fills
        // per class.
        TYPE = 5
        this.data = listener
        lock = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Type 15: data is a 4-byte scratch reader reused for every entry in handleBuffer; lock is the
     * table that receives new readers.
     */
    constructor(parser: PayloadTable) {
        TYPE = 15
        data = BitReader(ByteArray(4), 4, 5, 0.toByte())
        lock = parser
    }

    /**
     * lock holds sorted cue times and data the cues at the same indices. Example: times [0, 1000,
     * 5000] and timeUs 3000 give floor index 1, so the cue starting at 1000 is returned; -1 or a
     * Cue.EMPTY entry gives an empty list.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        val index = BinarySearchUtil.binarySearchFloor(lock as LongArray, timeUs, false)
        if (index != -1) {
            val cue = (data as Array<Cue>)[index]
            if (cue != Cue.EMPTY) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.emptyList()
    }

    override fun getEventTime(index: Int): Long {
        // Indices below zero or at or past the number of times are rejected through
        // Assertions.checkArgument.
        Assertions.checkArgument(index >= 0)
        val cueTimesUs = lock as LongArray
        Assertions.checkArgument(index < cueTimesUs.size)
        return cueTimesUs[index]
    }

    override fun getEventTimeCount(): Int = (lock as LongArray).size

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val cueTimesUs = lock as LongArray
        // Example: times [0, 1000, 5000] and timeUs 6000 give index 3, equal to the size, so -1
        // reports that no event time remains.
        val index = BinarySearchUtil.binarySearchCeil(cueTimesUs, timeUs, false)
        return if (index < cueTimesUs.size) index else -1
    }

    /**
     * data holds the report text and lock the file it came from. Nothing happens when crash
     * tracking is off.
     */
    override fun i(thinkingAnalytics: ThinkingAnalyticsSDK) {
        val report = data as String
        if (!thinkingAnalytics.shouldTrackCrash()) {
            return
        }
        try {
            val properties = JSONObject()
            try {
                // The limit is on UTF-8 bytes, not characters: 10000 three-byte characters are
                // 30000 bytes and get compressed. The compressed bytes are sent as Base64 text.
                if (report.toByteArray(charset("UTF-8")).size > 16384) {
                    if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                        properties.put("#app_crashed_reason", Base64.encodeToString(GzipCompressor.compress(report), Base64.NO_WRAP))
                    }
                } else {
                    if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                        properties.put("#app_crashed_reason", report)
                    }
                }
            } catch (e: UnsupportedEncodingException) {
                // When UTF-8 is unavailable, a report longer than 8192 characters is cut to its
                // first 8192.
                if (report.length > 8192 && !TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                    properties.put("#app_crashed_reason", report.substring(0, 8192))
                }
            }
            // The event is sent even when the reason was left out because it is in disableList.
            // The file is deleted only after this call, so a JSONException leaves it in place.
            thinkingAnalytics.autoTrack("ta_app_crash", properties)
            (lock as File).delete()
        } catch (ignored: JSONException) {
        }
    }

    companion object {
        @JvmField
        var INSTANCE: RemoteConfigTask? = null

        @JvmStatic
        fun getInstance(): RemoteConfigTask? {
            if (INSTANCE == null) {
                synchronized(RemoteConfigTask::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = RemoteConfigTask(0.toByte(), 0)
                    }
                }
            }
            return INSTANCE
        }
    }

    /**
     * Forwards to the listener in data and does nothing when data is null.
     */
    override fun a() {
        val adCallbackListener = data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2?
        adCallbackListener?.a()
    }

    // Registers a reader for every program listed in the association section.
    override fun handleBuffer(buffer: ParsableByteBuffer) {
        // The first byte must be zero and the top bit of the second must be set; otherwise the
        // buffer is ignored and the table is left untouched.
        if (buffer.readUnsignedByte() != 0 || (buffer.readUnsignedByte() and 0x80) == 0) return
        buffer.skipBytes(6)
        // Each entry takes 4 bytes and integer division drops the rest: 14 bytes left give 3
        // entries and leave 2 bytes unread.
        val packetsRemaining = buffer.bytesLeft() / 4
        for (i in 0 until packetsRemaining) {
            val bitReader = this.data as BitReader
            buffer.readBytes(bitReader.data as ByteArray, 0, 4)
            bitReader.setPosition(0)
            // Entry layout: 16-bit program number, 3 skipped bits, then a 13-bit pid.
            val programNumber = bitReader.readBits(16)
            bitReader.skipBits(3)
            // Program number 0 consumes its 13 bits and registers nothing.
            if (programNumber == 0) {
                bitReader.skipBits(13)
            } else {
                val pid = bitReader.readBits(13)
                val table = lock as PayloadTable
                // A pid that already has a reader is left alone, so a repeated section never
                // increments pendingPmtCount twice for it.
                if (table.readers.get(pid) == null) {
                    table.readers.put(pid, PesReader(StreamCallback(table, pid)))
                    table.pendingPmtCount++
                }
            }
        }
        (lock as PayloadTable).readers.remove(0)
    }

    /**
     * Unlike a(), this casts data without a null check, so it needs a listener present.
     */
    override fun d(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        (data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2).d(internalError)
    }

    /**
     * data loads the full manifest. When lock holds a non-empty list of stream keys, the result
     * keeps only the selected representations, and periods with no key are removed.
     */
    override fun load(uri: Uri, dataSource: DataSource): Any {
        val dashManifest = (this.data as ManifestSource).load(uri, dataSource) as DashManifest
        val roleFlags: List<StreamKey>? = this.lock as List<StreamKey>?
        if (roleFlags != null && !roleFlags.isEmpty()) {
            val streamKeys = LinkedList<StreamKey>(roleFlags)
            // Sorting groups keys by period, then group, then stream. The extra default key at the
            // end gives the loops a next key to compare after the last real one.
            Collections.sort(streamKeys)
            streamKeys.add(StreamKey())
            val periods = ArrayList<Period>()
            var shiftMs = 0L
            for (i in 0 until dashManifest.periods.size) {
                // A period is kept only if the next key names it; otherwise its duration is added
                // to shiftMs.
                if (streamKeys.peek().periodIndex == i) {
                    val period: Period = dashManifest.getPeriod(i)
                    val adaptationSets = period.adaptationSets
                    var currentStreamKey = streamKeys.poll()
                    val periodIndex = currentStreamKey.periodIndex
                    val roleFlags1 = ArrayList<AdaptationSet>()
                    do {
                        val adaptationSetIndex = currentStreamKey.groupIndex
                        val adaptationSet = adaptationSets[adaptationSetIndex]
                        val representationsByAdaptationSet = adaptationSet.representations
                        val streamKey = ArrayList<Representation>()
                        // The inner loop collects representations of one adaptation set until the
                        // group changes; the outer loop builds sets until the period changes.
                        do {
                            streamKey.add(representationsByAdaptationSet[currentStreamKey.streamIndex])
                            currentStreamKey = streamKeys.poll()
                        } while (currentStreamKey.periodIndex == periodIndex && currentStreamKey.groupIndex == adaptationSetIndex)
                        roleFlags1.add(
                            AdaptationSet(
                                adaptationSet.id, adaptationSet.type, streamKey, adaptationSet.accessibilityDescriptors,
                                adaptationSet.essentialProperties, adaptationSet.supplementalProperties
                            )
                        )
                    } while (currentStreamKey.periodIndex == periodIndex)
                    // The key that ended the loops belongs to a later period, or is the appended
                    // key, so it is pushed back for the next period's peek.
                    streamKeys.addFirst(currentStreamKey)
                    // Later starts move back by the removed time: if period 0 lasted 10000 ms and
                    // was dropped, a kept period starting at 10000 now starts at 0.
                    periods.add(Period(period.id, period.startMs - shiftMs, roleFlags1, period.eventStreams))
                } else {
                    val periodDurationMs = dashManifest.getPeriodDurationMs(i)
                    // Durations equal to this sentinel add nothing to the shift.
                    if (periodDurationMs != -9223372036854775807L) {
                        shiftMs += periodDurationMs
                    }
                }
            }

            val durationMs: Long
            // The total duration shrinks by the removed time unless it is the same sentinel, which
            // is kept as is.
            durationMs = if (dashManifest.durationMs != -9223372036854775807L) {
                dashManifest.durationMs - shiftMs
            } else {
                -9223372036854775807L
            }
            return DashManifest(
                dashManifest.availabilityStartTimeMs, durationMs, dashManifest.minBufferTimeMs, dashManifest.dynamic,
                dashManifest.minUpdatePeriodMs, dashManifest.timeShiftBufferDepthMs, dashManifest.suggestedPresentationDelayMs,
                dashManifest.publishTimeMs, dashManifest.programInformation, dashManifest.utcTiming,
                dashManifest.serviceDescription, dashManifest.location, periods
            )
        } else {
            return dashManifest
        }
    }

    override fun onFrame(output: StreamHandler, outputMode: TrackInfo, chunk: ChunkHolder) {}

    /**
     * Two-level cache: one entry per class in lock, then one per list of argument types. The
     * factory outcome, including a failure, is stored as a Result, so a failed lookup is not
     * retried.
     */
    override fun serializerFor(thisRef: KClass<*>, argumentTypes: ArrayList<KType>): Result<KSerializer<Any?>?> {
        val innerMap = (this.lock as ConcurrentHashMap<Class<*>, SerializerCache>).getOrPut(thisRef.java) {
            SerializerCache()
        }
        // Each KType is wrapped in a TypeKey so the list can be used as a map key.
        val typeKeys = argumentTypes.map { type ->
            TypeKey(type)
        }

        return innerMap.serializers.getOrPut(typeKeys) {
            runCatching {
                (data as SerializerFactory).invoke(thisRef, argumentTypes) as KSerializer<Any?>?
            }
        }
    }

    override fun l(error: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2) {
        // lock supplies the creative type, and its ordinal is mapped through the switch table.
        val creativeType = (lock as I_2).h
        val switchIndex = if (creativeType == null) {
            -1
        } else {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.B_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$q_2`[creativeType.ordinal]
        }
        // Values 1 to 3 send the timeout error for the matching creative type; any other mapped
        // value sends nothing and returns quietly. Only a null creative type is logged.
        if (switchIndex != -1) {
            val adCallbackListener = data as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2
            when (switchIndex) {
                1 -> adCallbackListener.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                2 -> adCallbackListener.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                3 -> adCallbackListener.l(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            }
            return
        }
        MolocoLogger.error("AggregatedFullscreenAd", "creativeType is null")
    }

    fun postOnHandler(counters: DecoderCounters) {
        // Entering and leaving the counters' monitor orders this thread's earlier writes to
        // counters before the post, under the Java memory model.
        synchronized(counters) {}
        val handler = this.data as Handler?
        if (handler != null) {
            // The task is posted only when data holds a handler; otherwise the call does nothing.
            handler.post(TaskRunnable(19, this, counters))
        }
    }

    /**
     * Loads only once, while data is null. Missing encrypted preferences give an empty string,
     * which JSONObject rejects, so control moves on to the plain preferences file, which defaults
     * to "{}". Any further failure stores an empty JSONObject, so data always ends up a
     * JSONObject.
     */
    fun loadClientConfig() {
        if (data == null) {
            try {
                val mEncryptSharedPreferences = CallbackHub.getAltInstance().delegate as SharedPreferences?
                val pre_strategy = if (mEncryptSharedPreferences == null) "" else mEncryptSharedPreferences.getString("td_client_value", "")
                data = JSONObject(pre_strategy)
            } catch (e: Exception) {
                try {
                    CallbackHub.getAltInstance()
                    val pre_strategy = if (cn.thinkingdata.remoteconfig.core.d_2.d("").b != null) {
                        cn.thinkingdata.remoteconfig.core.d_2.d("").b.getSharedPreferences("td_strategy_sp", 0)
                            .getString("td_client_value", "{}")
                    } else {
                        "{}"
                    }
                    data = JSONObject(pre_strategy)
                } catch (e1: Exception) {
                    data = JSONObject()
                }
            }
        }
    }

    /**
     * The codec is wrapped with one HandlerThread from each supplier and then initialized with the
     * config's format, surface and crypto.
     */
    override fun createCodec(codecInfo: CodecConfig): AsyncCodec {
        val codecName = codecInfo.codecInfo.name
        var asyncCodec: AsyncCodec? = null
        var codec: MediaCodec? = null
        try {
            Assertions.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            asyncCodec = AsyncCodec(
                codec,
                (this.data as HandlerThreadSupplier).get() as HandlerThread,
                (this.lock as HandlerThreadSupplier).get() as HandlerThread
            )
            Assertions.endSection()
            AsyncCodec.initialize(asyncCodec, codecInfo.mediaFormat, codecInfo.surface, codecInfo.crypto)
            return asyncCodec
        } catch (e: Exception) {
            // Releases the wrapper if it was built, or the raw codec otherwise, so neither stays
            // open; the exception is then rethrown.
            if (asyncCodec == null) {
                codec?.release()
            } else {
                asyncCodec.release()
            }
            throw e
        }
    }

    /**
     * The value is swapped under liveData.a, and the publishing runnable is posted only when the
     * previous value was B_2.k. Several updates made before it runs therefore post only once.
     */
    fun updateState(state: ComposableLambdaHelper?) {
        val liveData: B_2 = this.data as C_2
        var postTask = false
        synchronized(liveData.a) {
            postTask = liveData.f === B_2.k
            liveData.f = state
        }

        if (postTask) {
            val executorHub = MainThreadHub.getInstance()
            val postValueRunnable: HandlerCallback = liveData.j
            val handlerHolder = executorHub.delegate
            // The main-thread handler is created lazily, with a second check under
            // handlerHolder.lock so only one is built.
            if (handlerHolder.mainHandler == null) {
                synchronized(handlerHolder.lock) {
                    if (handlerHolder.mainHandler == null) {
                        handlerHolder.mainHandler = MainHandlerHolder.createAsync(Looper.getMainLooper())
                    }
                }
            }
            handlerHolder.mainHandler.post(postValueRunnable)
        }

        // A v_2 state completes the scheduler with itself and a t_2 state fails it with its d
        // value; any other state only updates the holder.
        if (state is v_2) {
            (lock as WorkerScheduler).set(state)
            return
        }
        if (state is t_2) {
            (lock as WorkerScheduler).setException(state.d)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val registry = this.data as PendingTaskRegistry
        val completionSource = this.lock as TaskCompletionSource<*>
        // Removes this completion source from the registry under its lock, whatever the task's
        // outcome.
        synchronized(registry.sourcesLock) {
            registry.completionSources.remove(completionSource)
        }
    }

    /**
     * The three notify methods forward the ad to lock through b, c and d respectively.
     */
    fun notifyAdLoaded(molocoAd: MolocoAd) {
        (lock as h0_2).b(molocoAd)
    }

    fun notifyAdShown(molocoAd: MolocoAd) {
        (lock as h0_2).c(molocoAd)
    }

    fun notifyAdHidden(molocoAd: MolocoAd) {
        (lock as h0_2).d(molocoAd)
    }

    override fun toString(): String {
        return when (TYPE) {
            // Type 2 prints both slots, which must then hold strings or null.
            2 -> "${data as String?}, ${lock as String?}"
            else -> super.toString()
        }
    }
}
