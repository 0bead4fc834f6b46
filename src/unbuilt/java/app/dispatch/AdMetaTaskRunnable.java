/*
 * Holds a q1_2 target and its AdMetaInfo, and when run passes both to a static method of q1_2
 * chosen by the opcode.
 */
package app.dispatch;

import com.inmobi.media.q1_2;

public final class AdMetaTaskRunnable implements Runnable {

    public final int opcode;
    public final q1_2 target;
    public final com.inmobi.ads.AdMetaInfo metaInfo;

    public AdMetaTaskRunnable(q1_2 target, com.inmobi.ads.AdMetaInfo metaInfo, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                q1_2.b(target, metaInfo);
                break;
            // Any opcode other than 0, including negative values, falls through to q1_2.a.
            default:
                q1_2.a(target, metaInfo);
                break;
        }
    }
}
