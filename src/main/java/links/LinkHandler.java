package links;

import app.fenlatro.follow.customsManager.AddedVideosCallback;

/**
 * Target of the listener handed to VideoListAdapter: the added-videos request (its
 * AddedVideosCallback) whose link field a tapped saved video fills and submits.
 */
public final class LinkHandler {
    public final AddedVideosCallback owner;

    public LinkHandler(AddedVideosCallback owner) {
        this.owner = owner;
    }
}
