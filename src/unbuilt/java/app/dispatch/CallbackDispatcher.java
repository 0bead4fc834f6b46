/*
 * Defers one of many calls until a thread runs it: the constructor stores a target, two arguments
 * and an integer tag, and run() switches on the tag to pick what happens. Tags 0 and 2 rebuild a
 * QueueTracker's entry list from a builder, set its head and latest entries, choose a current
 * entry if none is set, and then refresh it from the player's state. Tag 1 sends an event to a
 * listener, and tag 3 starts emoji loading on a given executor. Every other tag casts the three
 * objects and hands them to one method.
 */
package app.dispatch;

import tracking.QueueTracker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.ironsource.a5_2;
import com.ironsource.an;
import com.ironsource.cl;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mj;
import com.ironsource.n4_2;
import com.ironsource.n4_2$c;
import com.ironsource.pj;
import com.ironsource.qg;
import com.ironsource.ql;
import com.ironsource.t6_2;
import com.ironsource.t6_2$a;
import com.ironsource.u5_2;
import com.ironsource.z6_2;
import com.ironsource.zk;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.network.TpatSender;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.impl.L0_2;
import io.appmetrica.analytics.impl.u1_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.GAMLoader;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several deferred calls; {@code tag} selects the call and how
 * {@code target}, {@code arg1} and {@code arg2} are used.
 */
public final class CallbackDispatcher implements Runnable {

