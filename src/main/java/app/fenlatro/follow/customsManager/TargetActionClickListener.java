package app.fenlatro.follow.customsManager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Checkable;
import android.widget.Toast;

import app.fenlatro.follow.R;

import app.support.TaskHolder;
import app.seo.ui.CampaignAdapter;

import com.google.android.material.datepicker.MaterialDatePicker;

import dialog.CountdownDialogTimer;

/**
 * The type of target depends on mode. Mode 0 takes a TaskHolder, 1 a MaterialDatePicker, 2 a
 * CampaignAdapter, 3 a URL String, and any other mode a CountdownDialogTimer. A mismatch throws
 * ClassCastException.
 */
public final class TargetActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TargetActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:((TaskHolder) target).startCheckout(268, 1, "unlock_premium_gifts");
                break;

            case 1:
                // The date picker's header toggle: flips between calendar and text input.
                ((Checkable) v).toggle();
                break;
            case 2:
                ((CampaignAdapter) target).dialog.dismiss();
                break;
            case 3:
                // Prefer the YouTube app; fall back to any app that can open the link.
                String url = (String) target;
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // setPackage limits the intent to the YouTube app. If that app is missing,
                // startActivity throws ActivityNotFoundException and the catch retries without a
                // package.
                intent.setPackage("com.google.android.youtube");
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent fallbackIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    v.getContext().startActivity(fallbackIntent);
                }
                break;
            // This branch only shows the toast.
            default:Toast.makeText(((CountdownDialogTimer) target).host.context, R.string.text_copied, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
