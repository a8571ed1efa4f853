/*
 * Tests the tiers (store) tab of MainActivity against the local server. Each test signs in through
 * AppHarness.launchMain, switches the bottom navigation to the tiers tab and works the
 * VipFragment's cards, sheets and adapters. Sheets are looked up among Robolectric's shown dialogs
 * by a view they contain, so each step clicks, waits or runs the app for a while, then looks the
 * sheet up. A purchase goes from link entry and confirm to an ACTION_VIEW checkout page on the
 * shop host; the payment-return broadcast then restarts the app from LoadingScreen, and the
 * reloaded user is read from SessionCache. The rule tests call CurrencyRates and TaskHolder
 * directly.
 */
package app.fenlatro.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.boost.VipFragment;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.CurrencyRates;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.seo.ui.BundleHolder;
import app.seo.ui.PackageListAdapter;
import app.support.TaskHolder;
import server.LocalServer;

/** The tiers (store) tab: its packages, a purchase through the web checkout and the payment return. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String EMAIL = "store.tester@mail.example";

    /**
     * Set by openTiers or by the test itself; awaitCheckoutPage and returnFromPayment read it, so
     * one of those must run first.
     */
    private MainActivity main;

    /** A new process: the app's static preference handle and tab choice start over. */
    @Before
    public void freshProcess() {
        // Static fields can keep their values from an earlier test, so both are reset before each
        // one; the tab choice goes back to "vip".
        UserPrefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("youboosterpref", Context.MODE_PRIVATE);
        VipFragment.selectedTab = "vip";
    }

    /** Signs in and opens the tiers tab (the VIP sheet it brings up stays open). */
    private VipFragment openTiers() {
        return openTiers(EMAIL);
    }

    private VipFragment openTiers(String email) {
        main = AppHarness.launchMain(email, "Store Tester");
        // bottomNav is static on MainActivity, so it refers to the activity launched last.
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
        // The tab brings up the VIP sheet by itself; the fragment is read from main only after
        // that sheet shows.
        AppHarness.await("the VIP sheet", () -> sheetWith(2131297210) != null);
        return main.storeFragment;
    }

    /** The last shown sheet holding the view. */
    private static Dialog sheetWith(int viewId) {
        // Scans every shown dialog and keeps the last showing match, so the newest sheet wins;
        // null when none is showing, and dismissed sheets never match.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static RecyclerView.ViewHolder cardAt(RecyclerView list, int position) {
        // RecyclerView creates holders only during layout, so the wait lasts until the card at
        // that position is bound.
        AppHarness.await("card " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Monetization tab, first package card, its detail sheet's buy button: the purchase sheet. */
    private Dialog purchaseSheetOfFirstCustomPackage(VipFragment store) {
        store.monetizationTabCard.performClick();
        cardAt(store.packageList, 0).itemView.performClick();
        // The detail sheet holding buynowContainer is looked up only after 200 ms of app time.
        AppHarness.runFor(200);
        sheetWith(R.id.buynowContainer).findViewById(R.id.buynowContainer).performClick();
        AppHarness.runFor(500);
        // The purchase sheet is the one with the link field; null if it has not appeared within
        // the 500 ms.
        return sheetWith(R.id.searchField);
    }

    private void confirm(Dialog purchaseSheet, String link) {
        ((EditText) purchaseSheet.findViewById(R.id.searchField)).setText(link);
        purchaseSheet.findViewById(R.id.confirmButton).performClick();
    }

    /** The page the app opens for the shop's answer. */
    private Intent awaitCheckoutPage() {
        // peek waits without consuming the intent; the get that follows consumes it, so a later
        // call waits for the next page.
        AppHarness.await("checkout page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The data string is the failure message, so a wrong page shows its URL.
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://shop.example/pay/"));
        return page;
    }

    private static String orderId(Intent page) {
        return page.getData().getLastPathSegment();
    }

    /** The payment return, then the splash the app restarts from, up to the user it reloads. */
    private UserOnLogin returnFromPayment() {
        // setPackage limits the broadcast to receivers in the app's own package.
        main.sendBroadcast(new Intent("app.fenlatro.follow.ACTION_PAYMENT_RETURN").setPackage(main.getPackageName()));
        AppHarness.runFor(200);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Cleared so that index 0 below holds the user loaded after the restart, not the earlier
        // session's.
        SessionCache.loggedInUsers.clear();
        // The splash is built with the restart intent itself, as the system would deliver it.
        Activity splash = Robolectric.buildActivity(LoadingScreen.class, restart).setup().get();
        AppHarness.await("MainActivity again", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return (UserOnLogin) SessionCache.loggedInUsers.get(0);
    }

    @Test
    public void tabsShowTheSavedPackages() {
        // Stored before the tab opens, so the diamond card shows;
        // diamondCardOnlyWhenTheDiamondStoreIsOn tests the opposite case.
        UserPrefs.prefs.edit().putString("diamondStore", "true").commit();
        VipFragment store = openTiers();

        // the VIP sheet offers the fourth plan
        assertEquals("VIP Pro Extreme", ((TextView) sheetWith(2131297210).findViewById(2131297210)).getText().toString());
        // VIP: the three account plans, the centre one with its feature list
        assertEquals("VIP Monthly", store.titleText.getText().toString());
        assertEquals("$9.99", store.salePrice1Text.getText().toString());
        assertTrue(store.itemList.getAdapter().getItemCount() > 0);

        store.monetizationTabCard.performClick();
        assertEquals(1, store.packageList.getAdapter().getItemCount());
        assertEquals("Custom promotion",
                ((TextView) cardAt(store.packageList, 0).itemView.findViewById(R.id.customTitle)).getText().toString());
        // 0 is View.VISIBLE.
        assertEquals(0, store.monetizationCard.getVisibility());

        // the diamond card's button opens the diamond sheet, its price in the user's currency (US: dollars)
        store.diamondButton.performClick();
        AppHarness.runFor(200);
        RecyclerView diamonds = sheetWith(R.id.packageRecyclerView).findViewById(R.id.packageRecyclerView);
        // The expected text comes from the same formatter, so only the amount, currency and
        // country are checked, not the format.
        assertEquals(CurrencyRates.formatCurrency(1.99, "USD", "US"), ((TextView) cardAt(diamonds, 0).itemView.findViewById(R.id.priceView)).getText().toString());
        // Dismissed so later lookups cannot find this sheet.
        sheetWith(R.id.packageRecyclerView).dismiss();

        store.coinsTabCard.performClick();
        assertEquals("You can buy VIP for Coins - Here coins will available soon..", ShadowToast.getTextOfLatestToast());
        // The coins tab only shows a toast and removes the list's adapter.
        assertNull(store.packageList.getAdapter());

        // the plan card's list of all packages: a card that showed a VIP plan, reused for the views package
        store.menuCard1.performClick();
        PackageListAdapter all = (PackageListAdapter) store.packageList.getAdapter();
        // One holder is bound to a VIP plan and then to the views package, checking that the
        // second binding sets price, old price, badge and card colour back for a normal package.
        BundleHolder card = (BundleHolder) all.onCreateViewHolder(store.packageList, 1);
        all.onBindViewHolder(card, indexOf(all, "account"));
        all.onBindViewHolder(card, indexOf(all, "views"));
        assertEquals(View.VISIBLE, card.priceView.getVisibility());
        assertEquals(View.VISIBLE, card.oldPriceView.getVisibility());
        assertEquals(View.VISIBLE, card.badge1.getVisibility());
        assertEquals(main.getColor(R.color.card_background), card.card.getCardBackgroundColor().getDefaultColor());
    }

    /**
     * A linear search with no bound; a category missing from the list ends in an
     * IndexOutOfBoundsException from items.get.
     */
    private static int indexOf(PackageListAdapter adapter, String category) {
        int index = 0;
        while (!category.equals(((PackageInfos) adapter.items.get(index)).getPackageProductCategory())) {
            index++;
        }
        return index;
    }

    @Test
    public void diamondCardOnlyWhenTheDiamondStoreIsOn() {
        VipFragment store = openTiers();
        store.monetizationTabCard.performClick();
        // 8 is View.GONE: without the diamondStore preference the card is hidden.
        assertEquals(8, store.monetizationCard.getVisibility());
    }

    @Test
    public void buyingAPackageEndsAtTheUnpaidCheckout() {
        VipFragment store = openTiers();
        // Set after the tab opens, so only the package detail converts to euros.
        UserPrefs.prefs.edit().putString("countryCode", "DE").commit();
        store.monetizationTabCard.performClick();
        cardAt(store.packageList, 0).itemView.performClick();
        Dialog detail = sheetWith(R.id.buynowContainer);
        TextView price = detail.findViewById(R.id.salePrice);
        // 19.99 dollars at the served rate of 0.92
        AppHarness.await("converted price", () -> price.getText().toString().contains("18.39"));
        assertTrue(price.getText().toString().contains("€"));

        detail.findViewById(R.id.buynowContainer).performClick();
        AppHarness.runFor(500);
        confirm(sheetWith(R.id.searchField), "https://www.youtube.com/watch?v=storeBuy001");

        awaitCheckoutPage();
        // The app shows the order's state as a toast once the checkout page opens.
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlreadyAddedLinkGoesStraightToTheCheckout() {
        VipFragment store = openTiers();
        confirm(purchaseSheetOfFirstCustomPackage(store), "https://www.youtube.com/watch?v=storeTwice1");
        awaitCheckoutPage();

        // The server refuses the link a second time; the sheet's list of added links lets it pass.
        confirm(purchaseSheetOfFirstCustomPackage(store), "https://www.youtube.com/watch?v=storeTwice1");
        awaitCheckoutPage();
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());

        // the same video in another form of link is a link of its own
        confirm(purchaseSheetOfFirstCustomPackage(store), "https://youtu.be/storeTwice1");
        awaitCheckoutPage();
    }

    @Test
    public void aPaidVipPlanShowsAfterThePaymentReturn() {
        VipFragment store = openTiers("store.paid@mail.example");
        // the first plan card's buy button: the centre plan, VIP Monthly
        store.menuCard1.performClick();
        AppHarness.runFor(500);
        confirm(sheetWith(R.id.searchField), "https://www.youtube.com/watch?v=storeVip0001");
        // markPaid returning true means the server knew the order id taken from the page.
        assertTrue(LocalServer.markPaid(orderId(awaitCheckoutPage())));

        UserOnLogin user = returnFromPayment();
        assertEquals("yes", user.getIsVipUser());
        assertEquals("VIP Monthly", user.getVipPlanName());
    }

    // ---- rules

    @Test
    public void tooFewSavedPlansAskToRetry() {
        main = AppHarness.launchMain("store.plans@mail.example", "Store Plans");
        // the saved packages, as the dashboard saved the server's, with three plans: the VIP sheet,
        // which offers the fourth, asks to retry
        List<Object> packages = AppHelperUtils.loadSavedList(main);
        packages.removeIf(item -> ((PackageInfos) item).getPackageTitle().equals("VIP Pro Extreme"));
        AppHelperUtils.saveList(main, packages);
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
        AppHarness.runFor(500);
        // The retry sheet must be showing, since dismiss would otherwise fail on null.
        sheetWith(R.id.exit_dialog).dismiss();

        // with two plans the tiers tab's VIP cards ask to retry too
        packages.removeIf(item -> ((PackageInfos) item).getPackageTitle().equals("VIP Yearly"));
        AppHelperUtils.saveList(main, packages);
        main.storeFragment.vipTabCard.performClick();
        assertNotNull(sheetWith(R.id.exit_dialog));
    }

    @Test
    public void onlyAYouTubeLinkGoesOn() {
        VipFragment store = openTiers();
        confirm(purchaseSheetOfFirstCustomPackage(store), "https://vimeo.com/watch?v=storeLink01");
        // 1500 ms gives the app time for any request before the checks that no page opened.
        AppHarness.runFor(1500);
        assertEquals(main.getString(R.string.packages_err10), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void pricesConvertAtTheRateAndTheRateIsCachedForTwelveHours() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same preferences file the rate cache writes to, so the test can read and set its
        // entries.
        SharedPreferences cache = context.getSharedPreferences("fx_cache_pref", Context.MODE_PRIVATE);
        AppHarness.startServer();
        UserPrefs.prefs.edit().putString("countryCode", "DE").commit();
        String[] shown = new String[1];
        CurrencyRates.convertAmountAsync(context, 10, text -> shown[0] = text);
        AppHarness.await("converted amount", () -> shown[0] != null);
        // At the served 0.92, 10 dollars become 9.2 euros.
        assertEquals(CurrencyRates.formatCurrency(9.2, "EUR", "DE"), shown[0]);
        assertEquals(0.92f, cache.getFloat("rate_USD_EUR", 0f), 0f);

        // a fresh cached rate is used as it is; one older than 12 hours is fetched again
        cache.edit().putFloat("rate_USD_EUR", 2f).putLong("time_USD_EUR", System.currentTimeMillis() - 60_000).commit();
        assertEquals(2.0, CurrencyRates.getRateWithCache(context, "EUR"), 0);
        // 13 * 3600000 = 46800000 ms, past 12 hours (43200000 ms), so the rate is fetched again.
        cache.edit().putLong("time_USD_EUR", System.currentTimeMillis() - 13 * 3_600_000L).commit();
        // The cache stores a float; 0.92f widened to double is about 0.9200000166, within the 1e-6
        // tolerance.
        assertEquals(0.92, CurrencyRates.getRateWithCache(context, "EUR"), 1e-6);

        // dollars need no rate
        UserPrefs.prefs.edit().putString("countryCode", "US").commit();
        CurrencyRates.convertAmountAsync(context, 10, text -> shown[0] = text);
        // Checked right after the call, with no wait: for dollars the callback runs before
        // convertAmountAsync returns.
        assertEquals(CurrencyRates.formatCurrency(10, "USD", "US"), shown[0]);
    }

    @Test
    public void checkoutNeedsAnAmountAndAnEmail() {
        // A bare Activity is enough, since TaskHolder is used without the store screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserPrefs.setUserEmail(EMAIL);
        // An amount of 0 stops the checkout with a toast.
        new TaskHolder(activity).startCheckout(0, 1, "https://www.youtube.com/watch?v=storeRule01");
        assertEquals(activity.getString(0x7f11014f), ShadowToast.getTextOfLatestToast());

        UserPrefs.setUserEmail(" ");
        // A blank email stops it too, even with an amount given.
        new TaskHolder(activity).startCheckout(201, 1, "https://www.youtube.com/watch?v=storeRule01");
        assertEquals(activity.getString(0x7f110237), ShadowToast.getTextOfLatestToast());
        AppHarness.runFor(500);
        // After 500 ms, neither check has started a page or shown a dialog.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnpaidOrderStaysUnpaid() {
        VipFragment store = openTiers("store.unpaid@mail.example");
        store.menuCard1.performClick();
        AppHarness.runFor(500);
        confirm(sheetWith(R.id.searchField), "https://www.youtube.com/watch?v=storeUnpaid1");
        // The order is never marked paid before the payment return.
        awaitCheckoutPage();

        UserOnLogin user = returnFromPayment();
        assertNotEquals("yes", user.getIsVipUser());
        // The user still reloads after the restart; only the VIP state stays unset.
        assertFalse(SessionCache.loggedInUsers.isEmpty());
    }
}
