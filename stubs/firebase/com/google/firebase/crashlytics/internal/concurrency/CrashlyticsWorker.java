// Stand-in for a Crashlytics internal (not served): no crash reports here, so its queued step has nothing to do.
package com.google.firebase.crashlytics.internal.concurrency;

public final class CrashlyticsWorker {
    public static void c() {
    }
}
