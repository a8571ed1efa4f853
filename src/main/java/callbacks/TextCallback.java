package callbacks;

import android.widget.TextView;

import app.fenlatro.follow.customsManager.ConversionCallback;

/**
 * Writes a converted price into one text view (kind 25: the package detail sheet's prices).
 */
public final class TextCallback implements ConversionCallback {
    public final TextView textView;
    public final int kind;

    public TextCallback(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public final void onResult(String text) {
        textView.setText(text);
    }
}
