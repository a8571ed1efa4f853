// Stand-in for the ad-measurement (OMSDK) configuration that l2.a_2 is built with; nothing of it is read.
package measurement;

public final class MeasurementConfig {
}
