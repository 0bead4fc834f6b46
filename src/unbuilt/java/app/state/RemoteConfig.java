/*
 * Immutable value built from a RemoteConfigBuilder, holding sixteen ints, four flags, four
 * EmptyTrackGroups, a TimelineHolder and a ValueSet, all final. equals and hashCode read the same
 * fields in the same order. Configs with identical settings therefore compare equal, and they hash
 * alike as long as each component's hashCode agrees with its own equality check.
 */
package app.state;

import app.collect.EmptyTrackGroups;
import app.collect.TimelineHolder;
import app.collect.ValueSet;
import app.common.Assertions;
import app.tracks.Storable;

public class RemoteConfig implements Storable {
   public final int firstValue;
   public final int secondValue;
   public final int thirdValue;
   public final int fourthValue;
   public final int fifthValue;
   public final int sixthValue;
   public final int seventhValue;
   public final int eighthValue;
   public final int ninthValue;
   public final int tenthValue;
   public final boolean firstFlag;
   public final EmptyTrackGroups firstList;
   public final int eleventhValue;
   public final EmptyTrackGroups secondList;
   public final int twelfthValue;
   public final int thirteenthValue;
   public final int fourteenthValue;
   public final EmptyTrackGroups thirdList;
   public final EmptyTrackGroups fourthList;
   public final int fifteenthValue;
   public final int sixteenthValue;
   public final boolean secondFlag;
   public final boolean thirdFlag;
   public final boolean fourthFlag;
   public final TimelineHolder holder;
   public final ValueSet valueSet;

   static {
      RemoteConfigBuilder builder = new RemoteConfigBuilder();
      new RemoteConfig(builder);
   }

   /**
    * Each builder field is assigned in turn; holder and valueSet go through copyOf, while the four
    * lists keep the builder's references. A null list here makes equals and hashCode throw
    * NullPointerException later.
    */
   public RemoteConfig(RemoteConfigBuilder builder) {
      this.firstValue = builder.firstValue;
      this.secondValue = builder.secondValue;
      this.thirdValue = builder.thirdValue;
      this.fourthValue = builder.fourthValue;
      this.fifthValue = builder.fifthValue;
      this.sixthValue = builder.sixthValue;
      this.seventhValue = builder.seventhValue;
      this.eighthValue = builder.eighthValue;
      this.ninthValue = builder.ninthValue;
      this.tenthValue = builder.tenthValue;
      this.firstFlag = builder.firstFlag;
      this.firstList = builder.firstList;
      this.eleventhValue = builder.eleventhValue;
      this.secondList = builder.secondList;
      this.twelfthValue = builder.twelfthValue;
      this.thirteenthValue = builder.thirteenthValue;
      this.fourteenthValue = builder.fourteenthValue;
      this.thirdList = builder.thirdList;
      this.fourthList = builder.fourthList;
      this.fifteenthValue = builder.fifteenthValue;
      this.sixteenthValue = builder.sixteenthValue;
      this.secondFlag = builder.secondFlag;
      this.thirdFlag = builder.thirdFlag;
      this.fourthFlag = builder.fourthFlag;
      this.holder = TimelineHolder.copyOf(builder.holder);
      this.valueSet = ValueSet.copyOf(builder.valueSet);
   }

   @Override
   public boolean equals(Object other) {
      // Identity returns true at once; otherwise the classes must match exactly, so a subclass
      // instance never equals a plain RemoteConfig.
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         RemoteConfig config = (RemoteConfig) other;
         // && stops at the first mismatch, so later fields are read only when earlier ones agree;
         // holder is compared through Assertions.mapsEqual instead of its own equals.
         return this.firstValue == config.firstValue && this.secondValue == config.secondValue && this.thirdValue == config.thirdValue && this.fourthValue == config.fourthValue && this.fifthValue == config.fifthValue && this.sixthValue == config.sixthValue && this.seventhValue == config.seventhValue && this.eighthValue == config.eighthValue && this.firstFlag == config.firstFlag && this.ninthValue == config.ninthValue && this.tenthValue == config.tenthValue && this.firstList.equals(config.firstList) && this.eleventhValue == config.eleventhValue && this.secondList.equals(config.secondList) && this.twelfthValue == config.twelfthValue && this.thirteenthValue == config.thirteenthValue && this.fourteenthValue == config.fourteenthValue && this.thirdList.equals(config.thirdList) && this.fourthList.equals(config.fourthList) && this.fifteenthValue == config.fifteenthValue && this.sixteenthValue == config.sixteenthValue && this.secondFlag == config.secondFlag && this.thirdFlag == config.thirdFlag && this.fourthFlag == config.fourthFlag && Assertions.mapsEqual(config.holder, this.holder) && this.valueSet.equals(config.valueSet);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier chain starting from 1: with firstValue 2 and secondValue 3, the
      // first two steps give (2 + 31) * 31 + 3 = 1026. Booleans add 1 or 0, and int overflow wraps
      // silently.
      int hash = (((((((((((this.firstValue + 31) * 31 + this.secondValue) * 31 + this.thirdValue) * 31 + this.fourthValue) * 31 + this.fifthValue) * 31 + this.sixthValue) * 31 + this.seventhValue) * 31 + this.eighthValue) * 31 + (this.firstFlag ? 1 : 0)) * 31 + this.ninthValue) * 31 + this.tenthValue) * 31;
      // Each object field is added after the running hash has already been multiplied, which keeps
      // the h * 31 + field form.
      hash = ((this.firstList.hashCode() + hash) * 31 + this.eleventhValue) * 31;
      hash = ((((this.secondList.hashCode() + hash) * 31 + this.twelfthValue) * 31 + this.thirteenthValue) * 31 + this.fourteenthValue) * 31;
      hash = (this.thirdList.hashCode() + hash) * 31;
      hash = ((((((this.fourthList.hashCode() + hash) * 31 + this.fifteenthValue) * 31 + this.sixteenthValue) * 31 + (this.secondFlag ? 1 : 0)) * 31 + (this.thirdFlag ? 1 : 0)) * 31 + (this.fourthFlag ? 1 : 0)) * 31;
      hash = (this.holder.hashCode() + hash) * 31;
      // The last field is added without a final multiply, which ends the chain.
      return this.valueSet.hashCode() + hash;
   }
}
