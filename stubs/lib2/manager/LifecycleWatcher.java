// Stand-in for Glide's lifecycle over an androidx Lifecycle: start, stop and destroy go to its listeners.
package manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashSet;
import java.util.Set;

public final class LifecycleWatcher implements com.bumptech.glide.manager.Lifecycle, LifecycleEventObserver {
    private final Set<LifecycleListener> listeners = new HashSet<>();
    private final Lifecycle lifecycle;

    public LifecycleWatcher(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            if (event == Lifecycle.Event.ON_START) listener.onStart();
            else if (event == Lifecycle.Event.ON_STOP) listener.onStop();
            else if (event == Lifecycle.Event.ON_DESTROY) listener.onDestroy();
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
        }
    }

    // A listener added after start or destroy hears that state at once.
    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state == Lifecycle.State.DESTROYED) listener.onDestroy();
        else if (state.isAtLeast(Lifecycle.State.STARTED)) listener.onStart();
        else listener.onStop();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        listeners.remove(listener);
    }
}
