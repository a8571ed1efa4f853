// Stand-in for Firebase Auth's user (not served): e-mail and name from the ID token's claims, uid derived from the e-mail.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public final class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    private FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    /** Reads the claims part of a JWT ("header.claims.signature"); the same e-mail always gives the same uid. */
    static FirebaseUser fromIdToken(String idToken) throws JSONException {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("not an ID token");
        }
        byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP);
        JSONObject claims = new JSONObject(new String(json, StandardCharsets.UTF_8));
        String email = claims.getString("email");
        String uid = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        return new FirebaseUser(uid, email, claims.has("name") ? claims.getString("name") : null);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
