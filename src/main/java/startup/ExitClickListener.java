package startup;

import android.view.View;

import app.fenlatro.follow.aeStart.LoadingScreen;

/**
 * The exit dialog's button: the splash could not reach the server, so the app closes.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final LoadingScreen screen;
    public final int kind;

    public ExitClickListener(LoadingScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Closes every activity of the task, so nothing is left behind the splash.
        screen.finishAffinity();
    }
}
