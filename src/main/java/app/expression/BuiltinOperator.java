/*
 * Maps a numeric operator id from 0 to 13 to a symbol, a precedence and a unary flag for the
 * Operator base class, and evaluates that operator on doubles or strings. Booleans are carried as
 * doubles: exactly 1.0 counts as true, and logical and comparison results are 1.0 or 0.0, or the
 * strings "1.0" and "0.0" for string operands. An id outside 0 to 13 gets the symbol +, precedence
 * 5 and the unary flag. It then evaluates to 0.0 on numbers and throws on strings through the base
 * class.
 */
package app.expression;

public final class BuiltinOperator extends Operator {
   /**
    * Selects the branch in every evaluate method; the ids that have meaning are 0 to 13.
    */
   public final int operatorId;

   public BuiltinOperator(int operatorId) {
      // The three static helpers run before this field is assigned, so they take the id as an
      // argument instead of reading operatorId.
      super(symbolOf(operatorId), precedenceOf(operatorId), isUnary(operatorId));
      this.operatorId = operatorId;
   }

   private static String symbolOf(int operatorId) {
      String symbol;
      switch (operatorId) {
         case 0:
            symbol = "+";
            break;
         case 1:
            symbol = "&&";
            break;
         case 2:
            symbol = "!";
            break;
         case 3:
            symbol = "||";
            break;
         case 4:
            symbol = "/";
            break;
         case 5:
            symbol = "==";
            break;
         case 6:
            symbol = ">";
            break;
         case 7:
            symbol = ">=";
            break;
         case 8:
            symbol = "<";
            break;
         case 9:
            symbol = "<=";
            break;
         case 10:
            symbol = "%";
            break;
         case 11:
            symbol = "*";
            break;
         case 12:
            symbol = "!=";
            break;
         case 13:
            symbol = "-";
            break;
         default:
            symbol = "+";
      }

      return symbol;
   }

   /**
    * Ranks from 6 for * / % down through 5 for + and -, 4 for the ordering comparisons, 3 for ==
    * and !=, 2 for &&, 1 for || and 0 for !.
    */
   private static int precedenceOf(int operatorId) {
      int precedence;
      switch (operatorId) {
         case 0:
         case 13:
            precedence = 5;
            break;
         case 1:
            precedence = 2;
            break;
         case 2:
            precedence = 0;
            break;
         case 3:
            precedence = 1;
            break;
         case 4:
         case 10:
         case 11:
            precedence = 6;
            break;
         case 5:
         case 12:
            precedence = 3;
            break;
         case 6:
         case 7:
         case 8:
         case 9:
            precedence = 4;
            break;
         default:
            precedence = 5;
      }

      return precedence;
   }

   /**
    * Cases 1 and 3 to 12 clear the flag and then fall through to the shared return; ids 0, 2, 13
    * and unknown ids return true.
    */
   private static boolean isUnary(int operatorId) {
      boolean unary = true;
      switch (operatorId) {
         case 1:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
            unary = false;
         default:
            return unary;
      }
   }

   @Override
   public final double evaluateUnary(double operand) {
      // + returns the operand unchanged, - negates it, and any id without a unary meaning yields
      // 0.0.
      switch (this.operatorId) {
         case 0:
            return operand;
         case 2:
            double negation = 1.0;
            // ! gives 0.0 only for exactly 1.0, so !2.0 is 1.0 and !0.0 is 1.0.
            if (operand == 1.0) {
               negation = 0.0;
            }

            return negation;
         case 13:
            return -operand;
         default:
            return 0.0;
      }
   }

   @Override
   public final double evaluateBinary(double left, double right) {
      // && is 1.0 only when both sides are exactly 1.0, so 1.0 && 2.0 gives 0.0.
      switch (this.operatorId) {
         case 0:
            return new Double(left + right);
         case 1:
            double and = 0.0;
            if (left == 1.0) {
               and = 0.0;
               if (right == 1.0) {
                  and = 1.0;
               }
            }

            return and;
         case 3:
            double or = 1.0;
            // For ||, a left side of 1.0 returns 1.0; otherwise only a right side of 1.0 does, so
            // 2.0 || 1.0 gives 1.0 and 2.0 || 2.0 gives 0.0.
            if (left != 1.0) {
               or = 0.0;
               if (right == 1.0) {
                  or = 1.0;
               }
            }

            return or;
         case 4:
            // Double division never throws: 1/0.0 is Infinity and 0/0.0 is NaN, and % by 0.0 below
            // gives NaN.
            return new Double(left / right);
         case 5:
            double equal = 1.0;
            if (left != right) {
               equal = 0.0;
            }

            return equal;
         case 6:
            double greater = 1.0;
            // Because the comparisons are negated, a NaN on either side yields 0.0 here and in the
            // other ordering cases; with NaN, == gives 0.0 and != gives 1.0.
            if (!(left > right)) {
               greater = 0.0;
            }

            return greater;
         case 7:
            double greaterOrEqual = 1.0;
            if (!(left >= right)) {
               greaterOrEqual = 0.0;
            }

            return greaterOrEqual;
         case 8:
            double less = 1.0;
            if (!(left < right)) {
               less = 0.0;
            }

            return less;
         case 9:
            double lessOrEqual = 1.0;
            if (!(left <= right)) {
               lessOrEqual = 0.0;
            }

            return lessOrEqual;
         case 10:
            return new Double(left % right);
         case 11:
            return new Double(left * right);
         case 12:
            double notEqual = 1.0;
            if (left == right) {
               notEqual = 0.0;
            }

            return notEqual;
         case 13:
            return new Double(left - right);
         default:
            return 0.0;
      }
   }

   @Override
   public final String evaluateString(String left, String right) {
      String result;
      switch (this.operatorId) {
         // For example, "ab" and "cd", each in its quotes, join to "abcd" in quotes; an empty left
         // or right string makes substring throw StringIndexOutOfBoundsException.
         case 0:
            // Joins two quoted strings, dropping the inner quotes.
            result = new String(left.substring(0, left.length() - 1) + right.substring(1, right.length()));
            break;
         case 5:
            // compareTo orders strings by UTF-16 code units, so "10" compares below "9".
            if (left.compareTo(right) == 0) {
               result = "1.0";
            } else {
               result = "0.0";
            }
            break;
         case 6:
            if (left.compareTo(right) > 0) {
               result = "1.0";
            } else {
               result = "0.0";
            }
            break;
         case 7:
            if (left.compareTo(right) >= 0) {
               result = "1.0";
            } else {
               result = "0.0";
            }
            break;
         case 8:
            if (left.compareTo(right) < 0) {
               result = "1.0";
            } else {
               result = "0.0";
            }
            break;
         case 9:
            if (left.compareTo(right) <= 0) {
               result = "1.0";
            } else {
               result = "0.0";
            }
            break;
         case 12:
            if (left.compareTo(right) != 0) {
               result = "1.0";
            } else {
               result = "0.0";
            }
            break;
         default:
            // &&, ||, !, -, /, %, * and unknown ids fall through to the base method, which throws
            // EvaluationException.
            result = super.evaluateString(left, right);
      }

      return result;
   }
}
