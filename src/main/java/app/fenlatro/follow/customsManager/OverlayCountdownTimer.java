/*
 * Counts down in one-second ticks for one of two owners, chosen by the constructor. With a
 * CountdownListener (mode 0) it reports hh:mm:ss text on each tick and signals completion. With a
 * VideoPlayService (mode 1) it mirrors the remaining time into the service's timeLeft and title
 * text. When it finishes in mode 1, it first checks the network, then either rebuilds the
 * subscriber overlay for subscribe or like campaigns or calls reportCoins.
 */
package app.fenlatro.follow.customsManager;

import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.fenlatro.follow.R;
import app.fenlatro.follow.agServices.VideoPlayService;
import overlay.ButtonClickHandler;
import app.fenlatro.listeners.FollowFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public final class OverlayCountdownTimer extends CountDownTimer {

    public final Object target;
    public final int mode;

    /**
     * Mode 1 needs the service's titleText to exist, since onTick writes to it without a null
     * check.
     */
    public OverlayCountdownTimer(VideoPlayService service, long durationMillis) {
        super(durationMillis, 1000L);
        this.mode = 1;
        this.target = service;
    }

    /**
     * A null listener is tolerated by onTick and onFinish, which then do nothing.
     */
    public OverlayCountdownTimer(long durationMillis, CountdownListener countdownListener) {
        super(durationMillis, 1000L);
        this.mode = 0;
        this.target = countdownListener;
    }

    @Override
    public final void onFinish() {
        switch (mode) {
            case 0: {
                CountdownListener listener;
                listener = (CountdownListener) this.target;
                if (listener != null) {
                    listener.onFinished();
                    return;
                }
                return;
            }
            default:
                VideoPlayService videoPlayService = (VideoPlayService) target;
                // timeLeft is zeroed first, so it reads 0 whether or not the network check passes.
                videoPlayService.timeLeft = 0L;
                VideoPlayService ctx = videoPlayService.self;

                // Without a connection, the overlay is stopped and a toast shown, and reportCoins
                // is not reached.
                if (AppHelperUtils.isNetworkConnected(ctx)) {
                    if (VideoPlayService.isSubscribeOrLikeCampaign()) {
                        if (VideoPlayService.isSubscribeOrLikeCampaign()) {
                            // The rebuild happens only while the current subscriber overlay is
                            // attached; otherwise the views are left alone, though
                            // campaignWatching is still set below.
                            if (videoPlayService.subscriberOverlayView != null && videoPlayService.subscriberOverlayView.isAttachedToWindow()) {
                                videoPlayService.subscriberOverlayView.setVisibility(View.VISIBLE);
                                // Recreate the subscriber overlay view
                                videoPlayService.windowManager.removeView(videoPlayService.subscriberOverlayView);
                                FrameLayout container = new FrameLayout(videoPlayService);
                                videoPlayService.subscriberOverlayView = LayoutInflater.from(videoPlayService.getBaseContext())
                                        .inflate(R.layout.subscriber_overlay_layout, container, false);
                                // Full width and content height; not focusable, so key input goes
                                // to the windows behind it.
                                WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
                                        WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.WRAP_CONTENT,
                                        videoPlayService.windowType,
                                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                        PixelFormat.TRANSLUCENT
                                );
                                overlayParams.gravity = Gravity.TOP;
                                videoPlayService.windowManager.addView(videoPlayService.subscriberOverlayView, overlayParams);

                                // Reassign views
                                videoPlayService.closeButton = videoPlayService.subscriberOverlayView.findViewById(R.id.btnClose);
                                videoPlayService.buttonLayout = videoPlayService.subscriberOverlayView.findViewById(R.id.ot_linear);
                                videoPlayService.timeText = videoPlayService.subscriberOverlayView.findViewById(R.id.time_text_view);
                                videoPlayService.progressBar = videoPlayService.subscriberOverlayView.findViewById(R.id.progressBar);

                                // Rebind click listener
                                videoPlayService.buttonLayout.setOnClickListener(new ButtonClickHandler(videoPlayService, 2));
                            }
                        } else {
                            View overlay = videoPlayService.overlayView;
                            if(overlay != null) {
                                overlay.setVisibility(View.GONE);
                            }
                        }
                        FollowFragment.campaignWatching = true;
                    } else {
                        videoPlayService.reportCoins();
                    }

                } else {
                    videoPlayService.stopOverlay();
                    Toast.makeText(ctx, R.string.network_error_message, Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                // Example: 3,725,000 ms gives 01:02:05. Hours are not wrapped, so 100 hours or
                // more print three digits.
                NumberFormat nf = new DecimalFormat("00");
                String millisToFormat = nf.format(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + ":" +
                        nf.format(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60) + ":" +
                        nf.format(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                if (target != null) ((CountdownListener) target).showRemaining(millisToFormat);
                break;
            }

            default:
                final VideoPlayService videoPlayService = (VideoPlayService) target;
                // timeLeft keeps the raw milliseconds while the title shows whole seconds rounded
                // down, e.g. 4,999 ms shows "4s".
                videoPlayService.timeLeft = millisUntilFinished;
                long seconds = millisUntilFinished / 1000L;
                videoPlayService.titleText.setText(seconds + "s");
        }
    }
}
