/*
 * Callback contract for receiving a float aspect ratio.
 */
package app.textlayout;

public interface AspectRatioTarget {
   void setAspectRatio(float aspectRatio);
}
