/*
 * Sets the fragment-wide sort type from the chosen option and opens the search sheet. Type 0 picks
 * views, type 1 picks likes and any other type picks subscribers.
 */
package app.boost;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SortOptionClickListener implements View.OnClickListener {

   public final int type;
   public final BoostFragment fragment;
   public final BottomSheetDialog dialog;

   public SortOptionClickListener(BoostFragment fragment, BottomSheetDialog dialog, int type) {
      this.type = type;
      this.fragment = fragment;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      BottomSheetDialog dialog = this.dialog;
      BoostFragment fragment = this.fragment;
      switch(type) {
         case 0: {
            // sortType is static, so the choice is shared across BoostFragment instances. It is
            // read later by the campaign task and the expected-count dialog.
            dialog.dismiss();
            BoostFragment.sortType = "views";
            fragment.showSearchSheet();
            break;
         }
         case 1: {
            dialog.dismiss();
            BoostFragment.sortType = "likes";
            fragment.showSearchSheet();
            break;
         }
         default: {
            dialog.dismiss();
            BoostFragment.sortType = "subscribers";
            fragment.showSearchSheet();
         }
      }

   }
}
