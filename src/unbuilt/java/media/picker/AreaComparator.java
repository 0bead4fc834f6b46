/*
 * Orders Pair entries, whose second element is a MediaProperties, by how close width times height
 * comes to the target's priority value, nearest first. With a target of 2,073,600, a 1920x1080
 * entry (difference 0) sorts before a 1280x720 entry (difference 1,152,000).
 */
package media.picker;

import android.util.Pair;

import java.util.Comparator;

import medialog.MediaLogger;

import mediainfo.MediaProperties;

public final class AreaComparator implements Comparator {

    public final PickerConfig targetArea;

    public AreaComparator(PickerConfig targetArea) {
        this.targetArea = targetArea;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Pair first = (Pair) o1;
        Pair second = (Pair) o2;
        int area1 = ((MediaProperties) first.second).getInt("width") * ((MediaProperties) first.second).getInt("height");
        int area2 = ((MediaProperties) second.second).getInt("width") * ((MediaProperties) second.second).getInt("height");
        PickerConfig mediaPicker = this.targetArea;

        int diff1 = Math.abs(area1 - mediaPicker.priority);
        int diff2 = Math.abs(area2 - mediaPicker.priority);

        MediaLogger.log("DefaultMediaPicker", "AreaComparator: obj1 - %d, obj2 - %d", new Object[] {diff1, diff2});

        // Explicit comparisons rather than subtracting the differences keep the result from
        // overflowing int.
        if (diff1 < diff2) return -1;
        if (diff1 > diff2) return 1;
        return 0;
    }
}
