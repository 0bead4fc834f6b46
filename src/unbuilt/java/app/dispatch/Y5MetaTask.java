package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.y5_2;

/**
 * Passes a stored y5_2 and its ad metadata to y5_2.A for selector 0 or to y5_2.y for any other
 * selector when run.
 */
public final class Y5MetaTask implements Runnable {
    /**
     * Not checked for null; whatever was given is passed on as is.
     */
    public final AdMetaInfo adMeta;
    public final int selector;
    public final y5_2 target;

    public Y5MetaTask(y5_2 target, AdMetaInfo adMeta, int selector) {
        this.selector = selector;
        this.target = target;
        this.adMeta = adMeta;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        AdMetaInfo adMeta = this.adMeta;
        y5_2 target = this.target;
        switch (selector) {
            case 0:
                y5_2.A(target, adMeta);
                return;
            // Non-zero selectors of any value land here.
            default:
                y5_2.y(target, adMeta);
                return;
        }
    }
}
