// Stand-in for androidx.core's SupportMenu under the name the action-mode copy casts menus to.
package H;

import androidx.core.internal.view.SupportMenu;

public interface a_2 extends SupportMenu {
}
