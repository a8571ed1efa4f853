// Stand-in for the ad SDK's ad request (placement and ad unit) that loaders are given.
package scar.common;

public final class AdRequest {
    public final String placementId;
    public final String adUnitId;

    public AdRequest(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }
}
