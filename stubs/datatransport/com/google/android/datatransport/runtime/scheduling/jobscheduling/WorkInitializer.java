// Stand-in for a datatransport internal (not served): no events are stored here, so there is no pending upload to schedule.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class WorkInitializer {
    public static void b(WorkInitializer initializer) {
    }
}
