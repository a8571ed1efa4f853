// Stand-in for AppCompat's animator-group proxy listener: tells the group's callback of its start once and of its end when every animator has ended.
package androidx.appcompat.widget;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import animation.ViewAnimator;

public final class ViewAnimatorProxyListener extends ViewPropertyAnimatorListenerAdapter {
    public final ViewAnimator group;
    private boolean started;
    private int ended;

    public ViewAnimatorProxyListener(ViewAnimator group) {
        this.group = group;
    }

    @Override
    public void onAnimationStart(View view) {
        if (started) {
            return;
        }
        started = true;
        if (group.callback != null) {
            group.callback.onAnimationStart(null);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        if (++ended != group.animators.size()) {
            return;
        }
        if (group.callback != null) {
            group.callback.onAnimationEnd(null);
        }
        ended = 0;
        started = false;
        group.running = false;
    }
}
