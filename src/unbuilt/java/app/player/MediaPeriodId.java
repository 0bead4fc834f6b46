/*
 * Identifies a media period by uid, ad group and ad index, window sequence number and first ad
 * group, with all storage delegated to BasePeriodId.
 */
package app.player;

public final class MediaPeriodId extends BasePeriodId {
    public MediaPeriodId(Object periodUid) {
        super(periodUid, -1L);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int firstAdIndexToPlay) {
        super(periodUid, -1, -1, windowSequenceNumber, firstAdIndexToPlay);
    }
    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber,
                       int firstAdGroup) {
        super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, firstAdGroup);
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        super(periodUid, windowSequenceNumber);
    }

    public MediaPeriodId(BasePeriodId mediaPeriodId) {
        super(mediaPeriodId);
    }

    public final MediaPeriodId withPeriodUid(Object periodUid) {
        // Always returns a new instance: when the uid already matches, it copies this id;
        // otherwise it builds a BasePeriodId with the new uid and every other field kept, then
        // wraps that.
        return new MediaPeriodId(this.periodUid.equals(periodUid) ? this : new BasePeriodId(periodUid, this.adGroupIndex, adIndexInAdGroup, windowSequenceNumber, firstAdGroup));
    }

}
