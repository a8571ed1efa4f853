// Stand-in for the ad-measurement (OMSDK) registry of ad sessions; c is the one shared registry.
package m2;

import java.util.ArrayList;
import java.util.Collection;

public final class c_2 {
    public static final c_2 c = new c_2();
    // The open sessions (k2.k)
    public final Collection b = new ArrayList();
}
