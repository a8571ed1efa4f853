package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.afFragments.MainActivity;

/**
 * Hears the return from the web checkout while MainActivity is visible. The purchase changes the
 * user's balance or plan on the server, so the app starts over from the splash, which loads the
 * user again.
 */
public final class PaymentReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public final int kind;

    public PaymentReceiver(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.startActivity(new Intent(activity, LoadingScreen.class));
        activity.finish();
    }
}
