package app.fenlatro.listeners;

import android.widget.CompoundButton;

import app.fenlatro.follow.customsManager.AppHelperUtils;

/**
 * The follow screen's auto-play switch for users who may not use auto-play (kind 1). Turning it on
 * shows the welcome dialog and turns it off again.
 */
public final class LockedAutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final FollowFragment fragment;
    public final int kind;

    public LockedAutoPlaySwitchListener(FollowFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            AppHelperUtils.showWelcomeDialog(fragment.context);
            button.setChecked(false);
        }
    }
}
