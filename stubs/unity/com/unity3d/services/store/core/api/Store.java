// Stand-in for a Unity Ads internal (not served): no store events are reported to an ad network here.
package com.unity3d.services.store.core.api;

public final class Store {
    public static void a(Integer operationId, String result) {
    }
}
