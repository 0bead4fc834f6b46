/*
 * Keeps one delegate object and a numeric type, and implements many unrelated callback, factory
 * and loader interfaces, so one class can stand in for each role. Most methods cast delegate to
 * the class their role expects, so a holder used outside its role fails with ClassCastException.
 * The constructors set the type and often build the delegate, some picking an implementation by
 * Android API level. Roles include a composite over an array of media period loaders, a forwarder
 * to a WebView provider factory, a ContentInfo wrapper, building font-provider requests, wiring an
 * update component from a ComponentModule, and a single-thread task executor shared through
 * getInstance.
 */
package app.bridge

import android.content.ClipData
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.os.Build
import android.os.Handler
import android.view.ContentInfo
import android.webkit.WebView
import androidx.appcompat.widget.d3_2
import androidx.emoji2.text.c_2
import androidx.emoji2.text.d_2
import androidx.work.impl.WorkDatabase
import app.ads.AdLoadCallback
import app.ads.AdLoadListener
import app.audio.AudioRenderer
import app.audio.EventTask
import app.boundary.StringKeys
import app.events.EventConsumer
import app.factory.SwitchingFactory
import app.fonts.FontEntry
import app.fonts.FontQuery
import app.inject.CachedProvider
import app.inject.ValueProvider
import app.ixrilin.ObjectHolder
import app.log.AdLog
import app.logging.Logcat
import app.main.MainActivityBase
import app.markup.MarkupElement
import app.markup.MarkupNode
import app.media.PeriodLoader
import app.platform.ComponentModule
import app.platform.WebViewFactory
import app.report.AdEventReporter
import app.settings.SettingsStore
import app.signing.SignatureHelper
import app.tracking.TrackTask
import app.tracking.TrackTaskRunner
import app.typeface.FontStyleReader
import app.vastsupport.VastStatus
import app.viewsupport.ContentInfoSource
import app.viewsupport.InsetsBuilderApi29
import app.viewsupport.InsetsBuilderApi30
import app.viewsupport.InsetsBuilderImpl
import app.viewsupport.InsetsSnapshot
import app.viewsupport.LegacyInsetsBuilder
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.r_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.explorestack.iab.vast.activity.VastView
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward
import com.moloco.sdk.internal.publisher.o0_2
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

