/*
 * Freezes per-slot configs and selections so that two snapshots can be compared slot by slot.
 */
package app.state;

import app.tracks.SlotConfig;
import app.tracks.TrackTypeChecker;
import app.util.Util2;

public final class SlotSnapshot {

   public final SlotConfig[] configs;
   public final SlotSelection[] selections;
   public final TrackTypeChecker checker;
   public final Object info;
   public final int length;

   public SlotSnapshot(SlotConfig[] configs, SlotSelection[] selections, TrackTypeChecker checker, SelectionInfo info) {
      this.configs = configs;
      // The selections array is cloned, so later writes to the caller's array do not show here;
      // configs is kept as passed and sets length.
      this.selections = (SlotSelection[])selections.clone();
      this.checker = checker;
      this.info = info;
      this.length = configs.length;
   }

   public final boolean isSameAt(SlotSnapshot other, int index) {
      boolean same;
      if (other == null) {
         same = false;
      } else if (Util2.objectsEqual(this.configs[index], other.configs[index]) && Util2.objectsEqual(this.selections[index], other.selections[index])) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   public final boolean isSet(int index) {
      boolean set;
      if (this.configs[index] != null) {
         // A slot counts as set whenever its config is non-null.
         set = true;
      } else {
         set = false;
      }

      return set;
   }
}
