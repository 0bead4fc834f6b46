/*
 * Reports a prepared or still-loading media period back to the object reached through
 * this$2.this$1.this$0: preparation stores the track groups in trackGroupsFuture and posts message
 * 3, while a continue-loading request posts message 2 to mediaSourceHandler.
 */
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.exoplayer.source.MediaPeriod;

public final class r0_2 implements MediaPeriod.Callback {

    final s0_2 this$2;

    private r0_2(s0_2 sourceInfoListener) {
        this.this$2 = sourceInfoListener;
    }

    public r0_2(s0_2 sourceInfoListener, q0_2 marker) {
        this(sourceInfoListener);
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod mediaPeriod) {
        s0_2 sourceInfoListener = this.this$2;
        sourceInfoListener.this$1.this$0.mediaSourceHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        s0_2 sourceInfoListener = this.this$2;
        // Track groups are stored before message 3 is sent, so they are already set when the
        // handler processes that message.
        sourceInfoListener.this$1.this$0.trackGroupsFuture.l(mediaPeriod.getTrackGroups());
        sourceInfoListener.this$1.this$0.mediaSourceHandler.obtainMessage(3).sendToTarget();
    }
}
