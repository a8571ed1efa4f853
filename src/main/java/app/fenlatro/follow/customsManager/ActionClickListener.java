/*
 * One click handler whose int kind selects among unrelated actions. The fields first and second
 * hold the objects each action needs and are cast inside onClick. Depending on kind, it dismisses
 * dialogs, finishes the main activity, forwards a snackbar click, or hands a coin campaign's
 * settings to the boost screen through BoostFragment's static fields before switching tabs. Other
 * kinds copy an order ID to the clipboard, show an update dialog wired to MultiActionClickListener
 * kind 4, or open a URL. If kind does not match the runtime types of first and second, the
 * ClassCastException surfaces only when the view is clicked, not at construction.
 */
package app.fenlatro.follow.customsManager;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.seo.ui.CoinsAdapter;
import app.seo.ui.OrderAdapter;
import app.seo.ui.OrderViewHolder;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.CoinsCampaignInfo;
import app.fenlatro.follow.afFragments.MainActivity;
import app.boost.BoostFragment;
import browser.BrowserHelper;
import handlers.ListUpdater;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Generic constructor. Callers must pass first and second with the types the chosen kind casts
     * to in onClick, because nothing is checked here.
     */
    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for kind 2, which dismisses the dialog and then finishes the activity. First ends
     * up holding the activity and second the dialog, the reverse of the parameter order.
     */
    public ActionClickListener(AlertDialog dialog, MainActivity activity) {
        this.kind = 2;
        this.second = dialog;
        this.first = activity;
    }

    @Override
    public void onClick(View view) {
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            // Kind 0: first is a ListUpdater and second an AlertDialog. The dialog is dismissed
            // only if the updater still holds an activity and the dialog is showing; otherwise the
            // click does nothing.
            case 0:
                if (((ListUpdater) first).activity != null && ((AlertDialog) second).isShowing()) {
                    ((AlertDialog) second).dismiss();
                    break;
                }
                break;
            case 1:
                // The bottom sheet may be null or already hidden. The second dialog is always
                // dismissed, then the VIP tab is opened.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) first;
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                ((Dialog) second).dismiss();
                AppHelperUtils.openVipTab();
                break;
            // Kind 2: first is the MainActivity and second the AlertDialog shown over it. The
            // dialog is dismissed before the activity is finished.
            case 2:
                ((AlertDialog) second).dismiss();
                ((MainActivity) first).finish();
                break;
            case 3:
                // Snackbar action: run the action, then close the snackbar.
                ((View.OnClickListener) second).onClick(view);
                ((Snackbar) first).dismiss();
                break;
            case 4:
                // Kind 4: first is the CoinsAdapter and second the CoinsCampaignInfo of the tapped
                // item. getClass() throws NullPointerException at once if the adapter is null.
                CoinsAdapter coinsAdapter = (CoinsAdapter) first;
                coinsAdapter.getClass();
                CoinsCampaignInfo campaignInfo = (CoinsCampaignInfo) second;
                int pickerValue = campaignInfo.getNumberPickerValue();
                int coinsCost = campaignInfo.getCoinsCost();
                // The sort type, picker value and refresh flag are written to BoostFragment's
                // static fields before any check. They stay set even when the tab switch is then
                // refused for lack of coins.
                BoostFragment.sortType = coinsAdapter.sortType;
                BoostFragment.selectedIndex = pickerValue;
                BoostFragment.resumeRefresh = true;
                // With a logged-in user, the boost tab opens only if that first user's balance
                // covers the cost. For example, balance 50 and cost 80 shows the
                // insufficient-coins toast instead. When the user list is null or empty, the check
                // is skipped and the boost tab opens anyway.
                if (AppConstants.loggedInUsers != null && !AppConstants.loggedInUsers.isEmpty()) {
                    if (AppConstants.loggedInUsers.get(0).getCoinsBalance() >= coinsCost) {
                        // bottomNav is a static field that may be null, so each navigation call is
                        // guarded.
                        if (MainActivity.bottomNav != null) {
                            MainActivity.bottomNav.setSelectedItemId(R.id.menu_boost);
                        }
                    } else {
                        Toast.makeText(coinsAdapter.context, R.string.insufficient_coins_to_launch_campaign, Toast.LENGTH_SHORT).show();
                    }
                } else if (MainActivity.bottomNav != null) {
                    MainActivity.bottomNav.setSelectedItemId(R.id.menu_boost);
                }
                break;
            case 5:
                // Kind 5: first is the OrderAdapter and second the tapped row's OrderViewHolder.
                OrderAdapter orderAdapter = (OrderAdapter) first;
                orderAdapter.getClass();
                OrderViewHolder holder = (OrderViewHolder) second;
                String orderId = holder.orderIdView.getText().toString();
                Context context = holder.itemView.getContext();
                // The text copied is the order ID shown in the row.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the tracking_id string resource, resolved through the
                // adapter's context rather than the row view's context.
                ClipData clip = ClipData.newPlainText(orderAdapter.context.getString(R.string.tracking_id), orderId);
                clipboard.setPrimaryClip(clip);
                break;
            case 6:
                // Kind 6: first is a MainActivity whose activity field supplies the context, and
                // second is the CardView passed on to the update button's handler.
                MainActivity mainActivity = (MainActivity) first;
                MainActivity ctx = mainActivity.activity;
                View dialogView = LayoutInflater.from(ctx).inflate(R.layout.update_dialog_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setView(dialogView);
                builder.setCancelable(true);
                // The dialog is cancelable, so the back button can also close it without going
                // through the update button.
                Dialog dialog = builder.create();
                Button updateButton = dialogView.findViewById(R.id.update_button);
                // The update button gets MultiActionClickListener kind 4, with the CardView as
                // extra and this dialog as payload. That handler opens the store page and
                // dismisses the dialog.
                updateButton.setOnClickListener(new MultiActionClickListener(mainActivity, 4, (CardView) second, dialog));
                dialog.show();
                break;
            // Any other kind: first is a MainActivity and second the URL string. The URL is passed
            // to BrowserHelper with the activity's activity field as context.
            default:
                MainActivity context2 = (MainActivity) first;
                BrowserHelper.openUrl(context2.activity, (String) second);
                break;
        }
    }
}
