/*
 * Holds two untyped fields, state and lock, whose meaning depends on which constructor built the
 * instance; most methods cast them, so each method only works on an instance built for its role.
 * The roles shown here are per-thread values in a copy-on-write map (type 1), a client-value JSON
 * object read from shared preferences (getInstance, type 0), fragment lifecycle forwarding (the
 * fragment-manager constructor), and several single-method callbacks. One of the callbacks scans
 * peeked stream bytes for the pack whose timestamp lies nearest below a target.
 */
package cn.thinkingdata.remoteconfig.task;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.s0_2;

import c8.n_2;

import cn.thinkingdata.core.router.provider.callback.ISensitivePropertiesCallBack;
import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;
import cn.thinkingdata.strategy.task.TaskExecutor;

import com.google.android.exoplayer2.upstream.AssetDataSource$AssetDataSourceException;
import com.google.android.exoplayer2.upstream.ContentDataSource$ContentDataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource$FileDataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource$HttpDataSourceException;
import com.google.android.exoplayer2.upstream.RawResourceDataSource$RawResourceDataSourceException;
import com.google.android.exoplayer2.upstream.UdpDataSource$UdpDataSourceException;
import com.google.android.play.core.appupdate.i_2;
import com.google.android.play.core.appupdate.j_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.z_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g_2;

import e5.p_2;

import g.h_2;

import hi.b2_2;
import hi.i1_2;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import k0.f_2;

import kotlin.NoWhenBranchMatchedException;

