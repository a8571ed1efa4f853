/*
 * Same shape: one final PromoDialogFragment reference, passed to event requests.
 */
package dialog;

public final class FragmentHolder
{
    public final PromoDialogFragment fragment;

  public FragmentHolder(PromoDialogFragment dialogFragment)
  {
    this.fragment = dialogFragment;
  }
}
