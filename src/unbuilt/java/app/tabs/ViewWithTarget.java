/*
 * Immutable pair holding a view together with a TargetItem, both set once at construction.
 */
package app.tabs;

import android.view.View;

import app.accessors.TargetItem;

public final class ViewWithTarget {

  public final TargetItem target;
  public final View view;

  public ViewWithTarget(final View view, final TargetItem target) {
    this.target = target;
    this.view = view;
  }
}
