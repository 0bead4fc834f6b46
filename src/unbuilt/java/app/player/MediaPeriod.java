/*
 * Contract for one playable period: prepare it with a callback, choose tracks into streams, then
 * drive loading, seeking, discontinuity reads and buffer discards by microsecond position.
 */
package app.player;

import core.LoadingInfo;
import selection.TrackSelection;

public interface MediaPeriod extends PeriodLoader {
   void discardBuffer(long positionUs);

   long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, TrackStream[] streams, boolean[] streamResetFlags, long positionUs);

   long continueLoading(long positionUs, LoadingInfo loadInfo);

   TrackGroupArray getTrackGroups();

   void prepare(PeriodCallback callback, long positionUs);

   void maybeThrowPrepareError();

   long readDiscontinuity();

   long seekToUs(long positionUs);
}
