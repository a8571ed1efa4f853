/*
 * Serves four callback roles from one class. Each role casts the shared target to the type it
 * expects, so an instance only works for the role that matches the object it was built with. As a
 * navigation listener, it switches the main container between kept and per-selection fragments in
 * one transaction, and on the tier item it may also show a VIP dialog. As a future resolver, it
 * completes a listenable future when a Deferred job finishes. As an activity-result callback, it
 * warns when overlay permission is still missing. As an action callback, it sends a boost order
 * using the owning fragment's values.
 */
package app.fenlatro.listeners;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fenlatro.follow.R;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.ActionCallback;
import app.fenlatro.follow.customsManager.UserPrefs;

import app.boost.BoostFragment;
import app.boost.StatusSpinnerListener;

import callbacks.CompletionHandler;

import com.google.android.material.navigation.NavigationBarView;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

import dialog.PromoDialogFragment;

import vipdialog.VipDialogFragment;

public final class MainNavListener implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback, ActionCallback, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    /**
     * Held untyped. Each callback casts it, so an object of the wrong type for that role fails
     * with ClassCastException.
     */
    public final Object target;

    public MainNavListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Fragment fragment;
        MainActivity mainActivity = (MainActivity) this.target;
        FragmentManager fragmentManager = mainActivity.fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int itemId = menuItem.getItemId();
        // The dashboard and tier fragments are kept on the activity and reused. The other items
        // build a new fragment on every selection, removed again when another item is selected.
        if (itemId == R.id.menu_dashboard) {
            leave(transaction, mainActivity);
            transaction.show(mainActivity.homeFragment);
            mainActivity.currentFragment = mainActivity.homeFragment;
        } else if (itemId == R.id.menu_tiers) {
            leave(transaction, mainActivity);
            transaction.show(mainActivity.storeFragment);
            mainActivity.currentFragment = mainActivity.storeFragment;
            // The VIP dialog is offered on every tier selection unless the stored VIP name
            // contains the plan string checked here.
            if (!UserPrefs.getVIPPlainName().contains("Pro Extreme")) {
                FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                // The tag lookup keeps a second dialog from being added while one with this tag is
                // already attached.
                if (supportFragmentManager.findFragmentByTag("ChoiceBottomSheet") == null) {
                    // After state is saved, DialogFragment.show() would throw
                    // IllegalStateException. The fragment is therefore added with
                    // commitAllowingStateLoss, and the add may be lost if the activity is
                    // recreated.
                    if (supportFragmentManager.isStateSaved()) {
                        FragmentTransaction sheetTransaction = supportFragmentManager.beginTransaction();
                        sheetTransaction.add(new VipDialogFragment(), "ChoiceBottomSheet");
                        sheetTransaction.commitAllowingStateLoss();
                    } else {
                        new VipDialogFragment().show(supportFragmentManager, "ChoiceBottomSheet");
                    }
                }
            }
        } else {
            if (itemId == R.id.menu_follow) {
                fragment = new FollowFragment();
                Bundle bundle = new Bundle();
                bundle.putString("viewScreen", "views");
                fragment.setArguments(bundle);
            } else if (itemId == R.id.menu_user) {
                fragment = new PromoDialogFragment();
            } else if (itemId == R.id.menu_boost) {
                fragment = new BoostFragment();
            } else {
                // An unknown item id leaves the current fragment and currentFragment unchanged.
                fragment = null;
            }
            if (fragment != null) {
                leave(transaction, mainActivity);
                // Per-selection fragments are added rather than replacing the container, so the
                // kept fragments stay in it, hidden.
                transaction.add(R.id.mainContainer, fragment);
                mainActivity.currentFragment = fragment;
            }
        }
        // commit() runs even when nothing was added, and the item is always reported as selected.
        transaction.commit();
        return true;
    }

    /**
     * Hides the current fragment if the activity keeps it (dashboard, tiers), and removes it if it
     * was built for one selection.
     */
    private static void leave(FragmentTransaction transaction, MainActivity mainActivity) {
        Fragment current = mainActivity.currentFragment;
        if (current == mainActivity.homeFragment || current == mainActivity.storeFragment) {
            transaction.hide(current);
        } else {
            // Because the fragment is removed, choosing the same item again builds a fresh
            // instance, and no state carries over.
            transaction.remove(current);
        }
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        // Here the target must be a Deferred. The completion handler receives the completer and
        // the job and runs when the job finishes.
        Job job = (Deferred) this.target;
        job.invokeOnCompletion(new CompletionHandler(4, completer, job));
        // The returned string only labels the future for debugging; it is not the future's value.
        return "Deferred.asListenableFuture";
    }

    @Override
    public final void onActivityResult(Object obj) {
        Fragment followFragment = (FollowFragment) this.target;
        // The argument is ignored. The toast appears only while overlay permission is still
        // missing.
        if (!Settings.canDrawOverlays(followFragment.requireContext())) {
            Toast.makeText(followFragment.requireContext(), R.string.pls_enable_it_about_appear_on_top, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onComplete() {
        StatusSpinnerListener statusSpinnerListener = (StatusSpinnerListener) this.target;
        // The user id is read when the order is sent, not when the callback was built.
        int userIDPref = UserPrefs.getUserIDPref();
        BoostFragment boostFragment = statusSpinnerListener.owner;
        // String.valueOf turns the multiplier into its text form before sending.
        boostFragment.sendOrder(userIDPref, String.valueOf(boostFragment.multiplier), boostFragment.orderStatus);
    }
}
