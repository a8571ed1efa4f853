/*
 * Handles the dashboard's taps with one listener class whose kind picks the action. Kinds 0 to 2
 * switch the package filter through the fragment's static select helpers. Kind 3 opens the SEO
 * limit sheet and keeps it in fragment.dialog, kind 4 opens the wheel sheet and kind 5 the daily
 * rewards sheet. Any other kind dismisses fragment.dialog, which is how the kind 6 close button of
 * the SEO sheet works. Each sheet is built fresh on every tap from a layout inflated against the
 * dialog window's root view.
 */
package app.fenlatro.listeners;

import app.tasks.AddedVideosLoader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.DailyRewardInfo;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.TargetActionClickListener;
import app.fenlatro.follow.customsManager.DialogDismissClickListener;
import app.fenlatro.follow.customsManager.MultiActionClickListener;
import app.fenlatro.follow.customsManager.WheelTypeClickListener;

import app.support.TaskHolder;
import app.seo.ui.RewardAdapter;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DashboardClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    /**
     * Chosen when the listener is created: 0 subscribers card, 1 views, 2 likes, 3 SEO card, 4
     * spin animation, 5 daily reward animation, and 6 set only by the SEO sheet's close button.
     */
    public final int kind;

    public DashboardClickListener(DashboardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {


        switch (kind) {
            case 0:

                // Each select helper returns at once when its card is already the selected one, so
                // a repeated tap does not reload the lists.
                DashboardFragment.selectSubscribers(fragment);
                break;
            case 1:

                DashboardFragment.selectViews(fragment);
                break;
            case 2:

                DashboardFragment.selectLikes(fragment);
                break;
            case 3:

                // SEO limit packages sheet
                DashboardFragment dashboardFragment = fragment;
                // The sheet goes into the shared fragment field because the kind 6 listener closes
                // it from there; opening a new one replaces the reference, so only the latest
                // sheet can be closed that way.
                dashboardFragment.dialog = new BottomSheetDialog(dashboardFragment.context);
                // Fails with a NullPointerException before the cast below if the dialog has no
                // window.
                Objects.requireNonNull(dashboardFragment.dialog.getWindow());
                final ViewGroup seoRoot = (ViewGroup) dashboardFragment.dialog.getWindow().getDecorView().getRootView();
                // Inflating with the root view as parent but without attaching lets the layout
                // params resolve before setContentView adds the view.
                final View inflatedDialog = LayoutInflater.from(dashboardFragment.context).inflate(R.layout.coins_packages_layout_dialog, seoRoot, false);
                dashboardFragment.dialog.setContentView(inflatedDialog);
                dashboardFragment.dialog.show();


                // This one list is handed to both the loader and the update button's listener, so
                // both work on the same list instance.
                final ArrayList packageList = new ArrayList<>();
                final ImageView close = inflatedDialog.findViewById(R.id.cancel_dialog_button);
                final EditText editSeoLimit = inflatedDialog.findViewById(R.id.edit_seo_limit);
                final MaterialButton update = inflatedDialog.findViewById(R.id.btnUpdateSeoLimit);
                final TextView seoLimitTitle = inflatedDialog.findViewById(R.id.seo_limit_title);
                final RecyclerView seoLimitPackages = inflatedDialog.findViewById(R.id.seo_packages);
                final TextView packageDesc = inflatedDialog.findViewById(R.id.package_desc);

                packageDesc.setText(R.string.seo_package_desc);
                seoLimitTitle.setVisibility(View.VISIBLE);
                // Shows the title with 0 while no users are loaded; otherwise it reads the first
                // entry's limit, so a non-null list needs at least one entry.
                String showLimitText = dashboardFragment.getString(R.string.seo_limit_tit) + "0";

                if (AppConstants.loggedInUsers != null) {
                    showLimitText = dashboardFragment.getString(R.string.seo_limit_tit) + AppConstants.loggedInUsers.get(0).getSeoLimit();
                }
                seoLimitTitle.setText(showLimitText);

                // The loader, kind 1, is handed to the network check helper together with the
                // input, button, list view and package list.
                AppHelperUtils.checkNetworkThen(dashboardFragment.context, new AddedVideosLoader(dashboardFragment, editSeoLimit, update, seoLimitPackages, packageList, 1));

                update.setText(R.string.add_seo_minutes);
                update.setOnClickListener(new MultiActionClickListener(dashboardFragment, 5, editSeoLimit, packageList));
                // Kind 6 falls to the default branch, which dismisses fragment.dialog, the sheet
                // just stored above.
                close.setOnClickListener(new DashboardClickListener(dashboardFragment, 6));
                break;
            case 4:

                // Wheel sheet, opened in spin mode
                DashboardFragment wheelFragment = fragment;
                Activity activity = wheelFragment.activity;
                final Context context = wheelFragment.context;
                // Built on the activity rather than the fragment context, unlike the other two
                // sheets.
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.TransparentBottomSheet);
                Objects.requireNonNull(bottomSheetDialog.getWindow());
                final ViewGroup wheelLayout = (ViewGroup) bottomSheetDialog.getWindow().getDecorView().getRootView();
                final View wheelDialog = LayoutInflater.from(activity).inflate(R.layout.wheel, wheelLayout, false);
                bottomSheetDialog.setContentView(wheelDialog);
                // The behaviour belongs to the sheet container, the parent of the inflated view,
                // so it is read after setContentView has attached the layout.
                final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) wheelDialog.getParent());
                // Skipping the collapsed state and peeking at the full screen height makes the
                // sheet open fully expanded; with cancelling turned off, back presses and outside
                // taps do not close it.
                behavior.setSkipCollapsed(true);
                behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.show();

                ImageView cancelDialog = wheelDialog.findViewById(R.id.cancel_card_button);
                TextView coinsText = wheelDialog.findViewById(R.id.coins_count);
                TextView countDownConvert = wheelDialog.findViewById(R.id.count_down_convert);
                TextView seoCount = wheelDialog.findViewById(R.id.seo_count);
                TextView countDown = wheelDialog.findViewById(R.id.count_down);

                MaterialButton spinWheel = wheelDialog.findViewById(R.id.wheel_button);
                MaterialButton coinWheel = wheelDialog.findViewById(R.id.coin_button);
                MaterialButton claimCoin = wheelDialog.findViewById(R.id.claim_coin);
                LottieAnimationView imageCloud = wheelDialog.findViewById(R.id.image_cloud);
                LottieAnimationView imageCloud2 = wheelDialog.findViewById(R.id.image_cloud2);
                cancelDialog.setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 0));

                // The balance shown is that of the first logged-in user entry, or the saved one
                // while no user is loaded.
                UserPrefs.refreshBalance(AppConstants.loggedInUsers, coinsText);
                // Shared holder so both buttons see the current wheel mode
                String[] wheelType = new String[]{"spinWheel"};
                // Both listeners get the same holder and the same views; the order of the two
                // buttons is swapped, and the kind is 0 for spin and 1 for coin.
                spinWheel.setOnClickListener(new WheelTypeClickListener(wheelType, context, spinWheel, coinWheel, bottomSheetDialog, activity, imageCloud2, imageCloud, claimCoin, cancelDialog, coinsText, countDown, countDownConvert, seoCount, 0));
                coinWheel.setOnClickListener(new WheelTypeClickListener(wheelType, context, coinWheel, spinWheel, bottomSheetDialog, activity, imageCloud2, imageCloud, claimCoin, cancelDialog, coinsText, countDown, countDownConvert, seoCount, 1));
                // The holder was just set to "spinWheel", so on opening the spin branch runs: the
                // spin button gets the button_bg2 tint, the coin button button_bg, and the spin
                // dialog is shown. The coin branch is the mirror with the tints swapped.
                if (wheelType[0].equals("spinWheel")) {
                    spinWheel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.button_bg2));
                    coinWheel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.button_bg));
                    AppHelperUtils.showSpinDialog(bottomSheetDialog, context, activity, imageCloud2, imageCloud, coinWheel, claimCoin, cancelDialog, coinsText, countDown, countDownConvert, seoCount);
                } else if (wheelType[0].equals("coinWheel")) {
                    coinWheel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.button_bg2));
                    spinWheel.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.button_bg));
                    AppHelperUtils.showWheelDialog(bottomSheetDialog, context, activity, imageCloud2, imageCloud, spinWheel, claimCoin, cancelDialog, coinsText, countDown, countDownConvert, seoCount);
                }
                break;
            case 5:

                // Daily rewards sheet
                DashboardFragment rewardFragment = fragment;
                Activity rewardActivity = rewardFragment.activity;
                final Context rewardContext = rewardFragment.context;
                // The fragment's campaign helper made in onCreateView is reused for the sheet's
                // pack card rather than a new one.
                TaskHolder campaignHelper = rewardFragment.campaignHelper;
                final BottomSheetDialog rewardDialog = new BottomSheetDialog(rewardContext);
                Objects.requireNonNull(rewardDialog.getWindow());
                final ViewGroup rewardRoot = (ViewGroup) rewardDialog.getWindow().getDecorView().getRootView();
                final View inflatedCardPackageDialog = LayoutInflater.from(rewardContext).inflate(R.layout.card_packages_layout_dialog, rewardRoot, false);
                rewardDialog.setContentView(inflatedCardPackageDialog);
                // Not cancellable, so back presses and outside taps leave the sheet open.
                rewardDialog.setCancelable(false);
                rewardDialog.show();


                RecyclerView daysList = inflatedCardPackageDialog.findViewById(R.id.card_packages);
                ImageView closeRewards = inflatedCardPackageDialog.findViewById(R.id.cancel_card_button);
                TextView totalDays = inflatedCardPackageDialog.findViewById(R.id.total_pack);
                TextView daysText = inflatedCardPackageDialog.findViewById(R.id.total_days);
                CardView adsDaysPackButton = inflatedCardPackageDialog.findViewById(R.id.buy_seo_card);


                // Thirty entries whose first field runs 1 to 30 in list order, so the entry with
                // value n sits at index n - 1; the string field is one of "coins", "seo_limit" or
                // "spin_wheel".
                ArrayList<DailyRewardInfo> rewardPerDays = new ArrayList<>();
                rewardPerDays.add(new DailyRewardInfo(1, "coins", 50, 100));
                rewardPerDays.add(new DailyRewardInfo(2, "coins", 80, 160));
                rewardPerDays.add(new DailyRewardInfo(3, "coins", 100, 200));
                rewardPerDays.add(new DailyRewardInfo(4, "coins", 120, 240));
                rewardPerDays.add(new DailyRewardInfo(5, "coins", 130, 260));
                rewardPerDays.add(new DailyRewardInfo(6, "coins", 150, 300));
                rewardPerDays.add(new DailyRewardInfo(7, "coins", 170, 340));
                rewardPerDays.add(new DailyRewardInfo(8, "coins", 200, 400));
                rewardPerDays.add(new DailyRewardInfo(9, "coins", 240, 1000));
                rewardPerDays.add(new DailyRewardInfo(10, "seo_limit", 5, 20));
                rewardPerDays.add(new DailyRewardInfo(11, "coins", 270, 540));
                rewardPerDays.add(new DailyRewardInfo(12, "coins", 300, 600));
                rewardPerDays.add(new DailyRewardInfo(13, "coins", 310, 620));
                rewardPerDays.add(new DailyRewardInfo(14, "coins", 320, 640));
                rewardPerDays.add(new DailyRewardInfo(15, "coins", 350, 700));
                rewardPerDays.add(new DailyRewardInfo(16, "coins", 370, 740));
                rewardPerDays.add(new DailyRewardInfo(17, "coins", 400, 800));
                rewardPerDays.add(new DailyRewardInfo(18, "coins", 420, 840));
                rewardPerDays.add(new DailyRewardInfo(19, "coins", 460, 2000));
                rewardPerDays.add(new DailyRewardInfo(20, "spin_wheel", 1, 2));
                rewardPerDays.add(new DailyRewardInfo(21, "coins", 50, 100));
                rewardPerDays.add(new DailyRewardInfo(22, "coins", 480, 960));
                rewardPerDays.add(new DailyRewardInfo(23, "coins", 500, 1000));
                rewardPerDays.add(new DailyRewardInfo(24, "coins", 520, 1040));
                rewardPerDays.add(new DailyRewardInfo(25, "coins", 540, 1080));
                rewardPerDays.add(new DailyRewardInfo(26, "coins", 560, 1120));
                rewardPerDays.add(new DailyRewardInfo(27, "coins", 580, 1160));
                rewardPerDays.add(new DailyRewardInfo(28, "seo_limit", 10, 40));
                rewardPerDays.add(new DailyRewardInfo(29, "coins", 600, 4000));
                rewardPerDays.add(new DailyRewardInfo(30, "coins", 2000, 10000));


                RewardAdapter rewardAdapter = new RewardAdapter(rewardPerDays, rewardContext, rewardActivity);
                // A vertical, non-reversed linear list puts the entry for 1 at the top.
                daysList.setLayoutManager(new LinearLayoutManager(rewardContext, RecyclerView.VERTICAL, false));
                daysList.setItemAnimator(new DefaultItemAnimator());
                daysList.setAdapter(rewardAdapter);


                // The label is the seo_points string followed directly by "$4.99", with no space
                // between them.
                totalDays.setText(rewardContext.getString(R.string.seo_points) + "$" + "4.99");
                // The cooldown check gets the days label through a kind 27 TaskHolder.
                AppHelperUtils.checkClaimCooldown(new TaskHolder(27, rewardContext, daysText));

                adsDaysPackButton.setOnClickListener(new TargetActionClickListener(campaignHelper, 0));
                closeRewards.setOnClickListener(new DialogDismissClickListener(rewardDialog, 2));
                break;
            default:
                // Reached by kind 6 from the SEO sheet's close button; it needs fragment.dialog to
                // have been set by kind 3 first, or the call throws on null.
                fragment.dialog.dismiss();
                break;
        }
    }
}
