/*
 * Runs a list of view property animators as one group, pushing the shared delay, interpolator and
 * listener onto each before starting it. A running flag makes start do nothing while running and
 * cancel do nothing while stopped.
 */
package animation;

import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.appcompat.widget.ViewAnimatorProxyListener;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.util.ArrayList;

// Starts and cancels a group of view animators together
public final class ViewAnimator
{
    public final ArrayList animators = new ArrayList();
    public BaseInterpolator interpolator;
    public ViewPropertyAnimatorListener callback;

    public boolean running;

    /**
     * A negative value means no delay is set, so each animator keeps its own; zero or more is
     * copied to all.
     */
    public long startDelay = -1L;

    public final ViewAnimatorProxyListener updateListener = new ViewAnimatorProxyListener(this);


    public final void cancel()
    {
        if (!running) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : (ArrayList<ViewPropertyAnimatorCompat>) this.animators) {
            animator.cancel();
        }
        this.running = false;
    }

    public final void start()
    {
        if (running) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : (ArrayList<ViewPropertyAnimatorCompat>) animators) {
            if (this.startDelay >= 0L)
                animator.setStartDelay(this.startDelay);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (callback != null) {
                // Each animator gets the shared proxy built with this group, not the callback
                // itself.
                animator.setListener(updateListener);
            }
            // Animators whose view is gone are skipped instead of failing the whole group.
            animator.start();
        }
        this.running = true;
    }
}
