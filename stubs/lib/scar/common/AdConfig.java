// Stand-in for the ad configuration type that ScarAdapterFactory keeps (adConfig); nothing of it is read.
package scar.common;

public final class AdConfig {
}
