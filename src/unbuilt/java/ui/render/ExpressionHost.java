/*
 * Exposes an Android View together with the ExpressionResolver that goes with it.
 */
package ui.render;

import android.view.View;

import expression.ExpressionResolver;

public interface ExpressionHost {
  View getView();

  ExpressionResolver getExpressionResolver();
}
