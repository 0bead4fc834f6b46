/*
 * Carries a target, an int and three extra objects and hands them to one of two static methods
 * when run: A7.a for selector 0, reading the extras as two ViewGroups and an r7_2, or
 * OfflineLicenseHelper.b for any other selector, reading them as a byte array, a
 * SettableListenableFuture and a Format.
 */
package app.dispatch;

import android.view.ViewGroup;

import com.inmobi.media.A7;
import com.inmobi.media.r7_2;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import app.futures.SettableListenableFuture;

public final class MixedArgsTask implements Runnable {
    public final int intArg;
    public final Object callbackArg;
    /**
     * The names follow the A7 branch only; in the default branch this field holds the byte array
     * and viewGroupArg2 holds the future.
     */
    public final Object viewGroupArg;
    public final Object viewGroupArg2;
    public final int selector;
    public final Object target;

    /**
     * Nothing is type-checked here, so a wrong object for the selector only shows up as
     * ClassCastException when run executes.
     */
    public MixedArgsTask(Object target, int intArg, Object viewGroupArg, Object viewGroupArg2, Object callbackArg, int selector) {
        this.selector = selector;
        this.target = target;
        this.intArg = intArg;
        this.viewGroupArg = viewGroupArg;
        this.viewGroupArg2 = viewGroupArg2;
        this.callbackArg = callbackArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        int intArg = this.intArg;
        Object callbackArg = this.callbackArg;
        Object viewGroupArg2 = this.viewGroupArg2;
        Object viewGroupArg = this.viewGroupArg;
        Object target = this.target;
        switch (selector) {
            case 0:
                A7.a((A7) target, intArg, (ViewGroup) viewGroupArg, (ViewGroup) viewGroupArg2, (r7_2) callbackArg);
                return;
            default:
                OfflineLicenseHelper.b((OfflineLicenseHelper) target, intArg, (byte[]) viewGroupArg, (SettableListenableFuture) viewGroupArg2, (Format) callbackArg);
                return;
        }
    }
}
