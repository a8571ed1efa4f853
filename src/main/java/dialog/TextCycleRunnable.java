package dialog;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Shows each value in turn and reposts itself on the text view while the view is attached. Once
 * the view is detached for good, the repost is never run and the loop ends.
 */
public final class TextCycleRunnable implements Runnable
{
    public int index;
    public final int values[];
    public final TextView textView;
    public final Animation inAnimation;
    public final Animation outAnimation;
    public final Handler handler;

    public TextCycleRunnable(int[] values,TextView textView,Animation inAnimation,Animation outAnimation,Handler handler)
    {
        this.values = values;
        this.textView = textView;
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
        this.handler = handler;
        index = 0;
    }

    @Override
    public final void run()
    {
        // values must be non-empty, or this index fails on the first run.
        int currentValue = values[index];
        textView.startAnimation(inAnimation);
        textView.setText(String.valueOf(currentValue));
        textView.startAnimation(outAnimation);
        index = (index + 1) % values.length;
        // The pause is 2000 ms after wrapping to index 0, otherwise 700 ms. With 10 values, one
        // cycle takes 9×700+2000 = 8300 ms.
        long animationDuration = (index == 0) ? 2000 : 700;
        textView.postDelayed(this, animationDuration);
    }
}
