/*
 * A callback that AppHelperUtils.checkNetworkThen runs when the network check completes.
 * onComplete reloads campaigns through FollowFragment.loadCampaign with the fragment's context and
 * the stored root view. Type 0 comes from the auto-play switch and type 1 from selectCard; both
 * take the same path.
 */
package app.fenlatro.listeners;

import android.view.View;

import app.fenlatro.follow.customsManager.ActionCallback;

public final class RefreshTask implements ActionCallback {
    public final int type;

    public final FollowFragment fragment;

    public final View view;

    public RefreshTask(FollowFragment followFragment, View view, int type) {
        this.type = type;
        this.fragment = followFragment;
        this.view = view;
    }

    @Override // app.fenlatro.follow.customsManager.ActionCallback
    public final void onComplete() {
        switch (this.type) {
            case 0: {
                FollowFragment followFragment = this.fragment;
                followFragment.loadCampaign(followFragment.context, this.view);
                break;
            }
            default: {
                FollowFragment followFragment = this.fragment;
                followFragment.loadCampaign(followFragment.context, this.view);
                break;
            }
        }
    }
}
