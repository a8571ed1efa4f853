/*
 * Checks the step picker's choice when its confirm button is pressed. A non-VIP user picking a
 * value already in takenValues gets a toast and the dialog stays open. Otherwise the button shows
 * the matching step label, the fragment rebinds its views and the dialog closes.
 */
package app.boost;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import app.fenlatro.follow.R;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;

public final class PickerConfirmClickListener implements View.OnClickListener {
   public final BoostFragment fragment;
   public final NumberPicker picker;
   public final HashSet takenValues;
   public final Context context;
   public final Button valueButton;
   public final String[] steps;
   public final TextView valueText;
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final TextView infoText;
   public final AlertDialog dialog;

   public PickerConfirmClickListener(Context context, Button valueButton, Button firstButton, Button secondButton, Button thirdButton, NumberPicker picker, TextView valueText, TextView infoText, AlertDialog dialog, HashSet takenValues, BoostFragment fragment, String[] steps) {
      this.fragment = fragment;
      this.picker = picker;
      this.takenValues = takenValues;
      this.context = context;
      this.valueButton = valueButton;
      this.steps = steps;
      this.valueText = valueText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.infoText = infoText;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      BoostFragment fragment = this.fragment;
      int value = picker.getValue();
      // Only the exact string "yes" counts as VIP, and vipStatus must be non-null.
      boolean isVip = fragment.vipStatus.equals("yes");
      // Cleared before the check, so even a rejected pick resets selectedIndex.
      BoostFragment.selectedIndex = -1;
      // The int is boxed to an Integer, so takenValues must hold Integer values for a match to be
      // found.
      if (!isVip && takenValues.contains(value)) {
         Toast.makeText(context, fragment.getString(R.string.already_added_this_default_select_instead_of_this, fragment.getString(R.string.details)), Toast.LENGTH_SHORT).show();
         // Returning without dismissing leaves the picker open for another choice.
         return;
      }

      // steps is indexed by the picker value and must cover every value the picker can take.
      valueButton.setText(steps[value]);
      fragment.bindByType(valueButton, valueText, firstButton, secondButton, thirdButton, infoText);
      dialog.dismiss();
   }
}
