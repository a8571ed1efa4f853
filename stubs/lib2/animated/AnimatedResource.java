// Stand-in for Glide's holder of a decoded animated image drawable.
package animated;

import android.graphics.drawable.AnimatedImageDrawable;

public final class AnimatedResource {
    public final AnimatedImageDrawable drawable;

    public AnimatedResource(AnimatedImageDrawable drawable) {
        this.drawable = drawable;
    }
}
