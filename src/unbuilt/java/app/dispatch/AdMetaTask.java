/*
 * Calls one of two static D1 methods with a stored D1 and its ad metadata when run: D1.z for
 * selector 0, D1.x for any other value.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.D1;

public final class AdMetaTask implements Runnable {
    public final AdMetaInfo adMeta;
    public final int selector;
    public final D1 target;

    public AdMetaTask(D1 target, AdMetaInfo adMeta, int selector) {
        this.selector = selector;
        this.target = target;
        this.adMeta = adMeta;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        AdMetaInfo adMeta = this.adMeta;
        D1 target = this.target;
        switch (selector) {
            case 0:
                D1.z(target, adMeta);
                return;
            // Any selector other than 0, negatives included, lands here.
            default:
                D1.x(target, adMeta);
                return;
        }
    }
}
