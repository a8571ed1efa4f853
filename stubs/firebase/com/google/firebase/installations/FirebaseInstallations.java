// Stand-in for a Firebase Installations internal (not served): no installation is registered with a server here.
package com.google.firebase.installations;

public final class FirebaseInstallations {
    /** Would refresh the installation's registration; there is none to refresh. */
    public static void d(FirebaseInstallations installations) {
    }
}
