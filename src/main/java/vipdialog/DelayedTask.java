/*
 * Task that VipDialogFragment runs after a delay. Kind 0 scrolls the scroll view to the bottom of
 * its content. Any other kind reveals hintImage with a 200 ms fade from transparent to opaque.
 */
package vipdialog;

import android.view.View;
import android.widget.ImageView;

public final class DelayedTask implements Runnable {
    public final int kind;
    public final VipDialogFragment owner;

    public DelayedTask(VipDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int max;
        VipDialogFragment vipDialogFragment = this.owner;
        switch (kind) {
            case 0:
                // Scroll to the bottom of the content
                View childAt = vipDialogFragment.scrollView.getChildAt(0);
                if (childAt == null) {
                    // Without a child there is nothing to scroll, so the target is the top.
                    max = 0;
                } else {
                    // The bottom offset is content height minus viewport height, for example 1500
                    // - 900 = 600; Math.max keeps it at 0 when the content is shorter than the
                    // view.
                    max = Math.max(0, childAt.getMeasuredHeight() - vipDialogFragment.scrollView.getHeight());
                }
                vipDialogFragment.scrollView.scrollTo(0, max);
                return;
            default:
                // Fade in the close image
                ImageView imageView = vipDialogFragment.hintImage;
                // A null hintImage skips the reveal.
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    // Alpha is reset before animating, so the fade starts from transparent even if
                    // the view was already showing.
                    vipDialogFragment.hintImage.setAlpha(0.0f);
                    vipDialogFragment.hintImage.animate().alpha(1.0f).setDuration(200).start();
                    return;
                }
                return;
        }
    }
}
