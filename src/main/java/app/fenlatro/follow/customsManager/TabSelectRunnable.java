/*
 * Runnable whose kind picks a task. Kinds 0 to 2 switch the bottom navigation to the tiers tab and
 * set VipFragment.selectedTab to "coins", "monetization" or "vip". Kinds 3 and 4 do nothing, and
 * kind 5 and any other kind call a static method on one of the imported library classes. The two
 * UpdateChecker constructors only fix the kind at 3 or 4 and ignore their arguments.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import app.fenlatro.follow.R;
import app.fenlatro.follow.afFragments.MainActivity;
import app.boost.VipFragment;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class TabSelectRunnable implements Runnable {
    public final int kind;

    /**
     * For kinds 0 to 2, the static MainActivity.bottomNav must already be set when run executes,
     * because it is dereferenced without a null check.
     */
    public TabSelectRunnable(int kind) {
        this.kind = kind;
    }
    
    @Override
    public void run() {
        switch (kind) {
            case 0:
                Context context = MainActivity.bottomNav.getContext();
                // The tab switches only when the nav view's context is a live Activity, so a task
                // that runs after the activity finishes or is destroyed does nothing. selectedTab
                // is set after setSelectedItemId.
                if ((context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
                    VipFragment.selectedTab = "coins";
                }
                break;
            case 1:
                context = MainActivity.bottomNav.getContext();
                if ((context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
                    VipFragment.selectedTab = "monetization";
                }
                break;
            case 2:
                context = MainActivity.bottomNav.getContext();
                if ((context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    MainActivity.bottomNav.setSelectedItemId(R.id.menu_tiers);
                    VipFragment.selectedTab = "vip";
                }
                break;
            case 3:
            case 4:
                // Nothing to do for the update checker variants
                break;
            case 5:
                AlarmManagerSchedulerBroadcastReceiver.a(); 
                break;
            default:
                CrashlyticsWorker.c();
                break;
        }
    }

    /**
     * Sets kind 3; the checker is not stored.
     */
    public TabSelectRunnable(UpdateChecker checker) {
        this.kind = 3;
    }
    
    private void noOpForChecker() {

    }
    
    /**
     * Sets kind 4; neither the checker nor the exception is stored.
     */
    public TabSelectRunnable(UpdateChecker checker, Exception ex) {
        this.kind = 4;
    }
    
    private void noOpForCheckerError() {

    }
}
