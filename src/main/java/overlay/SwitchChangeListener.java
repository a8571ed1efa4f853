package overlay;

import android.widget.CompoundButton;

import app.fenlatro.follow.customsManager.UserPrefs;

/**
 * Auto-play switch on the watch overlay. Auto-play is for VIP users only, so for anyone else the
 * switch turns itself off again.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        boolean autoPlay = isChecked && UserPrefs.isVipUser();
        UserPrefs.prefs.edit().putBoolean("userAutoPlay", autoPlay).apply();
        if (isChecked && !autoPlay) {
            button.setChecked(false);
        }
    }
}
