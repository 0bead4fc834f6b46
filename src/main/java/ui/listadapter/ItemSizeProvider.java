package ui.listadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Collaborator interface used to determine the size of items.
 */
public interface ItemSizeProvider {

  /**
   * Get the width of the child represented by the [childView].
   *
   * @param position The position of the child.
   * @param childView The child view.
   * @param parent The parent view group.
   */
  public float getItemWidth(int position, View childView, ViewGroup parent);

  /**
   * Get the height of the child represented by the [childView].
   *
   * @param position The position of the child.
   * @param childView The child view.
   * @param parent The parent view group.
   */
  public float getItemHeight(int position, View childView, ViewGroup parent);
}
