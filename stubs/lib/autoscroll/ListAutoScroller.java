// Stand-in for androidx.core's ListViewAutoScrollHelper state (private there): scrolls a list while its ramp runs.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public final class ListAutoScroller {
    public final ListView listView;
    public final View targetView;
    public final ClampedScroller scroller;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView, ClampedScroller scroller) {
        this.listView = listView;
        this.targetView = listView;
        this.scroller = scroller;
    }

    // True while the list can still scroll the way the ramp is heading.
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.targetVelocityY);
        return direction != 0 && listView.canScrollList(direction);
    }
}
