/*
 * Bundles unrelated helpers behind one class: an atomic-style file writer with a backup file, an
 * MPEG program stream timestamp search, action mode and window inset callbacks, a local review
 * flow, a dependency lookup in a work database, result delivery through a Handler, and a billing
 * consume callback. Each constructor decides what the two untyped fields `owner` and `state` hold.
 * Each method casts those fields to the types it expects, so a method only works on an instance
 * built by the matching constructor; any other pairing throws ClassCastException.
 * `searchForTimestamp` and `onSeekFinished` share the ParsableBuffer in `state`.
 */
package app.media;

import app.dispatch.DecoderStats;
import app.dispatch.TaskRunnable;

import mediautil.BinarySearchUtil;
import mediautil.TimeOffsetAdjuster;

import strings.TextConcat;

import db.DatabaseBase;
import db.SqlQuery;

import viewsupport.InsetsListener;
import viewsupport.InsetsRequester;
import viewsupport.ViewAnimator;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsWrapper;

import app.dispatch2.DispatchTask;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.B_2;
import androidx.appcompat.app.t_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import app.pay.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;

import extractor.PsTimestampReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import app.ixrilin.dispatch.CallbackHub;

import logging.Logger;

import datasource.ContextDataSource;
import datasource.DataSource;
import datasource.DataSourceFactory;

import seek.SeekListener;

import actionmode.ActionModeCallback;
import actionmode.ActionModeHandle;

import menu.MenuModel;

import extract.InputReader;
import extract.SeekSearchResult;
import extract.TimestampFinder;

import analytics.MessageStore;
import analytics.SaveMessageHandler;

import bytes.ParsableBuffer;

import bits.ByteReads;

import loading.LoadResult;

import tasks.ErrorCallbackTask;

import fileio.LogWrapper;
import fileio.SafeFileOutputStream;

/**
 * Implements several callback interfaces at once; which ones are usable depends on the constructor
 * used, as every method casts `owner` and `state` without checking.
 */
public final class ObjectWrapper implements DataSourceFactory, ConsumeResponseListener, SeekListener, ActionModeCallback, InsetsListener, TimestampFinder {
    public final Object owner;
    public Object state;

    /**
     * Pairs the database with an EntityInsertAdapter built on that same database, so later queries
     * and inserts go through one database instance.
     */
    public ObjectWrapper(WorkDatabase_Impl workDatabase) {
        this.owner = workDatabase;
        this.state = new EntityInsertAdapter(workDatabase, 0);
    }

    /**
     * The backup path is the target path plus ".bak"; `startWrite` relies on this pairing.
     */
    public ObjectWrapper(File file) {
        this.owner = file;
        this.state = new File(file.getPath() + ".bak");
    }

    public ObjectWrapper(TimeOffsetAdjuster timestampAdjuster) {
        this.owner = timestampAdjuster;
        // The buffer created here is reused by every timestamp search and emptied again by
        // `onSeekFinished`.
        this.state = new ParsableBuffer((byte) 0, 2);
    }

    @Override
    public boolean onActionItemClicked(ActionModeHandle mode, MenuItem menuItem) {
        return ((ActionModeCallback) this.owner).onActionItemClicked(mode, menuItem);
    }

    /**
     * If the target exists and a backup already exists, the target is deleted and the older backup
     * is kept. Otherwise the target is renamed to the backup. A failed rename is only logged and
     * the write still goes ahead. Opening is retried once after creating missing parent
     * directories.
     */
    public SafeFileOutputStream startWrite() throws IOException {
        File file = (File) this.owner;
        if (file.exists()) {
            File backupFile = (File) this.state;
            if (backupFile.exists()) {
                file.delete();
            } else if (!file.renameTo(backupFile)) {
                LogWrapper.warn("AtomicFile", "Couldn't rename file " + file + " to backup file " + backupFile);
            }
        }
        try {
            return new SafeFileOutputStream(file);
        } catch (FileNotFoundException e) {
            File parentFile = file.getParentFile();
            // mkdirs returns false when the directories already exist, so in that case the first
            // FileNotFoundException is rethrown rather than retried.
            if (parentFile != null && parentFile.mkdirs()) {
                try {
                    return new SafeFileOutputStream(file);
                } catch (FileNotFoundException retryError) {
                    throw new IOException(TextConcat.withPrefix(file, "Couldn't create "), retryError);
                }
            }
            throw new IOException(TextConcat.withPrefix(file, "Couldn't create "), e);
        }
    }

    /**
     * The wrapped callback is told first, and then the delegate in `state` is updated; `w` is
     * cleared only after `onSupportActionModeFinished` has been given its old value.
     */
    @Override
    public void onDestroyActionMode(ActionModeHandle mode) {
        ((ActionModeCallback) this.owner).onDestroyActionMode(mode);
        B_2 delegate = (B_2) this.state;
        if (delegate.y != null) {
            delegate.n.getDecorView().removeCallbacks(delegate.z);
        }
        if (delegate.x != null) {
            ViewAnimator runningAnim = delegate.A;
            if (runningAnim != null) {
                runningAnim.cancel();
            }
            // Any running animation on `x` is cancelled before a new fade to alpha 0 is started
            // and stored in `A`, so at most one animation is tracked.
            ViewAnimator fadeOut = ViewSupport.animate(delegate.x);
            fadeOut.alpha(0.0f);
            delegate.A = fadeOut;
            fadeOut.setListener(new t_2(this, 2));
        }
        ((androidx.appcompat.app.m_2) delegate.p).onSupportActionModeFinished(delegate.w);
        delegate.w = null;
        ViewGroup viewGroup = delegate.C;
        WeakHashMap viewTags = ViewSupport.viewTags;
        InsetsRequester.requestApplyInsets(viewGroup);
        delegate.J();
    }

