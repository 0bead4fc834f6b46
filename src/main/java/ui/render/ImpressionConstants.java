/*
 * Holds the shared NoOpRegistry default for impressions, created when the interface initializes.
 */
package ui.render;

public interface ImpressionConstants {
  public static final NoOpRegistry IMPRESSION_DEFAULT = new NoOpRegistry();
}
