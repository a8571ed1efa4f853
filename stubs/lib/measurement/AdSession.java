// Stand-in for an ad-measurement (OMSDK) ad session: gives the publisher of its state.
package measurement;

public final class AdSession {
    public final AdSessionStatePublisher publisher;

    public AdSession(AdSessionStatePublisher publisher) {
        this.publisher = publisher;
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
