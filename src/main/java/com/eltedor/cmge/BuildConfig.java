package com.eltedor.cmge;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
