package signin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.fenlatro.follow.aeStart.LoadingScreen;

/**
 * The update dialog's button: opens this app's store page and closes the splash, since an
 * outdated version may not go on.
 */
public final class LoadingScreenClickListener implements View.OnClickListener {
    public final LoadingScreen screen;
    public final int kind;

    public LoadingScreenClickListener(LoadingScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String packageName = screen.getPackageName();
        try {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the web store page is opened instead.
            screen.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        screen.finishAffinity();
    }
}
