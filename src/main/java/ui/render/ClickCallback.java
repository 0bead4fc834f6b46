/*
 * Receives one boolean result telling whether a click was prevented.
 */
package ui.render;

public interface ClickCallback {
  public void onResult(final boolean prevented);
}
