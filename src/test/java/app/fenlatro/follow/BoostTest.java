/*
 * Drives the boost tab through the real app. Each test signs in through AppHarness, opens the tab
 * on a fresh MainActivity, then clicks through the add, search, order and picker sheets, and
 * checks texts, toasts, the coin balance and the campaign list held in BoostFragment.items. The
 * helpers wait on the main looper with AppHarness.await because lists, sheets and requests appear
 * asynchronously. Each click is followed by a short run so the next dialog exists before
 * ShadowDialog.getLatestDialog reads it.
 */
package app.fenlatro.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import app.boost.BoostFragment;
import app.fenlatro.follow.adModels.CampaignInfo;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.seo.ui.CampaignAdapter;
import app.seo.ui.CampaignViewHolder;
import app.support.TaskHolder;
import app.video.VideoSeoStats;

/** The boost tab from MainActivity: Cleo (3000 coins) and Vic (5000 coins, no active campaign allowed) are seeded users, neither VIP. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    /**
     * Set by openBoost; tests read resources and the coin view through whichever MainActivity was
     * launched last.
     */
    private MainActivity main;

    /**
     * Signs in anew, so a VIP plan paid earlier applies here. The half-second run lets the
     * campaign request start first, so the wait for a closed loading dialog does not pass before
     * that dialog has opened.
     */
    private BoostFragment openBoost(String email, String name) {
        main = AppHarness.launchMain(email, name);
        MainActivity.bottomNav.setSelectedItemId(R.id.menu_boost);
        AppHarness.await("boost tab", () -> main.currentFragment instanceof BoostFragment);
        BoostFragment boost = (BoostFragment) main.currentFragment;
        AppHarness.runFor(500);
        AppHarness.await("campaign list request", () -> !boost.loadingDialog.isShowing());
        return boost;
    }

    /** Add button, "views" in the sort sheet, then the search sheet once it holds the user's added videos. */
    private static Dialog searchSheet(BoostFragment boost) {
        // Each click gets a short run so the sheet it opens is the latest dialog when the next
        // line reads it.
        boost.addButton.performClick();
        AppHarness.runFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.sortByViewsBtn).performClick();
        AppHarness.runFor(100);
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView added = search.findViewById(R.id.searchRecycler);
        // The added videos load asynchronously, so the sheet counts as ready only once its list
        // has an adapter.
        AppHarness.await("added videos", () -> added.getAdapter() != null);
        return search;
    }

    /** The order sheet for a video, through the search sheet. */
    private static Dialog orderSheet(BoostFragment boost, String link) {
        Dialog search = searchSheet(boost);
        ((EditText) search.findViewById(R.id.searchEdit)).setText(link);
        search.findViewById(R.id.btnSearch).performClick();
        // The search looks the video up before the order sheet opens, so the test waits for
        // BoostFragment.boostDialog to show rather than reading it at once.
        AppHarness.await("order sheet", () -> boost.boostDialog != null && boost.boostDialog.isShowing());
        return boost.boostDialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens a picker from the order sheet, turns it to the index and confirms. */
    private static void pick(Dialog sheet, int button, int index) {
        sheet.findViewById(button).performClick();
        AppHarness.runFor(100);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The watch-time button's picker keeps its wheel under R.id.numberPicker; the other
        // pickers keep theirs under R.id.picker.
        NumberPicker wheel = picker.findViewById(button == R.id.btnPoints0 ? R.id.numberPicker : R.id.picker);
        wheel.setValue(index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.runFor(100);
    }

    /** The status spinner's "completed": Cleo's one campaign that Ben watched. */
    private static void completedCampaigns(BoostFragment boost) {
        // Spinner position 1 is the completed filter. The wait also checks the status, so a list
        // still holding the earlier filter's items does not pass.
        boost.sortSpinner.setSelection(1);
        AppHarness.await("completed campaigns", () -> BoostFragment.items.size() == 1
                && "completed".equals(((CampaignInfo) BoostFragment.items.get(0)).getCampaignStatus()));
    }

    /** A video's SEO result, kept as the SEO analysis keeps it. */
    private static void cacheSeoScore(String videoId, int score) {
        VideoSeoStats stats = new VideoSeoStats();
        stats.setSeoScore(score);
        // commit writes synchronously, so the next bind reads the score; the key is the bare video
        // id.
        UserPrefs.prefs.edit().putString(videoId, new Gson().toJson(stats)).commit();
    }

    private static CampaignViewHolder card(BoostFragment boost, int position) {
        // Rows exist only after the RecyclerView lays them out, hence the wait before the cast.
        AppHarness.await("campaign card", () -> boost.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return (CampaignViewHolder) boost.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void myCampaignsLoadByStatus() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        completedCampaigns(boost);

        CampaignViewHolder card = card(boost, 0);
        assertNotNull(card.thumbnail.getDrawable());
        ProgressBar progress = card.progressBar;
        // Max and progress are both 1, so the bar shows the campaign fully watched.
        assertEquals(1, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertEquals(main.getString(2131820737), card.progressLabelView.getText().toString());
    }

    @Test
    public void aReboundCampaignRowShowsOnlyItsOwnCampaign() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        int before = BoostFragment.items.size();
        // Clicking the order sheet's video container creates the campaign; the first active item's
        // video id is kept for the later binds.
        orderSheet(boost, "https://www.youtube.com/watch?v=localVideo1").findViewById(R.id.videoContainer).performClick();
        AppHarness.await("the new campaign", () -> BoostFragment.items.size() == before + 1);
        String activeVideo = AppHelperUtils.extractYoutubeId(((CampaignInfo) BoostFragment.items.get(0)).getCampaignVideoLink());
        CampaignAdapter adapter = boost.campaignAdapter;
        // A row made by hand is bound twice, first to a completed campaign and then to an active
        // one, which shows whether a bind clears what the previous bind set.
        CampaignViewHolder row = (CampaignViewHolder) adapter.onCreateViewHolder(boost.recyclerView, 0);
        cacheSeoScore("localVideo3", 40);
        completedCampaigns(boost);
        adapter.onBindViewHolder(row, 0);
        // The score is formatted as the number, a space and a percent sign, so 40 becomes "40 %".
        assertEquals("40 %", row.scoreView.getText().toString());

        // the row reused for an active campaign whose video has no SEO result
        UserPrefs.prefs.edit().remove(activeVideo).commit();
        // Spinner position 0 lists the active campaigns again. The wait checks both the count and
        // the status, so the bind below sees the active item.
        boost.sortSpinner.setSelection(0);
        AppHarness.await("active campaigns", () -> BoostFragment.items.size() == before + 1
                && !"completed".equals(((CampaignInfo) BoostFragment.items.get(0)).getCampaignStatus()));
        adapter.onBindViewHolder(row, 0);
        // An active campaign without an SEO result shows the active marker, a bar not tinted red,
        // and an empty score.
        assertEquals(View.VISIBLE, row.activeStateView.getVisibility());
        assertNotEquals(Color.RED, row.progressBar.getProgressTintList().getDefaultColor());
        assertEquals("", row.scoreView.getText().toString());

        // a score between 61 and 89 in the layout's colour, and one colour animation however often the row is bound
        cacheSeoScore(activeVideo, 80);
        // The running animation count is taken before the bind, so the check can show that the
        // rebind starts no new animation.
        int animations = ValueAnimator.getCurrentAnimationsCount();
        adapter.onBindViewHolder(row, 0);
        assertEquals("80 %", row.scoreView.getText().toString());
        assertEquals(main.getColor(R.color.text_secondary), row.scoreView.getCurrentTextColor());
        assertEquals(animations, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void campaignDetailsListViewersAndReportOne() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        completedCampaigns(boost);
        card(boost, 0).cardView.performClick();
        CampaignAdapter adapter = boost.campaignAdapter;
        AppHarness.await("viewers", () -> adapter.viewerAdapter != null
                && adapter.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // One viewer row: the single viewer of Cleo's completed campaign.
        assertEquals(1, adapter.viewerAdapter.getItemCount());

        // This is the row's reporting control; the test passes once the viewer list is empty.
        adapter.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(2131296988).performClick();
        AppHarness.await("reported viewer's row removed", () -> adapter.viewerAdapter.getItemCount() == 0);
    }

    @Test
    public void createCampaignTakesCoinsAndListsIt() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        int before = BoostFragment.items.size();
        TextView coins = main.findViewById(R.id.coinsView);
        // The balance is read from MainActivity's coin view before the order, so the charge can be
        // checked as a difference.
        int balance = Integer.parseInt(coins.getText().toString());
        Dialog sheet = orderSheet(boost, "https://www.youtube.com/watch?v=localVideo2");
        assertEquals("Bread without a mixer", text(sheet, R.id.yourPlanTitle)); // the video looked up
        assertEquals("450", text(sheet, R.id.titleInput)); // 10 views, 45 seconds

        sheet.findViewById(R.id.videoContainer).performClick();
        AppHarness.await("campaign in the list", () -> BoostFragment.items.size() == before + 1);

        // The charge equals the sheet's price: the coin view drops by exactly 450.
        assertEquals(String.valueOf(balance - 450), coins.getText().toString());
        assertEquals("Campaign Created Successfully", ShadowToast.getTextOfLatestToast());
        // A successful order closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void seoAnalysisFromACampaignCard() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        completedCampaigns(boost);
        // The dialog shown before the click is kept, so the wait can tell the SEO sheet apart from
        // it.
        Dialog before = ShadowDialog.getLatestDialog();
        card(boost, 0).hdBadge.performClick();

        AppHarness.await("SEO sheet", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(2131297051) != null);
        // Only the score's form is checked: whatever the analysis gives, it ends in a percent
        // sign.
        assertTrue(text(ShadowDialog.getLatestDialog(), 2131297051).endsWith("%"));
    }

    @Test
    public void vipSeoCheckWithNoChecksLeftClosesItsLoadingDialog() {
        // Signs in once to buy the VIP plan and the coins; openBoost below signs in again, which
        // applies the plan.
        MainActivity first = AppHarness.launchMain("boost.vip@mail.example", "Vip Booster");
        AppHarness.payForVip(first);
        // and the thousand coins package, for a campaign to check
        new TaskHolder(first).startCheckout(121, 1, "https://www.youtube.com/watch?v=boostCoins1");
        AppHarness.payCheckout(first);
        BoostFragment boost = openBoost("boost.vip@mail.example", "Vip Booster");
        orderSheet(boost, "https://www.youtube.com/watch?v=localVideo1").findViewById(R.id.videoContainer).performClick();
        // The wait expects exactly one campaign, the one just created.
        AppHarness.await("the campaign", () -> BoostFragment.items.size() == 1);
        // With the cached SEO result removed and the VIP user's limit set to 0, the badge click
        // has to run a check for which no checks are left.
        UserPrefs.prefs.edit().remove("localVideo1").commit();
        ((UserOnLogin) AppConstants.loggedInUsers.get(0)).setSeoLimit(0);
        card(boost, 0).hdBadge.performClick();
        AppHarness.runFor(200);

        assertEquals(main.getString(R.string.task_limit_reached_campaign), ShadowToast.getTextOfLatestToast());
        // The latest dialog, the check's loading dialog, must be closed even though the check was
        // refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkMustBeAYoutubeVideo() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        Dialog search = searchSheet(boost);
        ((EditText) search.findViewById(R.id.searchEdit)).setText("https://example.com/watch?v=localVideo2");
        search.findViewById(R.id.btnSearch).performClick();
        AppHarness.runFor(500);

        assertEquals(main.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        // No order sheet is built for a link outside YouTube.
        assertEquals(null, boost.boostDialog);
    }

    @Test
    public void priceAboveTheBalanceIsRefused() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        Dialog sheet = orderSheet(boost, "https://www.youtube.com/watch?v=localVideo1");
        pick(sheet, R.id.btnPoints50, 20); // 1000 views: 45000 coins
        assertEquals("45000", text(sheet, R.id.titleInput));
        // The buy card is shown beside the price of 45000.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.cardBuyOne).getVisibility());
        int listed = BoostFragment.items.size();

        sheet.findViewById(R.id.videoContainer).performClick();
        AppHarness.runFor(500);

        // Creating the campaign is refused with a toast; the sheet stays open and the list keeps
        // its length.
        assertEquals(main.getString(2131820903), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(listed, BoostFragment.items.size());
    }

    @Test
    public void longerWatchTimesAreForVipUsersOnly() {
        BoostFragment boost = openBoost("cleo@mail.example", "Cleo Booster");
        Dialog sheet = orderSheet(boost, "https://www.youtube.com/watch?v=localVideo1");
        pick(sheet, R.id.btnPoints0, 2); // 75 seconds
        // The button shows the chosen seconds. The price is views times seconds, so 10 × 75 = 750,
        // just as 10 × 45 = 450 and 1000 × 45 = 45000.
        assertEquals("75", text(sheet, R.id.btnPoints0));
        assertEquals("750", text(sheet, R.id.titleInput)); // 450 + 2 steps of 150

        pick(sheet, R.id.btnPoints0, 38); // 900 seconds, VIP only
        // A choice of 900 seconds is refused for a user without VIP: the button keeps 75 and a
        // dialog stays open.
        assertEquals("75", text(sheet, R.id.btnPoints0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void vipGetsTheDiscountTheLongTimesAndTheActiveCampaignLimit() {
        AppHarness.payForVip(AppHarness.launchMain("vic@mail.example", "Vic Limited"));
        BoostFragment boost = openBoost("vic@mail.example", "Vic Limited");
        Dialog sheet = orderSheet(boost, "https://www.youtube.com/watch?v=localVideo1");
        assertEquals("360", text(sheet, R.id.titleInput)); // 450 less the plan's 20%
        // The undiscounted price stays shown beside the discounted one: 450 × 0.8 = 360.
        assertEquals("450", text(sheet, R.id.fixedFormattedPrice));

        pick(sheet, R.id.btnPoints0, 38);
        // For a VIP user the same wheel position is accepted and the button reads 900.
        assertEquals("900", text(sheet, R.id.btnPoints0));

        // Vic may have no active campaign
        sheet.findViewById(R.id.videoContainer).performClick();
        AppHarness.runFor(200);
        // The refusal asks through a yes/no dialog, and no campaign is added.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn));
        assertEquals(0, BoostFragment.items.size());
    }
}
