package app.fenlatro.follow.customsManager;

import app.boost.BoostFragment;

/**
 * Carries the Boost screen and the user id to the campaign-create callback, which sends the order
 * once the campaign exists.
 */
public final class PendingBoostOrder {
    public final int userId;
    public final Object fragment;

    public PendingBoostOrder(BoostFragment fragment, int userId) {
        this.fragment = fragment;
        this.userId = userId;
    }
}
