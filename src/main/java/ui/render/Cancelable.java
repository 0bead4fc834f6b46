package ui.render;

/** Cancellation handle. */
public interface Cancelable {
  /**
   * This is the only abstract method, so a lambda can implement it.
   */
  public void cancel();
}
