/*
 * Handles the boost screen's dialog buttons, choosing the action by the type given at
 * construction. Type 0 opens the sort spinner, and types 1 and 3 close the followers dialog or the
 * boost dialog. Types 2 and 4 close both dialogs, then switch to the first tab or to the VIP tab.
 * Any other type opens a bottom sheet for picking the sort order.
 */
package app.boost;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.fenlatro.follow.R;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.DialogDismissClickListener;
import app.fenlatro.follow.customsManager.TabSelectRunnable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class DialogActionClickListener implements View.OnClickListener {

   public final int type;
   public final BoostFragment fragment;

   public DialogActionClickListener(BoostFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      BoostFragment owner;
      switch(type) {
         case 0:
            this.fragment.sortSpinner.performClick();
            break;
         case 1:
            // Unlike types 2 and 4, there is no null check here, so followersDialog must already
            // exist.
            this.fragment.followersDialog.dismiss();
            break;
         case 2:
            owner = this.fragment;
            Dialog followersDialog = owner.followersDialog;
            // The followers dialog is closed only if it exists and is showing. boostDialog has no
            // such check and must be non-null.
            if (followersDialog != null && followersDialog.isShowing()) {
               owner.followersDialog.dismiss();
            }

            owner.boostDialog.dismiss();

            View bottomNav = MainActivity.bottomNav;
            if (bottomNav != null) {
               // Posted to the bottom bar rather than run directly, so the tab switch runs after
               // this click handler returns. It is skipped while the activity has not set
               // bottomNav.
               bottomNav.post(new TabSelectRunnable(0));
            }
            break;
         case 3:
            this.fragment.boostDialog.dismiss();
            break;
         case 4:
            owner = this.fragment;
            Dialog dialog = owner.followersDialog;
            if (dialog != null && dialog.isShowing()) {
               owner.followersDialog.dismiss();
            }

            owner.boostDialog.dismiss();
            AppHelperUtils.openVipTab();
            break;
         default:
            owner = this.fragment;
            Context context = owner.context;
            BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
            Window window = sheetDialog.getWindow();
            Objects.requireNonNull(window);
            ViewGroup rootView = (ViewGroup)window.getDecorView().getRootView();
            // Inflating against the decor root with attachToRoot false lets the layout's root
            // attributes resolve, while setContentView does the attaching.
            View sheetView = LayoutInflater.from(context).inflate(R.layout.alert_bottom_select_sort_order, rootView, false);
            sheetDialog.setContentView(sheetView);
            sheetDialog.show();
            // Views, likes and subscribers map to sort listener types 0, 1 and 2, and each of
            // those dismisses this sheet itself.
            sheetView.findViewById(R.id.sortByViewsBtn).setOnClickListener(new SortOptionClickListener(owner, sheetDialog, 0));
            sheetView.findViewById(R.id.sortByLikesBtn).setOnClickListener(new SortOptionClickListener(owner, sheetDialog, 1));
            sheetView.findViewById(R.id.sortBySubscribersBtn).setOnClickListener(new SortOptionClickListener(owner, sheetDialog, 2));
            sheetView.findViewById(R.id.cancel).setOnClickListener(new DialogDismissClickListener(sheetDialog, 11));
      }

   }
}
