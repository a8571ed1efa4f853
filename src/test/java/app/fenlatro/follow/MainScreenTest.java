/*
 * Robolectric tests of MainActivity against the local server, started before each test. They cover
 * the header, bottom navigation and fragment reuse across recreation, the deep-link extras, the
 * account sheet and the sheets it opens, the rating reward, the diamond store, orders, how often
 * the VIP upsell shows, the back dialog and the update check. Most tests get a sign-in intent from
 * signIn, and open builds and sets up a MainActivity from it; opening the same intent again counts
 * as another app open, which the upsell tests rely on. The time-based tests move ShadowSystemClock
 * and the main looper instead of waiting.
 */
package app.fenlatro.follow;

import static app.fenlatro.follow.AppHarness.await;
import static app.fenlatro.follow.AppHarness.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.boost.BoostFragment;
import app.boost.VipFragment;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.RatedUpdateCallback;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.DashboardFragment;
import app.fenlatro.listeners.FollowFragment;
import app.seo.ui.DiamondHolder;
import app.support.TaskHolder;
import dialog.PromoDialogFragment;
import retrofit2.Response;
import vipdialog.VipDialogFragment;

/** MainActivity: header, navigation, its sheets, the VIP upsell rules, back and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.fenlatro.follow.afFragments") // MainActivity's paywall reads the device's clock
public class MainScreenTest {
    /**
     * Shared by the tests that do not depend on per-user server state; those that do (rating,
     * upsell, orders, diamonds) each sign in their own address.
     */
    private static final String EMAIL = "main.screen@mail.example";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Started before each test so that sign-in, campaigns and packages have a server to answer
        // them.
        AppHarness.startServer();
    }

    /** Signs in (the splash's version check having turned rating on) and opens MainActivity once more each call. */
    private Intent signIn(String email) {
        // Set before sign-in so the account sheet's rate button shows;
        // rateUsIsHiddenWhenRatingIsOff turns it off again afterwards.
        UserPrefs.setIsRatingOn(true);
        return AppHarness.signIn(email, "Morgan Mainscreen");
    }

    private static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the activity's first loads and fragment transactions run before tests read its
        // views.
        runFor(300);
        return main;
    }

    private static boolean upsellShown(MainActivity main) {
        // The upsell is looked up by its fragment tag; null means this open did not show it.
        return main.getSupportFragmentManager().findFragmentByTag("VipSheet") != null;
    }

    /** The packages of a category that sign-in saved. */
    private static List<PackageInfos> saved(Context context, String category) {
        List<PackageInfos> packages = new ArrayList<>();
        // The saved list is untyped, so each item is cast to PackageInfos; an item of any other
        // type would throw ClassCastException.
        for (Object item : AppHelperUtils.loadSavedList(context)) {
            if (category.equals(((PackageInfos) item).getPackageProductCategory())) {
                packages.add((PackageInfos) item);
            }
        }
        return packages;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsNamePlanAndCoins() {
        MainActivity main = open(signIn(EMAIL));

        // The header shows a shortened name ending in two dots, not the full name used at sign-in.
        assertEquals("Morgan..", text(main.getWindow().getDecorView(), R.id.userNameView));
        // A plain user's plan line shows the upgrade prompt.
        assertEquals(main.getString(R.string.upgrade_now), text(main.getWindow().getDecorView(), R.id.vipPlanView));
        // A new user starts with 100 coins on this server.
        assertEquals("100", text(main.getWindow().getDecorView(), R.id.coinsView));
        // a plain user keeps the plain avatar, not the VIP badge
        assertFalse(((ImageView) main.findViewById(R.id.avatarView)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void bottomNavigationSwitchesScreens() {
        MainActivity main = open(signIn(EMAIL));
        // Parallel arrays: selecting items[i] must show screens[i], so the user item shows
        // PromoDialogFragment.
        int[] items = {R.id.menu_follow, R.id.menu_boost, R.id.menu_user, R.id.menu_tiers, R.id.menu_dashboard};
        Class<?>[] screens = {FollowFragment.class, BoostFragment.class, PromoDialogFragment.class, VipFragment.class, DashboardFragment.class};

        for (int i = 0; i < items.length; i++) {
            MainActivity.bottomNav.setSelectedItemId(items[i]);
            // Each selection's transaction is allowed to commit before currentFragment is read.
            runFor(200);
            Fragment shown = main.currentFragment;
            assertEquals(screens[i], shown.getClass());
            assertTrue(shown.isVisible());
        }
        // the tiers tab brought the VIP sheet with it
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ChoiceBottomSheet"));

        // a screen built for one selection goes when another is chosen, the same item again too
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_follow);
        // Selecting follow twice and then boost leaves exactly one of these screens, so neither
        // the repeat nor the earlier one stayed behind.
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_follow);
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_boost);
        runFor(200);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowFragment || f instanceof BoostFragment || f instanceof PromoDialogFragment).count());
    }

    @Test
    public void aRecreatedActivityKeepsItsOneHomeAndStoreAndTheShownTab() {
        // The controller is kept so that the same activity can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn(EMAIL)).setup();
        runFor(300);
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
        runFor(200);
        // Recreation stands in for a configuration change; the tab shown before it was tiers.
        MainActivity main = controller.recreate().get();
        runFor(300);

        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Exactly one of each after recreation: the restored fragments are reused, not added a
        // second time.
        assertEquals(1, fragments.stream().filter(f -> f instanceof DashboardFragment).count());
        assertEquals(1, fragments.stream().filter(f -> f instanceof VipFragment).count());
        assertSame(main.storeFragment, main.currentFragment);
        assertTrue(main.storeFragment.isVisible());
        assertEquals(R.id.menu_tiers, MainActivity.bottomNav.getSelectedItemId());
        // Switching to the dashboard afterwards hides the restored store, so both restored
        // fragments are still wired to the navigation.
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_dashboard);
        runFor(200);
        assertTrue(main.homeFragment.isVisible());
        assertFalse(main.storeFragment.isVisible());
    }

    @Test
    public void watchCampaignOpensTheFollowScreen() {
        // These extras ask MainActivity to open the follow screen in its likes view.
        Intent intent = signIn(EMAIL).putExtra("target_fragment", "watch_campaign").putExtra("target_screen", "likes");
        MainActivity main = open(intent);

        assertTrue(main.currentFragment instanceof FollowFragment);
        assertTrue(main.currentFragment.isVisible());
        assertEquals(R.id.menu_follow, MainActivity.bottomNav.getSelectedItemId());
        // The screen value is handed over through the fragment's static field.
        assertEquals("likes", FollowFragment.viewScreen);
    }

    @Test
    public void accountSheetShowsUserAndOpensShareAndSupport() {
        MainActivity main = open(signIn(EMAIL));
        // The app icon opens the account sheet.
        main.findViewById(R.id.appIcon_main).performClick();
        runFor(100);
        // The sheet's root is reached from one of its views so that every later lookup searches
        // the whole sheet.
        View sheet = main.accountDialog.findViewById(R.id.userNameView_WA).getRootView();

        assertTrue(main.accountDialog.isShowing());
        assertEquals("Morgan Mainscreen", text(sheet, R.id.userNameView_WA));
        assertEquals(main.getString(R.string.no_channel_linked), text(sheet, R.id.channelNameView_WA));
        assertEquals("Version 2.8", text(sheet, R.id.versionCodeView_WA));
        assertEquals(main.getString(R.string.upgrade_now), text(sheet, R.id.vipPlainName));
        // A plain user has no VIP id, so that row is gone.
        assertEquals(View.GONE, sheet.findViewById(R.id.vipIdView_WA).getVisibility());
        sheet.findViewById(R.id.layoutWHistory).performClick();
        assertEquals(AppConstants.TERMS_URL, shadowOf(main).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.btnTellFriends).performClick();
        // Tell friends shares through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        // support is offline on the server: the preset query goes by e-mail
        sheet.findViewById(R.id.layoutWFeedback).performClick();
        latestDialog().findViewById(R.id.orderQuery).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the mail, with the preset
        // query as its text.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Order / Delivery Issue", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsOpensTheStoreThenRewardsAfterTwentySeconds() {
        // Its own user, so this account's rating reward is not shared with other tests.
        MainActivity main = open(signIn("rate.us@mail.example"));
        main.findViewById(R.id.appIcon_main).performClick();
        View rate = main.accountDialog.findViewById(R.id.btnRateUs);
        assertEquals(View.VISIBLE, rate.getVisibility());

        rate.performClick();
        // The rate dialog's button opens the app store page, recognised by the market scheme.
        latestDialog().findViewById(R.id.update_button).performClick();
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // A second of wall time for a reply in flight, with the looper's clock held at 19 s (runFor would move it on).
        for (long end = System.currentTimeMillis() + 1_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At 19 seconds no reward has arrived yet.
        assertEquals("100", text(main.getWindow().getDecorView(), R.id.coinsView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Crossing 20 seconds gives the reward: 100 coins become 150, which is 50 more.
        await("the rating reward", () -> "150".equals(text(main.getWindow().getDecorView(), R.id.coinsView)));
        // Once rewarded, the rate button is hidden.
        assertEquals(View.GONE, rate.getVisibility());
        // an empty answer to the rating request changes nothing
        new RatedUpdateCallback(main, null, 1, main, UserPrefs.getUserIDPref()).onResponse(null, Response.success(List.of()));
        assertEquals("150", text(main.getWindow().getDecorView(), R.id.coinsView));
    }

    @Test
    public void rateUsIsHiddenWhenRatingIsOff() {
        Intent intent = signIn(EMAIL);
        // Turned off after signIn turned it on, and before the activity opens.
        UserPrefs.setIsRatingOn(false);
        MainActivity main = open(intent);
        main.findViewById(R.id.appIcon_main).performClick();

        assertEquals(View.GONE, main.accountDialog.findViewById(R.id.btnRateUs).getVisibility());
    }

    /** A returning user's start: the splash saves the versions answer's settings and opens MainActivity. */
    private static MainActivity fromSplash() {
        // Emptied before the splash starts, so it runs without the sessions that earlier opens
        // cached.
        SessionCache.loggedInUsers.clear();
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        // The splash starts MainActivity only after the server's versions answer, so this polls
        // for it.
        await("MainActivity from the splash", () -> AppHarness.nextStarted(splash) != null);
        return open(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theVersionsAnswerOpensTheDiamondStore() {
        // Only the account and its saved data are needed; the intent is dropped, and fromSplash
        // opens MainActivity instead.
        signIn("diamond.buyer@mail.example");
        MainActivity main = fromSplash();
        main.findViewById(R.id.appIcon_main).performClick();
        main.accountDialog.findViewById(R.id.btnBuyDiamond).performClick();
        runFor(100);
        Dialog sheet = latestDialog();
        // A new user's diamond balance, shown as a decimal.
        assertEquals("0.0", text(sheet.getWindow().getDecorView(), R.id.diamondBalanceTxt));
        RecyclerView diamonds = sheet.findViewById(R.id.packageRecyclerView);
        // One card for each saved diamond package.
        assertEquals(saved(main, "diamond").size(), diamonds.getAdapter().getItemCount());
        sheet.findViewById(R.id.btnPurchaseMore).performClick();
        assertEquals("https://shop.example/diamonds", shadowOf(main).getNextStartedActivity().getDataString());

        // the first package, 100 diamonds, through the checkout; paid, the next start shows them on the sheet of the tiers tab's diamond button
        await("the first diamond card", () -> diamonds.findViewHolderForAdapterPosition(0) != null);
        DiamondHolder first = (DiamondHolder) diamonds.findViewHolderForAdapterPosition(0);
        assertEquals("100 diamonds", first.titleView.getText().toString());
        first.card.performClick();
        // Pays the checkout that the card's click started.
        AppHarness.payCheckout(main);
        // A fresh start from the splash reloads the balance from the server.
        MainActivity again = fromSplash();
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
        runFor(300);
        // The monetization tab has to be chosen before its diamond button can be pressed.
        again.storeFragment.monetizationTabCard.performClick();
        again.storeFragment.diamondButton.performClick();
        runFor(100);
        // The 100 diamonds bought above.
        assertEquals("100.0", text(latestDialog().getWindow().getDecorView(), R.id.diamondBalanceTxt));
    }

    @Test
    public void buyDiamondsIsHiddenWhileTheStoreIsOff() {
        // Opened straight from the sign-in intent, not through the splash.
        MainActivity main = open(signIn(EMAIL));
        main.findViewById(R.id.appIcon_main).performClick();

        assertEquals(View.GONE, main.accountDialog.findViewById(R.id.btnBuyDiamond).getVisibility());
    }

    @Test
    public void announcementsSheetListsTheServersAnnouncements() {
        MainActivity main = open(signIn(EMAIL));
        main.findViewById(R.id.appIcon_main).performClick();
        main.accountDialog.findViewById(R.id.layoutWCustomerSupport).performClick();
        RecyclerView list = latestDialog().findViewById(R.id.vip_recycler_items);

        await("announcements", () -> list.getAdapter() != null);
        // The local server has one announcement.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void ordersSheetWithNoOrdersToastsAndCloses() {
        MainActivity main = open(signIn("no.orders@mail.example"));
        // The VIP card opens the orders sheet; this user has no orders.
        main.findViewById(R.id.vipCard).performClick();
        Dialog sheet = latestDialog();

        await("the empty-orders toast", () -> main.getString(R.string.text_7f110318).equals(ShadowToast.getTextOfLatestToast()));
        // With no orders, the sheet closes itself after the toast.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void orderRowCopiesItsTrackingId() {
        MainActivity main = open(signIn("orders@mail.example"));
        // an order: the follow tab's purchase goes to the checkout, paid here
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_follow);
        runFor(200);
        FollowFragment follow = (FollowFragment) main.currentFragment;
        follow.purchaseButtonLayout.performClick();
        // Paying turns the follow tab's purchase into this user's first order, row 0.
        AppHarness.payCheckout(main);
        // and the 500 views package, in progress with nothing delivered: its counters show the whole target to come
        new TaskHolder(main).startCheckout(131, 1, "https://www.youtube.com/watch?v=orderViews1");
        AppHarness.payCheckout(main);
        main.findViewById(R.id.vipCard).performClick();
        RecyclerView list = latestDialog().findViewById(R.id.commentSheet);
        // Both paid orders are listed.
        await("the order rows", () -> list.getChildCount() == 2);
        // Row 1's start, target and remaining counts are joined by spaces: 0 delivered, a target
        // of 500, 500 remaining.
        assertEquals("0 500 500", text(list.getChildAt(1), R.id.startPoint) + " " + text(list.getChildAt(1), R.id.targetCount)
                + " " + text(list.getChildAt(1), R.id.remains));

        // The row's menu icon copies its order id to the clipboard.
        list.getChildAt(0).findViewById(R.id.menuIcon).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(list.getChildAt(0), R.id.orderId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // with chat support on, the row's support message names what it was ordered for
        UserPrefs.prefs.edit().putString("supportOnline", "active").commit();
        list.getChildAt(0).findViewById(R.id.cardLayout).performClick();
        // The support message carries the order's link, which for the follow tab's purchase is
        // spin_wheel.
        assertTrue(shadowOf(main).getNextStartedActivity().getData().getQueryParameter("text").endsWith("Video link: spin_wheel"));
    }

    @Test
    public void upsellOnSecondOpenCountsDownAndContinuesToPurchase() {
        Intent intent = signIn("upsell@mail.example");
        // The first open never shows the upsell.
        assertFalse(upsellShown(open(intent)));
        MainActivity main = open(intent);
        VipDialogFragment sheet = (VipDialogFragment) main.getSupportFragmentManager().findFragmentByTag("VipSheet");
        assertNotNull(sheet);

        // The sheet offers the fourth saved account package (index 3).
        assertEquals(saved(main, "account").get(3).getPackageTitle(), sheet.titleView.getText().toString());
        String seconds = sheet.secondsBox.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds, the countdown has changed the seconds shown.
        assertFalse(seconds.equals(sheet.secondsBox.getText().toString()));
        sheet.continueButton.performClick();
        assertTrue(latestDialog().isShowing());
        // Continue opens a dialog with a confirm button.
        assertNotNull(latestDialog().findViewById(R.id.confirmButton));
    }

    @Test
    public void upsellWaitsEightHoursBetweenShows() {
        Intent intent = signIn("eight.hours@mail.example");
        // The first open; the next one shows the upsell and starts the wait.
        open(intent);
        assertTrue(upsellShown(open(intent)));
        ShadowSystemClock.advanceBy(Duration.ofHours(7));
        // Seven hours later the upsell is still held back.
        assertFalse(upsellShown(open(intent)));

        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // At eight hours in total it shows again.
        assertTrue(upsellShown(open(intent)));
    }

    @Test
    public void upsellShowsAtMostThreeTimesADay() {
        Intent intent = signIn("three.times@mail.example");
        open(intent);
        // The upsell shows at 0, 8 and 16 hours after the first open that shows it; the open at 24
        // hours shows nothing.
        for (int show = 0; show < 3; show++) {
            assertTrue(upsellShown(open(intent)));
            ShadowSystemClock.advanceBy(Duration.ofHours(8));
        }

        assertFalse(upsellShown(open(intent)));
    }

    @Test
    public void proExtremeNeverSeesTheUpsell() {
        MainActivity first = open(signIn("pro.extreme@mail.example"));
        // no screen sells the fourth plan (104): its order goes through the checkout's own call, then is paid
        new TaskHolder(first).startCheckout(104, 1, "https://www.youtube.com/watch?v=proExtreme1");
        AppHarness.payCheckout(first);
        // the second open, which shows the upsell to others
        MainActivity main = open(signIn("pro.extreme@mail.example"));
        // After buying the fourth plan, the second open shows no upsell.
        assertFalse(upsellShown(main));

        MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
        runFor(200);
        // For this plan, the tiers tab does not bring the VIP sheet either.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ChoiceBottomSheet"));
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = open(signIn(EMAIL));
        main.getOnBackPressedDispatcher().onBackPressed();
        // Declining keeps the activity running.
        latestDialog().findViewById(R.id.no_ex).performClick();
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        // Confirming finishes it.
        latestDialog().findViewById(R.id.yes_ex).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionShowsUpdateAvailableWithLater() {
        Intent intent = signIn(EMAIL);
        // the installed build is older than the one updates.example offers
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).setLongVersionCode(0);
        open(intent);

        // other dialogs (the offer) may open after it: look among all shown
        AlertDialog[] found = new AlertDialog[1];
        // Keeps the last AlertDialog among all shown dialogs and polls until one has appeared.
        await("the update dialog", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog) {
                    found[0] = (AlertDialog) shown;
                }
            }
            return found[0] != null;
        });
        AlertDialog dialog = found[0];
        // Its negative button offers to update later.
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(shadowOf(dialog).getTitle().toString().contains("Update Available"));
    }
}
