/*
 * Turns the order-status spinner position into a status string on the fragment. It then hands a
 * MainNavListener wrapping itself to AppHelperUtils.checkNetworkThen.
 */
package app.boost;

import android.view.View;
import android.widget.AdapterView;

import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.listeners.MainNavListener;

public final class StatusSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final BoostFragment owner;

   public StatusSpinnerListener(BoostFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      String status;
      // Position 0 means "inprogress"; every other position means "completed".
      if (position == 0) {
         status = "inprogress";
      } else {
         status = "completed";
      }

      BoostFragment owner = this.owner;
      owner.orderStatus = status;
      // The status is stored before the network check, so it is already set when the callback
      // runs.
      AppHelperUtils.checkNetworkThen(owner.context, new MainNavListener(this));
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
