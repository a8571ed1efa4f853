// The local server's api.service.example: undoes what interceptor.AuthInterceptor does to a request and answers the app's endpoints from an in-memory store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import interceptor.KeyIvProvider;
import server.LocalServer.Answer;

final class ApiEndpoints {

    static final String ENDPOINT_VERSIONS = "version_of_app";
    static final String ENDPOINT_LOGIN = "user_on_login";
    static final String ENDPOINT_UPDATE_SCREEN = "update_screen";

    /**
     * The form fields of each endpoint in the order the ApiService methods send them (the endpoint
     * itself is the path). A field is looked up by name, or by place when the form has exactly these.
     * "signature" and "request_key" close every form: md5 of the request key and the key at versions
     * and login, md5(userId + googleUserId + wrapper) and the request key elsewhere.
     */
    private static final String[] USER_ATTEMPT = {"user_id", "token_hash", "attempt", "signature", "request_key"};
    private static final String[] EVENT = {"user_id", "event_id", "token_hash", "attempt", "signature", "request_key"};
    private static final String[] WATCH = {"user_id", "campaign_type", "campaign_id", "token_hash", "watch_type", "signature", "request_key"};
    private static final Map<String, String[]> FIELDS = Map.ofEntries(
            Map.entry(ENDPOINT_VERSIONS, new String[]{"signature", "request_key"}),
            Map.entry(ENDPOINT_LOGIN, new String[]{"user_name", "user_email", "google_user_id", "player_id", "app_version", "token_hash", "signature", "request_key"}),
            Map.entry(ENDPOINT_UPDATE_SCREEN, new String[]{"user_id", "token_hash", "current_screen", "signature", "request_key"}),
            Map.entry("get_campaigns_to_watch", new String[]{"user_id", "campaign_type", "country_code", "token_hash", "order_type", "signature", "request_key"}),
            Map.entry("viewer_started_campaign", WATCH),
            Map.entry("viewer_completed_campaign", WATCH),
            Map.entry("spin_the_wheel", USER_ATTEMPT),
            Map.entry("spin_the_coins_wheel", USER_ATTEMPT),
            Map.entry("claim_user_daily_reward", USER_ATTEMPT),
            Map.entry("update_is_rated", USER_ATTEMPT),
            Map.entry("get_announcements", USER_ATTEMPT),
            Map.entry("get_offer_packages", USER_ATTEMPT),
            Map.entry("add_coins_update_watched_ad", USER_ATTEMPT),
            Map.entry("get_current_event_by_user", USER_ATTEMPT),
            Map.entry("monetization_get_participator_list", EVENT),
            Map.entry("get_track_monetization_order", EVENT),
            Map.entry("update_seo_score", new String[]{"user_id", "seo_score", "success_status", "video_id", "token_hash", "attempt", "signature", "request_key"}),
            Map.entry("add_new_video_link", new String[]{"user_id", "video_link", "user_google_id", "creator_email", "token_hash", "attempt", "signature", "request_key"}),
            Map.entry("get_added_video_link", USER_ATTEMPT),
            // VideoFetchTask sends the user, the campaign's link and id and the attempt under the names
            // page_index, video_id, video_limit and query: read by place.
            Map.entry("get_viewer_detail_campaign", new String[]{"user_id", "campaign_video_link", "campaign_id", "token_hash", "attempt", "signature", "request_key"}),
            // ClickActionListener sends the video, the type, the quantity, the seconds to watch and the
            // price it shows under the names user_wrapper, user_name, campaign_video_id,
            // campaign_target and campaign_time_limit: read by place, under names of their own.
            Map.entry("add_new_campaign", new String[]{"user_id", "video", "kind", "quantity", "watch_seconds", "shown_price", "search_query", "token_hash", "attempt", "signature", "request_key"}),
            // BoostFragment's campaign list: the user id goes as the endpoint's user_id, the status
            // ("inprogress" or "completed") as order_status.
            Map.entry("user_current_campaigns", new String[]{"user_id", "order_status", "token_hash", "order_type", "signature", "request_key"}),
            Map.entry("report_viewer", new String[]{"user_id", "video_id", "campaign_id", "viewer_id", "token_hash", "attempt", "signature", "request_key"}));

    /** A YouTube video link in any of the forms the app takes; group 1 is the video's id. */
    private static final Pattern VIDEO_LINK = Pattern.compile("(?:v=|youtu\\.be/|shorts/|live/)([A-Za-z0-9_-]{11})");

    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    /** Every wrapper handed out: the signing header keyonapi is made from one of them. */
    private final Set<String> wrappers = new HashSet<>();
    private final Set<String> nonces = new HashSet<>();
    /** The wrappers lately handed to each user id; a signature is made from one of them. */
    private final Map<String, Deque<String>> userWrappers = new HashMap<>();
    private final List<JsonObject> campaigns = new ArrayList<>();
    /** "userId:campaignId" of each watch: "started", then "completed". */
    private final Map<String, String> watches = new HashMap<>();
    /** When each "userId:campaignId" watch was completed. */
    private final Map<String, String> watchedAt = new LinkedHashMap<>();
    /** Each user's added video links (AddedVideoUrlInfo). */
    private final Map<String, JsonArray> addedVideos = new HashMap<>();
    /** "userId:campaignId" of the watches the campaign's owner reported. */
    private final Set<String> reported = new HashSet<>();
    private final OtherHosts shop;
    /** Per-user counters by "userId:name" (the rating reward taken, the SEO scores saved). */
    private final Map<String, Integer> counters = new HashMap<>();
    /** The paid shop orders already applied to their users. */
    private final Set<String> appliedOrders = new HashSet<>();

