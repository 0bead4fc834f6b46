/*
 * Packs many single-method callbacks into one class: field c holds the target, field b picks a
 * variant, and each interface method casts c to the type it needs and forwards to a helper on that
 * type. Only apply and invoke read b, and the same value means different things in each. In apply,
 * 0 returns the input after a null check on c, and any other value runs
 * FragmentedMp4Extractor.modifyTrack. In invoke, 0, 1 or any other value picks one of three t_2
 * listener helpers. The creator must pair c with the method that will be called, since a
 * mismatched type throws ClassCastException.
 */
package io.bidmachine.media3.exoplayer;

import android.view.Display;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.decoder.DecoderOutputBuffer;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper;
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper$DisplayHelper$Listener;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.utils.lazy.LazyValue;

public final class s_2 implements ListenerSet.Event, io.bidmachine.media3.exoplayer.mediacodec.s_2, RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper$DisplayHelper$Listener, BinarySearchSeeker.SeekTimestampConverter, DecoderOutputBuffer.Owner, LazyValue, u9.g_2 {
    // Selects which of the bundled callbacks this instance performs.
    public final int b;
    /**
     * The object every callback forwards to; for example, an instance built around a
     * DownloadManager only works through onRequirementsStateChanged.
     */
    public final Object c;

    /**
     * Takes the target first and the kind second, the reverse of the field order; new
     * s_2(extractor, 1) makes apply call modifyTrack.
     */
    public s_2(final Object target, final int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object apply(final Object input) {
        switch (this.b) {
            case 0: {
                k8.j_2 source = (k8.j_2) this.c;
                k8.q_2 value = (k8.q_2) input;
                // Null check on the bound receiver.
                source.getClass();
                // The input is only cast to k8.q_2 and returned, so an input of the wrong type
                // fails here with ClassCastException.
                return value;
            }
            default: {
                return ((FragmentedMp4Extractor)this.c).modifyTrack((Track)input);
            }
        }
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(final ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory)this.c, definition);
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(final PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory)this.c, playerId);
    }

    @Override
    public final Object get() {
        // Each call asks the activity helper again, since this object keeps no result of its own.
        return VideoPlayerActivity.a((VideoPlayerActivity)this.c);
    }

    @Override
    public final int getScore(final Object codecInfo) {
        // The Format in c stays fixed while the codec info changes per call, so one instance can
        // score each candidate codec.
        return MediaCodecUtil.d((Format)this.c, (MediaCodecInfo)codecInfo);
    }

    @Override
    public final void invoke(final Object listener) {
        // Any kind other than 0 or 1, including negative values, reaches the Metadata branch.
        switch (this.b) {
            case 0: {
                t_2.g((DeviceInfo)this.c, (Player.Listener)listener);
                return;
            }
            case 1: {
                t_2.b((t_2)this.c, (Player.Listener)listener);
                return;
            }
            default: {
                t_2.h((Metadata)this.c, (Player.Listener)listener);
                return;
            }
        }
    }

    @Override
    public final void onDefaultDisplayChanged(final Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper)this.c, display);
    }

    @Override
    public final void onProgress(final long requestLength, final long bytesCached, final long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader)this.c, requestLength, bytesCached, newBytesCached);
    }

    @Override
    public final void onRequirementsStateChanged(final RequirementsWatcher requirementsWatcher, final int requirementsState) {
        DownloadManager.b((DownloadManager)this.c, requirementsWatcher, requirementsState);
    }

    @Override
    public final void releaseOutputBuffer(final DecoderOutputBuffer decoderOutputBuffer) {
        ((io.bidmachine.media3.extractor.text.cea.i_2)this.c).releaseOutputBuffer((io.bidmachine.media3.extractor.text.cea.h_2)decoderOutputBuffer);
    }

    @Override
    public final long timeUsToTargetTime(final long timeUs) {
        // The seeker searches in FLAC sample numbers, so microseconds are scaled by the sample
        // rate; for example, 2,000,000 µs at 44100 Hz gives sample 88200.
        return ((FlacStreamMetadata)this.c).getSampleNumber(timeUs);
    }
}
