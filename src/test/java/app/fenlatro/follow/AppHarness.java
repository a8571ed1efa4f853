package app.fenlatro.follow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.UserPrefs;
import server.LocalServer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Test helpers: the local server, the main looper and the app's own threads run together, the real sign-in path. */
public final class AppHarness {
    public static final long TIMEOUT_MS = 15_000;

    private AppHarness() {}

    /**
     * Starts the local server (once per JVM) and, as a fresh process would, points the app's static preferences at
     * this test's application (Robolectric keeps statics from test to test; MyApplication sets them only when null).
     */
    public static void startServer() {
        try {
            LocalServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserPrefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("youboosterpref", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper, its clock moving with real time (posted delays come due), letting background threads
     * progress, until the condition holds; false on timeout.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** As runUntil, failing the test on timeout. */
    public static void await(String what, BooleanSupplier condition) {
        if (!runUntil(condition, TIMEOUT_MS)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Lets the looper and the background threads run for a while (posted delays included). */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The ID token the account picker hands back: a JWT whose claims carry the e-mail and the name (unsigned). */
    public static String idToken(String email, String name) {
        try {
            JSONObject claims = new JSONObject().put("email", email).put("name", name)
                    .put("sub", Integer.toHexString(email.hashCode()));
            return b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The account picker's answer as Google Sign-In returns it to the activity. */
    public static Intent pickerAnswer(String email, String name) {
        try {
            JSONObject json = new JSONObject()
                    .put("id", Integer.toHexString(email.hashCode()))
                    .put("tokenId", idToken(email, name))
                    .put("email", email)
                    .put("displayName", name)
                    .put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
                    .put("obfuscatedIdentifier", Integer.toHexString(email.hashCode()))
                    .put("grantedScopes", new JSONArray().put("email").put("profile").put("openid"));
            return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A LoginActivity as the splash opens it for a signed-out user. */
    public static ActivityController<LoginActivity> buildLogin() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        runFor(200);
        return login;
    }

    /** Ticks the privacy box and clicks register; returns the sign-in intent the app started (null if none). */
    public static Intent clickRegister(LoginActivity activity) {
        activity.checkBoxAuto.setChecked(true);
        View register = activity.findViewById(R.id.layout_register);
        register.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.intent;
    }

    /** Plays the real sign-in on LoginActivity; returns the Intent the app started MainActivity with. */
    public static Intent signIn(String email, String name) {
        startServer();
        LoginActivity activity = buildLogin().get();
        Intent signInIntent = clickRegister(activity);
        if (signInIntent == null) {
            throw new AssertionError("register started no sign-in");
        }
        shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK, pickerAnswer(email, name));
        Intent[] main = new Intent[1];
        await("MainActivity after sign-in", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                main[0] = next;
            }
            return main[0] != null;
        });
        return main[0];
    }

    /** Signs in and builds MainActivity from the app's own intent, run until idle. */
    public static MainActivity launchMain(String email, String name) {
        Intent intent = signIn(email, name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        runFor(500);
        return main;
    }

    /** Pays the order of the shop's pay page that the activity opened next, as only a test may. */
    public static void payCheckout(Activity activity) {
        await("the checkout page", () -> nextStarted(activity) != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        if (!LocalServer.markPaid(page.getData().getLastPathSegment())) {
            throw new AssertionError("no order to pay at " + page.getDataString());
        }
    }

    /** Buys the tiers tab's first plan card (VIP Monthly) through the app's checkout and pays it: VIP from the next sign-in. */
    public static void payForVip(MainActivity main) {
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
        runFor(500);
        main.storeFragment.menuCard1.performClick();
        await("the purchase sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.searchField) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.searchField)).setText("https://www.youtube.com/watch?v=vipMonthly1");
        sheet.findViewById(R.id.confirmButton).performClick();
        payCheckout(main);
    }
}
