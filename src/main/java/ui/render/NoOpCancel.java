/*
 * Cancelable whose cancel() does nothing, for when nothing needs cancelling.
 */
package ui.render;

public final class NoOpCancel implements Cancelable {

  @Override
  public final void cancel() {
  }
}
