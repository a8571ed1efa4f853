package app.seo.ui;

import android.widget.ImageView;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.ViewerInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a viewer report, with the ids the report was sent with.
 */
public final class CpcResponseCallback
        implements Callback {

    public final ViewerListAdapter adapter;
    public final ImageView imageView;
    public final int campaignId;
    public final int userId;
    public final String videoId;
    public final int viewerId;

    public CpcResponseCallback(
            ViewerListAdapter adapter, ImageView imageView,
            int campaignId, int userId, String videoId, int viewerId) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.campaignId = campaignId;
        this.userId = userId;
        this.videoId = videoId;
        this.viewerId = viewerId;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or empty body is ignored. Only the first element is used.
        if (response.body() == null || ((List) response.body()).isEmpty()) return;
        CpcWrapper responseMap = ((List<CpcWrapper>) response.body()).get(0);
        // Only a "success" status (dispatchStatus' onSuccess) removes a row: the one of the reported
        // viewer, found by its campaign id and viewer id, since the list may have changed while the
        // call was running.
        if (!"success".equals(responseMap.getResponseStatus())) return;
        for (int i = 0; i < adapter.viewers.size(); i++) {
            ViewerInfo viewer = (ViewerInfo) adapter.viewers.get(i);
            if (viewer.getCampaignId() == campaignId && viewer.getUserId() == viewerId) {
                adapter.viewers.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
