// Stand-in for the ad-measurement (OMSDK) configuration that measurement.DeviceVolumeObserver is built with; nothing of it is read.
package measurement;

public final class MeasurementConfig {
}
