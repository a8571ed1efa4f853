// Stand-in for the ad-measurement (OMSDK) device state that l2.a_2 writes the volume into: the last volume and the session registry.
package measurement;

public final class DeviceVolumeState {
    public float volume;
    public Object sessionRegistry;
}
