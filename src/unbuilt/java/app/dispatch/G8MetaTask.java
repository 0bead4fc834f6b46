/*
 * Passes a stored g8_2 and its ad metadata to g8_2.z for selector 0 or to g8_2.B for any other
 * selector when run.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.g8_2;

public final class G8MetaTask implements Runnable {
    /**
     * Not checked for null; whatever was given is passed on as is.
     */
    public final AdMetaInfo adMeta;
    public final int selector;
    public final g8_2 target;

    public G8MetaTask(g8_2 target, AdMetaInfo adMeta, int selector) {
        this.selector = selector;
        this.target = target;
        this.adMeta = adMeta;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        AdMetaInfo adMeta = this.adMeta;
        g8_2 target = this.target;
        switch (selector) {
            case 0:
                g8_2.z(target, adMeta);
                return;
            // Non-zero selectors of any value land here.
            default:
                g8_2.B(target, adMeta);
                return;
        }
    }
}
