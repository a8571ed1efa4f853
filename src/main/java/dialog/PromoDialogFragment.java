/*
 * Shows a status popup for a monetization event: onAttach keeps the context, and onCreateView
 * inflates the layout, starts the background and counter animations, and stores its views in
 * public fields. Those fields, the current dialog and the event info are read and written by the
 * click listeners and the countdown timer that act on this fragment. When there are logged-in
 * users it asks for the current event with holders wrapping itself; otherwise it shows a retry
 * dialog. reportEvent starts a checkout and records a pending entry.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.support.TaskHolder;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.MonetizationEventInfo;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public class PromoDialogFragment extends Fragment
{
    public static final HashMap cache = new HashMap();
    /**
     * Static, so entries outlive each fragment; keyed by hash, so a second report with the same
     * hash replaces the first.
     */
    public static final HashMap pendingEvents = new HashMap();

    public RelativeLayout animationLayout;
    public TextView pointsText;
    public TextView coinsText;
    public TextView statusText;
    public TextView countText;
    public TextView timerView;

    public FrameLayout container;

    public MonetizationEventInfo eventInfo;
    /**
     * Set in onAttach; onCreateView loads an animation with it, so it relies on attach having run
     * first.
     */
    public Context context;
    public String productName;
    public String channelName;

    public Activity activity;

    public MaterialButton actionButton;
    public ImageView closeButton;
    /** The event's title and its last winner, filled when the event loads (TaskHolder kind 18). */
    public TextView titleView;
    public ImageView winnerThumb;
    public TextView winnerName;
    public TextView winnerPasses;
    public View winnerVideo;

    /**
     * No assignment appears in this class; reportEvent dereferences it, so it must be set before a
     * rating is reported.
     */
    public TaskHolder helper;
    public BottomSheetDialog dialog;

    /**
     * Each call starts its own loop, which runs while the view is attached and ends once it is
     * gone. Calling it twice on one view runs two loops that overwrite each other.
     */
    public static void startCounterAnimation(TextView view, final int[] values) {
        // The first run goes through a main-looper handler; the runnable later reposts on the text
        // view itself.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Animation inAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_up);
        final Animation outAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_down);

        Runnable updateRunnable = new TextCycleRunnable(values,view,inAnimation,outAnimation,handler);

        handler.post(updateRunnable);
    }

    /**
     * For arguments 264, 7, 1 and "abc", this starts a checkout with 264, 1 and "abc_7", then maps
     * "abc" to a status entry built with 7.
     */
    public final void reportEvent(int eventId, int videoItemId, int points, String currentHashNumber) {
        helper.startCheckout(eventId, points, currentHashNumber + "_" + videoItemId);
        pendingEvents.put(currentHashNumber, new status.StatusEntry(7));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A non-Activity context leaves activity null, and that null is passed on to the helper
        // calls below.
        if(context instanceof Activity)
            this.activity = (Activity)context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false; the container only supplies layout params and the fragment system
        // adds the view.
        View view = inflater.inflate(R.layout.user_account_status_popup, container, false);

        this.container = view.findViewById(R.id.VipStatusPopUp_Mainframe);

        //#################################################### Layout and TextView starts here ########################//
        animationLayout = view.findViewById(R.id.gifLayoutLogs);

        TextView pointsTextView = view.findViewById(R.id.gifPoints);
        TextView coinsTextView = view.findViewById(R.id.gifCoin);

        timerView = view.findViewById(R.id.timer_text_view);

        LottieAnimationView lottieAnimationView = view.findViewById(R.id.status_vip_background);
        // Only frames 70 through 210 of the Lottie file play.
        lottieAnimationView.setMinAndMaxFrame(70,210);
        lottieAnimationView.playAnimation();
        //#################################################### Animation starts here ######################//

        Animation gifAnimation = AnimationUtils.loadAnimation(context, R.anim.gif_animation);
        animationLayout.startAnimation(gifAnimation);

        // Start the counter animation for TextView
        int[] pointsValues = {10, 100, 400, 800, 1200, 1800, 2500, 3000, 3500, 4000};
        // Both counters cycle through 10 values, taking 8300 ms per pass, until the view is gone.
        startCounterAnimation(pointsTextView, pointsValues);

        int[] coinsValues = {10, 100, 500, 1000, 10000, 30000, 50000, 100000, 200000, 300000};
        startCounterAnimation(coinsTextView, coinsValues);

        pointsText = view.findViewById(R.id.pointsText);
        coinsText = view.findViewById(R.id.gifLayoutLogs_Coins);
        statusText = view.findViewById(R.id.status);
        countText = view.findViewById(R.id.status_token_count);
        actionButton = view.findViewById(R.id.viewTransactions);
        closeButton = view.findViewById(R.id.closeButton);
        titleView = view.findViewById(R.id.eventTitle);
        winnerThumb = view.findViewById(R.id.winnerThumb);
        winnerName = view.findViewById(R.id.winnerName);
        winnerPasses = view.findViewById(R.id.winnerPasses);
        winnerVideo = view.findViewById(R.id.winnerVideo);
        //#################################################### Layout and TextView Ends here ########################//

        // Without logged-in users show the retry dialog instead of loading the campaign
        if (AppConstants.loggedInUsers == null || AppConstants.loggedInUsers.isEmpty()) {
            AppHelperUtils.showCancelableRetryDialog(activity, context);
            return view;
        }

        // Four holders, two of each type, all wrap this fragment, and the literal "1" is sent as a
        // string.
        AppHelperUtils.submitCurrentEventRequest(context,activity, UserPrefs.getUserIDPref(), String.valueOf(1),new DialogFragmentHolder(this),
                new DialogFragmentHolder(this),new FragmentHolder(this),new FragmentHolder(this));

        return view;
    }

}
