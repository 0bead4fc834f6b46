/*
 * Provides subtitle cues with exactly one event, at time 0. Queries at 0 or later return the
 * stored cues, and earlier queries return none. EMPTY is a shared instance with no cues.
 */
package player.subtitle;

import java.util.Collections;
import java.util.List;

import util.Assertions;

import text.Cue;
import text.SubtitleSource;

public final class CueSubtitle implements SubtitleSource {
    public static final CueSubtitle EMPTY;
    public final List cues;

    static {
        EMPTY = new CueSubtitle();
    }

    public CueSubtitle() {
        this.cues = Collections.emptyList();
    }

    public CueSubtitle(Cue cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override // text.SubtitleSource
    public final List getCues(long j) {
        return j >= 0 ? this.cues : Collections.emptyList();
    }

    @Override // text.SubtitleSource
    public final long getEventTime(int i) {
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    @Override // text.SubtitleSource
    public final int getEventTimeCount() {
        return 1;
    }

    @Override // text.SubtitleSource
    public final int getNextEventTimeIndex(long j) {
        // A negative time points to index 0, the only event. From time 0 onward no later event
        // exists, so the result is -1.
        return j < 0 ? 0 : -1;
    }
}
