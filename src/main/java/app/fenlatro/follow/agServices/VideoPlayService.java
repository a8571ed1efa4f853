/*
 * Runs a full-screen system overlay for watching a campaign, driven by static state in
 * FollowFragment. Each onStartCommand removes any earlier overlay window. It then inflates the
 * subscribe/like layout or the watch layout, chosen by FollowFragment.viewScreen, and adds it
 * through the WindowManager. Next it reads the campaign at FollowFragment.counter, works out the
 * coins per target and calls startTimer. startTimer tells the server the viewing began and starts
 * an OverlayCountdownTimer; reportCoins later posts completion with coinsPerTarget. returnToMain
 * and stopOverlay hide the overlay, reopen MainActivity and stop the service, and onDestroy
 * removes the windows.
 */
package app.fenlatro.follow.agServices;

import callbacks.WatchReportCallback;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.AdStatusResponse;
import app.fenlatro.follow.adModels.WatchCampaignDetailsInfo;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.OverlayCountdownTimer;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.follow.customsManager.AppConstants;

import network.ApiClient;
import network.ApiService;

import interceptor.ApiInterceptorFactory;

import app.fenlatro.listeners.FollowFragment;

import java.util.ArrayList;
import java.util.List;

import overlay.BackButtonInterceptor;
import overlay.ButtonClickHandler;
import overlay.SwitchChangeListener;

import retrofit2.Call;
import retrofit2.Retrofit;

import status.StatusEntry;

public class VideoPlayService extends Service {
    public static final int DEFAULT_FLAG = 0;
    public boolean started = false;

    public final VideoPlayService self = this;
    public View overlayView;
    public View subscriberOverlayView;
    public ProgressBar progressBar;
    public TextView titleText;
    public TextView coinsText;
    public TextView timeText;
    public WindowManager windowManager;
    public CountDownTimer countDownTimer;

    /**
     * Sent to the server as text, so 1 goes out as "1".
     */
    public int watchType = 1;
    public int windowType;
    public long timeLeft;
    public List<WatchCampaignDetailsInfo> campaigns = new ArrayList<>();

    public boolean isPaused = false;
    public boolean isFinished = false;

    public RelativeLayout closeLayout;
    public Button closeButton;
    public LinearLayout buttonLayout;
    public int coinsPerTarget = 0;

    /**
     * Picks the layout and window by viewScreen: "subscribers" or "likes" use
     * subscriberOverlayView, any other value uses overlayView. viewScreen must be non-null, since
     * equals is called on it.
     */
    public static boolean isSubscribeOrLikeCampaign() {
        return FollowFragment.viewScreen.equals("subscribers") || FollowFragment.viewScreen.equals("likes");
    }

    private void setupBackButtonInterceptor(View view) {
        // Focus goes to the root view so its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackButtonInterceptor(this));
    }

    public final void returnToMain() {
        Intent intent = new Intent(getApplication(), MainActivity.class);
        // A service has no task of its own, so NEW_TASK is needed to start an activity from it;
        // CLEAR_TOP drops any activities above an existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_fragment", "watch_campaign");
        intent.putExtra("target_screen", FollowFragment.viewScreen);

        // Only the view for the current mode is hidden; removing it from the window happens in
        // onDestroy after stopSelf.
        if (isSubscribeOrLikeCampaign()) {
            if (subscriberOverlayView != null) {
                subscriberOverlayView.setVisibility(View.INVISIBLE);
            }
        } else if (overlayView != null) {
            overlayView.setVisibility(View.INVISIBLE);
        }

        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (timeText != null) timeText.setVisibility(View.GONE);

        self.startActivity(intent);
        stopSelf();
        isFinished = false;
    }

    /**
     * Posts completion for the given campaign with the same auth fields startTimer sends. The
     * progress bar stays visible while the call runs, and WatchReportCallback receives the reply
     * along with the coin amount.
     */
    public final void reportWatch(int campaignId, int coins, int userId, String watchType) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        Retrofit retrofit = ApiClient.getClient(self, new ApiInterceptorFactory(self));
        ApiService service = retrofit.create(ApiService.class);

        Call<List<AdStatusResponse>> call = service.viewerCompleted(
                AppConstants.ENDPOINT_VIEWER_COMPLETED_CAMPAIGN,
                userId,
                FollowFragment.campaignType,
                campaignId,
                AppHelperUtils.buildTokenHash(self),
                watchType,
                AppHelperUtils.md5(ApiClient.signature),
                ApiClient.requestKey
        );


