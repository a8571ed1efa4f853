package app.seo.ui;

import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.MultiModeCallback;

import network.ApiClient;
import network.ApiService;
import interceptor.ApiInterceptorFactory;

import app.fenlatro.follow.customsManager.ActionCallback;

/**
 * Once the preceding action completes, requests viewer details for one campaign page.
 * MultiModeCallback handles the response with the same link, campaign id and user id.
 */
public final class VideoFetchTask implements ActionCallback {
    public final CampaignAdapter owner;
    public final int campaignId;
    public final int userId;
    public final String videoLink;
    public final String attempt;

    public VideoFetchTask(CampaignAdapter owner, int campaignId, int userId, String videoLink, String attempt) {
        this.owner = owner;  // Pointer to the outer adapter
        this.campaignId = campaignId;
        this.userId = userId;
        this.videoLink = videoLink;
        this.attempt = attempt;
    }

    @Override
    public final void onComplete() {
        // Build the hash and start the API request
        ApiService apiService = ApiClient.getClient(owner.context, new ApiInterceptorFactory(owner.context)).create(ApiService.class);
        // enqueue returns at once. The response or failure arrives later in MultiModeCallback, not
        // in this method.
        apiService.submitRequest(AppConstants.ENDPOINT_GET_VIEWER_DETAIL_CAMPAIGN, userId, videoLink, campaignId, AppHelperUtils.buildTokenHash(owner.context), attempt, AppHelperUtils.md5(ApiClient.signature), ApiClient.requestKey)
                .enqueue(new MultiModeCallback(owner, videoLink, campaignId, userId));
    }


}
