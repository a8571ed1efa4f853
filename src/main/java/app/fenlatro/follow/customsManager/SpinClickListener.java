/*
 * Handles a spin click for one of two reward wheels. It spends one spin from the first logged-in
 * user's count, locks the controls and sends the spin request through AppHelperUtils. The views it
 * does not update, along with the handler, animation and activity, are only handed into the
 * SeoWheelStarter or CoinWheelStarter that goes with the request. spunFlags and spinResults are
 * arrays so that this listener and that starter share the same slots.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.fenlatro.follow.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * Two wheels share this listener. Mode 0 uses the spin limit and an SEO wheel spin, and mode 1
 * uses the coin-wheel limit and a coin wheel spin. callback is cast back to the type its constructor
 * took, so each mode needs its own constructor.
 */
public final class SpinClickListener implements View.OnClickListener {
    public final int mode;
    public final TextView spinCountView;
    public final ImageView spinIcon;
    public final MaterialButton spinButton;
    public final TextView statusText;
    public final MaterialButton secondButton;
    /**
     * Slot 0 marks a mode-0 spin as started. It is set here and never cleared in this class, so
     * another holder of the same array must reset it before another mode-0 request can go out.
     */
    public final boolean[] spunFlags;
    /**
     * Mode 0 zeroes slot 0 before each request it sends.
     */
    public final int[] spinResults;
    public final Context context;
    public final Handler handler;
    public final Runnable callback;
    public final LottieAnimationView animation;
    public final Activity activity;
    public final TextView hintText;

    public SpinClickListener(TextView spinCountView, ImageView spinIcon,
                             MaterialButton spinButton,
                             TextView statusText, MaterialButton secondButton,
                             boolean[] spunFlags, int[] spinResults, Context context, Handler handler,
                             SeoRewardSpinner callback,
                             LottieAnimationView animation, Activity activity, TextView hintText) {mode = 0;
        this.spinCountView = spinCountView; this.spinIcon = spinIcon; this.spinButton = spinButton; this.statusText = statusText; this.secondButton = secondButton; this.spunFlags = spunFlags; this.spinResults = spinResults; this.context = context; this.handler = handler; this.callback = callback; this.animation = animation; this.activity = activity; this.hintText = hintText;
    }

    public SpinClickListener(
            TextView spinCountView, TextView statusText, MaterialButton spinButton, Context context, boolean[] spunFlags, int[] spinResults, Handler handler, CoinRewardSpinner callback, LottieAnimationView animation, Activity activity, ImageView spinIcon, TextView hintText, MaterialButton secondButton
    ) {mode = 1;
        this.spinCountView = spinCountView; this.statusText = statusText; this.spinButton = spinButton; this.context = context; this.spunFlags = spunFlags; this.spinResults = spinResults; this.handler = handler; this.callback = callback; this.animation = animation; this.activity = activity; this.spinIcon = spinIcon; this.hintText = hintText; this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // The count is read from and written back to loggedInUsers.get(0), so an empty list
            // throws here. For example, a limit of 3 becomes 2, which is stored and shown, while a
            // limit of 0 or less only shows the toast.
            case 0:int spinLimit = AppConstants.loggedInUsers.get(0).getSpinLimit();
                // The spin is spent and the controls are locked before spunFlags[0] is checked. A
                // click made while the flag is still set therefore lowers the count without
                // sending a request.
                if (spinLimit > 0) {spinLimit--;
                    AppConstants.loggedInUsers.get(0).setSpinLimit(spinLimit);
                    spinCountView.setText(String.valueOf(spinLimit));
                    spinIcon.setVisibility(View.INVISIBLE);
                    // The spin button, second button and status text are put into the spinning
                    // state here, and nothing in this class restores them.
                    spinButton.setClickable(false);
                    spinButton.setText(R.string.status_spinning);
                    statusText.setText(R.string.status_spinning);
                    secondButton.setClickable(false);
                    // Only one spin request may be in flight at a time.
                    if (!spunFlags[0]) {
                        spunFlags[0] = true;
                        spinResults[0] = 0;
                        // The user id comes from UserPrefs rather than loggedInUsers, and the
                        // count argument is the string "1".
                        AppHelperUtils.submitSeoWheelSpin(context, UserPrefs.getUserIDPref(), String.valueOf(1), new SeoWheelStarter(handler, (SeoRewardSpinner) callback, spinButton, animation, activity, spinIcon, hintText, secondButton));
                    }
                } else {Toast.makeText(context, 2131821077, Toast.LENGTH_LONG).show();}
                break;
            // This branch does not check spunFlags. The flags and results are handed to
            // CoinWheelStarter with the request, and the button stops taking clicks until the spin ends.
            default: int coinsWheelLimit = AppConstants.loggedInUsers.get(0).getCoinsWheelLimit();
                if (coinsWheelLimit > 0) {coinsWheelLimit--;
                    AppConstants.loggedInUsers.get(0).setCoinsWheelLimit(coinsWheelLimit);
                    spinCountView.setText(String.valueOf(coinsWheelLimit));
                    // Mode 1 leaves spinIcon and secondButton as they are. Instead it clears
                    // statusText's animation and fades the spin button in before locking it.
                    statusText.clearAnimation();
                    AppHelperUtils.fadeIn(spinButton);
                    spinButton.setText(R.string.status_spinning);
                    spinButton.setClickable(false);
                    // Both arrays go into CoinWheelStarter unchanged, and this branch writes
                    // neither.
                    AppHelperUtils.submitCoinsWheelSpin(context, UserPrefs.getUserIDPref(), String.valueOf(1), new CoinWheelStarter(spunFlags, spinResults, handler, (CoinRewardSpinner) callback, spinButton, animation, activity, spinIcon, hintText, secondButton));
                } else {Toast.makeText(context, 2131821076, Toast.LENGTH_LONG).show();}
                break;
        }
    }
}
