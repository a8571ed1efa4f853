// Stand-in for androidx.activity's ComponentActivity under the name TaskRunnable uses: joins a back-press dispatcher to the platform's back invoker once the activity is created.
package activity;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public abstract class BackInvokerActivity extends ComponentActivity {
    public static void addObserverForBackInvoker(BackInvokerActivity owner, OnBackPressedDispatcher dispatcher) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                dispatcher.setOnBackInvokedDispatcher(owner.getOnBackInvokedDispatcher());
            }
        });
    }
}
