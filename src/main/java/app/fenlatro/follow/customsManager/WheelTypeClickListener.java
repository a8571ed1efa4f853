package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fenlatro.follow.R;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

/**
 * Records the chosen wheel in modes[0], a one-element array so the caller can read it after the
 * click. Mode 0 stores "spinWheel" and opens the spin dialog. Any other mode stores "coinWheel"
 * and opens the coin-wheel dialog. Both branches end with the spin button tinted
 * dashboard_background and the coin button grey.
 */
public final class WheelTypeClickListener implements View.OnClickListener {
    public final int mode;
    public final String[] modes;
    public final Context context;
    public final MaterialButton spinButton;
    public final MaterialButton coinButton;
    public final BottomSheetDialog dialog;
    public final Activity activity;
    public final LottieAnimationView animation1;
    public final LottieAnimationView animation2;
    public final MaterialButton button;
    public final ImageView icon;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;

    public WheelTypeClickListener(String[] modes, Context context, MaterialButton spinButton,
                                  MaterialButton coinButton, BottomSheetDialog dialog,
                                  Activity activity, LottieAnimationView animation1,
                                  LottieAnimationView animation2, MaterialButton button, ImageView icon,
                                  TextView label1, TextView label2, TextView label3, TextView label4, int mode) {this.mode = mode;
        this.modes = modes; this.context = context; this.spinButton = spinButton; this.coinButton = coinButton; this.dialog = dialog; this.activity = activity; this.animation1 = animation1; this.animation2 = animation2; this.button = button; this.icon = icon; this.label1 = label1; this.label2 = label2; this.label3 = label3; this.label4 = label4;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:modes[0] = "spinWheel";
                ColorStateList background = ContextCompat.getColorStateList(context, R.color.dashboard_background);
                spinButton.setBackgroundTintList(background);
                coinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                spinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dashboard_background));
                // The choice is stored before the dialog opens, so anything the dialog triggers
                // sees the new value.
                AppHelperUtils.showSpinDialog(dialog, context,
                        activity, animation1, animation2, coinButton, button, icon, label1, label2, label3, label4);
                break;

            default:modes[0] = "coinWheel";
                spinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dashboard_background));
                coinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                AppHelperUtils.showWheelDialog(dialog, context, activity,
                        animation1, animation2,coinButton, button, icon, label1, label2, label3, label4);
                break;
        }
    }
}
