package com.health.femyo;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name scoped to this package, so only this app's declaration matches it.
         */
        public static final String C2D_MESSAGE = "com.health.femyo.permission.C2D_MESSAGE";
    }
}
