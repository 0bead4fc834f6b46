/*
 * Holds the shared NoOpRegistry default for callbacks, created when the interface initializes.
 */
package ui.render;

public interface CallbackConstants {
  public static final NoOpRegistry CALLBACK_DEFAULT = new NoOpRegistry();
}
