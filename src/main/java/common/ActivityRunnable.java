package common;

import android.app.Activity;
import android.widget.Toast;

import app.fenlatro.follow.R;

/**
 * Runs on the UI thread of the activity. Kind 1: the video's details could not be fetched for the
 * SEO analysis (SeoAnalysisTask), which the user is told in a toast.
 */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, R.string.failed_to_load_video_info, Toast.LENGTH_SHORT).show();
    }
}
