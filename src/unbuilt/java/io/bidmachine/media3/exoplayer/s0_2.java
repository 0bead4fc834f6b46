/*
 * Creates and prepares a single media period the first time a media source reports a timeline. The
 * period covers the timeline's first period from position 0 and is stored on the t0_2 holder. It
 * is prepared with an r0_2 callback that reports loading and preparation back through that holder.
 */
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.exoplayer.source.MediaPeriod;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.upstream.Allocator;
import io.bidmachine.media3.exoplayer.upstream.DefaultAllocator;

public final class s0_2 implements MediaSource.MediaSourceCaller {

    private final Allocator allocator;

    final t0_2 this$1;
    private boolean mediaPeriodCreated;
    private final r0_2 mediaPeriodCallback;

    public s0_2(t0_2 holder) {
        this.this$1 = holder;
        this.mediaPeriodCallback = new r0_2(this, null);
        this.allocator = new DefaultAllocator(true, 65536);
    }

    @Override
    public void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline) {
        // Later timeline refreshes return here, so each instance creates and prepares only one
        // period.
        if (this.mediaPeriodCreated) {
            return;
        }
        this.mediaPeriodCreated = true;
        MediaPeriod mediaPeriod = mediaSource.createPeriod(new MediaSource.MediaPeriodId(timeline.getUidOfPeriod(0)), this.allocator, 0L);
        t0_2 holder = this.this$1;
        holder.mediaPeriod = mediaPeriod;
        r0_2 mediaPeriodCallback = this.mediaPeriodCallback;
        mediaPeriod.prepare(mediaPeriodCallback, 0L);
    }
}
