// The local server's hosts other than the API: update JSON, oEmbed, YouTube Data API, thumbnails, currency rates, checkout (billing stand-in, answers unpaid), legal pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import server.LocalServer.Answer;

/**
 * Answers the non-API hosts from the in-memory seed object and from orders recorded here, not from
 * the live services. Only seeded videos are known, every thumbnail is one grey JPEG, rates exist
 * only with USD as base, and a checkout order stays unpaid unless a test marks it paid in-process.
 */
final class OtherHosts {

    private static final Pattern VIDEO_ID = Pattern.compile("[?&]v=([A-Za-z0-9_-]{11})");

    private final JsonObject data;
    /** Checkout orders by id: the payload the app sent and "unpaid" or "paid". */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private byte[] thumbnail;

    OtherHosts(JsonObject data) {
        this.data = data;
    }

    Answer handle(String host, String method, URI uri, byte[] body) {
        String path = uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        switch (host) {
            case "updates.example":
                return path.equals("/abb/update.json") ? Answer.json(200, data.get("update")) : notFound();
            case "noembed.com":
                return path.equals("/embed") ? noembed(query) : notFound();
            case "www.youtube.com":
                return path.equals("/oembed") ? youtubeOembed(query) : notFound();
            case "www.googleapis.com":
                return path.equals("/youtube/v3/videos") ? videos(query) : notFound();
            case "img.youtube.com":
                // Any path of this shape, for any video id or size name, gets the same 480x360
                // grey JPEG, whereas the real host serves each video's own picture.
                return path.matches("/vi/[^/]+/[^/]+\\.jpg") ? new Answer(200, "image/jpeg", thumbnail()) : notFound();
            case "api.frankfurter.dev":
                return path.equals("/latest") ? frankfurter(query) : notFound();
            case "open.er-api.com":
                return path.startsWith("/v6/latest/") ? erApi(path.substring("/v6/latest/".length())) : notFound();
            case "shop.example":
                if (method.equals("POST") && path.equals("/api/checkout/airwallex")) {
                    return checkout(body);
                }
                if (path.equals("/diamonds")) {
                    return diamondsPage();
                }
                return path.startsWith("/pay/") ? payPage(path.substring("/pay/".length())) : notFound();
            case "legal.example":
                return legal(path);
            default:
                return notFound();
        }
    }

    /** Copies of the checkout orders, each with its orderId, payload, status and createdAt. */
    synchronized List<JsonObject> orders() {
        List<JsonObject> copies = new ArrayList<>();
        orders.forEach((id, order) -> {
            JsonObject copy = order.deepCopy();
            copy.addProperty("orderId", id);
            copies.add(copy);
        });
        return copies;
    }

