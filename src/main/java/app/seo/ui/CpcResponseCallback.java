package app.seo.ui;

import android.widget.ImageView;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.ViewerInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a viewer report. Despite the names, position is the target passed to
 * sendViewerRequest and type is its view argument.
 */
public final class CpcResponseCallback
        implements Callback {

    public final ViewerListAdapter adapter;
    public final ImageView imageView;
    public final int position;
    public final int targetCount;
    public final String header;
    public final int type;

    public CpcResponseCallback(
            ViewerListAdapter adapter, ImageView imageView,
            int position, int targetCount, String header, int type) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
        this.targetCount = targetCount;
        this.header = header;
        this.type = type;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or empty body is ignored. Only the first element is used.
        if (response.body() == null || ((List) response.body()).isEmpty()) return;
        CpcWrapper responseMap = ((List<CpcWrapper>) response.body()).get(0);
        // Only a "success" status (dispatchStatus' onSuccess) removes a row: the one of the reported
        // viewer, found by its campaign id (position) and viewer id (type), since the list may have
        // changed while the call was running.
        if (!"success".equals(responseMap.getResponseStatus())) return;
        for (int i = 0; i < adapter.viewers.size(); i++) {
            ViewerInfo viewer = (ViewerInfo) adapter.viewers.get(i);
            if (viewer.getCampaignId() == position && viewer.getUserId() == type) {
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
