// Stand-in for an ad-measurement (OMSDK) ad session: gives the publisher of its state.
package k2;

public final class k {
    public final o2.a_2 publisher;

    public k(o2.a_2 publisher) {
        this.publisher = publisher;
    }

    public o2.a_2 getAdSessionStatePublisher() {
        return publisher;
    }
}
