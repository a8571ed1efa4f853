// Stand-in for StaggeredGridLayoutManager's full-span item record (package-private there): its position, gap direction and whether an unwanted gap follows it.
package androidx.recyclerview.widget;

public class FullSpanItem {
    public int position;
    public int gapDir;
    public boolean hasUnwantedGapAfter;
}
