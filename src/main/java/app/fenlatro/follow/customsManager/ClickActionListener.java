/*
 * Handles several unrelated button clicks through one View.OnClickListener, choosing the behaviour
 * by kind, which each constructor fixes. The four Object fields hold whatever the chosen
 * constructor received, and onClick casts them back for that kind, so a kind paired with the wrong
 * arguments fails with ClassCastException. Kind 0 opens a store details page for a package. Kind 1
 * submits a link from a package list. Kind 2 starts or blocks a boost campaign. The promo
 * constructor's kind 3 falls to the default branch, which saves an event link and starts checkout.
 */
package app.fenlatro.follow.customsManager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.boost.BoostFragment;
import dialog.PromoDialogFragment;
import handlers.ListUpdater;
import app.seo.ui.FieldSubmitListener;
import app.seo.ui.PackageListAdapter;
import status.StatusEntry;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ClickActionListener implements View.OnClickListener {

    public final Object owner;

    public final Object data;

    public final Object label;

    public final Object extra;
    /**
     * Selects the onClick branch; 1 and 3 are fixed by their constructors, so 0 and 2 can only
     * come through the first constructor.
     */
    public final int kind;


    /**
     * Used for kinds 0 and 2: label is a string, data the button and extra the text view. Kind 0
     * casts the text view to Button, so for that kind it must actually be one.
     */
    public ClickActionListener(Object owner, String label, Button button, TextView view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.label = label;
        this.data = button;
        this.extra = view;
    }

    /**
     * Promo variant: label is the channel-name field, data the link field and extra the Context
     * used for toasts. Kind is always 3, so onClick takes the default branch.
     */
    public ClickActionListener(PromoDialogFragment promo, EditText label, EditText data, int extra, Context ctx) {
        this.kind = 3;
        this.owner = promo;
        this.label = label;
        this.data = data;
        this.extra = ctx;
    }

    /**
     * Kind 1: the list, total string and PackageInfos are passed on unchanged to a
     * FieldSubmitListener when the link is accepted.
     */
    public ClickActionListener(PackageListAdapter adapter, ArrayList list, String total, PackageInfos coins) {
        super();
        this.kind = 1;
        this.owner = adapter;
        this.data = list;
        this.label = total;
        this.extra = coins;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object data = this.data;
        Object label = this.label;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                final String packageName = (String) label;
                final Button yesButton = (Button) data;
                Button noButton = (Button) extra;
                Context context = ((ListUpdater) owner).context;
                // Tries the market scheme first; if no installed app handles it,
                // ActivityNotFoundException switches to the web URL for the same package id.
                try {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } finally {
                    // The finally block swaps the buttons whether or not either launch succeeded;
                    // if the web fallback also throws, the exception still escapes after the swap.
                    yesButton.setVisibility(View.GONE);
                    noButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                PackageListAdapter packageAdapter = (PackageListAdapter) owner;
                // Only search text that passes isYoutubeLink goes on, and it is handed to
                // checkNetworkThen instead of being submitted directly.
                if (AppHelperUtils.isYoutubeLink(packageAdapter.searchField.getText().toString())) {
                    AppHelperUtils.checkNetworkThen(
                            packageAdapter.context,
                            new FieldSubmitListener(
                                    packageAdapter,
                                    (ArrayList) data,
                                    (String) label,
                                    (PackageInfos) extra
                            )
                    );
                } else {
                    // Any other text only shows this toast; nothing is submitted.
                    Toast.makeText(packageAdapter.context, R.string.packages_err10, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                BoostFragment boostFragment = (BoostFragment) owner;
                Context fragmentContext = boostFragment.context;
                // With no logged-in user the whole branch does nothing, and the get(0) below
                // relies on this check.
                if (!SessionCache.loggedInUsers.isEmpty()) {
                    // Once the item count reaches SessionCache.maxActiveCampaigns, the limit dialog
                    // is shown instead of submitting.
                    if (BoostFragment.items.size() >= (SessionCache.maxActiveCampaigns)) {
                        BottomSheetDialog sheetDialog = boostFragment.boostDialog;
                        Dialog limitDialog = new Dialog(fragmentContext);
                        limitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Non-cancelable, so the back key does not close it; only the close and
                        // upgrade buttons act on it.
                        limitDialog.setCancelable(false);
                        limitDialog.setContentView(R.layout.alert_limit);
                        Window window = limitDialog.getWindow();
                        // Throws NullPointerException here if the dialog has no window, before the
                        // background is set.
                        Objects.requireNonNull(window);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        // formatArg is reused in the content text and the upgrade button label, in
                        // both account-type variants.
                        Object[] formatArgs = new Object[1];
                        String formatArg = fragmentContext.getString(2131821290);
                        formatArgs[0] = formatArg;
                        TextView titleView = limitDialog.findViewById(R.id.ptitle);
                        TextView descriptionView = limitDialog.findViewById(R.id.pdescp);
                        // Only the first logged-in user's VIP type decides the text, and it must
                        // be non-null because equals is called on it.
                        String vip_account_type = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getVipAccountType();
                        String titleStr = fragmentContext.getString(2131820654);
                        String descriptionStr = fragmentContext.getString(2131820674);
                        String contentStr = fragmentContext.getString(2131820945, formatArgs);
                        // The two creator VIP types swap in alternate title, description and
                        // content strings; every other type keeps the defaults set above.
                        if (vip_account_type.equals("vip_creator_basic") || vip_account_type.equals("vip_creator_yearly_pack")) {
                            titleStr = fragmentContext.getString(2131820655);
                            descriptionStr = fragmentContext.getString(2131820675);
                            contentStr = fragmentContext.getString(2131820946, formatArg);
                        }

                        titleView.setText(titleStr);
                        descriptionView.setText(descriptionStr);
                        TextView messageContent = limitDialog.findViewById(R.id.pcontent);
                        messageContent.setText(contentStr);
                        Button upgradeButton = limitDialog.findViewById(R.id.yes_btn);
                        upgradeButton.setText(fragmentContext.getString(2131821174, formatArg));
                        ((ImageView) limitDialog.findViewById(R.id.close_button))
                                .setOnClickListener(new DismissClickListener(limitDialog, 0));
                        // The upgrade listener gets both the boost sheet and the limit dialog,
                        // while the close icon's listener gets only the limit dialog.
                        upgradeButton.setOnClickListener(new DialogButtonListener(1, sheetDialog, limitDialog));
                        limitDialog.show();
                    } else {
                        // canAfford is read as BoostFragment already set it; when it is false,
                        // only a toast appears.
                        if (!boostFragment.canAfford) {
                            AppHelperUtils.showToast(
                                    boostFragment.context,
                                    boostFragment.getString(2131820903)
                            );
                        } else {
                            // The user id comes from stored preferences, not from the logged-in
                            // user list checked above.
                            int loggedUserID = UserPrefs.getUserIDPref();
                            // The button text must be a plain integer; any other text throws
                            // NumberFormatException.
                            int remaining = Integer.parseInt(((Button) data).getText().toString());
                            // Strips every non-digit before parsing, e.g. "1,250 coins" becomes
                            // 1250 and "2.5" becomes 25. Text with no digits leaves an empty
                            // string, which throws NumberFormatException.
                            int price = Integer.parseInt(((TextView) extra).getText().toString().replaceAll("\\D+", ""));
                            AppHelperUtils.submitNewCampaignRequest(
                                    boostFragment.context,
                                    boostFragment.activity,
                                    boostFragment.boostDialog,
                                    boostFragment.followersDialog,
                                    loggedUserID,
                                    (String) label,
                                    BoostFragment.sortType,
                                    boostFragment.price,
                                    remaining,
                                    price,
                                    boostFragment.searchQuery,
                                    boostFragment.multiplier,
                                    new PendingBoostOrder(boostFragment, loggedUserID)
                            );
                        }
                    }
                }
                break;
            default:
                HashMap cache = PromoDialogFragment.cache;
                PromoDialogFragment this_ = (PromoDialogFragment) owner;
                String channelName = ((EditText) label).getText().toString();
                String videoLink = ((EditText) data).getText().toString();
                AppHelperUtils.extractYoutubeId(videoLink);
                List loggedInUserList = SessionCache.loggedInUsers;
                // An int flag: 1 when the channel name has any non-whitespace text, 0 otherwise.
                int nameOk = channelName != null && !channelName.trim().isEmpty() ? 1 : 0;
                Context ctx = (Context) extra;
                // Both fields must be non-blank before the link check runs; otherwise only the
                // toast in the last else shows.
                if ((nameOk != 0) &&
                        (videoLink != null && !videoLink.trim().isEmpty())) {
                    boolean isValidYouTubeUrl = AppHelperUtils.isYoutubeLink(videoLink);
                    if (isValidYouTubeUrl) {
                        // The name and link are saved before the eventInfo check, so they persist
                        // even when no checkout starts; apply writes them asynchronously.
                        SharedPreferences.Editor editor = UserPrefs.prefs.edit();
                        editor.putString("eventChannelName", channelName);
                        editor.putString("eventVideoLink", videoLink);
                        editor.apply();
                        // Checkout starts only when the fragment has eventInfo. The cache entry is
                        // keyed by its product hash and replaces any earlier entry for that key.
                        if (this_.eventInfo != null) {
                            String productKey = this_.eventInfo.getProductHash1Entry();
                            this_.helper.startCheckout(264, 1, videoLink);
                            this_.eventInfo.getEventCategory();
                            String.valueOf(1);
                            cache.put(productKey, new StatusEntry(7));
                        }
                    } else {
                        // Non-blank input that fails isYoutubeLink gets this toast instead.
                        String msg = this_.getString(2131821326);
                        AppHelperUtils.showToast(ctx, msg);
                    }
                } else {
                    String msg = this_.getString(2131820684);
                    AppHelperUtils.showToast(ctx, msg);
                }
        }
    }
}
