/*
 * Bundles many unrelated single-method callbacks behind one class: each interface method casts
 * target to the type it expects and acts on it, and invoke and execute also branch on eventType.
 * postRequest gzips a batched log request, POSTs it and turns the HTTP outcome into a
 * BackendResponse; execute runs one SQLite transaction on an event store per type; invoke forwards
 * player, metadata and statistics events to listeners. Callers must pair a target of the right
 * type with the method and eventType they use, because every branch relies on an unchecked cast.
 */
package app.dispatch;

import android.app.Activity;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.Display;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;

import analytics.ThinkingDataHelper;
import attribution.SingularTracker;
import callbacks.AttributionCallback;
import cct.BackendResponse;
import cct.CctBackend;
import channels.EventChannel;
import codec.CodecInfo;
import codec.CodecUtil;
import codec.TrackScorer;
import collect.ImmutableSeq;
import collect.RegularSeq;
import collect.SeqBuilder;
import common.DataHolder;
import constants.EventNames;
import events.EventHub;
import exoplayer.ExoComponentListener;
import exoplayer.ExoDeviceInfo;
import exoplayer.ExoMediaMetadata;
import exoplayer.ExoPlayerListener;
import exostats.ExoAnalyticsListener;
import exostats.ExoStatsListener;
import exotext.ExoCueGroup;
import exoutil.ExoListenerEvent;
import exoutil.ExoLog;
import exovideo.VideoSize;
import handlers.CursorHandler;
import listener.ListenerEvent;
import log.Logger;
import mapping.PriorityMapping;
import metrics.ClientMetrics;
import metrics.DropReason;
import model.BatchedLogRequest;
import model.LogResponse;
import persistence.EventCleaner;
import persistence.EventStore;
import persistence.MetricsLoader;
import player.MediaMetadata;
import player.PlayerListener;
import player.TrackGroup;
import playstats.AnalyticsListener;
import playstats.EventTime;
import playstats.PlaybackStatsListener;
import registry.ServiceRegistry;
import runtime.TransportContext;
import scheduling.ContextScheduler;
import scheduling.MetricsUploadTask;
import selection.SelectionParameters;
import selection.TrackInfo;
import selection.TrackInfoFactory;
import source.LoadEventInfo;
import source.MediaLoadData;
import sync.CriticalSection;
import text.CueGroup;
import transport.TransportLogger;
import update.UpdateFlow;
import update.UpdateInfo;
import update.UpdateOptions;
import app.util.TypeSuffixUtil;

