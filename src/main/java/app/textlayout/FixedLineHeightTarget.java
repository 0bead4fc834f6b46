/*
 * Callback contract for receiving a fixed line height as an int.
 */
package app.textlayout;

public interface FixedLineHeightTarget {
   void setFixedLineHeight(int lineHeight);
}