    ApiEndpoints(JsonObject data, OtherHosts shop) {
        this.data = data;
        this.shop = shop;
        for (JsonElement seeded : data.getAsJsonArray("users")) {
            JsonObject user = data.getAsJsonObject("newUser").deepCopy();
            seeded.getAsJsonObject().entrySet().forEach(field -> user.add(field.getKey(), field.getValue()));
            users.add(user);
        }
        for (JsonElement seeded : data.getAsJsonArray("campaigns")) {
            JsonObject campaign = seeded.getAsJsonObject().deepCopy();
            campaign.addProperty("campaignVideoLink", "https://www.youtube.com/watch?v=" + campaign.remove("videoId").getAsString());
            campaign.addProperty("campaignStatus", "inprogress");
            campaign.addProperty("achievedTarget", 0);
            campaign.addProperty("campaignCreatedAt", now());
            campaigns.add(campaign);
            // The seeded watches of users who completed this campaign.
            JsonArray watchedBy = campaign.has("watchedBy") ? campaign.remove("watchedBy").getAsJsonArray() : new JsonArray();
            for (JsonElement viewer : watchedBy) {
                String watch = viewer.getAsString() + ":" + campaign.get("campaignId").getAsString();
                watches.put(watch, "completed");
                watchedAt.put(watch, now());
                campaign.addProperty("achievedTarget", campaign.get("achievedTarget").getAsInt() + 1);
            }
            if (campaign.get("achievedTarget").getAsInt() >= campaign.get("campaignTarget").getAsInt()) {
                campaign.addProperty("campaignStatus", "completed");
                campaign.addProperty("campaignCompletedAt", now());
            }
        }
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    synchronized Answer handle(String method, String rawPath, String rawQuery, Headers headers, byte[] body) {
        String endpoint;
        Map<String, String> form;
        try {
            if (method.equals("POST")) {
                endpoint = rawPath.substring(1);
                form = body.length == 0 ? new LinkedHashMap<>() : parseForm(decrypt(body), FIELDS.get(endpoint));
            } else {
                // The whole request tail was encrypted and goes as one segment in URL-safe Base64.
                String tail = decrypt(Base64.getUrlDecoder().decode(rawPath.substring(1)));
                int query = tail.indexOf('?');
                endpoint = query < 0 ? tail : tail.substring(0, query);
                form = parseForm(query < 0 ? "" : tail.substring(query + 1), FIELDS.get(endpoint));
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Answer.text(400, "text/plain; charset=utf-8", "request cannot be decrypted");
        }
        // AuthInterceptor signs the URL the request goes to.
        boolean signed = signedByUs(headers, "https://api.service.example" + rawPath + (rawQuery == null ? "" : "?" + rawQuery));
        if (endpoint.equals(ENDPOINT_VERSIONS)) {
            // An empty list is the app's "no answer".
            return Answer.json(200, signed && keyed(form) ? list(data.getAsJsonObject("appVersion").deepCopy()) : new JsonArray());
        }
        if (endpoint.equals(ENDPOINT_LOGIN)) {
            return Answer.json(200, signed && keyed(form) ? login(form) : list(status("error")));
        }
        if (!FIELDS.containsKey(endpoint)) {
            return Answer.json(404, list(status("error")));
        }
        JsonObject user = user(form.get("user_id"));
        if (user == null) {
            return Answer.json(200, list(status("error")));
        }
        applyPaidOrders(user);
        if (!signed || !signedBy(user, form.get("signature"))) {
            // The answer's wrapper lets the app rebuild its signature and send the request again.
            return Answer.json(200, list(answer(user, "invalid")));
        }
        JsonObject answer;
        switch (endpoint) {
            case ENDPOINT_UPDATE_SCREEN:
            case "get_offer_packages":
                answer = answer(user, "success");
                answer.add("packageList", data.getAsJsonArray("packages").deepCopy());
                break;
            case "get_announcements":
                answer = answer(user, "success");
                answer.add("announcementList", data.getAsJsonArray("announcements").deepCopy());
                break;
            case "get_campaigns_to_watch":
                answer = campaignsToWatch(user, form.get("campaign_type"));
                break;
            case "viewer_started_campaign":
                answer = viewerStarted(user, form.get("campaign_id"));
                break;
            case "viewer_completed_campaign":
                answer = viewerCompleted(user, form.get("campaign_id"));
                break;
            case "spin_the_wheel":
                answer = spin(user, "spinLimit", "wheel");
                break;
            case "spin_the_coins_wheel":
                answer = spin(user, "coinsWheelLimit", "coinsWheel");
                break;
            case "claim_user_daily_reward":
                answer = dailyReward(user);
                break;
            case "add_coins_update_watched_ad":
                answer = installReward(user);
                break;
            case "get_current_event_by_user":
                answer = currentEvent(user);
                break;
            case "monetization_get_participator_list":
                answer = participants(user);
                break;
            case "get_track_monetization_order":
                answer = answer(user, "success");
                answer.add("orderList", orders(user));
                break;
            case "update_seo_score":
                answer = seoCheck(user, form.get("video_id"), form.get("seo_score"));
                break;
            case "add_new_video_link":
                answer = addVideo(user, form.get("video_link"));
                break;
            case "get_added_video_link":
                answer = answer(user, "success");
                answer.add("addedVideosList", addedVideos.getOrDefault(user.get("userId").getAsString(), new JsonArray()).deepCopy());
                break;
            case "get_viewer_detail_campaign":
                answer = viewers(user, form.get("campaign_id"));
                break;
            case "user_current_campaigns":
                answer = answer(user, "success");
                JsonArray mine = new JsonArray();
                // An in-progress campaign's priority: how many in-progress campaigns of its type the watch queue holds before it.
                Map<String, Integer> queued = new HashMap<>();
                for (JsonObject campaign : campaigns) {
                    int ahead = campaign.get("campaignStatus").getAsString().equals("inprogress")
                            ? queued.merge(campaign.get("campaignType").getAsString(), 1, Integer::sum) - 1 : 0;
                    if (campaign.get("userId").getAsString().equals(user.get("userId").getAsString())
                            && campaign.get("campaignStatus").getAsString().equals(form.get("order_status"))) {
                        JsonObject mineOne = campaign.deepCopy();
                        mineOne.addProperty("campaignOrderPriority", ahead);
                        mine.add(mineOne);
                    }
                }
                answer.add("userCampaignList", mine);
                break;
            case "add_new_campaign":
                answer = addCampaign(user, form);
                break;
            case "report_viewer":
                answer = reportViewer(user, form.get("campaign_id"), form.get("viewer_id"));
                break;
            default: // update_is_rated
                answer = once(user, "rated", "rating");
                if (answer.get("responseStatus").getAsString().equals("success")) {
                    user.addProperty("isRated", "yes");
                }
                break;
        }
        return Answer.json(200, list(answer));
    }

    static String decrypt(byte[] cipherText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The app's own key (32 characters, AES-256) and IV (16 characters).
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KeyIvProvider.key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(KeyIvProvider.iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String encoded, String[] names) {
        Map<String, String> form = new LinkedHashMap<>();
        List<String> values = new ArrayList<>();
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(name, value);
            values.add(value);
        }
        if (names != null && values.size() == names.length) {
            for (int i = 0; i < names.length; i++) {
                form.putIfAbsent(names[i], values.get(i));
            }
        }
        return form;
    }

    /**
     * Requests carrying the signing headers must have keyonapi = sha256hex(wrapper_deviceId_timestamp)
     * for a wrapper this server handed out, a nonce not seen before and X-Request-Signature =
     * Base64(HMAC-SHA256(device secret, timestamp + nonce + request URL)) for a device secret it
     * gave at sign-in. Requests without them (before the first wrapper and secret) pass.
     */
    private boolean signedByUs(Headers headers, String url) {
        String keyOnApi = headers.getFirst("keyonapi");
        if (keyOnApi == null) {
            return true;
        }
        String timestamp = headers.getFirst("X-Timestamp");
        String nonce = headers.getFirst("X-Nonce");
        if (nonce == null || !nonces.add(nonce)) {
            return false;
        }
        String suffix = "_" + headers.getFirst("X-Device-ID") + "_" + timestamp;
        if (wrappers.stream().noneMatch(wrapper -> hex("SHA-256", wrapper + suffix).equals(keyOnApi))) {
            return false;
        }
        for (JsonObject user : users) {
            if (user.has("device_secret")
                    && hmac(user.get("device_secret").getAsString(), timestamp + nonce + url).equals(headers.getFirst("X-Request-Signature"))) {
                return true;
            }
        }
        return false;
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return String.format("%032x", new BigInteger(1, bytes));
    }

    /** A fresh wrapper for this user, remembered so that the next keyonapi and signature can be checked. */
    private String wrapper(JsonObject user) {
        String wrapper = token();
        wrappers.add(wrapper);
        Deque<String> recent = userWrappers.computeIfAbsent(user.get("userId").getAsString(), id -> new ArrayDeque<>());
        recent.addFirst(wrapper);
        // Requests already on their way, and answers whose wrapper the app does not take up, leave
        // the app signing with an older wrapper of the same user.
        while (recent.size() > 64) {
            recent.removeLast();
        }
        return wrapper;
    }

    /** The signature hash must be md5(userId + googleUserId + wrapper) for a wrapper lately handed to the user. */
    private boolean signedBy(JsonObject user, String hash) {
        String prefix = user.get("userId").getAsString() + user.get("googleUserId").getAsString();
        for (String wrapper : userWrappers.getOrDefault(user.get("userId").getAsString(), new ArrayDeque<>())) {
            if (hex("MD5", prefix + wrapper).equals(hash)) {
                return true;
            }
        }
        return false;
    }

    /** The answer's common part with a message the app shows. */
    private JsonObject answer(JsonObject user, String status, String message) {
        JsonObject answer = answer(user, status);
        answer.addProperty("responseMessage", message);
        return answer;
    }

    /** The answer's common part: status, the user's coins and a fresh wrapper. */
    private JsonObject answer(JsonObject user, String status) {
        JsonObject answer = status(status);
        answer.addProperty("coinsBalance", user.get("coinsBalance").getAsString());
        answer.addProperty("updatedCoinsBalance", user.get("coinsBalance").getAsInt());
        answer.addProperty("wrapper", wrapper(user));
        return answer;
    }

    private void addCoins(JsonObject user, int coins) {
        user.addProperty("coinsBalance", user.get("coinsBalance").getAsInt() + coins);
    }

    /** The request's own key pair: signature must be md5(request_key). */
    private static boolean keyed(Map<String, String> form) {
        String key = form.get("request_key");
        return key != null && hex("MD5", key).equals(form.get("signature"));
    }

    private static JsonObject status(String status) {
        JsonObject json = new JsonObject();
        json.addProperty("responseStatus", status);
        return json;
    }

    private static JsonArray list(JsonObject one) {
        JsonArray list = new JsonArray();
        list.add(one);
        return list;
    }

    /**
     * Applies each of the user's paid shop orders once: the package whose product number
     * (watchTutorialLink) the order names adds its coins per unit (coins), its diamonds per unit
     * (diamond) or makes the user VIP on that plan (account), with the plan's campaign discount.
     */
    private void applyPaidOrders(JsonObject user) {
        for (JsonObject order : paidOrders(user)) {
            JsonObject payload = order.getAsJsonObject("payload");
            JsonObject pkg = packageNumbered(payload.get("productId").getAsString());
            if (!appliedOrders.add(order.get("orderId").getAsString()) || pkg == null) {
                continue;
            }
            String category = pkg.get("packageProductCategory").getAsString();
            if (category.equals("coins")) {
                addCoins(user, pkg.get("packageCoins").getAsInt() * payload.get("quantity").getAsInt());
            } else if (category.equals("diamond")) {
                user.addProperty("diamondBalance", user.get("diamondBalance").getAsFloat() + pkg.get("packageCoins").getAsInt() * payload.get("quantity").getAsInt());
            } else if (category.equals("account")) {
                user.addProperty("isVipUser", "yes");
                user.addProperty("vipAccountType", pkg.get("packageProductHash").getAsString());
                user.addProperty("vipPlanName", pkg.get("packageTitle").getAsString());
                user.add("vipDiscountPercent", pkg.get("vipDiscountPercent"));
            }
        }
    }

    /** The user's paid shop orders. */
    private List<JsonObject> paidOrders(JsonObject user) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : shop.orders()) {
            JsonObject payload = order.getAsJsonObject("payload");
            if (order.get("status").getAsString().equals("paid") && payload.has("userId")
                    && payload.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                paid.add(order);
            }
        }
        return paid;
    }

