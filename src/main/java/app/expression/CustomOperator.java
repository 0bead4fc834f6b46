/*
 * Always-binary Operator with a caller-chosen symbol and precedence.
 */
package app.expression;

public final class CustomOperator extends Operator {
   public CustomOperator(String symbol, int precedence) {
      super(symbol, precedence);
   }
}
