package com.zalrilin.qile;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
