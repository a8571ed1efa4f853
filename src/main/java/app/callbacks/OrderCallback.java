package app.callbacks;

import app.boost.BoostFragment;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to BoostFragment.sendOrder: the user's campaigns with one status (target) fill the boost
 * tab's list. The fields are set before the call is enqueued.
 */
public final class OrderCallback implements Callback {
    public BoostFragment fragment;
    /** The campaign status asked for, "inprogress" or "completed". */
    public String target;
    /** The user id the request was sent for. */
    public int amount;

    @Override
    public final void onResponse(Call call, Response response) {
        fragment.loadingDialog.dismissSafely();
        List body = (List) response.body();
        if (body == null || body.isEmpty()) {
            return;
        }
        CpcWrapper wrapper = (CpcWrapper) body.get(0);
        // As in the other callbacks, the next request is signed with the wrapper just received.
        AppHelperUtils.buildSignature(amount, wrapper.getWrapper(),
                ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getGoogleUserId());
        // An answer for a status that is no longer selected is dropped.
        if (!target.equals(fragment.orderStatus)) {
            return;
        }
        BoostFragment.items.clear();
        if ("success".equals(wrapper.getResponseStatus()) && wrapper.getUserCampaignList() != null) {
            BoostFragment.items.addAll(wrapper.getUserCampaignList());
        }
        fragment.campaignAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        fragment.loadingDialog.dismissSafely();
        AppHelperUtils.showCancelableRetryDialog(fragment.activity, fragment.context);
    }
}
