// Stand-in for the ad-measurement (OMSDK) registry of the open sessions (session.TrackedSession).
package registry;

import java.util.ArrayList;
import java.util.Collection;

public final class SessionRegistry {
    public static final SessionRegistry instance = new SessionRegistry();
    public final Collection sessions = new ArrayList();
}
