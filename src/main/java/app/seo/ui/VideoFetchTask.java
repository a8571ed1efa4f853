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
 * MultiModeCallback handles the response with the same id, limit and page.
 */
public final class VideoFetchTask implements ActionCallback {
    public final CampaignAdapter owner;
    public final int videoLimit;
    public final int pageIndex;
    public final String videoId;
    public final String query;

    public VideoFetchTask(CampaignAdapter owner, int videoLimit, int pageIndex, String videoId, String query) {
        this.owner = owner;  // Pointer to the outer adapter
        this.videoLimit = videoLimit;
        this.pageIndex = pageIndex;
        this.videoId = videoId;
        this.query = query;
    }

    @Override
    public final void onComplete() {
        // Build the hash and start the API request
        ApiService apiService = ApiClient.getClient(owner.context, new ApiInterceptorFactory(owner.context)).create(ApiService.class);
        // enqueue returns at once. The response or failure arrives later in MultiModeCallback, not
        // in this method.
        apiService.submitRequest(AppConstants.ENDPOINT_GET_VIEWER_DETAIL_CAMPAIGN, pageIndex, videoId, videoLimit, AppHelperUtils.buildTokenHash(owner.context), query, AppHelperUtils.md5(ApiClient.signature), ApiClient.requestKey)
                .enqueue(new MultiModeCallback(owner, videoId, videoLimit, pageIndex));
    }


}
