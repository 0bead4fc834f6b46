/*
 * Holds the shared DefaultImplementation used as STATE_DEFAULT, created when the interface
 * initializes.
 */
package ui.render;

import defaults.DefaultImplementation;

public interface StateConstants {
  public static final DefaultImplementation STATE_DEFAULT = new DefaultImplementation();
}
