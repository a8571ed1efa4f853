/*
 * Closes the owner's current sheet on click; both switch branches call dismiss, so the action code
 * does not change the result.
 */
package dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener
{

    /// This Class is responsible to control the Dismiss Button in the Dialog
    public final PromoDialogFragment owner;
    public final int action;

    public DismissClickListener(PromoDialogFragment dialogFragment, int action)
    {
        this.action = action;
        owner = dialogFragment;
    }

    @Override
    public final void onClick (View view)
    {
        switch (action)
        {
            case 0 :
                // owner.dialog is read at click time, so the latest sheet closes.
                owner.dialog.dismiss();
                break;
            default:
                owner.dialog.dismiss();
        }
    }
}
