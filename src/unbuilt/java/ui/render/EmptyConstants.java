/*
 * Holds a shared DefaultImplementation named EMPTY, created when the interface initializes.
 */
package ui.render;

import defaults.DefaultImplementation;

public interface EmptyConstants {
  public static final DefaultImplementation EMPTY = new DefaultImplementation();
}