    /**
     * Each case returns as soon as its call finishes. If the stored objects do not match the types
     * the chosen case casts to, the cast throws ClassCastException when the task runs, not when it
     * is built.
     */
    @Override
    public final void run() {
        // The tag is final, so one instance always takes the same branch. Any value outside 0 to
        // 28, negatives included, falls to the default case.
        switch (tag) {
            case 0:
                QueueUpdater this_addPrecomputedCacheTaskOnceInitialized = (QueueUpdater) target;
                // The result of getClass() is discarded; the call only forces a
                // NullPointerException here if target is null.
                this_addPrecomputedCacheTaskOnceInitialized.getClass();
                // The builder in arg1 is turned into a list only when the task runs, not when it
                // is constructed.
                lists.ArrayFixedList cachesMap = ((lists.FixedListBuilder) arg1).build();

                collector.PlaybackCollector cacheWarmingHelperHelper = this_addPrecomputedCacheTaskOnceInitialized.collector;
                Player companion = cacheWarmingHelperHelper.player;
                companion.getClass();

                QueueTracker executableDataWrapperFactory = cacheWarmingHelperHelper.queueTracker;
                executableDataWrapperFactory.getClass();

                // The queue is always replaced, but head and latest change only for a non-empty
                // list. An empty list therefore leaves the previous head and latest in the
                // tracker.
                executableDataWrapperFactory.queue = lists.FixedList.copyOf(cachesMap);
                if (!cachesMap.isEmpty()) {
                    executableDataWrapperFactory.head = (media.MediaEntry) cachesMap.get(0);
                    media.MediaEntry precomputedCache = (media.MediaEntry) arg2;
                    // arg2 is null-checked only on the non-empty path, so a null arg2 with an
                    // empty list passes without error.
                    precomputedCache.getClass();
                    executableDataWrapperFactory.latest = precomputedCache;
                }

                // An existing current entry is kept as it is. Only when none is set is one chosen
                // from the player, the new queue, the head and the lookup state. Those are read
                // back from the fields just written, so the fresh values are used.
                if ((media.MediaEntry) executableDataWrapperFactory.current == null) {
                    state.LookupState gameAnalyticsLocalEventIdentifier = (state.LookupState) executableDataWrapperFactory.lookupState;
                    lists.FixedList baseCachesList = (lists.FixedList) executableDataWrapperFactory.queue;
                    media.MediaEntry selectedCache = (media.MediaEntry) executableDataWrapperFactory.head;
                    executableDataWrapperFactory.current = QueueTracker.findCurrentMediaEntry(companion, baseCachesList, selectedCache, gameAnalyticsLocalEventIdentifier);
                }

                // The refresh runs on every path, including an empty list and an unchanged current
                // entry.
                executableDataWrapperFactory.updateMediaEntries(companion.getCurrentState());
                return;
            case 1:
                events.EventSource this_notify = (events.EventSource) target;
                ((media.MediaEventListener) arg1).onEvent(this_notify.index, this_notify.key, (media.MediaEvent) arg2);
                return;
            case 2:
                // Follows the same steps as tag 0, using the source-side collector, player, entry
                // types and lookup helper.
                source.SourceQueueUpdater this_addPrecomputedCacheTaskOnceInitialized_2 = (source.SourceQueueUpdater) target;
                this_addPrecomputedCacheTaskOnceInitialized_2.getClass();
                lists.ArrayFixedList cachesMap_2 = ((lists.FixedListBuilder) arg1).build();

                sourcecollector.SourceCollector cacheWarmingHelperHelper_2 = this_addPrecomputedCacheTaskOnceInitialized_2.collector;
                source.SourcePlayer companion_2 = cacheWarmingHelperHelper_2.player;
                companion_2.getClass();

                QueueTracker executableDataWrapperFactory_2 = cacheWarmingHelperHelper_2.queueTracker;
                executableDataWrapperFactory_2.getClass();

                executableDataWrapperFactory_2.queue = lists.FixedList.copyOf(cachesMap_2);
                if (!cachesMap_2.isEmpty()) {
                    executableDataWrapperFactory_2.head = (entries.SourceEntry) cachesMap_2.get(0);
                    entries.SourceEntry precomputedCache_2 = (entries.SourceEntry) arg2;
                    precomputedCache_2.getClass();
                    executableDataWrapperFactory_2.latest = precomputedCache_2;
                }

                if ((entries.SourceEntry) executableDataWrapperFactory_2.current == null) {
                    source.SourceLookupState gameAnalyticsLocalEventIdentifier_2 = (source.SourceLookupState) executableDataWrapperFactory_2.lookupState;
                    lists.FixedList baseCachesList_2 = (lists.FixedList) executableDataWrapperFactory_2.queue;
                    entries.SourceEntry selectedCache_2 = (entries.SourceEntry) executableDataWrapperFactory_2.head;
                    executableDataWrapperFactory_2.current = QueueTracker.findCurrentSourceEntry(companion_2, baseCachesList_2, selectedCache_2, gameAnalyticsLocalEventIdentifier_2);
                }

                executableDataWrapperFactory_2.updateSourceEntries(companion_2.getCurrentSourceState());
                return;
            case 3:
                emoji.EmojiLoader this_activateEmoji = (emoji.EmojiLoader) target;
                emojicallback.LoaderCallback safeCall = (emojicallback.LoaderCallback) arg1;
                ThreadPoolExecutor executorService = (ThreadPoolExecutor) arg2;
                this_activateEmoji.getClass();
                try {
                    // The wrapper is derived from the loader's context. A null result means no
                    // font provider, and the exception thrown for it is caught below, so the
                    // failure reaches safeCall instead of escaping run().
                    androidx.emoji2.text.n_2 emojiCompatInitializationResultWrapper = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2.x(this_activateEmoji.context);
                    if (emojiCompatInitializationResultWrapper == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    androidx.emoji2.text.m_2 emojiCompat = (androidx.emoji2.text.m_2) emojiCompatInitializationResultWrapper.a;
                    Object lock = emojiCompat.f;
                    // The executor is stored while holding the lock object taken from field f, so
                    // other code that synchronizes on that lock sees a consistent value.
                    synchronized (lock) {
                        emojiCompat.h = executorService;
                    }

                    // Loading starts with a callback that wraps safeCall and the same executor.
                    // The executor is not shut down on this path because that callback still holds
                    // it.
                    emojiCompatInitializationResultWrapper.a.a(new androidx.emoji2.text.i_2(safeCall, executorService));
                    return;
                } catch (Throwable throwable) {
                    // Any throwable from the steps above, including the missing-provider case,
                    // goes to onFailed. The executor is then shut down, so it accepts no further
                    // tasks.
                    safeCall.onFailed(throwable);
                    executorService.shutdown();
                    return;
                }
            case 4:
                // From here on, each case only casts target, arg1 and arg2 to the parameter types
                // of one static method and passes them in that order.
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) target, (String) arg1, (String) arg2);
                return;
            case 5:
                com.applovin.impl.sdk.network.b_2.f((com.applovin.impl.sdk.network.b_2) target, (com.applovin.impl.sdk.network.d_2) arg1, (AppLovinPostbackListener) arg2);
                return;
            case 6:
                ConfigGetParameterHandler.a((BiConsumer) target, (String) arg1, (ConfigContainer) arg2);
                return;
            case 7:
                a5_2.b((a5_2) target, (ImpressionDataListener) arg1, (ImpressionData) arg2);
                return;
            case 8:
                an.P((an) target, (AdapterNativeAdData) arg1, (AdapterNativeAdViewBinder) arg2);
                return;
            case 9:
                cl.y((cl) target, (Activity) arg1, (String) arg2);
                return;
            case 10:
                n4_2$c.b((n4_2) target, (String) arg1, (n4_2.d_2) arg2);
                return;
            case 11:
                pj.d((InitRequest) target, (Context) arg1, (InitListener) arg2);
                return;
            case 12:
                ql.d((Context) target, (LevelPlayInitRequest) arg1, (LevelPlayInitListener) arg2);
                return;
            case 13:
                t6_2$a.h((t6_2) target, (View) arg1, (View) arg2);
                return;
            case 14:
                u5_2.J((u5_2) target, (View) arg1, (FrameLayout.LayoutParams) arg2);
                return;
            case 15:
                z6_2.b((z6_2) target, (mj) arg1, (qg) arg2);
                return;
            case 16:
                zk.p((zk) target, (LevelPlayAdInfo) arg1, (LevelPlayAdError) arg2);
                return;
            case 17:
                LoadOperationState.b((LoadOperationState) target, (UnityAds.UnityAdsLoadError) arg1, (String) arg2);
                return;
            case 18:
                SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) arg1, (String) arg2);
                return;
            case 19:
                WebView.a((WebView) target, (String) arg1, (ValueCallback) arg2);
                return;
            case 20:
                AssetDownloader.a((AssetDownloader) target, (DownloadRequest) arg1, (AssetDownloadListener) arg2);
                return;
            case 21:
                DefaultAdLoader$fetchAdMetadata$1.a((DefaultAdLoader) target, (Throwable) arg1, (Placement) arg2);
                return;
            case 22:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) target, (Placement) arg1, (Response) arg2);
                return;
            case 23:
                MraidJsLoader$downloadJs$1$2.b((File) target, (File) arg1, (File) arg2);
                return;
            case 24:
                MraidJsLoader$downloadJs$1$2.a((AssetDownloadListener.DownloadError) target, (DownloadRequest) arg1, (File) arg2);
                return;
            case 25:
                TpatSender.b((TpatSender) target, (String) arg1, (String) arg2);
                return;
            case 26:
                L0_2.a((L0_2) target, (PluginErrorDetails) arg1, (String) arg2);
                return;
            case 27:
                io.appmetrica.analytics.impl.b0_2.a((io.appmetrica.analytics.impl.b0_2) target, (Context) arg1, (AppMetricaLibraryAdapterConfig) arg2);
                return;
            case 28:
                ((u1_2) target).b((Context) arg1, (AppMetricaConfig) arg2);
                return;
            default:
                // Reached for tag 29 and every unmatched value. The arguments go in as target,
                // arg2, arg1, the reverse of the other cases.
                GAMLoader.a_2.a((GAMLoader.a_2) target, (AdsFormat) arg2, (GAMLoader.b_2) arg1);
                return;
        }
    }

    /**
     * All four fields are public and final, assigned once in the constructor and read only by
     * run().
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final int tag;

    /**
     * The tag comes last in the parameter list. Callers must pair it with objects of the types its
     * case expects, because nothing is checked until run() casts them.
     */
    public CallbackDispatcher(Object target, Object arg1, Object arg2, int tag) {
        this.tag = tag;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
