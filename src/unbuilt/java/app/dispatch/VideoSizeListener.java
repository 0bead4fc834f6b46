/*
 * Forwards each video size change from a MediaPlayer, with its new width and height, to B6.a for
 * selector 0 or to v8_2.c for any other selector.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.B6;
import com.inmobi.media.v8_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    /**
     * A target of the wrong class for its selector throws ClassCastException in the callback, not
     * at construction.
     */
    public final View target;
    public final int selector;

    public VideoSizeListener(View target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        int selector = this.selector;
        View target = this.target;
        switch (selector) {
            case 0:
                B6.a((B6) target, mediaPlayer, width, height);
                return;
            default:
                v8_2.c((v8_2) target, mediaPlayer, width, height);
                return;
        }
    }
}
