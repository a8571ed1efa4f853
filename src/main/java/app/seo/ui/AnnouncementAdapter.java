/*
 * Feeds a RecyclerView with announcement rows. onCreateViewHolder inflates the row layout and
 * caches its four child views in an AnnouncementViewHolder. onBindViewHolder fills those views
 * from the item at that position. Each bind attaches a new AnnouncementOrSeoClickListener that
 * carries the item's link, image, title and full description, plus this adapter, whose activity
 * field the listener uses to build its sheet or start another app.
 */
package app.seo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.GetAnnouncementsInfo;
import app.fenlatro.follow.afFragments.MainActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Lists GetAnnouncementsInfo entries. Tapping a row opens it through
 * AnnouncementOrSeoClickListener in mode 0.
 */
public final class AnnouncementAdapter extends RecyclerView.Adapter {
    /**
     * Untyped list whose elements are each cast to GetAnnouncementsInfo on bind, so an element of
     * any other type throws ClassCastException.
     */
    public final List items;
    public final MainActivity activity;


    public AnnouncementAdapter(List items, MainActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // This method is called when binding the data to the view
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnnouncementViewHolder holderAnn = (AnnouncementViewHolder) holder;
        GetAnnouncementsInfo item = (GetAnnouncementsInfo) items.get(position);
        String imageUrl = item.getAnnouncementImage();
        String title = item.getAnnouncementTitle();
        // isEmpty is called directly on the image URL, so it must be non-null. An empty URL skips
        // Glide entirely.
        if (!imageUrl.isEmpty()) {
            Glide.with(activity).load(imageUrl).placeholder(R.drawable.no_image).into(holderAnn.image);
        }
        holderAnn.titleView.setText(title);
        String description = item.getAnnouncementDescription();
        // A description over 50 characters is cut to its first 50 plus "..". An 80-character text
        // therefore shows as 52 characters, and a text of exactly 50 shows whole.
        if (description.length() > 50) {
            holderAnn.descriptionView.setText(description.substring(0, 50) + "..");
        } else {
            holderAnn.descriptionView.setText(description);
        }
        String finalUrl = item.getAnnouncementLink();

        // The listener gets the untruncated description, so the opened sheet shows the full text.
        AnnouncementOrSeoClickListener clickListener=new AnnouncementOrSeoClickListener(this, finalUrl,imageUrl,title,description);
        holderAnn.container.setOnClickListener(clickListener);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.item_announcement, parent, false);

        AnnouncementViewHolder viewHolder = new AnnouncementViewHolder(view);
        viewHolder.image = view.findViewById(R.id.announcementImage);
        viewHolder.container = view.findViewById(R.id.announcementContainer);
        viewHolder.titleView = view.findViewById(R.id.announcementTitle);
        viewHolder.descriptionView = view.findViewById(R.id.announcementDescription);
        return viewHolder;
    }

}
