/*
 * Lets the user pick a campaign category (views, subscribers or likes), loads matching campaigns
 * from the server and runs a countdown while one is being watched. The category, the pending list
 * and the watching flag are static fields, so the click listeners, the switch listeners,
 * WatchCountdownTimer and the API callback read and change them through the class. onAttach must
 * run before onCreateView because the dialogs and LoadingDialog use the stored context.
 * onCreateView wires the listeners and then highlights the card matching viewScreen. That goes
 * through selectCard to applyCampaignType and, after a network check, through RefreshTask to
 * loadCampaign. When the countdown finishes, WatchCountdownTimer clears the watching flag and
 * reloads.
 */
package app.fenlatro.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.tasks.ActionRunnable;
import app.support.TaskHolder;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.WatchCampaignDetailsInfo;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.DialogDismissClickListener;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.NotificationPermissionClickListener;
import app.fenlatro.follow.customsManager.OverlayPermissionClickListener;
import app.fenlatro.follow.customsManager.UserPrefs;

import handlers.CampaignsToWatchCallback;
import network.ApiClient;
import network.ApiService;
import interceptor.ApiInterceptorFactory;
import android.content.Intent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FollowFragment extends Fragment {


    /**
     * The current category; the shown code sets it to "views", "subscribers" or "likes". It is
     * static, so it outlives this instance. It is set from the arguments in onCreate and by
     * selectCard and applyCampaignType, and loadCampaign sends it as the campaign type.
     */
    public static String viewScreen = "views";


    /**
     * Kept equal to viewScreen by selectCard and applyCampaignType. FollowClickListener reads it
     * to decide whether to store "campaignWatchByUser".
     */
    public static String campaignType = "views";


    public static int counter = 0;


    /**
     * Campaigns available to watch, shared by every instance. FollowClickListener treats an empty
     * list as nothing to watch.
     */
    public static List<WatchCampaignDetailsInfo> pendingUsers = new ArrayList<>();


    /**
     * While true, loadCampaign returns at once, and applyCampaignType starts the countdown for
     * likes and subscribers. WatchCountdownTimer.onFinish sets it back to false.
     */
    public static boolean campaignWatching = false;


    /**
     * Set only when the attached context is an Activity; otherwise it stays null and is passed as
     * null to TaskHolder and to the welcome dialog callback.
     */
    public Activity activity;


    public Context context;


    public RelativeLayout campaignLayout;


    public TextView statusView;


    public TextView titleView;


    public LinearLayout autoPlayLayout;


    public MaterialSwitch autoPlaySwitch;


    public LinearLayout viewsOptionsLayout;


    public TextView viewsLabel;


    public TextView subscribersLabel;


    public TextView likesLabel;


    public ImageView iconView;


    public ImageView viewsIcon;


    public ImageView subscribersIcon;


    public ImageView likesIcon;


    public TextView timerLabel;


    public TextView hintView;


    public CardView viewsCard;


    public CardView subscribersCard;


    public CardView likesCard;


    /**
     * The card that is highlighted now; it is null until the first selectCard. setupCardSelection
     * compares against it so it does not select and reload the same card again.
     */
    public CardView selectedCard = null;


    /**
     * Sent as a string to the campaigns request in loadCampaign; the shown code leaves it at 1.
     */
    public int orderType = 1;


    public LottieAnimationView animationView;


    public LoadingDialog loadingDialog;


    public LinearLayout purchaseButtonLayout;


    public TextView priceText;


    /**
     * Non-null while a countdown runs. startCountdown only builds a timer when this is null, and
     * WatchCountdownTimer.onFinish clears it, so a call during a running countdown does not
     * restart it.
     */
    public CountDownTimer countDownTimer;


    public TextView buyView;


    /**
     * Gates the label updates in WatchCountdownTimer.onTick. It is set true by startCountdown and
     * by applyCampaignType for likes and subscribers.
     */
    public boolean timerActive = false;


    /**
     * Whole seconds left, first set by startCountdown and then overwritten on each tick.
     */
    public long remainingSeconds = 0;


    public TaskHolder overlayHelper;


    public ActivityResultLauncher<Intent> activityLauncher;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments replace the static category only when a bundle is present, with "views" for a
        // missing key. Without arguments the values from an earlier instance stay.
        if (getArguments() != null) {
            String screen = getArguments().getString("viewScreen", "views");
            String type = getArguments().getString("campaignType", "views");
            FollowFragment.viewScreen = screen;
            FollowFragment.campaignType = type;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View view = layoutInflater.inflate(2131492915, viewGroup, false);
        // The permission sheet is shown every time the view is built without overlay permission,
        // but the layout is still built and returned.
        if (!Settings.canDrawOverlays(requireContext())) {
            showOverlayPermissionDialog();
        }
        this.overlayHelper = new TaskHolder(this.activity);
        this.statusView = view.findViewById(R.id.status_text);
        this.titleView = view.findViewById(R.id.end_text);
        this.iconView = view.findViewById(R.id.end_icon);
        this.autoPlayLayout = view.findViewById(R.id.auto_play_layout);
        this.campaignLayout = view.findViewById(R.id.campaign_layout);
        this.autoPlaySwitch = view.findViewById(R.id.auto_play_switch);
        this.viewsOptionsLayout = view.findViewById(R.id.views_options_layout);
        this.viewsLabel = view.findViewById(R.id.views);
        this.subscribersLabel = view.findViewById(R.id.subscribers);
        this.likesLabel = view.findViewById(R.id.likes);
        this.viewsIcon = view.findViewById(R.id.views_icon);
        this.subscribersIcon = view.findViewById(R.id.subscribers_icon);
        this.likesIcon = view.findViewById(R.id.like_icon);
        this.timerLabel = view.findViewById(R.id.timer_text);
        this.hintView = view.findViewById(R.id.hint_text);
        this.viewsCard = view.findViewById(R.id.views_card);
        this.subscribersCard = view.findViewById(R.id.subscribers_card);
        this.likesCard = view.findViewById(R.id.likes_card);
        this.animationView = view.findViewById(R.id.coin_curve_animator);
        this.purchaseButtonLayout = view.findViewById(R.id.purchase_btn_layout);
        this.priceText = view.findViewById(R.id.price_tag_card);
        this.buyView = view.findViewById(R.id.buy_btn_text);
        // Created here so that loadCampaign, reached later through selectCard, has a dialog to
        // show.
        this.loadingDialog = new LoadingDialog(this.context);
        // The click types map to FollowClickListener branches: 0 shows a random campaign, 1 opens
        // the campaign video, 2 starts checkout.
        this.autoPlayLayout.setOnClickListener(new FollowClickListener(this, 0));
        this.campaignLayout.setOnClickListener(new FollowClickListener(this, 1));
        this.animationView.setMinAndMaxFrame(0, 102);
        this.animationView.playAnimation();
        this.purchaseButtonLayout.setOnClickListener(new FollowClickListener(this, 2));
        // Results of activities launched through activityLauncher are delivered to
        // MainNavListener.
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainNavListener(this));
        this.priceText.setText("$2.99");
        // The views-only options layout is hidden for any other starting category.
        if (!FollowFragment.viewScreen.equals("views")) {
            this.viewsOptionsLayout.setVisibility(View.GONE);
        }
        // Only a VIP user with the feature enabled gets a checked switch and FollowSwitchListener.
        // Because setChecked runs before the listener is attached, this initial check fires no
        // callback. Everyone else gets LockedAutoPlaySwitchListener.
        if (AppConstants.FEATURE_ENABLED) {
            if (UserPrefs.isVipUser()) {
                this.autoPlaySwitch.setChecked(AppConstants.FEATURE_ENABLED);
                this.autoPlaySwitch.setOnCheckedChangeListener(new FollowSwitchListener(this, view));
            } else {
                this.autoPlaySwitch.setOnCheckedChangeListener(new LockedAutoPlaySwitchListener(this, 1));
            }
        } else {
            this.autoPlaySwitch.setOnCheckedChangeListener(new LockedAutoPlaySwitchListener(this, 1));
        }
        // Runs last because selectCard styles labels and icons and triggers the campaign load,
        // which needs every view above to be found.
        setupCardSelection(view);
        return view;
    }

    /**
     * Each card gets a FilterClickListener with index 0, 1 or 2. Then at most one card is
     * highlighted: the one matching viewScreen. A category other than the three strings leaves
     * every card plain and loads nothing here.
     */
    private void setupCardSelection(final View view) {
        this.viewsCard.setOnClickListener(new FilterClickListener(this, view, 0));
        this.subscribersCard.setOnClickListener(new FilterClickListener(this, view, 1));
        this.likesCard.setOnClickListener(new FilterClickListener(this, view, 2));
        if (FollowFragment.viewScreen.equals("views") && this.selectedCard != this.viewsCard) {
            selectCard(view, "views", this.viewsCard, this.viewsLabel);
            return;
        }
        if (FollowFragment.viewScreen.equals("subscribers") && this.selectedCard != this.subscribersCard) {
            selectCard(view, "subscribers", this.subscribersCard, this.subscribersLabel);
            return;
        }
        if (FollowFragment.viewScreen.equals("likes") && this.selectedCard != this.likesCard) {
            selectCard(view, "likes", this.likesCard, this.likesLabel);
        }
    }


    /**
     * Marks the countdown active, disables the start button until onFinish, and stores the
     * seconds. For example, 30 seconds becomes a 30000 ms timer ticking every 1000 ms. If a timer
     * already runs, only remainingSeconds changes, and the next tick overwrites it.
     */
    public final void startCountdown(View view, int seconds, TextView actionLabel, TextView countdownLabel, RelativeLayout startButton, app.fenlatro.follow.aeStart.SystemBarsInsetsListener watchType) {
        this.timerActive = true;
        startButton.setEnabled(false);
        this.remainingSeconds = seconds;
        if (this.countDownTimer == null) {
            this.countDownTimer = new WatchCountdownTimer(this, this.remainingSeconds * 1000, actionLabel, countdownLabel, view, startButton, watchType).start();
        }
    }


    /**
     * Does nothing while a campaign is being watched. Otherwise it shows the loading dialog and
     * asks the server for campaigns of the current viewScreen, sending the user id, country code,
     * token hash, orderType and the MD5 of the client signature. CampaignsToWatchCallback handles
     * the reply with this view and context.
     */
    public final void loadCampaign(Context context, View view) {
        if (FollowFragment.campaignWatching) {
            return;
        }
        this.loadingDialog.showSafely();
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context)).create(ApiService.class);
        String campaignType = FollowFragment.viewScreen;
        int idPref = UserPrefs.getUserIDPref();
        String orderTypes = String.valueOf(this.orderType);
        String countryCode = UserPrefs.getCountryCode();
        String hash = AppHelperUtils.buildTokenHash(context);

        apiService.getCampaignsToWatch(AppConstants.ENDPOINT_GET_CAMPAIGNS_TO_WATCH, idPref, campaignType, countryCode, hash, orderTypes, AppHelperUtils.md5(ApiClient.signature), ApiClient.requestKey).enqueue(new CampaignsToWatchCallback(this, false, view, context));
    }

    /**
     * Called with a category string, its card and its label. It restyles the cards, stores the
     * category in both static fields, applies the category's layout, and then, after a network
     * check, reloads campaigns through RefreshTask type 1.
     */
    public final void selectCard(View view, String type, CardView cardView, TextView textView) {
        // Only one card is highlighted at a time. The previous card is reset to a white background
        // and opaque black regular text before the new one is styled.
        CardView previousCard = this.selectedCard;
        // Reset the previously selected card to its plain look
        if (previousCard != null) {
            // Which card to reset is chosen by the previous card's view id; a card with any other
            // id keeps its styling.
            if (previousCard.getId() == R.id.views_card) {
                this.viewsCard.setCardBackgroundColor(Color.WHITE);
                this.viewsLabel.setTextColor(Color.BLACK);
                this.viewsLabel.setTypeface(null, Typeface.NORMAL);
            } else if (this.selectedCard.getId() == R.id.subscribers_card) {
                this.subscribersCard.setCardBackgroundColor(Color.WHITE);
                this.subscribersLabel.setTextColor(Color.BLACK);
                this.subscribersLabel.setTypeface(null, Typeface.NORMAL);
            } else if (this.selectedCard.getId() == R.id.likes_card) {
                this.likesCard.setCardBackgroundColor(Color.WHITE);
                this.likesLabel.setTextColor(Color.BLACK);
                this.likesLabel.setTypeface(null, Typeface.NORMAL);
            }
        }
        // The new card gets the highlight colour and a white bold label; selectedCard is updated
        // last so that the next call resets this card.
        cardView.setCardBackgroundColor(ContextCompat.getColor(this.context, 2131099684));
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(null, Typeface.BOLD);
        this.selectedCard = cardView;
        viewScreen = type;
        campaignType = type;
        applyCampaignType(view, type);
        AppHelperUtils.checkNetworkThen(this.context, new RefreshTask(this, view, 1));
    }

    /**
     * Only "likes", "views" and "subscribers" change anything; any other string returns with no
     * effect. For likes and subscribers, non-VIP users get the welcome dialog, but the layout
     * still switches.
     */
    public final void applyCampaignType(View view, String type) {
        switch (type) {
            case "likes":
                if (!UserPrefs.isVipUser()) {
                    new CampaignsToWatchCallback(this.activity, this.context).showWelcomeDialog();
                }
                // Set true so that a countdown started here, or one already running, keeps
                // updating its labels on each tick.
                this.timerActive = true;
                this.hintView.setVisibility(View.VISIBLE);
                this.hintView.setText(this.context.getString(2131820769));
                this.viewsOptionsLayout.setVisibility(View.GONE);
                this.timerLabel.setText(2131820888);
                // The selected category's icon is sized to 32 dp and the other two to 20 dp with
                // the same shared image.
                AppHelperUtils.setImageSizeDp(this.likesIcon, 32);
                this.viewsIcon.setImageResource(2131230920);
                this.subscribersIcon.setImageResource(2131230920);
                this.likesIcon.setImageResource(2131230946);
                AppHelperUtils.setImageSizeDp(this.viewsIcon, 20);
                AppHelperUtils.setImageSizeDp(this.subscribersIcon, 20);
                FollowFragment.viewScreen = "likes";
                FollowFragment.campaignType = "likes";
                // During a watch, the countdown starts with the stored watch interval, so an
                // interval of 30 gives 30 seconds. startCountdown ignores this if a timer already
                // runs. Likes passes a SystemBarsInsetsListener built with 5, and subscribers one
                // built with 4.
                if (FollowFragment.campaignWatching) {
                    startCountdown(view, UserPrefs.getCampaignWatchInterval(), this.timerLabel, this.statusView, this.campaignLayout, new app.fenlatro.follow.aeStart.SystemBarsInsetsListener(5));
                    return;
                }
                return;
            case "views":
                // Views hides the hint but keeps its space, shows the options layout, and never
                // starts a countdown, even while watching.
                this.hintView.setVisibility(View.INVISIBLE);
                this.viewsOptionsLayout.setVisibility(View.VISIBLE);
                this.timerLabel.setText(2131821303);
                AppHelperUtils.setImageSizeDp(this.viewsIcon, 32);
                this.viewsIcon.setImageResource(2131230977);
                this.subscribersIcon.setImageResource(2131230920);
                this.likesIcon.setImageResource(2131230920);
                AppHelperUtils.setImageSizeDp(this.subscribersIcon, 20);
                AppHelperUtils.setImageSizeDp(this.likesIcon, 20);
                FollowFragment.viewScreen = "views";
                FollowFragment.campaignType = "views";
                return;
            case "subscribers":
                if (!UserPrefs.isVipUser()) {
                    new CampaignsToWatchCallback(this.activity, this.context).showWelcomeDialog();
                }
                this.timerActive = true;
                this.hintView.setVisibility(View.VISIBLE);
                this.hintView.setText(this.context.getString(2131820770));
                this.viewsOptionsLayout.setVisibility(View.GONE);
                this.timerLabel.setText(2131821224);
                AppHelperUtils.setImageSizeDp(this.subscribersIcon, 32);
                this.viewsIcon.setImageResource(2131230920);
                this.subscribersIcon.setImageResource(2131230974);
                this.likesIcon.setImageResource(2131230920);
                AppHelperUtils.setImageSizeDp(this.viewsIcon, 20);
                AppHelperUtils.setImageSizeDp(this.likesIcon, 20);
                FollowFragment.viewScreen = "subscribers";
                FollowFragment.campaignType = "subscribers";
                if (FollowFragment.campaignWatching) {
                    startCountdown(view, UserPrefs.getCampaignWatchInterval(), this.timerLabel, this.statusView, this.campaignLayout, new app.fenlatro.follow.aeStart.SystemBarsInsetsListener(4));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds a bottom sheet covering overlay permission and, on newer Android, notification
     * permission. requireContext throws if the fragment is not attached.
     */
    public final void showOverlayPermissionDialog() {
        Context context = this.requireContext();
        ActionRunnable action = new ActionRunnable(this, 18);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // The window's root view serves only as the parent for layout parameters; the inflated
        // view is not attached to it, and setContentView places it.
        ViewGroup container = (ViewGroup) Objects.requireNonNull(dialog.getWindow()).getDecorView().getRootView();
        View view = LayoutInflater.from(context).inflate(2131493038, container, false);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        TextView statusText = view.findViewById(R.id.permission_status_text);
        TextView hintText0 = view.findViewById(R.id.overlay_hint_text_0);
        TextView hintText1 = view.findViewById(R.id.overlay_hint_text_1);
        ImageView dismissOnClick = view.findViewById(R.id.close_dialogue_icon);
        MaterialButton grantOverlayButton = view.findViewById(R.id.grant_access_btn);

        // When overlay permission is already granted, a status text is shown and the grant button
        // and both hints are hidden. Otherwise the button gets a handler that holds the status and
        // hint views and the ActionRunnable.
        boolean overlayGranted = Settings.canDrawOverlays(context);
        if (!overlayGranted) {
            grantOverlayButton.setOnClickListener(new OverlayPermissionClickListener(context, action, grantOverlayButton, statusText, hintText0, hintText1));
        } else {
            statusText.setText(2131821105);
            statusText.setTextColor(ContextCompat.getColor(context, 2131099767));
            grantOverlayButton.setVisibility(View.GONE);
            hintText0.setVisibility(View.GONE);
            hintText1.setVisibility(View.GONE);
        }

        // Notification permission is only requested on Android 13 and above
        LinearLayout notificationSection = view.findViewById(R.id.notification_section);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationSection.setVisibility(View.VISIBLE);
            TextView notifStatus = view.findViewById(R.id.notification_permission_status_text);
            TextView notifHint0 = view.findViewById(R.id.notification_hint_text_0);
            TextView notifHint1 = view.findViewById(R.id.notification_hint_text_1);
            MaterialButton grantNotifButton = view.findViewById(R.id.grant_notification_access_btn);
            // The notification button's handler receives the status and hint views so it can
            // update them; below Android 13 this whole section stays hidden.
            grantNotifButton.setOnClickListener(new NotificationPermissionClickListener(notifStatus, context, grantNotifButton, notifHint0, notifHint1, 1));
        } else {
            notificationSection.setVisibility(View.GONE);
        }

        // The close icon dismisses the sheet; setCancelable also lets a back press or an outside
        // tap close it.
        dismissOnClick.setOnClickListener(new DialogDismissClickListener(dialog, 4));
    }
}