class DispatchHolder : FontStyleReader,
    ContentInfoSource,
    WebViewFactory,
    r_2,
    EventConsumer,
    PeriodLoader, AdLoadListener, AdLoadCallback, MaxAdRevenueListener {

    // Selects which role this holder plays and how delegate is interpreted
    var type: Int = -1
    /**
     * Every constructor sets this, and type says which class it must be; it stays null for types
     * 17 and 23 until assigned from outside.
     */
    var delegate: Any? = null

    /**
     * Type 10: the delegate is one of two implementations, chosen by whether the device runs API
     * 28 or later.
     */
    constructor() {
        type = 10
        delegate = if (Build.VERSION.SDK_INT >= 28) {
            d_2()
        } else {
            c_2()
        }
    }

    /**
     * Type 20: reportAudioSinkError later reads this renderer's event dispatcher.
     */
    constructor(delegate: AudioRenderer) : this(delegate, 20)

    /**
     * Type 8, seeded with an existing snapshot: the API 30, API 29 or legacy builder is picked by
     * SDK level, and getLoader builds from it.
     */
    constructor(insertionPoint: InsetsSnapshot) {
        this.type = 8
        delegate = if (Build.VERSION.SDK_INT >= 30) {
            InsetsBuilderApi30(insertionPoint)
        } else if (Build.VERSION.SDK_INT >= 29) {
            InsetsBuilderApi29(insertionPoint)
        } else {
            LegacyInsetsBuilder(insertionPoint)
        }
    }

    /**
     * Type 24: a null field fails at once with NullPointerException, so toString can cast delegate
     * to Field without checking.
     */
    constructor(delegate: Field?) {
        this.type = 24
        Objects.requireNonNull(delegate)
        this.delegate = delegate
    }

    /**
     * Type 7: the ContentInfo getters and toString read this object.
     */
    constructor(delegate: ContentInfo){
        type=7
        this.delegate = delegate
    }

    /**
     * Builds the delegate for types 3, 8 and 4. Type 17 leaves it null, and any other value,
     * including the 0 that getInstance passes, gets a single-thread executor.
     */
    constructor(type: Int) {
        this.type = type
        if (type == 3) {
            delegate = SettingsStore()
        } else if (type == 8) {
            if (Build.VERSION.SDK_INT >= 30) {
                delegate = InsetsBuilderApi30()
            } else if (Build.VERSION.SDK_INT >= 29) {
                delegate = InsetsBuilderApi29()
            } else {
                delegate = LegacyInsetsBuilder()
            }
        } else if (type == 4) {
            delegate = if (Build.VERSION.SDK_INT >= 28) {
                SignatureHelper(0)
            } else {
                SignatureHelper(1)
            }
        } else if (type != 17) {
            // One core and one maximum thread with an unbounded queue, so tasks run one at a time
            // in the order queued. With only a core thread, the zero keep-alive does not end the
            // worker.
            delegate = ThreadPoolExecutor(
                1, 1,
                0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(),
                PriorityThreadFactory()
            )
        }
    }

    /**
     * Stores both values unchanged, for roles whose delegate the caller already has, such as the
     * activity, a VastView, a TrackTask, a loader array or a reward unit.
     */
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    constructor(delegate:WorkDatabase) {
      type=14
      this.delegate = delegate
    }

    /**
     * Type 23: the argument is ignored and delegate stays null.
     */
    constructor(unused: Any?) {
      this.type = 23
    }

    /**
     * Reads from the font entry passed in, not from delegate, so it works on a holder of any type;
     * isItalic does the same.
     */
    override fun getWeight(handler: Any?): Int {
        return (handler as FontEntry).weight
    }

    /**
     * Sends the foreground message through a reflective method. Only IllegalAccessException and
     * InvocationTargetException are logged; other exceptions propagate to the caller.
     */
    override fun accept(handler: Any?) {
        val mainActivityBase = delegate as MainActivityBase
        try {
            if (mainActivityBase.sendMessageMethod == null) {
                // The result is cached on the activity, so later foreground events skip this
                // lookup.
                mainActivityBase.sendMessageMethod = o0_2.e(
                    mainActivityBase.UNITY_SEND_MESSAGE_CLASS_NAME,
                    mainActivityBase.ENTER_FOREGROUND_MESSAGE,
                    String::class.java
                )
            }
            // Called with the activity and an empty string; if the lookup left the field null,
            // nothing is called.
            mainActivityBase.sendMessageMethod?.invoke(mainActivityBase, "")
        } catch (e: IllegalAccessException) {
            AdLog.logError("enterForeground IllegalAccessException error =" + e.message)
        } catch (e: InvocationTargetException) {
            AdLog.logError("enterForeground InvocationTargetException error =" + e.message);
        }
    }

    override fun getContentInfo(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * Repeats rounds while any loader reports progress, and returns whether any round did. Each
     * round recomputes the earliest next load position, and it stops early once every loader
     * reports Long.MIN_VALUE.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        do {
            val nextLoadPositionUs: Long = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            var progressThisIteration: Boolean = false
            // The non-short-circuit or calls every eligible loader even after one has already
            // returned true.
            for (loader: PeriodLoader in delegate as Array<PeriodLoader>) {
                val loaderNextLoadPositionUs: Long = loader.nextLoadPositionUs
                val isLoaderBehind: Boolean =
                    loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs;
                // A loader qualifies if it is at the earliest position or behind playback. With
                // positionUs 4000 and loaders at 2000, 3000 and 6000, the earliest is 2000: the
                // first loader qualifies as earliest, the second as behind, and the third is
                // skipped.
                if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
                    progressThisIteration =
                        progressThisIteration or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or progressThisIteration
        } while (progressThisIteration)
        return madeProgress
    }

    /**
     * The factory's result passes through StringKeys.castTo with the target interface class before
     * the Kotlin cast; the other factory getters do the same, except getWebViewFeatures.
     */
    override fun createWebView(bridge: WebView?): WebViewProviderBoundaryInterface {
        return StringKeys.castTo(wpbi, (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(bridge))
                as WebViewProviderBoundaryInterface
    }

    override fun getClip(): ClipData? {
        return (delegate as ContentInfo).clip
    }

    override fun onCloseClicked() {
        val vastView: VastView = delegate as VastView
        vastView.n(
            vastView.x,
            vastView.v,
            VastStatus(
                5,
                "Close button clicked"
            )
        )
    }

    /**
     * The lowest buffered position among loaders that have not ended, that is, the position up to
     * which every such loader is buffered.
     */
    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs: Long = Long.MAX_VALUE
        for (loader: PeriodLoader in delegate as Array<PeriodLoader>) {
            val loaderBufferedPositionUs: Long = loader.bufferedPositionUs
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs =
                    Math.min(bufferedPositionUs, loaderBufferedPositionUs)
            }
        }
        // If every loader reports Long.MIN_VALUE, or the array is empty, the minimum stays at
        // MAX_VALUE and the end marker Long.MIN_VALUE is returned.
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.Companion.MIN_VALUE else bufferedPositionUs
    }

    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface {
        return StringKeys.castTo(ddcpbi, (delegate as WebViewProviderFactoryBoundaryInterface).dropDataProvider)
                as DropDataContentProviderBoundaryInterface
    }

    /**
     * For loaders at 5000, Long.MIN_VALUE and 3000, the ended one is skipped and 3000 is returned.
     */
    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs: Long = Long.MAX_VALUE
        for (loader: PeriodLoader in delegate as Array<PeriodLoader>) {
            val loaderNextLoadPositionUs: Long = loader.nextLoadPositionUs
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs =
                    Math.min(nextLoadPositionUs, loaderNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.Companion.MIN_VALUE else nextLoadPositionUs
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return StringKeys.castTo(sbi, (delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return StringKeys.castTo(
            wctcbi,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Runs the stored task against the given SDK instance, then flushes it.
     */
    override fun h(sdk: ThinkingAnalyticsSDK?) {
        val task: TrackTask? = delegate as TrackTask?
        TrackTaskRunner.run(task, sdk)
        // sdk must not be null; the !! throws here, after the task has already run.
        sdk!!.flush()
    }

    override fun onComplete() {

    }

    /**
     * True as soon as any loader is loading; an empty array gives false.
     */
    override fun isLoading(): Boolean {
        for (loader: PeriodLoader in delegate as Array<PeriodLoader>) {
            if (loader.isLoading) {
                return true
            }
        }
        return false
    }

    override fun isItalic(handler: Any?): Boolean {
        return (handler as FontEntry).italic
    }

    override fun getWebViewFeatures(): Array<String?> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    /**
     * Any exception from execute, such as a rejection, is printed and swallowed, so the runnable
     * is dropped without reaching the caller.
     */
    fun executeTask(runnable: Runnable) {
        try {
            (delegate as ExecutorService).execute(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the network name and revenue to the reward unit, then reports the event with that
     * unit's type and ad unit id.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        (delegate as IxriLinStarAdReward).onAdSdkRevenue(ad.networkName, ad.revenue)
        val reward = delegate as IxriLinStarAdReward
        AdEventReporter.report(17, reward.mType, IxriLinStarAdReward.getAdUnitId(reward), false, ad, false)
    }

    fun getLoader(): InsetsSnapshot {
        return (delegate as InsetsBuilderImpl).build()
    }

    /**
     * NameNotFoundException is declared here and reaches the caller instead of being caught.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun createFontRequest(info: ProviderInfo, pm: PackageManager?): FontQuery {
        val providerAuthority: String = info.authority
        val providerPkgName: String = info.packageName
        val signatures: Array<Signature> = (delegate as SignatureHelper).getSigningSignatures(pm,
            providerPkgName)
        // Converts each signing signature to its bytes, keeping the order returned by the
        // SignatureHelper.
        val signatureList: MutableList<ByteArray?> = ArrayList<ByteArray?>()
        for (i in signatures.indices) {
            signatureList.add(signatures[i].toByteArray())
        }
        // All signatures go in one inner list, forming a single certificate set for the query.
        val wrappedSignature: MutableList<MutableList<ByteArray?>> = Collections.singletonList(
            signatureList
        )
        return FontQuery(
            providerAuthority, providerPkgName, EMOJI_FONT_QUERY,
            wrappedSignature
        )
    }

    fun getSettings(): SettingsStore {
        return delegate as SettingsStore
    }

    /**
     * Logs under TAG, then hands the error to the renderer's event dispatcher on its handler
     * thread.
     */
    fun reportAudioSinkError(audioSinkError: Exception?) {
        Logcat.error(
            TAG,
            "Audio sink error",
            audioSinkError
        )
        val eventDispatcher: ObjectHolder = (delegate as AudioRenderer).eventDispatcher
        // If the dispatcher holds no handler, the error is only logged.
        val eventHandler: Handler? = eventDispatcher.primary as Handler?
        eventHandler?.post(EventTask(eventDispatcher, audioSinkError, 0))
    }

    /**
     * delegate must be a ComponentModule; a null one throws IllegalStateException naming that
     * class plus "must be set".
     */
    fun createUpdateManager(): d3_2 {
        val internalContext = delegate as ComponentModule?
        if (internalContext == null) {
            throw IllegalStateException(
                ComponentModule::class.java
                    .canonicalName.toString() + " must be set"
            )
        }
        // The order matters, because each provider reads component fields set before it: f needs c
        // and d, h needs f, g and c, and i needs h.
        val component = d3_2()
        component.b = component
        val appUpdateModule = com.google.android.play.core.appupdate.g_2(internalContext)
        component.c = appUpdateModule
        val firstProvider = CachedProvider.wrap(
            cn.thinkingdata.strategy.task.a_2(appUpdateModule, 23)
        ) as ValueProvider
        component.d = firstProvider
        val moduleProvider = component.c as ValueProvider
        val configTask = cn.thinkingdata.remoteconfig.task.d_2()
        configTask.c = moduleProvider
        configTask.b = firstProvider
        // The config task takes the module provider from c and the first provider from d, so both
        // must be assigned first.
        component.f = CachedProvider.wrap(configTask)
        val secondModuleProvider = component.c as ValueProvider
        val secondProvider = CachedProvider.wrap(
            com.google.android.play.core.appupdate.e_2(secondModuleProvider, 0)
        ) as ValueProvider
        component.g = secondProvider
        val configProvider = component.f as ValueProvider
        val thirdModuleProvider = component.c as ValueProvider
        // Combines the config provider, the second provider and the module provider.
        val thirdProvider = CachedProvider.wrap(
            SwitchingFactory(configProvider, secondProvider, thirdModuleProvider, 26)
        )
        component.h = thirdProvider
        component.i = CachedProvider.wrap(com.google.android.play.core.appupdate.e_2(thirdProvider, 1))
        return component
    }

    /**
     * Only types 17, 24 and 7 have their own form; the rest use Object.toString.
     */
    override fun toString(): String {
        return when (type) {
            // Renders an opening tag with the element's name and id, or an empty string while
            // delegate is null, as it is right after the Int constructor.
            17 -> {
                val node: MarkupNode? = delegate as MarkupElement?
                if (node != null) {
                    String.format("<%s id=\"%s\">", node.getName(),
                        (delegate as MarkupElement).id)
                } else {
                    ""
                }
            }
            24 -> {
                (delegate as Field).toString()
            }
            7 -> {
                "ContentInfoCompat{" + (delegate as ContentInfo?) + "}"
            }
            else -> super.toString();
        }
    }

    companion object {

        private const val TAG = "MediaCodecAudioRenderer"

        /**
         * Volatile, so a holder published by getInstance is seen whole by other threads.
         */
        @Volatile
        @JvmField
        var instance: DispatchHolder? = null

        /**
         * Class literals passed to StringKeys.castTo for the factory getters.
         */
        @JvmStatic
        private val wpbi = WebViewProviderBoundaryInterface::class.java

        @JvmStatic
        private val ddcpbi = DropDataContentProviderBoundaryInterface::class.java

        @JvmStatic
        private val sbi = StaticsBoundaryInterface::class.java

        @JvmStatic
        private val wctcbi = WebkitToCompatConverterBoundaryInterface::class.java

        private val EMOJI_FONT_QUERY: String = "emojicompat-emoji-font"

        /**
         * Double-checked locking: the lock is taken only while no instance exists, and the second
         * check stops two threads from both creating one.
         */
        @JvmStatic
        fun getInstance(): DispatchHolder {
            if (instance == null) {
                synchronized(DispatchHolder::class.java) {
                    if (instance == null) {
                        // Type 0 takes the executor branch of the Int constructor, so the shared
                        // instance serves executeTask.
                        instance = DispatchHolder(0)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Passes the playback position on to every loader in the array, in array order.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        for (mediaPeriod in delegate as Array<PeriodLoader>) {
            mediaPeriod.reevaluateBuffer(positionUs)
        }
    }
}
