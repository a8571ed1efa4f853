/*
 * Robolectric tests that drive the home tab of the main activity through its real views, against a
 * server that AppHarness.startServer starts before each test. Each test signs in under its own
 * email through signIn, which clears the shared preferences, launches MainActivity and waits for
 * the package list's adapter. The test then clicks cards, fills sheets and taps wheels, and reads
 * the results from UserPrefs, the signed-in user object, the latest dialog and the latest toast.
 * Small helpers open each sheet (SEO, wheel, daily rewards, offer) and return the dialog or list
 * that the assertions read. AppHarness.await and runFor advance the main looper so that server
 * callbacks land between steps.
 */
package app.fenlatro.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fenlatro.follow.adModels.CoinsCampaignInfo;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.MultiModeCallback;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.DashboardFragment;
import app.seo.ui.CoinsAdapter;
import app.seo.ui.PackageListAdapter;
import app.tasks.ChannelCallback;
import network.ApiClient;
import retrofit2.Response;

/** The home tab (DashboardFragment): filters, SEO check, wheels, daily reward and offers against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Set by signIn; a test that calls signIn twice replaces it with the relaunched activity.
     */
    private MainActivity main;
    /**
     * The activity's homeFragment; the helpers below click its cards and read its lists.
     */
    private DashboardFragment home;

    /**
     * Runs before every test, so each signIn finds the server answering.
     */
    @Before
    public void startServer() {
        AppHarness.startServer();
    }

    /** Each test signs in its own user, since the server keeps spins, claims and checks per user for the whole run. */
    private void signIn(String email, String name) {
        // A fresh install: Robolectric keeps this file from the test before.
        UserPrefs.prefs.edit().clear().commit();
        main = AppHarness.launchMain(email, name);
        home = main.homeFragment;
        // Waits for the adapter as well as the list, because the filter assertions index adapter
        // items straight away.
        AppHarness.await("the home tab", () -> home.packageList != null && home.packageList.getAdapter() != null);
    }

    /**
     * Takes the first entry of AppConstants.loggedInUsers as the signed-in user and casts it to
     * UserOnLogin; a different type throws ClassCastException.
     */
    private static UserOnLogin user() {
        return (UserOnLogin) AppConstants.loggedInUsers.get(0);
    }

    /**
     * Returns whichever dialog opened last, so callers read it right after the click that opens
     * the sheet they want.
     */
    private static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Assumes the id belongs to a TextView inside the dialog; otherwise the cast or the getText
     * call throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing toast into "null", so the equals checks inside awaits never
     * throw.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for the first Button whose label equals text exactly; other views with
     * that text are skipped. It returns null if nothing matches, and the caller's performClick
     * then throws.
     */
    private static View withText(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog openSeoSheet() {
        home.seoCard.performClick();
        Dialog dialog = sheet();
        // The 300 ms pause lets the sheet load its title and list before a test reads them.
        AppHarness.runFor(300);
        return dialog;
    }

    /**
     * Sets the link text in one step, without key events, then presses the update button.
     */
    private void submitLink(Dialog seoSheet, String link) {
        ((EditText) seoSheet.findViewById(R.id.edit_seo_limit)).setText(link);
        seoSheet.findViewById(R.id.btnUpdateSeoLimit).performClick();
    }

    @Test
    public void filterCardsShowTheirPackagesAndCoinPrices() {
        signIn("dash-filters@mail.example", "Filter Tester");

        // A new sign-in opens on the subscribers filter; the views and likes cards replace both
        // the package list and the coin offers list.
        assertEquals("subscribers_100", ((PackageInfos) ((PackageListAdapter) home.packageList.getAdapter()).items.get(0)).getPackageProductHash());
        home.viewsCard.performClick();
        assertEquals(main.getString(R.string.views), home.titleLabel.getText().toString());
        assertEquals(1, home.packageList.getAdapter().getItemCount());
        assertEquals("views_500", ((PackageInfos) ((PackageListAdapter) home.packageList.getAdapter()).items.get(0)).getPackageProductHash());
        // The first coin offer under views costs 450 coins; under likes it costs 2000.
        assertEquals(450, ((CoinsCampaignInfo) ((CoinsAdapter) home.coinsList.getAdapter()).items.get(0)).getCoinsCost());
        home.likesCard.performClick();
        assertEquals("likes_200", ((PackageInfos) ((PackageListAdapter) home.packageList.getAdapter()).items.get(0)).getPackageProductHash());
        assertEquals(2000, ((CoinsCampaignInfo) ((CoinsAdapter) home.coinsList.getAdapter()).items.get(0)).getCoinsCost());
    }

    @Test
    public void seoCheckOfANewVideoAddsItAndShowsTheAnalysis() {
        signIn("dash-seo@mail.example", "Seo Tester");
        Dialog seoSheet = openSeoSheet();
        // A new user starts with three SEO checks; the title is the string resource with the count
        // appended.
        assertEquals(main.getString(R.string.seo_limit_tit) + "3", text(seoSheet, R.id.seo_limit_title));

        // typed key by key, as the keyboard does
        EditText field = seoSheet.findViewById(R.id.edit_seo_limit);
        // KeyCharacterMap converts each character into key down and key up events, so the field's
        // own key handling runs, unlike setText in submitLink.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("https://www.youtube.com/watch?v=localVideo2".toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        seoSheet.findViewById(R.id.btnUpdateSeoLimit).performClick();

        // Waits for both a different dialog and stored stats: the analysis sheet replaces the SEO
        // sheet only after the result has been saved.
        AppHarness.await("the analysis sheet", () -> sheet() != seoSheet && UserPrefs.getStoredSeoStats("localVideo2") != null);
        assertEquals("Bread without a mixer", UserPrefs.getStoredSeoStats("localVideo2").getVideoTitle());
        // The channel name read from the analysis is stored under userChannelName.
        assertEquals("Ada Creator", UserPrefs.prefs.getString("userChannelName", ""));
        // The score is saved on the server: one SEO check used.
        AppHarness.await("the saved score", () -> user().getSeoLimit() == 2);
        // The video is now among the user's added videos: the sheet lists it.
        Dialog again = openSeoSheet();
        // The sheet's list of added videos fills in asynchronously, so the test waits for its
        // adapter before counting rows.
        AppHarness.await("the added videos", () -> ((RecyclerView) again.findViewById(R.id.seo_packages)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.seo_packages)).getAdapter().getItemCount());
    }

    @Test
    public void vipSeoCheckScoresTheVideoFromTheDataApi() {
        signIn("dash-vip-seo@mail.example", "Vip Seo");
        AppHarness.payForVip(main);
        // Signing in again after payForVip relaunches the activity with the user as the server now
        // holds it.
        signIn("dash-vip-seo@mail.example", "Vip Seo");
        // as the splash saves it from the API server's versions answer
        UserPrefs.prefs.edit().putString("youApi", "local-youtube-data-key").apply();
        Dialog seoSheet = openSeoSheet();

        submitLink(seoSheet, "https://youtu.be/localVideo1");

        AppHarness.await("the SEO analysis", () -> UserPrefs.getStoredSeoStats("localVideo1") != null);
        // hd, six tags, a tag in the title and in the description, title words in the description
        assertEquals(100, UserPrefs.getStoredSeoStats("localVideo1").getSeoScore());
        // A score of 100 gets the grade A+.
        assertEquals("A+", UserPrefs.getStoredSeoStats("localVideo1").getSeoGrade());
        AppHarness.await("the saved score", () -> user().getSeoLimit() == 2);

        // the sheet lists it with its score after the plan's link, which has none: a row reused for that shows none
        RecyclerView added = openSeoSheet().findViewById(R.id.seo_packages);
        AppHarness.await("the added videos", () -> added.getAdapter() != null && added.getAdapter().getItemCount() == 2);
        // Builds one holder by hand and binds position 1 and then position 0 into it. This checks
        // that binding a row without a score clears the "100%" left by the scored row.
        RecyclerView.ViewHolder row = added.getAdapter().onCreateViewHolder(added, 0);
        added.getAdapter().onBindViewHolder(row, 1);
        assertEquals("100%", ((TextView) row.itemView.findViewById(R.id.videoTitle)).getText().toString());
        added.getAdapter().onBindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.videoTitle)).getText().toString());
    }

    @Test
    public void seoCheckNeedsAYouTubeVideoLinkAndMinutesLeft() {
        signIn("dash-vip-limit@mail.example", "Vip Limit");
        AppHarness.payForVip(main);
        signIn("dash-vip-limit@mail.example", "Vip Limit");
        // The same sheet stays open for both submissions below.
        Dialog seoSheet = openSeoSheet();

        // The host is not a YouTube address, so the link is refused with the invalid-URL toast.
        submitLink(seoSheet, "https://example.com/watch?v=localVideo3");
        assertEquals(main.getString(R.string.invalid_url), toast());

        // Sets the user's remaining checks to zero; the refusal still arrives as a later toast, so
        // the test awaits it.
        user().setSeoLimit(0);
        submitLink(seoSheet, "https://www.youtube.com/watch?v=localVideo3");
        AppHarness.await("the no-minutes toast", () -> toast().equals(main.getString(R.string.no_minutes_available)));
        // No stats are stored for a refused check.
        assertEquals(null, UserPrefs.getStoredSeoStats("localVideo3"));
    }

    private Dialog openWheel() {
        home.spinAnimation.performClick();
        Dialog wheel = sheet();
        // The short runs before and after the visibility change let the sheet inflate and then let
        // the animations start.
        AppHarness.runFor(100);
        // Robolectric 4.18.1 adds windows as not visible to the app (robolectric.areWindowsMarkedVisible), so the
        // wheels' drawables never turn visible and Lottie holds playAnimation() back; on a device the shown sheet
        // makes them visible. (Marking the whole window visible makes Robolectric's legacy canvas log every frame.)
        for (int wheelView : new int[] {R.id.image_cloud2, R.id.image_cloud}) {
            ((LottieAnimationView) wheel.findViewById(wheelView)).getDrawable().setVisible(true, false);
        }
        AppHarness.runFor(100);
        return wheel;
    }

    /** The wheel's animation has ended: the won coins are counted up to the new balance and the button spins again. */
    private void assertRevealed(Dialog wheel, int balance) {
        // The button's label turns to spin-again when the animation ends. The extra 1500 ms lets
        // the coin count-up reach the final balance.
        AppHarness.await("the end of the spin", () -> text(wheel, R.id.claim_coin).equals(main.getString(R.string.spin_spin_again)));
        AppHarness.runFor(1500);
        assertEquals(String.valueOf(balance), text(wheel, R.id.coins_count));
        assertTrue(wheel.findViewById(R.id.claim_coin).isClickable());
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.claim_coin).getVisibility());
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that takes no clicks. */
    private static void tap(View view) {
        // Both events share one down time; the point (1,1) lies inside the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper runs the handlers posted by the up event before the next tap
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void spin(Dialog wheel) {
        // The prize text is cleared first, so the await below matches only this spin's result and
        // not the previous one.
        TextView prize = wheel.findViewById(R.id.count_down_convert);
        prize.setText("");
        wheel.findViewById(R.id.claim_coin).performClick();
        AppHarness.await("the prize", () -> prize.getText().toString().startsWith(main.getString(R.string.you_won)));
    }

    @Test
    public void seoWheelSpinsThroughTheServerAndShowsThePrize() {
        signIn("dash-wheel@mail.example", "Wheel Tester");
        Dialog wheel = openWheel();
        // A new user has three SEO wheel spins.
        assertEquals("3", text(wheel, R.id.seo_count));

        spin(wheel);

        assertEquals("2", text(wheel, R.id.seo_count));
        String won = text(wheel, R.id.count_down_convert).substring(main.getString(R.string.you_won).length());
        // Maps the label to the expected balance from the new user's 100 coins: "20k Coins" gives
        // 20100, "50k Coins" gives 50100, and any other prize is taken to add no coins.
        int coins = won.equals("20k Coins") ? 20100 : won.equals("50k Coins") ? 50100 : 100;
        assertEquals(coins, user().getCoinsBalance());
        // The header coin view shows the same balance as the user object.
        assertEquals(String.valueOf(coins), ((TextView) main.findViewById(R.id.coinsView)).getText().toString());
        assertRevealed(wheel, coins);
    }

    @Test
    public void coinWheelSpinsThroughTheServerAndShowsThePrize() {
        signIn("dash-coins@mail.example", "Coin Tester");
        Dialog wheel = openWheel();
        // Switches the sheet to the coin wheel before spinning.
        wheel.findViewById(R.id.coin_button).performClick();
        AppHarness.runFor(100);

        TextView shown = wheel.findViewById(R.id.count_down_convert);
        shown.setText("");
        // a second tap before the server answers spends no second spin
        tap(wheel.findViewById(R.id.claim_coin));
        tap(wheel.findViewById(R.id.claim_coin));
        AppHarness.await("the prize", () -> shown.getText().toString().startsWith(main.getString(R.string.you_won)));

        // A limit of 2 after two taps is what a single spent spin leaves.
        assertEquals(2, user().getCoinsWheelLimit());
        String won = text(wheel, R.id.count_down_convert).substring(main.getString(R.string.you_won).length());
        // Turns the label into a number. For example, "5K Coins" becomes "5K" and then "5000"; "1M
        // Coins" becomes "1M", which the K step leaves alone, and then "1000000".
        int prize = Integer.parseInt(won.replace(" Coins", "").replace("K", "000").replace("1M", "1000000"));
        assertEquals(100 + prize, user().getCoinsBalance());
        assertRevealed(wheel, 100 + prize);
    }

    @Test
    public void spinsStopAtTheLimit() {
        signIn("dash-limit@mail.example", "Limit Tester");
        Dialog wheel = openWheel();
        // Three spins use up a new user's three SEO spins.
        for (int spin = 1; spin <= 3; spin++) {
            spin(wheel);
        }
        // A fourth press is refused with a toast and no prize.
        wheel.findViewById(R.id.claim_coin).performClick();
        assertEquals(main.getString(2131821077), toast());
        wheel.dismiss();
        // Reopening the wheel shows zero spins left and the button labelled as used up.
        Dialog reopened = openWheel();
        assertEquals("0", text(reopened, R.id.seo_count));
        assertEquals(main.getString(R.string.enough), text(reopened, R.id.claim_coin));
    }

    private RecyclerView openDailyRewards() {
        home.dailyRewardAnimation.performClick();
        AppHarness.runFor(100);
        RecyclerView days = sheet().findViewById(R.id.card_packages);
        // Measures and lays out the list by hand at 1080x4000 so that its view holders exist.
        // Without this, findViewHolderForAdapterPosition returns null.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 4000);
        AppHarness.runFor(100);
        return days;
    }

    @Test
    public void dailyRewardIsClaimedThroughTheServer() {
        signIn("dash-daily@mail.example", "Daily Tester");
        RecyclerView days = openDailyRewards();
        // The track has 30 days, and day 1 is claimable for a new user.
        assertEquals(30, days.getAdapter().getItemCount());
        View today = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView);
        assertTrue(today.isClickable());

        today.performClick();

        // The claim time stays 0 until the server confirms the claim.
        AppHarness.await("the claim", () -> UserPrefs.getClaimTime() > 0);
        // no bare "You won " toast: day 1's 50 coins are counted up in the header, and the track marks day 1 claimed
        AppHarness.await("the new balance", () -> ((TextView) main.findViewById(R.id.coinsView)).getText().toString().equals("150"));
        assertNotEquals(main.getString(R.string.you_won), toast());
        assertEquals(main.getString(2131820701), ((TextView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dayLabel)).getText().toString());
    }

    @Test
    public void dailyRewardWaitsTwentyFourHours() {
        signIn("dash-cooldown@mail.example", "Cooldown Tester");
        // A claim 23 hours ago leaves one hour, so day 1 takes no clicks and the countdown shows
        // 00:59 and some seconds.
        UserPrefs.prefs.edit().putLong("claimTime", System.currentTimeMillis() - Duration.ofHours(23).toMillis()).apply();
        RecyclerView days = openDailyRewards();
        assertFalse(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).isClickable());
        AppHarness.await("the countdown", () -> text(sheet(), R.id.total_days).matches(".* 00:59:\\d\\d"));
        sheet().dismiss();

        // With the claim 24 hours back, day 1 takes clicks again.
        UserPrefs.prefs.edit().putLong("claimTime", System.currentTimeMillis() - Duration.ofHours(24).toMillis()).apply();
        assertTrue(openDailyRewards().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).isClickable());
    }

    /**
     * A 360x740 dp screen, on which the premium card must still show in full.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void premiumTrackUnlockGoesToTheCheckoutUnpaid() {
        signIn("dash-premium@mail.example", "Premium Tester");
        openDailyRewards();
        View card = sheet().findViewById(R.id.buy_seo_card);
        Rect shown = new Rect();
        // The card is fully on screen only if its visible rectangle is as tall as the card itself.
        assertTrue(card.getGlobalVisibleRect(shown) && card.getHeight() > 0 && shown.height() == card.getHeight());

        card.performClick();

        // The checkout answers "unpaid", so the user's purchase status stays "no".
        AppHarness.await("the checkout's answer", () -> toast().equals("unpaid"));
        assertEquals("no", user().getRewardPurchaseStatus());
    }

    /**
     * Returns the first showing AppCompat AlertDialog among all dialogs shown so far, or null if
     * there is none; at sign-in this is the install offer.
     */
    private Dialog offerDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void installOfferPaysOnlyOnceTheAppIsInstalled() {
        signIn("dash-offer@mail.example", "Offer Tester");
        Dialog offer = offerDialog();
        // The offer appears on its own after sign-in.
        assertNotNull(offer);
        // an empty answer to the offers request is dropped
        new MultiModeCallback(new ChannelCallback(6, home, home.getView()), main, 0, UserPrefs.getUserIDPref())
                .onResponse(null, Response.success(List.of()));
        // Buttons are looked up by label anywhere in the offer's window.
        View content = offer.getWindow().getDecorView();
        withText(content, "Install").performClick();

        // Claiming before the app is installed is refused with a toast, and the balance stays at
        // 100.
        withText(content, "Claim").performClick();
        assertEquals(main.getString(R.string.please_install_app), toast());
        assertEquals(100, user().getCoinsBalance());

        // Adds the partner package to the shadow package manager, so the app now finds it
        // installed.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "cvmaker.pk.resumemaker";
        shadowOf(main.getPackageManager()).installPackage(partner);
        withText(content, "Claim").performClick();

        // 110 is the starting 100 coins plus the 10-coin install reward; one ad is counted.
        AppHarness.await("the install reward", () -> user().getCoinsBalance() == 110);
        assertEquals(1, UserPrefs.getAdsCount());
    }

    @Test
    public void anInvalidAnswerIsSentAgainWithTheNewSignature() {
        signIn("dash-retry@mail.example", "Retry Tester");
        // The stale signature makes the first claim request fail; the claim still lands after the
        // resends.
        ApiClient.signature = "stale";
        RecyclerView days = openDailyRewards();

        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();

        AppHarness.await("the claim after the retries", () -> UserPrefs.getClaimTime() > 0);
    }

    @Test
    public void retriesStopAfterThreeAttempts() {
        signIn("dash-retry-cap@mail.example", "Retry Cap Tester");
        // A session whose every signature is refused
        user().setGoogleUserId("someone-else");
        // With a refused session, every resend fails as well.
        ApiClient.signature = "stale";
        RecyclerView days = openDailyRewards();

        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();

        // On failure, the message shows the last toast and the stored claim time.
        assertTrue("toast: " + toast() + ", claimTime " + UserPrefs.getClaimTime(),
                AppHarness.runUntil(() -> toast().equals(main.getString(R.string.smthg_w)), 40_000));
        assertEquals(0, UserPrefs.getClaimTime());
    }
}
