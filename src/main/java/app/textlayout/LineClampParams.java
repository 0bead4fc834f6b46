/*
 * Immutable pair of maxLines and minHiddenLines. equals, hashCode and toString are all based on
 * the two values, so equal pairs compare and hash alike.
 */
package app.textlayout;


public final class LineClampParams {
   public final int maxLines;
   public final int minHiddenLines;

   public LineClampParams(int maxLines, int minHiddenLines) {
      this.maxLines = maxLines;
      this.minHiddenLines = minHiddenLines;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return result;
      } else if (!(other instanceof LineClampParams)) {
         return false;
      } else {
         LineClampParams params = (LineClampParams) other;
         boolean sameMaxLines;
         if (this.maxLines != params.maxLines) {
            sameMaxLines = false;
         } else {
            sameMaxLines = true;
         }

         if (this.minHiddenLines != params.minHiddenLines) {
            result = false;
         }

         // The non-short-circuit & combines both field checks, so the result is true only when
         // both ints match.
         return sameMaxLines & result;
      }
   }

   @Override
   public int hashCode() {
      // Computes 31 * maxLines + minHiddenLines, so maxLines 3 and minHiddenLines 1 give 94; equal
      // pairs always get equal hashes.
      return this.minHiddenLines + Integer.hashCode(this.maxLines) * 31;
   }

   @Override
   public String toString() {
      // Yields text such as Params(maxLines=3, minHiddenLines=1).
      StringBuilder builder = new StringBuilder("Params(maxLines=");
      builder.append(this.maxLines);
      builder.append(", minHiddenLines=");
      return builder.append(this.minHiddenLines).append(')').toString();
   }
}
