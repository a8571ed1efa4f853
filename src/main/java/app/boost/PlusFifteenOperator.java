/*
 * Adds 15 to an int; results past Integer.MAX_VALUE wrap to negative.
 */
package app.boost;

import java.util.function.IntUnaryOperator;

public final class PlusFifteenOperator implements IntUnaryOperator {
   @Override
   public final int applyAsInt(int value) {
      return value + 15;
   }
}
