/*
 * Click handler whose kind selects one of seven actions, each casting owner, extra and payload to
 * the types it needs. Kind 0 handles an app-install step. It checks installed packages, advances a
 * stored ad counter from 0 to 1 to 2, submits a watched-ad request through AppHelperUtils, and
 * updates SharedPreferences and the first logged-in user. Kind 1 runs a callback only when a
 * network connection exists, and kind 2 sends a viewer request. Kind 3 builds a support message
 * for an order, and kind 4 opens the store listing and schedules a delayed task. Kind 5 and the
 * default kind validate a YouTube link and then start an InputTask after a network check.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import actions.InputTask;
import app.seo.ui.OrderAdapter;
import app.seo.ui.ViewerListAdapter;
import app.seo.ui.ViewerViewHolder;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.HandleOrderInfo;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.adModels.ViewerInfo;
import app.fenlatro.follow.afFragments.MainActivity;
import app.boost.BoostFragment;
import app.fenlatro.listeners.DashboardFragment;
import androidx.appcompat.app.AlertDialog;
import handlers.ListUpdater;
import tasks.TaskRunnable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Object payload;

    /**
     * Arguments arrive in the order owner, kind, extra, payload.
     */
    public MultiActionClickListener(Object owner, int kind, Object extra, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Alternate argument order, with payload before extra. The boolean is never read and only
     * distinguishes this overload.
     */
    public MultiActionClickListener(Object owner, Object payload, Object extra, int kind, boolean ignored) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        Object owner = this.owner;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (kind) {
            // Kind 0: owner is a ListUpdater, extra the package name to look for, and payload the
            // AlertDialog that asked for the install.
            case 0:
                ListUpdater updater = (ListUpdater) owner;
                updater.getClass();
                Context appContext = updater.context;
                LoadingDialog loadingDialog = new LoadingDialog(appContext);
                loadingDialog.showSafely();

                // Both fixed packages are checked up front. Which one matters depends on the
                // stored ad count read below.
                boolean hasResumeMaker = updater.isAppInstalled("cvmaker.pk.resumemaker");
                boolean hasFileRecovery = updater.isAppInstalled("datarecovery.filerecovery.photosrecovery");
                // A failed read falls back to 0 and negative values are clamped to 0, so the
                // stored watchedAds + 1 is never below 1.
                int watchedAds = 0;
                try {
                    watchedAds = Math.max(0, UserPrefs.getWatchedAds());
                } catch (Throwable ignored) {}

                boolean hasExtra = updater.isAppInstalled((String) extra);
                AlertDialog dialog = (AlertDialog) payload;
                Activity activity = updater.activity;

                // Without the requested package the flow ends here: the spinner and the prompt
                // both close, and a toast asks the user to install the app.
                if (!hasExtra) {
                    loadingDialog.dismissSafely();
                    dialog.dismiss();
                    Toast.makeText(activity, R.string.please_install_app, Toast.LENGTH_SHORT).show();
                } else {
                    int adsCount = 0;
                    try {
                        adsCount = Math.max(0, UserPrefs.getAdsCount());
                    } catch (Throwable ignored) {}

                    // adsCount is the step already reached. At 0 the first fixed package is
                    // required, at 1 the second, and anything else only closes the dialogs. For
                    // example, a stored 0 with the first package installed submits the request,
                    // writes userWatchedAds as watchedAds + 1, sets userAdsCount to 1, and closes
                    // both dialogs.
                    if (adsCount == 0) {
                        if (hasResumeMaker) {
                            int userId = UserPrefs.getUserIDPref();
                            AppHelperUtils.submitWatchedAdRequest(activity, appContext, String.valueOf(1), userId);

                            // Each apply() updates the in-memory preferences at once and writes to
                            // disk in the background; the two keys are written through separate
                            // editors.
                            SharedPreferences.Editor editor = UserPrefs.prefs.edit();
                            editor.putInt("userWatchedAds", watchedAds + 1);
                            editor.apply();

                            editor = UserPrefs.prefs.edit();
                            editor.putInt("userAdsCount", 1);
                            editor.apply();

                            // The cached first user's ad count is kept in step with the stored
                            // value when the list has an entry.
                            if (AppConstants.loggedInUsers != null && !AppConstants.loggedInUsers.isEmpty()) {
                                AppConstants.loggedInUsers.get(0).setAdsCount(1);
                            }

                            loadingDialog.dismissSafely();
                            dialog.dismiss();
                        } else {
                            // Here the prompt dialog stays open, so the user can install the
                            // package and tap again; only the spinner closes.
                            loadingDialog.dismissSafely();
                            Toast.makeText(appContext, R.string.please_install_app, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The count is read again instead of reusing adsCount, with the same zero
                        // fallback and clamping.
                        int currentAdsCount = 0;
                        try {
                            currentAdsCount = Math.max(0, UserPrefs.getAdsCount());
                        } catch (Throwable ignored) {}

                        if (currentAdsCount == 1) {
                            if (hasFileRecovery) {
                                int userId = UserPrefs.getUserIDPref();
                                AppHelperUtils.submitWatchedAdRequest(activity, appContext, String.valueOf(1), userId);

                                SharedPreferences.Editor editor = UserPrefs.prefs.edit();
                                editor.putInt("userWatchedAds", watchedAds + 1);
                                editor.apply();

                                editor = UserPrefs.prefs.edit();
                                editor.putInt("userAdsCount", 2);
                                editor.apply();

                                if (AppConstants.loggedInUsers != null && !AppConstants.loggedInUsers.isEmpty()) {
                                    AppConstants.loggedInUsers.get(0).setAdsCount(2);
                                }

                                loadingDialog.dismissSafely();
                                dialog.dismiss();
                            } else {
                                loadingDialog.dismissSafely();
                                Toast.makeText(appContext, R.string.please_install_app, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any count other than 0 or 1, such as 2: nothing is submitted and
                            // both dialogs close.
                            loadingDialog.dismissSafely();
                            dialog.dismiss();
                        }
                    }
                }
                break;
            // Kind 1: owner is a Context, extra the ActionCallback, and payload the AlertDialog.
            // When offline, the dialog stays open and only a toast is shown.
            case 1:
                Context context = (Context) owner;
                if (AppHelperUtils.isNetworkConnected(context)) {
                    ((AlertDialog) payload).dismiss();
                    ((ActionCallback) extra).onComplete();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_future), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // Kind 2: owner is the ViewerListAdapter, extra the tapped ViewerInfo, and payload
                // its ViewerViewHolder. The holder's remove button goes into the request, along
                // with the adapter's video ID and its sort order as a string.
                ViewerListAdapter adapter = (ViewerListAdapter) owner;
                adapter.getClass();
                ViewerInfo viewer = (ViewerInfo) extra;
                int campaignId = viewer.getCampaignId();
                // userId is the current user from preferences, distinct from viewerId, which is
                // the user shown in the tapped row.
                int userId = UserPrefs.getUserIDPref();
                int viewerId = viewer.getUserId();
                ImageView removeButton = ((ViewerViewHolder) payload).removeButton;
                String sortStr = String.valueOf(adapter.sortOrder);
                adapter.sendViewerRequest(campaignId, userId, adapter.videoId, viewerId, removeButton, sortStr);
                break;
            case 3:
                // Kind 3: owner is the OrderAdapter, payload the HandleOrderInfo, and extra an
                // optional marker string.
                OrderAdapter orderAdapter = (OrderAdapter) owner;
                orderAdapter.getClass();
                // Precondition: AppConstants.loggedInUsers holds at least one element, and it is a
                // UserOnLogin. A VIP value of exactly "yes" wraps the support line in asterisks.
                boolean isHost = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getIsVipUser().equals("yes");
                HandleOrderInfo order = (HandleOrderInfo) payload;
                String name = isHost
                        ? "*Support ID: " + order.getUserId() + "*"
                        : "Support ID: " + order.getUserId();

                // A non-zero subscriber order ID adds a Progress ID line. Otherwise, an extra
                // equal to "offer" drops the category from the order name. For example, user 7,
                // purchase 42, subscriber order 0 and extra "offer" give "Support ID: 7",
                // "Tracking ID: 42" and "Order name: " plus the title, one per line.
                if (order.getSubscriberOrderId() != 0) {
                    name = name + "\nTracking ID: " + order.getPurchaseId() +
                            "\nProgress ID: " + order.getSubscriberOrderId() +
                            "\nOrder name: " + order.getPackageTitle() + " " + order.getProductCategory();
                } else if (extra != null && ((String) extra).equals("offer")) {
                    name = name + "\nTracking ID: " + order.getPurchaseId() +
                            "\nOrder name: " + order.getPackageTitle();
                } else {
                    name = name + "\nTracking ID: " + order.getPurchaseId() +
                            "\nOrder name: " + order.getPackageTitle() + " " + order.getProductCategory();
                }

                int supportId = order.getUserId();
                int trackingId = order.getPurchaseId();
                String link = order.getUserChannelLink();
                // The same support and tracking IDs used in the text are also passed as separate
                // arguments, together with the order's channel link.
                AppHelperUtils.openSupport("GeneralSupport", orderAdapter.context, orderAdapter.mainActivity,
                        supportId, trackingId, "", name, link);
                break;
            // Kind 4: owner is the MainActivity, extra a CardView, and payload the update
            // AlertDialog built by ActionClickListener kind 6.
            case 4:
                BottomNavigationView bottomNav = MainActivity.bottomNav;
                MainActivity mainActivity = (MainActivity) owner;
                // The market: URI targets an installed store app. If no activity handles it, the
                // ActivityNotFoundException branch opens the web listing for the same package
                // name.
                Uri uri = Uri.parse("market://details?id=" + mainActivity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                }

                // After either store launch succeeds, TaskRunnable kind 19 is posted to the main
                // thread with the activity and CardView and runs 20000 ms (20 s) later.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new TaskRunnable(19, mainActivity, (CardView) extra), 20000);

                ((AlertDialog) payload).dismiss();
                break;
            case 5:
                // Kind 5: owner is the DashboardFragment, extra the URL EditText, and payload the
                // list that InputTask kind 5 receives together with the EditText itself.
                DashboardFragment fragment = (DashboardFragment) owner;
                EditText editText = (EditText) extra;
                // Only text that passes isYoutubeLink goes on to the network check that gates the
                // InputTask. Any other text gets a long invalid_url toast.
                if (AppHelperUtils.isYoutubeLink(editText.getText().toString())) {
                    AppHelperUtils.checkNetworkThen(fragment.context, new InputTask(fragment, 5, editText, (ArrayList) payload));
                } else {
                    Toast.makeText(fragment.context, R.string.invalid_url, Toast.LENGTH_LONG).show();
                }
                break;
            // Any other kind works like kind 5 but for BoostFragment. It gives InputTask kind 6
            // the input string rather than the EditText.
            default:
                ArrayList<?> list = BoostFragment.items;
                BoostFragment boostFragment = (BoostFragment) owner;
                boostFragment.getClass();
                String input = ((EditText) extra).getText().toString();
                if (AppHelperUtils.isYoutubeLink(input)) {
                    AppHelperUtils.checkNetworkThen(boostFragment.context, new InputTask(boostFragment, 6, input, (ArrayList) payload));
                } else {
                    Toast.makeText(boostFragment.context, R.string.invalid_url, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
