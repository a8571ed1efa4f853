/*
 * Maps animation progress through a table of evenly spaced samples. It blends the two neighbouring
 * samples linearly and pins inputs at or outside 0 and 1 to exactly 0 and 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class SplineInterpolator implements Interpolator {
   public final float[] values;
   public final float step;

   public SplineInterpolator(float[] values) {
      this.values = values;
      this.step = 1.0F / (float)(values.length - 1);
   }

   @Override
   public final float getInterpolation(float input) {
      if (input >= 1.0F) {
         return 1.0F;
      }
      if (input <= 0.0F) {
         return 0.0F;
      }

      float[] values = this.values;
      // With five values, step is 0.25, so input 0.6 gives index 2 and fraction (0.6 - 0.5) / 0.25
      // = 0.4. The clamp keeps index + 1 inside the table, which needs at least two values.
      int index = Math.min((int)((float)(values.length - 1) * input), values.length - 2);
      float step = this.step;
      float start = values[index];
      // interpolates linearly between the two neighbouring table entries
      return com.google.android.material.animation.AnimationUtils.lerp(start, values[index + 1], (input - index * step) / step);
   }
}
