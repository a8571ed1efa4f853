package app.fenlatro.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.StringUtils;

/**
 * Ticks once a second while a campaign is watched. onTick shows the seconds left only while the
 * fragment's timerActive flag is set. onFinish restores the fragment's controls, clears its timer
 * and watching flag, reloads campaigns and re-applies the likes or subscribers layout.
 */
public final class WatchCountdownTimer extends CountDownTimer {

    public final FollowFragment fragment;

    public final TextView actionLabel;

    public final TextView countdownLabel;

    public final View rootView;

    public final RelativeLayout startButton;

    public final app.fenlatro.follow.aeStart.SystemBarsInsetsListener watchType;

    public WatchCountdownTimer(FollowFragment followFragment, long millisInFuture, TextView actionLabel, TextView countdownLabel, View rootView, RelativeLayout startButton, app.fenlatro.follow.aeStart.SystemBarsInsetsListener watchType) {
        // The tick interval is fixed at 1000 ms; millisInFuture comes from startCountdown as
        // seconds times 1000.
        super(millisInFuture, 1000L);
        this.fragment = followFragment;
        this.actionLabel = actionLabel;
        this.countdownLabel = countdownLabel;
        this.rootView = rootView;
        this.startButton = startButton;
        this.watchType = watchType;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        FollowFragment followFragment = this.fragment;
        followFragment.buyView.setVisibility(View.INVISIBLE);
        // Clearing the reference lets the next startCountdown create a new timer.
        followFragment.countDownTimer = null;
        followFragment.autoPlayLayout.setVisibility(View.VISIBLE);
        // Must be cleared before loadCampaign, which returns without loading while
        // campaignWatching is true.
        FollowFragment.campaignWatching = false;
        followFragment.loadCampaign(followFragment.context, this.rootView);
        this.startButton.setEnabled(true);
        String screen = FollowFragment.viewScreen;
        // Re-applies the layout for likes or subscribers. Since campaignWatching is already false,
        // applyCampaignType does not start another countdown.
        if (screen.equals("subscribers")) {
            followFragment.applyCampaignType(rootView, "subscribers");
        } else if (FollowFragment.viewScreen.equals("likes")) {
            followFragment.applyCampaignType(rootView, "likes");
        }
        // Every value of watchType.kind ends with campaignWatching false.
        switch (this.watchType.kind) {
            case 4:
                FollowFragment.campaignWatching = false;
                break;
            default:
                FollowFragment.campaignWatching = false;
                break;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 29500 ms shows 29.
        long seconds = millisUntilFinished / 1000;
        final FollowFragment followFragment = this.fragment;
        followFragment.remainingSeconds = seconds;
        // With timerActive false the labels stay as they are, but remainingSeconds is still
        // updated.
        if (followFragment.timerActive) {
            followFragment.titleView.setText(2131820757);
            this.actionLabel.setText(2131821267);
            // The countdown text is built from remainingSeconds followed by "s", while the buy
            // text replaces the auto-play layout.
            this.countdownLabel.setText(StringUtils.appendWithSuffix(new StringBuilder(), followFragment.remainingSeconds, "s"));
            followFragment.autoPlayLayout.setVisibility(View.INVISIBLE);
            followFragment.buyView.setVisibility(View.VISIBLE);
        }
    }
}
