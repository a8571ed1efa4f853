// Stand-in for a Unity Ads internal (not served): no banner is placed in it here.
package com.unity3d.services.banners.view;

public final class ScarBannerContainer {
    public static void a(ScarBannerContainer container) {
    }
}
