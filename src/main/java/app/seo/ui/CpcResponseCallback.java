package app.seo.ui;

import android.widget.ImageView;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.customsManager.AppHelperUtils;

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
        // The removal runs only through dispatchStatus, and only for the status it passes on.
        AppHelperUtils.dispatchStatus(responseMap.getResponseStatus(), () -> {
            switch (type) {
                // The index was captured when the request was sent. If the list changed while the
                // call was running, it may point at a different row or be out of range.
                case 2 -> adapter.viewers.remove(position);
                case 3 -> adapter.viewers.remove(position);
            }
            adapter.notifyItemRemoved(position);
        });
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
