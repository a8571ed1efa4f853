/*
 * Click handler for an overlay view added through a WindowManager. Every click first removes that
 * view and then acts on the VideoPlayService held by the PlayerHolder. Kind 0 stops the overlay,
 * and any other kind resumes a paused countdown from its remaining time. The inner switch on
 * holder.type runs identical code in both branches, so only kind changes the result.
 */
package app.fenlatro.follow.customsManager;

import android.view.View;
import android.view.WindowManager;

import app.fenlatro.follow.agServices.VideoPlayService;
import player.PlayerHolder;

public final class RemoveViewClickListener implements View.OnClickListener {
    public final View view;
    public final int kind;
    public final WindowManager windowManager;
    public final PlayerHolder playerHolder;

    /**
     * The view must currently be attached to windowManager, since removeView throws
     * IllegalArgumentException for a view it does not hold.
     */
    public RemoveViewClickListener(WindowManager windowManager, View view, PlayerHolder playerHolder, int kind) {
        this.kind = kind;
        this.windowManager = windowManager;
        this.view = view;
        this.playerHolder = playerHolder;
    }

    @Override
    public void onClick(View view) {
        PlayerHolder holder = this.playerHolder;
        View removeView = this.view;
        WindowManager manager = this.windowManager;

        switch (kind) {
            case 0:
                manager.removeView(removeView);
                switch (holder.type) {
                    case 0:
                        holder.service.stopOverlay();
                        break;
                    default:
                        holder.service.stopOverlay();
                        break;
                }
                break;
            // Other kinds resume only when the service is paused and has time left. For example,
            // timeLeft 15000 restarts the timer with 15000, while timeLeft 0 leaves the service
            // paused.
            default:
                manager.removeView(removeView);
                switch (holder.type) {
                    case 0:
                        VideoPlayService videoPlayService = holder.service;
                        boolean isPaused = videoPlayService.isPaused;
                        if (isPaused) {
                            long timeLeft = videoPlayService.timeLeft;
                            if (timeLeft > 0) {
                                // After a resume the flags are always isPaused false, isFinished
                                // true and started false, whatever they held before.
                                videoPlayService.startTimer(timeLeft);
                                videoPlayService.isPaused = false;
                                videoPlayService.isFinished = true;
                                videoPlayService.started = false;
                            }
                        }
                        break;
                    default:
                        videoPlayService = holder.service;
                        isPaused = videoPlayService.isPaused;
                        if (isPaused) {
                            long timeLeft = videoPlayService.timeLeft;
                            if (timeLeft > 0) {
                                videoPlayService.startTimer(timeLeft);
                                videoPlayService.isPaused = false;
                                videoPlayService.isFinished = true;
                                videoPlayService.started = false;
                            }
                        }
                        break;
                }
                break;
        }
    }
}