import cn.thinkingdata.analytics.TDAnalytics;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.encoders.EncodingException;
import com.ixrilin.adapter.MetricsBuilder;
import com.ixrilin.util.IxriLinStarBundle;
import com.singular.sdk.SingularDeviceAttributionHandler;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class MultiTaskDispatcher implements ListenerEvent, TrackScorer, OnSuccessListener, CriticalSection, TrackInfoFactory, BaseDivTabbedCardUi.Input, TDAnalytics.TDDynamicSuperPropertiesHandler, ExoListenerEvent, SingularDeviceAttributionHandler {

    // Selects which task or callback is run.
    public final int eventType;

    /**
     * The context object, cast by each method to its own expected type; a mismatch surfaces as
     * ClassCastException at call time.
     */
    public final Object target;

    public MultiTaskDispatcher(int eventType, Object unused, Object target) {
        this.eventType = eventType;
        this.target = target;
    }

    /**
     * The load-event form fixes eventType to 7 and keeps only mediaLoadData, which the invoke
     * branch for 7 reads to record the load data type.
     */
    public MultiTaskDispatcher(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean canceled) {
        this.eventType = 7;
        this.target = mediaLoadData;
    }

    public MultiTaskDispatcher(Object target, int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    /**
     * Sends one batched log request: request.target holds the URL, request.option an optional API
     * key and request.payload the BatchedLogRequest, while the backend in target supplies the read
     * timeout and encoder. Connection failures map to a 500 response and encoding or write IO
     * failures to 400, so callers get a status code for those; failures after the body is sent,
     * such as reading the status or the response, still throw IOException.
     */
    public BackendResponse postRequest(DataHolder request) throws IOException {
        CctBackend backend = (CctBackend) this.target;
        String tag = "TRuntime.".concat("CctTransportBackend");
        // The tag is checked once, so the request line is formatted only when info logging is
        // enabled for it.
        boolean loggable = Log.isLoggable(tag, 4);
        URL url = (URL) request.target;
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically; the 301, 302 and 307 branch below returns the
        // Location URL in the response instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.option;
        // The key header is sent only when an API key is given.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // The body is gzip-compressed to match the Content-Encoding header set above.
                OutputStream outputSteam = new GZIPOutputStream(outputStream);
                try {
                    backend.dataEncoder.encode((BatchedLogRequest) request.payload, new BufferedWriter(new OutputStreamWriter(outputSteam)));
                } catch (Throwable th) {
                    try {
                        outputSteam.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Closing the gzip stream writes its remaining compressed data and trailer, so the
                // body is incomplete until this runs.
                outputSteam.close();
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e4) {
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e4);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e7) {
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e7);
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        // Response headers are logged at debug level before the status decides the branch.
        TransportLogger.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLogger.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Example: a 307 with a Location header returns BackendResponse(307, that URL, 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status, such as 404 or 500, returns with no redirect URL and a zero
        // next-request delay, and the body is not read.
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        BackendResponse response;
        try {
            InputStream responseStream;
            // Only a gzip Content-Encoding triggers decompression; any other or missing value
            // reads the body as is.
            if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                responseStream = new GZIPInputStream(inputStream);
            } else {
                responseStream = inputStream;
            }
            try {
                // nextRequestMillis from the parsed LogResponse is carried into the result
                // alongside the 200 status.
                long nextRequestMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
                response = new BackendResponse(responseCode, null, nextRequestMillis);
            } catch (Throwable th) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    /**
     * Derives vsync timing from the display refresh rate and stores it on the
     * VideoFrameReleaseHelper in target.
     */
    public void updateRefreshRate(Display display) {
        VideoFrameReleaseHelper releaseHelper = (VideoFrameReleaseHelper) this.target;
        releaseHelper.getClass();
        if (display != null) {
            // Example: at 60 Hz, 1e9 / 60 truncates to 16,666,666 ns per frame, and the offset
            // becomes 80 percent of that, 13,333,332 ns.
            long j = (long) (1.0E9d / display.getRefreshRate());
            releaseHelper.vsyncDurationNs = j;
            // Multiplying before dividing by 100 keeps integer precision, and j * 80 stays far
            // below long overflow for any real refresh rate.
            releaseHelper.vsyncOffsetNs = (j * 80) / 100;
        } else {
            // Without a display, both fields get the same sentinel value rather than a guessed
            // rate.
            ExoLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            releaseHelper.vsyncDurationNs = -9223372036854775807L;
            releaseHelper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override // TrackInfoFactory
    public RegularSeq createTrackGroups(int rendererIndex, TrackGroup trackGroup, int[] supports) {
        SeqBuilder builder = ImmutableSeq.builder();
        for (int i = 0; i < trackGroup.length; i++) {
            int support = supports[i];
            SelectionParameters parameters = (SelectionParameters) this.target;
            builder.add(new TrackInfo(rendererIndex, trackGroup, i, parameters, support));
        }
        return builder.build();
    }

    @Override // CriticalSection
    public Object execute() {
        int type = this.eventType;
        Object obj = this.target;
        switch (type) {
            case 14:
                // Type 14 clears all dropped-event counts and stamps last_metrics_upload_ms with
                // the store clock's current time in the same transaction, so the reset and the
                // timestamp commit together.
                EventStore store = (EventStore) ((MetricsUploadTask) obj).store;
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            case 15:
                // Type 15 collects per-source dropped counts into a ClientMetrics: the
                // CursorHandler gets the store, an empty map and the builder, and withCursor
                // returns the metrics built from the rows of log_event_dropped.
                EventStore store2 = (EventStore) ((MetricsLoader) obj);
                store2.getClass();
                int version = ClientMetrics.VERSION;
                MetricsBuilder builder = new MetricsBuilder();
                builder.timeWindow = null;
                builder.sourceMetrics = new ArrayList<>();
                builder.storageMetrics = null;
                builder.namespace = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database2 = store2.getDb();
                database2.beginTransaction();
                try {
                    ClientMetrics metrics = (ClientMetrics) EventStore.withCursor(database2.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorHandler(store2, map, builder, 3));
                    database2.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database2.endTransaction();
                }
            case 16:
                EventStore store3 = (EventStore) ((EventCleaner) obj);
                // Type 16 purges events older than the configured maximum age. Example: with the
                // clock at 1,000,000 ms and maxEventAge at 600,000, the cutoff is 400,000, so only
                // rows with timestamp_ms below 400,000 are counted and deleted.
                long cutoff = store3.clock.getTime() - store3.config.maxEventAge;
                SQLiteDatabase database3 = store3.getDb();
                database3.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // Counts are grouped per transport and recorded as MESSAGE_TOO_OLD drops
                    // before the delete, inside the same transaction, so the drop statistics match
                    // the rows the delete removes.
                    Cursor cursor = database3.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (cursor.moveToNext()) {
                            store3.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                    int deleted = database3.delete("events", "timestamp_ms < ?", strArr);
                    database3.setTransactionSuccessful();
                    // Returns the number of deleted rows, boxed as an Integer.
                    return deleted;
                } finally {
                    database3.endTransaction();
                }
            default:
                // The default branch schedules every transport context that still has rows in
                // events. Contexts are read inside the transaction but scheduled only after it
                // ends, so the scheduler runs without the transaction held.
                ContextScheduler contextScheduler = (ContextScheduler) obj;
                SQLiteDatabase database4 = ((EventStore) contextScheduler.store).getDb();
                database4.beginTransaction();
                ArrayList contexts;
                try {
                    // The join with events plus distinct yields each context at most once and
                    // skips contexts that have no events.
                    Cursor cursor2 = database4.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        contexts = new ArrayList<>();
                        while (cursor2.moveToNext()) {
                            DataHolder contextBuilder = TransportContext.builder();
                            contextBuilder.setName(cursor2.getString(1));
                            // The stored priority integer is mapped back through PriorityMapping,
                            // and extras are Base64-decoded with default flags; a null extras
                            // column stays null.
                            contextBuilder.option = PriorityMapping.valueOf(cursor2.getInt(2));
                            String string = cursor2.getString(3);
                            contextBuilder.payload = string == null ? null : Base64.decode(string, 0);
                            contexts.add(contextBuilder.build());
                        }
                    } finally {
                        cursor2.close();
                    }
                    database4.setTransactionSuccessful();
                } finally {
                    database4.endTransaction();
                }
                for (TransportContext context : (ArrayList<TransportContext>) contexts) {
                    contextScheduler.scheduler.schedule(context, 1, false);
                }
                return null;
        }
    }

    @Override // com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi.Input
    public List getTabs() {
        return DivTabsBinder.a((ArrayList) this.target);
    }

    @Override // com.singular.sdk.SingularDeviceAttributionHandler
    public void onDeviceAttributionInfoReceived(Map map) {
        SingularTracker singularTracker = (SingularTracker) this.target;
        singularTracker.getClass();
        Logger.e("live_singular", "Attribution=", Logger.toJson(map));
        if (map.containsKey("network")) {
            String string = map.get("network").toString();
            boolean isNullOrEmpty = TypeSuffixUtil.isNullOrEmpty(string);
            // Only a non-empty network other than Organic switches the source to C; an Organic or
            // empty network is still reported below.
            if (!isNullOrEmpty && !string.equals("Organic")) {
                SingularTracker.updateSource("C");
            }
            // The same bundle goes to both the DataTower and ShuShuEvent channels and is recycled
            // only after both pushes, so it must not be used afterwards.
            IxriLinStarBundle bundle = IxriLinStarBundle.obtain(EventNames.NETWORK, string);
            ServiceRegistry.get().pushEvent(EventChannel.DataTower, "UserPropertiesOnceNBundle", bundle);
            ServiceRegistry.get().pushEvent(EventChannel.ShuShuEvent, "UserPropertiesOnceNBundle", bundle);
            bundle.recycle();
            AttributionCallback callback = singularTracker.callback;
            // The callback is optional; when set, it receives the whole attribution map converted
            // by com.alibaba.fastjson2.a_2.c.
            if (callback != null) {
                callback.onAttribution(com.alibaba.fastjson2.a_2.c(map));
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        Activity activity = (Activity) this.target;
        UpdateInfo updateInfo = (UpdateInfo) obj;
        String str = "appUpdateInfo.updateAvailability() =" + updateInfo.updateAvailability + ";mAppUpdateType=0";
        Logger.d("live_google_play_core", str);
        EventHub hub = ServiceRegistry.get();
        EventChannel channel = EventChannel.IxriLinStarFBCrashlytics;
        hub.pushEvent(channel, "LogNormal", str);
        int availability = updateInfo.updateAvailability;
        // The update flow starts only when updateAvailability equals 2 and an update intent exists
        // for options built with type 0, the same type named in the log line; otherwise the method
        // returns after logging.
        if (availability != 2 || updateInfo.getUpdateIntent(UpdateOptions.newBuilder(0).build()) == null) {
            return;
        }
        Logger.d("live_google_play_core", "Request the update." + availability);
        // The second push reuses the earlier message string, not the request line logged just
        // before.
        ServiceRegistry.get().pushEvent(channel, "LogNormal", str);
        try {
            UpdateFlow.start(updateInfo, activity, UpdateOptions.newBuilder(0).build());
        } catch (IntentSender.SendIntentException e4) {
            Logger.logException("live_google_play_core", e4);
        }
    }

    @Override // cn.thinkingdata.analytics.TDAnalytics.TDDynamicSuperPropertiesHandler
    public JSONObject getDynamicSuperProperties() {
        return ((ThinkingDataHelper) this.target).dynamicProperties;
    }

    @Override // TrackScorer
    public int getScore(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        // Throws NullPointerException for a null codec before any comparison.
        codecInfo.getClass();
        androidx.media3.common.b_2 format = (androidx.media3.common.b_2) this.target;
        String str = format.m;
        String mimeType = codecInfo.mimeType;
        return ((mimeType.equals(str) || mimeType.equals(CodecUtil.getAlternativeMimeType(format))) && codecInfo.isFormatSupported(format, false)) ? 1 : 0;
    }

    @Override // ListenerEvent
    public void invoke(Object obj) {
        int type = this.eventType;
        Object obj2 = this.target;
        switch (type) {
            case 0:
                ((PlayerListener) obj).onMediaMetadataChanged((MediaMetadata) obj2);
                return;
            case 1:
                ((PlayerListener) obj).onCues((CueGroup) obj2);
                return;
            case 2:
                ((PlayerListener) obj).onMediaMetadataChanged(((PlayerComponentListener) obj2).player.mediaMetadata);
                return;
            case 3:
                ((PlayerListener) obj).onMetadata((Metadata) obj2);
                return;
            case 5:
                ((PlaybackStatsListener) ((AnalyticsListener) obj)).playbackError = (PlaybackException) obj2;
                return;
            case 6:
                PlaybackStatsListener statsListener = (PlaybackStatsListener) ((AnalyticsListener) obj);
                int droppedFrames = statsListener.droppedFrames;
                DecoderCounters counters = (DecoderCounters) obj2;
                // Dropped and skipped buffer counts accumulate across calls. Example:
                // droppedFrames of 3 plus droppedBuffers of 2 gives 5.
                statsListener.droppedFrames = droppedFrames + counters.droppedBuffers;
                statsListener.skippedFrames += counters.skippedBuffers;
                return;
            case 7:
                ((PlaybackStatsListener) ((AnalyticsListener) obj)).loadDataType = ((MediaLoadData) obj2).dataType;
                return;
            case 21:
                ((ExoPlayerListener) obj).onMediaMetadataChanged((ExoMediaMetadata) obj2);
                return;
            case 22:
                ((ExoPlayerListener) obj).onVideoSizeChanged((VideoSize) obj2);
                return;
            case 23:
                ((ExoPlayerListener) obj).onCues((ExoCueGroup) obj2);
                return;
            case 24:
                ((ExoPlayerListener) obj).onMediaMetadataChanged(((ExoComponentListener) obj2).player.mediaMetadata);
                return;
            case 25:
                ((ExoPlayerListener) obj).onMetadata((com.google.android.exoplayer2.metadata.Metadata) obj2);
                return;
            case 26:
                ((ExoPlayerListener) obj).onDeviceInfoChanged((ExoDeviceInfo) obj2);
                return;
            case 28:
                ((ExoStatsListener) ((ExoAnalyticsListener) obj)).playbackError = (com.google.android.exoplayer2.PlaybackException) obj2;
                return;
            default:
                // Reached for 4 and any unlisted value, including the types execute uses; every
                // such call treats the listener as an ExoStatsListener and target as
                // DecoderCounters.
                ExoStatsListener exoStatsListener = (ExoStatsListener) ((ExoAnalyticsListener) obj);
                int exoDroppedFrames = exoStatsListener.droppedFrames;
                DecoderCounters exoCounters = (DecoderCounters) obj2;
                exoStatsListener.droppedFrames = exoDroppedFrames + exoCounters.droppedBuffers;
                exoStatsListener.skippedFrames += exoCounters.skippedBuffers;
                return;
        }
    }
}
