// Stand-in for androidx.core's Pair under the name and fields (a, b) the copies compare.
package M;

public final class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }
}
