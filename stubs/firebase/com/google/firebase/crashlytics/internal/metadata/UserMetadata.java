// Stand-in for a Crashlytics internal (not served): no crash reports are kept here, so there is no metadata to update.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;

public final class UserMetadata {
    /** Would store the rollout features of a report; no report is written here. */
    public static void b(UserMetadata metadata, List<?> features) {
    }
}
