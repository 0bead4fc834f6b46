/*
 * Describes one group of ads at a content position: per-ad states, URIs and durations, plus a
 * count, an index, a content duration and an ended flag. The constructor passes whether states and
 * uris have equal length to a_2.d, then stores the arrays as given. findNextIndex walks the state
 * array, and equals and hashCode cover every field, comparing arrays by content. CREATOR is built
 * once, in the static initializer.
 */
package ads.playback;

import android.net.Uri;

import java.util.Arrays;

import H5.a_2;

import p2.b_2;

import R4.c_2;

public final class AdGroup implements c_2
{
    public static final b_2 CREATOR;
    public final int count;
    public final long[] durationsUs;
    public final boolean ended;
    public final int index;
    public final int[] states;
    public final long timeUs;
    public final long contentDurationUs;
    public final Uri[] uris;

    public AdGroup(long timeUs, int count, int index, int[] states, Uri[] uris, long[] durationsUs, long contentDurationUs, boolean isEnded) {
        a_2.d(states.length == uris.length);
        this.timeUs = timeUs;
        this.count = count;
        this.index = index;
        this.states = states;
        this.uris = uris;
        this.durationsUs = durationsUs;
        this.contentDurationUs = contentDurationUs;
        this.ended = isEnded;
    }

    /**
     * Returns the first index after the given one whose state is 0 or 1, otherwise states.length,
     * or index + 1 when the group has ended. For states {2,0,3}, index 0 gives 1 and index 1 gives
     * 3.
     */
    public final int findNextIndex(final int index) {
        int i = index + 1;
        for (; i < this.states.length && !this.ended; ++i) {
            final int state = this.states[i];
            if (state == 0 || state == 1) {
                return i;
            }
        }
        return i;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            final Class class1 = o.getClass();
            if (AdGroup.class == class1) {
                final AdGroup adGroup = (AdGroup)o;
                if (this.timeUs == adGroup.timeUs && this.count == adGroup.count && this.index == adGroup.index && Arrays.equals(this.uris, adGroup.uris) && Arrays.equals(this.states, adGroup.states) && Arrays.equals(this.durationsUs, adGroup.durationsUs) && this.contentDurationUs == adGroup.contentDurationUs && this.ended == adGroup.ended) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares, using multiplier 31, and folds each long
        // as the XOR of its high and low halves, so equal groups get equal hashes.
        final int n = (this.count * 31 + this.index) * 31;
        final long timeUs = this.timeUs;
        return (((((n + (int)(timeUs ^ timeUs >>> 32)) * 31 + Arrays.hashCode(this.uris)) * 31 + Arrays.hashCode(this.states)) * 31 + Arrays.hashCode(this.durationsUs)) * 31 + (int)(this.contentDurationUs ^ this.contentDurationUs >>> 32)) * 31 + (this.ended ? 1 : 0);
    }

    static {
        CREATOR = new b_2(7);
    }
}
