/*
 * Handles a tap on an announcement row or a campaign row. The constructor that was called fixes
 * mode 0 or 1, and the shared fields mean different things in each mode. Mode 0 sets the
 * userNotificationCheck flag. It then either hands the link to another app, or opens a full-height
 * bottom sheet showing the link in a WebView or showing a post. Mode 1 shows cached SEO stats for
 * the video id at once. Without cached stats it starts a background task: VideoInfoLoader for VIP
 * users with a nonzero seoLimit, or SeoAnalysisTask for other users.
 */
package app.seo.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.video.VideoSeoStats;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.DialogDismissClickListener;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AnnouncementOrSeoClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0 or 1. onClick's switch has no default, so any other value
     * would do nothing.
     */
    public final int mode;
    /**
     * onClick casts this to AnnouncementAdapter in mode 0 and to CampaignAdapter in mode 1. Each
     * constructor stores the matching type, so the casts hold.
     */
    public final RecyclerView.Adapter owner;
    public final String url;
    public final  String imageUrl;
    public final  String title;
    /**
     * Holds the description String in mode 0 and the tapped CampaignViewHolder in mode 1. onClick
     * casts it according to the mode.
     */
    public final Object payload;

    public AnnouncementOrSeoClickListener(AnnouncementAdapter announcementAdapter, String announcementLink, String announcementImage, String announcementTitle, String description) {
        this.mode = 0;
        this.owner = announcementAdapter;  // Pointer to the AnnouncementAdapter
        this.url = announcementLink;  // Store the URL
        this.imageUrl = announcementImage;  // Store the image URL
        this.title = announcementTitle;  // Store the title
        this.payload = description;
    }

    public AnnouncementOrSeoClickListener(CampaignAdapter campaignAdapter, String videoId, String videoUrl, CampaignViewHolder campaignViewHolder, String videoLink) {
        this.mode = 1;
        this.owner = campaignAdapter;
        // In this mode url holds the video id, and imageUrl and title hold the video link.
        this.url = videoId;
        this.imageUrl = videoUrl;
        this.payload = campaignViewHolder;
        this.title = videoLink;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AnnouncementAdapter announcementAdapter = (AnnouncementAdapter) owner;

                // Save the user notification check to SharedPreferences
                SharedPreferences.Editor editor = UserPrefs.prefs.edit();
                // Written before any branching, so the flag is set even when the link goes to
                // another app and the method returns early. apply saves asynchronously.
                editor.putBoolean("userNotificationCheck", true);
                editor.apply();
                // Built on every mode-0 tap but shown only when the tap stays in the sheet. The
                // external-link branch returns before show.
                BottomSheetDialog dialog = new BottomSheetDialog(announcementAdapter.activity);

                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                // The decor root only supplies layout parameters for the inflation below.
                // attachToRoot is false, so setContentView attaches the sheet later.
                ViewGroup rootView = (ViewGroup) window.getDecorView().getRootView();

                // Inflate the announcement view
                View sheetView = LayoutInflater.from(announcementAdapter.activity).inflate(R.layout.calls_close, rootView, false);
                ImageView closeButton = sheetView.findViewById(R.id.closeButton);
                WebView telegramWebView = sheetView.findViewById(R.id.telegramWebView);
                ScrollView postView = sheetView.findViewById(R.id.postView);
                ImageView postImage = sheetView.findViewById(R.id.postImage);
                TextView postTitle = sheetView.findViewById(R.id.postTitle);
                TextView postDescription = sheetView.findViewById(R.id.postDescription);

                // url must be non-null here. An empty link shows the post view, and any other link
                // is opened.
                if (!url.isEmpty()) {

                    // A plain substring test: any link containing "you" anywhere, for example one
                    // with "youtube" in it, goes to whichever app handles ACTION_VIEW, and no
                    // sheet is shown.
                    if(url.contains("you")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        announcementAdapter.activity.startActivity(intent);
                        return;
                    }else {
                        // Only one of the WebView and the post ScrollView is visible at a time.
                        // The empty-link branch swaps them.
                        telegramWebView.setVisibility(View.VISIBLE);
                        postView.setVisibility(View.GONE);
                        WebSettings settings = telegramWebView.getSettings();
                        // DOM storage lets pages use localStorage. File and content access,
                        // including access from file URLs, are all turned off for this WebView.
                        settings.setDomStorageEnabled(true);
                        settings.setAllowFileAccess(false);
                        settings.setAllowContentAccess(false);
                        settings.setAllowFileAccessFromFileURLs(false);
                        settings.setAllowUniversalAccessFromFileURLs(false);
                        // A default WebViewClient makes clicked links load inside this WebView
                        // instead of opening a browser app.
                        telegramWebView.setWebViewClient(new WebViewClient());
                        telegramWebView.loadUrl(url);
                    }
                } else {
                    telegramWebView.setVisibility(View.GONE);
                    postView.setVisibility(View.VISIBLE);
                    // An empty image URL skips Glide, leaving postImage as it was inflated.
                    if (!imageUrl.isEmpty()) {
                        Glide.with(announcementAdapter.activity).load(imageUrl).placeholder(R.drawable.no_image).into(postImage);
                    }
                    postTitle.setText(title);
                    // The cast holds because the mode-0 constructor stores the description in
                    // payload.
                    postDescription.setText((String) payload);

                }

                closeButton.setOnClickListener(new DialogDismissClickListener(dialog, 5));

                // Set the content view of the BottomSheetDialog
                dialog.setContentView(sheetView);

                // Adjust BottomSheetBehavior to prevent auto-collapse
                View bottomSheet = (View) sheetView.getParent();
                // sheetView only has a parent after setContentView, so this must stay below that
                // call. The sheet container is then forced to full height.
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // Full height
                bottomSheet.setLayoutParams(layoutParams);

                BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // With skipCollapsed set, dragging the sheet down hides it rather than stopping at
                // a collapsed height.
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); // Explicitly set to EXPANDED

                // Show the dialog
                dialog.show();
                break;
            case 1:

                CampaignAdapter campaignAdapter = (CampaignAdapter) owner;
                LoadingDialog loadingDialog = new LoadingDialog(campaignAdapter.context);
                // Shown first and dismissed on every branch below. Each dismissal comes right
                // after the result is displayed or the work is handed to an executor, not when a
                // background result arrives.
                loadingDialog.showSafely();
                // Only null is rejected here. An empty id passes on to the cache lookup and the
                // fetch.
                if (url != null) {

                    Toast.makeText(campaignAdapter.context, R.string.loading_video_inst, Toast.LENGTH_SHORT).show();

                   // Keyed by url, which holds the video id in this mode. VideoInfoLoader stores
                   // its result under that same id.
                   VideoSeoStats storedStats = UserPrefs.getStoredSeoStats(url);
                    // VIP users get the detail dialog and a direct fetch. Other users get the fake
                    // dialog and SeoAnalysisTask.
                    boolean isVipUser = UserPrefs.isVipUser();

                    if (isVipUser) {

                        if (storedStats != null) {
                            // imageUrl fills both the videoUrl and the videoLink arguments,
                            // because it holds the video link in this mode.
                            CampaignAdapter.showSeoDetailDialog(campaignAdapter.activity, campaignAdapter.context, imageUrl, storedStats, imageUrl,campaignAdapter.attempts);
                            loadingDialog.dismissSafely();
                        }else {
                            List<UserOnLogin> loggedInUsers = AppConstants.loggedInUsers;
                            // Requires at least one logged-in user, and only the first user's
                            // limit is read. Zero blocks the fetch; any other value, negative
                            // included, allows it.
                            int seoLimit = loggedInUsers.get(0).getSeoLimit();

                            if (seoLimit != 0) {
                                // Passed to the loader so that its main-thread step can write the
                                // score into this row.
                                TextView scoreView = ((CampaignViewHolder) payload).scoreView;
                                // The fetch runs off the main thread. VideoInfoLoader posts its
                                // result back through mainHandler, which is bound to the main
                                // looper. Each click creates a new executor, shut down once its
                                // one task is handed over, so its thread ends with that task.
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                executor.execute(new VideoInfoLoader(url,mainHandler,campaignAdapter.activity,campaignAdapter.context,imageUrl, imageUrl, campaignAdapter.attempts, scoreView));
                                executor.shutdown();
                                loadingDialog.dismissSafely();
                            }else {
                                loadingDialog.dismissSafely();
                                Toast.makeText(campaignAdapter.context, R.string.task_limit_reached_campaign, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        if (storedStats != null) {
                            CampaignAdapter.showFakeSeoDialog(campaignAdapter.activity, campaignAdapter.context, imageUrl, storedStats, imageUrl,campaignAdapter.attempts);
                            loadingDialog.dismissSafely();
                        } else {
                            // The non-VIP path has no seoLimit check, unlike the VIP path above.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            // title and imageUrl both hold the video link here, and url holds the
                            // video id.
                            executor.execute(new SeoAnalysisTask(title,campaignAdapter.context,imageUrl,campaignAdapter.attempts,campaignAdapter.activity,url));
                            executor.shutdown();
                            loadingDialog.dismissSafely();
                        }
                    }
                }  else {
                    loadingDialog.dismissSafely();
                    Toast.makeText(campaignAdapter.context, "Invalid video URL", Toast.LENGTH_SHORT).show();

                }

                break;

        }
    }

}
