/*
 * Feeds a RecyclerView with rows for added videos. Each row shows a thumbnail built from the
 * video's YouTube id, the stored SEO score as a percentage, and the video title. Every bind
 * attaches two new VideoLinkClickListener instances: mode 0 on the thumbnail and mode 1 on the
 * button, each holding this adapter and the bound item. Views are looked up once per holder in
 * onCreateViewHolder.
 */
package app.seo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.AdHost;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.AddedVideoUrlInfo;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public final class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to AddedVideoUrlInfo on bind.
     */
    public final List items;
    public final Context context;
    public final AdHost listener;

    // Using a constructor injection for data and listener
    public VideoListAdapter(List items, Context context, AdHost listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // This method is called when binding the data to the view
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ButtonHolder buttonHolder = (ButtonHolder) holder;
        AddedVideoUrlInfo item = (AddedVideoUrlInfo) items.get(position);
        // The thumbnail URL below depends only on this extracted id.
        String videoId = AppHelperUtils.extractYoutubeId(item.getAddedVideoLink());

        // Built as base + extracted id + "/0.jpg". For example, id "abc" gives YOUTUBE_THUMBNAIL_URL
        // + "abc/0.jpg".
        String finalUrl = AppConstants.YOUTUBE_THUMBNAIL_URL + videoId + "/0.jpg";

        // Load the video thumbnail
        Glide.with(context)
                .load(finalUrl)
                .placeholder(R.drawable.ic_action_info_explanation_500)
                .into(buttonHolder.icon);

         // New listeners are made on each bind, so a recycled holder always acts on the item it
         // now shows.
         VideoLinkClickListener thumbnailListener=new VideoLinkClickListener(this,item,0);
        buttonHolder. icon.setOnClickListener(thumbnailListener);
        VideoLinkClickListener buttonListener=new VideoLinkClickListener(this,item,1);
        buttonHolder.button.setOnClickListener(buttonListener);
        // A score of 0 counts as not scored and shows no text. A score of 85 shows as "85%".
        if(item.getVideoSeoScore()!=0) {
            String score = item.getVideoSeoScore() + "%";
            buttonHolder.titleView.setText(score);
        } else {
            // Cleared on purpose so a recycled holder does not keep the previous row's score.
            buttonHolder.titleView.setText("");
        }

        buttonHolder.subtitleView.setText(item.getAddedVideoTitle());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.item_youtube_video_view, parent, false);

        ButtonHolder viewHolder = new ButtonHolder(view);
        // The profileImageView and followButton views serve as the thumbnail and the action
        // button.
        viewHolder.icon = view.findViewById(R.id.profileImageView);
        viewHolder.button = view.findViewById(R.id.followButton);
        viewHolder.titleView = view.findViewById(R.id.videoTitle);
        viewHolder.subtitleView = view.findViewById(R.id.videoSubtitle);
        return viewHolder;
    }

}
