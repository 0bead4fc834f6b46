package ui.listadapter;

/**
 * Wrapper class for a view type integer.
 */
public final class ItemViewType {

  /** The view type integer to wrap. */
  public final int viewType;

  /** Wraps the given integer to a [ItemViewType]. */
  public ItemViewType(int viewType) {
    // Without an equals override, two wrappers of the same type are unequal.
    this.viewType = viewType;
  }
}
