// Stand-in for androidx.core's ViewPropertyAnimatorCompat under the name and members the copies use, handing on to it.
package androidx.core.view;

public final class m0_2 {
    public final ViewPropertyAnimatorCompat animator;

    public m0_2(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    // Animates the view's alpha to value.
    public void a(float value) {
        animator.alpha(value);
    }

    public void b() {
        animator.cancel();
    }

    public void d(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
    }
}
