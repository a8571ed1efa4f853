/*
 * Routes a filter card tap to FollowFragment.selectCard with the category for its kind: 0 views, 1
 * subscribers and any other kind likes, along with that fragment's matching card and label.
 */
package app.fenlatro.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class FilterClickListener implements View.OnClickListener {
    public final FollowFragment filterHost;
    public final int kind;
    /**
     * The view given at construction, which is what selectCard receives; the clicked view passed
     * to onClick is not used.
     */
    public final View view;

    public FilterClickListener(FollowFragment filterHost, View view, int kind) {
        this.kind = kind;
        this.filterHost = filterHost;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {


        switch (kind) {
            case 0:


                CardView viewsCard = filterHost.viewsCard;
                TextView viewsLabel = filterHost.viewsLabel;
                filterHost.selectCard(this.view, "views", viewsCard, viewsLabel);
                break;
            case 1:


                CardView subscribersCard = filterHost.subscribersCard;
                TextView subscribersLabel = filterHost.subscribersLabel;
                filterHost.selectCard(this.view, "subscribers", subscribersCard, subscribersLabel);
                break;
            default:


                CardView likesCard = filterHost.likesCard;
                TextView likesLabel = filterHost.likesLabel;
                filterHost.selectCard(this.view, "likes", likesCard, likesLabel);
                break;
        }
    }
}
