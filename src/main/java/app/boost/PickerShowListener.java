/*
 * When the step picker dialog is shown, replaces its positive button's click handler with a
 * PickerConfirmClickListener. That listener is built from the same views, taken values and step
 * labels.
 */
package app.boost;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;

public final class PickerShowListener implements DialogInterface.OnShowListener {
   public final BoostFragment fragment;
   public final AlertDialog dialog;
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

   public PickerShowListener(Context context, Button valueButton, Button firstButton, Button secondButton, Button thirdButton, NumberPicker picker, TextView valueText, TextView infoText, AlertDialog dialog, HashSet takenValues, BoostFragment fragment, String[] steps) {
      this.fragment = fragment;
      this.dialog = dialog;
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
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      BoostFragment fragment = this.fragment;
      // AlertDialog creates its buttons when it is shown, so getButton is only usable from here
      // and would return null before show().
      AlertDialog dialog = this.dialog;
      // replaces the confirm button's handler so the dialog stays open on a rejected value
      View confirmButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      // The confirm handler then decides when to dismiss. A fresh one is built on each show,
      // sharing the same takenValues set and steps array.
      confirmButton.setOnClickListener(new PickerConfirmClickListener(context, valueButton, firstButton, secondButton, thirdButton, picker, valueText, infoText, dialog, takenValues, fragment, steps));
   }
}
