/*
 * Static Android helpers shared across the app's screens, covering three jobs: building and
 * sending authenticated API requests, showing dialogs and animated views, and small conversions
 * such as hashing, screen-size checks and link parsing. Each submit method follows the same path.
 * It may post a loading dialog to the UI thread, hashes the stored tokens with buildTokenHash and
 * the shared ApiClient.signature with md5, then enqueues a Retrofit call whose callback object
 * receives the attempt count and user id along with the views or listeners it will update.
 * ApiClient.signature must already hold the user's value, which buildSignature or
 * buildAuthSignatureFromUser write and saveUserData triggers after login. Static fields carry
 * state between calls, such as the campaign link that showRandomCampaign stores and
 * openVideoInBrowser later opens.
 */
package app.fenlatro.follow.customsManager;

import app.tasks.ChannelCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.adModels.WatchCampaignDetailsInfo;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.agServices.VideoPlayService;
import app.fenlatro.listeners.FollowFragment;
import app.fenlatro.listeners.MainNavListener;
import app.seo.ui.IndexedList;
import app.seo.ui.RewardCardBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import dialog.DialogFragmentHolder;
import dialog.FragmentHolder;
import interceptor.ApiInterceptorFactory;
import network.ApiClient;
import network.ApiService;
import persist.SaveTask;
import player.PlayerHolder;
import signin.LoadingScreenCallback;
import signin.LoadingScreenTask;
import signin.LoginActivityTask;
import signin.LoginCallback;
import android.view.ContextThemeWrapper;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;

public abstract class AppHelperUtils {
    public static final Object lock = new Object();

    /**
     * Set by adjustForSmallScreen after its first pass; while it stays true, later calls return at
     * once, so tagged views are resized once per process.
     */
    public static boolean screenSizeChecked;
    public static String coinWheelRewardLabel;
    public static String seoWheelRewardLabel;
    /**
     * Filled by showRandomCampaign and read by openVideoInBrowser; it starts empty, and an empty
     * value makes openVideoInBrowser show its generic error toast instead of opening anything.
     */
    public static String campaignVideoLink = "";
    public static int coinWheelReward;
    public static int seoWheelReward;

    /**
     * Reads only the first element of each list, so both must be non-empty or get(0) throws
     * IndexOutOfBoundsException. The concatenation order is user id, Google id, wrapper, the same
     * as buildSignature, so 42, "g7" and "w1" give "42g7w1". The result replaces
     * ApiClient.signature, which every submit method hashes with md5.
     */
    public static void buildAuthSignatureFromUser(List<CpcWrapper> wrapperList, List<UserOnLogin> users) {
        String userId = String.valueOf(users.get(0).getUserId());
        String googleId = users.get(0).getGoogleUserId();
        String wrapper = wrapperList.get(0).getWrapper();
        ApiClient.signature = userId + googleId + wrapper;
    }

    /**
     * Keeps the same order as buildAuthSignatureFromUser even though the parameters arrive as
     * wrapper then Google id. The numeric id becomes decimal text first, so 42, "w1", "g7" give
     * "42g7w1"; a null wrapper or id is appended as the text null.
     */
    public static void buildSignature(int userId, String userWrapper, String userGoogleId) {
        String userID = String.valueOf(userId);
        String userWrapperID = userWrapper;
        String userGoogleID = userGoogleId;
        ApiClient.signature = userID + userGoogleID + userWrapperID;
    }

