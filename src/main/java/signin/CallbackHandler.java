/*
 * Acts as several unrelated callbacks in one type, with the final mode field choosing behaviour
 * and the untyped primary and secondary fields holding that role's data. As an action-mode
 * callback, it forwards prepare and destroy calls to a wrapped ActionMode.Callback held in a
 * CallbackWrapper, then updates the appcompat delegate state kept in secondary. As a Retrofit
 * callback, it reads a version list and either shows a blocking update dialog or saves server
 * settings to preferences and starts a background LoadingScreenTask. In mode 7, equals, hashCode
 * and toString treat primary and secondary as a pair.
 */
package signin;

import actionmode.CallbackWrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.VersionOfApp;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.VideoLinkListener;
import app.fenlatro.follow.customsManager.UserPrefs;

import appcompat.delegate.ActionModeFadeOutListener;
import appcompat.delegate.AppCompatDelegateState;

import app.fenlatro.listeners.DashboardFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.tasks.ViewTaskHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class serves several callback roles, chosen by mode. What primary and secondary hold depends
 * on the mode: mode 5 holds an intent and a list, mode 7 a pair of strings, and mode 6 has a solver.SolverVariable
 * in primary.
 */
public final class CallbackHandler implements Callback, actionmode.ActionModeCallback, VideoLinkListener{
    /**
     * Role-dependent data that each method casts to the type it expects: AppCompatDelegateState in
     * the action-mode methods, LoadingScreen in the Retrofit methods and DashboardFragment in
     * onSuccess. A mismatched type throws ClassCastException.
     */
    public Object secondary;
    /**
     * Cast to CallbackWrapper by the action-mode methods, to a version string by onResponse and to
     * a String passed to openVideo by onSuccess.
     */
    public Object primary;
    /**
     * Fixed at construction. Only 6 and 7 are tested by toString, equals and hashCode, and every
     * other value falls back to Object's behaviour there.
     */
    public final int mode;
    
    
    /**
     * Mode 7 leaves both fields null. Any other mode fills primary with a new ViewTaskHandler and
     * secondary with a second ViewTaskHandler built around that first one.
     */
    public CallbackHandler(int mode) {
        this.mode = mode;
        switch(mode) {
            case 7:
                return;
            default:
                ViewTaskHandler childHandler = (ViewTaskHandler)(this.primary  = new ViewTaskHandler());
                this.secondary = new ViewTaskHandler(childHandler, 0);
                return;
        }
    }
    
    /**
     * Fixes the mode at 5, with the intent in primary and the list in secondary.
     */
    public CallbackHandler(Intent suggestIntent, ArrayList itemList) {
        this.mode = 5;
        this.primary = suggestIntent;
        this.secondary = itemList;
    }
    
    /**
     * Argument order is crossed: item1 goes to secondary and item2 to primary. For mode 7, item2
     * therefore becomes the pair's first and item1 its second.
     */
    public CallbackHandler(int mode, Object item1, Object item2) {
        this.mode = mode;
        this.secondary = item1;
        this.primary = item2;
    }
    
    /**
     * Only secondary receives the given object, and primary stays null.
     */
    public CallbackHandler(Object callback, int mode) {
        this.mode = mode;
        this.secondary = callback;
    }
    
