/*
 * Provides the small int functions used to build picker label arrays, choosing the behaviour by
 * type. Type 0 makes a count label and type 3 makes the plain decimal string. Types 1 and 2, and
 * any other type, allocate a String array of the given length for toArray.
 */
package app.boost;

import java.util.function.IntFunction;

public final class ValueArrayFunction implements IntFunction {

   public final int type;

   public ValueArrayFunction(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(int value) {
      Object result;
      switch(type) {
         case 0:
            String label;
            // Index 0 gives "10"; any other index gives index times 50, so 4 gives "200".
            if (value == 0) {
               label = "10";
            } else {
               StringBuilder builder = new StringBuilder();
               builder.append(value * 50);
               label = builder.toString();
            }

            result = label;
            break;
         case 1:
            result = new String[value];
            break;
         case 2:
            result = new String[value];
            break;
         case 3:
            StringBuilder builder = new StringBuilder();
            builder.append(value);
            result = builder.toString();
            break;
         default:
            result = new String[value];
      }

      return result;
   }
}
