package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.afFragments.MainActivity;

import app.boost.BoostFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a campaign-creation request. It keeps every request argument so that an
 * "invalid" reply can resubmit the same request with attempt + 1.
 */
public final class CampaignCreateCallback implements Callback<List<CpcWrapper>> {
    public final Context context;
    public final BottomSheetDialog dialog;
    public final BottomSheetDialog waitDialog;
    public final PendingBoostOrder pendingOrder;
    public final int attempt;
    public final Activity activity;
    public final int userId;
    public final String videoLink;
    public final String campaignType;
    public final int quantity;
    public final int watchSeconds;
    public final int shownPrice;
    public final String searchQuery;
    public final LoadingDialog[] loadingDialogs;

    public CampaignCreateCallback(Context context,
                                  BottomSheetDialog dialog, BottomSheetDialog waitDialog,
                                  PendingBoostOrder pendingOrder, int attempt, Activity activity, int userId, String videoLink, String campaignType, int quantity, int watchSeconds, int shownPrice, String searchQuery, LoadingDialog[] loadingDialogs) {
        this.context = context; this.dialog = dialog; this.waitDialog = waitDialog; this.pendingOrder = pendingOrder; this.attempt = attempt; this.activity = activity; this.userId = userId; this.videoLink = videoLink; this.campaignType = campaignType; this.quantity = quantity; this.watchSeconds = watchSeconds; this.shownPrice = shownPrice; this.searchQuery = searchQuery; this.loadingDialogs = loadingDialogs;
    }

    @Override
    public void onFailure(Call<List<CpcWrapper>> call, Throwable t) {
        dialog.dismiss();
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 8));
        AppHelperUtils.showCancelableRetryDialog(activity,context);
    }

    @Override
    public void onResponse(Call<List<CpcWrapper>> call, Response<List<CpcWrapper>> response) {
        // Retrofit gives a null body for unsuccessful replies. For a null or empty body, status
        // handling and the signature are skipped, but the DialogDismissRunnable with code 9 below still
        // runs.
        if (response.body() != null && !response.body().isEmpty()) {
            List<CpcWrapper> list = response.body();
            // Only the first element is read. A status not listed here runs no branch.
            switch (list.get(0).getResponseStatus()) {
                case "success" -> {
                    AppConstants.loggedInUsers.get(0).setCoinsBalance(Integer.parseInt(list.get(0).getCoinsBalance()));
                    Toast.makeText(context, "Campaign Created Successfully", Toast.LENGTH_SHORT)
                            .show();
                    dialog.dismiss();
                    waitDialog.dismiss();

                    BoostFragment fragment = (BoostFragment) pendingOrder.fragment;
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    // The coin display is refreshed only when the fragment is hosted by
                    // MainActivity.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).updateCoins(AppConstants.loggedInUsers.get(0).getCoinsBalance());
                    }
                    // This runs after the balance is stored, so the order goes out with the
                    // updated coin state.
                    fragment.sendOrder(pendingOrder.userId, String.valueOf(fragment.multiplier), fragment.orderStatus);
                }
                case "fail" -> {
                    AppConstants.loggedInUsers.get(0).setCoinsBalance(Integer.parseInt(list.get(0).getCoinsBalance()));
                    Toast.makeText(context, R.string.not_completed_or_content_deleted, Toast.LENGTH_SHORT)
                            .show();

                }
                case "invalid" -> {
                    // Retry with the next attempt number until the retry limit is passed.
                    if (attempt <= AppConstants.DEFAULT_RETRY_COUNT) {
                        // If attempt starts at 0 and the limit is 3, replies at counts 0 to 3
                        // resubmit. That is four retries before the dialog appears.
                        AppHelperUtils.submitNewCampaignRequest(context, activity, dialog, waitDialog, userId, videoLink, campaignType, quantity, watchSeconds, shownPrice, searchQuery, attempt + 1, pendingOrder);
                    } else {
                        AppHelperUtils.showCancelableRetryDialog(activity,context);
                    }
                }
                // Both statuses show the same message.
                case "blocked", "observer" ->
                        Toast.makeText(context, "You are blocked, you cannot add campaign", Toast.LENGTH_LONG)
                                .show();
            }
            // This runs after the switch for every non-null body, whatever the status.
            AppHelperUtils.buildSignature(AppConstants.loggedInUsers.get(0).getUserId(), list.get(0).getWrapper(), AppConstants.loggedInUsers.get(0).getGoogleUserId());
        }
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 9));
    }
}