    /**
     * Lets the wrapped callback clean up first, then tears down the delegate's action-mode UI. It
     * cancels the pending popup, fades the mode view out, notifies the AppCompat callback, clears
     * actionMode, reapplies insets and refreshes the options menu.
     */
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode actionMode) {
        CallbackWrapper callbackWrapper = (CallbackWrapper) this.primary;
        actionmode.ActionModeWrapper wrappedMode = callbackWrapper.getActionModeWrapper(actionMode);
        ((ActionMode.Callback) callbackWrapper.wrappedCallback).onDestroyActionMode(wrappedMode);

        AppCompatDelegateState delegate = (AppCompatDelegateState) this.secondary;

        // Removing the pending showActionModePopup runnable keeps the popup from appearing after
        // the mode has ended.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }

        if (delegate.actionModeView != null) {
            // Any earlier animator is cancelled before fadeAnimation is replaced, so only one stays stored and
            // running.
            ViewPropertyAnimatorCompat oldAnimator = delegate.fadeAnimation;
            if (oldAnimator != null) {
                oldAnimator.cancel();
            }

            ViewPropertyAnimatorCompat newAnimator = ViewCompat.animate(delegate.actionModeView);
            newAnimator.alpha(0.0f);
            delegate.fadeAnimation = newAnimator;
            newAnimator.setListener(new ActionModeFadeOutListener(this, 2));
        }

        ((AppCompatCallback) delegate.appCompatCallback).onSupportActionModeFinished(delegate.actionMode);
        // actionMode is handed to onSupportActionModeFinished before it is cleared. Reversing these two
        // lines would pass null.
        delegate.actionMode = null;
        ViewGroup contentParent = delegate.subDecor;
        // Insets are requested again on subDecor so the layout can respond now that the action
        // mode is gone.
        ViewCompat.requestApplyInsets(contentParent);
        delegate.invalidateOptionsMenuIfNoActionMode();
    }
    
    /**
     * Requests fresh insets, then adapts both the mode and the menu for the wrapped framework
     * callback and returns that callback's answer unchanged.
     */
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu){
        
        ViewGroup contentParent = ((AppCompatDelegateState) this.secondary).subDecor;
        ViewCompat.requestApplyInsets(contentParent);

        CallbackWrapper callbackWrapper = (CallbackWrapper) this.primary;
        actionmode.ActionModeWrapper wrappedMode = callbackWrapper.getActionModeWrapper(actionMode);

        SimpleArrayMap menuMap = (SimpleArrayMap) callbackWrapper.menus;
        // Each raw menu gets one MenuWrapperICS wrapper, cached in menuMap, so repeated prepare calls reuse
        // the same wrapper.
        Menu wrappedMenu = (Menu) menuMap.get(menu);

        if (wrappedMenu == null) {
            // The raw menu must be a SupportMenu, or this cast throws ClassCastException.
            wrappedMenu = new MenuWrapperICS((Context) callbackWrapper.context, (SupportMenu) menu);
            menuMap.put(menu, wrappedMenu);
        }

        return ((ActionMode.Callback) callbackWrapper.wrappedCallback).onPrepareActionMode(wrappedMode, wrappedMenu);
        
    }
    
    @Override
    public void showError(String errorMessage){}

    @Override
    public String toString() {
        // Mode 7 prints Pair{primary secondary}: primary "a" and secondary "b" give Pair{a b}.
        // Mode 6 lists the first nine goal strengths followed by the variable itself.
        switch (this.mode) {
            case 7:
                StringBuilder sb = new StringBuilder();
                sb.append("Pair{");
                sb.append((String) this.primary);
                sb.append(" ");
                sb.append((String) this.secondary);
                sb.append("}");
                return sb.toString();
            case 6:
                String result = "[ ";
                solver.SolverVariable matrix = (solver.SolverVariable) this.primary;
                if (matrix != null) {
                    int i = 0;
                    while (true) {
                        int max = 9;
                        // Exactly 9 entries are read, so goalStrengthVector must hold at least 9 values or an
                        // ArrayIndexOutOfBoundsException is thrown.
                        if (i >= max) {
                            break;
                        }
                        result = new StringBuilder(result).append(matrix.goalStrengthVector[i]).append(" ").toString();
                        i++;
                    }
                }
                // When primary is null, the loop is skipped and the result is "[ ] null".
                return new StringBuilder(result).append("] ").append(matrix).toString();
            default:
                return super.toString();
    
        }
    }

    @Override
    public boolean equals(Object object) {
        switch (this.mode) {
            case 7:
                boolean equal = false;
                // In mode 7, this object equals a Pair whose first equals primary and whose second equals
                // secondary. Nulls match only nulls.
                if (object instanceof Pair) {
                    Pair pair = (Pair) object;
                    Object pairFirst = pair.first;
                    Object first = this.primary;
                    if (pairFirst == first || (pairFirst != null && pairFirst.equals(first))) {
                        Object pairSecond = pair.second;
                        Object second = this.secondary;
                        if (pairSecond == second || (pairSecond != null && pairSecond.equals(second))) {
                            equal = true;
                        }
                    }
                }
                return equal;
            default:
                // Outside mode 7, equality is Object identity.
                return super.equals(object);
    
        }
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with null counted as 0, keeps equal mode 7 pairs on equal hashes.
        // Both fields null gives 0, and two equal fields also give 0, since x ^ x is 0.
        switch (this.mode) {
            case 7:
                int secondHash = 0;
                Object first = this.primary;
                int firstHash = first == null ? 0 : first.hashCode();
                Object second = this.secondary;
                if (second != null) {
                    secondHash = second.hashCode();
                }
                return firstHash ^ secondHash;
            default:
                return super.hashCode();
    
        }
    }

    @Override
    public void onCancel() {}
    
    @Override
    public void onFailure(Call call, Throwable throwable) {
        LoadingScreen self = ((LoadingScreen) this.secondary);
        LoadingScreen.showExitDialog(self, self);
    }
    
    @Override
    public void onResponse(Call call,  Response response) {
        List responseBody = (List) response.body();
        LoadingScreen self = ((LoadingScreen) this.secondary);

        // A null or empty body is handled the same way as a failure.
        if (responseBody == null || responseBody.isEmpty()) {
            LoadingScreen.showExitDialog(self, self);
            return;
        }

        // Both versions are parsed as doubles, so a non-numeric string throws
        // NumberFormatException. For example, local "1.5" against remote "1.6" gives 1.5 < 1.6 and
        // shows the update dialog.
        double localVersion = Double.parseDouble((String) this.primary);
        double remoteVersion = Double.parseDouble(((VersionOfApp) responseBody.get(0)).getAppVersionNumber());
        // Rating is turned on only when the server sends exactly "yes". A null value throws
        // NullPointerException.
        UserPrefs.setIsRatingOn(((VersionOfApp) responseBody.get(0)).getIsRating().equals("yes"));

        // Written as a negated >=, so a NaN on either side also takes the update branch, because
        // every comparison with NaN is false.
        if (!(localVersion >= remoteVersion)) {
            Dialog updateDialog = new Dialog(self);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog cannot be dismissed by back or outside taps, which leaves the update
            // button as the only control wired here.
            updateDialog.setCancelable(false);
            updateDialog.setContentView(R.layout.update_layout);

            Window dialogWindow = updateDialog.getWindow();
            // Fails at once with NullPointerException if the dialog has no window, instead of
            // failing later.
            Objects.requireNonNull(dialogWindow);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

            Button updateButton = updateDialog.findViewById(R.id.updateButton);
            updateButton.setOnClickListener(new LoadingScreenClickListener(self, 0));

            // Showing a dialog on a finishing or destroyed activity can throw a window error, so
            // the show is skipped in that case.
            if (!self.isFinishing() && !self.isDestroyed()) {
                updateDialog.show();
            }

        } else {
            self.isLoaded = true;

            String supportPhone = ((VersionOfApp) responseBody.get(0)).getWhatsappSupportNumber();
            String apiKey = ((VersionOfApp) responseBody.get(0)).getYouApiKey();
            String onlineStatus = ((VersionOfApp) responseBody.get(0)).getFirebaseChatSupportStatus();
            String supportEmail = ((VersionOfApp) responseBody.get(0)).getPrimarySupportEmail();
            String orderEmail = ((VersionOfApp) responseBody.get(0)).getOrderTrackingEmail();
            String userGmail = ((VersionOfApp) responseBody.get(0)).getOrderWatchHourEmail();

            // Every setting goes through one editor, and apply writes them asynchronously in a
            // single commit.
            SharedPreferences prefs = UserPrefs.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("supportNo", supportPhone);
            editor.putString("youApi", apiKey);
            editor.putString("supportOnline", onlineStatus);
            editor.putString("supportEmail", supportEmail);
            editor.putString("orderEmail", orderEmail);
            editor.putString("userGoogleSignInLink", userGmail);
            editor.putString("diamondStore", ((VersionOfApp) responseBody.get(0)).getDiamondStore());
            editor.putString("diamondStoreLink", ((VersionOfApp) responseBody.get(0)).getDiamondStoreLink());
            editor.apply();

            double remotePackageVersion = Double.parseDouble(((VersionOfApp) responseBody.get(0)).getAppPackageVersion());
            double localPackageVersion = UserPrefs.getSavedPackageVersion();

            // Only a newer remote package version is recorded. For example, a saved 2 against a
            // remote 2.6 clears the update flag and stores 3, since Math.round(2.6) is 3.
            if (localPackageVersion < remotePackageVersion) {
                UserPrefs.setPackageVersionUpdate(false);
                int roundedPackageVersion = (int) Math.round(remotePackageVersion);

                SharedPreferences prefs1 = UserPrefs.prefs;
                SharedPreferences.Editor editorPackage = prefs1.edit();
                editorPackage.putInt("currentPackageVersion", roundedPackageVersion);
                editorPackage.apply();
            }

            // Puts the same address stored under supportEmail into the static field that
            // LoginClickListener reads for its help email.
            AppConstants.SUPPORT_EMAIL = ((VersionOfApp) responseBody.get(0)).getPrimarySupportEmail();

            // LoadingScreenTask mode 1 reads the session on this new thread and then posts the
            // routing back to the main looper.
            Thread loadingThread = new Thread(new LoadingScreenTask(self, 1));
            loadingThread.start();
        }
    }
    
    @Override
    public void onSuccess() {
        DashboardFragment self = (DashboardFragment) this.secondary;
        self.openVideo(self.videoUrl, (String) this.primary);
    }

    
}
