/*
 * Bundles unrelated helpers in one class with two untyped fields, `owner` and `state`, whose
 * contents depend on the constructor used. It provides a level-filtered logger shared through a
 * static level, closed caption track setup, lazy loading of an optional extractor extension,
 * database preference reads and transactional inserts, and subtitle cue lookup over sorted event
 * times. It also reads and writes audio sink offsets, posts playback events, and turns billing
 * product details into a list sent to Unity. As in ObjectWrapper, each method casts the fields to
 * its own types, so calling it on an instance built for another purpose fails with
 * ClassCastException.
 */
package app.media;

import app.dispatch.TaskRunnable;

import mediautil.Assertions;
import mediautil.BinarySearchUtil;

import strings.TextConcat;

import jsonsupport.JsonContext;

import format.FormatBuilder;
import format.TrackFormat;

import extract.OutputSink;
import extract.TrackSink;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.WorkDatabase_Impl;

import com.alibaba.fastjson2.w_2;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.ixrilin.pay.IxriLinStarPayData;
import com.ixrilin.pay.IxriLinStarPayList;
import com.unity3d.player.UnityPlayer;

import extractor.ChunkHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import playback.PlaybackEvent;

import app.pay.BillingManager;

import messages.EventNames;

import logging.Logger;

import status.StatusTypeMapper;

import enums.CompleteKeyBuilder;

import logsupport.LevelSwitchMap;

import upstream.ContextUpstreamSource;
import upstream.UpstreamFactory;
import upstream.UpstreamSource;

import subtitle.CueProvider;

import audio.PlaybackParams;

import sink.AudioSinkState;

import extractors.StreamExtractor;

import ext.ExtensionLoader;

import unity.UnityBridge;

import db.DatabaseBase;
import db.SqlQuery;

public final class RuntimeHelper implements ProductDetailsResponseListener, UpstreamFactory, CueProvider {
    /**
     * Static, so `setLogLevel` on any instance changes filtering for every logger; 0 turns system
     * logging off.
     */
    public static int logLevel = 4;
    public Object owner;
    public Object state;

    public RuntimeHelper(String tag) {
        this.owner = tag;
        this.state = new CopyOnWriteArrayList();
    }

    public RuntimeHelper(List list) {
        this.owner = list;
        // One sink slot per caption format, filled by index in `injectClosedCaptions`.
        this.state = new TrackSink[list.size()];
    }

    /**
     * Only 12 opens the private "odt_storage" preferences with a StorageHolder; every other value
     * just keeps the context.
     */
    public RuntimeHelper(Context context, int i) {
        switch (i) {
            case 12:
                this.owner = context.getSharedPreferences("odt_storage", 0);
                this.state = new StorageHolder(8);
                return;
            default:
                this.owner = context;
                return;
        }
    }

    public RuntimeHelper() {
        this.owner = new HashMap();
    }

    public RuntimeHelper(Object first, Object second) {
        this.owner = first;
        this.state = second;
    }

    public RuntimeHelper(Context context, UpstreamFactory upstreamFactory) {
        this.owner = context.getApplicationContext();
        this.state = upstreamFactory;
    }

    public RuntimeHelper(ExtensionLoader extensionLoader) {
        this.owner = extensionLoader;
        this.state = new AtomicBoolean(false);
    }

