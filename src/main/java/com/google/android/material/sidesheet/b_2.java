package com.google.android.material.sidesheet;

import app.boost.BoostFragment;

/**
 * App code under this name (not a Material class). Carries the Boost screen (b) and the user id
 * (a) to the campaign-create callback, which sends the order once the campaign exists.
 */
public final class b_2 {
    public final int a;
    public final Object b;

    public b_2(BoostFragment fragment, int userId) {
        this.b = fragment;
        this.a = userId;
    }
}
