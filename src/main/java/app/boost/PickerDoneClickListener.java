/*
 * Done handler of the expected-count picker: it stores the picked index as the fragment's
 * defaultIndex and rebinds the value views.
 */
package app.boost;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

public final class PickerDoneClickListener implements DialogInterface.OnClickListener {
   public final BoostFragment fragment;
   public final NumberPicker picker;
   public final Button valueButton;
   public final TextView valueText;
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final TextView infoText;

   public PickerDoneClickListener(BoostFragment fragment, NumberPicker picker, Button valueButton, TextView valueText, Button firstButton, Button secondButton, Button thirdButton, TextView infoText) {
      this.fragment = fragment;
      this.picker = picker;
      this.valueButton = valueButton;
      this.valueText = valueText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.infoText = infoText;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BoostFragment fragment = this.fragment;
      // Cleared along with setting the new default, as the step picker's confirm handler also
      // does.
      BoostFragment.selectedIndex = -1;
      // The stored value is the picker index from 0 to 20, not the displayed count; index 2 stands
      // for "100".
      fragment.defaultIndex = picker.getValue();
      // No taken-value check happens here, and the dialog closes on its own after this
      // positive-button handler returns.
      fragment.bindByType(this.valueButton, valueText, firstButton, secondButton, thirdButton, this.infoText);
   }
}
