package app.main;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.callback.AdLoadListener;
import app.permission.PermissionQueue;
import app.permission.PermissionRequest;

import java.util.Map;

/**
 * A single class serves many callback interfaces. The mode fixed at construction selects the
 * branch taken in every method that switches on it. The built copy keeps the activity-result role
 * the activity registers; the other roles stay in src/unbuilt/java with the SDKs they need.
 */
public final class CallbackDispatcher implements ActivityResultCallback {

    public final int mode;

    public CallbackDispatcher(int mode) { this.mode = mode; }

    @Override
    public final void onActivityResult(final Object o) {
        final int mode = this.mode;
        // Mode 0 expects a Uri. Every other mode expects a Map and delivers it to the oldest
        // pending request, so results pair with requests in FIFO order.
        switch (mode) {
            case 0: {
                Uri uri = (Uri) o;

                com.google.android.play.core.appupdate.ServiceRegistry.getUriResultOwner().getClass();
                return;
            }
            default: {
                final Map map = (Map) o;
                final PermissionQueue queue = com.google.android.play.core.appupdate.ServiceRegistry.getPermissionQueue();
                // If no request is pending, the result is dropped.
                if (!queue.pending.isEmpty()) {
                    final PermissionRequest request = queue.pending.get(0);
                    final AdLoadListener listener = request.listener;
                    // The request is dequeued even when it has no listener, so the next result
                    // goes to the next request.
                    if (listener != null) {
                        listener.accept(map);
                    }
                    queue.pending.remove(request);
                }
                return;
            }
        }
    }

}
