/*
 * Handles the auto-play switch: a VIP user turning it on reloads campaigns after a network check,
 * while a non-VIP user gets the welcome dialog and the switch is forced back off.
 */
package app.fenlatro.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

public final class FollowSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final FollowFragment fragment;

    public final View rootView;

    public FollowSwitchListener(FollowFragment followFragment, View view) {
        this.fragment = followFragment;
        this.rootView = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final FollowFragment followFragment = this.fragment;
        // Type 0 reaches RefreshTask.onComplete, which calls loadCampaign just as type 1 does.
        final int refreshType = 0;
        // A VIP user turning the switch off matches neither branch, so nothing happens.
        if (isChecked && UserPrefs.isVipUser()) {
            AppHelperUtils.checkNetworkThen(followFragment.context, new RefreshTask(followFragment, this.rootView, refreshType));
        } else if (!UserPrefs.isVipUser()) {
            // Auto play is only for VIP users
            AppHelperUtils.showWelcomeDialog(followFragment.context);
            // Unchecking the switch here fires this listener again with false, which reaches the
            // non-VIP branch once more.
            followFragment.autoPlaySwitch.setChecked(false);
        }
    }
}
