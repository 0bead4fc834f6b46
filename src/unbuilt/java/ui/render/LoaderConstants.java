/*
 * Holds the shared DefaultImplementation used as LOADER_DEFAULT, created when the interface
 * initializes.
 */
package ui.render;

import defaults.DefaultImplementation;

public interface LoaderConstants {
  public static final DefaultImplementation LOADER_DEFAULT = new DefaultImplementation();
}
