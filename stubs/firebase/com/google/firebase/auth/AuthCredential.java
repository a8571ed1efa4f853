// Stand-in for Firebase Auth's credential (not served): the Google ID token handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public final class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
