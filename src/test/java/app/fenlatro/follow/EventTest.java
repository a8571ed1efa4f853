/*
 * Robolectric tests that drive the event tab, shown for the user menu item, against LocalServer.
 * openEvent launches the main activity, and reopenEvent switches tabs away and back, then waits
 * until the fragment has loaded eventInfo; every later read of status or counts goes through a
 * fresh reopen. Joining and buying entries each open an outside pay page. awaitCheckout takes the
 * order id from the started intent, and LocalServer.markPaid marks that order paid so the next
 * reload counts it. The tests check that counts change only after markPaid.
 */
package app.fenlatro.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.CurrentEventCallback;
import app.fenlatro.follow.customsManager.DialogShowRunnable;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.UserPrefs;
import dialog.CountdownDialogTimer;
import dialog.PromoDialogFragment;
import retrofit2.Response;
import server.LocalServer;

/** The event tab (PromoDialogFragment) against the local server: the event, joining, the leaderboard, buying entries. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    // The tab's status texts, the form's toasts and the passes label (numeric ids as the code uses them).
    private static final int JOIN = 2131821149;
    private static final int REGISTERED = 2131820690;
    private static final int FILL_BOTH = 2131820684;
    private static final int NOT_YOUTUBE = 2131821326;
    private static final int PASSES = 2131820569;
    /**
     * A link that the join form accepts, used for every paid entry.
     */
    private static final String LINK = "https://www.youtube.com/watch?v=localVideo2";

    /**
     * Set by openEvent and read by every helper afterwards.
     */
    private MainActivity main;

    /** Signs in, opens the event tab from the bottom bar and waits for the event to load. */
    private PromoDialogFragment openEvent(String email, String name) {
        main = AppHarness.launchMain(email, name);
        return reopenEvent();
    }

    private PromoDialogFragment reopenEvent() {
        // Selecting the dashboard first means selecting the user item always switches tabs, even
        // when the event tab was already showing.
        main.bottomNav.setSelectedItemId(R.id.menu_dashboard);
        main.bottomNav.setSelectedItemId(R.id.menu_user);
        AppHarness.await("the event tab", () -> main.currentFragment instanceof PromoDialogFragment);
        PromoDialogFragment event = (PromoDialogFragment) main.currentFragment;
        // Waiting only for the fragment is not enough; the event itself arrives later from the
        // server.
        AppHarness.await("the event", () -> event.eventInfo != null);
        return event;
    }

    /** Waits for the checkout's answer and returns the order id of the pay page it opened. */
    private String awaitCheckout() {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] page = new Intent[1];
        AppHarness.await("the pay page", () -> (page[0] = shadowOf(main).getNextStartedActivity()) != null);
        AppHarness.await("the checkout's answer", () -> "unpaid".equals(ShadowToast.getTextOfLatestToast()));
        String url = page[0].getDataString();
        assertTrue(url, url.startsWith("https://shop.example/pay/"));
        // The order id is the last path segment; for example, ".../pay/abc" gives "abc".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private void submitJoinForm(PromoDialogFragment event, String channel, String link) {
        event.actionButton.performClick();
        AppHarness.await("the join form", () -> event.dialog != null && event.dialog.isShowing());
        ((EditText) event.dialog.findViewById(R.id.event_user_channel_input)).setText(channel);
        ((EditText) event.dialog.findViewById(R.id.event_video_url_input)).setText(link);
        event.dialog.findViewById(R.id.event_submit_btn).performClick();
    }

    /** A user who joined with a paid entry (1 pass), on the event tab. */
    private PromoDialogFragment registeredEvent(String email, String name) {
        submitJoinForm(openEvent(email, name), name, LINK);
        // markPaid returns true only if the server accepted the order id.
        assertTrue(LocalServer.markPaid(awaitCheckout()));
        return reopenEvent();
    }

    private RecyclerView openLeaderboard(PromoDialogFragment event) {
        event.actionButton.performClick();
        AppHarness.await("the leaderboard sheet", () -> event.dialog != null && event.dialog.isShowing());
        RecyclerView list = event.dialog.findViewById(R.id.Reward_Claim_ReyclerView);
        AppHarness.await("the participants", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void openingTheTabLoadsTheCurrentEvent() {
        PromoDialogFragment event = openEvent("eve@mail.example", "Eve Event");

        assertEquals("Summer channel boost", event.titleView.getText().toString());
        assertEquals(main.getString(JOIN), event.statusText.getText().toString());
        // The countdown shows days, hours, minutes and seconds, and is matched by shape because
        // the time keeps moving.
        AppHarness.await("the countdown", () -> event.timerView.getText().toString().matches("\\d+D : \\d\\dH : \\d\\dM : \\d\\ds Left"));
        assertEquals("Ada Creator", event.winnerName.getText().toString());
        // The winner's passes show as the number, a space and the passes label.
        assertEquals("40 " + main.getString(PASSES), event.winnerPasses.getText().toString());

        // an empty answer to the event request closes its loading dialog
        LoadingDialog[] loading = new LoadingDialog[1];
        // Shows a loading dialog into the array slot; the callback then gets an empty list and
        // must dismiss it.
        new DialogShowRunnable(loading, main, 1).run();
        new CurrentEventCallback(null, null, null, null, 1, main, main, UserPrefs.getUserIDPref(), loading)
                .onResponse(null, Response.success(List.of()));
        AppHarness.runFor(100);
        assertFalse(loading[0].isShowing());

        // the counters cycle while the tab shows and stop once another tab has replaced it
        TextView points = event.getView().findViewById(R.id.gifPoints);
        String shown = points.getText().toString();
        // 2.5 seconds is long enough for the counter to change while the tab shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotEquals(shown, points.getText().toString());
        // After the tab switch, 3 seconds let any pending tick finish; the 10 seconds that follow
        // must change nothing.
        main.bottomNav.setSelectedItemId(R.id.menu_dashboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String left = points.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left, points.getText().toString());
    }

    @Test
    public void joiningSavesTheEntryAndItsPaidPurchaseRegisters() {
        PromoDialogFragment event = openEvent("jo@mail.example", "Jo Joiner");

        submitJoinForm(event, "Jo's channel", LINK);
        String order = awaitCheckout();
        assertEquals("Jo's channel", UserPrefs.getEventChannelName());
        assertEquals(LINK, UserPrefs.getEventVideoLink());
        // An unpaid entry leaves the status at join.
        assertEquals(main.getString(JOIN), reopenEvent().statusText.getText().toString());

        assertTrue(LocalServer.markPaid(order));
        PromoDialogFragment registered = reopenEvent();
        assertEquals(main.getString(REGISTERED), registered.statusText.getText().toString());
        // Once the order is paid, the status reads registered and one entry is counted.
        assertEquals("1", registered.countText.getText().toString());
    }

    @Test
    public void theLeaderboardShowsRanksAndPasses() {
        PromoDialogFragment event = registeredEvent("lee@mail.example", "Lee Leader");
        // pointsText holds the user's 1-based rank, so the user's row sits at position rank - 1.
        int rank = Integer.parseInt(event.pointsText.getText().toString());

        RecyclerView list = openLeaderboard(event);
        // Manual measure and layout so that the rows' view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(main.getString(R.string.competition_1st), ((TextView) first.findViewById(R.id.placeIndicatorText)).getText().toString());
        View mine = list.findViewHolderForAdapterPosition(rank - 1).itemView;
        assertEquals("Lee Leader", ((TextView) mine.findViewById(R.id.channelTitle)).getText().toString());
        // The user's row shows the one paid pass.
        assertEquals("1", ((TextView) mine.findViewById(R.id.placeInfo)).getText().toString());
    }

    @Test
    public void buyingEntriesGoesToTheCheckoutAndOnlyPaidOnesCount() {
        PromoDialogFragment event = registeredEvent("bea@mail.example", "Bea Buyer");
        openLeaderboard(event);

        event.dialog.findViewById(R.id.Rewards_Claiming_thumbs_up).performClick();
        awaitCheckout();
        event.dialog.findViewById(R.id.Rewards_Claiming_thumbs_down).performClick();
        String hundred = awaitCheckout();
        // Both checkouts are still unpaid, so the count stays at 1.
        assertEquals("1", reopenEvent().countText.getText().toString());

        assertTrue(LocalServer.markPaid(hundred));
        // Paying only the second order adds 100 entries: 1 becomes 101.
        assertEquals("101", reopenEvent().countText.getText().toString());
    }

    @Test
    public void theJoinFormNeedsBothFieldsAndAYouTubeLink() {
        PromoDialogFragment event = openEvent("eve@mail.example", "Eve Event");
        // Values saved before, which a refused submission must leave unchanged.
        String savedChannel = UserPrefs.getEventChannelName();
        String savedLink = UserPrefs.getEventVideoLink();

        // A channel of a single space counts as empty.
        submitJoinForm(event, " ", LINK);
        assertEquals(main.getString(FILL_BOTH), ShadowToast.getTextOfLatestToast());
        ((EditText) event.dialog.findViewById(R.id.event_user_channel_input)).setText("Eve's channel");
        ((EditText) event.dialog.findViewById(R.id.event_video_url_input)).setText("https://vimeo.com/12345678901");
        event.dialog.findViewById(R.id.event_submit_btn).performClick();
        assertEquals(main.getString(NOT_YOUTUBE), ShadowToast.getTextOfLatestToast());

        // After the pause, nothing has been saved and no pay page has opened.
        AppHarness.runFor(300);
        assertEquals(savedChannel, UserPrefs.getEventChannelName());
        assertEquals(savedLink, UserPrefs.getEventVideoLink());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theCountdownsEndClosesTheOpenSheet() {
        PromoDialogFragment event = openEvent("eve@mail.example", "Eve Event");
        event.actionButton.performClick();
        AppHarness.await("the join form", () -> event.dialog.isShowing());

        // A 1510 ms countdown bound to the tab's timer view; when it ends, it closes the open
        // sheet and shows the claimed text.
        new CountdownDialogTimer(event, 1510, event.timerView).start();
        // One millisecond at a time, so that the tab's own countdown does not tick over the end.
        for (int ms = 0; ms < 3000 && event.dialog.isShowing(); ms++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertFalse(event.dialog.isShowing());
        assertEquals(main.getString(R.string.txt_claimed), event.timerView.getText().toString());
        // Tapping the container copies text and confirms it with a toast.
        event.container.performClick();
        assertEquals(main.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
    }
}
