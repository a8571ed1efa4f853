// Stand-in for AppCompat's panel feature state: a panel's feature id and its menu.
package appcompat.delegate;

import androidx.appcompat.view.menu.MenuBuilder;

public final class PanelState {
    public final int featureId;
    public MenuBuilder menu;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
