// Stand-in for WorkManager's StartStopToken: the token of one started work.
package P0;

public final class l_2 {
    public final X0.k id;

    public l_2(X0.k id) {
        this.id = id;
    }
}
