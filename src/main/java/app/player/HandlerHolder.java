/*
 * Mutable pair of an Android Handler and a lock object; both stay null until assigned.
 */
package app.player;

import android.os.Handler;

public final class HandlerHolder {
    public Handler handler;
    public Object lock;
}
