package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fenlatro.follow.aeStart.LoginActivity;

import signin.LoginActivityTask;

/**
 * LoginActivity waits for the user to unlock the device (direct boot) before it starts Firebase;
 * this receiver hears the unlock, removes itself and starts that setup.
 */
public final class UnlockReceiver extends BroadcastReceiver {
    public final LoginActivity activity;
    public final int kind;

    public UnlockReceiver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.unregisterReceiver(this);
        activity.unlockReceiver = null;
        activity.executor.execute(new LoginActivityTask(activity, kind));
    }
}
