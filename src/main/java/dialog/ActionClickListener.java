/*
 * Handles one click by action code: 0 opens the post sheet for joining an event, 1 opens the
 * reward claim sheet, and 2 and every other value report a rating for the event. Both sheets are
 * stored in the owner's dialog field, which each open overwrites. The claim sheet wires its
 * thumbs-up and thumbs-down icons to new listeners of this class with codes 2 and 3. Ratings go
 * through the owner's reportEvent, and only when the owner already has event info.
 */
package dialog;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.ClickActionListener;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.MainNavListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener
{
      /// This Class opens the event dialogs and reports the rating clicks

    public final PromoDialogFragment owner;
    /**
     * Fixed at construction; values other than 0, 1 and 2 all take the default branch.
     */
    public final int action;
    public final int eventId;

    public ActionClickListener(PromoDialogFragment dialogFragment, int eventId,int action)
    {
        this.action = action;
        this.owner = dialogFragment;
        this.eventId = eventId;
    }

    @Override
    public final void onClick (View view)
    {
        View inflatedView;
         switch (action)
         {
             case 0 :
                 // A new sheet replaces owner.dialog, so dismiss listeners and the timer act on
                 // this one from now on.
                 owner.dialog = new BottomSheetDialog(owner.context, R.style.BottomSheetDialogTheme);
                 // requireNonNull throws if the dialog has no window; the root only lends layout
                 // params, since inflate is told not to attach.
                 ViewGroup postRoot =
                         (ViewGroup) Objects.requireNonNull
                                 (owner.dialog.getWindow()).
                                 getDecorView().getRootView();
                 inflatedView = LayoutInflater.from(owner.context).inflate(R.layout.post_repost_popup,postRoot,false);
                 owner.dialog.setContentView(inflatedView);
                 // Back presses and outside taps no longer close the sheet, so closing goes
                 // through the cancel icon or code that dismisses the dialog.
                 owner.dialog.setCancelable(false);
                 // from() needs the inflated view's parent, which setContentView has just placed
                 // inside the sheet, and throws if that parent has no bottom sheet behavior.
                 BottomSheetBehavior postBehavior = BottomSheetBehavior.from((View) inflatedView.getParent());
                 postBehavior.setSkipCollapsed(true);
                 // A peek height equal to the full screen height, with the collapsed state
                 // skipped, makes the sheet open at full size.
                 postBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

                 owner.dialog.show();

                 FrameLayout btnSubmit = inflatedView.findViewById(R.id.event_submit_btn);
                 EditText channelName = inflatedView.findViewById(R.id.event_user_channel_input);
                 EditText videoLink = inflatedView.findViewById(R.id.event_video_url_input);

                 if(!UserPrefs.getEventChannelName().isEmpty())
                     channelName.setText(UserPrefs.getEventChannelName());
                 if(!UserPrefs.getEventVideoLink().isEmpty())
                     videoLink.setText(UserPrefs.getEventVideoLink());

                 // The submit listener gets the two input fields themselves, so it reads whatever
                 // the user typed at click time.
                 btnSubmit.setOnClickListener(new ClickActionListener (owner,channelName,videoLink,eventId,owner.context));

                 ImageView cancelImage = inflatedView.findViewById(R.id.PostRepostPopUp_Cancel_Button);
                 cancelImage.setOnClickListener(new DismissClickListener
                                    (owner,0));
                break;

             case 1 :
                 owner.dialog = new BottomSheetDialog(owner.context, R.style.BottomSheetDialogTheme);
                 ViewGroup rewardRoot =
                         (ViewGroup) Objects.requireNonNull
                                 (owner.dialog.getWindow()).getDecorView()
                                 .getRootView();

                  inflatedView = LayoutInflater.from(owner.context).inflate(R.layout.claiming_reward_popup,rewardRoot,false);
                 owner.dialog.setContentView(inflatedView);
                 owner.dialog.setCancelable(false);
                 BottomSheetBehavior rewardBehavior = BottomSheetBehavior.from((View) inflatedView.getParent());
                 rewardBehavior.setSkipCollapsed(true);
                 rewardBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);

                 owner.dialog.show();

                 LinearLayout ctaLoading = inflatedView.findViewById(R.id.layout_campaign_cta_loading);
                 // Hidden before the request starts; the same layout goes to the MainNavListener.
                 ctaLoading.setVisibility(View.INVISIBLE);

                 RecyclerView recyclerView = inflatedView.findViewById(R.id.Reward_Claim_ReyclerView);
                 // The participants request goes out as soon as the sheet shows, with the literal
                 // "1" as an argument.
                 AppHelperUtils.submitParticipantsRequest(owner.context,owner.activity, UserPrefs.getUserIDPref(),eventId,recyclerView, String.valueOf(1),new MainNavListener ( ctaLoading));

                 // The entry is the channel and video saved by the join form.
                 owner.productName = UserPrefs.getEventVideoLink();
                 owner.channelName = UserPrefs.getEventChannelName();
                 TextView productNameTxt = inflatedView.findViewById(R.id.claiming_summary_link_name);
                 // The label is the date_time string followed directly by the video link, with no
                 // separator.
                 productNameTxt.setText(owner.context.getString(R.string.date_time) +owner.productName);

                  TextView channelNameTxt = inflatedView.findViewById(R.id.claiming_summary_channel_name);
                  channelNameTxt.setText(owner.channelName+" "+owner.context.getString(R.string.monetize));


                 ImageView thumbsUp = inflatedView.findViewById(R.id.Rewards_Claiming_thumbs_up);
                 // Up reports with the hash1 entry and 1 point, down with the hash100 entry and
                 // 100 points, per the branches below.
                 thumbsUp.setOnClickListener(new ActionClickListener (owner,eventId,2));

                 ImageView thumbsDown = inflatedView.findViewById(R.id.Rewards_Claiming_thumbs_down);
                 thumbsDown.setOnClickListener(new ActionClickListener (owner,eventId,3));

                 ImageView rewardCancelImage = inflatedView.findViewById(R.id.PostRepostPopUp_Cancel_Button);
                 rewardCancelImage.setOnClickListener(new DismissClickListener
                                 (owner,1));
                 break;

             case 2 :
                 if(owner.eventInfo != null)
                 {
                     String HashNumber = owner.eventInfo.getProductHash1Entry();
                     // Argument order puts 264 in reportEvent's first slot and this listener's
                     // eventId in its second, so for eventId 7 and hash "abc" the checkout gets
                     // 264, 1 and "abc_7".
                     owner.reportEvent(264,eventId,1,HashNumber);
                 }
                 break;
             default :
                 // Reached by code 3 and any other unknown code; it sends 265 with 100 points and
                 // the hash100 entry.
                 if(owner.eventInfo != null)
                 {
                     String HashNumber100 = owner.eventInfo.getProductHash100Entry();
                     owner.reportEvent(265,eventId,100,HashNumber100);
                 }

                 break;
         }

    }
}
