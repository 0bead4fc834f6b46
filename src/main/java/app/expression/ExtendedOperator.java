/*
 * Binary Operator built from a symbol and precedence, using the base evaluation.
 */
package app.expression;

public final class ExtendedOperator extends Operator {
   public ExtendedOperator(String symbol, int precedence) {
      super(symbol, precedence);
   }
}
