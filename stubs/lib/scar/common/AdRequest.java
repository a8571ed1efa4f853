// Stand-in for the ad SDK's ad request that loaders are given; nothing of it is read.
package scar.common;

public final class AdRequest {
}
