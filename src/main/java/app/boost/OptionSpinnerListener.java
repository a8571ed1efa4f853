/*
 * Copies the spinner's selected option string into the fragment's searchQuery.
 */
package app.boost;

import android.view.View;
import android.widget.AdapterView;

public final class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final BoostFragment owner;
   public final String[] options;

   public OptionSpinnerListener(BoostFragment owner, String[] options) {
      this.owner = owner;
      this.options = options;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      // The position indexes options directly, so options needs an entry for every adapter item.
      this.owner.searchQuery = this.options[position];
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
