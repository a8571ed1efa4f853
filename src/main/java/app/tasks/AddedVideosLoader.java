/*
 * Fetches the user's added videos with Retrofit and lists them vertically in the given
 * RecyclerView. onComplete starts the request with this object as its Retrofit callback.
 * onResponse first refreshes the request signature from the reply's wrapper, then refills the
 * shared addedVideos list in place and attaches a new VideoListAdapter over it. onFailure only
 * shows a toast. The list's own context serves for the client, the token hash and the adapter.
 */
package app.tasks;

import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.customsManager.ActionCallback;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.boost.BoostFragment;
import app.fenlatro.listeners.DashboardFragment;
import app.seo.ui.VideoListAdapter;
import interceptor.ApiInterceptorFactory;
import network.ApiClient;
import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the user's added videos once the network is there: kind 1 for the dashboard SEO sheet,
 * kind 2 for the Boost search sheet. They fill addedVideos (read when a link is submitted, to tell
 * a known video from a new one) and are listed in the sheet.
 */
public final class AddedVideosLoader implements ActionCallback, Callback {
    public final Object owner;
    public final EditText input;
    public final Button button;
    public final RecyclerView list;
    /**
     * The caller's list, kept by reference: it is refilled in place, so the owner sees the new
     * entries through its own reference.
     */
    public final ArrayList addedVideos;
    public final int kind;

    public AddedVideosLoader(DashboardFragment owner, EditText input, Button button, RecyclerView list, ArrayList addedVideos, int kind) {
        // The cast to Object sends both public constructors to the private one below rather than
        // back into a typed overload.
        this((Object) owner, input, button, list, addedVideos, kind);
    }

    public AddedVideosLoader(BoostFragment owner, EditText input, Button button, RecyclerView list, ArrayList addedVideos, int kind) {
        this((Object) owner, input, button, list, addedVideos, kind);
    }

    private AddedVideosLoader(Object owner, EditText input, Button button, RecyclerView list, ArrayList addedVideos, int kind) {
        this.owner = owner;
        this.input = input;
        this.button = button;
        this.list = list;
        this.addedVideos = addedVideos;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        // A client is built for every request, with the interceptor bound to the list's context.
        ApiService apiService = ApiClient.getClient(list.getContext(), new ApiInterceptorFactory(list.getContext()))
                .create(ApiService.class);
        // The mode argument is fixed at "1" here, in the slot where ChannelCallback passes its
        // adapter's mode.
        Call call = apiService.getAddedVideos(
                AppConstants.ENDPOINT_GET_ADDED_VIDEO_LINK,
                UserPrefs.getUserIDPref(),
                AppHelperUtils.buildTokenHash(list.getContext()),
                String.valueOf(1),
                AppHelperUtils.md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        List body = (List) response.body();
        // A null or empty body changes nothing and shows no message; the list keeps its earlier
        // entries.
        if (body == null || body.isEmpty()) {
            return;
        }
        // The signature is refreshed before the video list is checked, so a reply without videos
        // still signs the next request.
        if (((CpcWrapper) body.get(0)).getWrapper() != null) {
            AppHelperUtils.buildSignature(UserPrefs.getUserIDPref(), ((CpcWrapper) body.get(0)).getWrapper(), UserPrefs.getGoogleID());
        }
        List added = ((CpcWrapper) body.get(0)).getAddedVideosList();
        // A null list leaves the old entries in place, while an empty one goes on and clears them.
        if (added == null) {
            return;
        }
        addedVideos.clear();
        addedVideos.addAll(added);
        // The layout manager and adapter are replaced on every usable reply, and this adapter gets
        // no click handler (null), unlike ListLoader's.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new VideoListAdapter(addedVideos, list.getContext(), null));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppHelperUtils.showToast(list.getContext(), t.getMessage());
    }
}
