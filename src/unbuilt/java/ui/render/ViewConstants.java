/*
 * Holds the shared DefaultImplementation used as VIEW_DEFAULT, created when the interface
 * initializes.
 */
package ui.render;

import defaults.DefaultImplementation;

public interface ViewConstants {
  public static final DefaultImplementation VIEW_DEFAULT = new DefaultImplementation();
}
