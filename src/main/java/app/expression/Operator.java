/*
 * Base for expression operators, with a symbol, a precedence and a unary flag that are all fixed
 * at construction. By default, evaluation returns 0.0 for numbers and throws EvaluationException
 * for strings, so subclasses override only the operations they support. equals compares symbols
 * alone, and toString returns the symbol.
 */
package app.expression;

import net.sourceforge.jeval.EvaluationException;

public abstract class Operator {
   public final boolean unary;
   public final String symbol;
   public final int precedence;

   public Operator(String symbol, int precedence) {
      this.unary = false;
      this.symbol = symbol;
      this.precedence = precedence;
   }

   // The extra argument only selects this constructor, which marks the operator as unary.
   public Operator(String symbol, int precedence, int unaryMarker) {
      this.symbol = symbol;
      this.precedence = precedence;
      this.unary = true;
   }

   protected Operator(String symbol, int precedence, boolean unary) {
      this.symbol = symbol;
      this.precedence = precedence;
      this.unary = unary;
   }

   public double evaluateBinary(double left, double right) {
      return 0.0;
   }

   public double evaluateUnary(double operand) {
      return 0.0;
   }

   public String evaluateString(String left, String right) {
      // sneakyThrow never returns; giving it a RuntimeException return type lets this throw
      // statement compile.
      throw sneakyThrow(new EvaluationException("Invalid operation for a string."));
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      if (other == null) {
         return false;
      } else if (!(other instanceof Operator)) {
         throw new IllegalStateException("Invalid operator object.");
      } else {
         if (this.symbol.equals(((Operator) other).symbol)) {
            result = true;
         }

         return result;
      }
   }

   @Override
   public final String toString() {
      return this.symbol;
   }

   // Throws the checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original exception propagates unchanged.
      throw (T) thrown;
   }
}
