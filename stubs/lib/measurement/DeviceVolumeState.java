// Stand-in for the ad-measurement (OMSDK) device state that measurement.DeviceVolumeObserver writes the volume into: the last volume and the session registry.
package measurement;

public final class DeviceVolumeState {
    public float volume;
    public Object sessionRegistry;
}