    /** The package whose product number (watchTutorialLink) is the given one, or null. */
    private JsonObject packageNumbered(String productId) {
        for (JsonElement element : data.getAsJsonArray("packages")) {
            if (element.getAsJsonObject().get("watchTutorialLink").getAsString().equals(productId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(String userId) {
        for (JsonObject user : users) {
            if (user.get("userId").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Creates the user at the first sign-in of a Google account (by its id); later sign-ins get the stored user. */
    private JsonArray login(Map<String, String> form) {
        String email = form.get("user_email");
        String googleId = form.get("google_user_id");
        if (email == null || email.isBlank() || googleId == null || googleId.isBlank()) {
            return list(status("error"));
        }
        JsonObject found = null;
        for (JsonObject user : users) {
            if (user.get("googleUserId").getAsString().equals(googleId)) {
                found = user;
                break;
            }
        }
        boolean created = found == null;
        if (created) {
            found = data.getAsJsonObject("newUser").deepCopy();
            int next = 1;
            for (JsonObject user : users) {
                next = Math.max(next, user.get("userId").getAsInt() + 1);
            }
            found.addProperty("userId", next);
            found.addProperty("userName", form.getOrDefault("user_name", email));
            found.addProperty("userEmail", email);
            found.addProperty("googleUserId", googleId);
            users.add(found);
        }
        applyPaidOrders(found);
        if (!found.has("device_secret")) {
            found.addProperty("device_secret", token());
        }
        JsonObject answer = found.deepCopy();
        answer.addProperty("isNewUser", created);
        // A blocked account signs in as "scam", which the app does not let in.
        answer.addProperty("responseStatus", answer.has("blocked") ? "scam" : "success");
        answer.remove("blocked");
        answer.addProperty("wrapper", wrapper(found));
        return list(answer);
    }

    /** Active campaigns of the type, not the user's own, not yet watched by the user and not yet at their target. */
    private JsonObject campaignsToWatch(JsonObject user, String type) {
        JsonArray list = new JsonArray();
        String userId = user.get("userId").getAsString();
        for (JsonObject campaign : campaigns) {
            if (campaign.get("campaignStatus").getAsString().equals("inprogress")
                    && campaign.get("campaignType").getAsString().equals(type)
                    && !campaign.get("userId").getAsString().equals(userId)
                    && !watches.containsKey(userId + ":" + campaign.get("campaignId").getAsString())) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"campaignId", "campaignTimeLimit", "campaignTarget", "campaignCoins", "campaignVideoLink"}) {
                    item.add(field, campaign.get(field));
                }
                item.add("campaignUserId", campaign.get("userId"));
                list.add(item);
            }
        }
        JsonObject answer = answer(user, "success");
        answer.add("campaignsList", list);
        return answer;
    }

    private JsonObject campaign(String campaignId) {
        for (JsonObject campaign : campaigns) {
            if (campaign.get("campaignId").getAsString().equals(campaignId)) {
                return campaign;
            }
        }
        return null;
    }

    private JsonObject viewerStarted(JsonObject user, String campaignId) {
        JsonObject campaign = campaign(campaignId);
        String watch = user.get("userId").getAsString() + ":" + campaignId;
        if (campaign == null || !campaign.get("campaignStatus").getAsString().equals("inprogress") || watches.containsKey(watch)) {
            return answer(user, "fail", "This campaign cannot be watched now.");
        }
        watches.put(watch, "started");
        return answer(user, "success");
    }

    /** Credits the campaign's coins per target once per user and campaign, after a started watch. */
    private JsonObject viewerCompleted(JsonObject user, String campaignId) {
        JsonObject campaign = campaign(campaignId);
        String watch = user.get("userId").getAsString() + ":" + campaignId;
        if (campaign == null || !"started".equals(watches.get(watch))) {
            return answer(user, "fail", "This watch was not started or is already counted.");
        }
        watches.put(watch, "completed");
        watchedAt.put(watch, now());
        addCoins(user, campaign.get("campaignCoins").getAsInt() / campaign.get("campaignTarget").getAsInt());
        int achieved = campaign.get("achievedTarget").getAsInt() + 1;
        campaign.addProperty("achievedTarget", achieved);
        if (achieved >= campaign.get("campaignTarget").getAsInt()) {
            campaign.addProperty("campaignStatus", "completed");
            campaign.addProperty("campaignCompletedAt", now());
        }
        return answer(user, "success");
    }

    /**
     * One spin of a wheel while the user has spins left (each spin uses one): the prize is drawn by
     * weight from the wheel's list and credited, and its place in the list (from 1) is the answer's
     * spinReward, the segment the app stops on.
     */
    private JsonObject spin(JsonObject user, String limit, String wheel) {
        int left = user.get(limit).getAsInt();
        if (left <= 0) {
            return answer(user, "limited", "No spins left.");
        }
        user.addProperty(limit, left - 1);
        JsonArray prizes = data.getAsJsonObject("rewards").getAsJsonArray(wheel);
        int total = 0;
        for (JsonElement prize : prizes) {
            total += prize.getAsJsonObject().get("weight").getAsInt();
        }
        int draw = random.nextInt(total);
        int index = 0;
        while (draw >= prizes.get(index).getAsJsonObject().get("weight").getAsInt()) {
            draw -= prizes.get(index++).getAsJsonObject().get("weight").getAsInt();
        }
        credit(user, prizes.get(index).getAsJsonObject());
        JsonObject answer = answer(user, "success");
        answer.addProperty("spinReward", index + 1);
        answer.addProperty(limit, left - 1);
        return answer;
    }

    /** Adds a prize's coins, SEO checks and spins to the user. */
    private static void credit(JsonObject user, JsonObject prize) {
        for (String field : new String[]{"coinsBalance", "seoLimit", "spinLimit"}) {
            if (prize.has(field)) {
                user.addProperty(field, user.get(field).getAsInt() + prize.get(field).getAsInt());
            }
        }
    }

    /**
     * The reward of the user's next day on the 30-day track (rewardClaimDay counts the days
     * claimed), the premium amount once the premium track is bought; one claim per 24 hours.
     */
    private JsonObject dailyReward(JsonObject user) {
        long now = System.currentTimeMillis();
        if (user.has("rewardClaimedAt") && now - user.get("rewardClaimedAt").getAsLong() < Duration.ofHours(24).toMillis()) {
            return answer(user, "limited");
        }
        JsonArray track = data.getAsJsonArray("dailyRewards");
        int day = user.get("rewardClaimDay").getAsInt();
        JsonArray reward = track.get(day % track.size()).getAsJsonArray();
        int amount = reward.get(user.get("rewardPurchaseStatus").getAsString().equals("yes") ? 2 : 1).getAsInt();
        JsonObject prize = new JsonObject();
        prize.addProperty(Map.of("coins", "coinsBalance", "seo_limit", "seoLimit", "spin_wheel", "spinLimit").get(reward.get(0).getAsString()), amount);
        credit(user, prize);
        user.addProperty("rewardClaimDay", (day + 1) % track.size());
        user.addProperty("rewardClaimedAt", now);
        JsonObject answer = answer(user, "success");
        answer.addProperty("rewardClaimDay", day + 1);
        return answer;
    }

    /** The coins for installing the partner app of the user's offer step (two steps, once each). */
    private JsonObject installReward(JsonObject user) {
        int step = user.get("adsCount").getAsInt();
        if (step >= 2) {
            return answer(user, "limited");
        }
        user.addProperty("adsCount", step + 1);
        addCoins(user, data.getAsJsonObject("rewards").get("watchedAd").getAsInt());
        return answer(user, "success");
    }

    /** A reward the user gets once per counter key; later claims are "limited". */
    private JsonObject once(JsonObject user, String counter, String reward) {
        String key = user.get("userId").getAsString() + ":" + counter;
        if (counters.containsKey(key)) {
            return answer(user, "limited", "Already claimed.");
        }
        counters.put(key, 1);
        addCoins(user, data.getAsJsonObject("rewards").get(reward).getAsInt());
        return answer(user, "success");
    }

    private JsonObject event() {
        return data.getAsJsonObject("event");
    }

    /**
     * Passes per user id in the running event: the seeded entries plus the paid shop orders for the
     * event's pass products and the join form's entry.
     */
    private Map<String, Integer> passes() {
        JsonObject event = event();
        Map<String, Integer> passes = new LinkedHashMap<>();
        for (JsonElement entry : event.getAsJsonArray("entries")) {
            passes.merge(entry.getAsJsonObject().get("userId").getAsString(), entry.getAsJsonObject().get("passes").getAsInt(), Integer::sum);
        }
        for (JsonObject order : shop.orders()) {
            JsonObject payload = order.getAsJsonObject("payload");
            String reference = payload.has("reference") ? payload.get("reference").getAsString() : "";
            // The quantity is the passes (1 or 100). The join form's entry is product 264 for its video link.
            boolean pass = reference.startsWith(event.get("productHash100Entry").getAsString() + "_")
                    || reference.startsWith(event.get("productHash1Entry").getAsString() + "_")
                    || payload.get("productId").getAsInt() == 264 && reference.contains("youtu");
            if (pass && order.get("status").getAsString().equals("paid") && payload.has("userId")) {
                passes.merge(payload.get("userId").getAsString(), payload.get("quantity").getAsInt(), Integer::sum);
            }
        }
        return passes;
    }

    /** The event's users and their passes, most passes first. */
    private List<Map.Entry<String, Integer>> ranking() {
        List<Map.Entry<String, Integer>> ranking = new ArrayList<>(passes().entrySet());
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        return ranking;
    }

    private JsonObject entry(String userId, int rank, int passes) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", Integer.parseInt(userId));
        entry.addProperty("eventRegistrationId", Integer.parseInt(userId) * 1000 + event().get("eventId").getAsInt());
        entry.addProperty("userRank", rank == 0 ? "-" : String.valueOf(rank));
        entry.addProperty("userPasses", String.valueOf(passes));
        JsonObject user = user(userId);
        entry.addProperty("channelTitle", user == null ? "" : user.get("userName").getAsString());
        return entry;
    }

    /** The running event with its time left, the user's entry if registered and the last winner. */
    private JsonObject currentEvent(JsonObject user) {
        JsonObject event = event();
        long left = Math.max(0, Duration.between(Instant.now(), Instant.parse(event.get("eventEndAt").getAsString())).getSeconds());
        JsonObject eventData = new JsonObject();
        for (String field : new String[]{"eventId", "eventCategory", "eventTitle", "eventStartAt", "eventEndAt", "eventStatus", "productHash1Entry", "productHash100Entry"}) {
            eventData.add(field, event.get(field));
        }
        eventData.addProperty("daysRemaining", left / 86400);
        eventData.addProperty("hoursRemaining", left % 86400 / 3600);
        eventData.addProperty("minutesRemaining", left % 3600 / 60);
        eventData.addProperty("secondsRemaining", left % 60);
        JsonObject answer = answer(user, left > 0 ? "success" : "fail");
        answer.add("eventData", eventData);
        String userId = user.get("userId").getAsString();
        List<Map.Entry<String, Integer>> ranking = ranking();
        answer.addProperty("isUserRegistered", false);
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).getKey().equals(userId)) {
                answer.addProperty("isUserRegistered", true);
                answer.add("userData", entry(userId, i + 1, ranking.get(i).getValue()));
            }
        }
        JsonObject winner = event.getAsJsonObject("lastWinner").deepCopy();
        JsonObject winnerUser = user(winner.get("winnerUserId").getAsString());
        winner.addProperty("channelTitle", winnerUser == null ? "" : winnerUser.get("userName").getAsString());
        answer.addProperty("winnerStatus", true);
        answer.add("winnerData", winner);
        return answer;
    }

