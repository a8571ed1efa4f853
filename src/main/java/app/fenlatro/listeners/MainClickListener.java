/*
 * Handles clicks for several main-screen controls through one class, choosing the action by the
 * type code fixed at construction. Codes 0 and 1 open fixed URLs in a browser, and 2, 5, 6 and 7
 * open sheets on the activity. Code 3 starts a share chooser with a plain-text message, 4
 * dismisses the account dialog and 8 shows the support dialog. Any other code builds a bottom
 * sheet with a list and passes it to a request helper. Every action works through fields of the
 * MainActivity the listener holds.
 */
package app.fenlatro.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.DialogDismissClickListener;
import app.fenlatro.follow.customsManager.UserPrefs;

import browser.BrowserHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The activity's activity field is the Context used to open the browser.
                BrowserHelper.openUrl(this.activity.activity, AppConstants.TERMS_URL);
                return;
            case 1:
                BrowserHelper.openUrl(this.activity.activity, AppConstants.PRIVACY_POLICY_URL);
                return;
            case 2:
                this.activity.showDiamondSheet();
                return;
            case 3: {
                MainActivity mainActivity = this.activity;
                // ACTION_SEND with type text/plain lets any app that accepts shared text appear in
                // the chooser. The subject and text extras carry the message.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Try this app");
                intent.putExtra(Intent.EXTRA_TEXT, "YouBooster - Boost your followers now! 🎉\nhttps://play.google.com/store/apps/details?id=app.fenlatro.follow");
                mainActivity.activity.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            case 4:
                // Requires accountDialog to be set before this click arrives.
                this.activity.accountDialog.dismiss();
                return;
            // Codes 5 and 6 lead to the same account sheet.
            case 5:
                this.activity.showAccountSheet();
                return;
            case 6:
                this.activity.showAccountSheet();
                return;
            case 7:
                this.activity.showOrdersSheet(this.activity.activity);
                return;
            case 8: {
                MainActivity mainActivity = this.activity;
                AppHelperUtils.showSupportDialog(mainActivity.mainActivity, mainActivity.activity);
                return;
            }
            // Covers every code outside 0 to 8, negative values included.
            default: {
                MainActivity mainActivity = this.activity;
                MainActivity context = mainActivity.activity;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                Window window = bottomSheetDialog.getWindow();
                Objects.requireNonNull(window);
                // The decor root is only the parent used for inflation, so the layout's root
                // params resolve. With attachToRoot false, the view is attached only by
                // setContentView.
                ViewGroup viewGroup = (ViewGroup) window.getDecorView().getRootView();
                View sheetView = LayoutInflater.from(context).inflate(R.layout.vip_items_dash, viewGroup, false);
                bottomSheetDialog.setContentView(sheetView);
                RecyclerView recyclerView = sheetView.findViewById(R.id.vip_recycler_items);
                // The attempt is sent as a string, and the sheet is handed over before it is shown.
                AppHelperUtils.submitAnnouncementsRequest(context, mainActivity.mainActivity, bottomSheetDialog, recyclerView, UserPrefs.getUserIDPref(), String.valueOf(mainActivity.firstAttempt));
                bottomSheetDialog.show();
                sheetView.findViewById(R.id.vip_close).setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 8));
                return;
            }
        }
    }
}
