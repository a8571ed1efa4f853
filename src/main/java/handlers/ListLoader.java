/*
 * Handles the reply of the added-videos request, whose first item is a CpcWrapper held in items.
 * The caller sets all three public fields before any method runs, since there is no constructor.
 * onSuccess fills the holder's list and the RecyclerView; an empty result, onError and onFinish
 * all show the server's message. onLoading resends with a higher attempt number until the limit,
 * then falls through to onStart's retry dialog.
 */
package handlers;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.AddedVideosCallback;
import app.fenlatro.follow.customsManager.ResultListener;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.seo.ui.VideoListAdapter;
import app.support.AdHost;
import links.LinkHandler;

/**
 * Result of the added-videos request (AddedVideosCallback): on success the user's saved links fill
 * the list, and tapping one puts it into the link field and submits it. An "invalid" status is sent
 * again while the attempt count allows it.
 */
public final class ListLoader implements ResultListener {
    public AddedVideosCallback callback;
    public List items;
    public int attempt;

    @Override
    public void onSuccess() {
        List videos = ((CpcWrapper) items.get(0)).getAddedVideosList();
        // A missing or empty video list counts as an error and shows the reply's message.
        if (videos == null || videos.isEmpty()) {
            onError();
            return;
        }
        // The holder's list is refilled in place, and the new adapter reads that same list.
        callback.holder.items.clear();
        callback.holder.items.addAll(videos);
        callback.recyclerList.setLayoutManager(new LinearLayoutManager(callback.context, LinearLayoutManager.VERTICAL, false));
        // Taps go through an AdHost of kind 0 that wraps a LinkHandler built on this callback.
        callback.recyclerList.setAdapter(new VideoListAdapter(callback.holder.items, callback.context,
                new AdHost(new LinkHandler(callback), 0)));
    }

    @Override
    public void onError() {
        AppHelperUtils.showToast(callback.context, ((CpcWrapper) items.get(0)).getResponseMessage());
    }

    @Override
    public void onFinish() {
        onError();
    }

    @Override
    public void onLoading() {
        // With a limit of 2, attempt 2 resends as "3", and attempt 3 opens the retry dialog.
        if (attempt <= SessionCache.DEFAULT_RETRY_COUNT) {
            AppHelperUtils.submitAddedVideosRequest(callback.context, callback.activity, UserPrefs.getUserIDPref(),
                    String.valueOf(attempt + 1), callback.linkField, callback.submitButton, callback.recyclerList,
                    callback.holder, callback.host);
        } else {
            onStart();
        }
    }

    @Override
    public void onStart() {
        AppHelperUtils.showCancelableRetryDialog(callback.activity, callback.context);
    }
}
