/*
 * Bundles the five text views of one countdown with the last text shown in each of its four time
 * boxes. updateDigit compares new text with these fields and skips the flip animation for boxes
 * whose text has not changed.
 */
package vipdialog;

import android.widget.TextView;

public final class CountdownViews {
    public final TextView daysView;
    public final TextView hoursView;
    public final TextView labelView;
    public String lastDays = "";
    public String lastHours = "";
    public String lastMinutes = "";
    public String lastSeconds = "";
    public final TextView minutesView;
    public final TextView secondsView;

    public CountdownViews(TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.daysView = textView;
        this.hoursView = textView2;
        this.minutesView = textView3;
        this.secondsView = textView4;
        this.labelView = textView5;
    }
}
