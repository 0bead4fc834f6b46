/*
 * Stores a string, a map, a flag, an N4 and an L1 and passes all five to h2_2.a when run; with no
 * selector, every instance makes the same call.
 */
package app.dispatch;

import com.inmobi.media.L1;
import com.inmobi.media.N4;
import com.inmobi.media.h2_2;

import java.util.Map;

public final class MapStringTask implements Runnable {
    /**
     * Three fields are typed Object but are set only from the typed constructor, so the casts in
     * run always succeed.
     */
    public final Object listener;
    public final Object config;
    public final Object text;
    public final boolean flag;
    public final Map params;

    public MapStringTask(String text, Map params, boolean flag, N4 config, L1 listener) {
        this.text = text;
        this.params = params;
        this.flag = flag;
        this.config = config;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String text = (String) this.text;
        N4 config = (N4) this.config;
        h2_2.a(text, this.params, this.flag, config, (L1) this.listener);
    }
}
