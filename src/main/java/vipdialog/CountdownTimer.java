/*
 * Drives the dialog's countdown display, ticking once a second. Each tick splits the remaining
 * time into days, hours, minutes and seconds, sets the label, and passes each part to
 * VipDialogFragment.updateDigit, which animates only boxes whose text changed. On finish it saves
 * the current time as countdown_start and installs a successor timer on the owner, so the display
 * never stops counting.
 */
package vipdialog;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public final class CountdownTimer extends android.os.CountDownTimer {
    public final VipDialogFragment owner;
    public final SharedPreferences prefs;
    public final CountdownViews views;

    public CountdownTimer(VipDialogFragment vipDialogFragment, long j, CountdownViews countdownViews, SharedPreferences sharedPreferences) {
        // j is the total duration in milliseconds; 1000 ms is the tick interval.
        super(j, 1000);
        this.owner = vipDialogFragment;
        this.views = countdownViews;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onFinish() {
        // Restart a fresh 72-hour countdown
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.edit().putLong("countdown_start", currentTimeMillis).apply();
        ArrayList arrayList = VipDialogFragment.productHashes;
        CountdownViews countdownViews = this.views;
        VipDialogFragment vipDialogFragment = this.owner;
        // Cancelling whatever timer the owner holds before replacing it keeps at most one such
        // timer running for the fragment.
        CountDownTimer countDownTimer = vipDialogFragment.countdownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 259200000 ms is 72 × 3600 × 1000; start returns the timer, so the field holds the
        // running instance.
        vipDialogFragment.countdownTimer = new CountdownTimer(vipDialogFragment, 259200000, countdownViews, sharedPreferences).start();
    }

    @Override
    public final void onTick(long j) {
        // Example: j = 90061000 ms is 90061 s, giving 1 day, 1 hour, 1 minute and 1 second; any
        // part of a second is dropped.
        long j2 = j / 1000;
        long j3 = j2 / 86400;
        long j4 = 3600;
        long j5 = (j2 % 86400) / j4;
        long j6 = (j2 % j4) / 60;
        long j7 = j2 % 60;
        // Days are shown from 86400 s, one whole day, up. Otherwise the day box is hidden.
        boolean z = j2 >= 86400;
        String str = "";
        if (z) {
            str = j3 + "D";
        }
        // Hours, minutes and seconds are zero-padded to two digits, so 5 hours shows as 05H, while
        // the days text has no padding.
        String format = String.format(Locale.getDefault(), "%02dH", new Object[]{Long.valueOf(j5)});
        String format2 = String.format(Locale.getDefault(), "%02dM", new Object[]{Long.valueOf(j6)});
        String format3 = String.format(Locale.getDefault(), "%02dS", new Object[]{Long.valueOf(j7)});
        CountdownViews countdownViews = this.views;
        TextView textView = countdownViews.labelView;
        VipDialogFragment vipDialogFragment = this.owner;
        if (textView != null) {
            textView.setText(vipDialogFragment.getString(2131821057));
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so below one day the day box takes no space.
        countdownViews.daysView.setVisibility(z ? 0 : 8);
        if (z) {
            VipDialogFragment.updateDigit(vipDialogFragment, countdownViews.daysView, str, countdownViews, 0);
        }
        // The last argument picks the cached text updateDigit compares against: 0 days, 1 hours, 2
        // minutes, 3 seconds.
        VipDialogFragment.updateDigit(vipDialogFragment, countdownViews.hoursView, format, countdownViews, 1);
        VipDialogFragment.updateDigit(vipDialogFragment, countdownViews.minutesView, format2, countdownViews, 2);
        VipDialogFragment.updateDigit(vipDialogFragment, countdownViews.secondsView, format3, countdownViews, 3);
    }
}