    public static void submitVideoLinkRequest(
            Context context,
            Activity activity,
            String purpose,
            BottomSheetDialog dialog,
            int userId,
            String videoLink,
            String userGoogleId,
            String creatorEmail,
            String extra,
            String attempt,
            VideoLinkListener listener){
        // One-slot array handed both to the UI-thread runnable and to the callback, so the two
        // hold the same array object for the loading dialog; a plain local could not be shared
        // that way with both objects.
        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so the
        // dialog may not exist yet when the call below is enqueued.
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 3));

        // attempt must be a decimal integer string such as "1". Anything else makes parseInt throw
        // NumberFormatException after the loading runnable was already handed to the UI thread,
        // and no request is sent.
        int attemptNumber = Integer.parseInt(attempt);
        // Hash of the stored token and device secret; it is sent next to md5(ApiClient.signature),
        // so the signature has to be built before any submit method runs.
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        // The endpoint constant is the first argument of the ApiService call. The raw attempt text
        // goes to the server while the parsed number goes to the callback.
        Call apiCall = apiService.addVideoLink(
                AppConstants.ENDPOINT_ADD_NEW_VIDEO_LINK,
                userId,
                videoLink,
                userGoogleId,
                creatorEmail,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        // enqueue sends asynchronously, so this method returns before any reply; the callback gets
        // every request argument plus the shared loading-dialog slot.
        apiCall.enqueue(new VideoLinkCallback(purpose, listener, dialog, extra, attemptNumber, context, activity, userId, videoLink, userGoogleId, creatorEmail, loadingDialogs));
    }

    public static void submitAddedVideosRequest(
            Context context,
            Activity activity,
            int userId,
            String attempt,
            EditText linkField,
            Button submitButton,
            RecyclerView recyclerView,
            IndexedList adapter,
            ActionListener clickListener){
        // Same loading-dialog handshake as submitVideoLinkRequest; here the callback also receives
        // the input field, submit button, list and adapter.
        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 2));

        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        // Unlike the other submit methods, the attempt stays a string throughout: it is not parsed
        // here and AddedVideosCallback receives the text.
        Call apiCall = apiService.getAddedVideos(
                AppConstants.ENDPOINT_GET_ADDED_VIDEO_LINK,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        apiCall.enqueue(new AddedVideosCallback(attempt, context, linkField, submitButton, clickListener, recyclerView, adapter, activity, userId, loadingDialogs));
    }

    /**
     * Both parameters are MainActivity: context is used for the retry dialog, token hash and
     * client, while activity is used for UI-thread work.
     */
    public static void submitAnnouncementsRequest(MainActivity context, MainActivity activity, BottomSheetDialog sheet, RecyclerView recyclerView, int userId, String attempt) {
        // Requests are refused until the login user list is loaded. A null or empty
        // AppConstants.loggedInUsers shows the refresh dialog and returns before any loading
        // dialog or call is made.
        List userInfo = AppConstants.loggedInUsers;
        if (userInfo == null || userInfo.isEmpty()) {
            showCancelableRetryDialog(activity, context);
            return;
        }

        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 1));

        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call call = apiService.getViewerCampaignDetails(
                AppConstants.ENDPOINT_GET_ANNOUNCEMENTS,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        // Java picks the WrapperResponseCallback constructor by argument types; this one takes the
        // sheet before the attempt number, unlike the one used by submitOrdersRequest.
        call.enqueue(new WrapperResponseCallback(context, recyclerView, sheet, attemptNumber, activity, userId, loadingDialogs));
    }

    /**
     * Shows a loading dialog, then requests the user's current event; the four holders are only
     * passed through to CurrentEventCallback with the attempt, user id and dialog slot.
     */
    public static void submitCurrentEventRequest(Context context, Activity activity, int userId, String attempt, DialogFragmentHolder joinHolder, DialogFragmentHolder eventHolder, FragmentHolder userHolder, FragmentHolder winnerHolder){
        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 1));

        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        // The ApiService method used is claimDailyReward, but the endpoint argument is
        // ENDPOINT_GET_CURRENT_EVENT_BY_USER.
        Call apiCall = apiService.claimDailyReward(
                AppConstants.ENDPOINT_GET_CURRENT_EVENT_BY_USER,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        apiCall.enqueue(new CurrentEventCallback(joinHolder, userHolder, winnerHolder, eventHolder, attemptNumber, context, activity, userId, loadingDialogs));
    }

    /**
     * eventId is the one extra request parameter compared with the other list requests; it travels
     * to ParticipantsCallback together with the recycler view and click listener.
     */
    public static void submitParticipantsRequest(Context context, Activity activity, int userId, int eventId, RecyclerView recyclerView, String attempt, MainNavListener clickListener) {
        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 4));

        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call apiCall = apiService.getTrackMonetizationOrder(
                AppConstants.ENDPOINT_MONETIZATION_PARTICIPATOR_LIST,
                userId,
                eventId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        apiCall.enqueue(new ParticipantsCallback(context, recyclerView, clickListener, attemptNumber, activity, userId, eventId, loadingDialogs));
    }

    /**
     * Shows no loading dialog. Only targetActivity is used for the token hash and the client;
     * activity and targetActivity both reach the callback along with clickListener.
     */
    public static void submitRatedRequest(MainActivity activity, MainActivity targetActivity, int userId, String attempt, MainNavListener clickListener){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(targetActivity);
        ApiService apiService = ApiClient.getClient(targetActivity, new ApiInterceptorFactory(targetActivity))
                .create(ApiService.class);
        Call call = apiService.updateIsRated(
                AppConstants.ENDPOINT_UPDATE_IS_RATED,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(new RatedUpdateCallback(activity, clickListener, attemptNumber, targetActivity, userId));
    }

    /**
     * Picks a random campaign, shows its per-viewer coin reward and watch time, stores its link in
     * campaignVideoLink for openVideoInBrowser and loads its thumbnail.
     */
    public static void showRandomCampaign(Context context, List<WatchCampaignDetailsInfo> campaignList, TextView campaignCoinsInfo, TextView campaignTimeInfo, ImageView campaignThumbnailInfo){
        final int minimum = 0;
        int size = campaignList.size();
        final int maximum = size-1;

        // With an empty list size is 0 and maximum is -1, so the else branch shows the generic
        // error toast and nothing else changes; a single campaign gives size 1 and index 0 every
        // time.
        if(maximum >= minimum){
            FollowFragment.counter = new Random().nextInt(size - minimum) + minimum; // generates number from 0 to (size - 1)
            int counter = FollowFragment.counter;
            int campaignTimeLimit = campaignList.get(counter).getCampaignTimeLimit();
            // Written before the finishing check below, so the link and counter change even when
            // the thumbnail load is skipped.
            campaignVideoLink = campaignList.get(counter).getCampaignVideoLink();

            // The shown reward is the campaign's total coins divided by its target; with
            // whole-number fields, 500 coins over a target of 50 prints +10 followed by the coin
            // label.
            String realCoins = "+" + campaignList.get(counter).getCampaignCoins() / campaignList.get(counter).getCampaignTarget() + " " + context.getString(R.string.coin);
            campaignCoinsInfo.setText(realCoins);
            campaignTimeInfo.setText(new StringBuilder().append(campaignTimeLimit).append(" ").append(context.getString(R.string.seconds)).toString());

            // Glide refuses to start loads for a destroyed activity, so the method stops once the
            // activity is finishing or destroyed; the two text views above are already updated by
            // then.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            RequestManager requestManager = Glide.get(context).getRequestManagerRetriever().get(context);
            // extractYoutubeId returns null for links it does not recognise, and string
            // concatenation then puts the text null into the thumbnail URL.
            String videoID = extractYoutubeId(campaignVideoLink);
            String campaignThumbnailUrlLink = SessionCache.YOUTUBE_THUMBNAIL_URL + videoID + "/0.jpg";

            RequestBuilder request = requestManager
                    .load(campaignThumbnailUrlLink)
                    .placeholder(R.drawable.ic_youtube);

            request.into(campaignThumbnailInfo);

        } else {
            showToast(context, context.getString(R.string.smthg_w));
        }
    }

    /**
     * attempt arrives as an int here, unlike the other submit methods, and becomes text only for
     * the request. The callback receives the number, every campaign field, both sheets and the
     * pending order.
     */
    public static void submitNewCampaignRequest(
            Context context,
            Activity activity,
            BottomSheetDialog completionSheet,
            BottomSheetDialog failureSheet,
            int userId,
            String videoLink,
            String campaignType,
            int quantity,
            int watchSeconds,
            int shownPrice,
            String searchQuery,
            int attempt,
            PendingBoostOrder pendingOrder){
        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 0));

        String attemptText = String.valueOf(attempt);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        String tokenHash = buildTokenHash(context);
        Call call = apiService.addNewCampaign(
                AppConstants.ENDPOINT_ADD_NEW_CAMPAIGN,
                userId,
                videoLink,
                campaignType,
                quantity,
                watchSeconds,
                shownPrice,
                searchQuery,
                tokenHash,
                attemptText,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(new CampaignCreateCallback(context, completionSheet, failureSheet, pendingOrder, attempt, activity, userId, videoLink, campaignType, quantity, watchSeconds, shownPrice, searchQuery, loadingDialogs));
    }

    /**
     * No loading dialog and no view updates; the reply goes to the MultiModeCallback constructor
     * that takes a ChannelCallback.
     */
    public static void submitOfferPackagesRequest(Context context, int userId, String attempt, ChannelCallback channelCallback){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call call = apiService.getOfferPackages(
                AppConstants.ENDPOINT_GET_OFFER_PACKAGES,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(new MultiModeCallback(channelCallback, context, attemptNumber, userId));
    }

    public static void submitOrdersRequest( Context context, MainActivity activity, BottomSheetDialog sheet, RecyclerView recyclerView, int userId, String attempt){
        // The logged-in user list must be loaded before the request can be sent
        List userInfo = AppConstants.loggedInUsers;
        if(userInfo == null || userInfo.isEmpty()){
            showCancelableRetryDialog(activity, context);
            return;
        }

        LoadingDialog[] loadingDialogs = new LoadingDialog[1];
        activity.runOnUiThread(new DialogShowRunnable(loadingDialogs, activity, 0));

        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        // The orders history: its callback (TaskHolder 25) reads the reply's order list.
        Call call = apiService.getAnnouncements(
                AppConstants.ENDPOINT_GET_TRACK_MONETIZATION_ORDER,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        // Java picks this WrapperResponseCallback constructor by argument types; it takes activity
        // and recycler view before the sheet and the dialog slot before the attempt, so the order
        // must stay as written.
        call.enqueue(new WrapperResponseCallback(context, activity, recyclerView, sheet, loadingDialogs, attemptNumber, userId));
    }

    /**
     * Opens campaignVideoLink outside the app, but only while this app's own process reports
     * foreground importance; otherwise a warning toast appears and nothing is started.
     */
    public static void openVideoInBrowser(Context context, Activity activity, String screen){
        // An empty link means showRandomCampaign has not stored a campaign yet, since the field
        // starts as an empty string.
        if (!campaignVideoLink.isEmpty()) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null; then the loop is skipped and the warning
            // toast below is shown.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {

                        // Steps run in this order: the screen name is recorded and the play
                        // service started, then the view intent launches, this activity finishes,
                        // and the return keeps the toast below from showing.
                        FollowFragment.viewScreen = screen;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(campaignVideoLink));
                        Intent vdService = new Intent(context, VideoPlayService.class);
                        vdService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(vdService);
                        context.startActivity(intent);
                        activity.finish();
                        return;
                    }
                }
            }
            Toast.makeText(context, R.string.userWatchVideoWarn, Toast.LENGTH_SHORT).show();
        } else {
            if (context != null) Toast.makeText(context, context.getString(R.string.smthg_w), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports a watched ad. MultiModeCallback is built with a trailing value that differs per
     * caller: 0 for the daily reward, 1 for the SEO wheel, 2 for the coins wheel and 3 here.
     */
    public static void submitWatchedAdRequest(Activity activity, Context context, String attempt, int userId){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call call = apiService.reportViewer(
                AppConstants.ENDPOINT_ADD_COINS_UPDATE_WATCHED_AD,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(new MultiModeCallback(activity, attemptNumber, context, userId, 3));
    }

    /**
     * Sends the coins-wheel spin to ENDPOINT_SPIN_THE_COINS_WHEEL through viewerCompletedCampaign;
     * the wheel starter and mode 2 go to MultiModeCallback.
     */
    public static void submitCoinsWheelSpin(Context context, int userId, String attempt, CoinWheelStarter wheelStarter){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call call = apiService.viewerCompletedCampaign(
                AppConstants.ENDPOINT_SPIN_THE_COINS_WHEEL,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(new MultiModeCallback(wheelStarter, attemptNumber, context, userId, 2));
    }

    /**
     * Sends the SEO-wheel spin to ENDPOINT_SPIN_THE_WHEEL through viewerStartedCampaign; the wheel
     * starter and mode 1 go to MultiModeCallback.
     */
    public static void submitSeoWheelSpin(Context context, int userId, String attempt, SeoWheelStarter wheelStarter){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call call = apiService.viewerStartedCampaign(
                AppConstants.ENDPOINT_SPIN_THE_WHEEL,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        call.enqueue(new MultiModeCallback(wheelStarter, attemptNumber, context, userId, 1));
    }

    /**
     * Claims the daily reward at ENDPOINT_CLAIM_DAILY_REWARD through submitSkip; the card binder
     * and mode 0 go to MultiModeCallback.
     */
    public static void submitDailyRewardClaim(Context context, int userId, String attempt, RewardCardBinder cardBinder){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call apiCall = apiService.submitSkip(
                AppConstants.ENDPOINT_CLAIM_DAILY_REWARD,
                userId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        apiCall.enqueue(new MultiModeCallback(cardBinder, attemptNumber, context, userId, 0));
    }

    /**
     * No dialog and no listener; SeoScoreCallback receives the same score, status and video id, so
     * it holds everything the request carried.
     */
    public static void submitSeoScoreUpdate(Context context, int userId, int seoScore, boolean successStatus, String videoId, String attempt){
        int attemptNumber = Integer.parseInt(attempt);
        String tokenHash = buildTokenHash(context);
        ApiService apiService = ApiClient.getClient(context, new ApiInterceptorFactory(context))
                .create(ApiService.class);
        Call apiCall = apiService.updateSeoScore(
                AppConstants.ENDPOINT_UPDATE_SEO_SCORE,
                userId,
                seoScore,
                successStatus,
                videoId,
                tokenHash,
                attempt,
                md5(ApiClient.signature),
                ApiClient.requestKey
        );
        apiCall.enqueue(new SeoScoreCallback(attemptNumber, context, userId, seoScore, successStatus, videoId));
    }

    /**
     * Shows the refresh dialog only on a live activity, because showing a dialog on a finishing or
     * destroyed activity fails; that case gets a toast instead.
     */
    public static void showCancelableRetryDialog(Activity activity, Context context) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dialog_refresh_network, null);

            Button refreshApp = dialogView.findViewById(R.id.exit_dialog);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            // setCancelable(false) blocks the back key and outside taps, leaving the button wired
            // below as the way out.
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();

            Window window = dialog.getWindow();
            // A freshly created AlertDialog has a window, so requireNonNull is expected to pass;
            // the transparent background lets the custom layout's own shape show.
            Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();

            // Mode 1 is the only difference from showRetryDialog, which passes 0 to the same
            // NavigateToLoadingClickListener.
            refreshApp.setOnClickListener(new NavigateToLoadingClickListener(context, dialog, activity, 1));
        } else {
            Toast.makeText(context, R.string.cannot_start_activity, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showRetryDialog(Activity activity, Context context) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dialog_refresh_network, null);

            Button exit = dialogView.findViewById(R.id.exit_dialog);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();

            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();

            exit.setOnClickListener(new NavigateToLoadingClickListener(context, dialog, activity, 0));
        } else {
            Toast.makeText(context, R.string.cannot_start_activity, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resizes the image to a square of the given dp, leaving it untouched when the view or its
     * layout params are null.
     */
    public static void setImageSizeDp(ImageView image, int dp) {
        if (image == null) return;
        // Convert DP to pixels for the current device
        int px = (int) (dp * image.getContext().getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Layout params are null until the view has some, for example before it is added to a
        // parent; then nothing changes.
        if (params != null) {
            params.width = px;
            params.height = px;
            image.setLayoutParams(params);
        }
    }

    /**
     * Adds a two-button overlay window from the video service and stops the service's countdown
     * before showing it.
     */
    public static void showOverlayControls(VideoPlayService videoPlayService, PlayerHolder listener) {
        FrameLayout frameLayout = new FrameLayout(videoPlayService);
        // The FrameLayout only supplies layout params for inflation; attachToRoot is false, so the
        // view is added to the WindowManager instead of to it.
        View overlayView = LayoutInflater.from(videoPlayService).inflate(R.layout.dialog_overlay_window, frameLayout, false);
        Button exitAction = overlayView.findViewById(R.id.button_exit);
        Button stopAction = overlayView.findViewById(R.id.button_stop);
        WindowManager windowManager = (WindowManager) videoPlayService.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY needs API 26 or later and the draw-over-other-apps permission,
        // otherwise addView throws; FLAG_NOT_FOCUSABLE keeps key input going to the window
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;

        // Whatever the type, the service is marked started; only when a countdown exists is it
        // cancelled and the paused and finished flags set, so those flags stay unchanged when no
        // timer was created.
        switch (listener.type) {
            case 0: {
                VideoPlayService player = listener.service;
                player.started = true;
                if(player.countDownTimer != null) {
                    player.countDownTimer.cancel();
                    player.isPaused = true;
                    player.isFinished = true;
                }
                break;
            }
            default: {
                VideoPlayService player = listener.service;
                player.started = true;
                if(player.countDownTimer != null) {
                    player.countDownTimer.cancel();
                    player.isPaused = true;
                    player.isFinished = true;
                }
                break;
            }
        }

        // The overlay is added only after the timer was cancelled; each button gets a
        // RemoveViewClickListener holding the window manager and view, with mode 0 for stop and 1
        // for exit.
        windowManager.addView(overlayView, params);

        stopAction.setOnClickListener(new RemoveViewClickListener(windowManager, overlayView, listener, 0));
        exitAction.setOnClickListener(new RemoveViewClickListener(windowManager, overlayView, listener, 1));
    }

    /**
     * Shows four topic buttons. messages and buttonIds are parallel arrays, so the nth button
     * hands its index and the shared messages array to its SupportClickListener; both arrays must
     * keep the same length and order.
     */
    public static void showSupportDialog(Activity activity, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_chat_drop_down, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();

        String[] messages = {
                "Information / Query",
                "Order / Delivery Issue",
                "App Not Working / Bug",
                "Other query"
        };

        int[] buttonIds = {
                R.id.infoQuery,
                R.id.orderQuery,
                R.id.appQuery,
                R.id.otherQuery
        };

        ImageView exit = dialogView.findViewById(R.id.exit_chat_dialog);
        exit.setOnClickListener(new DismissClickListener(dialog, 1));

        for (int i = 0; i < buttonIds.length; i++) {
            Button button = dialogView.findViewById(buttonIds[i]);
            final int index = i;
            button.setOnClickListener(new SupportClickListener(
                    dialog,
                    messages,
                    index,
                    context,
                    activity
            ));
        }
    }

    /**
     * A null context is skipped without a toast instead of being passed to Toast.makeText.
     */
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Sets up the coin wheel sheet and its spin button based on the current coins wheel limit
     * @param sheetSpinCoins The BottomSheetDialog containing views
     * @param context The context for resources
     * @param activity The activity context
     */
    public static void showWheelDialog(BottomSheetDialog sheetSpinCoins, Context context, Activity activity, LottieAnimationView lottieSpinner, LottieAnimationView lottieCoins, MaterialButton spinBtn, MaterialButton coinBtn, ImageView exitCoinSheet, TextView congrats, TextView congratsMsg, TextView prizeIndicator, TextView actualPrize){

        final String limitZero = context.getString(2131820843);
        final String startSpin = context.getString(R.string.spinNow);

        // Coin mode shows the coins animation and hides the spinner one; showSpinDialog does the
        // reverse.
        lottieSpinner.setVisibility(View.INVISIBLE);
        lottieCoins.setVisibility(View.VISIBLE);

        coinBtn.setText(R.string.spinNow);
        coinBtn.setVisibility(View.VISIBLE);
        coinBtn.setClickable(true);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread.
        Handler handler = new Handler();
        // One-element arrays act as mutable cells: the spinner and the click listener get the same
        // array objects, so a change made through one is seen through the other.
        final int[] currentIndex = {0};
        final String[] currentPrize = {""};
        final boolean[] isSpinning = {false};

        // fadeIn repeats forever, so the prize label keeps pulsing until its animation is cleared.
        fadeIn(prizeIndicator);
        prizeIndicator.setText(R.string.tapToSpin);

        coinBtn.setText(startSpin);
        congratsMsg.setText(R.string.coinsPrize);

        // Reads the first logged-in user, so loggedInUsers must be non-null and non-empty here or
        // this throws; the remaining limit is shown in actualPrize.
        int coinsLimit = AppConstants.loggedInUsers.get(0).getCoinsWheelLimit();
        actualPrize.setText(String.valueOf(coinsLimit));

        final int[] idxRef = currentIndex;
        final Handler h = handler;
        final boolean[] spinning = isSpinning;

        CoinRewardSpinner coinWheel = new CoinRewardSpinner(prizeIndicator, idxRef, h, spinning, currentPrize, context, coinBtn, spinBtn);

        // A limit of zero or below turns the button into a dismiss action for the sheet (mode 3);
        // otherwise it starts the spin flow with the views and shared cells it needs.
        if (coinsLimit <= 0) {
            coinBtn.setText(limitZero);
            coinBtn.setOnClickListener(new DialogDismissClickListener(sheetSpinCoins, 3));
        } else {
            coinBtn.setOnClickListener(new SpinClickListener(actualPrize, prizeIndicator, coinBtn, context, spinning, idxRef, h, coinWheel, lottieCoins, activity, exitCoinSheet, congrats, spinBtn));
        }
    }

    /**
     * Sets up the SEO spin sheet and its spin button based on the current spin limit
     * @param sheetSpin The BottomSheetDialog containing views
     * @param context The context for resources
     * @param activity The activity context
     */
    public static void showSpinDialog(BottomSheetDialog sheetSpin, Context context, Activity activity, LottieAnimationView lottieSpinner, LottieAnimationView lottieCoins, MaterialButton spinBtn, MaterialButton coinBtn, ImageView exitSeoSheet, TextView congrats, TextView congratsMsg,TextView prizeIndicator,TextView actualPrize){

        final String limitZero = context.getString(R.string.enough);
        final String startSpin = context.getString(R.string.spinNow);

        lottieSpinner.setVisibility(View.VISIBLE);
        lottieCoins.setVisibility(View.INVISIBLE);

        Handler handler = new Handler();
        final int[] currentIndex = {0};
        final String[] currentPrize = {""};
        final boolean[] isSpinning = {false};

        fadeIn(prizeIndicator);
        prizeIndicator.setText(R.string.tapToSpin);

        coinBtn.setText(startSpin);
        congratsMsg.setText(R.string.seoScoresPrize);

        // Same precondition as showWheelDialog: the first logged-in user supplies the SEO spin
        // limit.
        int spinLimit = AppConstants.loggedInUsers.get(0).getSpinLimit();
        actualPrize.setText(String.valueOf(spinLimit));

        final int[] idxRef = currentIndex;
        final Handler h = handler;
        final boolean[] spinning = isSpinning;

        SeoRewardSpinner seoSpinner = new SeoRewardSpinner(prizeIndicator, idxRef, h, spinning, currentPrize, context, coinBtn);
        // Stops the pulse that fadeIn started on prizeIndicator a few steps earlier, then moves
        // the pulsing to the spin button.
        prizeIndicator.clearAnimation();
        fadeIn(coinBtn);

        // Mode 1 on the dismiss listener, against 3 in showWheelDialog; the SpinClickListener
        // overload here takes its views in a different order together with the SEO spinner.
        if (spinLimit <= 0) {
            coinBtn.setText(limitZero);
            coinBtn.setOnClickListener(new DialogDismissClickListener(sheetSpin, 1));
        } else {
            coinBtn.setOnClickListener(new SpinClickListener(actualPrize, exitSeoSheet, coinBtn, prizeIndicator, spinBtn, spinning, idxRef, context, h, seoSpinner, lottieSpinner, activity, congrats));
        }
    }

    public static void showWelcomeDialog(Context context) {
        // Create and configure dialog
        Dialog dialog = new Dialog(context);
        // Runs first because Android throws if a window feature is requested after setContentView
        // has added content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two listeners below close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_welcome);

        // Make dialog background transparent
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

        // Every text gets the app name as its format argument
        String appName = context.getString(R.string.app_name);

        TextView welcomeToApp = dialog.findViewById(2131297155);
        welcomeToApp.setText(context.getString(2131820659, appName));

        TextView visitSeoServices = dialog.findViewById(2131296581);
        visitSeoServices.setText(context.getString(2131821194, appName));

        TextView watchCampaigns = dialog.findViewById(2131296890);
        watchCampaigns.setText(context.getString(2131821050, appName));

        Button btnStart = dialog.findViewById(R.id.enableNotification);
        btnStart.setText(context.getString(R.string.go_to_app, appName));

        // Click listeners
        ImageView exitDialog = dialog.findViewById(2131296431);
        // Both the close icon and the start button dismiss through DismissDialogClickListener,
        // told apart only by modes 1 and 2.
        exitDialog.setOnClickListener(new DismissDialogClickListener(dialog, 1));
        btnStart.setOnClickListener(new DismissDialogClickListener(dialog, 2));

        // Show the dialog
        dialog.show();
    }

    /**
     * Runs the callback at once if the 24 hour claim cooldown is over, otherwise starts a countdown for the rest.
     *
     * @param onFinishCallback Callback to execute when the countdown finishes.
     */
    public static void checkClaimCooldown(CountdownListener onFinishCallback) {
        // The stored claim time is compared with System.currentTimeMillis, so it is in epoch
        // milliseconds; a value of 0 is treated as never claimed and runs the callback at once.
        long lastClaimTime = UserPrefs.getClaimTime();

        if (lastClaimTime == 0) {
            onFinishCallback.onFinished();
            return;
        }

        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClaimTime;
        long totalCooldownTime = TimeUnit.HOURS.toMillis(24);
        // Example: a claim 20 hours ago leaves 24 h - 20 h = 4 h, so the timer starts with
        // 14,400,000 ms; a claim more than 24 hours ago gives zero or less and runs the callback
        // now. A stored time in the future makes elapsed negative and the wait longer than 24
        // hours.
        long remainingTime = totalCooldownTime - elapsedTime;

        if (remainingTime > 0) {
            new OverlayCountdownTimer(remainingTime, onFinishCallback).start();
        } else {
            onFinishCallback.onFinished();
        }
    }

    /**
     * Stores the device secret from the first login record only when none is saved, so a secret
     * already saved is kept; no-token is the same default buildTokenHash falls back to.
     */
    public static void saveDeviceSecret(AppCompatActivity activity, List<UserOnLogin> userOnLoginInfo) {
        SharedPreferences sharedPrefCode = activity.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        String savedDeviceId = sharedPrefCode.getString(AppConstants.deviceSecretKey, "no-token");

        if(savedDeviceId.equals("no-token")) {
            String deviceSecret = userOnLoginInfo.get(0).getDevice_secret();
            SharedPreferences.Editor sharedPreferences = sharedPrefCode.edit();
            sharedPreferences.putString(AppConstants.deviceSecretKey, deviceSecret).apply();
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps, while address,
     * subject and body travel as extras; an ActivityNotFoundException becomes a toast.
     */
    public static void sendEmail(Context context, Activity activity, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(Intent.createChooser(intent, "Select email client..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There is no email client installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shrinks the views tagged "adjust" once when the screen diagonal is below 5 inches.
     */
    public static void adjustForSmallScreen(Activity activity) {
        if (screenSizeChecked) {
            return;
        }
        // widthInches holds the squared width in inches, and the diagonal is the square root of
        // that plus the squared height. Example: 1080 x 1920 px at 420 dpi gives 2.57 and 4.57
        // inches, a diagonal of about 5.24, so isSmallScreen is false.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double widthInches = Math.pow(metrics.widthPixels / metrics.xdpi, 2.0);
        boolean isSmallScreen = Math.sqrt(Math.pow(metrics.heightPixels / metrics.ydpi, 2.0) + widthInches) < 5.0;
        // The whole window tree is visited from the decor view's root, so this must run after the
        // activity's content is set or there are no tagged views to reach.
        adjustViewSizes(activity.getWindow().getDecorView().getRootView(), isSmallScreen);
        // Set for large screens too, so later calls skip the check and their tagged views keep
        // their layout sizes.
        screenSizeChecked = true;
    }

    /**
     * supportType must not be null, since switching on a null String throws NullPointerException;
     * unknown types do nothing.
     */
    public static void openSupport(String supportType, Context context, Activity activity, int supportId, int mode, String videoId, String message, String videoLink) {
        switch (supportType) {
            case "GeneralSupport":
                // When online support is marked active, general and order queries go to
                // openWhatsAppSupport with the same arguments; otherwise they become an e-mail to
                // the support address with different subjects.
                if (UserPrefs.getOnlineSupport().equals("active")) {
                    openWhatsAppSupport(activity, context, supportId, mode, videoLink, message);
                    return;
                }
                sendEmail(context, activity, UserPrefs.getSupportEmail(), "Hi, How can our team help you?", message);
                return;
            case "TrackOrder":
                if (UserPrefs.getOnlineSupport().equals("active")) {
                    openWhatsAppSupport(activity, context, supportId, mode, videoLink, message);
                    return;
                }
                sendEmail(context, activity, UserPrefs.getSupportEmail(), context.getString(2131821258), message);
                return;
            case "SEO":
                if (UserPrefs.getOnlineSupport().equals("active")) {
                    // VIP users get the contact line wrapped in asterisks, which WhatsApp renders
                    // as bold; the message is URL-encoded before it goes into the query.
                    String seoMessage = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getIsVipUser().equals("yes")
                            ? "*Contact ID: " + supportId + "*\n\n I need SEO for video: \n" + videoId
                            : "Contact ID: " + supportId + "\n I need SEO for video: \n" + videoId;
                    String supportNo = UserPrefs.getSupportNo();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + supportNo + "&text=" + Uri.encode(seoMessage)));
                    activity.startActivity(intent);
                    return;
                }
                // The e-mail path puts the video id in the subject; the body is fixed text without
                // the caller's message or support id.
                sendEmail(context, activity, UserPrefs.getSupportSEOEmail(), "Video ID: " + videoId,
                        "\n I need SEO for video: \n");
                return;
            default:
                return;
        }
    }

    /**
     * Recurses through every ViewGroup, and only leaf views are checked for the "adjust" tag, so a
     * tagged layout itself is never resized.
     */
    public static void adjustViewSizes(View view, boolean isSmallScreen) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjustViewSizes(group.getChildAt(i), isSmallScreen);
            }
        } else {
            Object tag = view.getTag();
            if (tag != null && tag.equals("adjust")) {
                // TextView subclasses such as Button and EditText match here too; sizes are in sp,
                // 12 on small screens and 14 otherwise.
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (!isSmallScreen) {
                        textView.setTextSize(14.0f);
                        return;
                    }
                    textView.setTextSize(12.0f);
                    return;
                }
                // Images get 38 dp whatever the screen size, for example 114 px at density 3, with
                // Math.round taking the nearest pixel.
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    if (params != null) {
                        params.width = Math.round(view.getContext().getResources().getDisplayMetrics().density * 38.0f);
                        params.height = Math.round(view.getContext().getResources().getDisplayMetrics().density * 38.0f);
                        imageView.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * Animates an int from startValue to endValue over 1.2 s through TextAnimationListener while
     * the view pops to 1.4x scale and back in 0.4 s; both run at once after the text turns black.
     */
    public static void animateCounter(TextView textView, int startValue, int endValue) {
        textView.setTextColor(Color.BLACK);
        // Set initial value
        textView.setText(String.valueOf(startValue));

        // Value animator
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setDuration(1200);
        valueAnimator.addUpdateListener(new TextAnimationListener(textView, 0));
        valueAnimator.start();

        // Scale animation
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1f, 1.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1f, 1.4f, 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(400);
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.start();
    }

    /**
     * Despite the one-way alpha, INFINITE repeats with REVERSE make the view pulse from
     * transparent to opaque and back every 500 ms after a 20 ms delay, until clearAnimation is
     * called or another animation replaces it.
     */
    public static void fadeIn(View view) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        fadeIn.setStartOffset(20);
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(Animation.INFINITE);
        view.startAnimation(fadeIn);
    }

    /**
     * Only an active Wi-Fi or mobile network counts as connected; other types such as Ethernet,
     * and no active network, return false. Needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
                return activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return false;
    }

    /**
     * Checks network and shows dialog if no connection
     * @param context Context to use for network check and dialog
     * @param onNetworkReady Callback to execute when network is available
     */
    public static void checkNetworkThen(Context context, ActionCallback onNetworkReady) {
        // When online, the callback runs at once on the current thread.
        if (isNetworkConnected(context)) {
            onNetworkReady.onComplete();
        } else {
            // When offline with a non-activity or finishing context, nothing is shown and the
            // callback is not run.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // The app theme is applied through a wrapper so that the MaterialButton in the
                // layout inflates under a Material Components theme, which it requires.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_YChannelBooster);
                LayoutInflater inflater = LayoutInflater.from(contextThemeWrapper);
                View dialogView = inflater.inflate(R.layout.dialog_no_internet, null);

                MaterialButton retry = dialogView.findViewById(R.id.dialog_btn_okay_error);

                AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
                builder.setView(dialogView);
                builder.setCancelable(false);

                Dialog dialog = builder.create();

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                dialog.show();

                retry.setOnClickListener(new MultiActionClickListener(context, dialog, onNetworkReady, 1, false));
            }
        }
    }

    /**
     * 120 px square; the circle fills it and the text size is 120 / 2.5 = 48 px.
     */
    public static Bitmap createVipBadge(int color) {
        int size = 120;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw circular background
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

        // Draw "VIP" text in center
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down to centre the glyphs; with ascent -45 and descent 12 the baseline is 60 +
        // 16.5 = 76.5.
        float y = size / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText("VIP", size / 2f, y, paint);

        return bitmap;
    }

    /**
     * Looks up a video's title and channel name; returns two empty strings on any failure.
     */
    public static String[] fetchVideoInfo(String videoId) {
        // Blocking network I/O with 5 s connect and 5 s read timeouts. On the main thread Android
        // throws NetworkOnMainThreadException, which the catch below turns into two empty strings,
        // so call it from a background thread.
        try {
            String url = "https://noembed.com/embed?url=https://www.youtube.com/watch?v=" + videoId;
            URLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            StringBuilder builder = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
            }
            String[] info = new String[2];
            // Missing keys give "N/A" while any failure gives empty strings, so callers can tell a
            // reply without those fields from a failed lookup.
            JSONObject object = new JSONObject(builder.toString());
            info[0] = object.optString("title", "N/A");
            info[1] = object.optString("author_name", "N/A");
            return info;
        } catch (Exception e) {
            return new String[]{"", ""};
        }
    }

    /**
     * Hex-encodes each of the 16 digest bytes and pads single digits with a zero, so 0x0a becomes
     * "0a" and a result is 32 lowercase characters; a null text throws NullPointerException from
     * getBytes.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte value : hash) {
                // & 0xff turns a negative byte into 0..255 before formatting, so -1 becomes ff
                // rather than ffffffff.
                String hex = Integer.toHexString(value & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns null only when MD5 is unavailable on the platform.
            return null;
        }
    }

    public static Bitmap createLetterAvatar(int color, String name) {
        // Get first letter, uppercase
        String letter = (name != null && !name.isEmpty()) ? name.substring(0, 1).toUpperCase() : "?";

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        // Create a circular bitmap
        int size = 120;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw background circle
        float cx = size / 2f;
        float cy = size / 2f;
        canvas.drawCircle(cx, cy, size / 2f, paint);

        // Draw letter in the middle
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect bounds = new Rect();
        paint.getTextBounds(letter, 0, letter.length(), bounds);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(letter, cx, y, paint);
        return bitmap;
    }

    /**
     * Collects device and app info for support
     * @param context The context for accessing package manager and system info.
     * @return A string containing app version, OS version, and device model.
     */
    public static String buildAppInfo(Context context) {
        // Stays "0" only when the package lookup fails.
        String version = "0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version
        }
        String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;

        return "App Version: " + version +
                "\nOS Version: " + osVersion +
                "\nDevice Model: " + deviceModel;
    }

    /**
     * MD5 hex of the two stored tokens joined together.
     */
    public static String buildTokenHash(Context context) {
        // Both values default to no-token when absent, so before login stores them the input is
        // no-tokenno-token; the hashing steps match md5, so the result equals md5 of the joined
        // string.
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        String tokens = sharedPreferences.getString(AppConstants.tokenKey, "no-token")
                + sharedPreferences.getString(AppConstants.deviceSecretKey, "no-token");
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(tokens.getBytes());
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(hash[i] & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static double calculateEarnings(String priceStr, double discountPercent) {
        // Null, empty, the placeholders null and Loading, and discounts below 0 or at 100 and
        // above all give 0.0; 100 would divide by zero.
        if (priceStr == null || priceStr.isEmpty() || priceStr.equals("null") || priceStr.equals("Loading") || discountPercent < 0 || discountPercent >= 100) {
            return 0.0;
        }
        try {
            // Remove unwanted chars (currency, letters, spaces)
            priceStr = priceStr.replaceAll("[^\\d.,]", "");

            // Handle formats like "12,490.00" or "0,49"
            if (priceStr.contains(",") && priceStr.contains(".")) {
                // e.g. 12,490.00 → remove commas
                priceStr = priceStr.replaceAll(",", "");
            } else if (priceStr.contains(",")) {
                // e.g. 0,49 → use dot for decimal
                priceStr = priceStr.replace(",", ".");
            }

            double price = Double.parseDouble(priceStr);
            // Undoes the discount: a price of 80 with 20 percent off gives 80 / 0.8 = 100.0; the
            // cents rounding uses Math.round on the value times 100, so 0.49 at 30 percent gives
            // 0.7.
            double originalPrice = price / (1 - discountPercent / 100.0);
            return Math.round(originalPrice * 100.0) / 100.0;
        } catch (NumberFormatException e) {
            // Text that still holds several dots after cleaning, such as "1.234.56", fails to
            // parse and returns 0.0.
            return 0.0;
        }
    }

    public static String extractYoutubeId(String url) {
        String regex = "^(?:https?:\\/\\/)?(?:www\\.|m\\.)?(?:youtube\\.com\\/(?:watch\\?v=|shorts\\/|live\\/)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})(?:\\S+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        // Null rather than an empty string on no match, so callers must check before using the id.
        return null;
    }

    /**
     * Dispatches the appropriate listener method based on the status.
     *
     * @param status   The status string (e.g., "success", "fail", "limited", "invalid").
     * @param listener The listener to invoke.
     */
    public static void dispatchStatus(String status, ResultListener listener) {
        // success maps to onSuccess, fail to onError, limited to onFinish, invalid to onLoading
        // and anything else to onStart; a null status throws NullPointerException from the String
        // switch.
        switch (status) {
            case "success":
                listener.onSuccess();
                break;
            case "fail":
                listener.onError();
                break;
            case "limited":
                listener.onFinish();
                break;
            case "invalid":
                listener.onLoading();
                break;
            default:
                listener.onStart();
                break;
        }
    }

    public static Call buildLoginCall(AppCompatActivity activity) {
        // Builds but does not enqueue the login call, so the caller sends it. It hashes requestKey
        // rather than the signature, which saveUserData only builds from the login reply.
        String versionName = "0";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version
        }
        return ApiClient.getClient(activity, new ApiInterceptorFactory(activity))
                .create(ApiService.class)
                .loginUser(
                        AppConstants.ENDPOINT_LOGIN,
                        AppConstants.loginAccountName,
                        AppConstants.loginAccountEmail,
                        AppConstants.loginAccountId,
                        AppConstants.getOneSignalPlayerID(),
                        versionName,
                        buildTokenHash(activity),
                        md5(ApiClient.requestKey),
                        ApiClient.requestKey
                );
    }

    /**
     * Reads the user id through UserPrefs.getUserIDPref rather than a parameter; saveUserData
     * writes the userId preference before building this call. Like buildLoginCall, it returns the
     * call unsent.
     */
    public static Call buildScreenReportCall(AppCompatActivity activity, String currentScreen) {
        return ApiClient.getClient(activity, new ApiInterceptorFactory(activity))
                .create(ApiService.class)
                .updateScreen(
                        AppConstants.ENDPOINT_UPDATE_SCREEN,
                        UserPrefs.getUserIDPref(),
                        buildTokenHash(activity),
                        currentScreen,
                        md5(ApiClient.signature),
                        ApiClient.requestKey
                );
    }

    /**
     * Saves user data to SharedPreferences and proceeds with package setup or version update.
     *
     * @param userInfo List of user information
     * @param holder   Helper object (LoadingScreen or LoginActivity) to handle UI state
     */
    public static void saveUserData(List<UserOnLogin> userInfo, SaveTask holder) {
        // A response status of scam skips everything: nothing is saved, no signature is built and
        // neither screen is advanced.
        if (!userInfo.get(0).getResponseStatus().equals("scam")) {
            // Every field comes from the first record and is written in one batch; apply commits
            // asynchronously.
            SharedPreferences.Editor editor = UserPrefs.prefs.edit();

            editor.putInt("userId", userInfo.get(0).getUserId());
            editor.putInt("userCoins", userInfo.get(0).getCoinsBalance());
            editor.putFloat("userDollar", userInfo.get(0).getDollarBalance());
            editor.putString("userName", userInfo.get(0).getUserName());
            editor.putString("userGoogleId", userInfo.get(0).getGoogleUserId());
            editor.putString("channelId", userInfo.get(0).getChannelId());
            editor.putString("userReportCount", userInfo.get(0).getTotalReports());

            editor.putString("userVipAccount", userInfo.get(0).getIsVipUser());
            editor.putString("userVipAccountName", userInfo.get(0).getVipPlanName());
            editor.putInt("userVipDiscountPercentage", userInfo.get(0).getVipDiscountPercent());

            editor.putString("countryCode", userInfo.get(0).getCountryCode());
            editor.putFloat("campaignCoinsDeductionPercent", userInfo.get(0).getCampaignCoinsDeductionPercent());
            editor.putInt("campaignWatchInterval", userInfo.get(0).getCampaignWatchInterval());
            editor.putInt("campaignMaxActive", userInfo.get(0).getMaxActiveCampaigns());

            editor.putString("wrapper", userInfo.get(0).getWrapper());

            editor.putInt("seoLimit", userInfo.get(0).getSeoLimit());
            editor.putInt("spinLimit", userInfo.get(0).getSpinLimit());

            editor.putInt("userAdsCount", userInfo.get(0).getAdsCount());
            editor.putString("userIsRated", userInfo.get(0).getIsRated());

            editor.apply();

            // equalsIgnoreCase(null) is false, so isVIP is true only for yes in any letter case.
            AppConstants.isVIP = "yes".equalsIgnoreCase(
                    (userInfo.isEmpty() || userInfo.get(0) == null)
                            ? null : userInfo.get(0).getIsVipUser()
            );

            AppConstants.maxActiveCampaigns = userInfo.get(0).getMaxActiveCampaigns();

            userInfo.get(0).getCampaignWatchInterval();

            // Rebuilds ApiClient.signature from the same record, which the submit methods and the
            // screen report below hash.
            if (!userInfo.isEmpty()) {
                String name = userInfo.get(0).getWrapper();
                String id = userInfo.get(0).getGoogleUserId();
                buildSignature(userInfo.get(0).getUserId(), name, id);
            }

            // With mode 28 holder.holder is cast to LoadingScreenCallback; every other mode casts
            // it to LoginCallback, so a mode that does not match the object throws
            // ClassCastException.
            switch (holder.mode) {
                case 28:
                    LoadingScreenCallback lsHolder = (LoadingScreenCallback) holder.holder;
                    LoadingScreen loadingScreen = lsHolder.screen;
                    // step is set to 1 before the screen report, which sends it as its
                    // current-screen text.
                    loadingScreen.step = 1;

                    // Writes userId again from AppConstants.loggedInUsers when that list is set;
                    // it must then be non-empty or get(0) throws.
                    if (AppConstants.loggedInUsers != null) {
                        int userId = AppConstants.loggedInUsers.get(0).getUserId();
                        SharedPreferences.Editor userIdEditor = UserPrefs.prefs.edit();
                        userIdEditor.putInt("userId", userId);
                        userIdEditor.apply();
                    }
                    // The package-update flag is set as soon as the report is queued, not when it
                    // succeeds, so later logins skip the report and go straight to the loading
                    // screen's UI task.
                    if (!UserPrefs.getSavedPackageUpdate()) {
                        String currentScreen = String.valueOf(loadingScreen.step);
                        Call screenReport = buildScreenReportCall(loadingScreen.self, currentScreen);
                        screenReport.enqueue(new LoadingScreenCallback(loadingScreen, 1));
                        UserPrefs.setPackageVersionUpdate(true);
                    } else {
                        loadingScreen.runOnUiThread(new LoadingScreenTask(loadingScreen, 2));
                    }
                    break;

                default:
                    LoginCallback loginHolder = (LoginCallback) holder.holder;
                    LoginActivity login = loginHolder.activity;
                    // Same steps as the loading-screen branch, applied to LoginActivity: step 1,
                    // the userId rewrite, then either a one-time screen report or
                    // LoginActivityTask on the UI thread.
                    login.step = 1;

                    if (AppConstants.loggedInUsers != null) {
                        int userId = AppConstants.loggedInUsers.get(0).getUserId();
                        SharedPreferences.Editor userIdEditor = UserPrefs.prefs.edit();
                        userIdEditor.putInt("userId", userId);
                        userIdEditor.apply();
                    }
                    if (!UserPrefs.getSavedPackageUpdate()) {
                        String currentScreen = String.valueOf(login.step);
                        Call screenReport = buildScreenReportCall(login.activity, currentScreen);
                        screenReport.enqueue(new LoginCallback(login, 1));
                        UserPrefs.setPackageVersionUpdate(true);
                    } else {
                        login.runOnUiThread(new LoginActivityTask(login, 0));
                    }
                    break;
            }

        }
    }

    /**
     * The diagonal threshold is 4.7 inches, inclusive; isMediumScreen uses 6.0, so a small screen
     * also counts as medium, and adjustForSmallScreen uses its own strict 5.0.
     */
    public static boolean isSmallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        float widthInches = width / xdpi;
        float heightInches = height / ydpi;
        return Math.sqrt(heightInches * heightInches + widthInches * widthInches) <= 4.7;
    }

    public static boolean isMediumScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        float widthInches = width / xdpi;
        float heightInches = height / ydpi;
        return Math.sqrt(heightInches * heightInches + widthInches * widthInches) <= 6.0;
    }

    /**
     * The you substring test rejects early; the pattern runs on the trimmed, lower-cased text.
     * Unlike extractYoutubeId, the path prefix is optional and any tail is accepted, so
     * youtube.com/ followed by 11 id characters passes here while extractYoutubeId returns null
     * for it.
     */
    public static boolean isYoutubeLink(String url) {
        if (url != null && !url.trim().isEmpty()) {
            String link = url.trim().toLowerCase();
            if (!link.contains("you")) {
                return false;
            }
            return link.matches("^(https?://)?((www|m)\\.)?(youtube\\.com|youtu\\.be)/(watch\\?v=|shorts/|live/)?[a-zA-Z0-9_-]{11}.*$");
        }
        return false;
    }

    /**
     * Opens a WhatsApp chat with support; falls back to e-mail when that fails.
     */
    public static void openWhatsAppSupport(Activity activity, Context context, int supportId, int mode, String videoLink, String message) {
        // Mode 0 sends the message, the details from buildAppInfo, the support id and a prompt,
        // with the id bolded by asterisks for VIP users; any other mode sends the message followed
        // by the video link.
        String text = mode == 0
                ? ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getIsVipUser().equals("yes")
                ? message + "\n\n" + buildAppInfo(context) + "\n*Support ID: " + supportId
                + "*\n\n\nPlease describe your issue below:\n\n"
                : message + "\n\n" + buildAppInfo(context) + "\nSupport ID: " + supportId
                + "\n\n\nPlease describe your issue below:\n\n"
                : message + "\n\nVideo link: " + videoLink;
        String supportNo = UserPrefs.getSupportNo();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + supportNo + "&text=" + Uri.encode(text)));
        // Any launch failure, such as no app handling the link, shows a toast and falls back to
        // e-mail with only the caller's message.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, 2131821337, Toast.LENGTH_SHORT).show();
            sendEmail(context, activity, UserPrefs.getSupportEmail(), "Hi, How can our team help you?", message);
        }
    }

    /** Saves the packages where loadSavedList reads them. */
    public static void saveList(Context context, List packages) {
        // Stored as one JSON string under a single key, replacing any list saved before.
        context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE).edit()
                .putString("youboosterprefList", new Gson().toJson(packages)).apply();
    }

    public static List loadSavedList(Context context) {
        String json = context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE).getString("youboosterprefList", null);
        // Null when nothing was saved yet.
        if (json == null) {
            return null;
        }
        // The element type comes from PackageInfoListToken's getType, so it must describe the same
        // list that saveList wrote.
        return new Gson().fromJson(json, new PackageInfoListToken().getType());
    }

    public static void openVipTab() {
        // bottomNav is a static field on MainActivity and is null until set there; post queues the
        // tab selection on the view's message queue rather than running it now.
        View view = MainActivity.bottomNav;
        if (view != null) {
            view.post(new TabSelectRunnable(2));
        }
    }
}
