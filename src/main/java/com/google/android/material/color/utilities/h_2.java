package com.google.android.material.color.utilities;

import java.util.function.Function;

import app.fenlatro.follow.adModels.PackageInfos;

/**
 * App code under this name (not a Material class): maps a package to its title.
 */
public final class h_2 implements Function<Object, Object> {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        return ((PackageInfos) item).getPackageTitle();
    }
}
