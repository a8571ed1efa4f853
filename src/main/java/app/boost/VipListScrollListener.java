package app.boost;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The store tab's scroll listener on the VIP feature list (kind 1, set in VipFragment.onCreateView
 * when the VIP tab opens): scrolling the list down hides the VIP info card to give the features
 * room, scrolling back up shows it again.
 */
public final class VipListScrollListener extends RecyclerView.OnScrollListener {
    public final VipFragment fragment;
    public final int kind;

    public VipListScrollListener(VipFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only while the VIP tab shows; the other tabs hide the card themselves.
        if (!fragment.isVipMode || dy == 0) {
            return;
        }
        fragment.infoCard.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
    }
}