    synchronized boolean markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.addProperty("status", "paid");
        return true;
    }

    private static Answer notFound() {
        return Answer.text(404, "text/plain; charset=utf-8", "Not Found");
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private JsonObject video(String id) {
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("id").getAsString().equals(id)) {
                return video.getAsJsonObject();
            }
        }
        return null;
    }

    /** The video named by the query's watch URL (its v= parameter), or null. */
    private JsonObject watchedVideo(String query) {
        Matcher matcher = VIDEO_ID.matcher("?" + URLDecoder.decode(query, StandardCharsets.UTF_8));
        return matcher.find() ? video(matcher.group(1)) : null;
    }

    private static JsonObject oembed(JsonObject video) {
        String id = video.get("id").getAsString();
        JsonObject json = new JsonObject();
        json.addProperty("type", "video");
        json.addProperty("title", video.get("title").getAsString());
        json.addProperty("author_name", video.get("channelTitle").getAsString());
        json.addProperty("author_url", "https://www.youtube.com/channel/" + video.get("channelId").getAsString());
        json.addProperty("provider_name", "YouTube");
        json.addProperty("provider_url", "https://www.youtube.com/");
        json.addProperty("thumbnail_url", "https://img.youtube.com/vi/" + id + "/hqdefault.jpg");
        json.addProperty("thumbnail_width", 480);
        json.addProperty("thumbnail_height", 360);
        return json;
    }

    private Answer noembed(String query) {
        // Only videos in the seed's videos array resolve; a URL of any other video gets the error
        // object, where noembed would describe that video.
        JsonObject video = watchedVideo(query);
        if (video == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "no matching providers found for " + param(query, "url"));
            return Answer.json(200, error);
        }
        JsonObject json = oembed(video);
        json.addProperty("url", "https://www.youtube.com/watch?v=" + video.get("id").getAsString());
        return Answer.json(200, json);
    }

    private Answer youtubeOembed(String query) {
        JsonObject video = watchedVideo(query);
        return video == null ? notFound() : Answer.json(200, oembed(video));
    }

    /** YouTube Data API videos.list: the key must be the one the API server hands out. */
    private Answer videos(String query) {
        // The key is checked only against the seed's appVersion.youApiKey. The part parameter is
        // ignored, so every item carries snippet, contentDetails and statistics, whereas the real
        // API returns only the parts requested.
        String key = data.getAsJsonObject("appVersion").get("youApiKey").getAsString();
        if (!key.equals(param(query, "key"))) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "API key not valid. Please pass a valid API key.");
            JsonObject wrapped = new JsonObject();
            wrapped.add("error", error);
            return Answer.json(400, wrapped);
        }
        JsonArray items = new JsonArray();
        String ids = param(query, "id");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject video = video(id);
            if (video == null) {
                continue;
            }
            JsonObject snippet = new JsonObject();
            for (String field : new String[]{"publishedAt", "channelId", "title", "description", "channelTitle"}) {
                snippet.add(field, video.get(field));
            }
            snippet.add("tags", video.get("tags"));
            JsonObject details = new JsonObject();
            details.add("duration", video.get("duration"));
            details.add("definition", video.get("definition"));
            JsonObject statistics = new JsonObject();
            for (String field : new String[]{"viewCount", "likeCount", "commentCount"}) {
                statistics.add(field, video.get(field));
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", id);
            item.add("snippet", snippet);
            item.add("contentDetails", details);
            item.add("statistics", statistics);
            items.add(item);
        }
        JsonObject json = new JsonObject();
        json.addProperty("kind", "youtube#videoListResponse");
        json.add("items", items);
        return Answer.json(200, json);
    }

    /** One plain grey placeholder picture for every thumbnail. */
    private synchronized byte[] thumbnail() {
        if (thumbnail == null) {
            BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(0x9E9E9E));
            graphics.fillRect(0, 0, 480, 360);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "jpg", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            thumbnail = out.toByteArray();
        }
        return thumbnail;
    }

    /** Rates against USD, the only base the data file holds. */
    private JsonObject rates() {
        JsonObject rates = data.getAsJsonObject("rates").deepCopy();
        rates.addProperty("USD", 1.0);
        return rates;
    }

    private Answer frankfurter(String query) {
        String from = param(query, "from");
        String to = param(query, "to");
        JsonObject all = rates();
        // Unlike Frankfurter, whose default base is EUR and which accepts other bases, this
        // answers only with USD as base, even when from is absent, and gives 404 for any other
        // from.
        if (from != null && !from.equals("USD") || to != null && !all.has(to)) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "not found");
            return Answer.json(404, error);
        }
        JsonObject rates = new JsonObject();
        for (Map.Entry<String, JsonElement> rate : all.entrySet()) {
            if (!rate.getKey().equals("USD") && (to == null || to.equals(rate.getKey()))) {
                rates.add(rate.getKey(), rate.getValue());
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("amount", 1.0);
        json.addProperty("base", "USD");
        json.add("rates", rates);
        return Answer.json(200, json);
    }

    private Answer erApi(String base) {
        JsonObject json = new JsonObject();
        // Only USD works as a base here; the real service accepts other currency codes.
        if (!base.equals("USD")) {
            json.addProperty("result", "error");
            json.addProperty("error-type", "unsupported-code");
            return Answer.json(404, json);
        }
        json.addProperty("result", "success");
        json.addProperty("base_code", "USD");
        json.add("rates", rates());
        return Answer.json(200, json);
    }

    /**
     * Records the order that payments.CheckoutTask sends (productId, quantity, reference, email, …)
     * and answers it unpaid with its payment page; only LocalServer.markPaid changes that.
     */
    private synchronized Answer checkout(byte[] body) {
        JsonObject payload;
        boolean whole;
        try {
            payload = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            whole = !payload.get("email").getAsString().isBlank() && payload.get("productId").getAsInt() > 0
                    && payload.get("quantity").getAsInt() > 0;
        } catch (RuntimeException e) { // not JSON, or a field missing or not a number
            payload = null;
            whole = false;
        }
        if (!whole) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("error", "An order needs a product, a quantity and an e-mail.");
            return Answer.json(400, error);
        }
        String orderId = UUID.randomUUID().toString();
        JsonObject order = new JsonObject();
        order.add("payload", payload);
        order.addProperty("status", "unpaid");
        order.addProperty("createdAt", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        orders.put(orderId, order);
        JsonObject json = new JsonObject();
        json.addProperty("order_id", orderId);
        json.addProperty("status", "unpaid");
        json.addProperty("checkoutUrl", "https://shop.example/pay/" + orderId);
        return Answer.json(200, json);
    }

    private synchronized Answer payPage(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) {
            return notFound();
        }
        return Answer.text(200, "text/html; charset=utf-8", "<html><body><h1>Order " + orderId + "</h1><p>Status: "
                + order.get("status").getAsString() + ". This local checkout takes no payment.</p></body></html>");
    }

    /** The diamond store's page (the versions answer's diamondStoreLink): the diamond packages and their prices. */
    private Answer diamondsPage() {
        StringBuilder rows = new StringBuilder();
        for (JsonElement element : data.getAsJsonArray("packages")) {
            JsonObject pkg = element.getAsJsonObject();
            if (pkg.get("packageProductCategory").getAsString().equals("diamond")) {
                rows.append("<li>").append(pkg.get("packageDescription").getAsString()).append(": $")
                        .append(pkg.get("saleAmount").getAsString()).append("</li>");
            }
        }
        return Answer.text(200, "text/html; charset=utf-8", "<html><body><h1>Diamonds</h1><ul>" + rows
                + "</ul><p>Buy them in the app; this local shop takes no payment.</p></body></html>");
    }

    private static Answer legal(String path) {
        String title = path.equals("/privacy-policy") ? "Privacy policy"
                : path.equals("/terms-condition") ? "Terms and conditions" : null;
        if (title == null) {
            return notFound();
        }
        return Answer.text(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>The app's " + title.toLowerCase() + " (local page).</p></body></html>");
    }
}
