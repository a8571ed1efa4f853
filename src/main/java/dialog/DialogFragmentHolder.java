/*
 * Wraps one PromoDialogFragment in a final field; passed to event requests.
 */
package dialog;

public final class DialogFragmentHolder
{

    public final PromoDialogFragment fragment;

  public DialogFragmentHolder(PromoDialogFragment dialogFragment)
  {
    this.fragment = dialogFragment;
  }
}
