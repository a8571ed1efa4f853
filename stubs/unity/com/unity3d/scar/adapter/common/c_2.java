// Stand-in for a Unity Ads internal (not served): the ad adapter's shared context, handed to each ad loader.
package com.unity3d.scar.adapter.common;

public class c_2 {
}
