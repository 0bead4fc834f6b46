/*
 * Holds the shared NoOpRegistry default for sessions, created when the interface initializes.
 */
package ui.render;

public interface SessionConstants {
  public static final NoOpRegistry SESSION_DEFAULT = new NoOpRegistry();
}
