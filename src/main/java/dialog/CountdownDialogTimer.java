/*
 * Counts down to a campaign's end with one tick per second, writing the remaining time into a text
 * view and, at zero, marking it expired and closing the host's open sheet.
 */
package dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.TargetActionClickListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public final class CountdownDialogTimer extends CountDownTimer
{
    public final TextView timerText;
    public final PromoDialogFragment host;
    public CountdownDialogTimer(PromoDialogFragment host,long millisInFuture,TextView timerText)
    {
        super(millisInFuture,1000);
        this.host = host;
        this.timerText = timerText;
    }

    @Override
    public final void onFinish() {
        timerText.setText (R.string.txt_campaign_expired);

       // The claimed state and the rebinding happen only if a sheet is showing at expiry;
       // otherwise only the expired text is set.
       if(host.dialog != null && host.dialog.isShowing() ) {
           host.timerView.setClickable(false);
           host.timerView.setText (R.string.txt_claimed);
           host.dialog.dismiss();

           // After expiry, container clicks are rebound to TargetActionClickListener with action 4.
           host.container.setOnClickListener(new TargetActionClickListener(this,4));
       }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        host.timerView.setClickable(true);
        NumberFormat twoDigits = new DecimalFormat("00");
        // Each unit is the remainder left after the larger one, so 90061000 ms gives "01D : 01H :
        // 01M : 01s Left"; days past 99 print as three or more digits.
        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

        String remainingText = twoDigits.format(days) + "D : " + twoDigits.format(hours) + "H : " + twoDigits.format(minutes) + "M : " + twoDigits.format(seconds) + "s Left";

        timerText.setText(remainingText);

    }
}