    /**
     * Peeks without consuming input, so the reader position is unchanged. The window runs from the
     * current position and holds at most 20000 bytes or the bytes left. For example, position 5000
     * in a 12000-byte input gives 7000 bytes. -9223372036854775807 marks "no timestamp"
     * throughout.
     */
    @Override
    public SeekSearchResult searchForTimestamp(InputReader input, long targetTimestamp) {
        long searchStart = input.position;
        int bytesToSearch = (int) Math.min(20000L, input.length - searchStart);
        ParsableBuffer buffer = (ParsableBuffer) this.state;
        buffer.reset(bytesToSearch);
        input.peekFully((byte[]) buffer.data, 0, bytesToSearch, false);
        int endOfLastPack = -1;
        int lastPackPosition = -1;
        long lastTimestamp = -9223372036854775807L;
        // Slides one byte at a time until a 4-byte pack start code lines up; a truncated tail
        // shorter than 4 bytes ends the scan.
        while (buffer.bytesLeft() >= 4) {
            // 442 (0x1BA) is the pack start code
            if (ByteReads.readIntAt((byte[]) buffer.data, buffer.position) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            // Timestamps are adjusted with the TimeOffsetAdjuster in `owner` before any
            // comparison, so `targetTimestamp` must be in the adjusted time base.
            long timestamp = PsTimestampReader.readTimestamp(buffer);
            if (timestamp != -9223372036854775807L) {
                long adjusted = ((TimeOffsetAdjuster) this.owner).adjustTimestamp(timestamp);
                if (adjusted > targetTimestamp) {
                    // If the first timestamped pack in the window is already past the target, the
                    // result carries type -1, that timestamp and the window start. Otherwise the
                    // search returns type 0 at the previous pack's position.
                    if (lastTimestamp == -9223372036854775807L) {
                        return new SeekSearchResult(-1, adjusted, searchStart);
                    }
                    return new SeekSearchResult(0, -9223372036854775807L, searchStart + lastPackPosition);
                }
                // Accepts a pack up to 100000 units before the target as close enough. For
                // example, with target 1000000, an adjusted 950000 gives 1050000 > target, so that
                // pack's position is returned at once.
                if (adjusted + 100000L > targetTimestamp) {
                    long packStart = searchStart + buffer.position;
                    return new SeekSearchResult(0, -9223372036854775807L, packStart);
                }
                lastPackPosition = buffer.position;
                lastTimestamp = adjusted;
            }
            int limit = buffer.limit;
            // Skip the rest of the pack header, an optional system header and the packets up to the next pack.
            skipPack: {
                // Every short read jumps the position to the limit instead of throwing, so a pack
                // cut off by the window end simply ends the loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // Only the low 3 bits of this byte count as stuffing, so 0 to 7 bytes are
                    // skipped.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            // 443 is checked as the optional system header, and its 2-byte length
                            // is used to skip it whole.
                            if (ByteReads.readIntAt((byte[]) buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                int nextStartCode = ByteReads.readIntAt((byte[]) buffer.data, buffer.position);
                                // Stops at the next pack start, at the code 441, or at any word
                                // whose top 24 bits are not 0x000001; otherwise it skips one
                                // packet by its 2-byte length, clamped to the limit.
                                if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Remembers where the last fully walked pack ended, so a later search can resume after
            // it.
            endOfLastPack = buffer.position;
        }
        // If every timestamp found lay more than 100000 units before the target, this returns type
        // -2 with the last timestamp and the end of the last pack. A window with no usable
        // timestamp yields NO_RESULT.
        if (lastTimestamp != -9223372036854775807L) {
            return new SeekSearchResult(-2, lastTimestamp, searchStart + endOfLastPack);
        }
        return SeekSearchResult.NO_RESULT;
    }

    @Override
    public DataSource createDataSource() {
        // Wraps the DataSource that the buffer in `state` makes with the application context held
        // in `owner`.
        return new ContextDataSource((Context) this.owner, ((ParsableBuffer) this.state).createDataSource());
    }

    /**
     * Consumed insets are passed through untouched. Otherwise each child gets the same insets, and
     * the Rect in `owner` keeps the smallest value per side. For example, a parent left inset of
     * 20 with children returning 20 and 0 results in a left of 0.
     */
    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        WindowInsetsWrapper applied = ViewSupport.onApplyInsets(view, insets);
        if (applied.impl.isConsumed()) {
            return applied;
        }
        int left = applied.getLeft();
        // This Rect is reused on every call, so it is scratch space and is overwritten on each
        // call.
        Rect rect = (Rect) this.owner;
        rect.left = left;
        rect.top = applied.getTop();
        rect.right = applied.getRight();
        rect.bottom = applied.getBottom();
        ViewGroup viewGroup = (ViewPager) this.state;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsWrapper childInsets = ViewSupport.dispatchApplyInsets(viewGroup.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
        }
        return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public Task requestReviewFlow() {
        Intent intent = new Intent();
        ReviewInfo reviewInfo = ReviewInfo.a(PendingIntent.getBroadcast((Activity) this.owner, 0, intent, 67108864));
        this.state = reviewInfo;
        return Tasks.forResult(reviewInfo);
    }

    @Override
    public Task launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Compares by reference, not by equals, and fails with code -2 on any other instance,
        // including when no request was made.
        if (reviewInfo != ((ReviewInfo) this.state)) {
            return Tasks.forException(new ReviewException(-2));
        }
        return Tasks.forResult(null);
    }

    @Override
    public boolean onPrepareActionMode(ActionModeHandle mode, MenuModel menu) {
        // Requests a fresh inset pass on view group `C` before letting the wrapped callback
        // prepare the menu.
        ViewGroup viewGroup = ((B_2) this.state).C;
        WeakHashMap viewTags = ViewSupport.viewTags;
        InsetsRequester.requestApplyInsets(viewGroup);
        return ((ActionModeCallback) this.owner).onPrepareActionMode(mode, menu);
    }

    public void postCountersUpdate(DecoderStats counters) {
        synchronized (counters) {
        }
        // A null Handler means the update is silently dropped.
        Handler handler = (Handler) this.owner;
        if (handler != null) {
            handler.post(new TaskRunnable(2, this, counters));
        }
    }

    /**
     * Returns the work_spec_id of every row whose prerequisite_id matches. A null id is bound as
     * SQL NULL, and null column values are kept as null entries. The cursor and the pooled query
     * are released in finally, even if reading fails.
     */
    public ArrayList getDependentWorkIds(String prerequisiteId) {
        SqlQuery query = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }
        DatabaseBase database = (WorkDatabase_Impl) this.owner;
        // Throws if called on the main thread, before any query runs.
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionModeHandle mode, MenuModel menu) {
        return ((ActionModeCallback) this.owner).onCreateActionMode(mode, menu);
    }

    /**
     * Code 0 posts the value to the hub in `owner`; any other code posts an error task with that
     * code. Both go through the Handler in `state`, so delivery happens on that Handler's thread.
     */
    public void deliverResult(LoadResult loadResult) {
        int code = loadResult.code;
        Handler handler = (Handler) this.state;
        CallbackHub callbackHub = (CallbackHub) this.owner;
        if (code == 0) {
            handler.post(new DispatchTask(7, callbackHub, loadResult.value));
        } else {
            handler.post(new ErrorCallbackTask(callbackHub, code));
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Response code 0 counts as success and logs the item string held in `owner`; anything
        // else is handed to BillingManager with failure kind 4.
        if (billingResult.getResponseCode() == 0) {
            Logger.logPair("live_google_pay", "Consumption of item successful:", (String) this.owner);
        } else {
            ((BillingManager) this.state).getClass();
            BillingManager.logFailure(billingResult, 4);
        }
    }

    @Override
    public void onSeekFinished() {
        // Resets the buffer shared with `searchForTimestamp` to the empty array with limit 0.
        byte[] emptyBytes = BinarySearchUtil.EMPTY_BYTES;
        ParsableBuffer buffer = (ParsableBuffer) this.state;
        buffer.getClass();
        buffer.reset(emptyBytes, emptyBytes.length);
    }

    /**
     * The thread must be started before `getLooper`, which returns null for a thread that is not
     * running. The handler gets this wrapper and the message store stays in `state`.
     */
    public ObjectWrapper(MessageStore messageStore) {
        this.state = messageStore;
        HandlerThread handlerThread = new HandlerThread("thinkingData.sdk.saveMessageWorker", 1);
        handlerThread.start();
        this.owner = new SaveMessageHandler(this, handlerThread.getLooper());
    }

    /**
     * Unlike the two-argument constructor, `first` goes to `state` and `second` to `owner`.
     */
    public ObjectWrapper(boolean flag, Object first, Object second) {
        this.state = first;
        this.owner = second;
    }

    public ObjectWrapper() {
        this.owner = new HashMap();
        this.state = null;
    }

    public ObjectWrapper(ViewPager viewPager) {
        this.state = viewPager;
        this.owner = new Rect();
    }

    /**
     * `state` stays null until `requestReviewFlow` sets it.
     */
    public ObjectWrapper(Activity activity) {
        this.owner = activity;
    }

    public ObjectWrapper(Object first, Object second) {
        this.owner = first;
        this.state = second;
    }

    public ObjectWrapper(Context context) {
        ParsableBuffer buffer = new ParsableBuffer((byte) 0, 1);
        // Keeps only the application context, so the wrapper does not hold on to a shorter-lived
        // context that was passed in.
        this.owner = context.getApplicationContext();
        this.state = buffer;
    }
}
