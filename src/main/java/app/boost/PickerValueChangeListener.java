package app.boost;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.fenlatro.follow.R;

import java.util.HashSet;

public final class PickerValueChangeListener implements NumberPicker.OnValueChangeListener {
   public final BoostFragment owner;
   public final TextView warningText;
   public final HashSet takenValues;

   public PickerValueChangeListener(BoostFragment owner, TextView warningText, HashSet takenValues) {
      this.owner = owner;
      this.warningText = warningText;
      this.takenValues = takenValues;
   }

   @Override
   public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
      BoostFragment owner = this.owner;
      int visibility;
      // the warning is only shown to non-VIP users picking a value that is already taken
      if (!owner.vipStatus.equals("yes") && takenValues.contains(newValue)) {
         // View.INVISIBLE keeps the warning's space so the dialog does not resize.
         visibility = View.VISIBLE;
      } else {
         visibility = View.INVISIBLE;
      }

      warningText.setVisibility(visibility);
      // The text is reset on every change, whether or not it is shown.
      warningText.setText(owner.getString(2131821350, owner.getString(R.string.details)));
   }
}
