// Stand-in for the ad SDK's device state: the UI mode manager.
package device;

import android.app.UiModeManager;

public final class DeviceState {
    // Null until the SDK knows a context
    public static UiModeManager uiModeManager;
}
