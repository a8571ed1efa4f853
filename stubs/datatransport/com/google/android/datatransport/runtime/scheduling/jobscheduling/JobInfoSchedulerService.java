// Stand-in for a datatransport internal (not served): no events are sent here, so no upload job runs to be finished.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public final class JobInfoSchedulerService {
    public static void a(JobInfoSchedulerService service, JobParameters params) {
    }
}
