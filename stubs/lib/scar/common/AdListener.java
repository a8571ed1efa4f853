// Stand-in for the ad SDK's ad listener that ScarAdapterFactory keeps.
package scar.common;

public interface AdListener {
}
