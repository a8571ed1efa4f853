/*
 * Lists the viewers of one video. Each row shows the name, cut to 13 characters or replaced by a
 * banned label, the watch date, and a remove button hidden once the viewer has been reported.
 * sendViewerRequest posts a report through Retrofit, and CpcResponseCallback handles the reply: on
 * success it removes the matching row from this same viewers list and notifies the removal.
 */
package app.seo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiClient;
import network.ApiService;
import app.fenlatro.follow.adModels.ViewerInfo;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.MultiActionClickListener;
import interceptor.ApiInterceptorFactory;

import java.util.List;

import retrofit2.Call;

public final class ViewerListAdapter
        extends RecyclerView.Adapter {

    public final Context context;
    public int sortOrder = 1;
    public final List viewers;
    public final String videoId;

    public ViewerListAdapter(
            Context context, List viewers, String videoId) {
        this.context = context;
        this.viewers = viewers;
        this.videoId = videoId;
    }

    @Override
    public int getItemCount() {
        return viewers.size();
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        ViewerViewHolder viewerHolder = (ViewerViewHolder) holder;

        // The list is read by position with a cast, so it must hold only ViewerInfo.
        ViewerInfo viewerMap = (ViewerInfo) viewers.get(position);

        String userName = viewerMap.getUserName();
        if (userName != null && !userName.isEmpty()) {
            // A 20-character name shows its first 13 characters. Names of 13 or fewer are shown
            // whole.
            String userNameTrim = userName.length() > 13
                    ? userName.substring(0, 13) : userName;
            viewerHolder.nameView.setText(userNameTrim);
        } else {
            viewerHolder.nameView.setText("User banned");
        }

        String userWatchedDateTime = viewerMap.getUserWatchedDateTime();
        viewerHolder.dateView.setText(userWatchedDateTime);

        // Reported viewers cannot be reported again
        int visibility = "yes".equals(viewerMap.getIsUserReported())
                || viewers.isEmpty()
                ? View.GONE : View.VISIBLE;
        viewerHolder.removeButton.setVisibility(visibility);
        // A new listener per bind carries this row's ViewerInfo and holder.
        viewerHolder.removeButton.setOnClickListener(
                new MultiActionClickListener(this, 2, viewerMap, viewerHolder));
    }

    /**
     * The ApiService is created on each call. The request carries userId, videoId, campaignId and
     * viewerId, plus a token hash, the attempt, an MD5 of ApiClient.signature and
     * ApiClient.requestKey. The reply later removes the row by campaign id and viewer id.
     */
    public final void sendViewerRequest(
            int campaignId, int userId, String videoId,
            int viewerId, ImageView imageView, String attempt) {
        String url = AppConstants.ENDPOINT_REPORT_VIEWER;

        ApiService service = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);

        Call call = service
                .reportViewer(
                        url,
                        userId,
                        videoId,
                        campaignId,
                        viewerId,
                        AppHelperUtils.buildTokenHash(context),
                        attempt,
                        AppHelperUtils.md5(ApiClient.signature),
                        ApiClient.requestKey
                );

        // The callback keeps the ids the report was sent with.
        call.enqueue(
                new CpcResponseCallback(
                        this,
                        imageView,
                        campaignId,
                        userId,
                        videoId,
                        viewerId
                ));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493034, parent, false);

        // The holder fields stay null until assigned here, and onBindViewHolder relies on all
        // three.
        ViewerViewHolder holder = new ViewerViewHolder(view);
        holder.nameView = view.findViewById(2131297290);
        holder.dateView = view.findViewById(2131297328);
        holder.removeButton = view.findViewById(2131296988);

        return holder;
    }
}
