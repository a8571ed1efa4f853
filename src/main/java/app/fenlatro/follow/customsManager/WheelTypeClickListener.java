/*
 * Switches a reward sheet between the spin wheel and the coin wheel when one of two buttons is
 * clicked. The click writes the choice, retints the buttons and passes the shared dialog and its
 * views to AppHelperUtils.showSpinDialog or showWheelDialog. Both helpers receive the same
 * argument list. Only spinButton and coinButton are changed here, and the dialog, animations and
 * text views are forwarded as they are.
 */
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
 * Records the chosen wheel in wheelType[0], a one-element array so the caller can read it after the
 * click. Mode 0 stores "spinWheel" and opens the spin dialog. Any other mode stores "coinWheel"
 * and opens the coin-wheel dialog. Both branches end with the spin button tinted
 * dashboard_background and the coin button grey.
 */
public final class WheelTypeClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Only slot 0 is written, so the array needs at least one element, and the caller keeps the
     * reference to read the choice.
     */
    public final String[] wheelType;
    public final Context context;
    /**
     * Used only for its background tint, and neither dialog helper receives this button.
     */
    public final MaterialButton spinButton;
    public final MaterialButton coinButton;
    public final BottomSheetDialog dialog;
    public final Activity activity;
    public final LottieAnimationView lottieSpinner;
    public final LottieAnimationView lottieCoins;
    public final MaterialButton spinNowButton;
    public final ImageView exitIcon;
    public final TextView congrats;
    public final TextView congratsMsg;
    public final TextView prizeIndicator;
    public final TextView actualPrize;

    public WheelTypeClickListener(String[] wheelType, Context context, MaterialButton spinButton,
                                  MaterialButton coinButton, BottomSheetDialog dialog,
                                  Activity activity, LottieAnimationView lottieSpinner,
                                  LottieAnimationView lottieCoins, MaterialButton spinNowButton, ImageView exitIcon,
                                  TextView congrats, TextView congratsMsg, TextView prizeIndicator, TextView actualPrize, int mode) {this.mode = mode;
        this.wheelType = wheelType; this.context = context; this.spinButton = spinButton; this.coinButton = coinButton; this.dialog = dialog; this.activity = activity; this.lottieSpinner = lottieSpinner; this.lottieCoins = lottieCoins; this.spinNowButton = spinNowButton; this.exitIcon = exitIcon; this.congrats = congrats; this.congratsMsg = congratsMsg; this.prizeIndicator = prizeIndicator; this.actualPrize = actualPrize;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:wheelType[0] = "spinWheel";
                // The spin button's tint is assigned twice with the same colour resource, so its
                // final tint is dashboard_background in this mode too.
                ColorStateList background = ContextCompat.getColorStateList(context, R.color.dashboard_background);
                spinButton.setBackgroundTintList(background);
                // The coin button turns grey in both modes, so the two branches end with identical
                // tints and differ only in the stored string and the helper called.
                coinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                spinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dashboard_background));
                AppHelperUtils.showSpinDialog(dialog, context,
                        activity, lottieSpinner, lottieCoins, coinButton, spinNowButton, exitIcon, congrats, congratsMsg, prizeIndicator, actualPrize);
                break;

            default:wheelType[0] = "coinWheel";
                spinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.dashboard_background));
                coinButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.grey));
                // showWheelDialog gets the same arguments in the same order as showSpinDialog.
                AppHelperUtils.showWheelDialog(dialog, context, activity,
                        lottieSpinner, lottieCoins,coinButton, spinNowButton, exitIcon, congrats, congratsMsg, prizeIndicator, actualPrize);
                break;
        }
    }
}
