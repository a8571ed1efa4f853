/*
 * Selects package entries by product category with a case-insensitive match. Type 0 keeps entries
 * whose category is diamond, and every other type keeps entries whose category is account. Each
 * test casts its argument to PackageInfos, so the filter fits only collections of that type.
 */
package app.fenlatro.listeners;

import app.fenlatro.follow.adModels.PackageInfos;

import java.util.function.Predicate;

public final class PackageFilter implements Predicate {
    /**
     * Only 0 differs. Any other value, negative included, selects account.
     */
    public final int type;

    public PackageFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0: {
                // Calling equalsIgnoreCase on the literal makes a null category give false instead
                // of throwing. For example, "Diamond" and "DIAMOND" both pass.
                return "diamond".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
            case 1: {
                return "account".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
            case 2: {
                return "account".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
            case 3: {
                return "account".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
            case 4: {
                return "account".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
            case 5: {
                return "account".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
            default: {
                return "account".equalsIgnoreCase(((PackageInfos) obj).getPackageProductCategory());
            }
        }
    }
}
