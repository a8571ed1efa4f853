package links;

import app.fenlatro.follow.customsManager.LinkSubmitCallback;

/**
 * Target of the listener handed to VideoListAdapter: the added-videos request (its
 * LinkSubmitCallback) whose link field a tapped saved video fills and submits.
 */
public final class LinkHandler {
    public final LinkSubmitCallback owner;

    public LinkHandler(LinkSubmitCallback owner) {
        this.owner = owner;
    }
}