import l9.d0_2;
import l9.e0_2;
import l9.x_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigStateHolder implements ISensitivePropertiesCallBack, c8.e_2, p9.c_2, g_2, p.a_2 {
    /**
     * Volatile so that the double-checked getInstance hands other threads a fully built holder.
     */
    public static volatile ConfigStateHolder instance;

    /**
     * Depending on the constructor, this is a fragment manager, a Fragment, an AtomicReference to
     * a map, or null until ensureJsonLoaded puts a JSONObject here.
     */
    public Object state;
    /**
     * Depending on the constructor, this is a plain monitor, the CopyOnWriteArrayList walked by
     * the dispatch methods, a HashMap, or the result that apply returns.
     */
    public Object lock;

    /**
     * Fragment-lifecycle role. A CopyOnWriteArrayList lets the dispatch methods iterate while
     * other threads add or remove entries.
     */
    public ConfigStateHolder(s0_2 fragmentManager) {
        lock = new CopyOnWriteArrayList();
        this.state = fragmentManager;
    }

    /**
     * Type 1 gives state an AtomicReference to f_2.a and a plain monitor, for getThreadValue and
     * setThreadValue. Type 5 gives a HashMap lock and a null state. Types 4 and 8 leave both
     * fields null. Any other value, including 0 from getInstance, gives a plain monitor and a null
     * state for ensureJsonLoaded to fill.
     */
    public ConfigStateHolder(int type) {
        if (type != 1) {
            if (type != 8) {
                if (type != 4) {
                    if (type != 5) {
                        lock = new Object();
                        return;
                    }
                    lock = new HashMap();
                    return;
                }
                return;
            }
            return;
        }
        state = new AtomicReference(f_2.a);
        lock = new Object();
    }

    /**
     * Leaves both state and lock null.
     */
    public ConfigStateHolder() {
    }

    /**
     * The unsynchronized check skips the monitor once the holder exists. The second check inside
     * stops two racing threads from each building a holder.
     */
    public static ConfigStateHolder getInstance() {
        if(instance == null) {
            synchronized (ConfigStateHolder.class) {
                if(instance == null){
                    instance = new ConfigStateHolder(0);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the fragment in state and the result in lock, which apply hands back.
     */
    public ConfigStateHolder(Fragment fragment, h_2 result) {
        this.state = fragment;
        this.lock = result;
    }



    /**
     * Does nothing once state is set. Callers hold lock, as ValueIncrementTask does, so only one
     * thread loads.
     */
    public void ensureJsonLoaded() {
        if((JSONObject)state == null){
            // First source: the executor's preferences. A null preferences object, or a stored
            // string that is not a JSON object, throws and falls through to the second source.
            try {
                SharedPreferences preferences = (SharedPreferences) TaskExecutor.getInstance().sharedPreferences;
                String sp = preferences == null ? "" : preferences.getString("td_client_value", "");
                state = new JSONObject(sp);
            } catch (Exception e) {
                // Second source: the td_strategy_sp file, read through the client's context, with
                // "{}" when the key or the context is missing.
                try {
                    String sp = RemoteConfigClient.getInstance("").context != null
                            ? RemoteConfigClient.getInstance("").context.getSharedPreferences("td_strategy_sp", 0)
                            .getString("td_client_value", "{}") : "{}";
                    state = new JSONObject(sp);
                } catch (Exception e2) {
                    // Last resort, so state is a JSONObject whenever this method returns normally.
                    state = new JSONObject();
                }
            }
        }
    }


    /**
     * When state's v is non-null, the event goes first to its parent fragment manager's l with
     * true, then on to the entries in lock. The sibling dispatch methods repeat this order for
     * their own events.
     */
    public final void dispatchCreate(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchCreate(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Reads t.c before forwarding, so a null t throws NullPointerException before any dispatch
     * happens. dispatchDestroyView does the same.
     */
    public final void dispatchActivityCreated(boolean flag) {
        s0_2 fragmentManager = (s0_2) this.state;
        Context context = fragmentManager.t.c;
        Fragment fragment = fragmentManager.v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchStart(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchStart(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchResume(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchResume(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchPause(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchPause(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchStop(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchStop(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchDestroyView(boolean flag) {
        s0_2 fragmentManager = (s0_2) this.state;
        Context context = fragmentManager.t.c;
        Fragment fragment = fragmentManager.v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchDestroyView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchDestroy(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchDestroy(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchCreateOptionsMenu(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchCreateOptionsMenu(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchPictureInPicture(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchPictureInPicture(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchMultiWindow(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchMultiWindow(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchConfigurationChanged(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchConfigurationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchLowMemory(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchLowMemory(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    public final void dispatchContextAvailable(boolean flag) {
        Fragment fragment = ((s0_2) this.state).v;
        if (fragment != null) {
            fragment.getParentFragmentManager().l.dispatchContextAvailable(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.lock).iterator();
        if (it.hasNext()) {
            a5.g_2.v(it.next());
            if (flag) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Reads without taking lock; it relies on setThreadValue publishing new maps through the
     * AtomicReference. A non-negative result from a(threadId) indexes c, and a negative one
     * returns null.
     */
    public final Object getThreadValue() {
        k0.e_2 map = (k0.e_2) ((AtomicReference) this.state).get();
        int index = map.a(Thread.currentThread().getId());
        if (index >= 0) {
            return map.c[index];
        }
        return null;
    }



    /**
     * Values are keyed by the calling thread's id, so each thread reads back only what it set.
     */
    public final void setThreadValue(Object obj) {
        long threadId = Thread.currentThread().getId();
        // Writers serialize on lock, so two threads adding entries at once can't both build from
        // the same old map and drop one entry.
        synchronized (this.lock) {
            k0.e_2 map = (k0.e_2) ((AtomicReference) this.state).get();
            int index = map.a(threadId);
            if (index >= 0) {
                map.c[index] = obj;
                return;
            }
            // copy-on-write: publish a new map that contains the entry
            ((AtomicReference) this.state).set(map.b(threadId, obj));
        }
    }

    /**
     * The argument is only cast to Void, and the result is always the h_2 that the Fragment
     * constructor put in lock.
     */
    @Override
    public final Object apply(Object obj) {
        Void ignored = (Void) obj;
        return (h_2) this.lock;
    }

    @Override
    public void onSeekFinished() {
        // Needs an instance whose lock holds an x_2; it passes e0_2.f with its full length to z.
        x_2 buffer = (x_2) this.lock;
        byte[] empty = e0_2.f;
        buffer.z(empty, empty.length);
    }

    /**
     * A JSONException from p_2.o is printed and not rethrown, so state's onSuccess runs in both
     * cases, always with null rather than the received object.
     */
    @Override
    public void onSuccess(JSONObject object) {
        try {
            p_2.o(object, ((a5.a_2) this.lock).g, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((ISensitivePropertiesCallBack) this.state).onSuccess(null);
    }

    /**
     * Peeks the bytes ahead of the input's position without consuming them, and looks through the
     * packs for timestamps, converted through state's b, near targetTimestamp. If the first
     * timestamp found is already past the target, the result is -1 with that timestamp. If a later
     * pack passes the target, the result is 0 at the previous pack's offset. A pack less than
     * 100000 below the target gives 0 at its own offset. Otherwise the result is -2 with the last
     * timestamp, or c8.d_2.d when no timestamp was found.
     */
    @Override
    public final c8.d_2 b(n_2 input, long targetTimestamp) throws AssetDataSource$AssetDataSourceException, ContentDataSource$ContentDataSourceException, FileDataSource$FileDataSourceException, HttpDataSource$HttpDataSourceException, RawResourceDataSource$RawResourceDataSourceException, UdpDataSource$UdpDataSourceException, EOFException, InterruptedIOException {
        long position = input.getPosition();
        // Example: at position 5000 of an 8000-byte input, min is 3000. With more than 20000 bytes
        // remaining, it is capped at 20000.
        int min = (int) Math.min(20000L, input.getLength() - position);
        ((x_2) this.lock).y(min);
        // y is called with min before peekFully writes min bytes into the start of array a.
        input.peekFully(((x_2) this.lock).a, 0, min);
        x_2 buffer = (x_2) this.lock;
        // -9223372036854775807L marks an unset timestamp
        long lastTimestamp = -9223372036854775807L;
        // Both positions stay -1 until a pack sets them, and they are later added to position.
        int packetEndPosition = -1;
        int timestampPosition = -1;
        while (buffer.a() >= 4) {
            // 442 is the pack start code 0x000001BA
            if (f8.a_2.d(buffer.a, buffer.b) != 442) {
                buffer.C(1);
                continue;
            }
            buffer.C(4);
            long scrValue = m8.x_2.c(buffer);
            // An unset scrValue leaves lastTimestamp alone, but the pack is still skipped below.
            if (scrValue != -9223372036854775807L) {
                long timestamp = ((d0_2) this.state).b(scrValue);
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        // No earlier pack exists to fall back on, so the peek start position goes
                        // with the timestamp past the target.
                        return new c8.d_2(-1, timestamp, position);
                    }
                    // timestampPosition is the buffer offset saved when the previous pack was
                    // kept.
                    return new c8.d_2(0, -9223372036854775807L, position + timestampPosition);
                }
                // Example with target 500000: a pack at 300000 is kept, since neither test passes.
                // A later pack at 450000 returns here, because 450000 + 100000 > 500000.
                if (100000 + timestamp > targetTimestamp) {
                    return new c8.d_2(0, -9223372036854775807L, position + buffer.b);
                }
                timestampPosition = buffer.b;
                lastTimestamp = timestamp;
            }
            // limit saves c before the skip, so each branch that runs short of data can pass it to
            // B.
            int limit = buffer.c;
            // skip to the end of the current pack
            skipPack:
            {
                if (buffer.a() < 10) {
                    buffer.B(limit);
                } else {
                    buffer.C(9);
                    // Masking with 7 keeps the low three bits, so stuffingLength is 0 to 7.
                    int stuffingLength = buffer.r() & 7;
                    if (buffer.a() < stuffingLength) {
                        buffer.B(limit);
                    } else {
                        buffer.C(stuffingLength);
                        if (buffer.a() >= 4) {
                            // 443 is the system header start code 0x000001BB
                            if (f8.a_2.d(buffer.a, buffer.b) == 443) {
                                buffer.C(4);
                                // The header length read by w decides how far C moves before the
                                // packet loop.
                                int headerLength = buffer.w();
                                if (buffer.a() < headerLength) {
                                    buffer.B(limit);
                                    break skipPack;
                                }
                                buffer.C(headerLength);
                            }
                            while (buffer.a() >= 4) {
                                int startCode = f8.a_2.d(buffer.a, buffer.b);
                                // stop at the next pack, the end code 0x000001B9 or a non start code
                                if (startCode == 442 || startCode == 441 || (startCode >>> 8) != 1) {
                                    break;
                                }
                                buffer.C(4);
                                if (buffer.a() < 2) {
                                    buffer.B(limit);
                                    break;
                                }
                                int packetLength = buffer.w();
                                // Math.min caps the value passed to B at c. Example: with b at
                                // 100, packetLength 500 and c at 300, B gets 300.
                                buffer.B(Math.min(buffer.c, buffer.b + packetLength));
                            }
                        } else {
                            buffer.B(limit);
                        }
                    }
                }
            }
            // Saves b after each pack, so the -2 result points past the last pack handled.
            packetEndPosition = buffer.b;
        }
        // Reached when no pack was past or close to the target. The last timestamp seen is
        // reported with its pack's end offset.
        if (lastTimestamp != -9223372036854775807L) {
            return new c8.d_2(-2, lastTimestamp, position + packetEndPosition);
        }
        return c8.d_2.d;
    }

    @Override
    public final b2_2 l() {
        // state's current value picks the branch: each of the four known subtypes delegates l() to
        // its a.
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d0_2 value = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d0_2) ((b2_2) this.state).getValue();
        if (value instanceof z_2) {
            return ((z_2) value).a.l();
        }
        if (value instanceof a0_2) {
            return ((a0_2) value).a.l();
        }
        if (value instanceof b0_2) {
            return ((b0_2) value).a.l();
        }
        if (value instanceof c0_2) {
            return ((c0_2) value).a.l();
        }
        // Any other non-null subtype throws. A null value returns the i1_2 held in lock.
        if (value != null) {
            throw new NoWhenBranchMatchedException();
        }
        return (i1_2) this.lock;
    }

    @Override
    public final Object zza() {
        // state must be the g_2 from the update package, reached through p9.c_2, and its b.a
        // supplies the Context.
        Context context = ((com.google.android.play.core.appupdate.g_2) (p9.c_2) this.state).b.a;
        if (context != null) {
            // lock must also be a p9.c_2, whose zza result is passed as the j_2 into the new i_2.
            Object provided = ((p9.c_2) this.lock).zza();
            return new i_2(context, (j_2) provided);
        }
        // A null context throws this exception with the fixed message instead of returning null.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
