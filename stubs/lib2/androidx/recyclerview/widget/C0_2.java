// Stand-in for StaggeredGridLayoutManager's full-span item record (package-private there): position a, gap direction b, unwanted gap after d.
package androidx.recyclerview.widget;

public class C0_2 {
    public int a;
    public int b;
    public boolean d;
}
