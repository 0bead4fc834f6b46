/*
 * Keeps running maxima of line-layout values: each accumulate call keeps the larger of the stored
 * and the supplied maxLines, maxHiddenLines and aspectRatio. The fields start at zero, so through
 * accumulate alone negative inputs never lower them.
 */
package app.textlayout;

public final class LineMetrics {
   public float aspectRatio;
   public int lines;
   public int maxHiddenLines;
   public int maxLines;

   // Bits of mask replace arguments by 0: 1 for maxLines, 2 for maxHiddenLines, 4 for aspectRatio.
   public static void accumulateWithDefaults(LineMetrics metrics, int maxLines, int maxHiddenLines, float aspectRatio, int mask) {
      // For example, mask 5 passes 0 for maxLines and aspectRatio, so only maxHiddenLines can
      // rise.
      metrics.accumulate((mask & 4) != 0 ? 0.0F : aspectRatio, (mask & 1) != 0 ? 0 : maxLines, (mask & 2) != 0 ? 0 : maxHiddenLines);
   }

   public final void accumulate(float aspectRatio, int maxLines, int maxHiddenLines) {
      this.maxLines = Math.max(this.maxLines, maxLines);
      this.maxHiddenLines = Math.max(this.maxHiddenLines, maxHiddenLines);
      this.aspectRatio = Math.max(this.aspectRatio, aspectRatio);
   }

   public final boolean hasAspectRatio() {
      boolean result;
      // Since accumulate never lowers aspectRatio, this stays true once it has become true, unless
      // the public field is set directly.
      if (this.aspectRatio > 0.0F) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
