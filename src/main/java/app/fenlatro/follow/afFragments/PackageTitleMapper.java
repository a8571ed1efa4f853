/*
 * Turns each PackageInfos item into its package title; kind is stored but apply never reads it.
 */
package app.fenlatro.follow.afFragments;

import java.util.function.Function;

import app.fenlatro.follow.adModels.PackageInfos;

/**
 * Maps a package to its title.
 */
public final class PackageTitleMapper implements Function<Object, Object> {
    public final int kind;

    public PackageTitleMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        // Any item that is not a PackageInfos throws ClassCastException here.
        return ((PackageInfos) item).getPackageTitle();
    }
}
