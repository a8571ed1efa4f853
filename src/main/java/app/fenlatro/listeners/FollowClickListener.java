/*
 * A single click handler for three FollowFragment controls, with the branch picked by the type
 * number given at construction. It reads the fragment's shared static state (pendingUsers,
 * campaignType) and its views. It then shows a toast, opens a random campaign, opens the campaign
 * video, or starts a checkout.
 */
package app.fenlatro.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

public final class FollowClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. FollowFragment passes 0 for the auto-play layout, 1 for the
     * campaign layout and 2 for the purchase layout. Any value other than 0 or 1 falls through to
     * the checkout branch.
     */
    public final int type;

    public final FollowFragment fragment;

    public FollowClickListener(FollowFragment followFragment, int type) {
        this.type = type;
        this.fragment = followFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SharedPreferences.Editor editor;
        final FollowFragment followFragment = this.fragment;
        switch (this.type) {
            case 0:
                // pendingUsers is static, so it is shared by every fragment instance. An empty
                // list only shows a message; otherwise the list and the three campaign views go to
                // showRandomCampaign.
                if (FollowFragment.pendingUsers.isEmpty()) {
                    AppHelperUtils.showToast(followFragment.context, followFragment.getString(2131821030));
                    return;
                } else {
                    AppHelperUtils.showRandomCampaign(followFragment.context, FollowFragment.pendingUsers, followFragment.statusView, followFragment.titleView, followFragment.iconView);
                    return;
                }
            case 1:
                // The checks run in order: the video link, then pending campaigns, then overlay
                // permission. Each failing check returns before the browser opens. Both empty
                // checks show the same string and skip the toast when the fragment has no context.
                if (AppHelperUtils.campaignVideoLink.isEmpty()) {
                    Context context = followFragment.context;
                    if (context != null) {
                        Toast.makeText(context, context.getString(2131821041), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                if (FollowFragment.pendingUsers.isEmpty()) {
                    Context context = followFragment.context;
                    if (context != null) {
                        Toast.makeText(context, context.getString(2131821041), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                // "userAutoPlay" is written before the overlay check, so it is stored true even
                // when the method then returns to show the permission dialog.
                if (AppConstants.FEATURE_ENABLED) {
                    if (UserPrefs.isVipUser()) {
                        editor = UserPrefs.prefs.edit();
                        editor.putBoolean("userAutoPlay", true);
                        editor.apply();
                    }
                }
                // Without overlay permission only the dialog appears and the video is not opened,
                // so the user has to click again after granting it.
                if (!Settings.canDrawOverlays(followFragment.context)) {
                    followFragment.showOverlayPermissionDialog();
                    return;
                }
                // Only the "subscribers" type records "campaignWatchByUser" as 1 before the video
                // opens; other types leave the stored value unchanged.
                if (FollowFragment.campaignType.equals("subscribers")) {
                    editor = UserPrefs.prefs.edit();
                    editor.putInt("campaignWatchByUser", 1);
                    editor.apply();
                }
                AppHelperUtils.openVideoInBrowser(followFragment.context, followFragment.activity, FollowFragment.viewScreen);
                return;
            default:
                // Starts checkout through the fragment's TaskHolder with fixed arguments; no check
                // on pending campaigns or permission is made here.
                followFragment.overlayHelper.startCheckout(266, 1, "spin_wheel");
                return;
        }
    }
}