    /**
     * Empty or null messages are ignored. A message is loggable when the level is nonzero and the
     * configured level's ordinal is at most the priority's ordinal. If it is not loggable and no
     * listeners exist, it is not even formatted.
     */
    public void log(String tag, String message, int priority, Object... args) {
        if (!TextUtils.isEmpty(message)) {
            int currentLevel = logLevel;
            boolean loggable = false;
            if (currentLevel != 0) {
                int messageOrdinal = CompleteKeyBuilder.ordinalOf(priority);
                if (CompleteKeyBuilder.ordinalOf(currentLevel) <= messageOrdinal) {
                    loggable = true;
                }
            }
            CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) this.state;
            boolean empty = copyOnWriteArrayList.isEmpty();
            if (loggable || !empty) {
                String text = TextConcat.join("[", tag, "] ", message);
                if (args.length != 0) {
                    try {
                        // A bad format string or mismatched arguments is swallowed, so the
                        // unformatted text is logged instead.
                        text = String.format(text, args);
                    } catch (Throwable ignored) {
                    }
                }
                if (loggable) {
                    // Mapped value 1 goes to debug, 2 to error and 3 to warn; any other mapped
                    // value is not written to the system log.
                    int mapped = LevelSwitchMap.values[StatusTypeMapper.indexOf(priority)];
                    String logTag = (String) this.owner;
                    if (mapped == 1) {
                        Log.d(logTag, text);
                    } else if (mapped != 2) {
                        if (mapped == 3) {
                            Log.w(logTag, text);
                        }
                    } else {
                        Log.e(logTag, text);
                    }
                }
                if (empty) {
                    return;
                }
                Iterator it = copyOnWriteArrayList.iterator();
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
            }
        }
    }

    public void logException(String tag, Throwable throwable) {
        // Always logs at priority 4 with the exception's toString, so the stack trace is not
        // included.
        log(tag, throwable.toString(), 4);
    }

    public void setLogLevel(int level) {
        // The change is always logged at debug, even if the old or new level would filter debug
        // messages.
        String message = "Changing logging level. From: " + CompleteKeyBuilder.nameOf(logLevel) + ", To: " + CompleteKeyBuilder.nameOf(level);
        Log.d((String) this.owner, message);
        logLevel = level;
    }

    @Override
    public UpstreamSource createDataSource() {
        // Asks the wrapped factory for a new source each time and wraps it with the application
        // context.
        UpstreamSource upstreamSource = ((UpstreamFactory) this.state).createDataSource();
        return new ContextUpstreamSource((Context) this.owner, upstreamSource);
    }

    /**
     * Builds one track per caption format, in list order, storing each sink at the same index in
     * `state`. Track type 3 is requested for every output. A new id is generated before
     * `ensureInitialized`, so each track gets a fresh trackId.
     */
    public void injectClosedCaptions(OutputSink output, ChunkHolder idGenerator) {
        int i = 0;
        while (true) {
            TrackSink[] outputs = (TrackSink[]) this.state;
            if (i >= outputs.length) {
                return;
            }
            idGenerator.generateNewId();
            idGenerator.ensureInitialized();
            TrackSink trackSink = output.track(idGenerator.trackId, 3);
            TrackFormat channelFormat = (TrackFormat) ((List) this.owner).get(i);
            String mimeType = channelFormat.mimeType;
            // Only the two CEA caption mime types pass; any other type throws before a track
            // format is written.
            Assertions.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType), "Invalid closed caption mime type provided: " + mimeType);
            String id = channelFormat.id;
            if (id == null) {
                // A format without an id takes the generator's formatId for this track.
                idGenerator.ensureInitialized();
                id = idGenerator.formatId;
            }
            // Copies only id, mime type, selection flags, language, accessibility channel and init
            // data; all other fields of the source format are left at builder defaults.
            FormatBuilder builder = new FormatBuilder();
            builder.id = id;
            builder.mimeType = mimeType;
            builder.selectionFlags = channelFormat.selectionFlags;
            builder.language = channelFormat.language;
            builder.accessibilityChannel = channelFormat.accessibilityChannel;
            builder.initData = channelFormat.initData;
            trackSink.format(new TrackFormat(builder));
            outputs[i] = trackSink;
            i++;
        }
    }

    public PlaybackParams getPlaybackParameters() {
        return ((AudioSinkState) this.state).current.params;
    }

    public StreamExtractor createExtractor(Object... args) {
        Constructor constructor;
        // The lock makes loading happen on one thread at a time. A ClassNotFoundException sets the
        // flag, so later calls return null without trying again. Other load errors leave the flag
        // clear and are rethrown, so the next call retries.
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.state;
        synchronized (atomicBoolean) {
            if (!((AtomicBoolean) this.state).get()) {
                try {
                    constructor = ((ExtensionLoader) this.owner).loadConstructor();
                } catch (ClassNotFoundException notFound) {
                    ((AtomicBoolean) this.state).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            } else {
                constructor = null;
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // Instantiation runs outside the lock, and each call returns a new extractor built
            // from `args`.
            return (StreamExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Returns null when no row matches or when the stored long_value is NULL, never zero in its
     * place.
     */
    public Long getLongPreference(String key) {
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        DatabaseBase database = (WorkDatabase_Impl) this.owner;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            return (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // subtitle.CueProvider
    public List getCues(long timeUs) {
        // `state` holds the sorted event times and `owner` a parallel list of cue lists at the
        // same indexes; -1 from the search gives an empty list.
        int index = BinarySearchUtil.binarySearchFloor((ArrayList) this.state, Long.valueOf(timeUs), false);
        return index == -1 ? Collections.EMPTY_LIST : (List) ((ArrayList) this.owner).get(index);
    }

    @Override // subtitle.CueProvider
    public long getEventTime(int index) {
        // Both bounds are checked separately, so a negative index and one past the end fail with
        // IllegalArgumentException.
        Assertions.checkArgument(index >= 0);
        ArrayList arrayList = (ArrayList) this.state;
        Assertions.checkArgument(index < arrayList.size());
        return ((Long) arrayList.get(index)).longValue();
    }

    @Override // subtitle.CueProvider
    public int getEventTimeCount() {
        return ((ArrayList) this.state).size();
    }

    /**
     * Returns the first index whose time is strictly greater than `timeUs`, or -1 if there is
     * none. For example, with times [0, 500, 500, 1000], key 500 is found and stepped past the
     * equal entries to 3. Key 700 gives insertion point 3, and key 1200 gives 4, which equals the
     * size, so the method returns -1.
     */
    @Override // subtitle.CueProvider
    public int getNextEventTimeIndex(long timeUs) {
        Long valueOf = Long.valueOf(timeUs);
        int level = BinarySearchUtil.apiLevel;
        ArrayList arrayList = (ArrayList) this.state;
        int binarySearch = Collections.binarySearch(arrayList, valueOf);
        if (binarySearch < 0) {
            // A miss returns -(insertion point) - 1, and XOR with -1 turns it back into the
            // insertion point.
            binarySearch ^= -1;
        } else {
            int size = arrayList.size();
            // advance past every entry equal to the key
            while (++binarySearch < size && ((Comparable) arrayList.get(binarySearch)).compareTo(valueOf) == 0) {
            }
        }
        if (binarySearch < arrayList.size()) {
            return binarySearch;
        }
        return -1;
    }

    public long getOffset() {
        // Reads the offset of the sink's current entry only; `setOffset` writes the same field.
        return ((AudioSinkState) this.state).current.offsetUs;
    }

    /**
     * Builds the unmodifiable copy once under the instance lock. Later changes to the HashMap in
     * `owner` are not seen, because `state` then stays non-null.
     */
    public synchronized Map getCachedMap() {
        if (((Map) this.state) == null) {
            this.state = Collections.unmodifiableMap(new HashMap((HashMap) this.owner));
        }
        return (Map) this.state;
    }

    /**
     * The insert is marked successful only if it returns normally; endTransaction in finally then
     * commits it, or rolls it back when the insert threw.
     */
    public void insertRecord(StoredRecord record) {
        DatabaseBase database = (WorkDatabase_Impl) this.owner;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((EntityInsertAdapter) this.state).insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void setOffset(long offsetUs) {
        ((AudioSinkState) this.state).current.offsetUs = offsetUs;
    }

    public void notifyListener(PlaybackEvent playbackEvent) {
        Handler handler = (Handler) this.owner;
        // With no Handler the event is dropped instead of being delivered.
        if (handler != null) {
            handler.post(new TaskRunnable(14, this, playbackEvent));
        }
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        if (Logger.enabled) {
            Logger.logPair("live_google_pay", "New query results:", billingResult.toString());
        }
        int responseCode = billingResult.getResponseCode();
        BillingManager billingManager = (BillingManager) this.state;
        // Response 0 is success; any other code skips all processing and is logged through
        // BillingManager as failure kind 1.
        if (responseCode == 0) {
            List productDetailsList = queryProductDetailsResult.getProductDetailsList();
            billingManager.getClass();
            if (productDetailsList.isEmpty()) {
                Logger.log("live_google_pay", "onQuerySuccess list is null ");
            }
            IxriLinStarPayList payList = new IxriLinStarPayList();
            payList.mType = 1;
            // `owner` holds the product type queried, "subs" or "inapp", which selects where
            // prices are read from.
            String productType = (String) this.owner;
            if (Logger.enabled) {
                Logger.logTriple("live_google_pay", "skuType:", productType, "Number of products list.size:" + Logger.numberText(productDetailsList.size()));
            }
            for (int i = 0; i < productDetailsList.size(); i++) {
                ProductDetails productDetails = (ProductDetails) productDetailsList.get(i);
                // Products that BillingManager does not already know by id are skipped entirely
                // and are neither sent nor cached.
                IxriLinStarPayData payData = billingManager.findByProductId(productDetails.getProductId());
                if (payData != null) {
                    if (!payData.mProductId.equals(productDetails.getProductId())) {
                        Logger.logError("live_google_pay", new Exception("ProductId=" + payData.mProductId + ",details.getSku()=" + productDetails.getProductId()));
                    }
                    payData.mProductId = productDetails.getProductId();
                    if ("subs".equals(productType)) {
                        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                            // Subscription prices come from the first pricing phase of the first
                            // offer; a product with no offers keeps its old price fields.
                            payData.mPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                            payData.mPriceAmountMicros = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                            payData.mPriceCurrencyCode = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                        }
                    } else if ("inapp".equals(productType) && productDetails.getOneTimePurchaseOfferDetails() != null) {
                        payData.mPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        payData.mPriceAmountMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        payData.mPriceCurrencyCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    }
                    payList.addData(payData);
                    // Caches the full details by product id, overwriting any earlier entry for the
                    // same id.
                    billingManager.productDetailsById.put(productDetails.getProductId(), productDetails);
                    Logger.log("live_google_pay", Logger.describe(payData));
                }
            }
            // The list is sent to Unity only if at least one product matched and a callback is
            // registered; otherwise the updated prices stay only in the pay data objects.
            if (payList.size() >= 1 && billingManager.callback != null) {
                String gameObject = UnityBridge.gameObject;
                w_2[] features = new w_2[0];
                JsonContext jsonContext = com.alibaba.fastjson2.h_2.b;
                UnityPlayer.UnitySendMessage(UnityBridge.gameObject, EventNames.productListMethod, com.alibaba.fastjson2.a_2.e(payList, features));
                return;
            }
            return;
        }
        billingManager.getClass();
        BillingManager.logFailure(billingResult, 1);
    }

    /**
     * Leaves both fields null, so any method that casts them fails.
     */
    public RuntimeHelper(int i) {
    }
}