    /** Everyone in the running event by rank, and the user's own entry (rank "-" and no passes if not in). */
    private JsonObject participants(JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonArray list = new JsonArray();
        JsonObject mine = entry(userId, 0, 0);
        List<Map.Entry<String, Integer>> ranking = ranking();
        for (int i = 0; i < ranking.size(); i++) {
            JsonObject entry = entry(ranking.get(i).getKey(), i + 1, ranking.get(i).getValue());
            list.add(entry);
            if (ranking.get(i).getKey().equals(userId)) {
                mine = entry;
            }
        }
        JsonObject answer = answer(user, "success");
        answer.add("participantsList", list);
        answer.add("currentUserEventData", mine);
        return answer;
    }

    /** The user's paid shop orders (HandleOrderInfo); an unpaid checkout is not yet an order. */
    private JsonArray orders(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject order : paidOrders(user)) {
            JsonObject payload = order.getAsJsonObject("payload");
            String reference = payload.has("reference") ? payload.get("reference").getAsString() : "";
            JsonObject info = new JsonObject();
            info.add("userId", payload.get("userId"));
            info.addProperty("purchaseId", list.size() + 1);
            info.add("gpaOrderId", order.get("orderId"));
            info.addProperty("platformName", "web");
            info.addProperty("productHash", reference);
            // the link (or other reference) the app ordered it for
            info.addProperty("userChannelLink", reference);
            info.addProperty("packageTitle", "Product " + payload.get("productId").getAsString());
            // the order row shows by the package's category and targets; a product no package numbers is a custom order
            info.addProperty("productCategory", "custom");
            boolean completed = false;
            int target = 0;
            JsonObject pkg = packageNumbered(payload.get("productId").getAsString());
            if (pkg != null) {
                for (String field : new String[]{"packageTitle", "targetSubscribers", "targetViews", "targetLikes", "targetWatchHour", "targetCustom"}) {
                    info.add(field, pkg.get(field));
                }
                String category = pkg.get("packageProductCategory").getAsString();
                info.addProperty("productCategory", category);
                // coins, diamonds and plans are applied at once (applyPaidOrders)
                completed = category.matches("coins|diamond|account");
                // the counters count the target the category names (targetViews for views)
                JsonElement count = pkg.get("target" + Character.toUpperCase(category.charAt(0)) + category.substring(1));
                target = count == null || count.getAsString().isEmpty() ? 0 : count.getAsInt();
            }
            info.addProperty("orderStatus", completed ? "completed" : "inprogress");
            // nothing is delivered here: the whole target remains until the order is completed
            info.addProperty("orderStartPoint", 0);
            info.addProperty("targetCount", target);
            info.addProperty("orderRemainsTarget", completed ? 0 : target);
            info.addProperty("purchaseQuantity", payload.get("quantity").getAsString());
            info.addProperty("purchaseStatus", "paid");
            info.addProperty("status", "paid");
            info.add("orderCreatedAt", order.get("createdAt"));
            list.add(info);
        }
        return list;
    }

    /**
     * Saves a video's SEO score in the user's added videos. A new score uses one SEO check of the
     * user's allowance ("limited" when none is left); the same score saved again (the app sends it
     * from the analysis and from the sheet that shows it) costs nothing.
     */
    private JsonObject seoCheck(JsonObject user, String videoId, String score) {
        JsonObject video = null;
        for (JsonElement added : addedVideos.getOrDefault(user.get("userId").getAsString(), new JsonArray())) {
            Matcher id = VIDEO_LINK.matcher(added.getAsJsonObject().get("addedVideoLink").getAsString());
            if (id.find() && id.group(1).equals(videoId)) {
                video = added.getAsJsonObject();
            }
        }
        String key = user.get("userId").getAsString() + ":seo:" + videoId + ":" + score;
        int left = user.get("seoLimit").getAsInt();
        if (!counters.containsKey(key)) {
            if (left <= 0) {
                return answer(user, "limited", "No SEO checks left.");
            }
            user.addProperty("seoLimit", --left);
            counters.put(key, 1);
        }
        if (video != null) {
            video.addProperty("videoSeoScore", Integer.parseInt(score));
            video.addProperty("videoSeoClickCount", video.get("videoSeoClickCount").getAsInt() + 1);
        }
        JsonObject answer = answer(user, "success");
        answer.addProperty("seoLimit", left);
        return answer;
    }

    /** Keeps a YouTube video link for the user as sent, once each; its title comes from the known videos. */
    private JsonObject addVideo(JsonObject user, String link) {
        Matcher id = VIDEO_LINK.matcher(link == null ? "" : link);
        JsonArray added = addedVideos.computeIfAbsent(user.get("userId").getAsString(), key -> new JsonArray());
        if (!id.find()) {
            return answer(user, "fail", "That is not a YouTube video link.");
        }
        for (JsonElement video : added) {
            if (video.getAsJsonObject().get("addedVideoLink").getAsString().equals(link)) {
                return answer(user, "fail", "This video is already added.");
            }
        }
        JsonObject video = new JsonObject();
        video.addProperty("addedVideoId", added.size() + 1);
        video.add("userId", user.get("userId"));
        video.addProperty("addedVideoLink", link);
        video.addProperty("videoTitle", "");
        for (JsonElement known : data.getAsJsonArray("videos")) {
            if (known.getAsJsonObject().get("id").getAsString().equals(id.group(1))) {
                video.add("videoTitle", known.getAsJsonObject().get("title"));
            }
        }
        video.addProperty("videoSeoScore", 0);
        video.addProperty("videoSeoClickCount", 0);
        added.add(video);
        JsonObject answer = answer(user, "success");
        answer.add("addedVideosList", added.deepCopy());
        return answer;
    }

    /** The viewers who completed a watch of the user's own campaign. */
    private JsonObject viewers(JsonObject user, String campaignId) {
        JsonObject campaign = campaign(campaignId);
        if (campaign == null || !campaign.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return answer(user, "fail", "Only the campaign's owner sees its viewers.");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> watch : watchedAt.entrySet()) {
            String[] ids = watch.getKey().split(":");
            if (ids[1].equals(campaignId)) {
                JsonObject viewer = new JsonObject();
                viewer.addProperty("campaignViewerId", list.size() + 1);
                viewer.add("campaignId", campaign.get("campaignId"));
                viewer.addProperty("userId", Integer.parseInt(ids[0]));
                viewer.addProperty("userName", user(ids[0]).get("userName").getAsString());
                viewer.addProperty("userWatchedDateTime", watch.getValue());
                viewer.addProperty("isUserReported", reported.contains(watch.getKey()) ? "yes" : "no");
                list.add(viewer);
            }
        }
        JsonObject answer = answer(user, "success");
        answer.add("campaignViewerList", list);
        return answer;
    }

    /** The campaign's owner reports one of its viewers, once. */
    private JsonObject reportViewer(JsonObject user, String campaignId, String viewerId) {
        JsonObject campaign = campaign(campaignId);
        String watch = viewerId + ":" + campaignId;
        if (campaign == null || !campaign.get("userId").getAsString().equals(user.get("userId").getAsString())
                || !watchedAt.containsKey(watch) || !reported.add(watch)) {
            return answer(user, "fail", "This viewer cannot be reported.");
        }
        return answer(user, "success");
    }

    /**
     * A campaign for the user's video, priced here as the boost screen prices it: per 10 of the
     * quantity, the type's rate (views 450, likes 2000, subscribers 2450) plus 150 for each 15
     * seconds to watch above 45, less the VIP discount. Viewers share the price less the
     * campaignCoinsDeductionPercent.
     */
    private JsonObject addCampaign(JsonObject user, Map<String, String> form) {
        if (user.has("blocked")) {
            return answer(user, "blocked", "This account is blocked.");
        }
        Map<String, Integer> rates = Map.of("views", 450, "likes", 2000, "subscribers", 2450);
        String type = form.get("kind");
        int target;
        int seconds;
        try {
            target = Integer.parseInt(form.get("quantity"));
            seconds = Integer.parseInt(form.get("watch_seconds"));
        } catch (NumberFormatException e) {
            return answer(user, "fail", "This campaign cannot be created.");
        }
        Matcher id = Pattern.compile("([A-Za-z0-9_-]{11})$").matcher(form.getOrDefault("video", ""));
        int active = 0;
        for (JsonObject campaign : campaigns) {
            if (campaign.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && campaign.get("campaignStatus").getAsString().equals("inprogress")) {
                active++;
            }
        }
        if (!rates.containsKey(type) || target <= 0 || seconds < 45 || !id.find() || active >= user.get("maxActiveCampaigns").getAsInt()) {
            return answer(user, "fail", "This campaign cannot be created.");
        }
        int full = (seconds - 45) / 15 * 150 * target / 10 + rates.get(type) * target / 10;
        int price = full - user.get("vipDiscountPercent").getAsInt() * full / 100;
        if (user.get("coinsBalance").getAsInt() < price) {
            return answer(user, "fail", "Not enough coins for this campaign.");
        }
        addCoins(user, -price);
        JsonObject campaign = new JsonObject();
        campaign.addProperty("campaignId", campaigns.stream().mapToInt(c -> c.get("campaignId").getAsInt()).max().orElse(0) + 1);
        campaign.add("userId", user.get("userId"));
        campaign.addProperty("campaignType", type);
        campaign.addProperty("campaignTarget", target);
        campaign.addProperty("campaignTimeLimit", seconds);
        campaign.addProperty("campaignCoins", price - price * user.get("campaignCoinsDeductionPercent").getAsInt() / 100);
        campaign.addProperty("campaignVideoLink", "https://www.youtube.com/watch?v=" + id.group(1));
        campaign.addProperty("campaignStatus", "inprogress");
        campaign.addProperty("achievedTarget", 0);
        campaign.addProperty("campaignCreatedAt", now());
        campaigns.add(campaign);
        return answer(user, "success");
    }
}
