/*
 * Opens the picker for how many items the user expects. Type 0 shows a dialog of 21 count labels;
 * its Done button stores the chosen index as the fragment's default and rebinds the value views.
 * Any other type passes the same views to BoostFragment.showStepPicker. ValueArrayFunction(1)
 * supplies the String array that toArray fills.
 */
package app.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.fenlatro.follow.R;

import androidx.appcompat.app.AlertDialog;

import java.util.stream.IntStream;

public final class ExpectedCountClickListener implements View.OnClickListener {

   public final int type;
   public final BoostFragment fragment;
   public final Context context;
   public final Button valueButton;
   public final TextView valueText;
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final TextView infoText;

   public ExpectedCountClickListener(BoostFragment fragment, Context context, Button valueButton, TextView valueText, Button firstButton, Button secondButton, Button thirdButton, TextView infoText, int type) {
      this.type = type;
      this.fragment = fragment;
      this.context = context;
      this.valueButton = valueButton;
      this.valueText = valueText;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.infoText = infoText;
   }

   @Override
   public final void onClick(View view) {
      switch(type) {
      case 0:
         // picker entries: "10", then multiples of 50
         String[] values = (String[])IntStream.range(0, 21).mapToObj(new ValueArrayFunction(0)).toArray(new ValueArrayFunction(1));
         View pickerView = LayoutInflater.from(context).inflate(R.layout.alert_picker_number, null);
         NumberPicker picker = (NumberPicker)pickerView.findViewById(R.id.picker);
         picker.setMinValue(0);
         // The range 0 to 20 matches the 21 labels, so picker index 3 displays "150".
         picker.setMaxValue(20);
         picker.setDisplayedValues(values);
         picker.setWrapSelectorWheel(true);
         AlertDialog.Builder builder = new AlertDialog.Builder(context);
         // sortType is the shared static choice, giving titles such as "Expected likes".
         builder.setTitle("Expected " + BoostFragment.sortType);
         builder.setMessage("Set number of " + BoostFragment.sortType + " that you want");
         builder.setView(pickerView);
         // The picker's index, not the label text, is what reaches the fragment.
         builder.setPositiveButton("Done", new PickerDoneClickListener(fragment, picker, valueButton, valueText, firstButton, secondButton, thirdButton, infoText));
         // A null listener means Cancel only closes the dialog and leaves the previous default in
         // place.
         builder.setNegativeButton("Cancel", null);
         builder.create().show();
         break;
      default:
         BoostFragment.showStepPicker(fragment, context, valueButton, valueText, firstButton, secondButton, thirdButton, infoText);
      }

   }
}
