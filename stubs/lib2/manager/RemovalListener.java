// Stand-in for the listener that drops a lifecycle's request manager from the retriever once that lifecycle is destroyed.
package manager;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.Map;

import app.support.TaskHolder;

public final class RemovalListener implements LifecycleListener {
    private final TaskHolder retriever;
    private final Lifecycle lifecycle;

    public RemovalListener(TaskHolder retriever, Lifecycle lifecycle) {
        this.retriever = retriever;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        ((Map<?, ?>) retriever.data).remove(lifecycle);
    }
}
