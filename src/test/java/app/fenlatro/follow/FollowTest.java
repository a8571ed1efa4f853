/*
 * Robolectric tests of the follow tab and VideoPlayService against the local server. Each test
 * signs in its own user, opens the follow tab and waits for FollowFragment's static pendingUsers
 * list to fill. It then drives clicks, the started service and the main looper's clock. The
 * helpers form a chain: followTab loads the campaigns; watch clicks start and builds the service
 * from the intent the click queued; passSeconds runs the countdown; returnedToMain catches the
 * activity the service starts, which tests then build into a new MainActivity. Because the
 * screen's state lives in statics, freshScreenState must run before each test.
 */
package app.fenlatro.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.fenlatro.follow.adModels.WatchCampaignDetailsInfo;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.agServices.VideoPlayService;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.FollowFragment;

/** The follow tab and the watch service, from MainActivity's follow tab against the local server. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    /**
     * One application whose shadow holds the services and activities started by clicks, read in
     * the order they were queued.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshScreenState() {
        // The follow screen keeps its state in statics, which outlive one test's application.
        FollowFragment.pendingUsers.clear();
        // Reset so a test never starts in the watching state a previous likes watch left set;
        // likesWatchedAndBack expects it true only after its own watch.
        FollowFragment.campaignWatching = false;
        AppHelperUtils.campaignVideoLink = "";
    }

    /** Signs in (one user per test: the server remembers each user's watches), opens the follow tab on a card, waits for its campaigns. */
    private FollowFragment followTab(String user, int card) {
        MainActivity main = AppHarness.launchMain("follow-" + user + "@mail.example", "Follow " + user);
        // The navigation is reached through the class, not through main.
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_follow);
        // Lets the tab switch commit before currentFragment is read below.
        AppHarness.runFor(300);
        FollowFragment follow = (FollowFragment) main.currentFragment;
        // The views card is the one shown on open, so this waits for its list first.
        AppHarness.await("views campaigns", () -> !FollowFragment.pendingUsers.isEmpty());
        if (card != R.id.views_card) {
            // Cleared before the click, so the await below is satisfied only by the newly chosen
            // card's campaigns and not by the views list still held.
            FollowFragment.pendingUsers.clear();
            follow.requireView().findViewById(card).performClick();
            AppHarness.await("campaigns of the card", () -> !FollowFragment.pendingUsers.isEmpty());
        }
        return follow;
    }

    /** With the overlay allowed, as the user grants it in the settings: start watching; the service as the device starts it. */
    private ServiceController<VideoPlayService> watch(FollowFragment follow) {
        // With the overlay allowed, the click takes the start path rather than the permission
        // sheet tested in withoutTheOverlayPermissionStartOpensThePermissionSheet.
        ShadowSettings.setCanDrawOverlays(true);
        follow.campaignLayout.performClick();
        // The one click queues both the service intent and the video activity, each read from the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no watch service started", started);
        Intent video = shadowOf(app).getNextStartedActivity();
        // The opened video must be the link of the campaign at the shown counter.
        assertEquals(shown().getCampaignVideoLink(), video.getDataString());
        // Robolectric does not run a started service by itself, so it is built from the queued
        // intent, then created and given its first start command (flags 0, startId 1).
        ServiceController<VideoPlayService> service = Robolectric.buildService(VideoPlayService.class, started).create().startCommand(0, 1);
        // the start report goes out before the countdown ends
        AppHarness.runFor(1500);
        return service;
    }

    private static void passSeconds(int seconds) {
        // Advances the looper's clock so the countdown's delayed tasks run without wall time; for
        // a 30 second limit, the limit plus one moves it to 31 s, past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent returnedToMain(VideoPlayService service) {
        // A one-slot array lets the lambda keep the intent it polled, since getNextStartedActivity
        // removes it from the queue and a second read would miss it.
        Intent[] back = new Intent[1];
        AppHarness.await("the service's return to the app", () -> (back[0] = shadowOf(service).getNextStartedActivity()) != null);
        return back[0];
    }

    private static int headerCoins(MainActivity main) {
        // Expects the header text to be a bare integer such as "100"; anything else throws
        // NumberFormatException.
        return Integer.parseInt(((TextView) main.findViewById(R.id.coinsView)).getText().toString());
    }

    private WatchCampaignDetailsInfo shown() {
        // The campaign on screen is the list entry at the fragment's static counter, so this
        // follows whichever one was picked at random.
        return FollowFragment.pendingUsers.get(FollowFragment.counter);
    }

    private static boolean offers(int campaignId) {
        // Tells which card's list is loaded by a campaign id the local server puts on that card
        // only.
        return FollowFragment.pendingUsers.stream().anyMatch(c -> c.getCampaignId() == campaignId);
    }

    @Test
    public void aCardLoadsItsCampaignsAndShowsOneAtRandom() {
        FollowFragment follow = followTab("pick", R.id.views_card);
        assertTrue(offers(1));
        // Integer division: for example, 100 coins over a target of 10 gives "+10 coins".
        assertEquals("+" + shown().getCampaignCoins() / shown().getCampaignTarget() + " coins", follow.statusView.getText().toString());
        assertEquals(shown().getCampaignTimeLimit() + " seconds", follow.titleView.getText().toString());
        assertNotNull(follow.iconView.getDrawable());

        // Cleared so the await waits for the subscribers list rather than the views list still
        // present.
        FollowFragment.pendingUsers.clear();
        follow.subscribersCard.performClick();
        AppHarness.await("subscribers campaigns", () -> !FollowFragment.pendingUsers.isEmpty());
        assertTrue(offers(3));
        // Campaign 3 is offered and campaign 1 is gone, so the list was replaced, not appended to.
        assertFalse(offers(1));
        assertEquals(shown().getCampaignTimeLimit() + " seconds", follow.titleView.getText().toString());
    }

    @Test
    public void aViewsWatchCreditsTheCoinsWhichTheHeaderShows() {
        FollowFragment follow = followTab("views", R.id.views_card);
        // Read before the watch so the credit can be checked as a difference.
        int before = headerCoins((MainActivity) follow.requireActivity());
        // a second start while the countdown runs starts it over: one countdown, one report
        VideoPlayService service = watch(follow).startCommand(0, 2).get();
        // Lets the second start's report run before the overlay is checked.
        AppHarness.runFor(1500);
        assertTrue(service.overlayView.isAttachedToWindow());
        assertEquals(service.coinsPerTarget + " coins", service.coinsText.getText().toString());

        // One second past the time limit ends the countdown.
        passSeconds(shown().getCampaignTimeLimit() + 1);
        Intent back = returnedToMain(service);
        AppHarness.runFor(1500);
        // No second return to the app, so the repeated start left only one countdown to finish.
        assertNull(shadowOf(service).getNextStartedActivity());
        assertEquals("+" + service.coinsPerTarget + " coins", ShadowToast.getTextOfLatestToast());
        // MainActivity is built from the intent the service sent back, as the device would start
        // it, so its header loads the credited balance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        AppHarness.runFor(500);
        // For example, 100 coins before and 10 per target give 110.
        assertEquals(before + service.coinsPerTarget, headerCoins(main));
        assertTrue(main.currentFragment instanceof FollowFragment);
    }

    @Test
    public void aCampaignCreditsOncePerViewer() {
        FollowFragment follow = followTab("once", R.id.views_card);
        int before = headerCoins((MainActivity) follow.requireActivity());
        // Kept now, because after the reload shown() may point at another campaign.
        int watched = shown().getCampaignId();
        ServiceController<VideoPlayService> first = watch(follow);
        passSeconds(shown().getCampaignTimeLimit() + 1);
        returnedToMain(first.get());
        // Destroyed so the second watch runs in a separate service instance.
        first.destroy();

        // the same campaign watched again, from the list still at hand
        VideoPlayService second = Robolectric.buildService(VideoPlayService.class).create().startCommand(0, 2).get();
        AppHarness.runFor(1500);
        passSeconds(shown().getCampaignTimeLimit() + 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, returnedToMain(second)).setup().get();
        AppHarness.runFor(1500);
        // Only one coinsPerTarget is added, although the campaign was watched twice.
        assertEquals(before + first.get().coinsPerTarget, headerCoins(main));
        // The server no longer offers the watched campaign to this user.
        assertFalse(offers(watched));
    }

    @Test
    public void withoutNetworkTheOverlayStopsWithItsToast() {
        FollowFragment follow = followTab("offline", R.id.views_card);
        VideoPlayService service = watch(follow).get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network after the start report makes the device look offline when
        // the countdown ends.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        passSeconds(shown().getCampaignTimeLimit() + 1);
        assertEquals(app.getString(R.string.network_error_message), ShadowToast.getTextOfLatestToast());
        // Offline, the service still stops itself and still sends the user back to the app.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNotNull(shadowOf(service).getNextStartedActivity());
    }

    /** A likes watch: the countdown ends on the top strip, whose button reports the watch and goes back to the follow tab. */
    private MainActivity likesWatchedAndBack(String user) {
        FollowFragment follow = followTab(user, R.id.likes_card);
        VideoPlayService service = watch(follow).get();
        passSeconds(shown().getCampaignTimeLimit() + 1);
        // For a likes campaign, the end of the countdown shows the top strip instead of closing.
        assertTrue(service.subscriberOverlayView.isAttachedToWindow());
        assertNotNull(service.subscriberOverlayView.findViewById(R.id.ot_linear));
        // The watching flag stays set after the countdown, until the cooldown ends.
        assertTrue(FollowFragment.campaignWatching);
        service.buttonLayout.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, returnedToMain(service)).setup().get();
        AppHarness.runFor(500);
        return main;
    }

    @Test
    public void afterALikesWatchTheCooldownShowsTheBuyButtonWhoseCheckoutAnswersUnpaid() {
        MainActivity main = likesWatchedAndBack("cooldown");
        FollowFragment follow = (FollowFragment) main.currentFragment;
        passSeconds(2);
        // Two seconds into the cooldown, the status shows the seconds left, such as "58s".
        assertTrue(follow.statusView.getText().toString().matches("[0-9]+s"));
        assertEquals(View.VISIBLE, follow.buyView.getVisibility());

        follow.purchaseButtonLayout.performClick();
        Intent[] page = new Intent[1];
        // The purchase click opens the checkout page after an asynchronous call, so this polls for
        // it.
        AppHarness.await("the checkout page", () -> (page[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("shop.example", page[0].getData().getHost());
        // Nothing was paid, so the checkout reports "unpaid".
        assertEquals("unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWaitsForTheCooldownThenTheListReloads() {
        MainActivity main = likesWatchedAndBack("wait");
        FollowFragment follow = (FollowFragment) main.currentFragment;
        // Start stays disabled while the cooldown runs.
        assertFalse(follow.campaignLayout.isEnabled());

        // One second past the cooldown interval; runFor then lets the list reload finish.
        passSeconds(UserPrefs.getCampaignWatchInterval() + 1);
        AppHarness.runFor(1500);
        assertTrue(follow.campaignLayout.isEnabled());
        assertFalse(FollowFragment.campaignWatching);
        // With the cooldown over, the buy button is hidden again.
        assertEquals(View.INVISIBLE, follow.buyView.getVisibility());
    }

    @Test
    public void anEmptyListGivesTheToast() {
        // the one likes campaign is watched: the reload after the cooldown finds none
        MainActivity main = likesWatchedAndBack("empty");
        FollowFragment follow = (FollowFragment) main.currentFragment;
        passSeconds(UserPrefs.getCampaignWatchInterval() + 1);
        // The reload is asynchronous, so this polls until the latest toast matches that resource's
        // text.
        AppHarness.await("the empty list's toast", () -> app.getString(2131821030).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FollowFragment.pendingUsers.isEmpty());

        // Reset so the check below sees only a toast raised by the autoplay click.
        ShadowToast.reset();
        follow.autoPlayLayout.performClick();
        assertEquals(app.getString(2131821030), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheOverlayPermissionStartOpensThePermissionSheet() {
        FollowFragment follow = followTab("permission", R.id.views_card);
        // Reset so the latest dialog is the one this click opens.
        ShadowDialog.reset();
        follow.campaignLayout.performClick();
        // Without the overlay permission, no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        // The sheet is reached through its button's root view so that any of its views can be
        // looked up.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.grant_access_btn).getRootView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.notification_section).getVisibility());

        sheet.findViewById(R.id.grant_access_btn).performClick();
        Intent settings = shadowOf(follow.requireActivity()).getNextStartedActivity();
        // The grant button sends the user to the system screen for the overlay permission.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    }

    @Test
    public void autoPlayIsForVipUsersOnly() {
        FollowFragment follow = followTab("autoplay", R.id.views_card);
        ShadowDialog.reset();
        // A plain user's attempt is undone and a dialog offering the upgrade opens instead.
        follow.autoPlaySwitch.setChecked(true);
        assertFalse(follow.autoPlaySwitch.isChecked());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.enableNotification));
    }
}
