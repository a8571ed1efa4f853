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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import server.LocalServer.Answer;

final class ApiEndpoints {

    /** interceptor.KeyIvProvider's key (32 characters, AES-256) and IV (16 characters). */
    static final String KEY = "9f3c2a7e5b1d4c8a6e0f2b7d3a9c5e1f";
    static final String IV = "4d7a1c9e3b6f2a8d";

    static final String ENDPOINT_VERSIONS = "version_of_app";
    static final String ENDPOINT_LOGIN = "login";
    static final String ENDPOINT_UPDATE_SCREEN = "update_screen";

    /**
     * The form fields of each endpoint in the order the ApiService methods send them (the endpoint
     * itself is the path). A field is looked up by name, or by place when the form has exactly these.
     */
    private static final Map<String, String[]> FIELDS = Map.of(
            ENDPOINT_VERSIONS, new String[]{"hash", "key"},
            ENDPOINT_LOGIN, new String[]{"userName", "userEmail", "googleUserId", "playerId", "appVersion", "tokenHash", "hash", "key"},
            ENDPOINT_UPDATE_SCREEN, new String[]{"userId", "tokenHash", "currentScreen", "hash", "key"});

    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    /** Every wrapper handed out: the signing header keyonapi is made from one of them. */
    private final Set<String> wrappers = new HashSet<>();

    ApiEndpoints(JsonObject data) {
        this.data = data;
        for (JsonElement seeded : data.getAsJsonArray("users")) {
            JsonObject user = data.getAsJsonObject("newUser").deepCopy();
            seeded.getAsJsonObject().entrySet().forEach(field -> user.add(field.getKey(), field.getValue()));
            users.add(user);
        }
    }

    synchronized Answer handle(String method, String rawPath, Headers headers, byte[] body) {
        String endpoint;
        Map<String, String> form;
        try {
            if (method.equals("POST")) {
                endpoint = rawPath.substring(1);
                form = body.length == 0 ? new LinkedHashMap<>() : parseForm(decrypt(body), FIELDS.get(endpoint));
            } else {
                // The whole request tail was encrypted; its Base64 may hold '/' and so span segments.
                String tail = decrypt(Base64.getDecoder().decode(rawPath.substring(1)));
                int query = tail.indexOf('?');
                endpoint = query < 0 ? tail : tail.substring(0, query);
                form = parseForm(query < 0 ? "" : tail.substring(query + 1), FIELDS.get(endpoint));
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return Answer.text(400, "text/plain; charset=utf-8", "request cannot be decrypted");
        }
        if (!signedByUs(headers)) {
            return Answer.json(200, endpoint.equals(ENDPOINT_VERSIONS) ? new JsonArray() : list(status("error")));
        }
        switch (endpoint) {
            case ENDPOINT_VERSIONS:
                return Answer.json(200, versions(form));
            case ENDPOINT_LOGIN:
                return Answer.json(200, login(form));
            case ENDPOINT_UPDATE_SCREEN:
                return Answer.json(200, updateScreen(form));
            default:
                return Answer.json(404, list(status("error")));
        }
    }

    static String decrypt(byte[] cipherText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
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
     * for a wrapper this server handed out. Requests without them (before any wrapper) pass.
     */
    private boolean signedByUs(Headers headers) {
        String keyOnApi = headers.getFirst("keyonapi");
        if (keyOnApi == null) {
            return true;
        }
        String suffix = "_" + headers.getFirst("X-Device-ID") + "_" + headers.getFirst("X-Timestamp");
        for (String wrapper : wrappers) {
            if (hex("SHA-256", wrapper + suffix).equals(keyOnApi)) {
                return true;
            }
        }
        return false;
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

    /** A fresh wrapper, remembered so that the next request's keyonapi can be checked. */
    private String wrapper() {
        String wrapper = token();
        wrappers.add(wrapper);
        return wrapper;
    }

    /** The request's own key pair: hash must be md5(key). */
    private static boolean keyed(Map<String, String> form) {
        String key = form.get("key");
        return key != null && hex("MD5", key).equals(form.get("hash"));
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

    private JsonObject user(String userId) {
        for (JsonObject user : users) {
            if (user.get("userId").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The app's version settings; an empty list (the app's "no answer") when the key pair is wrong. */
    private JsonArray versions(Map<String, String> form) {
        return keyed(form) ? list(data.getAsJsonObject("appVersion").deepCopy()) : new JsonArray();
    }

    /** Creates the user at the first sign-in of a Google account; later sign-ins get the stored user. */
    private JsonArray login(Map<String, String> form) {
        String email = form.get("userEmail");
        String googleId = form.get("googleUserId");
        if (!keyed(form) || email == null || email.isBlank() || googleId == null || googleId.isBlank()) {
            return list(status("error"));
        }
        JsonObject found = null;
        for (JsonObject user : users) {
            if (user.get("googleUserId").getAsString().equals(googleId) || user.get("userEmail").getAsString().equalsIgnoreCase(email)) {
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
            found.addProperty("userName", form.getOrDefault("userName", email));
            found.addProperty("userEmail", email);
            found.addProperty("googleUserId", googleId);
            users.add(found);
        }
        if (!found.has("device_secret")) {
            found.addProperty("device_secret", token());
        }
        JsonObject answer = found.deepCopy();
        answer.addProperty("isNewUser", created);
        answer.addProperty("responseStatus", "success");
        answer.addProperty("wrapper", wrapper());
        return list(answer);
    }

    /** The start screen's refresh: status, coins and the packages on sale. */
    private JsonArray updateScreen(Map<String, String> form) {
        JsonObject user = user(form.get("userId"));
        if (user == null) {
            return list(status("error"));
        }
        JsonObject answer = status("success");
        answer.addProperty("coinsBalance", user.get("coinsBalance").getAsString());
        answer.add("packageList", data.getAsJsonArray("packages").deepCopy());
        answer.addProperty("wrapper", wrapper());
        return list(answer);
    }
}
