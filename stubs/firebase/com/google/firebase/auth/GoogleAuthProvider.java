// Stand-in for Firebase Auth's Google provider (not served): wraps the Google Sign-In ID token as a credential.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {}

    /** The user is read from the ID token; the access token is not needed for that. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
