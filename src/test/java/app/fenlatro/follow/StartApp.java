/*
 * Runs the app in Robolectric as a manual start rather than as an assertion test: it starts the
 * local server, launches the launcher activity, then loops, running the app's pending work and
 * building every activity the current one starts inside the app's own package, so `shown` is
 * always the newest activity. The loop stops after start.seconds (60 by default) or once six
 * seconds pass with nothing handled, since each handled event resets the quiet timer. When
 * start.account is set, the sign-in picker's request gets a built answer and the login screen gets
 * its two clicks, once. Afterwards it prints the final activity and draws it, with any showing
 * dialog, into a PNG through render and layout.
 */
package app.fenlatro.follow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.aeStart.LoginActivity;
import server.LocalServer;

/**
 * The README's start (not a test; surefire's default patterns skip it): the device's part only. Starts the local
 * server, launches the launcher activity, runs the app and opens each activity it starts, prints which one shows and
 * saves target/start/screen.png. With -Dstart.account=EMAIL (and -Dstart.name=NAME) it plays the user's two taps on
 * the login screen (privacy box, register) and the account picker's answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    /** Google Sign-In's account picker (play-services-auth's SignInHubActivity). */
    private static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    @Test
    public void start() throws Exception {
        // The server is started before the launcher activity is built, so requests the app sends
        // from its first screen find it.
        LocalServer.ensureStarted();
        // The same MAIN/LAUNCHER intent a home screen sends, so the first activity gets the intent
        // it would get on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity shown = Robolectric.buildActivity(LoadingScreen.class, launch).setup().get();
        String account = System.getProperty("start.account");
        boolean picked = false;
        long quietSince = System.currentTimeMillis();
        // Example: with no property, the limit is 60 * 1000 = 60000 ms from now.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        // Two exits: the overall deadline, or 6000 ms since the last handled event.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 6000) {
            AppHarness.runUntil(() -> true, 0);
            // Taking the intent off the shadow's queue means each start is handled once; only one
            // is handled per pass, and any others wait for later passes.
            Intent next = shadowOf(shown).getNextStartedActivity();
            // The picker is matched by its action, because it is not a component of the app's
            // package; with no account the request is only consumed and the login screen stays
            // shown.
            if (next != null && SIGN_IN.equals(next.getAction())) {
                if (account != null) {
                    // the account picker's answer
                    shadowOf(shown).receiveResult(next, Activity.RESULT_OK,
                            AppHarness.pickerAnswer(account, System.getProperty("start.name", account)));
                }
                quietSince = System.currentTimeMillis();
            } else if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(shown.getPackageName())) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // From here on, only the new activity's started queue is watched.
                shown = Robolectric.buildActivity(type, next).setup().get();
                quietSince = System.currentTimeMillis();
            } else if (shown instanceof LoginActivity && account != null && !picked) {
                // `picked` limits the two taps to one per run; the privacy box is ticked first
                // because register without it only shows a toast, as StartTest checks.
                AppHarness.runFor(300);
                picked = true;
                ((LoginActivity) shown).checkBoxAuto.performClick();
                shown.findViewById(R.id.layout_register).performClick();
                quietSince = System.currentTimeMillis();
            }
            // Real time passes between passes, so a 6 s quiet window is about 120 passes of 50 ms.
            sleep(50);
        }
        // The latest dialog may belong to an earlier activity or may be dismissed, so it is drawn
        // only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShows = dialog != null && dialog.isShowing();
        System.out.println("START: " + shown.getClass().getName() + (dialogShows ? " with a dialog" : ""));
        // The path is relative to the working directory; if mkdirs fails, the failure surfaces as
        // an exception from FileOutputStream.
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            render(shown, dialogShows ? dialog : null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screen saved to " + png.getAbsolutePath());
    }

    private static Bitmap render(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        // A decor view that was never laid out reports 0; the fallback is the display, 360dp x
        // 740dp at xhdpi (2x), i.e. 720 x 1480 pixels.
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first, so areas the views leave transparent are not transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        layout(decor, width, height);
        decor.draw(canvas);
        if (dialog != null) {
            // a dialog is a window of its own, over the dimmed activity
            canvas.drawColor(Color.argb(110, 0, 0, 0));
            View window = dialog.getWindow().getDecorView();
            // Fallback of 90% of the width, e.g. 720 * 9 / 10 = 648 pixels.
            int dialogWidth = window.getWidth() > 0 ? window.getWidth() : width * 9 / 10;
            // AT_MOST lets the dialog wrap its content within the width and the screen height.
            window.measure(View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            // Centres the dialog, e.g. a 648-wide dialog on 720 pixels starts at x = 36.
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * A view already at the target size is left as it is; otherwise EXACTLY forces its size before
     * layout.
     */
    private static void layout(View view, int width, int height) {
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; after that, each later sleep throws at once, so the
            // loop runs to its limits without pausing.
            Thread.currentThread().interrupt();
        }
    }
}
