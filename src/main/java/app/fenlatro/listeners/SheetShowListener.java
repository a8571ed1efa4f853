/*
 * Adjusts a bottom sheet dialog's behavior once it is shown, when its views exist. Type 0 makes
 * the standard design bottom sheet container full height, expanded and fixed in place. Any other
 * type expands a view with the cardView id and also locks it. Either path does nothing when its
 * view is not found.
 */
package app.fenlatro.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import app.fenlatro.follow.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 selects the design sheet container; any other value selects the card view.
     */
    public final int type;

    public SheetShowListener(int type) {
        this.type = type;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0: {
                // The lookup runs in onShow because the dialog's container views exist by then.
                View sheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (sheet != null) {
                    ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                    // The sheet fills the height.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    sheet.setLayoutParams(layoutParams);
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(sheet);
                    // With skipCollapsed set and hiding off, the sheet opens fully and cannot be
                    // swiped away.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetBehavior.setSkipCollapsed(true);
                    bottomSheetBehavior.setHideable(false);
                    // setDraggable runs last and inside a catch, so if it throws, the settings
                    // already applied stay in place.
                    try {
                        bottomSheetBehavior.setDraggable(false);
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                }
                return;
            }
            default: {
                View card = ((BottomSheetDialog) dialogInterface).findViewById(R.id.cardView);
                if (card != null) {
                    // BottomSheetBehavior.from throws IllegalArgumentException unless the card's
                    // layout params carry a BottomSheetBehavior.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(card);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // Unlike type 0, skipCollapsed is false here, but hiding and dragging are both
                    // off, so the card stays expanded.
                    behavior.setSkipCollapsed(false);
                    behavior.setDraggable(false);
                    behavior.setHideable(false);
                    behavior.setDraggable(false);
                    return;
                }
                return;
            }
        }
    }
}
