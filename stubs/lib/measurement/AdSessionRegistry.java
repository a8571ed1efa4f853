// Stand-in for the ad-measurement (OMSDK) registry of ad sessions; instance is the one shared registry.
package measurement;

import java.util.ArrayList;
import java.util.Collection;

public final class AdSessionRegistry {
    public static final AdSessionRegistry instance = new AdSessionRegistry();
    // The open sessions (AdSession)
    public final Collection adSessions = new ArrayList();
}
