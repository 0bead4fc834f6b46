/*
 * Holds a shared DefaultImplementation used as the NO_SLOTS constant.
 */
package ui.render;

import defaults.DefaultImplementation;

public interface EmptySlots {
  public static final DefaultImplementation NO_SLOTS = new DefaultImplementation();
}
