package animation;

import android.view.View;
import android.view.animation.BaseInterpolator;

import androidx.appcompat.widget.C1_2;
import androidx.core.view.m0_2;

import java.util.ArrayList;

// Starts and cancels a group of view animators together
public final class ViewAnimator
{
    public final ArrayList animators = new ArrayList();
    public BaseInterpolator interpolator;
    public android.support.v4.media.session.b_2 callback;

    public boolean running;

    /**
     * A negative value means no delay. Only values of zero or more are passed to each animator.
     */
    public long startDelay = -1L;

    public final C1_2 updateListener = new C1_2(this);


    public final void cancel()
    {
        // Does nothing unless start() has run, so repeated calls are harmless.
        if (!running) {
            return;
        }
        for (m0_2 animator : (ArrayList<m0_2>) this.animators) {
            animator.b();
        }
        this.running = false;
    }

    public final void start()
    {
        // A second start() while running is ignored. running only becomes false again through
        // cancel().
        if (running) {
            return;
        }
        for (m0_2 animator : (ArrayList<m0_2>) animators) {
            if (this.startDelay >= 0L)
                animator.c(this.startDelay);
            if (interpolator != null) {
                View view = (View)animator.a.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // updateListener is attached only when a callback is set.
            if (callback != null) {
                animator.d(updateListener);
            }
            // Animators whose a.get() is null are skipped instead of failing the whole group.
            View view = (View)animator.a.get();
            if (view != null) {
                view.animate().start();
            }
        }
        this.running = true;
    }
}
