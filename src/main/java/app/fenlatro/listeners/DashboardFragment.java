/*
 * Shows a dashboard with package and coin grids filtered by subscribers, views or likes, the saved
 * channel name, an SEO score trend and entry points to the wheel and daily reward sheets. onAttach
 * stores the context and activity that every later step uses. onCreateView binds the views, wires
 * DashboardClickListener kinds 0 to 5 and selects subscribers first. Switching a filter goes
 * through a static select helper that highlights the card and rebuilds both grids, with
 * selectedCard holding the current filter between calls. openVideo is reached from
 * ChannelLookupTask once a link is found among the added videos.
 */
package app.fenlatro.listeners;

import app.tasks.ChannelCallback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.CoinsCampaignInfo;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.UserPrefs;

import app.seo.ui.CampaignAdapter;
import app.seo.ui.CoinsAdapter;
import app.seo.ui.PackageListAdapter;
import app.seo.ui.SeoAnalysisTask;
import app.seo.ui.VideoInfoLoader;

import app.support.TaskHolder;
import app.video.VideoSeoStats;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class DashboardFragment extends Fragment {

    /**
     * Holds the SEO limit sheet opened by DashboardClickListener kind 3, which kind 6 later
     * dismisses.
     */
    public BottomSheetDialog dialog;
    public Context context;
    public Activity activity;
    public String videoUrl;
    public String channelId;
    /**
     * Replaced on every loadPackages call.
     */
    public PackageListAdapter packageAdapter;
    public TaskHolder campaignHelper;
    /**
     * Card of the current filter; null until the first highlight, and compared by identity in the
     * select helpers.
     */
    public CardView selectedCard = null;
    public CardView subscribersCard, viewsCard, likesCard, seoCard;
    public TextView subscribersLabel, viewsLabel, likesLabel, titleLabel, seoLabel, channelNameLabel;
    public RecyclerView packageList, coinsList;
    public LottieAnimationView spinAnimation, dailyRewardAnimation;

    /**
     * Each select helper runs the same four steps for its category and skips them all when its
     * card is already selected; onCreateView repeats the subscribers steps inline.
     */
    public static void selectSubscribers(DashboardFragment fragment) {
        if (fragment.selectedCard != fragment.subscribersCard) {
            fragment.highlightFilter(fragment.subscribersCard, fragment.subscribersLabel);
            fragment.titleLabel.setText(R.string.subscribers);
            fragment.loadPackages("subscribers");
            fragment.setupCoinsAdapter("subscribers");
        }
    }

    public static void selectViews(DashboardFragment fragment) {
        if (fragment.selectedCard != fragment.viewsCard) {
            fragment.highlightFilter(fragment.viewsCard, fragment.viewsLabel);
            fragment.titleLabel.setText(R.string.views);
            fragment.loadPackages("views");
            fragment.setupCoinsAdapter("views");
        }
    }

    public static void selectLikes(DashboardFragment fragment) {
        if (fragment.selectedCard != fragment.likesCard) {
            fragment.highlightFilter(fragment.likesCard, fragment.likesLabel);
            fragment.titleLabel.setText(R.string.likes);
            fragment.loadPackages("likes");
            fragment.setupCoinsAdapter("likes");
        }
    }

    /**
     * Builds the coin packages for a category and replaces the grid's adapter on each call. The
     * third argument is the second times a fixed rate per category: 45 for views (10 → 450, 1000 →
     * 45000), 200 for likes and 245 for subscribers (50 → 12250).
     */
    private void setupCoinsAdapter(String category) {
        List<CoinsCampaignInfo> coinsPackageList = null;
        // Any category other than views or likes gets the subscriber packages
        switch (category) {
            case "views":
                coinsPackageList = List.of(
                        new CoinsCampaignInfo(R.drawable.views_icon, 10, 450, 0),
                        new CoinsCampaignInfo(R.drawable.views_icon, 50, 2250, 1),
                        new CoinsCampaignInfo(R.drawable.views_icon, 200, 9000, 4),
                        new CoinsCampaignInfo(R.drawable.views_icon, 500, 22500, 10),
                        new CoinsCampaignInfo(R.drawable.views_icon, 1000, 45000, 20)
                );
                break;
            default:
                coinsPackageList = List.of(
                        new CoinsCampaignInfo(R.drawable.seo_stars, 10, 2450, 0),
                        new CoinsCampaignInfo(R.drawable.seo_stars, 50, 12250, 1),
                        new CoinsCampaignInfo(R.drawable.seo_stars, 100, 24500, 2),
                        new CoinsCampaignInfo(R.drawable.seo_stars, 200, 49000, 4),
                        new CoinsCampaignInfo(R.drawable.seo_stars, 500, 122500, 10)
                );
                break;
            case "likes":
                coinsPackageList = List.of(
                        new CoinsCampaignInfo(R.drawable.like_icon, 10, 2000, 0),
                        new CoinsCampaignInfo(R.drawable.like_icon, 50, 10000, 1),
                        new CoinsCampaignInfo(R.drawable.like_icon, 100, 20000, 2),
                        new CoinsCampaignInfo(R.drawable.like_icon, 200, 40000, 4),
                        new CoinsCampaignInfo(R.drawable.like_icon, 500, 100000, 10)
                );
                break;
        }

        CoinsAdapter coinsAdapter = new CoinsAdapter(this.context, coinsPackageList, category);
        // Two columns, so the five packages take three rows.
        coinsList.setLayoutManager(new GridLayoutManager(context, 2));
        coinsList.setItemAnimator(new DefaultItemAnimator());
        coinsList.setAdapter(coinsAdapter);
    }

    /**
     * Rebuilds the package grid from the saved list, keeping only entries whose category matches
     * ignoring case; entries with a null category are dropped. A null or empty saved list gives an
     * empty grid rather than an error. The new adapter is stored in packageAdapter, which
     * PackageClickListener reads at click time.
     */
    public final void loadPackages(String category) {

        List<PackageInfos> packageList = AppHelperUtils.loadSavedList(context);
        if (packageList == null || packageList.isEmpty()) packageList = new ArrayList<>();


        List<PackageInfos> filteredList = new ArrayList<>();
        for (PackageInfos packageInfo : packageList) {
            if (packageInfo.getPackageProductCategory() != null && packageInfo.getPackageProductCategory().equalsIgnoreCase(category)) {
                filteredList.add(packageInfo);
            }
        }

        packageList = filteredList.stream().map(channel -> channel).collect(Collectors.toList());
        // The adapter gets its own new TaskHolder, separate from campaignHelper.
        packageAdapter = new PackageListAdapter(this.context, activity, filteredList, new TaskHolder(activity));
        this.packageList.setLayoutManager(new GridLayoutManager(context, 2));
        this.packageList.setItemAnimator(new DefaultItemAnimator());
        this.packageList.setAdapter(packageAdapter);
    }


    /**
     * Resets the previous card by its view id, so only the subscribers, views and likes cards are
     * reset and any other previous card keeps its colours. Then the new card gets the muted blue
     * background and a bold white label and becomes selectedCard.
     */
    public final void highlightFilter(CardView selectedCard, TextView selectedTextView) {
        // Reset the previously selected filter before highlighting the new one
        if (this.selectedCard != null) {
            if (this.selectedCard.getId() == R.id.subscribers_card) {
                CardView subscribersCard = this.subscribersCard;
                TextView subscribersLabel = this.subscribersLabel;
                subscribersCard.setCardBackgroundColor(Color.WHITE);
                subscribersLabel.setTextColor(Color.BLACK);
                subscribersLabel.setTypeface(null, Typeface.NORMAL);
            } else if (this.selectedCard.getId() == R.id.views_card) {
                CardView viewsCard = this.viewsCard;
                TextView viewsLabel = this.viewsLabel;
                viewsCard.setCardBackgroundColor(Color.WHITE);
                viewsLabel.setTextColor(Color.BLACK);
                viewsLabel.setTypeface(null, Typeface.NORMAL);
            } else if (this.selectedCard.getId() == R.id.likes_card) {
                CardView likesCard = this.likesCard;
                TextView likesLabel = this.likesLabel;
                likesCard.setCardBackgroundColor(Color.WHITE);
                likesLabel.setTextColor(Color.BLACK);
                likesLabel.setTypeface(null, Typeface.NORMAL);
            }
        }

        selectedCard.setCardBackgroundColor(this.context.getColor(R.color.muted_blue));
        selectedTextView.setTextColor(Color.WHITE);
        selectedTextView.setTypeface(null, Typeface.BOLD);
        this.selectedCard = selectedCard;
    }

    /**
     * From ChannelLookupTask the first argument is the fragment's videoUrl and the second the
     * submitted link, so here videoId holds the fragment URL and videoUrl holds the link, which
     * keys the stored stats.
     */
    public final void openVideo(String videoId, String videoUrl) {

        // The loading dialog is dismissed on every path; on the background paths this happens
        // right after the task is queued, not when it finishes.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showSafely();
        if (videoUrl != null) {
            Toast.makeText(context, R.string.fetching_data, Toast.LENGTH_SHORT).show();
            // Reuse stored stats when available, otherwise load them in the background
            VideoSeoStats videoSeoStats = UserPrefs.getStoredSeoStats(videoUrl);
            // VIP users go through the SEO limit check before a background load; other users get
            // showFakeSeoDialog or a SeoAnalysisTask, with no limit check.
            if (UserPrefs.isVipUser()) {
                if (videoSeoStats != null) {
                    CampaignAdapter.showSeoDetailDialog(activity, context, videoId, videoSeoStats, videoId, 0);
                    loadingDialog.dismissSafely();
                } else if (AppConstants.loggedInUsers.get(0).getSeoLimit() != 0) {
                    // Each call creates a new single-thread executor, shut down at once so that its
                    // thread ends with its one task. The loader reports back through the
                    // main-thread handler.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    executor.execute(new VideoInfoLoader(videoUrl, mainHandler, activity, context, videoId, videoId, 0, null));
                    executor.shutdown();
                    loadingDialog.dismissSafely();
                } else {
                    // Reached when the first logged-in user's limit is exactly 0; a VIP user with
                    // no stored stats gets to this check only if that list is loaded with at least
                    // one entry.
                    loadingDialog.dismissSafely();
                    Toast.makeText(context, R.string.no_minutes_available, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (videoSeoStats != null) {

                    CampaignAdapter.showFakeSeoDialog(activity, context, videoId, videoSeoStats, videoId, 0);
                    loadingDialog.dismissSafely();
                } else {
                    // Same one-task executor pattern as the VIP branch, but the analysis task
                    // takes no handler.
                    ExecutorService analysis = Executors.newSingleThreadExecutor();
                    analysis.execute(new SeoAnalysisTask(videoId, context, videoId, 0, activity, videoUrl));
                    analysis.shutdown();
                    loadingDialog.dismissSafely();
                }
            }
        } else {
            loadingDialog.dismissSafely();
            Toast.makeText(context, "Invalid video URL", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A context that is not an Activity leaves activity unchanged, so on a first attach the
        // dialogs, sheets and helpers given activity would get null.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        AppHelperUtils.adjustForSmallScreen(activity);
        // Created before the listeners so that DashboardClickListener kind 5 finds it when the
        // daily reward sheet opens.
        campaignHelper = new TaskHolder(activity);
        subscribersCard = view.findViewById(R.id.subscribers_card);
        viewsCard = view.findViewById(R.id.views_card);
        likesCard = view.findViewById(R.id.likes_card);
        subscribersLabel = view.findViewById(R.id.txt_subscribers);
        viewsLabel = view.findViewById(R.id.txt_views);
        likesLabel = view.findViewById(R.id.txt_likes);
        titleLabel = view.findViewById(R.id.txt_title);
        channelNameLabel = view.findViewById(R.id.channel_name);
        seoLabel = view.findViewById(R.id.seo_percent);
        seoCard = view.findViewById(R.id.seo_card);
        packageList = view.findViewById(R.id.packageList);
        coinsList = view.findViewById(R.id.coinsList);
        spinAnimation = view.findViewById(R.id.spin_animation);
        dailyRewardAnimation = view.findViewById(R.id.daily_reward_animation);

        // The offer request is sent with the root view handed to ChannelCallback kind 6, before
        // the listeners and the first selection are set up.
        AppHelperUtils.submitOfferPackagesRequest(context, UserPrefs.getUserIDPref(), String.valueOf(0), new ChannelCallback(6, this, view));
        subscribersCard.setOnClickListener(new DashboardClickListener(this, 0));
        viewsCard.setOnClickListener(new DashboardClickListener(this, 1));
        likesCard.setOnClickListener(new DashboardClickListener(this, 2));
        seoCard.setOnClickListener(new DashboardClickListener(this, 3));

        // On a new view selectedCard is null or a card of an older view, never the new
        // subscribersCard, so the subscribers filter is always applied here.
        if (selectedCard != subscribersCard) {
            highlightFilter(subscribersCard, subscribersLabel);
            titleLabel.setText(R.string.subscribers);
            loadPackages("subscribers");
            setupCoinsAdapter("subscribers");
        }

        spinAnimation.setOnClickListener(new DashboardClickListener(this, 4));
        dailyRewardAnimation.setOnClickListener(new DashboardClickListener(this, 5));

        // Names longer than 16 characters are cut: a 20-character name shows its first 16 followed
        // by "..", 18 characters in all.
        if (UserPrefs.getChannelNameFromPref().isEmpty()) {
            channelNameLabel.setText(R.string.add_channel);
        } else if (UserPrefs.getChannelNameFromPref().length() > 16) {
            channelNameLabel.setText(UserPrefs.getChannelNameFromPref().substring(0, 16) + "..");
        } else {
            channelNameLabel.setText(UserPrefs.getChannelNameFromPref());
        }

        // Arrow and colour show the trend against the previously stored score
        int seo = UserPrefs.getChannelSEOFromPref();
        int oldSeo = UserPrefs.getOldChannelSEOFromPref();
        String formattedSeo;

        // An unchanged score also gets the green up arrow, so only a drop shows red: 40 against 55
        // gives red "▼ 40%", and 55 against 55 gives green "▲ 55%".
        if (seo > oldSeo) {
            seoLabel.setTextColor(Color.GREEN);
            formattedSeo = "\u25B2 " + seo + "%";
        } else if (seo < oldSeo) {
            seoLabel.setTextColor(Color.RED);
            formattedSeo = "\u25BC " + seo + "%";
        } else {
            seoLabel.setTextColor(Color.GREEN);
            formattedSeo = "\u25B2 " + seo + "%";
        }
        seoLabel.setText(formattedSeo);
        return view;
    }

}
