/*
 * Click handler whose action is chosen by the mode passed at construction. Modes 0 and 1 open the
 * VIP tab through AppHelperUtils.
 */
package app.seo.ui;

import android.view.View;

import app.boost.BoostFragment;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import java.util.ArrayList;
import java.util.List;

public final class ModeClickListener implements View.OnClickListener {
  /**
   * Fixed for the listener's lifetime, so one instance always performs the same action.
   */
  public final int mode;

    public ModeClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {



        // Modes 0 and 1 both just call openVipTab.
        switch (mode) {
            case 0:
                AppHelperUtils.openVipTab();
                break;
            case 1:
                AppHelperUtils.openVipTab();
                break;
            default:
                 ArrayList items = BoostFragment.items;
                 List loggedInUsers = AppConstants.loggedInUsers;
                break;
        }

    }

}
