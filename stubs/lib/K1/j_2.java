// Stand-in for the ad-measurement (OMSDK) device state that measurement.DeviceVolumeObserver writes the volume into: the last volume and the session registry.
package K1;

public final class j_2 {
    public float a;
    public Object d;
}
