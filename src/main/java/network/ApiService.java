/*
 * Retrofit turns each method into one HTTP call whose path is the endpoint argument and whose form
 * body holds the @Field parameters in the order they are declared. The Gson converter set up in
 * ApiClient decodes each reply into a list, so the server must answer with a top-level JSON array.
 * An object or a malformed body fails conversion and reaches the call's failure callback instead
 * of a result. Every call built from ApiClient.getClient passes through AuthInterceptor before it
 * leaves. The methods share no state, and each Call object can be executed only once.
 */
package network;

import java.util.List;

import app.fenlatro.follow.adModels.AdStatusResponse;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.adModels.VersionOfApp;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The app's API (AppConstants.API_BASE_URL). Each call posts a form to the endpoint named by its
 * first argument; the last two fields are an MD5 hash and the key it is checked with
 * (ApiClient.signature or ApiClient.requestKey). "attempt" is the retry count the callbacks resend.
 */
public interface ApiService {

    /**
     * Carries no user fields at all, only the signature pair, and the reply decodes into a list of
     * VersionOfApp.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<VersionOfApp>> getAppVersions(@Path("endpoint") String endpoint,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * Sends identity fields instead of a user_id. Retrofit leaves any null String argument, such
     * as a null playerId, out of the form instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<UserOnLogin>> loginUser(@Path("endpoint") String endpoint, @Field("user_name") String userName,
            @Field("user_email") String userEmail, @Field("google_user_id") String googleUserId,
            @Field("player_id") String playerId, @Field("app_version") String appVersion,
            @Field("token_hash") String tokenHash, @Field("signature") String signature,
            @Field("request_key") String requestKey);

    /**
     * Has no attempt field, so nothing in the body counts retries of this call.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> updateScreen(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("current_screen") String currentScreen,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * The int user_id is written as its decimal text, so 42 goes out as user_id=42. The link and
     * both account strings are form-encoded, so an & or = inside a URL arrives escaped.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> addVideoLink(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("video_link") String videoLink, @Field("user_google_id") String userGoogleId,
            @Field("creator_email") String creatorEmail, @Field("token_hash") String tokenHash,
            @Field("attempt") String attempt, @Field("signature") String signature,
            @Field("request_key") String requestKey);

    /**
     * Has the same field list as several calls below (user_id, token_hash, attempt and the
     * signature pair), so only the endpoint string tells them apart on the wire.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> getAddedVideos(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> getViewerCampaignDetails(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> claimDailyReward(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * event_id sits between user_id and token_hash, and that fixes its place in the encoded body.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> getTrackMonetizationOrder(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("event_id") int eventId, @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> updateIsRated(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * This is the widest form. The three int campaign settings go out as plain text beside the
     * user fields, so a target or time limit of 0 is still sent rather than omitted.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> addNewCampaign(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("user_wrapper") String userWrapper, @Field("user_name") String userName,
            @Field("campaign_video_id") int campaignVideoId, @Field("campaign_target") int campaignTarget,
            @Field("campaign_time_limit") int campaignTimeLimit, @Field("user_country_code") String userCountryCode,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> getOfferPackages(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> getAnnouncements(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * Overloaded by parameters: this form sends only the common fields, while the next one adds
     * the video, campaign and viewer ids. Java picks between them by the arguments passed.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> reportViewer(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * campaign_id and viewer_id are ints, so they are always present, while a null videoId is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> reportViewer(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("video_id") String videoId, @Field("campaign_id") int campaignId, @Field("viewer_id") int viewerId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * Unlike viewerCompleted below, this sends no campaign or watch type and decodes into
     * CpcWrapper rather than AdStatusResponse.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> viewerCompletedCampaign(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> viewerStartedCampaign(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> submitSkip(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * success_status is a boolean and goes out as the text true or false.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> updateSeoScore(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("seo_score") int seoScore, @Field("success_status") boolean successStatus,
            @Field("video_id") String videoId, @Field("token_hash") String tokenHash, @Field("attempt") String attempt,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * viewerStarted and viewerCompleted are the only calls whose reply is a list of
     * AdStatusResponse, and neither sends an attempt count.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<AdStatusResponse>> viewerStarted(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("campaign_type") String campaignType, @Field("campaign_id") int campaignId,
            @Field("token_hash") String tokenHash, @Field("watch_type") String watchType,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<AdStatusResponse>> viewerCompleted(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("campaign_type") String campaignType, @Field("campaign_id") int campaignId,
            @Field("token_hash") String tokenHash, @Field("watch_type") String watchType,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * Filters by campaign_type, country_code and order_type. Any of these passed as null is
     * omitted from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> getCampaignsToWatch(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("campaign_type") String campaignType, @Field("country_code") String countryCode,
            @Field("token_hash") String tokenHash, @Field("order_type") String orderType,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * Sends no user_id. Paging uses the int page_index and video_limit, and the free-text query is
     * form-encoded like every other field.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> submitRequest(@Path("endpoint") String endpoint, @Field("page_index") int pageIndex,
            @Field("video_id") String videoId, @Field("video_limit") int videoLimit,
            @Field("token_hash") String tokenHash, @Field("query") String query,
            @Field("signature") String signature, @Field("request_key") String requestKey);

    /**
     * Like updateScreen, this carries no attempt field, and order_status and order_type are free
     * strings supplied by the caller.
     */
    @FormUrlEncoded
    @POST("{endpoint}")
    Call<List<CpcWrapper>> placeOrder(@Path("endpoint") String endpoint, @Field("user_id") int userId,
            @Field("order_status") String orderStatus, @Field("token_hash") String tokenHash,
            @Field("order_type") String orderType, @Field("signature") String signature,
            @Field("request_key") String requestKey);
}
