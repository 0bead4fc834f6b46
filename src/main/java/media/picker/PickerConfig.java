/*
 * Serializable settings holder; AreaComparator uses priority as its target pixel area.
 */
package media.picker;

import java.io.Serializable;

public final class PickerConfig implements Serializable {

    public int priority;
    public boolean enabled;
}
