/*
 * Holds process-wide session data and constants in public static fields. These include the cached
 * login users that the network callbacks read at index 0, several cached strings for the signed-in
 * account, request endpoint names, storage key names and fixed URLs. Being abstract with only
 * static members, it is used by class name and cannot be instantiated directly.
 */
package app.fenlatro.follow.customsManager;

import app.fenlatro.follow.adModels.UserOnLogin;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public abstract class SessionCache {

    /**
     * Like the other cached strings below, this starts as null and is filled only by assignment
     * from outside this class.
     */
    public static String cachedUid  = null;
    /**
     * Starts empty. Callbacks read get(0), so it must hold at least one UserOnLogin before their
     * responses arrive, or they throw IndexOutOfBoundsException.
     */
    public static List<UserOnLogin> loggedInUsers  = new ArrayList<>();

    public static String  cachedEmail = null;
    public static int maxActiveCampaigns = 0;
    public static String cachedIdToken  = null;
    public static String cachedDisplayName = null;

    public static final int DEFAULT_RETRY_COUNT = 3;

    public static final String WRAPPER_KEY   = "wrapper";

    /**
     * Not final, so any class may replace it at run time, unlike the constants around it.
     */
    public static String SUPPORT_EMAIL = "support@mail.example";

    /**
     * Ends in a slash, so relative names such as the ENDPOINT_ constants resolve beneath it
     * instead of replacing its last path segment.
     */
    public static final String API_BASE_URL       = "https://api.service.example/";
    public static final String APP_NAME           = "fenlatro";
    /**
     * The same compile-time constant as APP_NAME; changing APP_NAME changes both.
     */
    public static final String APP_ID             = APP_NAME;

    public static final String DEVICE_SECURITY_KEY   = "device_security";
    public static final String DEVICE_ID_KEY         = "device_ID";
    public static final String DEVICE_SECRET_KEY     = "device_SECRET";
    public static final String DEVICE_HASH_KEY       = "device_HASH";
    public static final String DEVICE_SECRET_API_KEY = "device_secret_api";

    public static final String APP_VERSION_KEY            = "version_of_app";
    public static final String USER_ON_LOGIN_KEY          = "user_on_login";
    public static final String CURRENT_CAMPAIGNS_KEY      = "user_current_campaigns";


    /**
     * Bare names with no leading slash, matching the trailing slash on API_BASE_URL.
     */
    public static final String ENDPOINT_GET_CAMPAIGNS_TO_WATCH       = "get_campaigns_to_watch";

    public static final String ENDPOINT_VIEWER_STARTED_CAMPAIGN      = "viewer_started_campaign";
    public static final String ENDPOINT_VIEWER_COMPLETED_CAMPAIGN    = "viewer_completed_campaign";
    public static final String ENDPOINT_ADD_NEW_VIDEO_LINK           = "add_new_video_link";
    public static final String ENDPOINT_GET_ADDED_VIDEO_LINK         = "get_added_video_link";
    public static final String ENDPOINT_ADD_NEW_CAMPAIGN             = "add_new_campaign";
    public static final String ENDPOINT_GET_VIEWER_DETAIL_CAMPAIGN   = "get_viewer_detail_campaign";
    public static final String ENDPOINT_REPORT_VIEWER                = "report_viewer";

    public static final String ENDPOINT_GET_PACKAGES                = "get_packages";
    public static final String ENDPOINT_GET_TRACK_MONETIZATION_ORDER= "get_track_monetization_order";
    public static final String ENDPOINT_GET_ANNOUNCEMENTS           = "get_announcements";

    public static final String ENDPOINT_GET_CURRENT_EVENT_BY_USER    = "get_current_event_by_user";
    public static final String ENDPOINT_MONETIZATION_PARTICIPATOR_LIST = "monetization_get_participator_list";
    public static final String ENDPOINT_UPDATE_SEO_SCORE             = "update_seo_score";
    public static final String ENDPOINT_CLAIM_DAILY_REWARD           = "claim_user_daily_reward";
    public static final String ENDPOINT_SPIN_THE_WHEEL               = "spin_the_wheel";
    public static final String ENDPOINT_SPIN_THE_COINS_WHEEL         = "spin_the_coins_wheel";
    public static final String ENDPOINT_ADD_COINS_UPDATE_WATCHED_AD  = "add_coins_update_watched_ad";
    public static final String ENDPOINT_GET_OFFER_PACKAGES           = "get_offer_packages";
    public static final String ENDPOINT_UPDATE_IS_RATED              = "update_is_rated";

    /**
     * A mutable flag that defaults to false; nothing in this class reads it.
     */
    public static boolean FEATURE_ENABLED = false;

    public static final String PRIVACY_POLICY_URL  = "https://legal.example/privacy-policy";
    public static final String TERMS_URL = "https://legal.example/terms-condition";

    /**
     * A prefix ending in a slash, so a path segment can be appended directly.
     */
    public static final String YOUTUBE_THUMBNAIL_URL = "https://img.youtube.com/vi/";

    /**
     * Queried from the OneSignal SDK on every call; the result is not stored in any field here.
     */
    public static String getOneSignalPlayerID() {
        // The chained calls have no null checks, so a null user or subscription returned by the
        // SDK throws NullPointerException here.
        return OneSignal.getUser().getPushSubscription().getId();
    }
}