        call.enqueue(new WatchReportCallback(this, coins));
    }

    public final void reportCoins() {
        // Does nothing when there are no pending users; otherwise it reports the campaign at the
        // current counter, using coinsPerTarget from onStartCommand.
        if (FollowFragment.pendingUsers != null && !FollowFragment.pendingUsers.isEmpty()) {
            reportWatch(
                    FollowFragment.pendingUsers.get(FollowFragment.counter).getCampaignId(),
                    coinsPerTarget,
                    UserPrefs.getUserIDPref(),
                    String.valueOf(watchType)
            );
        }
    }

    public final void startTimer(long durationMillis) {

        // The start is reported only when isFinished is false and a campaign is pending; the
        // countdown below starts either way.
        if (!isFinished) {
            if (FollowFragment.pendingUsers != null && !FollowFragment.pendingUsers.isEmpty()) {
                int campaignId = FollowFragment.pendingUsers.get(FollowFragment.counter).getCampaignId();
                int userId = UserPrefs.getUserIDPref();
                String watchTypeText = String.valueOf(watchType);

                Retrofit retrofit = ApiClient.getClient(self, new ApiInterceptorFactory(self));
                ApiService service = retrofit.create(ApiService.class);

                Call<List<AdStatusResponse>> call = service.viewerStarted(
                        AppConstants.ENDPOINT_VIEWER_STARTED_CAMPAIGN,
                        userId,
                        FollowFragment.campaignType,
                        campaignId,
                        AppHelperUtils.buildTokenHash(self),
                        watchTypeText,
                        AppHelperUtils.md5(ApiClient.signature),
                        ApiClient.requestKey
                );

                // The reply goes to StatusEntry with mode 10; the timer is started without waiting
                // for it.
                call.enqueue(new StatusEntry(10));
            }
        }

        // Any running countdown is cancelled first, so repeated calls leave just one timer
        // running.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new OverlayCountdownTimer(self, durationMillis).start();
    }

    /**
     * Clears the autoplay flag and, if an overlay is still attached, goes back to MainActivity.
     * Exceptions are swallowed so that stopSelf always runs.
     */
    public final void stopOverlay() {
        try {
            if (countDownTimer != null) countDownTimer.cancel();

            SharedPreferences.Editor editor = UserPrefs.prefs.edit();
            editor.putBoolean("userAutoPlay", false);
            editor.apply();

            if (overlayView != null && overlayView.isAttachedToWindow()) returnToMain();
            if (isSubscribeOrLikeCampaign() && subscriberOverlayView != null && subscriberOverlayView.isAttachedToWindow())
                returnToMain();

        } catch (Exception ignored) {

        }
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Each view is removed only while attached, and the subscriber view only in
            // subscribe/like mode. Removal errors are ignored so teardown carries on.
            if (overlayView != null && windowManager != null && overlayView.isAttachedToWindow()) {
                windowManager.removeView(overlayView);
                overlayView = null;
            }
            if (isSubscribeOrLikeCampaign() && subscriberOverlayView != null && windowManager != null && subscriberOverlayView.isAttachedToWindow()) {
                windowManager.removeView(subscriberOverlayView);
                subscriberOverlayView = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // TYPE_APPLICATION_OVERLAY draws over other apps, which Android allows only with the
        // draw-over-other-apps permission.
        windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        // Removes windows left from an earlier start, so a repeated start command does not stack
        // overlays.
        if (overlayView != null && overlayView.isAttachedToWindow()) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception ignored) {

            }
        }

        if (subscriberOverlayView != null && subscriberOverlayView.isAttachedToWindow()) {
            try {
                windowManager.removeView(subscriberOverlayView);
            } catch (Exception ignored) {

            }
        }

        if (isSubscribeOrLikeCampaign()) {
            // The wrapper only supplies layout params for inflation; attachToRoot is false, so the
            // view is added straight to the window.
            FrameLayout wrapper = new FrameLayout(this);
            subscriberOverlayView = LayoutInflater.from(this).inflate(R.layout.view_follow_screen, wrapper, false);

            // Full screen, without FLAG_NOT_FOCUSABLE, so the window takes key focus and the
            // back-key listener can work.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(subscriberOverlayView, params);
            subscriberOverlayView.setVisibility(View.VISIBLE);

            setupBackButtonInterceptor(subscriberOverlayView);

        } else {
            FrameLayout wrapper = new FrameLayout(this);
            overlayView = LayoutInflater.from(this).inflate(R.layout.view_watch_screen, wrapper, false);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT
            );

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(overlayView, params);
            overlayView.setVisibility(View.VISIBLE);

            Switch swtUserVip = overlayView.findViewById(R.id.switch_user_vip);

            // The switch starts checked only when the feature flag is on and the user is VIP;
            // otherwise it keeps its layout default.
            if (AppConstants.FEATURE_ENABLED && UserPrefs.isVipUser()) {
                swtUserVip.setChecked(true);
            }

            swtUserVip.setOnCheckedChangeListener(new SwitchChangeListener());

            setupBackButtonInterceptor(overlayView);

        }

        View root;
        if (isSubscribeOrLikeCampaign()) {
            root = subscriberOverlayView;
        } else {
            root = overlayView;
        }

        // Both layouts must define these ids, because the lookups below run on whichever root was
        // picked.
        progressBar = root.findViewById(R.id.progress_bar);
        titleText = root.findViewById(R.id.textTitle);
        coinsText = root.findViewById(R.id.textCoins);
        timeText = root.findViewById(R.id.textTime);

        closeLayout = root.findViewById(R.id.close_button_layout);
        ImageView refreshButton = root.findViewById(R.id.refresh_button);

        refreshButton.setOnClickListener(new ButtonClickHandler(this, 0));
        closeLayout.setOnClickListener(new ButtonClickHandler(this, 1));

        // With no pending campaign, stopOverlay shuts the service down before any timer starts.
        if (FollowFragment.pendingUsers == null || FollowFragment.pendingUsers.isEmpty()) {
            stopOverlay();

        } else {
            // Integer division drops the remainder, so 100 coins over a target of 3 gives 33; the
            // target must be non-zero.
            coinsPerTarget = FollowFragment.pendingUsers.get(FollowFragment.counter).getCampaignCoins() / FollowFragment.pendingUsers.get(FollowFragment.counter).getCampaignTarget();

            String coinsToWin = coinsPerTarget + " " + getString(R.string.menu_coins_title);
            coinsText.setText(coinsToWin);

            // The time limit is in seconds, so 30 becomes a 30,000 ms countdown.
            startTimer(FollowFragment.pendingUsers.get(FollowFragment.counter).getCampaignTimeLimit() * 1000L);
        }

        // START_STICKY asks the system to restart the service after it is killed, which runs
        // onStartCommand again with a null intent; the intent is not read here.
        return START_STICKY;
    }
}
