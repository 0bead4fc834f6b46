package cn.thinkingdata.remoteconfig.task;

import android.text.TextUtils;

public final class StringPair {
   public final String key;
   public final String value;
   public boolean debugMode;

   public StringPair(String key, String value) {
      this.key = key;
      this.value = value;
   }

   /**
    * Compares key and value, and TextUtils.equals lets either be null. debugMode is ignored, so
    * pairs that differ only in debugMode are equal.
    */
   @Override
   public final boolean equals(Object other) {
      if (other instanceof StringPair) {
         StringPair pair = (StringPair) other;
         String otherKey = pair.key;
         if (TextUtils.equals(this.key, otherKey) && TextUtils.equals(this.value, pair.value)) {
            return true;
         }
      }
      return false;
   }
}
