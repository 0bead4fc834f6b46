/*
 * One class answers many listener and provider interfaces. The mode given at construction picks
 * the branch in a(Object), d(Object) and onActivityResult, while the other methods ignore it and
 * forward to static helpers or return constants. onActivityResult takes a Uri in mode 0. In any
 * other mode it takes a permission result map and hands it to the oldest pending request's
 * listener before removing that request. d works as a per-mode test on a string or a long.
 */
package app.main;

import android.net.Uri;

import app.accessors.TypeDescriptor;
import app.accessors.TypeRegistry;
import app.callback.AdLoadListener;
import app.media.BufferListener;
import app.media.FrameListener;
import app.media.ListenerHolder;
import app.media.ProgressListener;
import app.net.NetworkCallback;
import app.permission.PermissionQueue;
import app.permission.PermissionRequest;
import app.result.ResultCallback;

import com.monetization.ads.exo.drm.f_2;
import com.monetization.ads.exo.drm.g_2;
import com.monetization.ads.exo.drm.m_2;
import com.monetization.ads.exo.drm.n_2;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;
import com.vungle.ads.internal.util.FileUtility;
import com.yandex.div.internal.widget.tabs.TabView;
import com.yandex.div.internal.widget.tabs.d0_2;
import com.yandex.mobile.ads.impl.rp;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ui.render.ClickCallback;

public final class CallbackDispatcher implements ResultCallback, rp, g_2.b_2, m_2.c_2, INativeTokenGeneratorListener, IInvocationCallbackInvoker, FileUtility.ObjectInputStreamProvider, ClickCallback, NetworkCallback, ProgressListener, FrameListener, BufferListener, d0_2 {

    public final int mode;

    public CallbackDispatcher(int mode) { this.mode = mode; }

    @Override
    public final m_2 a(final UUID uuid) {
        return n_2.d(uuid);
    }

    @Override
    public final void a(Object p1) {
        int mode_ = this.mode;
        // The cast comes before the switch, so in any mode a non-f_2.a_2 argument throws
        // ClassCastException. Mode 2 calls c, mode 3 calls b, and every other mode calls a.
        final f_2.a_2 event = (f_2.a_2) p1;
        switch (mode_) {
            case 2: {
                event.c();
                return;
            }
            case 3: {
                event.b();
                return;
            }
            default: {
                event.a();
                return;
            }
        }
    }

    @Override
    public final void a(final boolean b) {
    }

    @Override
    public final int c() {
        // Returns Integer.MAX_VALUE in every case, whatever TabView.v holds.
        int v = TabView.v;
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean d(final Object p0) {
        // Modes 18 and 19 accept any argument, and 23, 24 and 25 accept a non-empty string. Mode
        // 28 and all other modes accept a non-negative Long, so 0 passes and -1 fails. A null
        // argument in the string or Long modes throws NullPointerException on the length call or
        // the unboxing.
        final int mode = this.mode;
        switch (mode) {
            case 18: {
                final CallbackDispatcher holder = ListenerHolder.dispatcher;
                return true;
            }
            case 19: {
                final String text = (String) p0;
                final CallbackDispatcher holder = ListenerHolder.dispatcher;
                return true;
            }
            case 23: {
                return !((String) p0).isEmpty();
            }
            case 24: {
                return ((String) p0).length() > 0;
            }
            case 25: {
                return ((String) p0).length() > 0;
            }
            case 28: {
                final long longValue = (Long) p0;
                final TypeDescriptor descriptor = TypeRegistry.descriptor;
                return longValue >= 0L;
            }
            default: {
                final long longValue = (Long) p0;
                final TypeDescriptor descriptor = TypeRegistry.descriptor;
                return longValue >= 0L;
            }
        }
    }

    @Override
    public final void invokeCallback(final Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public final boolean isValid(final List list) {
        // Every list passes, including an empty one.
        final CallbackDispatcher holder = ListenerHolder.dispatcher;
        return true;
    }

    @Override
    public final void onActivityResult(final Object o) {
        final int mode = this.mode;
        switch (mode) {
            case 0: {
                Uri uri = (Uri) o;

                com.google.android.play.core.appupdate.c_2.n().getClass();
                return;
            }
            default: {
                final Map map = (Map) o;
                // Results are matched to requests by order alone, so the first pending request
                // gets this map. With an empty queue the result is dropped. A request whose
                // listener is null is still removed, so the next result goes to the next request.
                final PermissionQueue queue = com.google.android.play.core.appupdate.c_2.l();
                if (!((List) queue.pending).isEmpty()) {
                    final PermissionRequest request = (PermissionRequest) ((List) queue.pending).get(0);
                    final AdLoadListener listener = request.listener;
                    if (listener != null) {
                        listener.onResult(map);
                    }
                    ((List) queue.pending).remove(request);
                }
                return;
            }
        }
    }

    @Override
    public final void onReady(final String s) {
        // onReady, provideObjectInputStream and release only forward to static helpers and keep no
        // state in this object.
        InMemoryTokenStorage.a(s);
    }

    @Override
    public final ObjectInputStream provideObjectInputStream(final InputStream inputStream) {
        return FileUtility.a(inputStream);
    }

    @Override
    public final void release() {
        g_2.b_2.b();
    }
}
