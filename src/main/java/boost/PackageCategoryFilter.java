/*
 * Keeps package records whose product category equals the fixed category string, ignoring case; a
 * record with a null category fails the test.
 */
package boost;

import app.fenlatro.follow.adModels.PackageInfos;

import java.util.function.Predicate;

public final class PackageCategoryFilter implements Predicate<PackageInfos> {
    public final String category;

    public PackageCategoryFilter(String category) {
        this.category = category;
    }

    @Override
    public final boolean test(PackageInfos packageInfo) {
        return category.equalsIgnoreCase(packageInfo.getPackageProductCategory());
    }
}
