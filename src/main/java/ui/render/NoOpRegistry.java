/*
 * Groups the session, impression and callback defaults with a shared do-nothing cancel handle.
 */
package ui.render;

public final class NoOpRegistry
  implements SessionConstants, ImpressionConstants, CallbackConstants
{
  public static final NoOpCancel NO_OP_CANCEL = new NoOpCancel();
}
