// Stand-in for a datatransport internal (not served): no upload alarm is set here, so its follow-up step has nothing to do.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static void a() {
    }
}
