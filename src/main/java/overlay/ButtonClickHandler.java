/*
 * Dispatches each overlay button tap on a kind number fixed at construction, and every branch acts
 * on the VideoPlayService that owns the overlay.
 */
package overlay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.fenlatro.follow.agServices.VideoPlayService;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.listeners.FollowFragment;
import player.PlayerHolder;

/**
 * Buttons of the watch overlay. Kind 0 reopens the campaign video, kind 1 pauses and offers stop or
 * resume, kind 2 (the strip shown after a subscribe or like watch) reports the watch and goes back.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final VideoPlayService service;
    public final int kind;

    public ButtonClickHandler(VideoPlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 or 1 falls to the default branch, not only kind 2.
        switch (kind) {
            case 0: {
                String link = AppHelperUtils.campaignVideoLink;
                // A null or empty link opens nothing, so the tap is ignored.
                if (link == null || link.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // This flag is needed because the activity is started from a service, which has no
                // task of its own; without it startActivity throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    service.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppHelperUtils.showToast(service, e.getMessage());
                }
                break;
            }
            case 1:
                AppHelperUtils.showOverlayControls(service, new PlayerHolder(service, 1));
                break;
            default:
                // A null pendingUsers and an empty one both end the overlay without reporting
                // coins.
                if (FollowFragment.pendingUsers != null && !FollowFragment.pendingUsers.isEmpty()) {
                    service.reportCoins();
                } else {
                    service.stopOverlay();
                }
                break;
        }
    }
}
